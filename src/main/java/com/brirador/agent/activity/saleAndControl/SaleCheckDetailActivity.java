/*
 * Shows one payment record passed in through the launching intent, lets the user pick a review
 * result, settlement method and bank account on a shared selector screen, then submits the review.
 * The int field req records which selector row was opened, and onActivityResult reads it to route
 * the picked value into the right field and label. initData must have filled paymentDetail before
 * Save is pressed, because runRunnable reads paymentDetail.ID and RealDoDate. A response on path
 * "12100" closes the screen.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.saleAndControl.BSaleCheckDetail;
import com.brirador.agent.data.bean.saleAndControl.BSalePaymentDetail;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;

/**
 * 收款复核-复核详情
 */
public class SaleCheckDetailActivity extends BaseActivity {
	private final static String TAG = "ContractDetailActivity";

	private TextView sale_payment_detail_name;
	private TextView check_type_text;//款项类别
	private TextView check_mark_text;//标识
	private TextView check_paymoney_text;//金额
	private EditText check_num_edit;//票据编号
	private TextView check_date_text;//认款时间
	private TextView check_result_text;//复核结果
	private TextView check_save;//保存按钮
	private TextView check_cancel;//取消按钮
	private EditText check_back_reason_edit;//退回原因

	private TextView check_settlement_text;//结算方式
	private TextView check_account_text;//银行账号

	private RelativeLayout check_result_RL;
	private RelativeLayout check_settlement_RL;
	private RelativeLayout check_account_RL;

	private RelativeLayout back_reason_RL;

	private LinearLayout show_pass_LL;

	/**
	 * Set only when the intent carries a "paymentDetail" extra; runRunnable dereferences it
	 * without a check, so Save needs that extra.
	 */
	private BSalePaymentDetail paymentDetail;//收款详情



	//复核请求标识（0:复核结果；1:结算方式，2:银行账号）
	private int req = -1;
	//操作类型（1-复核通过，2-复核退回）
	private int OpType = 1;
	//小区id
	private int PrecinctID = -1;


