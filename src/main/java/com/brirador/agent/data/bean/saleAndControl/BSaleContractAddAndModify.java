/*
 * Carries the fields of a sale contract to add or modify, including customer and charge lists. No
 * constructor sets APICode, so one of the two builders must run to choose code 12083 for add or
 * 12084 for modify before the base map is taken.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

public class BSaleContractAddAndModify extends BBase {
    public String ContractUserID;
    public String ContractDate;
    public String HouseID;
    public String ID;
    public String HousePrice;
    public String SalesArea;
    public String Discount;
    public String DiscountRate;
    public String DiscountRateMoney;
    public String DiscountRemark;
    public String DiscountSpecial;
    public String BargainType;
    public String ChargeSum;
    public String ActualChargeSum;
    public String ContractRate;
    public String OtherContractRate;
    public String OtherContractUserID;
    public String ThirdContractRate;
    public String ThirdContractUserID;
    public String ReserveID;
    public String SmallReserveID;
    public String ObligateID;
    public String PaidType;
    public String HouseSignPrice;

    public List<BSale_CustomerInfoListClean> CustomerInfoList;
    public List<BSale_Paid_ChargeInfoListClean> ChargeInfoList;
    
    public String Remark;

    public HashMap<String, Object> getAddReqData() {
        APICode = "12083";
        // No keys are added here; the map holds only what the base class builds after APICode
        // changes.
        HashMap<String, Object> map = super.getReqData();
        return map;
    }

    public HashMap<String, Object> getModifyReqData() {
        APICode = "12084";
        HashMap<String, Object> map = super.getReqData();
        return map;
    }

}
