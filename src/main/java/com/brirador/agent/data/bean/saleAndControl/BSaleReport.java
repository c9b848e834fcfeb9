/*
 * Bean for the team completion-rate summary (API 12030). It is requested by period and type, and
 * getCompletionRate pads the returned rate to at least two decimals.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 团队完成率汇总
 */
public class BSaleReport extends BBase {

    /**
     * Values for the TypeID request parameter and the returned TypeID.
     */
    public static final int TYPE_SALE = 1;    //销售
    public static final int TYPE_CONTR = 2;   //签单

    public int TypeID;
    public String TypeName;
    public String Goal;
    public String CompletionRate;
    public int Complete;

    public BSaleReport() {
        APICode = "12030";
    }

    /**
     * @param DateType 1当月 2当季
     * @param TypeID   1：销售 2：合同
     * @return 接口请求参数
     */
    public HashMap<String, Object> getReqData(String DateType, String TypeID) {
        HashMap<String, Object> params = super.getReqData();
        params.put("DateType", DateType);
        params.put("TypeID", TypeID);
        return params;
    }

    /**
     * A null rate becomes "0.00". A rate with a dot and one decimal digit gets "0" appended, so
     * "85.5" becomes "85.50". The result is written back to the field, so later calls return it
     * unchanged.
     */
    public String getCompletionRate() {
        if (CompletionRate == null)
            CompletionRate = "0.00";

        if (CompletionRate.contains(".") && CompletionRate.split("\\.")[1].length() < 2)
            CompletionRate = CompletionRate + 0;

        return CompletionRate;
    }

    /**
     * Returns this so calls can be chained.
     */
    public BSaleReport setCompletionRate(String cr) {
        CompletionRate = cr;
        return this;
    }
}