	// 结算方式
	private String SquareTypeID;
	// 银行账号
	private String BankAccountValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_sale_check_detail);

		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initView()
	{
		mTitleBar = (HomeTitleBar) this.findViewById(R.id.sale_payment_detail_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("收款复核");

		sale_payment_detail_name = (TextView) findViewById(R.id.sale_payment_detail_name);
		check_type_text = (TextView) findViewById(R.id.check_type_text);
		check_mark_text = (TextView) findViewById(R.id.check_mark_text);
		check_paymoney_text = (TextView) findViewById(R.id.check_paymoney_text);
		check_num_edit = (EditText) findViewById(R.id.check_num_edit);
		check_date_text = (TextView) findViewById(R.id.check_date_text);
		check_result_text = (TextView) findViewById(R.id.check_result_text);

		check_save = (TextView) findViewById(R.id.check_save);
		check_cancel = (TextView) findViewById(R.id.check_cancel);

		check_back_reason_edit = (EditText) findViewById(R.id.check_back_reason_edit);
		check_settlement_text = (TextView) findViewById(R.id.check_settlement_text);
		check_account_text = (TextView) findViewById(R.id.check_account_text);

		check_result_RL = (RelativeLayout) findViewById(R.id.check_result_RL);
		check_settlement_RL = (RelativeLayout) findViewById(R.id.check_settlement_RL);
		check_account_RL = (RelativeLayout) findViewById(R.id.check_account_RL);

		back_reason_RL = (RelativeLayout) findViewById(R.id.back_reason_RL);

		show_pass_LL = (LinearLayout) findViewById(R.id.show_pass_LL);

		mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
		mRefreshLayout.setOnRefreshListener(this);

	}

	private void initData() {
		Intent intent = getIntent();
		if(intent.hasExtra("paymentDetail")){//从详情传过来
			paymentDetail = (BSalePaymentDetail) intent.getSerializableExtra("paymentDetail");
			sale_payment_detail_name.setText(paymentDetail.HouseName);
			check_type_text.setText(paymentDetail.ChargeTypeName);
			check_mark_text.setText(paymentDetail.SubjectName);
			// The unit text is appended to the raw value, e.g. ChargePaid 100 shows as "100元".
			check_paymoney_text.setText(paymentDetail.ChargePaid + "元");
			check_num_edit.setText(paymentDetail.BillNum);
			check_date_text.setText(paymentDetail.RealDoDate);
			check_settlement_text.setText(paymentDetail.SquareTypeName);
			SquareTypeID = paymentDetail.SquareTypeID;

			check_account_text.setText(paymentDetail.BankAccountName);
			BankAccountValue = paymentDetail.BankAccountValue;
			PrecinctID = paymentDetail.PrecinctID;
		}

		// Read with getStringExtra and parsed by Integer.valueOf, so the extra must be a decimal
		// string; when present it overrides the value from paymentDetail.
		if(intent.hasExtra("PrecinctID")) {
			PrecinctID = Integer.valueOf(intent.getStringExtra("PrecinctID"));
		}

	}

	/**
	 * flag only controls the loading message. The request is built from the current edit texts,
	 * OpType, SquareTypeID, BankAccountValue and the record's original RealDoDate. The reply
	 * arrives later in onHttpSuccess or onHttpFailure. The local req shadows the int field.
	 */
	private void runRunnable(boolean flag){
		if(flag) {
			showLoadingMessage();
		}

		// 1、创建请求实体类
		BaseRequestBean<BSaleCheckDetail> req = new BaseRequestBean<BSaleCheckDetail>();
		//object值
		BSaleCheckDetail obj = new BSaleCheckDetail();
		req.t = obj;

		// 2、设置接口参数
		req.Data = obj.getReqData(paymentDetail.ID, check_num_edit.getText().toString(), OpType,
				check_back_reason_edit.getText().toString(), SquareTypeID, BankAccountValue,paymentDetail.RealDoDate);

		// 3、请求，等待数据返回
		mHttpTask.doRequest(req);
	}

	@Override
	protected void onResume() {
		// Listeners are set on every resume; each setOnClickListener replaces the previous one, so
		// clicks never stack.
		super.onResume();

		//复核结果
		check_result_RL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				req = 0;//跳到选择复核结果
				// getIntent() returns the activity's own intent, so the extras added below stay on
				// it after the selector returns.
				Intent intent = getIntent();
				intent.setClass(SaleCheckDetailActivity.this, ParamTypeSelActivity.class);
				intent.putExtra("exitAnim", R.anim.basic_push_right_out);
				intent.putExtra("oldDetail", check_result_text.getText());
				intent.putExtra("title", "复核结果选择");
				intent.putExtra("isRadio",true);
				intent.putExtra("ParamTypeID", "-110");
				// All three rows use request code 1000; the req field, not the code, tells
				// onActivityResult which row was opened.
				SaleCheckDetailActivity.this.startActivityForResult(intent, 1000);
				SaleCheckDetailActivity.this.overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
			}
		});

		//结算方式
		check_settlement_RL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				req = 1;//跳转选择结算方式
				Intent intent = getIntent();
				intent.setClass(SaleCheckDetailActivity.this, ParamTypeSelActivity.class);
				intent.putExtra("exitAnim", R.anim.basic_push_right_out);
				intent.putExtra("oldDetail", check_settlement_text.getText());
				intent.putExtra("title", "结算方式选择");
				intent.putExtra("isRadio",true);
				intent.putExtra("ParamTypeID", "30350002");
				SaleCheckDetailActivity.this.startActivityForResult(intent, 1000);
				SaleCheckDetailActivity.this.overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
			}
		});

		//银行账号
		check_account_RL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				req = 2;//跳转选择银行账号
				// Copies the intent, so the int PrecinctID and the other extras go only to the
				// selector and not to this activity's own intent.
				Intent intent = new Intent(getIntent());
				intent.setClass(SaleCheckDetailActivity.this, ParamTypeSelActivity.class);
				intent.putExtra("exitAnim", R.anim.basic_push_right_out);
				intent.putExtra("oldDetail", check_account_text.getText());
				intent.putExtra("title", "银行账号选择");
				intent.putExtra("isRadio",true);
				intent.putExtra("ParamTypeID", "25051530");
				intent.putExtra("PrecinctID", PrecinctID);
				SaleCheckDetailActivity.this.startActivityForResult(intent, 1000);
				SaleCheckDetailActivity.this.overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
			}
		});

		//保存
		check_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//调用接口
				runRunnable(true);
			}
		});

		//取消
		check_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});



	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);

		// Nothing is reloaded; the pull gesture only ends the refresh indicator at once.
		mRefreshLayout.onRefreshComplete();//设置下拉刷新后的状态
	}



	@Override
	public void onHttpFinish() {
		super.onHttpFinish();
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String path) {
		super.onHttpSuccess(responseData, path);
		Log.d(TAG,"responseData="+responseData);

		// Only a response on this path shows the success toast and closes the screen; other paths
		// are ignored here.
		if(path.equals("12100")) {
			Toast.makeText(this, "复核成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData responseData, String path) {
		super.onHttpFailure(responseData, path);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection leaves req, OpType and all selected values unchanged.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		if (requestCode == 1000) {
			// Concatenating with "" turns a missing extra into the text "null" rather than a null
			// reference.
			String ParamValue = ""+data.getStringExtra("ParamValue");

			String ParamValueName = ""+((data.getStringExtra("ParamValueName")));
			Log.d(TAG, "onActivityResult ParamValue===" + ParamValue + "&ParamValueName===" + ParamValueName);

			//复核结果
			if(req == 0){
				// The value is parsed as an int. Only 1 and 2 change the layout: e.g. picking "2"
				// sets OpType 2, hides the pass section and shows the return-reason row.
				OpType = Integer.valueOf(ParamValue);
				check_result_text.setText(ParamValueName);

				if(OpType == 1){//复核通过
					show_pass_LL.setVisibility(View.VISIBLE);
					back_reason_RL.setVisibility(View.GONE);
				}
				if(OpType == 2){//复核退回
					show_pass_LL.setVisibility(View.GONE);
					back_reason_RL.setVisibility(View.VISIBLE);
				}
			}

			//结算方式
			if(req == 1){
				// The new id replaces the one from paymentDetail and is sent on the next save.
				SquareTypeID = ParamValue;
				check_settlement_text.setText(ParamValueName);
			}

			//银行账号
			if(req ==2){
				// The new account value replaces the one from paymentDetail; the label shows
				// ParamValueName.
				BankAccountValue = ParamValue;
				check_account_text.setText(ParamValueName);
			}

		}
	}




}
