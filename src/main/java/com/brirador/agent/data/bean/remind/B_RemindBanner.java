/*
 * Holds a banner URL fetched under API code 12043, using the base request map unchanged.
 */
package com.brirador.agent.data.bean.remind;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_RemindBanner extends BBase {

    public String Url;

    public B_RemindBanner() {
        super();
        APICode = "12043";
    }

    @Override
    public HashMap<String, Object> getReqData() {
        return super.getReqData();
    }
}
