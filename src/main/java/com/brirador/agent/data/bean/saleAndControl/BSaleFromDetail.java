package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

/**
 * 大定详细
 */
public class BSaleFromDetail extends BBase {

    public int ID;//大定ID
    public String SmallReserveNo;//小定编号
    public String SmallReserveDate;//定认时间
    public String SmallReserveUserID;//定认人ID
    public String SmallReserveUserName;//定认人
    public String StartDate;//签约时间
    public String EndDate;//到账时间
    public int BStatus;//业务状态编号
    public String BStatusName;//业务状态
    public int IsSubmitCheck;//是否提交审核
    public String IsSubmitCheckName;//审核状态名称
    public int HouseID;//房屋Id
    public String HouseName;//房源名称
    public String HouseStatus;//房屋状态编号
    public String HouseStatusName;//房屋状态
    public double SalesArea;//销售面积
    public double HousePrice;//套内价格
    public double ChargeSum;//认购金
    public String Remark;//备注信息
    public int ObligateID;//实际成交客户Id
    public List<BSale_CustomerInfoList> CustomerInfoList;//客户信息列表
    public double EarnestSum;//实收金额

    /**
     * Assigns the inherited APICode when the bean is built, before any getReqData call.
     */
    public BSaleFromDetail() {
        APICode = "12091";
    }

    /**
     * @param ID 大定ID
     * @return 接口请求参数
     */
    public HashMap<String, Object> getReqData(String ID) {
        // The String ID argument shadows the int ID field; only the argument is sent, under key
        // "ID".
        HashMap<String, Object> params = super.getReqData();
        params.put("ID", ID);
        return params;
    }

    /**
     * Null or empty Remark is replaced by "无" and written back, so the field itself holds "无"
     * afterwards.
     */
    public String getRemark() {
        if (Remark == null || Remark.length() == 0)
            Remark = "无";
        return Remark;
    }
}
