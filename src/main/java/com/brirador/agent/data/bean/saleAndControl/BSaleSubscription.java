/*
 * Request and response bean for the small-deposit list (API 12007). getReqData turns the caller's
 * filters and paging into request parameters, and each returned row fills the first field group.
 * The later string fields only mirror the query.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 小定列表
 */
public class BSaleSubscription extends BBase {

    /**
     * Fields of one returned small-deposit row.
     */
    public int ID;
    public String BStatus;
    public String IsSubmitCheck;
    public String HouseName;
    public String HouseCustomerName;
    public String CustomerName;
    public int EarnestSum;
    public String ReserveDate;
    public String BusinessUserName;
    /**
     * Copies of the query settings; getReqData reads its parameters, not these fields.
     */
    public String PageIndex;
    public String PageSize;
    public String SearchSource;
    public String EndReserveDate;
    public String BeginReserveDate;
    public String BusinessUserID;
    //退房相关判断
    public int IsNegative;

    /**
     * Selects the list API; the same code is used for every instance.
     */
    public BSaleSubscription() {
        APICode = "12007";
    }

    /**
     * @param PrecinctID          小区ID
     * @param HouseCustomerName   客户名称/房源名称
     * @param BStatus             业务状态
     * @param IsSubmitCheck       状态类型
     * @param BusinessUserID      销售专员
     * @param BeginReserveDate    定认开始日期
     * @param EndReserveDate      定认结束日期
     * @param SearchSource        搜索来源
     * @param PageSize            页大小
     * @param PageIndex           页码
     */
    public HashMap<String, Object> getReqData(String PrecinctID, String HouseCustomerName,
                                              String BStatus, String IsSubmitCheck,
                                              String BusinessUserID,
                                              String BeginReserveDate, String EndReserveDate,
                                              String SearchSource,
                                              String PageSize, String PageIndex) {
        // Starts from the inherited base parameters, then adds each filter under a key matching
        // its parameter name.
        HashMap<String, Object> params = super.getReqData();

        params.put("PrecinctID", PrecinctID);
        params.put("HouseCustomerName", HouseCustomerName);
        params.put("BStatus", BStatus);
        params.put("IsSubmitCheck", IsSubmitCheck);
        // BusinessUserID filters by sales agent.
        params.put("BusinessUserID", BusinessUserID);
        params.put("BeginReserveDate", BeginReserveDate);
        params.put("EndReserveDate", EndReserveDate);
        params.put("SearchSource", SearchSource);
        // PageSize is passed before PageIndex in the signature, so the argument order matters.
        // Null arguments are stored as null values, because HashMap accepts them.
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        return params;
    }
}
