/*
 * Holds the count and amount for one sale stage, identified by type, fetched under API code 12040
 * with no extra request parameters.
 */
package com.brirador.agent.data.bean.performance;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 业绩报表: 合作,认购,签约的数量和金额
 */
public class B_PerformanceSaleReport extends BBase {

    public int Count;
    public int Amount;
    public int TypeID;
    public String TypeName;

    public B_PerformanceSaleReport() {
        super();
        APICode = "12040";
    }

    /**
     * Overrides only to return the base map unchanged, so this request carries nothing beyond what
     * BBase puts in it.
     */
    @Override
    public HashMap<String, Object> getReqData() {
        return super.getReqData();
    }
}
