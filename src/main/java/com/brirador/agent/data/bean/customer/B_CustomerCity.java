/*
 * Holds one area entry and builds the API code 9011 request for the child areas of parentAreaCode;
 * APICode is null until that method runs.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_CustomerCity extends BBase {
    public String AreaCode;
    public String AreaName;
    public String ParentAreaCode;


    public HashMap<String, Object> getReqData(String parentAreaCode) {
        APICode = "9011";
        HashMap<String, Object> datas = super.getReqData();

        datas.put("ParentAreaCode",parentAreaCode);

        return datas;
    }


}
