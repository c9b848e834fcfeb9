package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

/**
 * 小定新增 修改
 */
public class BSaleSubscriptionAddAndModify extends BBase {

    /**
     * All fields are Strings, including amounts and IDs, and customers use the all-String
     * BSale_CustomerInfoListClean.
     */
    public String ID;//小定ID 0新增 非0修改
    public String HouseID;//房源ID
    public String SalesArea;//销售面积
    public String IsSubmitCheck;//业务状态
    public String HousePrice;//套内价格
    public String ReserveDate;//定认日期
    public String ReserveRate;//定认金比例
    public String ReserveUserID;//定认人ID
    public String EarnestSum;//认购金额
    public String SmallReserveID;//收款认定员ID
    public String DiscountRemark;//签约备注
    public String Discount;//优惠金额
    public String DiscountSpecial;//临时程优惠
    public String DiscountRate;//折扣比
    public String DiscountRateMoney;//折扣额
    public String HouseSignPrice;//房源签约价格
    public String ChargeSum;//总房款
    public String ActualChargeSum;//实际总房款
    public String PaidType;//收款方式
    public String BargainType;//合同成交类型
    public String ObligateID;//实际成交客户ID
    public String Remark;
    public String OtherReserveUserID;//其它定认人
    public String OtherReserveRate;//其它定认业绩比
    public String ThirdReserveUserID;//第三定认人
    public String ThirdReserveRate;//第三定认业绩比
    public String EndDate;//合同无效日期
    public List<BSale_CustomerInfoListClean> CustomerInfoList;//客户信息列表

    public HashMap<String, Object> getAddReqData() {
        // APICode is overwritten on each call, so the field keeps whichever of 12085 or 12086 was
        // requested last.
        APICode = "12085";
        HashMap<String, Object> params = super.getReqData();

        return params;
    }

    public HashMap<String, Object> getModifyReqData() {
        APICode = "12086";
        HashMap<String, Object> params = super.getReqData();

        return params;
    }
}
