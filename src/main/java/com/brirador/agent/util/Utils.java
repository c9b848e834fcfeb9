package com.brirador.agent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.brirador.agent.application.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

public class Utils {

	private static final String PREFS = "Acitivity";

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A stored setting, or "" when there is none. */
	public static String getData(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setData(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * Stores the device's id as "mac_address", which LocalStoreSingleton.getMacAddress reads: the
	 * WLAN MAC where the system gives it, else the Android id.
	 */
	public static String getMacAddress(Context context) {
		String address = null;
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				address = info.getMacAddress();
			}
		}
		if (address == null || address.equals("02:00:00:00:00:00")) {
			address = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (address == null) {
			address = "";
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString("mac_address", address);
		editor.commit();
		return address;
	}

	/** The zodiac sign of a birthday. */
	public static String getConstellation(int month, int day) {
		String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
				"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
		// The first day of the next sign, for each month.
		int[] edgeDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
		if (month < 1 || month > 12) {
			return "";
		}
		return day < edgeDays[month - 1] ? names[month - 1] : names[month];
	}

	/** value rounded half up to scale decimals, as text. */
	public static String getRound(double value, int scale) {
		return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** The file path behind a gallery pick. */
	public static String getRealPathFromURI(Context context, Uri uri) {
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		if (path == null && "file".equals(uri.getScheme())) {
			path = uri.getPath();
		}
		return path;
	}

	/**
	 * Writes a down-sampled JPEG copy of the picture before upload and returns its path. Throws when
	 * the picture can't be read, so the caller skips the upload.
	 */
	public static String doImageCompression(String path) throws Exception {
		Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(null, path);
		File dir = new File(Constants.CACHE_PIC);
		dir.mkdirs();
		File out = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream stream = new FileOutputStream(out);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
		} finally {
			stream.close();
		}
		return out.getPath();
	}

	/** Draws the view into a PNG file and returns its path. */
	public static String getImagePathByView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File(Constants.CACHE_PIC);
		dir.mkdirs();
		File out = new File(dir, "share_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream stream = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.close();
		} catch (Exception e) {
			return "";
		}
		return out.getPath();
	}
}
