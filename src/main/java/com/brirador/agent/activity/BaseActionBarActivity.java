/*
 * Base activity that shares screen-level plumbing across subclasses. onCreate registers the
 * activity in the application's activity list, and onDestroy removes it. onCreate also creates an
 * HttpTask that reports back to this activity. onStop and onResume work as a pair to notice a
 * return from the background and then send a login-state upload for a logged-in user. The HTTP
 * callbacks close the SimpleHUD dialog and, on a failure, show a toast; two response codes force a
 * logout and return to LoginActivity. The remaining methods wrap SimpleHUD and replace an empty
 * message with default text.
 */
package com.brirador.agent.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.activity.userInfo.LoginActivity;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.data.bean.B_LoginStateUpload;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.HttpTask;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import info.wangchen.simplehud.SimpleHUD;

import java.util.List;

public class BaseActionBarActivity extends AppCompatActivity implements HttpTask.HttpTaskImplements, PullToRefreshBase.OnRefreshListener2<ScrollView>{

	public GlobalApplication mApplication;
	public Handler mHandler = new Handler();

	public HttpTask mHttpTask;
	public PullToRefreshScrollView mRefreshLayout;

	public DisplayImageOptions mDefaultLoadImageOptions;
	private Toast toast = null;

	protected void onCreate(Bundle savedInstanceState) {
		// 取消标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setTranslucentStatus();

		mApplication = (GlobalApplication) getApplication();
		// The list is shared by every activity that extends this class; mApplication.finish in
		// onHttpFailure acts through it.
		mApplication.mActivityList.add(this);
		
		// Passes this activity as the HttpTaskImplements callback, so results arrive in
		// onHttpFinish, onHttpSuccess and onHttpFailure below.
		mHttpTask = new HttpTask(this, this);
	}

	private void setTranslucentStatus() {
	}

	public void onBackPressed() {
		super.onBackPressed();

		finish();
	}

	protected void onDestroy() {
		mApplication.mActivityList.remove(this);
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
        // isActive is set only by onStop after the app has left the foreground, so the upload goes
        // out once per return. Clearing the flag first stops later resumes from repeating it. If
        // the user is logged out, the flag stays set until a resume while logged in.
        if (isActive && LocalStoreSingleton.getInstance().isLogin()) {
            isActive = false;
            BaseRequestBean best = new BaseRequestBean();
            B_LoginStateUpload view = new B_LoginStateUpload();
            best.t = view;
            best.Data = view.getReqData("3");
            // A separate HttpTask from mHttpTask, but it reports to the same callbacks.
            HttpTask httpTask = new HttpTask(this, this);
            httpTask.doRequest(best);
        }
    }

