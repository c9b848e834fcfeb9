/*
 * Holds a payment method and its charge entries, with the views used to edit or show them.
 * getPaidTypeName maps the method number to a label. creatChargeInfoListByPaidType builds the
 * empty charge schedule for a method.
 */
package com.brirador.agent.data.bean.saleAndControl;

import android.view.View;

import com.brirador.agent.data.bean.BBase;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.domain.ListTitleEditText45dpObject;

import java.util.ArrayList;
import java.util.List;

public class BSale_PaidList extends BBase {
    public int PaidType;
    public String PaidTypeName;
    public List<BSale_Paid_ChargeInfoList> ChargeInfoList;
    /**
     * The edit-mode items and the detail-mode items are kept in separate lists; isDetail tells
     * which one applies.
     */
    public List<ListTitleEditText45dpObject> PaidMoreTypeListItems;
    public List<ListTitle30dpObject> PaidMoreTypeListItemsDetail;
    public List<View> PaidViewGroup;
    public boolean isDetail;

    public int getPaidType() {
        return PaidType;
    }

    /**
     * Only a null name is derived. PaidType is used as the array index, so 3 gives "公积金贷款" and 0
     * gives "". A value outside 0–5 makes the lookup throw.
     */
    public String getPaidTypeName() {
        if (PaidTypeName == null) {
            String[] PaidTypeNames = new String[]{"", "一次性付款", "商业贷款", "公积金贷款", "分期付款", "组合贷款"};
            PaidTypeName = PaidTypeNames[PaidType];
        }

        return PaidTypeName;
    }

    /**
     * 根据收款方式 创建收款明细
     *
     * @param PaidType  收款方式
     * @param ChargeSum 总房款
     */
    public List<BSale_Paid_ChargeInfoList> creatChargeInfoListByPaidType(int PaidType, String ChargeSum) {
        // count is one more than the number of entries. An unknown type keeps 0 and yields an
        // empty list.
        int count = 0;
        if (PaidType == 1)
            count = 2;
        else if (PaidType == 2 || PaidType == 3)
            count = 3;
        else if (PaidType == 4)
            count = 6;
        else if (PaidType == 5)
            count = 4;

        List<BSale_Paid_ChargeInfoList> CoInfoLis = new ArrayList<BSale_Paid_ChargeInfoList>();
        // Starts at 1, so count 2 gives one entry, 3 gives two, 4 gives three and 6 gives five.
        // For type 4, i runs 1–5 and gives ChargeType 5–9.
        for (int i = 1; i < count; i++) {
            BSale_Paid_ChargeInfoList CoInfo = new BSale_Paid_ChargeInfoList();
            // Only the lump-sum entry gets an amount, the whole ChargeSum. The other entries keep
            // a null sum, which getShouldChargeSum shows as "0".
            if (PaidType == 1) {
                if (i == 1) {
                    CoInfo.ChargeType = 1;
                    CoInfo.ChargeTypeName = "一次性全款";
                    CoInfo.ShouldChargeSum = ChargeSum;
                }
            } else if (PaidType == 2) {
                if (i == 1) {
                    CoInfo.ChargeType = 2;
                    CoInfo.ChargeTypeName = "首付款";
                } else if (i == 2) {
                    CoInfo.ChargeType = 3;
                    CoInfo.ChargeTypeName = "商业按揭款";
                }
            } else if (PaidType == 3) {
                if (i == 1) {
                    CoInfo.ChargeType = 2;
                    CoInfo.ChargeTypeName = "首付款";
                } else if (i == 2) {
                    CoInfo.ChargeType = 4;
                    CoInfo.ChargeTypeName = "公积金按揭款";
                }
            } else if (PaidType == 4) {
                if (i == 1) {
                    CoInfo.ChargeType = 5;
                    CoInfo.ChargeTypeName = "一期款";
                } else if (i == 2) {
                    CoInfo.ChargeType = 6;
                    CoInfo.ChargeTypeName = "二期款";
                } else if (i == 3) {
                    CoInfo.ChargeType = 7;
                    CoInfo.ChargeTypeName = "三期款";
                } else if (i == 4) {
                    CoInfo.ChargeType = 8;
                    CoInfo.ChargeTypeName = "四期款";
                } else if (i == 5) {
                    CoInfo.ChargeType = 9;
                    CoInfo.ChargeTypeName = "五期款";
                }
            } else if (PaidType == 5) {
                if (i == 1) {
                    CoInfo.ChargeType = 2;
                    CoInfo.ChargeTypeName = "首付款";
                } else if (i == 2) {
                    CoInfo.ChargeType = 3;
                    CoInfo.ChargeTypeName = "商业按揭款";
                } else if (i == 3) {
                    CoInfo.ChargeType = 4;
                    CoInfo.ChargeTypeName = "公积金按揭款";
                }
            }

            // Each entry is added even if no branch set it; with the counts above, every added
            // entry has a type.
            CoInfoLis.add(CoInfo);
        }
        return CoInfoLis;
    }

}
