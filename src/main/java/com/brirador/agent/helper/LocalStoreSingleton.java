/*
 * Keeps the signed-in user's session and local settings in one process-wide object, backed by a
 * SharedPreferences file and a SQLite database opened through DatabaseHelper. perLoadInfo must run
 * first: it opens both stores, may replace the server address with a saved one, loads or seeds the
 * single UserInfo row, and reads the cached precinct city fields. Methods that touch share or db
 * throw NullPointerException if called before it. The account, password and token are stored
 * AES-encrypted with ServerKey, and the user row is mirrored between the public fields and the
 * UserInfo table. Parameter-type lists and per-type search history are also cached in local
 * tables.
 */
package com.brirador.agent.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brirador.agent.application.AppConfig;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.agent.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalStoreSingleton {
	/**
	 * Created lazily by getInstance; the synchronized getter keeps two threads from each building
	 * an instance.
	 */
	private static LocalStoreSingleton instance = null;
	
	/**
	 * ServerUrl is built from this root once, at class load, so assigning Server_ROOT later does
	 * not change ServerUrl; perLoadInfo sets both together for that reason.
	 */
	public static String Server_ROOT = AppConfig.Server_ROOT;	
	
	public static String ServerUrl = Server_ROOT + "newseeserver.aspx";
	/**
	 * The same value is used to encrypt in the store methods and to decrypt in the getters, so it
	 * must not change between a store call and the matching get call.
	 */
	public static String ServerKey = "01234567890123456789012345678901";
		
	public static int Fetch_PageSize = 20;
	public static int Rank_Fetch_PageSize = 10;
	public static final String NO_PRECINCT_SELECT_DEFAULT = "示例物业";

	public static final boolean IS_UPLOAD_EXCEPTION_TO_PGY = true;
	public static final boolean IS_ENABLE_SERVER_SWITCH = true;
	public static final boolean IS_WRITE_EXCEPTION_TO_FILE = false;

	public static final String WeChat_App_ID = "YOUR_WECHAT_APP_ID";
	
	private final String TAG = "LocalStoreSingleton";

	/**
	 * These fields mirror the one UserInfo row; UserId above zero is what isLogin treats as signed
	 * in.
	 */
	public String Account; 
	public int UserId;
	public int AppRoleID;
	public int PrecinctID;
	public String PrecinctName;
	
	public String PrecinctPicUrl = "";
	public String Baidu_LatLng = "";
	public String PrecinctCityID;
	public String PrecinctCityName;
	
	public String PrecinctPicUrlTemp;
	public String Baidu_LatLngTemp;
	public String PrecinctCityIDTemp;
	public String PrecinctCityNameTemp;
	
	/**
	 * Stays null until perLoadInfo runs.
	 */
	private SharedPreferences share = null;
	
	public SQLiteDatabase db = null;
	public String AppVersionName;
	
	private LocalStoreSingleton()
	{
	}
	
	public static synchronized LocalStoreSingleton getInstance()
	{
		 if(instance == null){
				instance = new LocalStoreSingleton();
	     }
		return instance;
	}
	
	public void perLoadInfo(Context context)
	{
		// The preference file name must stay exactly as written, or every value stored under it is
		// no longer found.
		share=context.getSharedPreferences("Acitivity", Context.MODE_PRIVATE);
		// Although opened through getReadableDatabase, this handle is also used below for inserts,
		// updates and deletes.
		db = new DatabaseHelper(context).getReadableDatabase();
		
		String url = Utils.getData(context, "ServerUrl");
		
		// An empty saved URL keeps the built-in defaults; otherwise both the URL and the root are
		// taken from saved data so they stay in step.
		if(!url.equals("")){
			ServerUrl = url;
			Server_ROOT = Utils.getData(context, "Server_ROOT");
		}
		
		Log.d(TAG, "perLoadInfo LocalStoreSingleton.ServerUrl=" + ServerUrl);
		
		//Init MacAddress 
		Utils.getMacAddress(context);

		// UserInfo is treated as a one-row table: only the first row is read, and an empty table
		// gets a blank row with zero ids, so the later update calls with no where clause have a
		// row to change.
		Cursor cursor = db.rawQuery("select * from UserInfo",null);
		
		if(cursor.moveToFirst()){
			Account = cursor.getString(cursor.getColumnIndex("Account"));
			UserId = cursor.getInt(cursor.getColumnIndex("UserId"));
			AppRoleID = cursor.getInt(cursor.getColumnIndex("AppRoleID"));
			PrecinctID = cursor.getInt(cursor.getColumnIndex("PrecinctID"));
			PrecinctName = cursor.getString(cursor.getColumnIndex("PrecinctName"));
		}else{
			ContentValues cv = new ContentValues();
			
			cv.put("Account", "");
	        cv.put("UserId", "0");
	        cv.put("AppRoleID", "0");
	        cv.put("PrecinctID", "0");
	        cv.put("PrecinctName", "");
	        db.insert("UserInfo", null, cv);
		}
		
		cursor.close();
		
		getMyLocation();
		
		// Fills the city fields, using "0" and a fixed city name when nothing was stored.
		getPrecinctCityInfo();
	}
	
	public boolean isLogin() {
		// Seeded rows and logout both leave UserId at 0, so both count as signed out.
		if(UserId>0)
			return true;
		return false;
	}
	
	public String getExtID(){
		// Returns "2015" until updateExtID has stored a value.
		return share.getString("ExtID", "2015");
	}
	public void updateExtID(String extID){
		SharedPreferences.Editor localEditor=share.edit();
		localEditor.putString("ExtID", extID);
		localEditor.commit();
	}

	public String getUserAccount(){
		// An empty stored value returns "" without decrypting; any decryption exception is logged
		// and also yields "", so callers cannot tell a failure from an absent value.
		if(share.getString("UserAccount", "").isEmpty()){
			return "";
		}
		else{
			String account = "";
			try {
				account = AESHelper.decrypt(share.getString("UserAccount", ""),ServerKey);
			} catch (Exception e) {
				Log.e("UserAccount", e.getMessage());
			}
			return account;
		}
		
	}
	
	/**
	 * Same empty check and decrypt-or-empty handling as getUserAccount.
	 */
	public String getUserPwd() {
		if(share.getString("UserPassword", "").isEmpty()){
			return "";
		}
		else{
			String pwd = "";
			try {
				pwd = AESHelper.decrypt(share.getString("UserPassword", ""),ServerKey);
			} catch (Exception e) {
				Log.e("UserPassword", e.getMessage());
			}
			return pwd;
		}
	}
	
	/**
	 * Same empty check and decrypt-or-empty handling as getUserAccount.
	 */
	public String getUserToken() {
		if(share.getString("UserToken", "").isEmpty()){
			return "";
		}
		else{
			String token = "";
			try {
				token = AESHelper.decrypt(share.getString("UserToken", ""),ServerKey);
			} catch (Exception e) {
				Log.e("UserToken", e.getMessage());
			}
			return token;
		}
	}
	
	public void storeLoginUserInfo( String userAccount,String userPwd){
		
		SharedPreferences.Editor localEditor=share.edit();
		// commit writes synchronously, so the encrypted values are on disk when this returns.
		localEditor.putString("UserAccount", AESHelper.encrypt(userAccount,ServerKey));
		localEditor.putString("UserPassword",AESHelper.encrypt(userPwd,ServerKey));
		localEditor.commit();
	}
	
	public void storeLoginUserToken(String token){
		SharedPreferences.Editor localEditor=share.edit();
		localEditor.putString("UserToken", AESHelper.encrypt(token,ServerKey));
		localEditor.commit();
	}
	
	public void storeLoginHeadPicUrl(String headPicUrl){
		SharedPreferences.Editor localEditor=share.edit();
		localEditor.putString("HeadPicUrl", headPicUrl);
		localEditor.commit();
	}
	
	public String getHeadPicUrl() {
		String headPicUrl = share.getString("HeadPicUrl", "");
		if(headPicUrl.isEmpty())
			return "";
		return headPicUrl;
	}
	
	
	/**
	 * The fields are set first, then every UserInfo row is updated. If no row existed (ret 0), a
	 * blank row is inserted and the same update repeated, so the table ends with this account's
	 * values. Name and phone go to preferences, not the table.
	 */
	public void updateUserInfo(BAccountLogin accountBean){
		this.Account = accountBean.Account;
		this.UserId = accountBean.UserId;
		this.AppRoleID = accountBean.AppRoleID;
		this.PrecinctID = accountBean.PrecinctID;
		this.PrecinctName = accountBean.PrecinctName;
		
		ContentValues cv = new ContentValues();
        cv.put("Account", accountBean.Account);
        cv.put("UserId", accountBean.UserId);
        cv.put("AppRoleID", accountBean.AppRoleID);
        cv.put("PrecinctID", accountBean.PrecinctID); 
        cv.put("PrecinctName", accountBean.PrecinctName);  
        
        int ret = db.update("UserInfo", cv, null, null);
        if(ret == 0)
        {
        	ContentValues cv2 = new ContentValues();
        	
        	cv2.put("Account", "");
        	cv2.put("UserId", "0");
        	cv2.put("AppRoleID", "0");
        	cv2.put("PrecinctID", "");
        	cv2.put("PrecinctName", "");
	        db.insert("UserInfo", null, cv2);
	        
	        db.update("UserInfo", cv, null, null);	       
        }
        
        storeUserName(accountBean.UserName,accountBean.MobilePhone);
	}
	
	/**
	 * No insert fallback here, so this relies on the row seeded by perLoadInfo; with an empty
	 * table only the fields change.
	 */
	public void updatePrecinctID(int precinctID, String precinctName){
		this.PrecinctID = precinctID;
		this.PrecinctName = precinctName;
		
		ContentValues cv = new ContentValues();
        cv.put("PrecinctID", precinctID); 
        cv.put("PrecinctName", precinctName); 
 
        db.update("UserInfo", cv, null, null);        
	}
	
	public void storeUserName(String userName, String phone){
		SharedPreferences.Editor localEditor=share.edit();
		localEditor.putString("UserName", userName);
		localEditor.putString("MobilePhone",phone);
		localEditor.commit();
	}
	
	public String getUserName(){
		String userName = share.getString("UserName", "");
		if(userName.isEmpty())
			return "";
		
		return userName;
	}
	
	
	public String getMobilePhone(){
		String phone = share.getString("MobilePhone", "");
		if(phone.isEmpty())
			return "未设置手机账号";
		
		return phone;	
	}
	
	public void storePushClientID(String cid){
		SharedPreferences.Editor localEditor=share.edit();
		localEditor.putString("PushClientID",cid);
		localEditor.commit();
	}
	
	public String getPushClientID(){
		return share.getString("PushClientID", "");
	}
	
	//获取当前设备号
	public String getMacAddress(){
		// With no stored value, a fixed message is returned rather than "".
		String address = share.getString("mac_address", "");
		if(address.length() == 0)
			return "未取得该手机的设备号";
		
		return address;
	}
	
	public String getMyLocation(){
		// Returns the built-in coordinate string until storeMyLocation saves one.
		return share.getString("MyLocation", "120.117704,30.290451");
	}
	
	public void storeMyLocation(String location){
		SharedPreferences.Editor localEditor=share.edit();
		localEditor.putString("MyLocation",location);
		localEditor.commit();
	}
	
	public void getPrecinctCityInfo(){
		PrecinctCityID = share.getString("PrecinctCityID", "0");
		PrecinctCityName = share.getString("PrecinctCityName", "杭州");
		PrecinctPicUrl = share.getString("PrecinctPicUrl", "");
		Baidu_LatLng = share.getString("Baidu_LatLng", "");
	}
	
	/**
	 * The parameters share the field names, so the this. prefix is what writes the fields.
	 */
	public void storePrecinctCityInfo(String PrecinctCityID,String PrecinctCityName, String PrecinctPicUrl,String Baidu_LatLng) {
		 Log.d(TAG, "storePrecinctCityInfo PrecinctCityID=" + PrecinctCityID + " &PrecinctCityName===" + PrecinctCityName+" &PrecinctPicUrl===" + PrecinctPicUrl + " &Baidu_LatLng===" + Baidu_LatLng);
		
		this.PrecinctPicUrl = PrecinctPicUrl;
		this.Baidu_LatLng = Baidu_LatLng;
		this.PrecinctCityID = PrecinctCityID;
		this.PrecinctCityName = PrecinctCityName;
		
		SharedPreferences.Editor localEditor=share.edit();
		localEditor.putString("PrecinctCityID",PrecinctCityID);
		localEditor.putString("PrecinctCityName", PrecinctCityName);
		localEditor.putString("PrecinctPicUrl", PrecinctPicUrl);
		localEditor.putString("Baidu_LatLng", Baidu_LatLng);
		localEditor.commit();
	}
	
	/**
	 * The fields are cleared first because cv is built from them, writing blanks and zeros to the
	 * row. Token, head picture URL, name and phone are cleared, but the stored account and
	 * password are kept. Both cache tables are emptied and the cached head picture file is deleted
	 * if present.
	 */
	public void logout(){
		
		this.Account = ""; 
		this.UserId = 0;
		this.AppRoleID = 0;
		this.PrecinctID = 0;
		this.PrecinctName = "";
		
		this.storeLoginUserToken("");
		this.storeLoginHeadPicUrl("");
		this.storeUserName("", "");
		
		ContentValues cv = new ContentValues();
		
		cv.put("Account", Account);
		cv.put("UserId", UserId);
		cv.put("AppRoleID", AppRoleID);
		cv.put("PrecinctID", PrecinctID);  
		cv.put("PrecinctName", PrecinctName);  
        
        db.update("UserInfo", cv, null, null);

        //退出登录需要清楚一部分缓存//
        db.delete("ParamType_CacheInfo", null,null);
        db.delete("Search_History", null,null);
        //删除头像
        String headPicName =  Constants.CACHE_PIC + "/touxiang.png";
        File file = new File(headPicName);
        if (file.exists()) {
            file.delete();
        }
	}
	
	/**
	 * Groups items by ParamTypeID in first-seen order, skipping null ids, so those items are never
	 * stored. Example: input A1, B1, A2 gives ids [A, B] and groups [[A1, A2], [B1]]. Each listed
	 * id's old rows are then deleted before the groups are inserted, so types absent from the
	 * input keep their cached rows.
	 */
	public void storeParamTypeToNative(List<B_ParamType> paramtypeInfo){
		List<List<B_ParamType>> allList = new ArrayList<List<B_ParamType>>();
		List<String> paramTypeIdList = new ArrayList<String>(); //记录paramTypeId,类型去重
		
		for (int i = 0; i < paramtypeInfo.size(); i++) {
			String paramTypeID = paramtypeInfo.get(i).ParamTypeID;
			
			if(paramTypeID != null && !paramTypeIdList.contains(paramTypeID)){
				paramTypeIdList.add(paramTypeID);
				
				List<B_ParamType> sameParamTypeIdList = new ArrayList<B_ParamType>(); //同一paramTypeId的所有项
				
				for (int j = 0; j < paramtypeInfo.size(); j++) {
					B_ParamType item = paramtypeInfo.get(j);
					if(item.ParamTypeID != null && paramTypeID.equals(item.ParamTypeID))
						sameParamTypeIdList.add(item);
				}
				
				allList.add(sameParamTypeIdList);
			}
		}
		
		for (int i = 0; i < paramTypeIdList.size(); i++) {
			String delParamTypeIDStr = paramTypeIdList.get(i);
			
			//清除以前缓存的该paramTypeID的值
			db.delete("ParamType_CacheInfo", "ParamTypeID=?",new String[]{delParamTypeIDStr});
		}
		
		//重新插入新的同类值
		for (int a = 0; a < allList.size(); a++) {
			List<B_ParamType> sameParamTypeIdList = allList.get(a);

			for(int i = 0; i < sameParamTypeIdList.size(); i++){
				B_ParamType insertModel = sameParamTypeIdList.get(i);
				
				// Positional insert: the six values must stay in the table's column order.
				db.execSQL("INSERT INTO ParamType_CacheInfo VALUES (?, ?, ?, ?, ?, ?)", 
						new Object[]{insertModel.ParamTypeID, 
									 insertModel.ParamFlagName,
									 insertModel.ParamFlag,
									 insertModel.OrderID,
									 insertModel.ParamValueName,
									 insertModel.ParamValue});
			}
		}
	}
	
	/**
	 * With isExactlyQuery false, paramValueName is ignored and all rows of the type are returned;
	 * rows are sorted by OrderID, and the result is an empty list when nothing matches.
	 */
	public List<B_ParamType> getParamTypeFromNative(String paramTypeID, String paramValueName, boolean isExactlyQuery){
		
		Cursor cursor = null;
		
		if(isExactlyQuery){
			cursor = db.rawQuery("SELECT * FROM ParamType_CacheInfo WHERE ParamTypeID = ? and ParamValueName = ? order by OrderID ASC", new String[]{paramTypeID,paramValueName});
		}else{
			cursor = db.rawQuery("SELECT * FROM ParamType_CacheInfo WHERE ParamTypeID = ? order by OrderID ASC", new String[]{paramTypeID});
		}
		
		List<B_ParamType> list = new ArrayList<B_ParamType>();
		
		while(cursor.moveToNext()){
			B_ParamType model = new B_ParamType();
			model.ParamTypeID = cursor.getString(cursor.getColumnIndex("ParamTypeID"));
			model.ParamFlagName = cursor.getString(cursor.getColumnIndex("ParamFlagName"));
			model.ParamFlag = cursor.getString(cursor.getColumnIndex("ParamFlag"));
			model.OrderID = cursor.getInt(cursor.getColumnIndex("OrderID"));
			model.ParamValueName = cursor.getString(cursor.getColumnIndex("ParamValueName"));
			model.ParamValue = cursor.getString(cursor.getColumnIndex("ParamValue"));
			
			list.add(model);
		}
		
		cursor.close();
		
		return list;
	}
	
	/** CreateAt as text that sorts in time order, so getSearchHistory's order by gives the newest first. */
	private static final SimpleDateFormat HISTORY_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	/**
	 * @param content 内容
	 * @param type 类型
	 */
	public void addSearchHistory(String content, int type){
	     // Works as an upsert: a content already stored for this type only gets its CreateAt
	     // refreshed, so the same search never appears twice in the history.
	     Cursor cursor=db.rawQuery("SELECT Content FROM Search_History WHERE Content = ? and Type = ? ",new String[]{content,Integer.toString(type)});
	     if(cursor.moveToFirst()){
	    	 Date date = new Date();
	    	 db.execSQL("Update Search_History set CreateAt = ? where Content = ? and type = ? ", new Object[]{HISTORY_TIME.format(date),content,type});
	     }else{
	    	 Date date = new Date();
	    	 db.execSQL("INSERT INTO Search_History VALUES (?,?, ?)", new Object[]{content,Integer.toString(type),HISTORY_TIME.format(date)});
	     }
	     cursor.close();
	}
	
	public List<String> getSearchHistory(int type){
		 // limit 0,10 skips none and returns at most ten entries, newest first by CreateAt.
		 Cursor cursor=db.rawQuery("SELECT Content FROM Search_History where Type = ? order by CreateAt desc limit 0,10;",new String[]{Integer.toString(type)});
		 List<String> list = new ArrayList<String>();
			
		 while(cursor.moveToNext()){
			list.add(cursor.getString(cursor.getColumnIndex("Content")));
		 }
		 		 
		 cursor.close();
		 return list;
	}
}
