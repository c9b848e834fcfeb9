/*
 * Describes one row of the per-precinct detail of the new-versus-old CRM report and builds the
 * paged API 12067 request. The fields echo most of the request parameters, but the precinct ID is
 * only passed in and is not kept as a field.
 */
package com.brirador.agent.data.bean.performance;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_PerformanceNewAndOldCrmReportPrecinctDetail extends BBase {
    public String BeginDate;
    public String CurrentPage;
    public String EndDate;
    public int ID;
    public String Name;
    public String PageSize;
    public String TypeID;
    public String Value;
    public String VisiteWayID;

    public B_PerformanceNewAndOldCrmReportPrecinctDetail() {
        super();
        APICode = "12067";
    }


    /**
     * All seven arguments are stored unchanged under keys of the same names. Page size and current
     * page therefore travel as strings, and any paging arithmetic is left to the caller.
     */
    public HashMap<String, Object> getReqData(String precinctID, String TypeID, String beginDate, String endDate, String VisiteWayID, String pageSize, String currentPage) {
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("PrecinctID",precinctID);
        reqData.put("TypeID", TypeID);
        reqData.put("BeginDate", beginDate);
        reqData.put("EndDate", endDate);
        reqData.put("VisiteWayID", VisiteWayID);
        reqData.put("PageSize", pageSize);
        reqData.put("CurrentPage",currentPage);
        return reqData;

    }
}
