/*
 * Holds consultant and group data for assigning clues and builds three requests on the shared
 * BBase map.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_CustomerDistribution  extends BBase {
    public String IsAlterBussiness;
    public String ClueIDs;
    public String ConsultantAccount;
    public int ConsultantID;
    public String ConsultantName;
    public String QueryType;
    public int GroupID;
    public String GroupName;

    public  B_CustomerDistribution(){
        APICode = "53";
    }

    /**
     * Overrides the base map, so any no-argument getReqData call on this class adds QueryType "0"
     * under code 53.
     */
    @Override
    public HashMap<String, Object> getReqData() {
        HashMap<String, Object> datas = super.getReqData();
        datas.put("QueryType","0");
        return datas;
    }
    //查询
    public HashMap<String, Object> getReqDataFromSelect() {
        // Calls super directly to skip the override and set QueryType "1" instead.
        HashMap<String, Object> datas = super.getReqData();
        datas.put("QueryType","1");
        return datas;
    }

    public HashMap<String, Object> getDistributionCrmReqData(String ClueIDs,String ConsultantID,
                                                             String IsAlterBussiness) {
        APICode = "12036";
        // Uses super, so this 12036 request carries no QueryType, and ConsultantID is the string
        // argument rather than the int field.
        HashMap<String, Object> datas = super.getReqData();
        datas.put("ClueIDs",ClueIDs);
        datas.put("ConsultantID",ConsultantID);
        datas.put("IsAlterBussiness",IsAlterBussiness);
        return datas;
    }


}
