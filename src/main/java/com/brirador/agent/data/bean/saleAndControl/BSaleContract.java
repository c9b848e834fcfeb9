/*
 * Holds one row of a sale contract search result and builds the request map for API code 12008
 * from ten filter and paging values.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BSaleContract extends BBase {
    
    public String SearchSource;
    
    public String PageSize;
    
    public String PageIndex;
    
    public String EndContractDate;
    
    public String BeginContractDate;
    
    public String BusinessUserName;
    
    public String BusinessUserID;
    
    public String IsSubmitCheck;
    
    public String BStatus;
    
    public String CustomerName;
    
    public String HouseCustomerName;
    
    public int ActualChargeSum;
    
    public int ID;
    
    public String HouseName;
    
    public String ContractDate;
    
    public int IsNegative;

    public BSaleContract() {
        super();
        APICode = "12008";
    }

    /**
     * Every argument is stored as given, nulls included, since HashMap accepts null values;
     * PrecinctID exists only as a parameter, not as a field, and the order of the puts has no
     * effect because HashMap keeps no order.
     */
    public HashMap<String, Object> getReqData(String PrecinctID,String HouseCustomerName,String BStatus,String IsSubmitCheck,String BusinessUserID,String BeginContractDate,String EndContractDate,String SearchSource,String PageSize,String PageIndex) {
        HashMap<String, Object> map = super.getReqData();
        map.put("PrecinctID", PrecinctID);
        map.put("HouseCustomerName", HouseCustomerName);
        map.put("BStatus", BStatus);
        map.put("IsSubmitCheck", IsSubmitCheck);
        map.put("BusinessUserID", BusinessUserID);
        map.put("BeginContractDate", BeginContractDate);
        map.put("EndContractDate", EndContractDate);
        map.put("SearchSource", SearchSource);
        map.put("PageIndex", PageIndex);
        map.put("PageSize", PageSize);
        return map;
    }

}
