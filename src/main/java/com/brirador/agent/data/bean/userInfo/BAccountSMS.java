/*
 * Builds the SMS request under APICode 56 as a fresh map holding only the account and mobile
 * phone.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BAccountSMS extends BBase
{
    public BAccountSMS()
    {
        APICode = "56";
    }

    /**
     * The phone number comes first and the account second, the reverse of the key order below.
     * Swapped arguments land under the wrong keys without any error.
     */
    public HashMap<String, Object> getReqData(String mobilePhone,String account)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Account", account);
        map.put("MobilePhone", mobilePhone);
        return map;
    }
}
