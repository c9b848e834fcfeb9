/*
 * One bean serves three ranking-style requests, and each method sets APICode before filling the
 * base map: 12038 for the performance ranking, 12057 for consultant follow-ups and 12058 for
 * colleague follow-ups. The class sets no code in a constructor, so the code is whatever the last
 * of these calls chose. The matching method must therefore be called just before the request is
 * used. The response fields describe a ranked consultant with group, counts, amount and visit way.
 */
package com.brirador.agent.data.bean.performance;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_PerformanceRank extends BBase {

    public String BeginDate;
    public String EndDate;
    public String TypeID;
    public String BusinessID;
    public String OrderValue;
    public String PageSize;
    public String CurrentPage;
    //排名信息
    public String ID;
    public int ConsultantID;
    public String ConsultantName;
    public int GroupID;
    public String GroupName;
    public int Count;
    public int VisiteCount;
    public int Amount;
    public String VisiteWay;

    public String Title;

    public HashMap<String, Object> getReqData(String PrecinctID, String BeginDate, String EndDate, String TypeID, String BusinessID, String OrderValue, String PageSize, String CurrentPage) {
        // The eight arguments map one-to-one onto keys of the same names, and none of them is
        // checked or converted.
        APICode = "12038";
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("PrecinctID", PrecinctID);
        reqData.put("BeginDate", BeginDate);
        reqData.put("EndDate", EndDate);
        reqData.put("TypeID", TypeID);
        reqData.put("BusinessID", BusinessID);
        reqData.put("OrderValue", OrderValue);
        reqData.put("PageSize", PageSize);
        reqData.put("CurrentPage", CurrentPage);
        return reqData;
    }


    /**
     * 经纪人跟进
     */
    public HashMap<String, Object> getJJRCrmReqData(String PrecinctID, String VisiteWay, String BeginDate, String EndDate, String PageSize, String CurrentPage) {
        // Sends the same keys as the colleague follow-up request below, except TypeID, under code
        // 12057.
        APICode = "12057";
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("PrecinctID", PrecinctID);
        reqData.put("VisiteWay", VisiteWay);
        reqData.put("BeginDate", BeginDate);
        reqData.put("EndDate", EndDate);
        reqData.put("PageSize", PageSize);
        reqData.put("CurrentPage", CurrentPage);

        return reqData;
    }

    /**
     * 同事跟进信息
     */
    public HashMap<String, Object> getTeamCrmReqData(String PrecinctID, String VisiteWay, String TypeID, String BeginDate, String EndDate, String PageSize, String CurrentPage) {
        // Adds TypeID on top of the consultant follow-up keys and switches APICode to 12058.
        APICode = "12058";
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("PrecinctID", PrecinctID);
        reqData.put("VisiteWay", VisiteWay);
        reqData.put("TypeID", TypeID);
        reqData.put("BeginDate", BeginDate);
        reqData.put("EndDate", EndDate);
        reqData.put("PageSize", PageSize);
        reqData.put("CurrentPage", CurrentPage);

        return reqData;
    }



}
