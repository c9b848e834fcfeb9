/*
 * Holds a house's sale record, including its price, discount figures, three business users with
 * their rates and a customer list. It builds the request map for API code 12099, keyed by HouseID.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

public class BSale extends BBase {
    public int HouseID;
    public String HouseName;
    public String HouseStatus;
    public String HouseStatusName;
    public double HousePrice;
    public double SalesArea;
    public double Discount;
    public int DiscountRate;
    public double DiscountRateMoney;
    public String DiscountRemark;
    public double DiscountSpecial;
    public String BargainType;
    public String BargainTypeName;
    public double ChargeSum;
    public double ActualChargeSum;
    public double BusinessRate;
    public int BusinessUserID;
    public String BusinessUserName;
    public double OtherBusinessRate;
    public int OtherBusinessUserID;
    public String OtherBusinessUserName;
    public double ThirdBusinessRate;
    public int ThirdBusinessUserID;
    public String ThirdBusinessUserName;
    public int ReserveID;
    public int SmallReserveID;
    public int ObligateID;
    public int PaidType;
    public String PaidTypeName;
    public List<BSale_CustomerInfoList> CustomerInfoList;
    public String BusinessDate;
    public double HouseSignPrice;

    public BSale() {
        super();
        APICode = "12099";
    }

    public HashMap<String, Object> getReqData(String HouseID) {
        HashMap<String, Object> map = super.getReqData();
        map.put("HouseID", HouseID);
        return map;
    }

    public String getPaidTypeName() {
        // A name supplied in the data is returned unchanged; only when it is null is a name looked
        // up by PaidType and stored, so later calls skip the lookup.
        if (PaidTypeName == null) {
            String[] paidTypes = { "", "一次性付款", "商业贷款", "公积金贷款", "分期付款", "组合贷款" };
            // PaidType indexes the six-entry array, so it must be 0 to 5; 0 gives an empty string,
            // and any other value throws ArrayIndexOutOfBoundsException.
            PaidTypeName = paidTypes[PaidType];
        }
        return PaidTypeName;
    }

}
