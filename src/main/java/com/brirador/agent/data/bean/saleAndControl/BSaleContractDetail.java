/*
 * Holds the full detail of one sale contract and builds the request map for API code 12048, keyed
 * by ID. The detail covers price and discount figures, up to three contract users with rates,
 * approval, change and rename states, files, charges and customers. Its getters fill in missing
 * display text: remarks fall back to a placeholder, and payment and bargain type names are looked
 * up from their integer codes when absent. Each result is written back into its field.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

public class BSaleContractDetail extends BBase {
    public double DiscountRate;

    public int ObligateID;

    public String SPaidEarnestSum;

    public String SSPaidEarnestSum2;

    public String MortgageChargeSum;

    public String MobilePhone;

    public double ContractRate;

    public String InSideSignPrice;

    public String IDType;

    public String Gender;

    public double DiscountSpecial;

    public String ContractApproveTaskID;

    public String PaidSum;

    public String MailAddress;

    public String HomePhone;

    public double Discount;

    public int HouseID;

    public String HouseName;

    public String CheckDate;

    public String UnDoUserName;

    public String MortgageBankAgent;

    public double HousePrice;

    public String SSPaidEarnestSum;

    public String CheckOpinion;

    public String Remark;

    public double SalesArea;

    public String HouseStatus;

    public int ThirdContractUserID;

    public double ThirdContractRate;

    public String CustomerName;

    public int ContractUserID;

    public String ContractUserName;

    public double OtherContractRate;

    public String FloorSpace;

    public String UnDoDate;

    public String UnDoOpinion;

    public String AllShouldChargeDate;

    public String IsBackup;

    public String BargainTypeName;

    public String DiscountApproveTaskID;

    public String QuitStatus;

    public String CheckUserID;

    public int ID;

    public String DiscountApproveUserName;

    public String RenameStatus;

    public String AllPaidEarnestSum;

    public String InterestRate;

    public String DiscountApproveUserID;

    public double DiscountRateMoney;

    public String OtherContractUserName;

    public double ChargeSum;

    public int BStatus;

    public String QuitTaskID;

    public String CustomerID;

    public String FirstChargeSum;

    public List<BSale_ContractFileList> ContractFileList;

    public String ShouldChargeDate;

    public String Birthday;

    public String ContractNumber;

    public int ReserveID;

    public String BuildingArea;

    public double HouseSignPrice;

    public String DiscountRemark;

    public String UnDoUserID;

    public String FirstPaidSum;

    public String HouseStatusName;

    public int ContractFileID;

    public String CheckUserName;

    public String MortgageBank;

    public int PaidType;

    public String RelationPeople;

    public String BrokerUserID;

    public int OtherContractUserID;

    public String ContractDate;

    public String DiscountApproveStatus;

    public String ApportionArea;

    public String InitActualChargeSum;

    public String OpDate;

    public String MortgageUnit;

    public String MortgageUnitChargeSum;

    public int IsSubmitCheck;

    public String ThirdContractUserName;

    public List<BSale_Paid_ChargeInfoList> ChargeInfoList;

    public String IsSubmitCheckName;

    public String IDNumber;

    public String OpUserId;

    public String ContractType;

    public String MortgageBankShouldChargeDate;

    public double DiscountTrade;

    public String PostCode;

    public String ChangeContractID;

    public String MortgageUnitAgent;

    public String ContractCheck;

    public double ActualChargeSum;

    public String PaidTypeName;

    public String ChangeStatus;

    public String ChangeTaskID;

    public String OpUserName;

    public int BargainType;

    public String DiscountUseConfirmStatus;

    public List<BSale_CustomerInfoList> CustomerInfoList;

    public String RenameContractID;

    public String ReserveDiscountRateMoney;

    public String MortgageUnitShouldChargeDate;

    public String ContractBackup;

    public String DiscountUseConfirmTaskID;

    public String RenameTaskID;

    public String RenameID;

    public String ReserveDiscountApproveStatus;

    public String ReserveDiscountTrade;

    public String IsSpecialDiscount;

    public String ReserveDiscountSpecial;

    public int SmallReserveID;

    public String BStatusName;

    public String BrokerUserName;

    public BSaleContractDetail() {
        super();
        APICode = "12048";
    }

    public HashMap<String, Object> getReqData(String ID) {
        HashMap<String, Object> map = super.getReqData();
        // The ID is stored as given, so a null ID puts a null value under the key.
        map.put("ID", ID);
        return map;
    }

    public String getDiscountRemark() {
        // Both null and empty become the placeholder, which is stored so the field stays filled
        // for later reads.
        if (DiscountRemark == null || DiscountRemark.length() == 0) {
            DiscountRemark = "无";
        }
        return DiscountRemark;
    }

    public String getRemark() {
        // Same fallback as getDiscountRemark, applied to Remark.
        if (Remark == null || Remark.length() == 0) {
            Remark = "无";
        }
        return Remark;
    }

    public String getPaidTypeName() {
        // Only a null name triggers the lookup; an empty name from the data is returned as it is,
        // unlike the remark getters, which also treat empty text as missing.
        if (PaidTypeName == null) {
            String[] paidTypes = { "", "一次性付款", "商业贷款", "公积金贷款", "分期付款", "组合贷款" };
            // PaidType must be 0 to 5; 0 maps to an empty string, 3 to the fourth entry, and any
            // other value throws ArrayIndexOutOfBoundsException.
            PaidTypeName = paidTypes[PaidType];
        }
        return PaidTypeName;
    }

    public String getBargainTypeName() {
        if (BargainTypeName == null) {
            // The array holds four names, so BargainType must be 0 to 3; for example 2 picks the
            // third entry, and the result is cached in BargainTypeName.
            String[] paidTypes = { "", "推荐成交", "单独成交", "共同成交" };
            BargainTypeName = paidTypes[BargainType];
        }
        return BargainTypeName;
    }

}
