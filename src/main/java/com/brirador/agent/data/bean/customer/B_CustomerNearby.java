/*
 * Requests customers near a position under code 12053, paged, and holds one result row as public
 * fields. getReqData adds the position, range and paging strings to the base map.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_CustomerNearby extends BBase {

	public B_CustomerNearby(){
		APICode = "12053";
	}
	
	/**
	 * The range is sent under the key "Distace", while the result field below is spelled Distance;
	 * the two spellings are different keys.
	 */
	public HashMap<String,Object> getReqData(String LngLat,String Distace,String PageSize,String CurrentPage){
		HashMap<String,Object> map = super.getReqData();
		map.put("LngLat", LngLat);
		map.put("Distace", Distace);
		map.put("PageSize", PageSize);
		map.put("CurrentPage", CurrentPage);
		return map;
	}
	
	public int ClueID;
	public String ClueName;
	public String MobilePhone;
	public String NowLivingPrecinctDescript;
	public String NowLivingPrecinctLngLat;
	/**
	 * Distance is a String, so it must be parsed before it can be compared or sorted as a number.
	 */
	public String Distance;
	public String PageSize;
	public String CurrentPage;
	
}
