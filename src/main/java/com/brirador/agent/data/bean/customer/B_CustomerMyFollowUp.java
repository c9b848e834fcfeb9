/*
 * Requests the current user's follow-up records under code 12029 and holds one record as public
 * fields. getReqData puts thirteen filter, paging and ordering values into the base map. The later
 * fields repeat those request keys beside the record's own data.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_CustomerMyFollowUp extends BBase {

	public B_CustomerMyFollowUp(){
		APICode = "12029";
	}
	
	/**
	 * Takes thirteen Strings in an order unlike B_CustomerList's: CustomerName comes last rather
	 * than second, and the visit-way filter is sent as "VisiteWay" rather than "FirstVisiteWay".
	 */
	public HashMap<String, Object> getReqData(String PrecinctID, 
										String CustomerState,
										String IntentionLevel,
										String VisiteWay,
										String FirstVisiteBeginDate,
										String FirstVisiteEndDate,
										String LastVisitedBeginDate,
										String LastVisitedEndDate,
										String PageSize,
										String CurrentPage,
										String OrderBy,
										String SearchSource,
										String CustomerName) {
		// Each argument goes into the map unchanged, so null filters are sent as null values
		// rather than left out.
		HashMap<String, Object> map = super.getReqData();
		map.put("PrecinctID", PrecinctID);
		map.put("CustomerState",CustomerState);
		map.put("IntentionLevel",IntentionLevel);
		map.put("VisiteWay",VisiteWay);
		map.put("FirstVisiteBeginDate",FirstVisiteBeginDate);
		map.put("FirstVisiteEndDate",FirstVisiteEndDate);
		map.put("LastVisitedBeginDate",LastVisitedBeginDate);
		map.put("LastVisitedEndDate",LastVisitedEndDate);
		map.put("PageSize",PageSize);
		map.put("CurrentPage",CurrentPage);
		map.put("OrderBy",OrderBy);
		map.put("SearchSource", SearchSource);
		map.put("CustomerName", CustomerName);
		return map;
	}
	
	/**
	 * TrackID, FileType, VoiceFileLength, ReceptionUserID and ClueID are ints that read 0 until
	 * set; the rest are Strings that read null.
	 */
	public int TrackID;
	public int FileType;
	public String VoiceFileUrl;
	public int VoiceFileLength;
	public String VisiteWay;
	public String VisiteWayName;
	public String VisiteDate;
	public String ActualTalkContent;
	public int ReceptionUserID;
	public String ReceptionUserName;
	public String MobilePhone;
	public int ClueID;
	public String ClueName;
	/**
	 * These fields share their names with the request keys built above.
	 */
	public String FirstVisiteBeginDate;
	public String FirstVisiteEndDate;
	public String LastVisitedBeginDate;
	public String LastVisitedEndDate;
	public String IntentionLevel;
	public String CustomerState;
	public String PositionDes;
	public String CurrentPage;
	public String PageSize;
	public String OrderBy;
	public String SearchSource;
	public String CustomerName;
	

}
