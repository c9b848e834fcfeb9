/*
 * Builds upload URLs and request maps for file, recording, house picture and contract file
 * transfers. Each URL method makes a fresh random UUID file name, so every call returns a
 * different URL and the caller must keep the one it uploads to. Request methods that change
 * APICode leave it changed on this object, so the code that is read afterwards is whichever was
 * set last.
 */
package com.brirador.agent.data.bean;

import com.brirador.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class B_UploadHead extends  BBase{
	public int UploadFile;
	public int BusinessFlag;
	public String FilePath;
	public String FileName;
	public int FileID;

	/**
	 * UploadFile 1 and an empty FileName are the defaults, while BusinessFlag and FileID stay 0
	 * and FilePath stays null until set.
	 */
	public  B_UploadHead(){
		UploadFile = 1;
		FileName = "";
		APICode = "9009";
	}

	public HashMap<String, Object> getUploadReqData() {

		HashMap<String, Object> datas = super.getReqData();

		return datas;
	}

	/**
	 * Reads UploadFile, BusinessFlag, FilePath and FileID from the fields, so set them first; the
	 * other builders fix UploadFile 1 and BusinessFlag 2.
	 */
	public  String getUrl()
	{
        String imageName = java.util.UUID.randomUUID().toString();

		return String.format("%s?UploadFile=%s&BusinessFlag=%s&FilePath=%s&FileName=%s.png&FileID=%s",
                LocalStoreSingleton.ServerUrl,
                UploadFile,
                BusinessFlag,
                FilePath,
                imageName,
                FileID);
	}

	/**
	 * fileLen goes out as FileLength in place of FileID, and the name always ends in .mp3.
	 */
	public  String getVoiceRecordUrl(String fileLen)
	{
        //客服录音文件名后缀为mp3
        //sip客服的录音文件编号，不能含引号（"）、$、&、+,:;=?@<>[]{}|\`#等字符
        String recordName =  java.util.UUID.randomUUID().toString();

		String url = String.format("%s?UploadFile=%s&BusinessFlag=%s&FilePath=%s&FileName=%s.mp3&FileLength=%s",
                LocalStoreSingleton.ServerUrl,
                1,
                2,
                "upload/SalesTrack",
                recordName,
                fileLen);

		return url;
	}

	public  String getPicUrl(String fileLen)
	{
        String recordName =  java.util.UUID.randomUUID().toString();

        String url = String.format("%s?UploadFile=%s&BusinessFlag=%s&FilePath=%s&FileName=%s.png&FileLength=%s",
                LocalStoreSingleton.ServerUrl,
                1,
                2,
                "upload/SalesTrack",
                recordName,
                fileLen);

		return url;
	}


	/**
	 * Switches this object to API code 12097 and adds HouseID.
	 */
	public HashMap<String, Object> getHouseRoomUploadReqData(String houseId) {
        APICode = "12097";
		HashMap<String, Object> datas = super.getReqData();

        datas.put("HouseID", houseId);

		return datas;
	}

	/**
	 * The path is upload/House/ plus houseId, while FileID still comes from the field.
	 */
	public  String getHouseRoomRealPictureUrl(String houseId)
	{
        String pictureName =  java.util.UUID.randomUUID().toString();

        String url = String.format("%s?UploadFile=%s&BusinessFlag=%s&FilePath=%s&FileName=%s.png&FileID=%s",
                LocalStoreSingleton.ServerUrl,
                1,
                2,
                "upload/House/"+houseId,
                pictureName,
                FileID);

		return url;
	}

    /**
     * Also stores the generated name plus .png in FileName, so afterwards the field matches the
     * name in the URL; fileId goes out as FileID.
     */
    public  String getContractFilePictureUrl(String fileId)
    {
        String pictureName =  java.util.UUID.randomUUID().toString();

        FileName = pictureName + ".png";

        String url = String.format("%s?UploadFile=%s&BusinessFlag=%s&FilePath=%s&FileName=%s.png&FileID=%s&UserID=%s",
                LocalStoreSingleton.ServerUrl,
                1,
                2,
                "upload/Contract",
                pictureName,
                fileId,
                LocalStoreSingleton.getInstance().UserId);

        return url;
    }

    public HashMap<String, Object> getDeleteContractFileWithNoSaveReqData() {
        APICode = "12068";

        HashMap<String, Object> datas = super.getReqData();

        return datas;
    }

    public HashMap<String, Object> getDeleteContractFileReqData(String id) {
        APICode = "12069";

        HashMap<String, Object> datas = super.getReqData();

        datas.put("ID", id);

        return datas;
    }

    /**
     * Uses the same code 12069 as the one-argument version but sends the id as FileID together
     * with FileName instead of as ID.
     */
    public HashMap<String, Object> getDeleteContractFileReqData(String id,String fileName) {
        APICode = "12069";

        HashMap<String, Object> datas = super.getReqData();

        datas.put("FileID", id);
        datas.put("FileName", fileName);

        return datas;
    }
}
