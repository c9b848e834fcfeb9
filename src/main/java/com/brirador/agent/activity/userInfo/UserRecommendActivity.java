/*
 * Shows an internal recruitment form where the user enters a title and content and picks a post on
 * a separate selection screen. The post row opens ParamTypeSelActivity with request code 1000, and
 * onActivityResult stores the chosen value in PostParamValue and shows its name. The title bar's
 * save button needs non-empty content and a chosen post before it sends a BRecommend request
 * through the inherited mHttpTask. A success callback tagged "12070" shows any server message and
 * closes the screen.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.userInfo.BRecommend;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;

public class UserRecommendActivity extends BaseActivity
{
	private static final String TAG = "RecommendActivity";

	private EditText user_recommend_title_edit;
	private RelativeLayout user_recommend_post;
	private TextView user_recommend_post_text;
	private EditText user_recommend_content_edit;
	/**
	 * Value of the post picked on the selection screen. An empty string means nothing has been
	 * picked yet and blocks submission. It is only checked here; the request carries the post's
	 * display name instead.
	 */
	private String PostParamValue = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_recommend);
		initView();
		initData();
	}

	private void initView()
	{
		mTitleBar = ((HomeTitleBar) findViewById(R.id.user_recommend_title_lay));
		mTitleBar.setCenterTitle("内部招聘");
		mTitleBar.setLeftBtnVisibleQX(View.VISIBLE);
		mTitleBar.setRightBtnVisibleBC(View.VISIBLE);
		user_recommend_title_edit = (EditText) findViewById(R.id.user_recommend_title_edit);
		user_recommend_post = (RelativeLayout) findViewById(R.id.user_recommend_post);
		user_recommend_content_edit = (EditText) findViewById(R.id.user_recommend_content_edit);
		user_recommend_post_text = (TextView) findViewById(R.id.user_recommend_post_text);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Listeners are set in onResume, so they are set again each time the screen comes back to
		// the foreground.
		mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC()
		{

			@Override
			public void onAction()
			{
				String title = user_recommend_title_edit.getText().toString().trim();
				String post_text = user_recommend_post_text.getText().toString().trim();
				String content = user_recommend_content_edit.getText().toString().trim();
				// The title is not validated. Content is checked before the post, so missing
				// content is the one reported when both are absent.
				if (content.length() == 0)
				{
					toastShow("内容不能为空", Toast.LENGTH_SHORT);
					return;
				}
				if (PostParamValue.equals("")){
                    toastShow("请选择岗位", Toast.LENGTH_SHORT);
					return;
				}
				showLoadingMessage();
				BaseRequestBean baseRequestBean = new BaseRequestBean();
				BRecommend mReq = new BRecommend();
				baseRequestBean.t = mReq;
				// The request is built from the title, the post name shown in the text view and
				// the content, all trimmed.
				baseRequestBean.Data = mReq.getReqData(title,post_text,content);
				mHttpTask.doRequest(baseRequestBean);
			}
		});
		user_recommend_post.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This reuses the intent that started this screen rather than a new one. Its
				// existing extras therefore go to the picker along with the four added here.
				Intent intent = getIntent();
				intent.setClass(UserRecommendActivity.this, ParamTypeSelActivity.class);
				intent.putExtra("exitAnim", R.anim.basic_push_right_out);
				intent.putExtra("title", "岗位");
				intent.putExtra("isRadio", true);
				intent.putExtra("ParamTypeID", "25109901");
				// Request code 1000 is the one onActivityResult matches to read the picked post.
				startActivityForResult(intent, 1000);
				overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
			}
		});
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String tag)
	{
		super.onHttpSuccess(responseData, tag);
		Log.d(TAG, "responseData=" + responseData);
		// Only the "12070" response closes the screen, and it closes whether or not a message came
		// back.
		if (tag.equals("12070"))
		{
			if (responseData != null&&responseData.NWErrMsg!=null) {
				toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
			}
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled pick returns early, so any earlier selection and its shown name are kept.
		if (resultCode == RESULT_CANCELED)
		{
			return;
		}
		if (requestCode == 1000)
		{
			// Concatenating with "" turns a missing extra into the text "null" rather than a null
			// reference. That value is non-empty and therefore passes the post check.
			String ParamValue = "" + intent.getStringExtra("ParamValue");
			String ParamValueName = "" + intent.getStringExtra("ParamValueName");
			Log.d(TAG, "onActivityResult ParamValue===" + ParamValue
					+ "&ParamValueName===" + ParamValueName);
			PostParamValue = ParamValue;
			user_recommend_post_text.setText(ParamValueName);
		}
	}

	private void initData()
	{

	}
}
