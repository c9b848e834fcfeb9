/*
 * Holds one customer-count entry and builds the API code 12024 request, adding the begin and end
 * date strings to the shared BBase map unchanged.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_Customer extends BBase {
	public int Count;//客源总数量
	public int TypeID;//0：新增 1：待提醒 2：即将过期 3：成交
	public String BeginDate;//开始时间
	public String EndDate;//结束时间
	public String TypeName;//客源总数的名称


    public B_Customer(){
    	super();
    	APICode = "12024";
    }

    public HashMap<String, Object> getReqData(String beginDate,String endDate) {
        HashMap<String, Object> datas = super.getReqData();
        datas.put("BeginDate", beginDate);//来访开始时间
        datas.put("EndDate", endDate);//来访结束时间
        return datas;
    }
}