    /**
     * Set by onStop when the app has left the foreground, and cleared by the next logged-in
     * onResume.
     */
    private boolean isActive = false ; // 监听应用是否被切到后台

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结合onResume方法做应用程序切换到后台判断逻辑
        if(!isAppOnForeground()){
            isActive = true ;
        }
    }

    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list counts as background, so isActive gets set.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

	
	protected void toastShow(String info, int showTime) {
        // Messages of length 0 or 1 are dropped. A single Toast is reused, so repeated calls
        // change its text instead of queuing new toasts, and showTime applies only when the toast
        // is first made.
        if (info != null && info.length() > 1)
        {
            if (toast != null) {
               toast.setText(info);
            } else {
               toast = Toast.makeText(this, info, showTime);
            }
            toast.show();
        }

    }

	@Override
	public void onHttpFinish() {

		// mRefreshLayout stays null unless a subclass assigns it, so screens without
		// pull-to-refresh skip this step; both the refresh end and the dialog close run 500 ms
		// after the request finishes.
		if (mRefreshLayout != null)
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
                    mRefreshLayout.onRefreshComplete();
				}
			}, 500);

		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				dialogDismiss();
			}
		}, 500);
	}

	@Override
	public void onHttpSuccess(BaseResponseData baseResponseData, String aInfo) {

		dialogDismiss();
	}

	@Override
	public void onHttpFailure(BaseResponseData baseResponseData, String aInfo) {

		dialogDismiss();
		if (baseResponseData != null && baseResponseData.NWErrMsg != null) {
			// A showTime of 0 equals Toast.LENGTH_SHORT.
			toastShow(baseResponseData.NWErrMsg, 0);
		} else {
			toastShow("请求失败!~",0);
		}

		// On response code -111 or -998, it closes the app's activities through the application,
		// clears stored login data and opens LoginActivity before finishing this screen. The null
		// checks let a missing response or code skip this path.
		if (baseResponseData != null && baseResponseData.NWRespCode != null && (baseResponseData.NWRespCode.equals("-111") || baseResponseData.NWRespCode.equals("-998"))) {
			mApplication.finish();

			LocalStoreSingleton.getInstance().logout();// 清除缓存

			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);

			finish();
		}
	}

	// 显示加载框，
	public void showLoadingMessage() {

		// Fixed text; the dialog can't be closed with the back key or by tapping outside.
		SimpleHUD.showLoadingMessage(this, "请求中,请稍候...", false, false);
	}

	/**
	 *
	 * @param message
	 *            loading info message
	 * @param cancelable
	 *            是否可以返回键隐藏
	 * @param cancelOnTouchOutside
	 *            点击不是提示框的内容，是否隐藏提示
	 */
	public void showLoadingMessage(String message, boolean cancelable, boolean cancelOnTouchOutside) {
		// message must not be null; an empty string is replaced by the default text.
		SimpleHUD.showLoadingMessage(this, message.length() == 0 ? "loading data, please wait..." : message, cancelable, cancelOnTouchOutside);
	}

	/**
	 *
	 * @param message
	 *            loading info message
	 * @param cancelable
	 *            是否可以返回键隐藏
	 * @param cancelOnTouchOutside
	 *            点击不是提示框的内容，是否隐藏提示
	 * @param mask
	 *            true if using mask
	 */
	public void showLoadingMessage(String message, boolean cancelable, boolean cancelOnTouchOutside, boolean mask) {
		SimpleHUD.showLoadingMessage(this, message.length() == 0 ? "loading data, please wait..." : message, cancelable, cancelOnTouchOutside, mask);
	}

	/**
	 * show info message
	 *
	 * @param message
	 *            Display info contents
	 */
	public void showInfoMessage(String message) {
		SimpleHUD.showInfoMessage(this, message.length() == 0 ? "This is a info message." : message);
	}

	/**
	 *
	 * @param message
	 *            Display information
	 * @param duration
	 *            Duration time
	 * @param cancelable
	 *            true if can cancel the HUD
	 */
	public void showInfoMessage(String message, int duration, boolean cancelable) {
		SimpleHUD.showInfoMessage(this, message.length() == 0 ? "This is a info message." : message, duration, cancelable);
	}

	/**
	 * show error Message, to hide it after a moment of time
	 *
	 * @param message
	 *            Displays the message
	 */
	public void showErrorMessage(String message) {
		// Messages longer than 20 characters use the timed overload with 18000 and cancelable
		// true. For example, the 24-character default text goes that way, while a 10-character
		// message uses SimpleHUD's own duration.
		message = message.length() == 0 ? "This ia a error message." : message;
		if (message.length() > 20) {
			showErrorMessage(message, 18000, true);
		} else {
			SimpleHUD.showErrorMessage(this, message);
		}
	}

	/**
	 *
	 * @param message
	 *            Displays the message
	 * @param duration
	 *            Duration time
	 * @param cancelable
	 *            true if can cancel the HUD
	 */
	public void showErrorMessage(String message, int duration, boolean cancelable) {
		SimpleHUD.showErrorMessage(this, message.length() == 0 ? "This ia a error message." : message, duration, cancelable);
	}

	/**
	 * show success message
	 *
	 * @param message
	 *            Displays the message
	 */
	public void showSuccessMessage(String message) {
		// The threshold here is 30. The 49-character default text is therefore always shown
		// through the timed overload with 18000 and cancelable true.
		message = message.length() == 0 ? "This a success message, and it's a long sentence!" : message;

		if (message.length() > 30) {
			showSuccessMessage(message, 18000, true);
		} else {
			SimpleHUD.showSuccessMessage(this, message);
		}
	}

	/**
	 *
	 * @param message
	 *            Displays the message
	 * @param duration
	 *            Duration time
	 * @param cancelable
	 *            true if can cancel the HUD
	 */
	public void showSuccessMessage(String message, int duration, boolean cancelable) {
		SimpleHUD.showSuccessMessage(this, message.length() == 0 ? "This a success message, and it's a long sentence!" : message, duration, cancelable);
	}

	/**
	 * Dialog disappeared
	 */
	public void dialogDismiss() {
		// Closes whichever SimpleHUD dialog is showing; it is called directly on success and
		// failure, and with a delay from onHttpFinish.
		SimpleHUD.dismiss();
	}
}
