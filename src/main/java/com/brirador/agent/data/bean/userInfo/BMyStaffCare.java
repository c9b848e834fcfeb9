/*
 * Holds one staff-care entry, with birthday and work anniversary dates, flags and day differences.
 * It builds a paged query under APICode 12062 that adds user name, type, date type and paging to
 * the base map.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BMyStaffCare extends BBase
{
    public BMyStaffCare()
    {
        APICode = "12062";
    }

    public String UserName;
    public String HeadPicUrl;//"HeadPicUrl": " ",
    public String MobilePhone;
    public String TypeID;//"TypeID": 1,
    public String Remark;//"Remark": "工作日",
    public String DateType;//"DateType": "2016-05-01",
    public String Workdate;//"Workdate": "2016-05-01",
    public String Birthday;//"Birthday": "1990-12-08",
    /**
     * These are primitive booleans, so a missing value reads as false, not null.
     */
    public boolean IsWorkDate;//"IsWorkDate": true,
    public boolean IsBirthday;//"IsBirthday": true

    /**
     * These are primitive ints, so a missing value reads as 0.
     */
    public int BirthdayDiff;//"BirthdayDiff": 1,
    public int WorkdateDiff;//"WorkdateDiff": 6

    public String CurrentPage;
    public String PageSize;

    /**
     * The name filter is sent as "QueryUserName", not "UserName". Null arguments are stored as
     * null values.
     */
    public HashMap<String, Object> getReqData(String queryUserName,String typeID,String dateType,String pageSize,String currentPage)
    {
        HashMap<String, Object> map = super.getReqData();
        map.put("QueryUserName", queryUserName);
        map.put("TypeID", typeID);
        map.put("DateType", dateType);
        map.put("PageSize", pageSize);
        map.put("CurrentPage",currentPage);

        return map;
    }
}
