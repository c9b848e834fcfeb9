/*
 * Builds the request for API 12094, which shares a large or small deposit by ID; the business-type
 * value tells the two apart.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 大定  小定分享给其他接口
 */
public class BSale_UploadFromAndSubscription extends BBase {

    public String ID;
    public String BusinessType;

    public BSale_UploadFromAndSubscription() {
        APICode = "12094";
    }

    /**
     * 操作   大定和小定分享  通过这个来识别
     */
    public HashMap<String, Object> getReqData(String ID, String Type) {
        HashMap<String, Object> params = super.getReqData();

        params.put("ID", ID);
        // The Type argument is sent under the key "BusinessType", not "Type".
        params.put("BusinessType", Type);
        return params;
    }

}
