/*
 * Holds a recommendation (title, position value, content) and builds its request under APICode
 * 12070 by adding those three texts to the base map.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BRecommend extends BBase
{
    public String Title; //推荐人手机号
    public String PositionValue; //推荐人空间
    public String Content; //推荐内容

    public BRecommend()
    {
        APICode = "12070";
    }

    /**
     * The keys follow the field names exactly. Null arguments are stored as null values, not left
     * out.
     */
    public HashMap<String, Object> getReqData(String title, String positionValue, String content)
    {
        HashMap<String, Object> map = super.getReqData();
        map.put("Title", title);
        map.put("PositionValue",positionValue);
        map.put("Content",content);
        return map;
    }
}
