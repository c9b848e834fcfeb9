/*
 * Holds one planned payment of a deal's schedule. Its getters replace nulls with "" or "0" and
 * round the amount to whole units.
 */
package com.brirador.agent.data.bean.saleAndControl;

import java.math.BigDecimal;

/**
 * 小定详情 收款明细
 */
public class BSale_Paid_ChargeInfoList {
    public int ChargeType;//收款方式编号：1一次性全款 2首付款 3商业贷款 4公积金贷款 5一期款 6二期款 7三期款 8四期款 9五期款
    public String ChargeTypeName;//收款方式
    public String ShouldChargeDate;//预录日期
    public String ShouldChargeSum;//预录金额


    public int getChargeType() {
        return ChargeType;
    }

    public String getChargeTypeName() {
        if (ChargeTypeName == null)
            ChargeTypeName = "";
        return ChargeTypeName;
    }

    /**
     * Null becomes "0". The amount is rounded half-up to zero decimals for display, so "1234.5"
     * gives "1235". The field keeps its unrounded text. A non-numeric string makes the BigDecimal
     * constructor throw.
     */
    public String getShouldChargeSum() {
        if (ShouldChargeSum == null)
            ShouldChargeSum = "0";

        return new BigDecimal(ShouldChargeSum).setScale(0, BigDecimal.ROUND_HALF_UP) + "";
    }

    public String getShouldChargeDate() {
        if (ShouldChargeDate == null)
            ShouldChargeDate = "";

        return ShouldChargeDate;
    }
}
