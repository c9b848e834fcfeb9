/*
 * Holds the login result (user, token, department) and builds two requests: login under APICode 1,
 * set by the constructor, and logout under APICode 2.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;
import com.brirador.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class BAccountLogin extends BBase
{
    public BAccountLogin()
    {
        APICode = "1";
    }

    public int UserId;
    public String UserName;
    public String UserToken;
    public String DepartmentName;
    public int DepartmentID;
    public String MobilePhone;
    public String AncestorName;

    public HashMap<String, Object> getReqData(String account, String passWord)
    {
        // Builds a fresh map instead of calling super.getReqData(), so the login map holds only
        // these five keys. The push client ID and MAC address come from LocalStoreSingleton at
        // call time.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("OS", "android");
        map.put("Account", account);
        map.put("PassWord", passWord);
        map.put("PushClientID", LocalStoreSingleton.getInstance().getPushClientID());
        map.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return map;
    }

    /**
     * 获取登出的请求数据
     */
    public HashMap<String, Object> getLogoutReqData()
    {
        // This overwrites the constructor's "1" for this instance. Building a login map later on
        // the same object leaves APICode at "2".
        APICode = "2";

        return super.getReqData();
    }

}
