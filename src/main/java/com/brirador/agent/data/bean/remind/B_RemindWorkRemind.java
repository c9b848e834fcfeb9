/*
 * Holds one work reminder (type, push message ID, business ID and three description lines) and
 * builds the paged API 12022 request.
 */
package com.brirador.agent.data.bean.remind;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_RemindWorkRemind extends BBase {

    public int RemindTypeID;
    public String RemindTypeName;
    public int PushMsgID;
    public int BusinessID;
    public String Descript1;
    public String Descript2;
    public String Descript3;

    public B_RemindWorkRemind() {
        super();
        APICode = "12022";
    }

    public HashMap<String, Object> getReqData(String PushClientID, int PageIndex, int PageSize, int IsRead, int AreaID, String OtherPrecinct) {
        HashMap<String, Object> reqData = super.getReqData();
        // Each value is prefixed with "", so every entry is a string. A null PushClientID or
        // OtherPrecinct is sent as the text "null", and page index 2 with page size 20 is sent as
        // "2" and "20".
        reqData.put("PushClientID", "" + PushClientID);
        reqData.put("PageIndex", "" + PageIndex);
        reqData.put("PageSize", "" + PageSize);
        reqData.put("IsRead", "" + IsRead);
        reqData.put("AreaID", "" + AreaID);
        reqData.put("OtherPrecinct",""+OtherPrecinct);
        return reqData;
    }
}
