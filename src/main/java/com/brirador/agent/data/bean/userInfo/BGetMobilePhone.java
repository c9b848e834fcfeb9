/*
 * Looks up the mobile phone for an account under APICode 55, using a fresh map that holds only
 * "Account" and none of the base request data.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BGetMobilePhone  extends BBase
{
    public BGetMobilePhone()
    {
        APICode = "55";
    }
    public String MobilePhone;
    public HashMap<String, Object> getReqData(String account)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Account", account);
        return map;
    }
}
