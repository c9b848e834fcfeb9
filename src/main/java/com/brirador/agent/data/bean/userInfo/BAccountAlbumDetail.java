/*
 * Holds one album image's Url and builds a detail request: the base request map under APICode
 * 12033, plus the chosen album type ID under "TypeID".
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BAccountAlbumDetail extends BBase
{
    public BAccountAlbumDetail()
    {
        APICode = "12033";
    }
    public String Url;
    public HashMap<String, Object> getAlbumDetailData(String typeID)
    {
        APICode = "12033";
        HashMap<String, Object> map= super.getReqData();
        map.put("TypeID",typeID);
        return map;
    }
}
