/*
 * Models a precinct's performance against its goal and builds API 12039 requests in two forms: a
 * summary by date type and type ID, or a paged, ordered list for one precinct. The getters format
 * the completed amount and the completion rate for display. Each setter returns this, so calls can
 * be chained.
 */
package com.brirador.agent.data.bean.performance;

import com.brirador.agent.data.bean.BBase;

import java.math.BigDecimal;
import java.util.HashMap;

public class B_PerformancePrecinct extends BBase {

    public String Complete;
    public String CompletionRate;
    public String TypeID;

    public String DateType;
    public String Goal;


    public String PageSize;
    public String CurrentPage;


    public String OrderValue;

    public B_PerformancePrecinct() {
        super();
        APICode = "12039";
    }

    /**
     * The short form sends only date type and type ID, with no precinct, ordering or paging keys.
     */
    public HashMap<String, Object> getReqData(String dateType, String typeID) {
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("DateType", dateType);
        reqData.put("TypeID", typeID);
        return reqData;
    }

    public HashMap<String, Object> getReqData(String precinctID, String dateType, String typeID, String orderValue, String pageSize, String currentPage) {
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("PrecinctID", precinctID);
        reqData.put("DateType", dateType);
        reqData.put("TypeID", typeID);
        reqData.put("OrderValue", orderValue);
        reqData.put("PageSize", pageSize);
        reqData.put("CurrentPage", currentPage);
        return reqData;
    }

    public String getComplete() {
        // Parses Complete as a decimal and rounds it half-up to a whole number, so "12.5" gives
        // "13" and "12.4" gives "12". A null or non-numeric Complete makes the BigDecimal
        // constructor throw.
        return "" + new BigDecimal(Complete).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public B_PerformancePrecinct setComplete(String complete) {
        Complete = complete;
        return this;
    }

    public String getCompletionRate() {
        // A missing rate defaults to "0.00". A single decimal digit is padded to two, so "85.5"
        // becomes "85.50%", while a value with no dot, such as "85", stays "85%". The padded text
        // is written back into the field.
        if (CompletionRate == null) CompletionRate = "0.00";
        if (CompletionRate.contains(".")) {
            if (CompletionRate.split("\\.")[1].length() < 2) {
                CompletionRate = CompletionRate + "0";
            }
        }
        return CompletionRate + "%";
    }

    public B_PerformancePrecinct setCompletionRate(String completionRate) {
        CompletionRate = completionRate;
        return this;
    }
}
