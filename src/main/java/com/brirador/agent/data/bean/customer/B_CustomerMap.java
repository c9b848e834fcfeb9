/*
 * Fetches map markers under code 12096 filtered by TypeID. It parses the marker's position and
 * clue count from strings into numbers on demand.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_CustomerMap extends BBase {

	public B_CustomerMap(){
		APICode = "12096";
	}
	
	public HashMap<String,Object> getReqData(Integer TypeID){
		HashMap<String,Object> map = super.getReqData();
		map.put("TypeID", TypeID);
		return map;
	}

	public Integer TypeID;
	public String ClueCount;
	public String PrecinctLngLat;
	
	/**
	 * Treats PrecinctLngLat as "longitude,latitude" and returns the second part, e.g. "116.4,39.9"
	 * gives 39.9; null or no comma gives 0.
	 */
	public double getPrecinctLatitude() {
		if (this.PrecinctLngLat != null && this.PrecinctLngLat.contains(",")) {
			return Double.valueOf(this.PrecinctLngLat.split(",")[1] + "");
		}
		return 0d;
	}

	/**
	 * Returns the first part of the same string, e.g. 116.4 for "116.4,39.9", with the same 0
	 * fallback.
	 */
	public double getPrecinctLongitude() {
		if (this.PrecinctLngLat != null && this.PrecinctLngLat.contains(",")) {
			return Double.valueOf(this.PrecinctLngLat.split(",")[0] + "");
		}
		return 0d;
	}
	
	/**
	 * A null count reads as 0; any other text is parsed by Integer.valueOf, which throws
	 * NumberFormatException if the text is not an integer.
	 */
	public int getClueCount(){
		if(ClueCount==null){
			return 0;
		}else{
			return Integer.valueOf(ClueCount);
		}
	}
	
}
