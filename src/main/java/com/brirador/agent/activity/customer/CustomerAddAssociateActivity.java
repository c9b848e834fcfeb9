/*
 * Form for adding a customer linked to an existing one. The existing customer's id arrives as the
 * "ClueID" intent extra, and the relationship is picked in ParamTypeSelActivity with request code
 * 1000 and type "251105". Save validates the fields and sends a B_CustomerAssociate request. A
 * reply with api code "12050" shows any server message and closes the screen.
 */
package com.brirador.agent.activity.customer;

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
import com.brirador.agent.data.bean.customer.B_CustomerAssociate;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;

/**
 * 新增关联客户
 */
public class CustomerAddAssociateActivity extends BaseActivity {
	private static final String TAG = "CrmAddAssociateActy";
	private EditText customer_add_associate_username_text;
	private EditText customer_add_associate_phone_text;
	private RelativeLayout customer_add_associate_relationship_lay;
	private TextView customer_add_associate_relationship_detail;

	/**
	 * Stays empty until the picker returns a value, so the save check can require a relationship
	 * choice.
	 */
	private String relationshipParamValue = "";
	/**
	 * Defaults to 0 when the extra is absent, and save refuses to send while it is 0.
	 */
	private int ClueID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_customer_add_associate);

		initView();
		initData();
	}

	private void initView() {
		mTitleBar = (HomeTitleBar) findViewById(R.id.customer_add_associate_title_lay);
		mTitleBar.setCenterTitle("新增关联客户");
		mTitleBar.setLeftBtnVisibleQX(View.VISIBLE);// 取消
		mTitleBar.setRightBtnVisibleBC(View.VISIBLE);// 保存
		customer_add_associate_username_text = (EditText) findViewById(R.id.customer_add_associate_username_text);
		customer_add_associate_phone_text = (EditText) findViewById(R.id.customer_add_associate_phone_text);
		customer_add_associate_relationship_lay = (RelativeLayout) findViewById(R.id.customer_add_associate_relationship_lay);
		customer_add_associate_relationship_detail = (TextView) findViewById(R.id.customer_add_associate_relationship_detail);
	}

	private void initData() {
		ClueID = getIntent().getIntExtra("ClueID", 0);

		// Called with false, so no loading dialog is shown and the call does nothing else.
		runRunnable(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
			@Override
			public void onAction() {
				// Checks run in this order: name, phone, relationship, ClueID. The first failure
				// shows a toast and returns without a request.
				String username_text = customer_add_associate_username_text
						.getText().toString().trim();
				String phone_text = customer_add_associate_phone_text
						.getText().toString().trim();

				if (username_text.length() == 0) {
					toastShow("客户姓名不能为空", Toast.LENGTH_SHORT);
					return;
				}
				
				if (phone_text.length() == 0) {
					toastShow("手机号不能为空", Toast.LENGTH_SHORT);
					return;
				}
				
				if (relationshipParamValue.length() == 0) {
					toastShow("请选择客户关系", Toast.LENGTH_SHORT);
					return;
				}
				
				if (ClueID == 0) {
					toastShow("经纪人信息不全,请重新进入",
							Toast.LENGTH_SHORT);
					return;
				}

				// The existing customer's id is sent as a string; for example, ClueID 42 becomes
				// "42".
				String oldNum = "" + ClueID;
				String relation = relationshipParamValue;

                showLoadingMessage();

                BaseRequestBean req = new BaseRequestBean<B_CustomerAssociate>();
                B_CustomerAssociate project = new B_CustomerAssociate();
					req.t = project;
					req.Data = project.getAddCrmAssociateReqData(oldNum,
							username_text, phone_text, relation);
				mHttpTask.doRequest(req);

			}
		});

		customer_add_associate_relationship_lay
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Reusing this activity's own intent means its ClueID extra also travels
						// to the picker along with the extras added here.
						Intent intent = getIntent();
						intent.setClass(CustomerAddAssociateActivity.this,
								ParamTypeSelActivity.class);
						intent.putExtra("exitAnim", R.anim.basic_push_right_out);
						intent.putExtra("oldDetail",
								customer_add_associate_relationship_detail
										.getText());
						intent.putExtra("title", "关系选择");
						intent.putExtra("isRadio", true);
						intent.putExtra("ParamTypeID", "251105");
						startActivityForResult(intent, 1000);
						overridePendingTransition(R.anim.basic_push_left_in,
								R.anim.basic_push_right_out);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker keeps any relationship chosen earlier.
		if (resultCode == RESULT_CANCELED) {
			// 如果未选择就返回了，直接不执行
			return;
		}

		if (requestCode == 1000) {
			// Prefixing "" turns a missing extra into the text "null" instead of a null reference.
			String ParamValue = "" + data.getStringExtra("ParamValue");
			String ParamValueName = "" + data.getStringExtra("ParamValueName");

			Log.d(TAG, "onActivityResult ParamValue===" + ParamValue
					+ "&ParamValueName===" + ParamValueName);

			// Any non-cancelled result for request 1000 replaces both the value sent on save and
			// the label shown.
			relationshipParamValue = ParamValue;
			customer_add_associate_relationship_detail
					.setText(ParamValueName);
		}
	}

	/**
	 * Shows the loading message only when isShowDialog is true.
	 */
	private void runRunnable(boolean isShowDialog) {
		if (isShowDialog)
			showLoadingMessage();
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String apiCode) {
		super.onHttpSuccess(responseData, apiCode);
		Log.d(TAG, "responseData=" + responseData);
		if (apiCode.equals("12050")) {
			if (responseData != null && responseData.NWErrMsg != null) {
				this.toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
			}
			// The screen closes after a "12050" reply whether or not a message came with it.
			finish();
		} 
	}
}
