/*
 * Holds one node's detail for API code 7, with a child list, and turns the server's room status
 * colour and floor text into values the UI can use. getCellColor parses a four-part colour text
 * into an Android colour int. getBelongFloor turns the floor text into an int and writes the
 * normalised text back into BelongFloor.
 */
package com.brirador.agent.data.bean.saleAndControl;

import android.graphics.Color;
import android.text.TextUtils;

import com.brirador.agent.data.bean.BBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BHouseDetail extends BBase {
    public int HouseID;
    public int Reskind;
    public String ResName;
    public String HouseShortName;
    public String AncestorName;
    public String DeepestNode;
    public String Level;
    public String AncestorID;
    public String HouseName;
    public int SecDeepestNode;
    public String RoomStatusName;
    public String RoomStatus;
    public String RoomStatusColor;
    public String BllId;// 楼栋id
    public String BllName;// 楼栋名称
    public String BllUserId;// 楼栋userid
    public String OrderStr;
    public String HousePrice;
    public String FloorSpace;
    public String SalesArea;
    public String TotalSum;
    public String BelongFloor;
    public String Owner;
    public String ContractID;
    

    public List<BHouseDetail> lsChild;

    public BHouseDetail() {
        super();
        APICode = "7";
    }

    public HashMap<String, Object> getReqData(int houseID) {
        HashMap<String, Object> map = super.getReqData();
        map.put("HouseID", String.format("%d", houseID));
        return map;
    }

    public int getCellColor() {
        if (RoomStatusColor == null || TextUtils.isEmpty(RoomStatusColor)) {
            return Color.WHITE;
        }
        // Drops the first and last characters and splits the rest on commas, so "[255,0,0,128]"
        // gives four parts; the text needs at least two characters and each part must be a bare
        // integer, or substring or parseInt throws.
        String rawRGB[] = RoomStatusColor.substring(1, RoomStatusColor.length() - 1).split(",");
        if (rawRGB.length == 4) {
            int r = Integer.parseInt(rawRGB[0]);
            int g = Integer.parseInt(rawRGB[1]);
            int b = Integer.parseInt(rawRGB[2]);
            int a = Integer.parseInt(rawRGB[3]);
            // The fourth part is the alpha, so the example above yields argb(128, 255, 0, 0).
            int rsl = Color.argb(a, r, g, b);
            return rsl;
        }
        // Any part count other than four falls back to white, the same result as an empty value.
        return Color.WHITE;
    }

    public int getCellColor(int alpha) {
        if (RoomStatusColor == null || TextUtils.isEmpty(RoomStatusColor)) {
            return Color.WHITE;
        }
        String rawRGB[] = RoomStatusColor.substring(1, RoomStatusColor.length() - 1).split(",");
        // Four parts are still required even though the fourth is ignored in favour of the alpha
        // argument.
        if (rawRGB.length == 4) {
            int r = Integer.parseInt(rawRGB[0]);
            int g = Integer.parseInt(rawRGB[1]);
            int b = Integer.parseInt(rawRGB[2]);
            int rsl = Color.argb(alpha, r, g, b);
            return rsl;
        }
        return Color.WHITE;
    }
    
    
    public List<Integer> belongFloorList = new ArrayList<Integer>();
    public List<Integer> sameFloorRoomList = new ArrayList<Integer>();
    
    public int getBelongFloor(){
        try {
            // Missing floor text defaults to "1", and the field itself is overwritten, as it is
            // again by the strip below.
            if (BelongFloor == null || BelongFloor.length() == 0) {
                BelongFloor = "1";
            }
            // "12F" becomes "12"; a range such as "3-5" survives stripping, fails to parse, and
            // the catch returns 3 from the text before the dash.
            BelongFloor = removeLetter(BelongFloor);
            return Integer.parseInt(BelongFloor);
        } catch (Exception e) {
            // This second parse can itself fail, for example when the value was made only of
            // letters; the empty-value default of 1 is then returned.
            try {
                return Integer.parseInt(BelongFloor.split("-")[0]);
            } catch (Exception ex) {
                return 1;
            }
        }
    }
   
   
    
    public static String removeLetter(String _str) { 
        String regEx="[a-zA-z]"; 
        Pattern p = Pattern.compile(regEx); 
        // Deletes every character the pattern matches, letters included, while digits and dashes
        // are kept.
        Matcher m = p.matcher(_str); 
        return m.replaceAll(""); 
    } 
    
}
