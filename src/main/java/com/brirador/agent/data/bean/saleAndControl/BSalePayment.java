/*
 * Request and response bean for the payment-collection list, which calls API 12092. A caller
 * builds the query with getReqData, and each returned row fills the upper field group. The second
 * field group only mirrors the query settings.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 回款列表
 */
public class BSalePayment extends BBase {

    /**
     * Fields of one returned payment row.
     */
    public int ID;
    public String ChargeType;
    public String ChargeTypeName;
    public int ChargePaid;
    public String RealDoDate;
    public String HouseName;
    public String CustomerName;
    public String IsCheck;
    public String BusinessUserName;
    public String HouseCustomerName;

    /**
     * Copies of the query settings; getReqData takes its values from its parameters, not from
     * these fields.
     */
    public String PageIndex;
    public String PageSize;
    public String SearchSource;
    public String EndDate;
    public String BeginDate;

    public BSalePayment() {
        APICode = "12092";
    }

    /**
     * @param PrecinctID          小区ID
     * @param HouseCustomerName   房源名称/客户名称
     * @param ChargeType          收款金额类型
     * @param IsCheck             审核状态
     * @param BeginDate           收款开始日期
     * @param EndDate             收款结束日期
     * @param SearchSource        搜索来源
     * @param PageSize            页大小
     * @param PageIndex           页码
     */
    public HashMap<String, Object> getReqData(String PrecinctID, String HouseCustomerName,
                                              String ChargeType, String IsCheck,
                                              String BeginDate, String EndDate,
                                              String SearchSource,
                                              String PageSize, String PageIndex) {
        // The inherited base parameters come first; each filter below is added to that same map.
        HashMap<String, Object> params = super.getReqData();

        params.put("PrecinctID", PrecinctID);
        params.put("HouseCustomerName", HouseCustomerName);
        params.put("ChargeType", ChargeType);
        params.put("IsCheck", IsCheck);
        params.put("BeginDate", BeginDate);
        params.put("EndDate", EndDate);
        params.put("SearchSource", SearchSource);
        // The parameter list has PageSize before PageIndex, so callers must pass the size first
        // and the page number last; swapping them asks for the wrong page.
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        return params;
    }
}
