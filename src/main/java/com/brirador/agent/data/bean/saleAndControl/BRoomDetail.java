/*
 * Holds one room's sales detail and pictures and builds request maps for three API calls. Code 12
 * for the detail is set in the constructor. The view and mortgage-calculator counter builders
 * overwrite APICode with 12041 and 12042 on the instance before taking the base map.
 */
package com.brirador.agent.data.bean.saleAndControl;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

public class BRoomDetail extends BBase {

    public int HouseID;

    public String HousePrice;

    public String HouseName;

    public String HouseTypeURL;

    public String PattenName;

    public String FloorSpace;

    public String SalesArea;

    public String ApportionArea;

    public String BuildingArea;

    public String RoomStatusName;

    public String RoomStatus;

    public String AncestorName;

    public String HousePicSize;

    public String FloorPicSize;

    public List<BRoomDetailStateDiagramPic> lsHousePic;

    public int SaleMode;

    public String BuildingPrice;

    public String GiftArea;

    public String TotalSum;

    public String CustomerName;

    public String UserName;

    public String OpDate;

    public String IDNumber;

    public String LoanCount;

    public String ContractID; // 合同id

    public int ViewCount; // 查看次数

    /**
     * Indexed by SaleMode, so only the values 0 to 3 are valid.
     */
    private String[] SaleModeList = {
            "无",
            "建筑面积",
            "套内面积",
            "按套(个)" };

    public BRoomDetail() {
        super();
        APICode = "12";
    }

    public HashMap<String, Object> getReqData(int houseID) {
        HashMap<String, Object> map = super.getReqData();
        map.put("HouseID", String.format("%d", houseID));
        return map;
    }

    public HashMap<String, Object> setRoomDetailSeeCountReqData(int houseID) {
        // The code stays 12041 afterward because getReqData(int) does not restore 12, so build the
        // detail request before either counter request on a shared instance.
        APICode = "12041";
        HashMap<String, Object> map = super.getReqData();
        map.put("HouseID", String.format("%d", houseID));
        return map;
    }

    public HashMap<String, Object> setRoomMortgageCalculatorCountReqData(int houseID) {
        APICode = "12042";
        HashMap<String, Object> map = super.getReqData();
        map.put("HouseID", String.format("%d", houseID));
        return map;
    }

    public String getSaleMode() {
        // A SaleMode of 2 picks the third entry; a value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return SaleModeList[SaleMode];
    }

    public String getRoomStatusName() {
        // Null is replaced by an empty string and stored, so this getter never returns null.
        if (RoomStatusName == null) {
            RoomStatusName = "";
        }
        return RoomStatusName;
    }

}
