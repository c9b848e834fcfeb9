/*
 * Builds the request for API 12101, which submits a review decision and opinion for a small
 * deposit by its ID.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BSaleSubscriptionDetailCheck extends BBase {

	public int ID; //小定ID
	public int IsSubmitCheck;//是否提交审核
	public String CheckOpinion;//审核意见
	
	public BSaleSubscriptionDetailCheck() {
		APICode = "12101";
	}

	/**
	 * ID and IsSubmitCheck are stored as boxed Integers, unlike the string IDs the other request
	 * builders take.
	 */
	public HashMap<String, Object> getReqData(int ID,int IsSubmitCheck,String CheckOpinion) {
		HashMap<String, Object> params = super.getReqData();
		params.put("ID", ID);
		params.put("IsSubmitCheck", IsSubmitCheck);
		params.put("CheckOpinion", CheckOpinion);
		
		return params;
	}
}
