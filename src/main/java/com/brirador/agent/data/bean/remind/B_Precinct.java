/*
 * One precinct bean drives three requests, and each method sets APICode first: 4007 lists
 * precincts, 9906 reads the default precinct and 9907 sets it. The constructor sets no code, so
 * the method called last decides which request the instance builds. The getters replace null
 * strings with empty ones and store the empty string back.
 */
package com.brirador.agent.data.bean.remind;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_Precinct extends BBase {

    public String HouseName;
    public int HouseID;
    public String PrecinctPicUrl;
    public String Baidu_LatLng;
    public String CityID;
    public String CityName;
    public String ShowCompany;

    public B_Precinct() {
        super();
    }

    /**
     * ShowCompany comes from the argument, not from the field of the same name.
     */
    public HashMap<String, Object> getPrecinctReqData(String ShowCompany) {
        APICode = "4007";
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("ShowCompany", ShowCompany);
        return reqData;
    }

    public HashMap<String, Object> getDefautlPrecinctReqData() {
        APICode = "9906";
        HashMap<String, Object> reqData = super.getReqData();
        return reqData;
    }

    /**
     * Only builds the request map carrying the chosen PrecinctID. Apart from APICode, nothing on
     * this object changes.
     */
    public HashMap<String, Object> setDefautlPrecinctReqData(String precinctID) {
        APICode = "9907";
        HashMap<String, Object> reqData = super.getReqData();
        reqData.put("PrecinctID", precinctID);
        return reqData;
    }

    public String getBaidu_LatLng() {
        // Null becomes "", so callers can use the value without a null check, and later reads
        // return the stored empty string.
        if (Baidu_LatLng == null) Baidu_LatLng = "";
        return Baidu_LatLng;
    }

    public String getCityID() {
        if (CityID == null) CityID = "";
        return CityID;
    }

    public String getCityName() {
        if (CityName == null) CityName = "";
        return CityName;
    }

    public String getPrecinctPicUrl() {
        if (PrecinctPicUrl == null) PrecinctPicUrl = "";
        return PrecinctPicUrl;
    }
}
