/*
 * Holds one target entry (target, completed value, rate and month) for API code 12009, requested
 * by index type. It can also tell whether its month is the current month.
 */
package com.brirador.agent.data.bean.performance;

import com.brirador.agent.data.bean.BBase;
import com.brirador.agent.util.DataUtils;

import java.util.HashMap;

/**
 * 合作, 认购, 签约指标信息
 */
public class B_PerformanceTarget extends BBase {

    public int IndexValue;
    public int CompleteValue;
    public String IndexType;
    public String CompleteRate;
    public String MonthValue;


    public B_PerformanceTarget() {
        super();
        APICode = "12009";
    }

    public HashMap<String, Object> getReqData(String indexType) {
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("IndexType", indexType);
        return reqData;
    }

    public boolean isCurrentMonth(){
        // Concatenating with "" turns a null MonthValue into the text "null", which
        // Integer.valueOf cannot parse. A trailing 月 is stripped first, so "3月" is compared as 3
        // against DataUtils.getCurrentonth().
        String monthStr = "" + MonthValue;
        if(monthStr.contains("月"))
            monthStr = monthStr.replace("月", "");

        return Integer.valueOf(monthStr) == DataUtils.getCurrentonth();
    }
}
