/*
 * Holds the signed-in account's profile fields and builds two requests from the base map: a
 * profile read under APICode 9007 and a profile update under APICode 9008.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 账户信息
 */

public class BAccountInfo extends BBase
{
    /**
     * APICode is left unset here. Each request method sets it itself, so the field keeps whichever
     * code the last-called method set, for example 9008 after getUpdateReqData().
     */
    public BAccountInfo()
    {
    }

    public String UserName; //登录昵称
    public String HeadPicUrl; //头像
    public String MobilePhone; //手机号
    public String Birthday; //生日
    public String Workdate; //工作日期
    public String JoinWorkDate; //入职日期
    public String QQ;
    public String Wechat;
    public String Blood;
    public String BloodName;
    public String EduLevel;
    public String EduLevelName;

    public HashMap<String, Object> getReqData()
    {
        APICode = "9007";

        return super.getReqData();
    }

    public String getLogoUrl()
    {
        return HeadPicUrl;
    }

    /**
     * 获取更新用户的请求数据
     */
    public HashMap<String, Object> getUpdateReqData(String birthday, String mobilePhone, String workdate, String joinworkdate, String qq, String wechat, String blood, String eduLevel)
    {
        // Set before super.getReqData() so the field holds 9008 while the base map is built.
        APICode = "9008";

        HashMap<String, Object> map = super.getReqData();

        // Every argument is stored even when null, because HashMap accepts null values, so callers
        // must pass the current value of fields they do not change.
        map.put("MobilePhone", mobilePhone);
        map.put("Birthday", birthday);
        map.put("Workdate", workdate);
        map.put("JoinWorkDate", joinworkdate);
        map.put("QQ", qq);
        map.put("Wechat", wechat);
        map.put("Blood", blood);
        map.put("EduLevel", eduLevel);

        return map;
    }
}
