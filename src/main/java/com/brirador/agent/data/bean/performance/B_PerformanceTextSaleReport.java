/*
 * Holds a text sale-report amount by type for one precinct and builds the API 12072 request, which
 * sends only the precinct ID.
 */
package com.brirador.agent.data.bean.performance;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_PerformanceTextSaleReport extends BBase {
    public String PrecinctID;
    public Integer TypeID;
    /**
     * Amount is a float here, unlike the int amounts in the other report beans, so fractional
     * values are kept.
     */
    public float Amount;
    public String TypeName;

    public B_PerformanceTextSaleReport() {
        super();
        APICode = "12072";
    }


    public HashMap<String, Object> getReqData(String precinctID) {
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("PrecinctID", precinctID);
        return reqData;
    }
}
