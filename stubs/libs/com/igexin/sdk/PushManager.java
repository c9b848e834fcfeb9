// Stand-in for the Getui push SDK's PushManager (2.x): a singleton; initialize(Context) starts
// the "push service", which here only remembers the context and makes a client id (32 random hex
// digits, kept in memory); getClientid returns it, or null before initialize.
package com.igexin.sdk;

import android.content.Context;

import java.security.SecureRandom;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private String clientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        this.context = context;
        if (clientId == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            clientId = hex.toString();
        }
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }
}
