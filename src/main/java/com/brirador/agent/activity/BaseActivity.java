/*
 * Base activity for the app's screens. It registers each instance with GlobalApplication and
 * routes every HttpTask callback back into onHttpSuccess, onHttpFailure and onHttpFinish. It
 * builds two-level filter drop-downs from three sources: parameter lists cached by
 * LocalStoreSingleton, fixed title tables, or a network request. When a cached list is empty,
 * getDropDownDataWithChild sends a request and records the waiting level-one index in
 * dropDownNeedLoadDataIndexList. onHttpSuccess later fills mRightList at that index and removes
 * the key. It also posts a login-state upload when the app returns from the background, and wraps
 * SimpleHUD toasts and AlertDialog confirmations.
 */
package com.brirador.agent.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.userInfo.LoginActivity;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.data.bean.B_LoginStateUpload;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.data.bean.remind.B_Precinct;
import com.brirador.agent.domain.ListIconTitle45dpObject;
import com.brirador.agent.domain.ListTitleBtn45dpObject;
import com.brirador.agent.fragment.BaseFragment;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.HttpTask;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.helper.PermissionHelper;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.wangchen.simplehud.SimpleHUD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses inherit both the HTTP callback contract and the pull-to-refresh listener. They must
 * call super.onCreate before using mHttpTask, mApplication or the image loader fields, because
 * onCreate is where those fields are set.
 */
public class BaseActivity extends Activity implements HttpTask.HttpTaskImplements , PullToRefreshBase.OnRefreshListener2<ScrollView> {

    private final static String TAG = "BaseActivity";

    /**
     * A single Toast kept for the activity's lifetime, so repeated messages replace the visible
     * text instead of stacking new toasts.
     */
    private Toast toast = null;

    public GlobalApplication mApplication;
    public HttpTask mHttpTask;

    /**
     * Set by subclasses that show a pull-to-refresh scroll view. While it stays null, onHttpFinish
     * skips the refresh-complete step.
     */
    public PullToRefreshScrollView mRefreshLayout;

    protected WeakReference<Context> mContextRef;
    public HomeTitleBar mTitleBar;

    /**
     * Created with the activity and bound to the thread that constructs it, the UI thread.
     * Runnables posted here in onHttpFinish therefore run on the UI thread.
     */
    public Handler mHandler = new Handler();

    public int newPercinctId = -1;
    public String newPercinctName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setContentView call. A subclass that sets its content view before
        // calling super.onCreate would make this request throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setTranslucentStatus();

        mContextRef = new WeakReference<Context>(this);
        mApplication = (GlobalApplication) getApplication();
        // Registered in the application-wide activity list; onDestroy removes it. onHttpFailure
        // relies on this list through mApplication.finish() when it forces a logout.
        mApplication.mActivityList.add(this);

        // http request
        mHttpTask = new HttpTask(this, this);

        //imageLoader
        mImageLoader = ImageLoader.getInstance();

