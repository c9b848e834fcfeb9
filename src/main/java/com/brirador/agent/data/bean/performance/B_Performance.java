/*
 * Holds one performance figure for a date range (type ID, type name, integer value) and builds the
 * API 12037 request by adding the begin and end dates to the map that BBase returns.
 */
package com.brirador.agent.data.bean.performance;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_Performance extends BBase {

    public String BeginDate;
    public String EndDate;
    public int TypeID;
    public String TypeName;
    public int Value;

    public B_Performance() {
        super();
        APICode = "12037";
    }

    public HashMap<String, Object> getReqData(String beginDate, String endDate) {
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("BeginDate", beginDate);
        reqData.put("EndDate", endDate);
        return reqData;
    }
}
