/*
 * Holds sign-in statistics for a user and builds two report requests with the same seven keys.
 * There is no constructor, so APICode is set only by the method called: 12065 for today's sign-in
 * report and 12066 for the full sign-in report.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BMySignReport extends BBase
{
    public int IsSign;//是否签到
    public String SumDate;//应签到天数
    public String SignDate;//实际已签到天数
    public String OnlineTime;//在线时长
    public String OnlineTimeTitle;//返回值：在线时长(分钟)。（空）

    public String KeyName;//"KeyName": " ",
    public String UserName;
    public String HeadPicUrl;//"HeadPicUrl": " ",
    public String MobilePhone;
    public String SignDays;//"SignDays":"10/15"

    public String BeginDate;//"BeginDate": "2016-03-01 00:00:00",
    public String EndDate;//"EndDate": "2016-03-31 23:59:59",

    public String PageSize;//": "5",
    public String CurrentPage;//": "1",


    /**
     * 签到统计-今日考勤签到
     */
    public HashMap<String,Object>getTodaySignReportReqData(String precinctID,String beginDate,String endDate,String KeyName,String UserID,String PageSize,String CurrentPage)
    {
        // The code is set before the base map is built. Because the field is shared, it keeps
        // 12065 until the other method runs.
        APICode="12065";
        HashMap<String, Object> map = super.getReqData();
        // Each of the seven arguments is stored even when null. Both methods add identical keys
        // and differ only in the code they set.
        map.put("PrecinctID",precinctID);//期区/小区ID
        map.put("BeginDate",beginDate);//开始日期
        map.put("EndDate",endDate);//结束日期
        map.put("KeyName",KeyName);//关键字
        map.put("UserID",UserID);//用户ID
        map.put("PageSize",PageSize);//每页加载数量
        map.put("CurrentPage",CurrentPage);//页码
        return map;
    }


    /**
     * This builds the full-period report. It is identical to the today method apart from setting
     * APICode to 12066, so any new key must be added to both methods.
     */
    public HashMap<String,Object>getAllSignReportReqData(String precinctID,String beginDate,String endDate,String KeyName,String UserID,String PageSize,String CurrentPage)
    {

        APICode="12066";
        HashMap<String, Object> map = super.getReqData();

        map.put("PrecinctID",precinctID);//期区/小区ID
        map.put("BeginDate",beginDate);//开始日期
        map.put("EndDate",endDate);//结束日期
        map.put("KeyName",KeyName);//关键字
        map.put("UserID",UserID);//用户ID
        map.put("PageSize",PageSize);//每页加载数量
        map.put("CurrentPage",CurrentPage);//页码
        return map;
    }

}
