/*
 * Holds one team summary item (type, count, name) and builds a request under APICode 12061 that
 * adds the type ID to the base map.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BMyTeam extends BBase
{
    public BMyTeam()
    {
        APICode = "12061";
    }

    public String TypeID;
    public int ItemCount;
    public String ItemName;

    public HashMap<String, Object> getReqData(String typeID)
    {
        HashMap<String, Object> map = super.getReqData();
        map.put("TypeID", typeID);

        return map;
    }

    /**
     * Stores "" into ItemName when it is null. Later direct reads of the field then see "", not
     * null.
     */
    public String getItemName()
    {
        if (ItemName == null)
            ItemName = "";
        return ItemName;
    }
}
