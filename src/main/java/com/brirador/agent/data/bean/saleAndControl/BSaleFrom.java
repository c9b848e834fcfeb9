/*
 * Holds one row of a small reserve search result and builds the request map for API code 12088
 * from ten filter and paging values.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BSaleFrom extends BBase {
    public int EarnestSum;
    public String PageSize;
    public String SmallReserveDate;
    public String BusinessUserName;
    public String PageIndex;
    public int ID;
    public String BusinessUserID;
    public String EndSmallReserveDate;
    public String IsSubmitCheck;
    public int IsNegative;
    public String HouseCustomerName;
    public String SearchSource;
    public String BeginSmallReserveDate;
    public String CustomerName;
    public String BStatus;
    public String HouseName;

    public BSaleFrom() {
        super();
        APICode = "12088";
    }

    /**
     * Mirrors the contract search request but uses small reserve date bounds; every argument is
     * stored as given, nulls included, and PrecinctID exists only as a parameter, not as a field.
     */
    public HashMap<String, Object> getReqData(String PrecinctID, String HouseCustomerName, String BStatus, String IsSubmitCheck, String BusinessUserID, String BeginSmallReserveDate, String EndSmallReserveDate, String SearchSource, String PageSize, String PageIndex) {
        HashMap<String, Object> map = super.getReqData();
        map.put("PrecinctID", PrecinctID);
        map.put("HouseCustomerName", HouseCustomerName);
        map.put("BStatus", BStatus);
        map.put("IsSubmitCheck", IsSubmitCheck);
        map.put("BusinessUserID", BusinessUserID);
        map.put("BeginSmallReserveDate", BeginSmallReserveDate);
        map.put("EndSmallReserveDate", EndSmallReserveDate);
        map.put("SearchSource", SearchSource);
        map.put("PageIndex", PageIndex);
        map.put("PageSize", PageSize);
        return map;
    }

}
