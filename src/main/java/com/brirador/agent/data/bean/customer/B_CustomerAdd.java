/*
 * Holds a new customer's details and builds the API code 12026 request that adds one. The fields
 * are not read when building it; every value comes from the parameters.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_CustomerAdd extends BBase{
	public String ID;//客源ID
	public String CustomerName;//新增客户的客户姓名
	public String CustomerSex;//新增客户的性别(男，女)
    public String InformedWay;//新增客户的知晓渠道
	public String CustomerState;//新增客户的婚姻状态
	public String MobilePhone;//新增客户的手机主号
	public String IntentionLevel;//新增客户的意向级别(A,B,C,X)
	public String  FirstVisiteWay;//初次来访的方式(来访，来电，其他)
    public String  VisiteWay;//跟进来访方式(来访，来电，其他)
    public String  TalkContent;//访谈内容


	public B_CustomerAdd(){
    	super();
    	APICode = "12026";
    }

    /**
     * Parameter order differs from both the key order and the fields, so callers must match
     * positions. mobilePhone is third, customerState fourth, and mobilePhone2, which has no field,
     * is last.
     */
    public HashMap<String, Object> getReqData(String customerName,String customerSex,
                                              String mobilePhone,String customerState,
                                              String intentionLevel,String firstVisiteWay,
                                              String informedWay,String visiteWay,String talkContent,String mobilePhone2) {
    	HashMap<String, Object> datas = super.getReqData();
        datas.put("CustomerName",customerName);
        datas.put("CustomerSex",customerSex);
        datas.put("MobilePhone",mobilePhone);
        datas.put("CustomerState",customerState);
        datas.put("IntentionLevel",intentionLevel);
        datas.put("FirstVisiteWay",firstVisiteWay);
        datas.put("InformedWay",informedWay);
        datas.put("VisiteWay",visiteWay);
        datas.put("TalkContent",talkContent);
        datas.put("MobilePhone2",mobilePhone2);//手机副号

    	return datas;
    }
}
