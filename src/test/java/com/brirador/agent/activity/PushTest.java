/*
 * Drives the app's push receiver by broadcasting the intent the push service sends, then reads
 * back what NotificationManager recorded. A pass-through message (action 10001) whose §-separated
 * payload reaches eleven fields shows the eleventh field as its text, under the app's label. Its
 * tap intent opens Launcher with the raw payload and the split fields. Other actions, a missing
 * extra or missing bytes post nothing, and action 10002 stores the client id. A payload with fewer
 * fields, or with an empty eleventh field, is shown whole.
 */
package com.brirador.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brirador.agent.AppTestCase;
import com.brirador.agent.helper.LocalStoreSingleton;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class PushTest extends AppTestCase {

    /**
     * Action string the receiver listens for; every broadcast here is sent with it to the app's
     * own package.
     */
    private static final String PUSH_ACTION = "com.igexin.sdk.action.brirador";

    @Test
    public void aPassThroughPayloadBecomesANotificationThatOpensTheApp() {
        String payload = "1§11§1001§3§1§0§2026-12-17§§§张三§客户张三已3天未跟进,请及时跟进";
        push(10001, payload);

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("客户张三已3天未跟进,请及时跟进", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Launcher.class.getName(), open.getComponent().getClassName());
        assertEquals(payload, open.getStringExtra("payload"));
        // Index 9 is the tenth field; the empty seventh and eighth fields still count, so the
        // split keeps empty fields.
        assertEquals("张三", open.getStringArrayExtra("payloadFields")[9]);
    }

    @Test
    public void onlyPayloadBroadcastsNotifyAndShortPayloadsShowWhole() {
        push(10002, null);                       // the client id, stored for the requests that send it
        assertEquals("0123456789abcdef0123456789abcdef", LocalStoreSingleton.getInstance().getPushClientID());
        push(10006, null);
        app.sendBroadcast(new Intent(PUSH_ACTION).setPackage(app.getPackageName())); // no extras at all
        push(10001, null);                       // a pass-through without its bytes
        // Idles the main looper again so that any notification from the extra-less broadcast would
        // be posted before the empty check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications().isEmpty());

        push(10001, "系统维护通知");               // fewer than eleven fields: the whole text
        push(10001, "0§1§2§3§4§5§6§7§8§9§§x");   // an empty eleventh field: the whole text too
        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        assertTrue(shown.stream().anyMatch(n -> "系统维护通知".equals(text(n))));
        assertTrue(shown.stream().anyMatch(n -> "0§1§2§3§4§5§6§7§8§9§§x".equals(text(n))));
    }

    /** Sends the broadcast the push service sends: extras "action" and, for 10001, "payload" bytes. */
    private void push(int action, String payload) {
        Intent intent = new Intent(PUSH_ACTION).setPackage(app.getPackageName());
        intent.putExtra("action", action);
        // The payload is sent as UTF-8 bytes, so the Chinese text assertions match only when the
        // receiver decodes them as UTF-8.
        if (action == 10001 && payload != null) intent.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        if (action == 10002) intent.putExtra("clientid", "0123456789abcdef0123456789abcdef");
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper; idling it lets the receiver finish before
        // the caller inspects notifications or the store.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        // Returns every notification recorded so far, so the counts include all pushes made
        // earlier in the same test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
