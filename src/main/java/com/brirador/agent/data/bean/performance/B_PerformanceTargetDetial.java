/*
 * Holds one target-detail row (goal, completed value, rate and name) and builds the API 12082
 * request from a precinct ID, a date type and a type ID.
 */
package com.brirador.agent.data.bean.performance;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_PerformanceTargetDetial extends BBase {

    public String Complete;
    public String DateType;
    public String Goal;
    public String ID;
    public String Name;
    public String TypeID;
    public String CompletionRate;

    public B_PerformanceTargetDetial() {
        super();
        APICode = "12082";
    }

    /**
     * typeIdStr is sent under the key TypeID. This class has no formatting getters, so Complete
     * and CompletionRate reach callers exactly as received.
     */
    public HashMap<String, Object> getReqData(String precinctId, String dateType,String typeIdStr) {
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("PrecinctID", precinctId);
        reqData.put("DateType",dateType);
        reqData.put("TypeID", typeIdStr);
        return reqData;
    }

}
