/*
 * Holds one customer linked to a clue and builds two requests on the shared BBase map: 12051 lists
 * the associations for a clue ID and 12050 adds one. Each method sets APICode on this object, so
 * it reflects whichever ran last.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_CustomerAssociate extends BBase {

    public  String ClueID;//线索ID
    public  int CustomerID;//客户ID
    public  String CustomerName;//客户名称
    public  String CustomerMobile;
    public  String Relation;


    public HashMap<String, Object> getCrmAssociateReqData(String clueId) {

        APICode = "12051";

        HashMap<String, Object> datas = super.getReqData();
        datas.put("ClueID",clueId);//线索ID

        return datas;
    }

    public HashMap<String, Object> getAddCrmAssociateReqData(String clueId,String CustomerName,String CustomerMobile,String RelationType) {

        APICode = "12050";

        HashMap<String, Object> datas = super.getReqData();
        datas.put("ClueID",clueId);//线索ID
        datas.put("CustomerName",CustomerName);//客户名称
        datas.put("CustomerMobile",CustomerMobile);//手机号
        // The key sent is RelationType, not the name of the Relation field.
        datas.put("RelationType",RelationType);

        return datas;
    }

}
