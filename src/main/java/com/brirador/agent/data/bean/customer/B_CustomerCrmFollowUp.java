/*
 * Holds one follow-up record of a clue and builds its requests on the shared BBase map. The list
 * request sends the clue ID with page index and page size. The add request sends the visit
 * details, a voice file ID, position text and file type.
 */
package com.brirador.agent.data.bean.customer;

import com.brirador.agent.data.bean.BBase;

import java.util.HashMap;

public class B_CustomerCrmFollowUp extends BBase {

    public int ClueID;
    public int TrackID;//记录ID
    public String VisiteDate;//来访时间
    public String VisiteWayName;//来访方式名称
    public String VisiteWay;

    public String ActualTalkContent;//谈话内容
    public String VoiceFileID;
    public String VoiceFileUrl;
    public int VoiceFileLength;
    public int ReceptionUserID;
    public String ReceptionUserName;

    public String PageIndex;
    public String PageSize;
    public int FileType;//0 语音 1 图片 2 文字
    public String PositionDes;//地理位置名


    public  B_CustomerCrmFollowUp(){
        APICode = "12001";
    }

    /**
     * This request goes out with 12001 only if getReqDataAddFollowUp has not yet run on this
     * object, because that method leaves APICode at 12002.
     */
    public HashMap<String, Object> getReqData(String ClueID,String pageIndex,String pageSize) {

        HashMap<String, Object> datas = super.getReqData();
        datas.put("ClueID",ClueID);
        datas.put("PageIndex",pageIndex);//开始位置
        datas.put("PageSize",pageSize);//每页条数

        return datas;
    }

    public HashMap<String, Object> getReqDataAddFollowUp(String clueID,String visiteWay,String visiteDate,
                                                         String actualTalkContent,String voiceFileID,
                                                         String positionDes, int FileType) {

        APICode = "12002";

        HashMap<String, Object> datas = super.getReqData();
        datas.put("ClueID",clueID);
        datas.put("VisiteWay",visiteWay);
        datas.put("VisiteDate",visiteDate);
        datas.put("ActualTalkContent",actualTalkContent);
        datas.put("VoiceFileID",voiceFileID);
        datas.put("PositionDes",positionDes);
        // FileType goes in as an Integer, unlike the string values beside it.
        datas.put("FileType",FileType);



        return datas;
    }
}
