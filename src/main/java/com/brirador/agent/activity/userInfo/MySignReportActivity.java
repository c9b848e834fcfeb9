/*
 * Shows a sign-in statistics screen with two rows, each of which opens MySignReportDetailActivity
 * and passes the tapped row through the FromType extra. onCreate binds the title bar and rows and
 * sets their visibility, and onResume attaches the click listeners. Nothing here issues a request,
 * and onHttpSuccess only passes the response on to BaseActivity.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.HomeTitleBar;

public class MySignReportActivity extends BaseActivity {

    private static final String TAG = "MySignReportActivity";

    private RelativeLayout user_crm_report_crm_count_lay;
    private RelativeLayout user_crm_report_complete_lay;
    private View user_crm_report_crm_count_split;
    private View user_crm_report_complete_split;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_sign_report);

        initView();
        initData();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.user_crm_report_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("签到统计");

        user_crm_report_crm_count_lay = (RelativeLayout) findViewById(R.id.user_crm_report_crm_count_lay);

        user_crm_report_complete_lay = (RelativeLayout) findViewById(R.id.user_crm_report_complete_lay);

        user_crm_report_crm_count_split = findViewById(R.id.user_crm_report_crm_count_split);
        user_crm_report_complete_split = findViewById(R.id.user_crm_report_complete_split);

        // The count row and its divider are shown and the complete row's divider is hidden. The
        // complete row keeps whatever visibility the layout gives it.
        user_crm_report_crm_count_lay.setVisibility(View.VISIBLE);

        user_crm_report_crm_count_split.setVisibility(View.VISIBLE);
        user_crm_report_complete_split.setVisibility(View.GONE);
    }

    private void initData() {
    }

    private void runRunnable(boolean isShowLoadingInfo) {
        if(isShowLoadingInfo){
            showLoadingMessage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are attached on each resume rather than in initView. The two rows build the
        // same intent and differ only in FromType, 1 for the count row and 2 for the complete row,
        // so the detail screen can tell them apart.
        user_crm_report_crm_count_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MySignReportActivity.this, MySignReportDetailActivity.class);
                intent.putExtra("FromType", 1);
                MySignReportActivity.this.startActivity(intent);
            }
        });

        user_crm_report_complete_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MySignReportActivity.this, MySignReportDetailActivity.class);
                intent.putExtra("FromType", 2);
                MySignReportActivity.this.startActivity(intent);
            }
        });

    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String responseText) {
        super.onHttpSuccess(responseData, responseText);
    }


}
