package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

/**
 * Numeric fields are primitives and can never be null. Only DiscountRemark and Remark have
 * defaulting getters; other text fields may stay null.
 */
public class BSaleSubscriptionDetail extends BBase {

    public int ID;//小定ID
    public int HouseID;//房源ID
    public String HouseName;//房源名
    public String HouseStatus;//当前房屋状态编号
    public String HouseStatusName;//当前房屋状态名称
    public double SalesArea;//销售面积
    public int BStatus;//业务状态编号
    public String BStatusName;//业务状态名称
    public int IsSubmitCheck;//是否提交审核
    public String IsSubmitCheckName;//审核状态名称
    public String ReserveDate;//定认日期
    public double HousePrice;//套内价格
    public double ReserveRate;//定认金比例
    public int ReserveUserID;//定认人ID
    public String ReserveUserName;//定认人
    public double EarnestSum;//认购金额
    public double ChargeSum;//总房款
    public String PaidType;//收款方式编号
    public String PaidTypeName;//收款方式名称
    public double Discount;//优惠金额
    public double ActualChargeSum;//实际总房款
    public int SmallReserveID;//收款认定员
    public String BargainType;//合同成交类型编号
    public String BargainTypeName;//合同成交类型名称
    public int OtherReserveUserID;//其它定认人ID
    public String OtherReserveUserName;//其它定认人名称
    public double OtherReserveRate;//其它定认业绩比
    public int ThirdReserveUserID;//第三定认人ID
    public String ThirdReserveUserName;//第三定认人名称
    public double ThirdReserveRate;//第三定认业绩比
    public double DiscountSpecial;//临时程优惠
    public double DiscountRate;//折扣比
    public double DiscountRateMoney;//折扣额
    public String DiscountRemark;//签约备注
    public double HouseSignPrice;//房源签约价格
    public int ObligateID;    //实际成交客户ID
    public String EndDate;    //清洗认购书时间

    public List<BSale_CustomerInfoList> CustomerInfoList;//客户信息列表
    public String Remark;//备注
    public int IsCanCheck = 0;

    public BSaleSubscriptionDetail() {
        APICode = "12087";
    }

    /**
     * @param ID 小定ID
     * @return 接口请求参数
     */
    public HashMap<String, Object> getReqData(String ID) {
        // The String ID argument shadows the int ID field and is the only value added to the base
        // map.
        HashMap<String, Object> params = super.getReqData();
        params.put("ID", ID);
        return params;
    }

    /**
     * Null or empty DiscountRemark is stored back as "无", so later direct reads of the field also
     * see "无".
     */
    public String getDiscountRemark() {
        if (DiscountRemark == null || DiscountRemark.length() == 0)
            DiscountRemark = "无";
        return DiscountRemark;
    }

    /**
     * Same defaulting as getDiscountRemark, applied to Remark.
     */
    public String getRemark() {
        if (Remark == null || Remark.length() == 0)
            Remark = "无";
        return Remark;
    }
}
