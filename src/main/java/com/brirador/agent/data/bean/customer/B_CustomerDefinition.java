/*
 * Holds one customer record and builds the API code 12052 request, which adds only MobilePhone to
 * the shared BBase map; APICode is null until that method runs.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_CustomerDefinition extends BBase {

    public  int ClueID;//线索ID
    public  int CustomerID;//客户ID
    public  String CustomerName;//客户名称
    public  String MobilePhone;
    public  String CustomerSex;//1 男，0 女
    public  String SexName;
    public  String ConsultantID;
    public  String ConsultantName;
    public  String CreateDate;


    public HashMap<String, Object> getCrmAssociateReqData(String MobilePhone) {

        APICode = "12052";

        HashMap<String, Object> datas = super.getReqData();
        datas.put("MobilePhone",MobilePhone);

        return datas;
    }


}
