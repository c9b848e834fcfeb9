/*
 * Submits user feedback. The title-bar save action reads the trimmed title and content, refuses
 * empty content, shows a loading message and sends a BFeedback request. When the reply flagged
 * "12049" arrives, its message (if any) is shown and the screen closes.
 */
package com.brirador.agent.activity.userInfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.userInfo.BFeedback;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.HomeTitleBar;

/**
 * 个人中心-意见反馈
 */
public class UserFeedbackActivity extends BaseActivity{
	private static final String TAG = "FeedbackActivity";
	
	private EditText user_feedback_detail_title_edit,user_feedback_detail_content_edit;

	// 添加子类的onCreate()须先调用super.onCreate();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_user_feedback);
		initView();
		initData();
	}

	private void initView(){
		mTitleBar=(HomeTitleBar)findViewById(R.id.user_feedback_title_lay);
		mTitleBar.setCenterTitle("意见反馈");

		mTitleBar.setLeftBtnVisibleQX(View.VISIBLE);
		mTitleBar.setRightBtnVisibleBC(View.VISIBLE);
		
		user_feedback_detail_title_edit=(EditText)findViewById(R.id.user_feedback_detail_title_edit);
		user_feedback_detail_content_edit=(EditText)findViewById(R.id.user_feedback_detail_content_edit);
	}

	private void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 保存意见反馈
		mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
			@Override
			public void onAction() {
				// Both fields are trimmed, so content made only of spaces counts as empty. The
				// title is allowed to be empty.
				String mTitle=user_feedback_detail_title_edit.getText().toString().trim();
				String mContent=user_feedback_detail_content_edit.getText().toString().trim();
				
				if(mContent.length()==0){
					toastShow("内容不能为空", Toast.LENGTH_SHORT);
					return;
				}
				// The loading message is shown only once validation has passed, so a rejected
				// submit shows just the toast.
				showLoadingMessage();
				
				BaseRequestBean<BFeedback> req = new BaseRequestBean<BFeedback>();
				req.t=new BFeedback();
				req.Data=req.t.getReqData(mTitle, mContent);
				mHttpTask.doRequest(req);
			}
		});
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String flag) {
		super.onHttpSuccess(responseData, flag);		
		Log.d(TAG,  "responseData=" + responseData);

		// The screen closes for any reply with this flag, whatever its result code. The toast
		// appears only when the reply carries a message.
		if (flag.equals("12049")) {
			if(responseData!=null && responseData.NWErrMsg!=null){
				toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
			}
			finish();
		}
	};
}
