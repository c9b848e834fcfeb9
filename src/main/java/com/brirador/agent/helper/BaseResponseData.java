/*
 * Response payload with a status code, error text and records. "0000" means success and "-999"
 * means invalid, compared ignoring case. The constructors set either an error, a list whose first
 * element also becomes record, or a single record.
 */
package com.brirador.agent.helper;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Inside this class Object is the type parameter, not java.lang.Object.
 */
public class BaseResponseData<Object> {
	public String NWRespCode;
	public String NWErrMsg;
	public Object record;
	public List<Object> records;
	public Integer RecordCount;
	public List<JSONObject> Record;

	public String tempParams;
	
	/**
	 * NWRespCode must be non-null before calling either check.
	 */
	public boolean isSuccess(){
		if(NWRespCode.equalsIgnoreCase("0000") ){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isInvalid(){
		if(NWRespCode.equalsIgnoreCase("-999") ){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isInvalid(String RespCode){
		if(RespCode.equalsIgnoreCase("-999") ){
			return true;
		}else{
			return false;
		}
	}
	
	public BaseResponseData(){
		
	}
	
	public BaseResponseData(String errMsg) {
		NWErrMsg = errMsg;
		records = null;
	}

	/**
	 * The list must be non-null; an empty list leaves record null.
	 */
	public BaseResponseData(List<Object> recordList) {
		NWErrMsg = null;
		records = recordList;

		if (records.size() > 0)
			record = records.get(0);
	}

	public BaseResponseData(Object item) {
		NWErrMsg = null;
		records = null;
		record = item;
	}

	/**
	 * Replaces null with "" and stores it, so later reads also get "".
	 */
	public String getTempParams() {
		if (tempParams == null)
			tempParams = "";
		return tempParams;
	}
}
