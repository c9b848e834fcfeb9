/*
 * Receives push broadcasts and branches on the integer "action" extra. For the pass-through data
 * action it decodes the payload bytes, hands the whole string to BriradorNotify.DoNotify and logs
 * the eleventh "§"-separated field. For the client-id action it stores the id through
 * LocalStoreSingleton.
 */
package com.brirador.agent.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brirador.agent.application.BriradorNotify;
import com.brirador.agent.helper.LocalStoreSingleton;

/**
 * 个推
 *
 */
public class PushReceiver extends BroadcastReceiver {
	private final String TAG = "PushReceiver";
	NotificationManager mn = null;
	Notification notification = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			Log.d(TAG, "onReceive() action=" + bundle.getInt("action"));
			switch (bundle.getInt("action")) {
				case 10001 :// 透传数据
					byte[] payload = bundle.getByteArray("payload");
					if (payload != null) {
						// No charset is given, so the bytes are decoded with the platform default
						// charset.
						String data = new String(payload);
						String [] bData = data.split("§");
						Log.d(TAG, "onReceive() data=" + data );
						BriradorNotify.DoNotify(context, data);
						// A payload with fewer than 11 fields skips this log; for example, "a§b"
						// splits into only 2.
						if(bData.length>= 11){
							Log.d(TAG, "onReceive() bData="+bData[10]);
						}
						
					}
					break;
				case 10002 :// cid
					String cid = bundle.getString("clientid");
					Log.d(TAG, cid);
					LocalStoreSingleton.getInstance().storePushClientID(cid);
					break;
				case 10006 :

					break;
				default :
					break;
			}

		} catch (Exception e) {
			Log.e(TAG, "error=" + e);
		}
	}
}
