/*
 * Sends the login or logout state under API code 12095 by adding the caller's typeID as TypeID to
 * the shared BBase map.
 */
package com.brirador.agent.data.bean;

import java.util.HashMap;

public class B_LoginStateUpload extends BBase {
	public String TypeID;//登录或登出

    public B_LoginStateUpload() {
        APICode = "12095";
    }

    public HashMap<String, Object> getReqData(String typeID) {
        HashMap<String, Object> datas = super.getReqData();
        datas.put("TypeID", typeID);
        return datas;
    }
}