        // Shared display options for subclasses using mImageLoader. Images are cached in memory
        // and on disk, and the same gallery drawable appears while loading, on failure and for an
        // empty URI.
        mDefaultLoadImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.ic_menu_gallery) //图片Uri为空时显示的图片
                .showImageOnFail(R.drawable.ic_menu_gallery)
                .showImageOnLoading(R.drawable.ic_menu_gallery)
                .build();
    }

    // 点击返回键时
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to PermissionHelper's static handler, so requests made
        // through that helper get their answer whichever activity receives it.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Removal happens before super.onDestroy, so the global list never keeps a destroyed
        // activity.
        mApplication.mActivityList.remove(this);
        super.onDestroy();
    }

    // 标记App是否从后台回到前台(结合onStop)
    private boolean isActive = false;

    /**
     * isActive is set only by onStop when the whole app has left the foreground. The first resume
     * after that, with a logged-in user, therefore counts as a return from the background.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //程序从后台进到前台调用的方法
        if (isActive && LocalStoreSingleton.getInstance().isLogin()) {
            // Cleared at once so one background/foreground cycle sends exactly one login-state
            // upload, even if onResume fires again.
            isActive = false;

            // 上传登录状态到服务端
            BaseRequestBean bean = new BaseRequestBean();
            B_LoginStateUpload b_loginStateUpload = new B_LoginStateUpload();
            bean.t = b_loginStateUpload;
            bean.Data = b_loginStateUpload.getReqData("3");
            // Uses a fresh HttpTask rather than mHttpTask. Its callbacks still come back to this
            // activity's onHttpSuccess, onHttpFailure and onHttpFinish, because this activity is
            // passed as the listener.
            new HttpTask(this, this).doRequest(bean);
        }
    }

    // 当Activity对用户不可见的时候执行
    @Override
    protected void onStop() {
        super.onStop();

        // Checked on every onStop. Moving to another screen of the same app leaves the process in
        // the foreground, so isActive stays false in that case.
        if(!isAppOnForeground()) {
            isActive = true;
        }
    }

    /**
     * 程序是否在前台运行
     * @return
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context
                .ACTIVITY_SERVICE);
        // The app's process is matched by package name, which assumes the main process is named
        // after the package.
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that case is treated as not in the
        // foreground.
        if (appProcesses == null) {
            return false;
        }

        // Returns true only if this package's process entry has IMPORTANCE_FOREGROUND. Other
        // importance levels, such as visible, count as background.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager
                    .RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null messages and messages of zero or one character are dropped silently. When the toast is
     * reused, it keeps the duration it was first created with, and the duration argument is
     * ignored.
     */
    protected void toastShow(String msg, int duration) {
        if (msg != null && msg.length() > 1) {
            if (toast != null) {
                toast.setText(msg);
            } else {
                toast = Toast.makeText(this, msg, duration);
            }
            toast.show();
        }
    }

    @Override
    public void onHttpFinish() {
        // Both the refresh-complete call and the HUD dismiss are delayed 500 ms. A reply that
        // arrives instantly still shows the spinner and HUD briefly instead of flickering.
        if(mRefreshLayout != null) {
            // 0.5秒后结束刷新
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.onRefreshComplete();
                }
            }, 500);
        }
        // 0.5秒后消失HUD
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
            }
        }, 500);
    }

    /**
     * 点击下拉筛选列表  根据父 筛选item id请求子 itemList
     * @param data      http请求到的 data
     * @param id        请求标识
     */
    @Override
    public void onHttpSuccess(BaseResponseData data, String id) {
        // Every param-type response arrives under id "14": a response serves the pending key of
        // the type it carries, and that list is reread from the local store by that key rather than
        // taken from data.records. Other pending keys stay in dropDownNeedLoadDataIndexList until
        // their own "14" response arrives, whatever the order the responses come in.
        if(id.equals("14")) {
            // Every response with this id is stored to the local database first. The type-specific
            // branches below then reread the rows back by type instead of using this list
            // directly.
            List<B_ParamType> codeDatas = data.records;
            //存储数据到本地db
            LocalStoreSingleton.getInstance().storeParamTypeToNative(codeDatas);
            // The reply's type is taken from its first record. An empty response gives "", which
            // matches none of the branches, so any waiting key stays in
            // dropDownNeedLoadDataIndexList.
            String replyType = codeDatas.isEmpty() ? "" : codeDatas.get(0).ParamTypeID;

            List<ListTitleBtn45dpObject> mTempRightList = new ArrayList<>();
            // Each branch runs only if that type is still waiting. A response for a type nobody
            // requested is stored locally, but mRightList is left untouched.
            if(replyType.equals("251004") && dropDownNeedLoadDataIndexList.containsKey("251004")) {

                //取出存入数据
                List<B_ParamType> codeDatas2 = LocalStoreSingleton.getInstance()
                        .getParamTypeFromNative("251004",null, false);


                if (codeDatas2.size() != 0) {
                    for (int j = 0; j < codeDatas2.size(); j++) {
                        ListTitleBtn45dpObject tempBean = new ListTitleBtn45dpObject();

                        tempBean.title = codeDatas2.get(j).ParamValueName;
                        // ParamValue must parse as an integer; a non-numeric value throws
                        // NumberFormatException out of this callback. The parsed code becomes the
                        // item's thisPosition.
                        tempBean.thisPosition = Integer.parseInt(codeDatas2.get(j).ParamValue);
                        mTempRightList.add(tempBean);
                    }
                }
                // The stored index points into mRightList. That list must still hold the level-one
                // entries built when the request was sent, or get throws
                // IndexOutOfBoundsException.
                mRightList.get(dropDownNeedLoadDataIndexList.get("251004")).tempRightList =
                        mTempRightList;

                //clear position
                dropDownNeedLoadDataIndexList.remove("251004");
            } else if(replyType.equals("251020") && dropDownNeedLoadDataIndexList.containsKey("251020")) {

                //取出存入数据
                List<B_ParamType> codeDatas2 = LocalStoreSingleton.getInstance()
                        .getParamTypeFromNative("251020",null, false);


                if (codeDatas2.size() != 0) {
                    for (int j = 0; j < codeDatas2.size(); j++) {
                        ListTitleBtn45dpObject tempBean = new ListTitleBtn45dpObject();

                        tempBean.title = codeDatas2.get(j).ParamValueName;
                        tempBean.thisPosition = Integer.parseInt(codeDatas2.get(j).ParamValue);

                        mTempRightList.add(tempBean);
                    }
                }
                mRightList.get(dropDownNeedLoadDataIndexList.get("251020")).tempRightList =
                        mTempRightList;

                //clear position
                dropDownNeedLoadDataIndexList.remove("251020");
            }
            else if(replyType.equals("251002") && dropDownNeedLoadDataIndexList.containsKey("251002")) {

                //取出存入数据
                List<B_ParamType> codeDatas2 = LocalStoreSingleton.getInstance()
                        .getParamTypeFromNative("251002",null, false);


                if (codeDatas2.size() != 0) {
                    for (int j = 0; j < codeDatas2.size(); j++) {
                        ListTitleBtn45dpObject tempBean = new ListTitleBtn45dpObject();

                        tempBean.title = codeDatas2.get(j).ParamValueName;
                        tempBean.thisPosition = Integer.parseInt(codeDatas2.get(j).ParamValue);
                        // Pre-selects the entry whose display name equals VisiteWayParam. A blank
                        // VisiteWayParam leaves every item unselected.
                        if (VisiteWayParam != null && VisiteWayParam.length() != 0) {
                            if (tempBean.title.equals(VisiteWayParam)) {
                                tempBean.isSelect = true;
                            }
                        }

                        mTempRightList.add(tempBean);
                    }
                }
                mRightList.get(dropDownNeedLoadDataIndexList.get("251002")).tempRightList =
                        mTempRightList;

                //clear position
                dropDownNeedLoadDataIndexList.remove("251002");
            }
            else if(replyType.equals("251066") && dropDownNeedLoadDataIndexList.containsKey("251066")) {

                //取出存入数据
                List<B_ParamType> codeDatas2 = LocalStoreSingleton.getInstance()
                        .getParamTypeFromNative("251066",null, false);


                if (codeDatas2.size() != 0) {
                    for (int j = 0; j < codeDatas2.size(); j++) {
                        ListTitleBtn45dpObject tempBean = new ListTitleBtn45dpObject();

                        tempBean.title = codeDatas2.get(j).ParamValueName;
                        tempBean.thisPosition = Integer.parseInt(codeDatas2.get(j).ParamValue);
                        // This type is also matched against VisiteWayParam, the same field used
                        // for 251002, so either list pre-selects by that one saved name.
                        if (VisiteWayParam != null && VisiteWayParam.length() != 0) {
                            if (tempBean.title.equals(VisiteWayParam)) {
                                tempBean.isSelect = true;
                            }
                        }

                        mTempRightList.add(tempBean);
                    }
                }
                mRightList.get(dropDownNeedLoadDataIndexList.get("251066")).tempRightList =
                        mTempRightList;

                //clear position
                dropDownNeedLoadDataIndexList.remove("251066");
            }

        } else if (id.equals("4007")) {
            // Precinct replies bypass the "14" path. Their records are B_Precinct objects, and
            // items are built straight from HouseName and HouseID.
            if(dropDownNeedLoadDataIndexList.containsKey("4007")) {
                List<ListTitleBtn45dpObject> mTempRightList = new ArrayList<>();

                //存储ParamType数据备用
                List<B_Precinct> precincts = data.records;
                List<B_ParamType> codeDatas3 = new ArrayList<>();

                for (int j = 0; j < precincts.size(); j++) {
                    ListTitleBtn45dpObject tempBean = new ListTitleBtn45dpObject();

                    tempBean.title = precincts.get(j).HouseName;
                    // thisPosition holds the house ID. PrecinctIDParam is compared as a string, so
                    // a saved value of "12" selects the entry whose HouseID is 12.
                    tempBean.thisPosition = precincts.get(j).HouseID;
                    if (PrecinctIDParam != null && PrecinctIDParam.length() != 0) {
                        if (PrecinctIDParam.equals("" + tempBean.thisPosition)) {
                            tempBean.isSelect = true;
                        }
                    }

                    mTempRightList.add(tempBean);

                    // store
                    B_ParamType tempParam = new B_ParamType();
                    // Each precinct is stored as a B_ParamType row of type "4007", with OrderID
                    // set to its index in the reply. The next getDropDownDataWithChild call for
                    // "项目名称" then reads this cache and sends no new request.
                    tempParam.OrderID = j;
                    tempParam.ParamTypeID = "4007";
                    tempParam.ParamValue = ""+precincts.get(j).HouseID;
                    tempParam.ParamValueName = ""+precincts.get(j).HouseName;
                    codeDatas3.add(tempParam);
                }
                //存储获取到的项目记录
                LocalStoreSingleton.getInstance().storeParamTypeToNative(codeDatas3);

                // record position in dropDownNeedLoadDataIndexList
                mRightList.get(dropDownNeedLoadDataIndexList.get("4007")).tempRightList =
                        mTempRightList;

                //clear position
                dropDownNeedLoadDataIndexList.remove("4007");
            }

        } else if (id.equals("9906")) {
            // 切换主页显示的项目信息

            List<B_Precinct> Bean = data.records;
            // Only the first record is used. An empty record list makes get(0) throw, so the reply
            // must contain at least one precinct.
            final int PrecinctID = Bean.get(0).PrecinctID;
            String PrecinctName = Bean.get(0).PrecinctName;
            if(PrecinctName.length() == 0) {
                // An empty precinct name is replaced by a fixed placeholder before being stored,
                // so the title bar never shows a blank project.
                PrecinctName = "示例地产"; // 空数据默认项目名称
            }
            // 存储默认第一个项目数据保存到本地
            LocalStoreSingleton.getInstance().updatePrecinctID(PrecinctID, PrecinctName);
            // The city ID, city name, picture URL and coordinate string come from the same first
            // record, so the stored precinct and city stay consistent.
            LocalStoreSingleton.getInstance().storePrecinctCityInfo(Bean.get(0).CityID, Bean.get(0).CityName, Bean
                    .get(0).PrecinctPicUrl, Bean.get(0).Baidu_LatLng);
            // 根据新项目ID重新请求主页界面数据
            if (BaseFragment.remindBaseHttpTaskResultListener != null) {
                // Each of the five static fragment listeners is notified only if it is non-null,
                // so pages that were never created are skipped. Each live one reloads its data for
                // the new precinct ID.
                BaseFragment.remindBaseHttpTaskResultListener.titleChangeDoRefresh();
            }
            if (BaseFragment.saleBaseHttpTaskResultListener != null) {
                BaseFragment.saleBaseHttpTaskResultListener.titleChangeDoRefresh();
            }
            if (BaseFragment.crmBaseHttpTaskResultListener != null) {
                BaseFragment.crmBaseHttpTaskResultListener.titleChangeDoRefresh();
            }
            if (BaseFragment.performanceBaseHttpTaskResultListener != null) {
                BaseFragment.performanceBaseHttpTaskResultListener.titleChangeDoRefresh();
            }
            if (BaseFragment.saleForManagerBaseHttpTaskResultListener != null) {
                BaseFragment.saleForManagerBaseHttpTaskResultListener.titleChangeDoRefresh();
            }
        }

    }

    @Override
    public void onHttpFailure(BaseResponseData data, String id) {
        // Prefers the server's NWErrMsg. A null data or null message falls back to a generic
        // failure text.
        if(data != null && data.NWErrMsg != null) {
            toastShow(data.NWErrMsg, Toast.LENGTH_SHORT);
        } else {
            toastShow("请求失败!~", Toast.LENGTH_SHORT);
        }

        // 返回码为 "-111" 或 "-998" 时退出登录并返回登录界面
        if(data != null && data.NWRespCode != null) {
            // Either response code forces a logout. The application's activity list is finished,
            // the stored login is cleared, LoginActivity is started, and this activity finishes
            // too.
            if((data.NWRespCode.equals("-111") || data.NWRespCode.equals("-998"))) {
                mApplication.finish();
                LocalStoreSingleton.getInstance().logout();
                Intent mainIntent = new Intent();
                mainIntent.setClass(BaseActivity.this, LoginActivity.class);
                startActivity(mainIntent);
                finish(); // 结束当前Activity界面
            }
        }
    }

    /**
     * Empty here; subclasses that set mRefreshLayout override these two methods to reload or page
     * their content.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

//-------------------show dialog start-------------------------------------
    public void showLoadingMessage() {

        // Shows a fixed "please wait" text; the HUD cannot be cancelled by the back key or by an
        // outside touch.
        SimpleHUD.showLoadingMessage(BaseActivity.this, "请求中,请稍候...", false, false);
    }

    /**
     * Shows loading message with the given message to the given container.
     * @param text
     * @param cancellable
     * @param outsideTouchable
     */
    public void showLoadingMessage(String text, boolean cancellable, boolean outsideTouchable) {

        // text must be non-null, since its length is read. An empty string is replaced by an
        // English default message.
        SimpleHUD.showLoadingMessage(BaseActivity.this, (text.length() == 0) ? "loading data, please wait..." : text,
                cancellable, outsideTouchable);
    }

    /**
     * Shows loading message with the given message to the given container.
     * @param text
     * @param cancellable Sets whether this dialog is cancelable with the BACK key.
     * @param outsideTouchable Sets whether this dialog is canceled when touched outside the window's
     * bounds.true-屏幕不模糊,false-模糊屏幕
     * @param isScreenOptions  background screen options
     */
    public void showLoadingMessage(String text, boolean cancellable, boolean outsideTouchable, boolean isScreenOptions) {

        // Same as the three-argument version, plus isScreenOptions, which is passed through to
        // SimpleHUD for the background treatment.
        SimpleHUD.showLoadingMessage(
                BaseActivity.this,(text.length() == 0) ? "loading data, please wait..." : text,
                cancellable,outsideTouchable,isScreenOptions);
    }

    /**
     * Shows info message with the given text on the container
     * @param text
     */
    public void showInfoMessage(String text) {
        // Uses SimpleHUD's default display time. An empty text gets a placeholder message.
        SimpleHUD.showInfoMessage(BaseActivity.this, (text.length() == 0) ? "This is a info message." : text);
    }

    /**
     * Shows info message with the given text on the container, with the given duration.
     * Message will be disappear with the given delay.
     * @param text
     * @param delayInMills
     * @param cancellable
     */
    public void showInfoMessage(String text, int delayInMills, boolean cancellable) {

        SimpleHUD
                .showInfoMessage(BaseActivity.this, (text.length() == 0) ? "This is a info message." : text,
                        delayInMills,
                        cancellable);
    }

    /**
     * Shows error message on the top of the container.
     * @param text
     */
    public void showErrorMessage(String text) {
        // Texts longer than 20 characters go to the timed overload with 18000 ms and cancellable
        // set. For example, a 25-character error stays up to 18 seconds, while a 10-character one
        // uses SimpleHUD's default.
        String showText = (text.length() == 0) ? "This ia a error message." : text;
        if(showText.length() > 20) {
            showErrorMessage(showText, 18000, true);
        } else {
            SimpleHUD.showErrorMessage(BaseActivity.this, showText);
        }
    }

    /**
     * Shows error message with the given text on the container, with the given duration.
     * Message will be disappear with the given delay.
     * @param text
     * @param delayInMills
     * @param cancellable
     */
    public void showErrorMessage(String text, int delayInMills, boolean cancellable) {

        SimpleHUD
                .showErrorMessage(BaseActivity.this, (text.length() == 0) ? "This ia a error message." : text, delayInMills,
                        cancellable);
    }

    /**
     * Shows a success message with the given text on the container.
     * @param text
     */
    public void showSuccessMessage(String text) {
        // Same length-based routing as showErrorMessage, but the threshold is 30 characters. The
        // empty-text placeholder is itself longer than 30, so it always takes the 18000 ms path.
        String showText = (text.length() == 0) ? "This a success message, and it's a long sentence!" : text;
        if(showText.length() > 30) {
            showSuccessMessage(showText, 18000, true);
        } else {
            SimpleHUD.showSuccessMessage(BaseActivity.this, showText);
        }
    }

    /**
     * Shows a success message with the given text on the container,
     * with the given duration. Message will be disappear with the given delay.
     * @param text
     * @param delayInMills
     * @param cancellable
     */
    public void showSuccessMessage(String text, int delayInMills, boolean cancellable) {

        SimpleHUD.showSuccessMessage(BaseActivity.this,
                (text.length() == 0) ? "This a success message, and it's a long sentence!" : text,
                delayInMills, cancellable);
    }

    /**
     * Disappear the displaying simple hud.
     */
    public void dialogDismiss() {
        // Dismisses whatever HUD SimpleHUD is showing. onHttpFinish calls this 500 ms after every
        // request, so a HUD opened by any method above closes once a request finishes.
        SimpleHUD.dismiss();
    }

    /**
     * The arguments are passed positionally into showCommitDialog(title, message, cancel, btnTxt,
     * cancelable). Here message becomes the dialog title, sure labels the negative button, which
     * calls confirm(), and cancel labels the positive button, which calls cancel(). The dialog
     * cannot be dismissed with back.
     */
    public void setOnDialogListener(String message, String cancel, String sure,
                                    OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
        showCommitDialog(message, null, sure, cancel, false);
    }

    /**
     * Same mapping as the four-argument overload, with fixed labels: "确定" on the button that calls
     * confirm() and "取消" on the one that calls cancel().
     */
    public void setOnDialogListener(String message, OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
        showCommitDialog(message, null, "确定", "取消", false);
    }

    public void showCommitDialog(String message, boolean cancelable) {

        // Single-button dialog. "确定" is the negative button, and pressing it calls confirm() on
        // whatever listener the last setOnDialogListener call stored, if any.
        showCommitDialog(null, message, "确定", null, cancelable);
    }

    // 如果btnTxt == null，不显示button
    public void showCommitDialog(String title, String message, String cancel, String btnTxt,
                                 boolean cancelable) {

        // A null title, message, cancel or btnTxt omits that part. Passing all four as null gives
        // a dialog with no buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        // Only a false flag changes the builder. For true, AlertDialog's default, which is
        // cancelable, is left in place.
        if (!cancelable) {
            builder.setCancelable(false);
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    // Dismisses first, then calls confirm(); this negative button is the confirm
                    // path.
                    dialog.dismiss();
                    if (mOnDialogListener != null) {
                        mOnDialogListener.confirm();
                    }
                }
            });
        }
        if (btnTxt != null) {
            builder.setPositiveButton(btnTxt, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    dialog.dismiss();
                    if (mOnDialogListener != null) {
                        // The positive button routes to cancel(), the opposite of the negative
                        // button above.
                        mOnDialogListener.cancel();
                    }
                }
            });
        }
        // Shown immediately and never kept. The activity holds no reference to dismiss it later.
        builder.show();
    }

    public interface OnDialogListener {
        void confirm();

        void cancel();
    }

    /**
     * Shared by every dialog this activity shows. A listener set once keeps receiving clicks from
     * later showCommitDialog calls until it is replaced.
     */
    private OnDialogListener mOnDialogListener;

