/*
 * Describes one reminder category (type, count and up to three titles) fetched under API code
 * 12005. Its getters turn missing or large values into display text.
 */
package com.brirador.agent.data.bean.remind;

import com.brirador.agent.data.bean.BBase;
import com.brirador.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class B_Remind extends BBase {

    public String PushClientID;
    public int MatterType;
    public int MatterCount;
    public String MatterTitle1;
    public String MatterTitle2;
    public String MatterTitle3;

    public B_Remind() {
        super();
        APICode = "12005";
    }

    @Override
    public HashMap<String, Object> getReqData() {
        // Adds the push client ID held by LocalStoreSingleton, read when the map is built.
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("PushClientID", LocalStoreSingleton.getInstance().getPushClientID());
        return reqData;
    }

    public int getMatterType() {
        return MatterType;
    }

    public String getMatterCount() {
        // Counts above 99 show as "99+", zero shows as empty, and anything else shows as its
        // number, so 7 gives "7" and 150 gives "99+". Negative counts fall through to the last
        // branch and print as they are.
        String matterCount = "";
        if (MatterCount > 99) matterCount = "99+";
        else if (MatterCount == 0) matterCount = "";
        else matterCount = "" + MatterCount;
        return matterCount;
    }

    public String getMatterTitle1() {
        // A null title becomes "" and is stored back, as in the other two title getters.
        if(MatterTitle1 == null) MatterTitle1 = "";
        return MatterTitle1;
    }

    public String getMatterTitle2() {
        if(MatterTitle2 == null) MatterTitle2 = "";
        return MatterTitle2;
    }

    public String getMatterTitle3() {
        if(MatterTitle3 == null) MatterTitle3 = "";
        return MatterTitle3;
    }
}
