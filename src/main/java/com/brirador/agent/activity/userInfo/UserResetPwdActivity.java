/*
 * Changes the user's password from a form with the current password, the new one and its
 * confirmation. The save button checks the fields in order and sends the current and new passwords
 * as a BAccountReset request through the inherited mHttpTask. On a success callback tagged "3" it
 * calls mApplication.finish(), logs out through LocalStoreSingleton and opens LoginActivity, so
 * the user signs in again with the new password.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.userInfo.BAccountReset;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.HomeTitleBar;

public class UserResetPwdActivity extends BaseActivity
{
	private static final String TAG = "ResetPwdActivity";

	private EditText userCurrentPwdInput;
	private EditText userNewPwdInput;
	private EditText userSureNewPwdInput; 
	private Button userPwdSaveBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_reset_pwd);
		initView();
		initData();
	}
	
	private void initView()
	{
		mTitleBar = (HomeTitleBar) findViewById(R.id.user_reset_pwd_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("修改密码");
		
		userCurrentPwdInput = (EditText) findViewById(R.id.user_current_pwd_input);
		userNewPwdInput = (EditText) findViewById(R.id.user_new_pwd_input);
		userSureNewPwdInput = (EditText) findViewById(R.id.user_sure_new_pwd_input);
		userPwdSaveBtn = (Button) findViewById(R.id.user_pwd_save_btn);
	}
	
	private void initData()
	{
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// initData is also called from onCreate. Its body is empty, so calling it again here does
		// nothing.
		initData();
		userPwdSaveBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				String current_pwd = userCurrentPwdInput.getText().toString()
						.trim();
				String new_pwd = userNewPwdInput.getText().toString().trim();
				String sure_new_pwd = userSureNewPwdInput.getText().toString()
						.trim();
				// Checks stop at the first failure and move focus to that field. For example, a
				// blank current password together with mismatched new ones reports only the blank
				// field.
				if (current_pwd.length() == 0)
				{
					toastShow("原密码不能为空", Toast.LENGTH_SHORT);
					userCurrentPwdInput.requestFocus();
					return;
				}
				if (new_pwd.length() == 0)
				{
					toastShow("新密码不能为空", Toast.LENGTH_SHORT);
					userNewPwdInput.requestFocus();
					return;
				}
				if (sure_new_pwd.length() == 0)
				{
					toastShow("确认新密码不能为空", Toast.LENGTH_SHORT);
					userSureNewPwdInput.requestFocus();
					return;
				}
				// The comparison uses trimmed text, so "abc " and "abc" count as the same. The
				// trimmed values are also what the request sends.
				if (!new_pwd.equals(sure_new_pwd))
				{
					toastShow("两次,密码不同", Toast.LENGTH_SHORT);
					userSureNewPwdInput.requestFocus();
					return;
				}
				showLoadingMessage();
				BaseRequestBean baseRequestBean = new BaseRequestBean();
				BAccountReset mReq = new BAccountReset();
				baseRequestBean.t = mReq;
				baseRequestBean.Data = mReq.getReqData(current_pwd, new_pwd);
				mHttpTask.doRequest(baseRequestBean);
			}
		});
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	public void onHttpFinish() {
		super.onHttpFinish();
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String tag)
	{
		super.onHttpSuccess(responseData, tag);
		Log.d(TAG, "LoginActivity responseData=" + responseData);
		// Only tag "3" is handled. The steps run in this order: toast, application finish, local
		// logout, open LoginActivity, then finish this screen so Back does not return to the form.
		if (tag.equals("3"))
		{
			toastShow("密码修改成功", Toast.LENGTH_SHORT);
			mApplication.finish();
			LocalStoreSingleton.getInstance().logout();
			Intent intentNextActivity = new Intent();
			intentNextActivity.setClass(UserResetPwdActivity.this, LoginActivity.class);
			startActivity(intentNextActivity);
			finish();
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData responseData, String tag)
	{
		super.onHttpFailure(responseData, tag);
	}
}
