package com.brirador.agent.application;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

public class Constants {

	/** Names of the servers offered by the login screen's hidden switch, keyed "1".."n". */
	public static final Map<String, String> ALL_DEBUG_SERVER_ROOT = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put("1", "测试版本-hznewsee:89");
			put("2", "蓝城正式地址");
			put("3", "测试地址");
			put("4", "测试地址1062");
			put("5", "绿城正式地址");
			put("6", "圣奥正式地址");
			put("7", "47.98.156.11");
		}
	};

	/** External storage root, ending in "/". */
	public static final String PARENT_PATH = Environment.getExternalStorageDirectory().getPath() + "/";

	/** Folder of cached pictures (the avatar), without a trailing "/"; GlobalApplication creates it. */
	public static final String CACHE_PIC = PARENT_PATH + "BriraDor/CachePic";

	/** Socket timeout of file uploads, in ms. */
	public static final int HTTP_OUT_TIME = 60 * 1000;

	/** Window size in px, set by GlobalApplication at start. */
	public static int WINDOWS_HEIGHT_PX = 1920;
	public static int WINDOWS_WIDTH_PX = 1080;
}
