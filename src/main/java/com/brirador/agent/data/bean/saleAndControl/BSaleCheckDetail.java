/*
 * Holds one sale check result and builds the request map for API code 12100; it implements
 * Serializable, so it can be passed where a serializable object is required.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;

public class BSaleCheckDetail extends BBase implements Serializable {

    public BigInteger ID;

    public String BillNum;

    public int OpType;

    public String CheckRemark;

    public String SquareTypeID;

    public String BankAccountValue;

    public String RealDoDate;

    public BSaleCheckDetail() {
        super();
        APICode = "12100";
    }

    public HashMap<String, Object> getReqData(BigInteger ID, String BillNum, int OpType, String CheckRemark, String SquareTypeID, String BankAccountValue, String RealDoDate) {
        HashMap<String, Object> map = super.getReqData();
        // ID goes in as a BigInteger and OpType as a boxed int, unlike the text values that most
        // other builders here put in their maps.
        map.put("ID", ID);
        map.put("BillNum", BillNum);
        map.put("OpType", OpType);
        map.put("CheckRemark", CheckRemark);
        map.put("SquareTypeID", SquareTypeID);
        map.put("BankAccountValue", BankAccountValue);
        map.put("RealDoDate", RealDoDate);
        return map;
    }
}
