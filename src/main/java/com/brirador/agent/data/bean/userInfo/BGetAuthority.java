/*
 * Builds a page-permission request under the text code "GetAuthority" by adding the menu ID to the
 * base map. The six Boolean flags hold the returned rights.
 */
package com.brirador.agent.data.bean.userInfo;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 获取页面权限
 */

public class BGetAuthority extends BBase
{
    public BGetAuthority()
    {
        APICode = "GetAuthority";
    }

    /**
     * These are boxed Booleans, so each one stays null, not false, until it is assigned. Unboxing
     * a null flag throws NullPointerException.
     */
    public Boolean Add;//": true,
    public Boolean Delete;//": true,
    public Boolean Modify;//": true,
    public Boolean Print;//": true,
    public Boolean Read;//": true,
    public Boolean Specials;//": true

    public HashMap<String, Object> getReqData(String menuID)
    {
        HashMap<String, Object> map = super.getReqData();
        map.put("MenuID", menuID);

        return map;
    }
}
