/*
 * Permissions already granted are filtered out first, so the system dialog only lists the missing
 * ones. The waiting listener sits in one static field, so a second request made before the first
 * is answered replaces the first listener, and that first listener is never called. startCall
 * places a call behind CALL_PHONE, and showTipsDialog leads the user to the app's settings page.
 */
package com.brirador.agent.helper;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer to one pending listener. The activity must
 * hand its onRequestPermissionsResult on to this class.
 */
public class PermissionHelper {

	private static final int REQUEST_CODE = 100;

	/**
	 * Set only while a system dialog is waiting for its result, and null otherwise.
	 */
	private static OnRequestPermissionListener pendingListener;

	public static void requestPermission(Activity activity, String[] permissions, OnRequestPermissionListener listener) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		// When nothing is missing, the listener is answered at once without a dialog, and any
		// pending listener is left as it is.
		if (missing.isEmpty()) {
			listener.onPermissionGranted();
			return;
		}
		pendingListener = listener;
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results with another request code, or with no pending listener, are ignored.
		if (requestCode != REQUEST_CODE || pendingListener == null) {
			return;
		}
		OnRequestPermissionListener listener = pendingListener;
		// The field is cleared before calling out, so a listener that starts a new request keeps
		// that new request's listener.
		pendingListener = null;
		// An empty result array, as when the request is cancelled, counts as denied.
		if (grantResults.length == 0) {
			listener.onPermissionDenied();
			return;
		}
		// One refusal denies the whole request: results [granted, denied] call onPermissionDenied
		// only.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				listener.onPermissionDenied();
				return;
			}
		}
		listener.onPermissionGranted();
	}

	/** Starts a call (ACTION_CALL), asking for CALL_PHONE first where it is not granted. */
	public static void startCall(final Activity activity, final Intent call) {
		requestPermission(activity, new String[]{Manifest.permission.CALL_PHONE}, new OnRequestPermissionListener() {
			@Override
			public void onPermissionGranted() {
				activity.startActivity(call);
			}

			@Override
			public void onPermissionDenied() {
				Toast.makeText(activity, "没有拨打电话权限", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Says why the permissions are needed and offers the app's settings page. */
	public static void showTipsDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("当前应用缺少必要权限,请在设置-应用-权限中打开所需权限后再登录。")
				.setNegativeButton("取消", null)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// The package: URI opens this app's own details page.
						intent.setData(Uri.parse("package:" + activity.getPackageName()));
						activity.startActivity(intent);
					}
				}).show();
	}

	public interface OnRequestPermissionListener {
		void onPermissionGranted();

		void onPermissionDenied();
	}
}
