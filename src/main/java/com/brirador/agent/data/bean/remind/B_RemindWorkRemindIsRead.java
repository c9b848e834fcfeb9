/*
 * Builds the API 49 request for one pushed message ID, sending the ID as text together with the
 * MAC address kept by LocalStoreSingleton.
 */
package com.brirador.agent.data.bean.remind;

import com.brirador.agent.data.bean.BBase;
import com.brirador.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class B_RemindWorkRemindIsRead extends BBase {

    public B_RemindWorkRemindIsRead() {
        APICode = "49";
    }

    public HashMap<String, Object> getReqData(int PushMsgID) {
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("PushMsgID", "" + PushMsgID);
        reqData.put("Mac",  LocalStoreSingleton.getInstance().getMacAddress());
        return reqData;
    }
}
