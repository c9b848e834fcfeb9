/*
 * Shows a placeholder screen: the default layout with a title bar that starts with a fixed center
 * title. When the starting intent carries a setCenterTitle extra, that text replaces the fixed
 * title. Both HTTP callbacks only hand off to the base class.
 */
package com.brirador.agent.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brirador.agent.R;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.HomeTitleBar;

public class BackUpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_a_default);
		initView();
		initData();
	}

	private void initView() {
		mTitleBar = (HomeTitleBar) findViewById(R.id.a_a_default_title);
		mTitleBar.setLeftBtnVisibleFH(0);
		mTitleBar.setCenterTitle("即将开通");
	}

	private void initData() {

		Intent intent = getIntent();
		// initData runs after initView, so the extra overrides the fixed title set there.
		if (intent.hasExtra("setCenterTitle")) {
			mTitleBar.setCenterTitle(intent.getStringExtra("setCenterTitle"));
		}

		runRunnable(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void runRunnable(boolean isbest) {

		if (isbest) {
			showLoadingMessage();
		}
	}

	@Override
	public void onHttpSuccess(BaseResponseData info, String aInfo) {
		super.onHttpSuccess(info, aInfo);
	}

	@Override
	public void onHttpFailure(BaseResponseData info, String aInfo) {
		super.onHttpFailure(info, aInfo);
	}
}
