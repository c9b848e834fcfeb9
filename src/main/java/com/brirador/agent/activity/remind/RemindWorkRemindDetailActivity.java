/*
 * Shows a screen with only a back button and a fixed title for the 30-minute follow-up reminder.
 * No data is requested, and its lifecycle and HTTP callbacks only call the base class.
 */
package com.brirador.agent.activity.remind;

import android.os.Bundle;
import android.view.View;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.HomeTitleBar;

public class RemindWorkRemindDetailActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_a_default);
		
		initView();
        initData();
	}
	
	private void initView() {

	    mTitleBar = (HomeTitleBar) findViewById(R.id.a_a_default_title);
	    mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("30分钟追访");

	}
    /**
     * Loads nothing, because this screen sends no request of its own.
     */
    private void initData() {

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestTaskName) {
        super.onHttpSuccess(responseData, requestTaskName);
    }
    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestTaskName) {
        super.onHttpFailure(responseData, requestTaskName);
    }
}
