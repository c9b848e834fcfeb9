/*
 * Holds one real picture's URL and ids and builds the request map for API code 12098 from the
 * HouseID and FileID arguments.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BRoomDetailRealPic extends BBase {

    public String Url;
    public String HouseID;

    public String FileID;

    public BRoomDetailRealPic() {
        super();
        APICode = "12098";

    }

    public HashMap<String, Object> getReqData(String HouseID, String FileID) {
        HashMap<String, Object> map = super.getReqData();
        map.put("HouseID", HouseID);
        map.put("FileID", FileID);
        return map;
    }

}
