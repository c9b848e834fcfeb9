/*
 * Holds one area's ID and name and builds the request map for API code 12046 by adding PrecinctID
 * to the base map.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BHouseArea extends BBase {

    public String ID;

    public String Name;

    public BHouseArea() {
        super();
        APICode = "12046";
    }

    public HashMap<String, Object> getReqData(String PrecinctID) {
        HashMap<String, Object> map = super.getReqData();
        map.put("PrecinctID", PrecinctID);
        return map;
    }
}
