/*
 * Holds house analysis rows and builds request maps for three API calls. The constructor sets code
 * 12081 for the statistics request. The two calculation builders switch APICode to 12059 or 12060
 * before taking the base map, so the code left on an instance is whichever builder ran last.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class BHouseAnalysis extends BBase {
    
    public String PageSize;
    public String CurrentPage;
    
    public String BussinessCount;
    
    public int HouseID;
    public String HouseName;
    
    public String LoanCount;
    
    public int Count;
    public int Amount;
    public int BussinessType;
    public int TypeID;
    public String TypeName;
    
    public String PrecinctID;
    public String StatisticsType;
    public String IndexType;
    public String HouseType;
    
    public String BussinessID;
    public String BussinessName;
    
    

	public BHouseAnalysis() {
	    super();
		APICode = "12081";
	}

	public HashMap<String, Object> getReqData(String PrecinctID,String StatisticsType,String IndexType,String HouseType) {
		HashMap<String, Object> map = super.getReqData();
		map.put("PrecinctID", PrecinctID);
		map.put("StatisticsType", StatisticsType);
		map.put("IndexType", IndexType);
		map.put("HouseType", HouseType);
		return map;
	}
	
	 public HashMap<String, Object> getCalculationReqData(String PrecinctID,String BussinessType,String PageSize,String CurrentPage) {
	       // Assigned before the base map is taken; nothing sets it back to 12081, so a later
	       // getReqData call on this instance still finds 12059.
	       APICode = "12059";
	        HashMap<String, Object> map = super.getReqData();
	        map.put("PrecinctID", PrecinctID);
	        map.put("BussinessType", BussinessType);
	        map.put("PageSize", PageSize);
	        map.put("CurrentPage", CurrentPage);
	        return map;
	    }
	 
	 public HashMap<String, Object> getCalculationDetailReqData(String PrecinctID,String BussinessID,String BussinessType,String PageSize,String CurrentPage) {
	       // Same pattern with code 12060, adding the BussinessID key alongside the paging keys.
	       APICode = "12060";
	        HashMap<String, Object> map = super.getReqData();
	        map.put("PrecinctID", PrecinctID);
            map.put("BussinessID", BussinessID);
	        map.put("BussinessType", BussinessType);
	        map.put("PageSize", PageSize);
	        map.put("CurrentPage", CurrentPage);
	        return map;
	    }
	 
	 public int getBussinessID(){
	     // Null maps to 0; otherwise the text is parsed, so "15" gives 15 and a non-numeric value
	     // throws NumberFormatException.
	     if (BussinessID == null) {
            return 0;
        }else {
            return Integer.valueOf(BussinessID);
        }
	 }
	 
}
