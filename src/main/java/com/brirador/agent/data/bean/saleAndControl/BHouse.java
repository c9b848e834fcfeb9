/*
 * Holds one node of a house tree and builds the request map for API code 6, which asks for one
 * level of a project's houses; nodes link downward through a children list that addChild fills.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BHouse extends BBase {

	public enum HOUSE_TYPE {
		COMMUNITY, 
		GROUP, 
		BUILDING, 
		UNIT, 
		ROOM, 
		VILLA,
		LINEROOM,
		STOREROOM,
		LOT, 
		PARK, 
		CARAREA, 
		EMPTY,
		BIKEAREA,
		ADAREA,
		TV
		};

	
	public int HouseID;
	public String HouseName;
	public int Reskind;
	public int ParentID;
	public int BelongFloor;
	public int Layer;
	public String AncestorName;
	public int IsAllSaled;
	public int SaledCount;
	public int UnSaledCount;
	public int HasChildren;
	public List<BHouse> children;

	public static final int NONE = -1;

	public BHouse() {
		super();
		APICode = "6";
	}

	public HashMap<String, Object> getReqData(String precinctID, int level) {
		HashMap<String, Object> map = super.getReqData();
		// Concatenating with "" turns a null precinctID into the text "null" instead of a null
		// value.
		map.put("ProjectID", "" + precinctID);
		map.put("Level", String.format("%d", level));
		return map;
	}

	public void addChild(BHouse house){
		// children stays null until the first child is added, so readers must check for null
		// before iterating.
		if (children == null){
			children = new ArrayList<>();
		}
		children.add(house);
	}
}
