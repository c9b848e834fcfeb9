/*
 * Holds one performance series (new deals, viewings) and builds a statistics request under APICode
 * 12080, adding group, consultant, index type and the date range to the base map.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BMyPerformance extends BBase
{
    public BMyPerformance()
    {
        APICode = "12080";
    }
    public String TypeID;
    public String TypeName; //图例
    public String NewCount; //新成交
    public String TrackCount; //带看
    public String IndexType; //指标
    public String GroupID; //全部为空，团队有值
    public String ConsultantID; //全部为-1，人员有值
    public String StatisticsBeginDate; //统计开始时间
    public String StatisticsEndDate; //统计结束时间

    /**
     * The parameter beginDate goes under the key "StatisticsBeginDate". Null arguments are stored
     * as null values, not left out.
     */
    public HashMap<String, Object> getReqData(String groupID,String consultantID,String indexType,String beginDate,String statisticsEndDate)
    {
        HashMap<String, Object> map= super.getReqData();
        map.put("GroupID",groupID);
        map.put("ConsultantID",consultantID);
        map.put("IndexType",indexType);
        map.put("StatisticsBeginDate",beginDate);
        map.put("StatisticsEndDate",statisticsEndDate);
        return map;
    }

}
