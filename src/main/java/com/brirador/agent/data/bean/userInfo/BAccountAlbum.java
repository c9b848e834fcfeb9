/*
 * Holds one album type entry (ID, name, thumbnail, count) and builds its request from the base
 * request map after setting APICode to 12032.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BAccountAlbum extends BBase
{
    public BAccountAlbum()
    {
        APICode = "12032";
    }

    public int TypeID;
    public String TypeName;
    public String ThumbImageUrl;
    public int Count;

    public HashMap<String, Object> getAlbumData()
    {
        // Set again here so the field holds 12032 when super.getReqData() runs, even if it was
        // reassigned after construction.
        APICode = "12032";
        return super.getReqData();

    }


}