//-------------------show dialog end-------------------------------------

    private void setTranslucentStatus() {
    }


    // 左侧下拉菜单数据: 左侧图标(区别筛选种类), 中间标题, 筛选左侧或右侧下拉栏(孩子或孙子)
    public List<ListIconTitle45dpObject> mRightList = new ArrayList<>();
    public List<ListTitleBtn45dpObject> mRightChildList; // 下拉列表孙子(全部种类子列表)
    /**
     * Both fields stay null until onCreate assigns them, so subclasses may use them only after
     * super.onCreate.
     */
    public DisplayImageOptions mDefaultLoadImageOptions;
    public ImageLoader mImageLoader;

    // 获取一级下拉列表菜单(如: 意向等级, 客户状态)
    public List<ListIconTitle45dpObject> getDropDownDataWithLeftIcon(String[] title, int[] icon, int pos, boolean isHasRightList) {

        // Builds one level-one entry per title. thisPosition is the entry's index, and that index
        // is what child requests record in dropDownNeedLoadDataIndexList.
        List<ListIconTitle45dpObject> result = new ArrayList<>();

        for(int m=0; m<title.length; m++) {
            ListIconTitle45dpObject tempBean = new ListIconTitle45dpObject();

            tempBean.thisPosition = m; // 下拉列表位置索引
            tempBean.title = title[m];
            // When icon is non-empty it is indexed in step with title, so it must be at least as
            // long as title or an ArrayIndexOutOfBoundsException is thrown.
            if(icon != null && icon.length != 0) {
                tempBean.icon = icon[m];
            }
            // Exactly one entry is marked selected when 0 <= pos < title.length. Any other pos,
            // such as -1, leaves all entries unselected.
            if(pos == m) {
                tempBean.isSelect = true;
            }
            // Child lists are built inline. A child whose data is not cached comes back empty and
            // is filled in later by onHttpSuccess, at the index m recorded here.
            if(isHasRightList) {
                // 获取二级下拉列表菜单
                tempBean.tempRightList = getDropDownDataWithChild(title[m], m);
            }
            result.add(tempBean);
        }

        return result;
    }

    // 等待网络返回的二级列表: ParamTypeID -> 一级列表位置
    public Map<String, Integer> dropDownNeedLoadDataIndexList = new HashMap<>();
    public String VisiteWayParam = ""; // 跟进方式
    public String VisitedDateParam = ""; // 跟进日期
    public String FirstVisiteDataParam = ""; // 首访日期
    public String PrecinctIDParam = ""; // 项目

    /**
     * 获取二级下拉列表
     * @param title 一级列表标题
     * @param position position
     * @return result
     */
    public List<ListTitleBtn45dpObject> getDropDownDataWithChild(String title, int position) {
        // An unrecognised title matches no branch and returns an empty list without sending a
        // request.
        List<ListTitleBtn45dpObject> result = new ArrayList<>();

        // 本地无数据时请求网络, 返回后在onHttpSuccess中填充
        if(title.equals("客户状态")) {
            //先判断native有无数据(客户状态)
            List<B_ParamType> codeDatas = LocalStoreSingleton.getInstance().getParamTypeFromNative("251004", null, false);

            // A non-empty cache is used as is. Only an empty cache sends a request, so a stale
            // local list is never refreshed from here.
            if(codeDatas.size() != 0) {
                for (int j = 0; j < codeDatas.size(); j++) {
                    ListTitleBtn45dpObject tempBean = new ListTitleBtn45dpObject();

                    tempBean.title = codeDatas.get(j).ParamValueName;
                    // Codes are parsed with Integer.parseInt, so every cached ParamValue for this
                    // type must be numeric.
                    tempBean.thisPosition = Integer.parseInt(codeDatas.get(j).ParamValue);

                    result.add(tempBean);
                }

            } else {
                // The pending entry is recorded after doRequest is called. A second call for the
                // same type before the reply overwrites the stored index, so only the latest
                // level-one position is filled.
                BaseRequestBean b1 = new BaseRequestBean<List<B_ParamType>>();
                B_ParamType pt = new B_ParamType();
                b1.t = pt;
                b1.Data = pt.getReqData("251004", 0);
                mHttpTask.doRequest(b1);
                // record position in dropDownNeedLoadDataIndexList
                dropDownNeedLoadDataIndexList.put("251004", position);
            }

        }
        else if(title.equals("意向等级")) {
            List<B_ParamType> codeDatas = LocalStoreSingleton.getInstance().getParamTypeFromNative("251020", null, false);
            if(codeDatas.size() != 0) {
                for (int j = 0; j < codeDatas.size(); j++) {
                    ListTitleBtn45dpObject tempBean = new ListTitleBtn45dpObject();

                    tempBean.title = codeDatas.get(j).ParamValueName;
                    tempBean.thisPosition = Integer.parseInt(codeDatas.get(j).ParamValue);

                    result.add(tempBean);
                }
            } else {
                BaseRequestBean b1 = new BaseRequestBean<List<B_ParamType>>();
                B_ParamType pt = new B_ParamType();
                b1.t = pt;
                b1.Data = pt.getReqData("251020", 0);
                mHttpTask.doRequest(b1);
                // record position in dropDownNeedLoadDataIndexList
                dropDownNeedLoadDataIndexList.put("251020", position);
            }
        }
        else if(title.equals("项目名称")) {
            // 取出本地存储项目列表数据
            List<B_ParamType> codeDatas = LocalStoreSingleton.getInstance().getParamTypeFromNative("4007", null, false);

            // The project list comes from the "4007" rows that onHttpSuccess writes when a
            // precinct reply arrives, so after the first fetch this branch reads only the local
            // cache.
            if(codeDatas.size() != 0){
                for (int m = 0; m < codeDatas.size(); m++) {
                    ListTitleBtn45dpObject tempBean = new ListTitleBtn45dpObject();

                    tempBean.title = codeDatas.get(m).ParamValueName;
                    tempBean.thisPosition = Integer.parseInt(codeDatas.get(m).ParamValue);
                    // Pre-selects by comparing PrecinctIDParam with the numeric code as text; "" +
                    // 7 gives "7".
                    if(PrecinctIDParam != null && PrecinctIDParam.length() != 0) { // 默认选中缓存记录的项目
                        if(PrecinctIDParam.equals(""+tempBean.thisPosition)) {
                            tempBean.isSelect = true;
                        }
                    }

                    result.add(tempBean);
                }
            } else {
                BaseRequestBean b = new BaseRequestBean<List<B_Precinct>>();
                B_Precinct pt = new B_Precinct();
                b.t = pt;
                // Unlike the parameter types, this request replies under id "4007", so
                // onHttpSuccess handles it in the precinct branch, not the "14" branch.
                b.Data = pt.getPrecinctReqData("1");
                mHttpTask.doRequest(b);
                // record position in dropDownNeedLoadDataIndexList
                dropDownNeedLoadDataIndexList.put("4007", position);
            }
        }
        else if(title.equals("首访日期") || title.equals("跟进日期") || title.equals("认购日期") || title.equals("签约日期")
                || title.equals("认筹日期") || title.equals("结算日期")) {

            // Ten fixed date ranges; thisPosition is the index 0 to 9, not a server code. A
            // selection is matched by display text, such as "本月".
            for (int n = 0; n < 10; n++) {
                ListTitleBtn45dpObject data = new ListTitleBtn45dpObject();
                data.thisPosition = n;

                if (n == 0) {data.title = "昨日";}
                else if (n == 1) {data.title = "今日";}
                else if (n == 2) {data.title = "上周";}
                else if (n == 3) {data.title = "本周";}
                else if (n == 4) {data.title = "上月";}
                else if (n == 5) {data.title = "本月";}
                else if (n == 6) {data.title = "3个月";}
                else if (n == 7) {data.title = "6个月";}
                else if (n == 8) {data.title = "去年";}
                else if (n == 9) {data.title = "本年";}
                // VisitedDateParam applies to every date title except "首访日期".
                // FirstVisiteDataParam, below, applies to every one except "跟进日期". For the other
                // four titles, an entry can be selected by either value, so two entries may end up
                // selected.
                if(VisitedDateParam != null && VisitedDateParam.length() != 0) {
                    if(title.equals("跟进日期") || title.equals("认购日期") || title.equals("签约日期")
                            || title.equals("认筹日期") || title.equals("结算日期")) {
                        if (data.title.equals(VisitedDateParam)) {
                            data.isSelect = true;
                        }
                    }
                }
                if(FirstVisiteDataParam != null && FirstVisiteDataParam.length() != 0) {
                    if(title.equals("首访日期") || title.equals("认购日期") || title.equals("签约日期")
                            || title.equals("认筹日期") || title.equals("结算日期")) {
                        if (data.title.equals(FirstVisiteDataParam)) {
                            data.isSelect = true;
                        }
                    }
                }

                result.add(data);
            }
        }
        else if(title.equals("跟进方式")) {
            // 取出跟进方式
            List<B_ParamType> codeDatas = LocalStoreSingleton.getInstance().getParamTypeFromNative("251002", null, false);

            if(codeDatas.size() != 0){
                for (int m = 0; m < codeDatas.size(); m++) {
                    ListTitleBtn45dpObject tempBean = new ListTitleBtn45dpObject();

                    tempBean.title = codeDatas.get(m).ParamValueName;
                    tempBean.thisPosition = Integer.parseInt(codeDatas.get(m).ParamValue);

                    if(VisiteWayParam != null && VisiteWayParam.length() != 0) {
                        if (tempBean.title.equals(VisiteWayParam)) {
                            tempBean.isSelect = true;
                        }
                    }
                    result.add(tempBean);
                }
            } else {
                BaseRequestBean b1 = new BaseRequestBean<List<B_ParamType>>();
                B_ParamType pt = new B_ParamType();
                b1.t = pt;
                // This request uses the one-argument getReqData. The other parameter types pass a
                // second argument of 0.
                b1.Data = pt.getReqData("251002");
                mHttpTask.doRequest(b1);
                // record position in dropDownNeedLoadDataIndexList
                dropDownNeedLoadDataIndexList.put("251002", position);
            }
        }
        else if(title.equals("首次接触方式")) {
            // 取出客户首次接触方式
            List<B_ParamType> codeDatas = LocalStoreSingleton.getInstance().getParamTypeFromNative("251066", null, false);

            if(codeDatas.size() != 0){
                for (int m = 0; m < codeDatas.size(); m++) {
                    ListTitleBtn45dpObject tempBean = new ListTitleBtn45dpObject();

                    tempBean.title = codeDatas.get(m).ParamValueName;
                    tempBean.thisPosition = Integer.parseInt(codeDatas.get(m).ParamValue);

                    // Selection here compares against VisiteWayParam, the same field used by
                    // "跟进方式". One saved name drives both lists.
                    if(VisiteWayParam != null && VisiteWayParam.length() != 0) {
                        if (tempBean.title.equals(VisiteWayParam)) {
                            tempBean.isSelect = true;
                        }
                    }
                    result.add(tempBean);
                }
            } else {
                BaseRequestBean b1 = new BaseRequestBean<List<B_ParamType>>();
                B_ParamType pt = new B_ParamType();
                b1.t = pt;
                b1.Data = pt.getReqData("251066", 0);
                mHttpTask.doRequest(b1);
                // record position in dropDownNeedLoadDataIndexList
                dropDownNeedLoadDataIndexList.put("251066", position);
            }

        }
        else if(title.equals("认购状态")) {
            // The fixed status tables that follow need no request. Each item's thisPosition is its
            // index in the table, for example "转签约" is 3 here.
            for (int n = 0; n < 7; n++) {
                ListTitleBtn45dpObject data = new ListTitleBtn45dpObject();
                data.thisPosition = n;

                if (n == 0) {data.title = "预定";}
                else if (n == 1) {data.title = "已解除";}
                else if (n == 2) {data.title = "无效";}
                else if (n == 3) {data.title = "转签约";}
                else if (n == 4) {data.title = "已换房";}
                else if (n == 5) {data.title = "已更名";}
                else if (n == 6) {data.title = "退预定";}

                result.add(data);
            }
        }
        else if(title.equals("房款类型")) {
            for (int n = 0; n < 7; n++) {
                ListTitleBtn45dpObject data = new ListTitleBtn45dpObject();
                data.thisPosition = n;

                if (n == 0) {data.title = "意向金";}
                else if (n == 1) {data.title = "大定金";}
                else if (n == 2) {data.title = "首付款";}
                else if (n == 3) {data.title = "商业按揭款";}
                else if (n == 4) {data.title = "分期款";}
                else if (n == 5) {data.title = "一次性全款";}
                else if (n == 6) {data.title = "公积金按揭款";}

                result.add(data);
            }
        }
        else if(title.equals("审核状态")) {
            for(int n = 0; n < 5; n++) {
                ListTitleBtn45dpObject data = new ListTitleBtn45dpObject();
                data.thisPosition = n;

                if(n == 0) { data.title = "待提交"; }
                else if(n == 1) { data.title = "已提交"; }
                else if(n == 2) { data.title = "已审核"; }
                else if(n == 3) { data.title = "已退回"; }
                else if(n == 4) { data.title = "已拒绝"; }

                result.add(data);
            }
        }
        else if(title.equals("业务状态")) {
            for(int n = 0; n < 6; n++) {
                ListTitleBtn45dpObject data = new ListTitleBtn45dpObject();
                data.thisPosition = n;

                if(n == 0) { data.title = "签约"; }
                else if(n == 1) { data.title = "已解除"; }
                else if(n == 2) { data.title = "无效"; }
                else if(n == 3) { data.title = "已退房"; }
                else if(n == 4) { data.title = "已换房"; }
                else if(n == 5) { data.title = "已更名"; }

                result.add(data);
            }
        } else if(title.equals("认筹状态")) {
            for(int n = 0; n < 7; n++) {
                ListTitleBtn45dpObject data = new ListTitleBtn45dpObject();
                data.thisPosition = n;

                if(n == 0) { data.title = "认筹"; }
                else if(n == 1) { data.title = "已解除"; }
                else if(n == 2) { data.title = "无效"; }
                else if(n == 3) { data.title = "转认购"; }
                else if(n == 4) { data.title = "转签约"; }
                else if(n == 5) { data.title = "已更名"; }
                else if(n == 6) { data.title = "退认筹"; }

                result.add(data);
            }
        } else if(title.equals("复核状态")) {
            for(int n = 0; n < 3; n++) {
                ListTitleBtn45dpObject data = new ListTitleBtn45dpObject();
                data.thisPosition = n;

                if(n == 0) { data.title = "未复核"; }
                else if(n == 1) { data.title = "已复核"; }
                else if(n == 2) { data.title = "已退回"; }

                result.add(data);
            }
        }

        // Holds every item that could be built now. For an uncached, network-backed type it is
        // empty, and onHttpSuccess later swaps in the filled list at the recorded position.
        return result;
    }

}
