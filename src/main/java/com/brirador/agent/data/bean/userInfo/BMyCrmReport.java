/*
 * Holds one CRM report item with its completion rate and builds a paged report request under
 * APICode 12063. The request adds type, precinct, page size and current page to the base map.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BMyCrmReport extends BBase
{
    public BMyCrmReport()
    {
        APICode = "12063";
    }

    public String TypeID;//"TypeID": 1,
    public String ItemName;//": "1",
    public int ItemID;
    public String CompleteRate;//": "83/10",

    public String CurrentPage;
    public String PageSize;

    public HashMap<String, Object> getReqData(String typeID,String precinctID,String pageSize,String currentPage)
    {
        HashMap<String, Object> map = super.getReqData();
        map.put("TypeID", typeID);
        map.put("PrecinctID", precinctID);
        map.put("PageSize", pageSize);
        map.put("CurrentPage",currentPage);

        return map;
    }

    /**
     * Replaces a null ItemName with "" and stores it back into the field. After one call, direct
     * reads of ItemName also see "", so a result that was null once reads as empty from then on.
     */
    public String getItemName()
    {
        if (ItemName == null)
            ItemName = "";
        return ItemName;
    }
}
