/*
 * Drives the login screen: it refills saved credentials, asks for runtime permissions before each
 * login attempt, and sends login or phone-lookup requests through the inherited mHttpTask. Replies
 * arrive in onHttpSuccess and are told apart by their request tag. A login reply stores the
 * account and token, sends three follow-up requests and opens MainActivity after a short delay. A
 * phone-lookup reply opens the password-recovery screen. A hidden button shows a popup of server
 * choices, and the chosen entry returns through sendClickListenerByBtnText, which rewrites and
 * persists the static server addresses.
 */
package com.brirador.agent.activity.userInfo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.application.Constants;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.data.bean.B_LoginStateUpload;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.data.bean.remind.B_Precinct;
import com.brirador.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.agent.data.bean.userInfo.BGetMobilePhone;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.helper.PermissionHelper;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.popupMenu.PopupMenuWindow;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements PopupMenuWindow.PopupMenuWindowListener {

    private static final String TAG = "LoginActivity";
    private EditText userNameInput;
    private EditText userPwdInput;
    private TextView userForgetPwd;
    private Button userLoginBtn;
    private View server_debug_btn;//服务配置按键
    private PopupMenuWindow popMenuWindow; //更多操作窗口

    /**
     * Tap counter for the hidden server button; it keeps its value across resumes because only the
     * click handler resets it.
     */
    private int goDebugServerSwitch = 0;
    /**
     * Shared by the phone lookup, runLogin and initData, and copied into the login reply's Account
     * before it is stored.
     */
    private String userName = "";
    private String userPsd = "";

    /**
     * The permission set requested through PermissionHelper each time the login button is pressed.
     */
    private String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CALL_PHONE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_login_bluetown);
        initView();
        userName = "";
        // userName was just set to "", so this branch is always taken; the inputs are filled only
        // when both the stored account and the stored password are non-empty.
        if (userName == null || userName.length() <= 0) {
            String userAccount = LocalStoreSingleton.getInstance().getUserAccount();
            String userPwd = LocalStoreSingleton.getInstance().getUserPwd();
            if (userAccount.length() > 0 && userPwd.length() > 0) {
                userNameInput.setText(userAccount);
                userPwdInput.setText(userPwd);
            }
        }
    }

    private void initView() {
        userNameInput = (EditText) findViewById(R.id.user_name_input);
        userPwdInput = (EditText) findViewById(R.id.user_pwd_input);
        userForgetPwd = (TextView) findViewById(R.id.user_forget_pwd);
        userLoginBtn = (Button) findViewById(R.id.user_login_btn);
        server_debug_btn = findViewById(R.id.server_debug_btn);
        // The forgot-password link is shown only when the package name equals one specific
        // application id; every other build hides it.
        if(getPackageName().equals("com.brirador.greentown.sales")){
            userForgetPwd.setVisibility(View.VISIBLE);
        }else{
            userForgetPwd.setVisibility(View.GONE);
        }
        // Created with an empty list; the real entries are supplied by setPopList each time the
        // server menu opens.
        popMenuWindow = new PopupMenuWindow(LoginActivity.this, new ArrayList<String[]>(), this);
    }

    private void initData() {
        Log.d(TAG, "username :" + userName);
        if (userName.length() > 0) {
            userNameInput.setText(userName);
        }
    }

    /**
     * The reply is handled in onHttpSuccess, whose "55" branch casts the record to
     * BGetMobilePhone.
     */
    void getMobilePhone(String account) {
        this.showLoadingMessage();

        BaseRequestBean reqBean = new BaseRequestBean();
        BGetMobilePhone b= new BGetMobilePhone();
        reqBean.t = b;
        reqBean.Data = b.getReqData(account);
        this.mHttpTask.doRequest(reqBean);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionHelper, which holds the listener given to
        // requestPermission on the login button.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Puts any name kept in userName back into the input, for example after returning from the
        // recovery screen.
        this.initData();
        // Listeners are attached on every resume, and each call replaces the previous listener on
        // that view.
        this.userForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of only spaces counts as empty and shows the prompt instead
                // of sending a lookup.
                userName = userNameInput.getText().toString().trim();
                if (userName.equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                } else {
                    getMobilePhone(userName);
                }
            }
        });
        //登陆按钮
        userLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求权限
                PermissionHelper.requestPermission(LoginActivity.this, mPermissions, new PermissionHelper.OnRequestPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Login runs only after the permission grant; a denial shows the helper's
                        // tips dialog and sends nothing.
                        runLogin();
                    }

                    @Override
                    public void onPermissionDenied() {
                        PermissionHelper.showTipsDialog(LoginActivity.this);
                    }
                });
            }
        });

        // The server selection menu opens on the third tap
        server_debug_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goDebugServerSwitch < 2) {
                    goDebugServerSwitch++;
                    return;
                }
                // Trace: taps one and two raise the counter to 1 and 2 and return; the third finds
                // 2, resets it to 0 and builds the menu, so each opening needs three fresh taps.
                goDebugServerSwitch = 0;
                popMenuWindow.setPopList(new ArrayList<String[]>() {
                    private static final long serialVersionUID = 1L;

                    {
                        // Labels are read with the string keys "1" up to size(), so the map must
                        // be keyed by consecutive numbers starting at 1.
                        for (int i = 0; i < Constants.ALL_DEBUG_SERVER_ROOT.size(); i++) {
                            String btnTxt = (String) Constants.ALL_DEBUG_SERVER_ROOT.get("" + (i + 1));
                            String oldServerRootKey = Utils.getData(getApplicationContext(), "Server_ROOT_KEY");
                            // With no saved label yet, the current entry is found by pairing
                            // Server_ROOT with a fixed address for each label; once a choice is
                            // saved, the saved label itself is marked.
                            if (oldServerRootKey.equals("")) {
                                if (LocalStoreSingleton.Server_ROOT.equals("http://test1.example:89/") && btnTxt.equals("测试版本-hznewsee:89")) {
                                    add(new String[]{btnTxt + "(当前)"});
                                } else if (LocalStoreSingleton.Server_ROOT.equals("http://prod-a.example/yfserver/") && btnTxt.equals("蓝城正式地址")) {
                                    add(new String[]{btnTxt + "(当前)"});
                                } else if (LocalStoreSingleton.Server_ROOT.equals("http://test1.example:82/lockserver/") && btnTxt.equals("测试地址")) {
                                    add(new String[]{btnTxt + "(当前)"});
                                } else if (LocalStoreSingleton.Server_ROOT.equals("http://192.168.1.110:1062/newseeserver/") && btnTxt.equals("测试地址1062")) {
                                    add(new String[]{btnTxt + "(当前)"});
                                } else if (LocalStoreSingleton.Server_ROOT.equals("http://prod-b.example/yfserver/") && btnTxt.equals("绿城正式地址")) {
                                    add(new String[]{btnTxt + "(当前)"});
                                } else if (LocalStoreSingleton.Server_ROOT.equals("http://203.0.113.10:88/BriradorServer/") && btnTxt.equals("圣奥正式地址")) {
                                    add(new String[]{btnTxt + "(当前)"});
                                } else {
                                    add(new String[]{btnTxt});
                                }
                            } else {
                                if (oldServerRootKey.equals(btnTxt)) {
                                    add(new String[]{btnTxt + "(当前)"});
                                } else {
                                    add(new String[]{btnTxt});
                                }
                            }
                        }
                        // Cancel goes last and matches no branch in the handler, so choosing it
                        // changes nothing.
                        add(new String[]{"取消"});
                    }
                }, 10);
                popMenuWindow.showAtLocation(server_debug_btn, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private void runLogin() {

        // Both values are trimmed and kept in fields, because onHttpSuccess later stores this same
        // name and password.
        this.userName = this.userNameInput.getText().toString().trim();
        this.userPsd = this.userPwdInput.getText().toString().trim();

        if (userName.length() == 0) {
            toastShow("账号不能为空", Toast.LENGTH_SHORT);
            this.userNameInput.requestFocus();
            return;
        }

        if (userPsd.length() == 0) {
            toastShow("密码不能为空", Toast.LENGTH_SHORT);
            this.userPwdInput.requestFocus();
            return;
        }

        this.showLoadingMessage();
        BaseRequestBean reqBean = new BaseRequestBean();
        BAccountLogin b = new BAccountLogin();
        reqBean.t = b;
        reqBean.Data = b.getReqData(this.userName, this.userPsd);
        this.mHttpTask.doRequest(reqBean);
    }

    @Override
    public void sendClickListenerByBtnText(String pBtnTxt, int requestId,
                                           int SubViewID, int SubAdapterID) {
        // An entry marked as current carries the suffix, so it matches no label here and reaches
        // the return, leaving the settings unchanged.
        if (requestId == 10) {
            if (pBtnTxt.equals("绿城正式地址")) {
                LocalStoreSingleton.Server_ROOT = "http://prod-b.example/yfserver/";
            } else if (pBtnTxt.equals("蓝城正式地址")) {
                LocalStoreSingleton.Server_ROOT = "http://prod-a.example/yfserver/";
            } else if (pBtnTxt.equals("测试地址")) {
                LocalStoreSingleton.Server_ROOT = "http://test2.example:82/lockserver/";
            } else if (pBtnTxt.equals("测试地址1062")) {
                LocalStoreSingleton.Server_ROOT = "http://192.168.1.110:1062/newseeserver/";
            } else if (pBtnTxt.equals("圣奥正式地址")) {
                LocalStoreSingleton.Server_ROOT = "http://203.0.113.10:88/BriradorServer/";
            } else if (pBtnTxt.equals("47.98.156.11")) {
                LocalStoreSingleton.Server_ROOT = "http://203.0.113.11/yfserver/";
            } else {
                return;
            }
            // The URL is derived from the new root, so both must be updated together.
            LocalStoreSingleton.ServerUrl = LocalStoreSingleton.Server_ROOT + "newseeserver.aspx";
            // The saved label is what the menu builder reads to mark the current server; the root
            // and URL are persisted alongside it, and the store is then logged out.
            Utils.setData(getApplicationContext(), "Server_ROOT_KEY", pBtnTxt);
            Utils.setData(getApplicationContext(), "Server_ROOT", LocalStoreSingleton.Server_ROOT);
            Utils.setData(getApplicationContext(), "ServerUrl", LocalStoreSingleton.ServerUrl);
            LocalStoreSingleton.getInstance().logout();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    @Override
    public void onHttpSuccess(final BaseResponseData responseData,
                              String requestAPI) {
        super.onHttpSuccess(responseData, requestAPI);
        Log.d(TAG,"LoginActivity responseData="+responseData);
        if (requestAPI.equals("1")) {
            // Before storing, Account is replaced with the typed name and the precinct is reset to
            // 0 with an empty name.
            BAccountLogin account = (BAccountLogin) responseData.record;
            account.Account = userName;
            account.PrecinctID = 0;
            account.PrecinctName = "";
            LocalStoreSingleton.getInstance().updateUserInfo(account);
            // These stored credentials are what onCreate puts back into the inputs on the next
            // launch.
            LocalStoreSingleton.getInstance().storeLoginUserInfo(userName, userPsd);
            LocalStoreSingleton.getInstance().storeLoginUserToken(account.UserToken);

            // The precinct, login-state and parameter-type requests are all sent within this call,
            // before the delayed navigation below runs.
            BaseRequestBean req = new BaseRequestBean();
            B_Precinct d = new B_Precinct();
            req.t = d;
            req.Data = d.getDefautlPrecinctReqData();
            mHttpTask.doRequest(req);


            // Runs 450 ms later on mHandler: it dismisses the loading dialog, starts MainActivity
            // with NEW_TASK and CLEAR_TOP, and finishes this screen.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    dialogDismiss();
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    LoginActivity.this.finish();
                }
            }, 450);

            //上传登录状态

            BaseRequestBean req2 = new BaseRequestBean();
            B_LoginStateUpload a = new B_LoginStateUpload();
            req2.t = a;
            req2.Data = a.getReqData("1");
            mHttpTask.doRequest(req2);

            // 缓存筛选用的参数类型, 带预设筛选打开的列表首次请求即可选中
            BaseRequestBean req3 = new BaseRequestBean();
            B_ParamType p = new B_ParamType();
            req3.t = p;
            // All parameter type codes are sent together as one comma-separated string.
            req3.Data = p.getReqData("6,1003,251004,251020,251017,251002,251066");
            mHttpTask.doRequest(req3);


        }
        // A separate if rather than else-if, so every reply is checked against both tags.
        if (requestAPI.equals("55")) {
            BGetMobilePhone account = (BGetMobilePhone) responseData.record;
            String pp = account.MobilePhone;
            // An empty phone number shows the same prompt as an empty user name; otherwise the
            // number and account are passed to the recovery screen.
            if (account.MobilePhone.equals("")) {
                Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, UserForgetPwdActivity.class);
                intent.putExtra("MobilePhone", pp);
                intent.putExtra("Account", account.Account);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app: it launches the home screen, finishes the application through
        // GlobalApplication, then calls System.exit(0).
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        GlobalApplication.getInstance().finish();
        System.exit(0);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same shutdown here, and returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            GlobalApplication.getInstance().finish();
            System.exit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        this.finish();
        super.onDestroy();
    }

}
