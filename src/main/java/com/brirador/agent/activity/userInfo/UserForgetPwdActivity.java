/*
 * Lets a user reset a password with a phone verification code. initView reads the "Account" and
 * "MobilePhone" Intent extras and prefills the phone field, and onResume makes this activity the
 * click listener for the get-code label and the reset button. onClick checks the inputs, then
 * runGetSMSData or runRetPsd wraps a request in a BaseRequestBean for mHttpTask, and the replies
 * come back to onHttpSuccess or onHttpFailure told apart by tag string. The get-code path also
 * starts a one-second Timer countdown that works with the time field to allow one code request per
 * 120 seconds; onDestroy cancels it.
 */
package com.brirador.agent.activity.userInfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.userInfo.BAccountReset;
import com.brirador.agent.data.bean.userInfo.BAccountSMS;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * <p>登入模块：忘记密码</p>
 */
public class UserForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ForgetPwdActivity";
	/**
	 * Account is sent with both requests; MobilePhone only prefills the phone field.
	 */
	private String Account;
	private String MobilePhone;
	
	/*
	 * UI
	 */
	private EditText userNameInput;
	private TextView userGetCheckCode;
	private EditText userCheckCodeInput;
	private EditText userPwdInput;
	private Button userResetPwdrBtn;
	
	/**
	 * Captured from the inputs in onClick; runGetSMSData and runRetPsd read these fields, so they
	 * must be set before either call.
	 */
	private String userName;
	private String userCheckCode;
	private String userPwd;
	
	/**
	 * index is the seconds left shown on the label; time holds the millis of the last accepted
	 * code click, and 0 means none.
	 */
	private Timer timer;
	private int index;
	private long time = 0;
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_forget_password);
		initView();
		initData();
	}

    /**
     * <p> Method description:初始化界面</p>
     */
    private void initView()
	{
    	Account = getIntent().getStringExtra("Account");
    	MobilePhone = getIntent().getStringExtra("MobilePhone");
    	
        mTitleBar =(HomeTitleBar) findViewById(R.id.user_login_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("忘记密码");
        
        userNameInput = (EditText) findViewById(R.id.user_name_input);
        if(MobilePhone != null && MobilePhone.length() != 0) {
        	userNameInput.setText(MobilePhone);
        }
        
        userCheckCodeInput = (EditText) findViewById(R.id.user_checkcode_input);
        userGetCheckCode = (TextView) findViewById(R.id.user_get_checkcode);
        
        userPwdInput = (EditText) findViewById(R.id.user_pwd_input);
        
        userResetPwdrBtn = (Button) findViewById(R.id.user_resetPwd_btn);
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	userGetCheckCode.setOnClickListener(this);
        userResetPwdrBtn.setOnClickListener(this);
    }
    
    /**
    * <p> Method description:初始化数据</p>
    */
    private void initData()
    {
    }
    
    void runGetSMSData() {
    	
    	showLoadingMessage();
    	BaseRequestBean<BAccountSMS> reqData = new BaseRequestBean<BAccountSMS>();
		BAccountSMS recordData = new BAccountSMS();
	   	reqData.t = recordData;
		reqData.Data = recordData.getReqData(userName, Account);
		mHttpTask.doRequest(reqData);
    }
    
    void runRetPsd() {
    	
    	showLoadingMessage();
    	BaseRequestBean<BAccountReset> reqData = new BaseRequestBean<BAccountReset>();
		BAccountReset recordData = new BAccountReset();
	   	reqData.t = recordData;
		reqData.Data = recordData.getReqData(Account, userName, userCheckCode, userPwd);
		mHttpTask.doRequest(reqData);
    }
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	@Override
	public void onHttpFinish() {
		super.onHttpFinish();
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String nwTag) {
		super.onHttpSuccess(responseData, nwTag);

		// The countdown keeps running after a successful tag 56 reply, so the label still blocks
		// resending until it ends.
		if(nwTag.equals("56")) {
			//成功获取验证码
			toastShow("验证码发送成功,请注意查收", Toast.LENGTH_LONG);
			
		}
		if(nwTag.equals("57")) {
			//成功重置密码
			toastShow("重置成功", Toast.LENGTH_LONG);
			// Closing the screen after a successful tag 57 reply returns to whatever launched it.
			finish();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onHttpFailure(BaseResponseData responseData, String nwTag) {
		super.onHttpFailure(responseData, nwTag);
		
		if (nwTag.equals("56")) {
        	toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
        	Log.d(TAG,"go into mTaskGetCheckCode onFailture error===" + responseData.NWErrMsg);
			// A failed tag 56 response ends the countdown early and offers resending at once. The
			// 120 s click window held in time is cleared too, so a new click is accepted.
			userGetCheckCode.setText("重新发送");
			timer.cancel();
			time = 0;
		}
		if (nwTag.equals("57")) {
        	// The typed values stay in the fields, so the user can correct them and press reset
        	// again.
        	toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
        	Log.d(TAG,"go into user_resetPwd_btn onFailture error===" + responseData.NWErrMsg);
        }
		
	}   
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.user_get_checkcode:
				userName = userNameInput.getText().toString().trim();
				// The number must be 11 characters: "1", one character from the bracketed set,
				// then nine digits.
				if(!userName.matches("^1[3|4|5|7|8][0-9]\\d{8}$")) {
		            toastShow("手机号码格式有误,不能获取验证码", Toast.LENGTH_SHORT);
		            userNameInput.requestFocus();
		            return;
				}
				// A second click within 120 s of the last accepted one returns silently; a click
				// at t + 60 s is ignored, one at t + 120 s starts a new countdown.
				if(time != 0 && System.currentTimeMillis() - time < 1000*120) {
					return;
				}
				time = System.currentTimeMillis();
				// A new Timer per accepted click; schedule with delay 0 runs the first tick at
				// once and then every 1000 ms.
				timer = new Timer();
				index = 120;       	
				timer.schedule(new TimerTask() {
							   public void run() {

								   // The TimerTask runs on the timer's own thread, so the label
								   // change and the index decrement are posted to the UI thread.
								   runOnUiThread(new Runnable() {
									   public void run() {
										   // Starting at 120, the label shows 120 down to 0
										   // seconds over 121 ticks; the 122nd tick restores the
										   // resend label and stops the timer.
										   if(index > -1){
											   userGetCheckCode.setText(index + "秒后重发");
											   index--;
										   } else {
											   userGetCheckCode.setText("重新发送");
											   timer.cancel();
										   }
									   }
								   });
							   }
				}, 0, 1000);
 	        
				// The request goes out after the timer exists, so the tag 56 failure handler can
				// cancel it.
				runGetSMSData();
				break;
				
			case R.id.user_resetPwd_btn:
				userName = userNameInput.getText().toString().trim();
				userCheckCode = userCheckCodeInput.getText().toString().trim();
				userPwd = userPwdInput.getText().toString().trim();
				
				if(!userName.matches("^1[3|4|5|7|8][0-9]\\d{8}$")) {
		            toastShow("手机号码格式有误", Toast.LENGTH_SHORT);
		            userNameInput.requestFocus();
		            return;
				}
				// The code must be exactly six digits.
				if(!userCheckCode.matches("^[0-9]{6}$")) {
		            toastShow("验证码格式有误", Toast.LENGTH_SHORT);
		            userCheckCodeInput.requestFocus();
		            return;
				}
				// Passwords must be 6 to 20 non-whitespace characters; outer spaces are already
				// trimmed, so an inner space rejects the input.
				if(!userPwd.matches("^[^\\s]{6,20}$")) {
		            toastShow("密码格式有误", Toast.LENGTH_SHORT);
		            userPwdInput.requestFocus();
		            return;
				}
				
				runRetPsd();
				
				break;
		}
	}	

	@Override
	protected void onDestroy() {
		// Clearing time and cancelling the timer stops further ticks from touching this screen's
		// views after it is destroyed.
		time = 0;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		finish();
		super.onDestroy();
	}	
	
}
