package com.brirador.agent.data.bean.saleAndControl;

/**
 * Same fields as BSale_Paid_ChargeInfoList, minus null defaults and rounding.
 */
public class BSale_Paid_ChargeInfoListClean {
    public int ChargeType;//收款方式编号：1一次性全款 2首付款 3商业贷款 4公积金贷款 5一期款 6二期款 7三期款 8四期款 9五期款
    public String ChargeTypeName;//收款方式
    public String ShouldChargeDate;//预录日期
    public String ShouldChargeSum;//预录金额

}
