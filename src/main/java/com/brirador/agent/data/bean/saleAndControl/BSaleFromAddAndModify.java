/*
 * Carries a small reserve to add or modify, together with its customer list. The constructor
 * leaves APICode as the base class sets it, so getAddReqData or getModifyReqData must set 12089 or
 * 12090 before the base map is taken.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

public class BSaleFromAddAndModify extends BBase {

    public String SmallReserveDate;

    public String HouseID;

    public String ID;

    public String HousePrice;

    public String SalesArea;

    public String SmallReserveUserID;

    public String EarnestSum;

    public String SmallReserveNo;

    public String PrecinctID;

    public String StartDate;

    public String EndDate;

    public String ChargeSum;

    public String ObligateID;

    public String IsSubmitCheck;

    public String Remark;

    public List<BSale_CustomerInfoListClean> CustomerInfoList;

    public BSaleFromAddAndModify() {
        super();
    }

    public HashMap<String, Object> getAddReqData() {
        APICode = "12089";
        // No fields are put here; the returned map holds only what the base class adds.
        HashMap<String, Object> map = super.getReqData();
        return map;
    }

    public HashMap<String, Object> getModifyReqData() {
        APICode = "12090";
        HashMap<String, Object> map = super.getReqData();
        return map;
    }

}
