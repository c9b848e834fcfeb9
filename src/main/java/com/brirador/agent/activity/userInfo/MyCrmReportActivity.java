/*
 * Shows a menu screen with two report entries that both open MyCrmReportDetailActivity, passing
 * FromType 1 for the customer-count entry and 2 for the completeness entry. initView chooses which
 * entries and dividers are visible from the stored AppRoleID. Click listeners are attached in
 * onResume, after onCreate has found the views.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.HomeTitleBar;

public class MyCrmReportActivity extends BaseActivity {

    private static final String TAG = "SalesReportActivity";
    private RelativeLayout user_crm_report_crm_count_lay;
    private RelativeLayout user_crm_report_complete_lay;
    private View user_crm_report_crm_count_split;
    private View user_crm_report_complete_split;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_user_crm_report);
        initView();
        initData();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.user_crm_report_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("客户报表");
        user_crm_report_crm_count_lay = (RelativeLayout) findViewById(R.id.user_crm_report_crm_count_lay);
        user_crm_report_complete_lay = (RelativeLayout) findViewById(R.id.user_crm_report_complete_lay);
        user_crm_report_crm_count_split = (View) findViewById(R.id.user_crm_report_crm_count_split);
        user_crm_report_complete_split = (View) findViewById(R.id.user_crm_report_complete_split);

        // Role 3 sees only the completeness entry. Each branch leaves exactly one of the two
        // dividers visible, so the layout keeps one separator whichever rows are shown.
        if (LocalStoreSingleton.getInstance().AppRoleID == 3) {
            user_crm_report_crm_count_lay.setVisibility(View.GONE);
            user_crm_report_crm_count_split.setVisibility(View.GONE);
            user_crm_report_complete_split.setVisibility(View.VISIBLE);
        } else {
            user_crm_report_crm_count_lay.setVisibility(View.VISIBLE);
            user_crm_report_crm_count_split.setVisibility(View.VISIBLE);
            user_crm_report_complete_split.setVisibility(View.GONE);
        }
    }

    private void initData() {
    }

    private void runRunnable(boolean isSHowLoadingMessage) {
        if (isSHowLoadingMessage) {
            showLoadingMessage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume. setOnClickListener replaces the previous listener, so
        // repeated resumes do not stack handlers.
        user_crm_report_crm_count_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(MyCrmReportActivity.this, MyCrmReportDetailActivity.class);
                // The detail screen treats 1 as the customer-count mode. Any other value selects
                // completeness mode.
                mIntent.putExtra("FromType", 1);
                startActivity(mIntent);
            }
        });

        user_crm_report_complete_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(MyCrmReportActivity.this, MyCrmReportDetailActivity.class);
                // A value of 2 falls into the detail screen's non-1 branch and opens the
                // completeness chart and project list.
                mIntent.putExtra("FromType", 2);
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String action) {
        super.onHttpSuccess(responseData, action);
    }
}
