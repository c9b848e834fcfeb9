/*
 * Builds two password requests from the base map. The change-password overload sets APICode 3 and
 * sends the old and new passwords; the four-argument forgot-password overload sets APICode 57 and
 * adds the account, phone and SMS code.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BAccountReset extends BBase
{
    public String Account;
    public String PassWord;
    public String NewPassWord;
    public String MobilePhone;  //手机号码

    public HashMap<String, Object> getReqData(String passWord,String newPassWord)
    {
        // This two-argument overload adds no account key; only the base map and the two passwords
        // are sent.
        APICode = "3";

        HashMap<String, Object> map = super.getReqData();

        map.put("PassWord", passWord);
        map.put("NewPassWord", newPassWord);
        return map;
    }

    /**
     * 忘记密码手机接口
     */
    public HashMap<String, Object> getReqData(String account, String mobilePhone, String smsCode,String newPassWord)
    {
        // Which overload is called decides the code: two arguments give 3, four give 57.
        APICode = "57";

        HashMap<String, Object> map = super.getReqData();
        map.put("Account", account);
        map.put("MobilePhone", mobilePhone);
        map.put("SMSCode", smsCode);
        map.put("NewPassword", newPassWord);
        return map;
    }
}
