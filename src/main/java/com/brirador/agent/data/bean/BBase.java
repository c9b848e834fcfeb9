/*
 * Builds the parameter map that every request bean starts from. Account, user, role and precinct
 * are read from LocalStoreSingleton, not from this object's fields, and the numeric IDs are turned
 * into strings. Subclasses set APICode, which is not put in the map, and add their own keys.
 */
package com.brirador.agent.data.bean;

import com.brirador.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

//基础类
//来电 来访 即时通信 项目等类 都需要用到的一些参数
public class BBase {
	public String APICode;//服务代码
	public String Account;//用户名
	public int UserID;//用户ID
	public int AppRoleID;//移动角色ID
	public int PrecinctID;//当前选中的楼盘ID
	public String PrecinctName;//当前选中的楼盘名称
	public String LngLat;//当前地理坐标
	
	public HashMap<String, Object> getReqData(){
		HashMap<String, Object> datas = new HashMap<String, Object>();
		
		datas.put("Account", LocalStoreSingleton.getInstance().Account);
		datas.put("UserID", Integer.toString(LocalStoreSingleton.getInstance().UserId));
		datas.put("AppRoleID", Integer.toString(LocalStoreSingleton.getInstance().AppRoleID));
		datas.put("PrecinctID", Integer.toString(LocalStoreSingleton.getInstance().PrecinctID));
		
		// A null or empty location falls back to "0,0", so LngLat is always present.
		String lngLat = LocalStoreSingleton.getInstance().getMyLocation();
		if(lngLat != null && !lngLat.isEmpty()){
			datas.put("LngLat", lngLat);
		}else{
			datas.put("LngLat", "0,0");//组成以逗号分割的经纬度
		}
		datas.put("OS", "android");//客户端手机平台
		
		return datas;
	}
}
