/*
 * Shows the result of a mortgage calculation. It rebuilds a CalaHelper from the intent extras sent
 * by the calculator form, runs doProcess once, and fills two panels: one with the equal-payment
 * totals and one with the equal-principal totals, the first-month payment and a button that lists
 * every month. The title bar's right button opens a share popup, and the chosen entry shares an
 * image of the result layout. An optional "exitAnim" extra sets the animation played when the
 * screen finishes.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.helper.CalaHelper;
import com.brirador.agent.helper.CalaResultItem;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeListActivity;
import com.brirador.sales.wxapi.ShareBlock;
import com.brirador.sales.wxapi.ShareContentPic;
import com.brirador.sales.wxapi.ShareSelectPopupView;
import com.brirador.sales.wxapi.WechatShareManager;

import java.util.List;

public class MortgageCalculatorDetailActivity extends BaseActivity implements ShareSelectPopupView.ShareSelectPopupViewListener {
    private static final String TAG = "MCDetailActivity";

	// 等额本息
	private View mortgage_calculator_detial_interest_detail_list;
	// 等额本金
	private View mortgage_calculator_detail_principal_detail_list;
	// 等额本金还款详情
	public static List<CalaResultItem> principalListItems;
	// 等额还款详情
	public static List<CalaResultItem> interestListItems;

	private LinearLayout mortgage_calculator_detial_list_lay;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_mortgage_calculator_detail);
		initView();
		initData();
	}

	private void initView() {
		mTitleBar = (HomeTitleBar) findViewById(R.id.mortgage_calculator_detial_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("计算结果");
		mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
		mTitleBar.setRightBtnBackgroundXZ(R.drawable.top_share_btn_selector);
		mortgage_calculator_detial_list_lay = (LinearLayout) findViewById(R.id.mortgage_calculator_detial_list_lay);
		mortgage_calculator_detial_interest_detail_list = findViewById(R.id.mortgage_calculator_detial_interest_detail_list);
		mortgage_calculator_detail_principal_detail_list = findViewById(R.id.mortgage_calculator_detail_principal_detail_list);
	}

	private void initData() {
		intent = getIntent();
		// Changed only when the extra is present; at 0, finish plays no custom exit animation.
		if(intent.hasExtra("exitAnim")){
			exitAnim = intent.getIntExtra("exitAnim", 0);
		}
		// Keys mirror those written by MortgageCalculatorActivity; any missing extra falls back to
		// 0.
		int type = intent.getIntExtra("type", 0);
		int bAmount = intent.getIntExtra("bAmount", 0);
		int pAmount = intent.getIntExtra("PAmount", 0);
		double bRate = intent.getDoubleExtra("bRate", 0.0);
		double pRate = intent.getDoubleExtra("pRate", 0.0);
		int mounths = intent.getIntExtra("mounths", 0);
		CalaHelper calaHelper = new CalaHelper();
		calaHelper.type = type;
		calaHelper.bAmount = bAmount;
		calaHelper.PAmount = pAmount;
		calaHelper.bRate = bRate;
		calaHelper.pRate = pRate;
		calaHelper.mounths = mounths;
		// One result feeds both panels; it is final so the click listener below can hand its
		// Monthly list on.
		final CalaResultItem resultItem = calaHelper.doProcess();
		((TextView) mortgage_calculator_detial_interest_detail_list.findViewById(R.id.loan_amount_detail))
		.setText(""+ resultItem.Principal);
		((TextView) mortgage_calculator_detial_interest_detail_list.findViewById(R.id.repay_amount_detail))
				.setText(""+ resultItem.TotalPI);
		((TextView) mortgage_calculator_detial_interest_detail_list.findViewById(R.id.pay_interest_detial))
				.setText("" + resultItem.TotalIntrestPI);
		((TextView) mortgage_calculator_detial_interest_detail_list.findViewById(R.id.loan_month_detail))
				.setText("" + resultItem.month);
		((TextView) mortgage_calculator_detial_interest_detail_list.findViewById(R.id.pay_month_detail))
				.setText("" + resultItem.avgPI);
		
		((TextView) mortgage_calculator_detail_principal_detail_list.findViewById(R.id.loan_amount_detail))
		.setText(""+ resultItem.Principal);
		((TextView) mortgage_calculator_detail_principal_detail_list.findViewById(R.id.repay_amount_detail))
				.setText(""+ resultItem.TotalLP);
		((TextView) mortgage_calculator_detail_principal_detail_list.findViewById(R.id.pay_interest_detial))
				.setText("" + resultItem.TotalIntrestLP);
		((TextView) mortgage_calculator_detail_principal_detail_list.findViewById(R.id.loan_month_detail))
				.setText("" + resultItem.month);
		
		((TextView) mortgage_calculator_detail_principal_detail_list.findViewById(R.id.pay_month_title))
				.setText("首月还款");

		// The first-month figure is the first Monthly entry with "元" removed; an empty list shows
		// "0.00".
		TextView tView = (TextView) mortgage_calculator_detail_principal_detail_list.findViewById(R.id.pay_month_detail);
		if(resultItem.Monthly.size() == 0) {
			tView.setText("0.00");
		} else {
			tView.setText(""+resultItem.Monthly.get(0).getDetail().replace("元", ""));
		}
		TextView pay_month_detail_list_btn = (TextView) mortgage_calculator_detail_principal_detail_list.findViewById(R.id.pay_month_detail_list_btn);
		pay_month_detail_list_btn.setVisibility(View.VISIBLE);
		pay_month_detail_list_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reuses this screen's intent, so the calculation extras carry over while
				// "exitAnim" and "title" are overwritten. The month list is set through the static
				// setter right after the start call; the new screen is created only after this
				// handler returns, so it still receives the list.
				Intent newIntent = getIntent();
				newIntent.setClass(MortgageCalculatorDetailActivity.this, ParamTypeListActivity.class);
				newIntent.putExtra("exitAnim", R.anim.basic_push_right_out);
				newIntent.putExtra("title", "等额本金还款详情");
				startActivityForResult(newIntent, 1000);
				ParamTypeListActivity.setMenuListItems(resultItem.Monthly);
				overridePendingTransition(R.anim.basic_push_left_in,
						R.anim.basic_push_right_out);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set again on every resume; the popup is anchored at the bottom centre of the window.
		mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
			@Override
			public void onAction() {

				ShareSelectPopupView shareSelectPopupView = new ShareSelectPopupView(MortgageCalculatorDetailActivity.this, MortgageCalculatorDetailActivity.this);
				shareSelectPopupView.showAtLocation(mTitleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				ShareBlock.getInstance().initShare("YOUR_WECHAT_APP_ID", " ", "", "");
			}
		});
	}

	@Override
	public void sendClickListener(String string, int vindex) {
		Log.d(TAG, "sendClickListener text===" + string);
		// Choices 1 and 2 both render the result layout to an image and share it, with scene 0 and
		// 1 respectively; any other choice does nothing.
		if (vindex == 1) {
			new WechatShareManager(this).share(new ShareContentPic(Utils.getImagePathByView(mortgage_calculator_detial_list_lay)), 0);
		} else if (vindex == 2) {
			new WechatShareManager(this).share(new ShareContentPic(Utils.getImagePathByView(mortgage_calculator_detial_list_lay)), 1);
		}
	}

	private int exitAnim = 0;
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	@Override
	public void finish() {
		// Clears the static detail lists before closing, then plays exitAnim as an exit-only
		// transition when one was passed in.
		interestListItems = null;
		principalListItems = null;
		super.finish();
		if(exitAnim != 0){
			overridePendingTransition(0, exitAnim);
		}
	}
}
