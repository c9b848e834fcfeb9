/*
 * Carries one row of the new-versus-old CRM report (ID, name, and type and value as strings) and
 * builds the API 12064 request from a type ID plus a date range.
 */
package com.brirador.agent.data.bean.performance;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_PerformanceNewAndOldCrmReport extends BBase {

    public String BeginDate;
    public String EndDate;
    public String TypeID;
    public String Value;
    public int ID;
    public String Name;


    public B_PerformanceNewAndOldCrmReport() {
        super();
        APICode = "12064";
    }

    /**
     * TypeID goes into the map exactly as passed, without any parsing, and a null argument is
     * stored as a null value because HashMap accepts nulls.
     */
    public HashMap<String, Object> getReqData(String TypeID,String beginDate, String endDate) {
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("TypeID", TypeID);
        reqData.put("BeginDate", beginDate);
        reqData.put("EndDate", endDate);
        return reqData;
    }
}
