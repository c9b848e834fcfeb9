/*
 * Splash screen that plays an animation on a guide image. 1200 ms after the animation ends, it
 * opens MainActivity for a logged-in user or LoginActivity otherwise, then finishes. While the
 * animation plays, it starts the push SDK and stores the client id if one is already there. For a
 * logged-in user it also sends a login-state upload and, when needed, a parameter-type request
 * through the base class's mHttpTask.
 */
package com.brirador.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.brirador.agent.R;
import com.brirador.agent.activity.userInfo.LoginActivity;
import com.brirador.agent.data.bean.B_LoginStateUpload;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.LocalStoreSingleton;

public class Launcher extends BaseActivity {

    private ImageView guideText;
    private final String TAG = "Launcher";

    private Animation guideTextAnim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.basic_activity_launcher);


        guideText = (ImageView) findViewById(R.id.guide_text);
        guideTextAnim = AnimationUtils.loadAnimation(this, R.anim.basic_guide_text_show);

        guideText.setVisibility(View.VISIBLE);
        guideText.startAnimation(guideTextAnim);

        guideTextAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Navigation waits for the animation to end and then for AUTO_HIDE_DELAY_MILLIS
                // more.
                delayedHide(AUTO_HIDE_DELAY_MILLIS);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        PushManager.getInstance().initialize(this.getApplicationContext());
        // The client id is read right after initialize. It may not be there yet; PushReceiver then
        // stores it when it arrives, and an empty one does not replace the id stored before.
        String clientid = PushManager.getInstance().getClientid(this.getApplicationContext());
        if (clientid != null && clientid.length() > 0) {
            LocalStoreSingleton.getInstance().storePushClientID(clientid);
        }

        if (LocalStoreSingleton.getInstance().isLogin()) {
            BaseRequestBean best = new BaseRequestBean();
            B_LoginStateUpload view = new B_LoginStateUpload();
            best.t = view;
            best.Data = view.getReqData("2");
            mHttpTask.doRequest(best);
        }

        // Parameter lists are fetched only when the stored list read for 251002 is empty and the
        // user is logged in. A single request then asks for all six listed types.
        if (LocalStoreSingleton.getInstance().getParamTypeFromNative("251002", null, false).size() == 0) {
            if (LocalStoreSingleton.getInstance().isLogin()) {
                BaseRequestBean best = new BaseRequestBean();
                B_ParamType view = new B_ParamType();
                best.t = view;
                best.Data = view.getReqData("6,1003,251004,251020,251017,251002");
                mHttpTask.doRequest(best);
            }
        }
    }

    private static final int AUTO_HIDE_DELAY_MILLIS = 1200;

    /**
     * Runs on the main-thread handler, and it checks the login state when it runs, not when
     * onCreate ran.
     */
    Runnable mHideRunnable = new Runnable() {

        @Override
        public void run() {
            Intent intent = new Intent();
            if (LocalStoreSingleton.getInstance().isLogin()) {
                intent.setClass(Launcher.this, MainActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(Launcher.this, LoginActivity.class);
                startActivity(intent);
            }
            // Called right after startActivity so the custom enter and exit animations replace the
            // default transition.
            overridePendingTransition(R.anim.basic_none, R.anim.basic_guide_dismiss);
            finish();
        }
    };

    private void delayedHide(int delayMillis) {
        // Removing the pending runnable first means a repeated call restarts the delay instead of
        // queuing a second navigation.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, delayMillis);
    }
}
