/*
 * Holds one house pattern's name and ID and builds the request map for API code 12045 by adding
 * PrecinctID to the base map.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BHousePattern extends BBase {
    public String PatternName;
    public String PatternID;

    public BHousePattern() {
        super();
        APICode = "12045";
    }

    public HashMap<String, Object> getReqData(String PrecinctID) {
        HashMap<String, Object> map = super.getReqData();
        map.put("PrecinctID", PrecinctID);
        return map;
    }
}
