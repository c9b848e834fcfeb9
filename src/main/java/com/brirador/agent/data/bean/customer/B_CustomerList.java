/*
 * Requests the paged customer list under code 12025 and holds one list row as public fields.
 * getReqData adds sixteen filter, paging and ordering values to the base map, and several fields
 * repeat those request key names.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_CustomerList extends BBase {

	public B_CustomerList(){
		APICode = "12025";
	}
	
	/**
	 * All sixteen parameters are Strings and each goes into the map unchanged under its own name,
	 * so swapping two arguments still compiles but sends the values under the wrong keys.
	 */
	public HashMap<String,Object> getReqData(String PrecinctID,String CustomerName,String GroupID,String BrokerUserID,String CustomerState,
			String IntentionLevel,
			String FirstVisiteBeginDate,String FirstVisiteEndDate,
			String LastVisitedBeginDate,String LastVisitedEndDate,
			String FirstVisiteWay,
			String SearchSource,
			String IsPublic,
			String PageSize,String CurrentPage,String OrderBy){
		// The filters are added after the base entries, so any same-named key from
		// super.getReqData() would be replaced here.
		HashMap<String,Object> map = super.getReqData();
		map.put("PrecinctID", PrecinctID);
		map.put("CustomerName", CustomerName);
		map.put("GroupID", GroupID);
		map.put("BrokerUserID", BrokerUserID);
		map.put("CustomerState",CustomerState);
		map.put("IntentionLevel",IntentionLevel);
		map.put("FirstVisiteBeginDate",FirstVisiteBeginDate);
		map.put("FirstVisiteEndDate",FirstVisiteEndDate);
		map.put("LastVisitedBeginDate",LastVisitedBeginDate);
		map.put("LastVisitedEndDate",LastVisitedEndDate);
		map.put("FirstVisiteWay",FirstVisiteWay);
		map.put("SearchSource",SearchSource);//数据筛选 
		map.put("IsPublic",IsPublic);
		map.put("PageSize",PageSize);
		map.put("CurrentPage",CurrentPage);
		map.put("OrderBy",OrderBy);
		return map;
	}

	public int ID;
	/**
	 * GroupID and BrokerUserID are int fields here, although the request takes both as Strings.
	 */
	public int GroupID;
	public String CustomerName;
	public String CustomerBirthday;
	public String CustomerMPhone;
	public String FirstVisiteWay;
	public String FirstVisiteWayName;
	public String FirstVisiteBeginDate;
	public String FirstVisiteEndDate;
	public String LastVisitedBeginDate;
	public String LastVisitedEndDate;
	public int BrokerUserID;
	public String ConsultantName;//置业顾问姓名
	public String CreateDate;
	public String UpdateDate;
	public String Remark;
	public String IntentionLevel;
	public String IntentionLevelName;
	public String CustomerState;
	public String CustomerStateName;
	public String IsPublic;
	public String SearchSource;
	public String LastVisitedDate;
	public String OrderBy;
	public String ClueName;
	public String CurrentPage;
    public String  PageSize;
	
	
	
	
	
}
