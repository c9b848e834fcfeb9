/*
 * Shows a daily sales summary in four text blocks and lets the user share it as plain text through
 * WeChat. onCreate binds the title bar and text views, then sends one report request through the
 * inherited HTTP task. onHttpSuccess reads fourteen amounts by position from the returned records,
 * fills the title, today, month and year templates, shows them, and joins them into sharText. The
 * share button set in onResume opens a popup whose choice comes back through sendClickListener,
 * which sends whatever sharText holds at that moment.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.performance.B_PerformanceTextSaleReport;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.sales.wxapi.ShareBlock;
import com.brirador.sales.wxapi.ShareContentText;
import com.brirador.sales.wxapi.ShareSelectPopupView;
import com.brirador.sales.wxapi.WechatShareManager;

import java.util.List;

public class MySalesTextReportActivity extends BaseActivity implements ShareSelectPopupView.ShareSelectPopupViewListener {

    private static final String TAG = "MySalesTextReportActivity";

    private TextView sale_state_title;

    private TextView sale_state_today;

    private TextView sale_state_month;

    private TextView sale_state_year;

    /**
     * Each template field is overwritten with its own formatted result in onHttpSuccess, so it
     * holds the pattern only until the first full response. %.0f prints an amount rounded to a
     * whole number, so 12.6 shows as 13.
     */
    private String text_title = "        %s%s《每日销售信息》";

    private String text_today = "       【今日销售情况】%s，新增合同%.0f万元，新增协议%.0f万元。截至%s，尚有协议未转合同%.0f万元。";

    /**
     * Takes ten arguments: the date, six amounts printed with %.0f, and three rates printed with
     * %.1f followed by a literal percent sign. A rate of 87.25 therefore shows as 87.3%.
     */
    private String text_month = "       【本月销售情况】截至%s，本月合同销售额%.0f万元（其中AB类项目%.0f万元），本月新增协议%.0f万元（其中AB类项目%.0f万元）。"
            +"本月销售回款%.0f万元（其中AB类项目%.0f万元）。本月合同指标完成率%.1f%%，回款指标完成率%.1f%%，综合指标完成率%.1f%%。";

    private String text_year = "       【本年销售情况】截至%s，本年合同销售额%.0f万元，本年销售回款%.0f万元。";

    /**
     * Text handed to the share calls. It keeps its initial value until onHttpSuccess builds it
     * from a response with enough records.
     */
    private String sharText = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_textsale_report);

        // initView runs before initData so the views are bound before any response can fill them.
        initView();
        initData();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.perf_textsale_title);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle(DataUtils.getCurrentonthAndDay()+"销售信息");

        mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
        mTitleBar.setRightBtnBackgroundXZ(R.drawable.top_share_btn_selector);

        sale_state_title = (TextView) findViewById(R.id.sale_state_title);
        sale_state_today = (TextView) findViewById(R.id.sale_state_today);
        sale_state_month = (TextView) findViewById(R.id.sale_state_month);
        sale_state_year = (TextView) findViewById(R.id.sale_state_year);
    }

    private void initData() {
        Intent intent = getIntent();
        boolean hasTitle = intent.hasExtra("title");
        boolean hasTypeId = intent.hasExtra("TypeID");

        runRunnable(true);
    }

    /**
     * Builds a request whose payload comes from a fresh B_PerformanceTextSaleReport and hands it
     * to mHttpTask; the reply arrives in onHttpSuccess. The flag only decides whether the loading
     * message is shown first.
     */
    private void runRunnable(boolean isShowLoadingInfo) {
        if(isShowLoadingInfo){
            showLoadingMessage();
        }

        BaseRequestBean requestModel = new BaseRequestBean();

        B_PerformanceTextSaleReport report = new B_PerformanceTextSaleReport();

        requestModel.t = report;
        requestModel.Data = report.getReqData();

            mHttpTask.doRequest(requestModel);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set on each resume. Pressing the right button opens the share popup at the bottom centre
        // with this activity as its listener, then calls initShare.
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                ShareSelectPopupView pop = new ShareSelectPopupView(MySalesTextReportActivity.this, MySalesTextReportActivity.this);
                pop.showAtLocation(mTitleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // 这个是微信的appid
                ShareBlock.getInstance().initShare("WECHAT_APP_ID", " ", "","");
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String responseText) {
        super.onHttpSuccess(responseData, responseText);

        Log.d(TAG, "responseData="+responseData);

        // A response with code -1 and this empty-data message leaves the text views and sharText
        // unchanged.
        if(responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")){
            return;
        }

        // Only a response whose raw text contains this marker is treated as the sales report.
        if (responseText.contains("12072")) {
            // 获取分类的List
            List<B_PerformanceTextSaleReport> sales = responseData.records;

            // Records are read by position from 0 to 13 in a fixed order, so at least 14 are
            // needed; this check skips any shorter list.
            if(sales.size() < 14){
            return;
            }

            // 获取标题
            if( getPackageName().contains("blue")){
                // The company part of the title is chosen by package name. If neither substring
                // matches, text_title keeps its unformatted pattern.
                text_title = String.format(text_title, "示例公司甲", DataUtils.getCurrentonthAndDay());
            }
            if(getPackageName().contains("green")){
                text_title = String.format(text_title, "示例公司乙", DataUtils.getCurrentonthAndDay());
            }

            // 获取今日销售情况
            text_today = String.format(text_today, DataUtils.getCurrentonthAndDay(), sales.get(0).Amount, sales.get(1).Amount,
                    DataUtils.getCurrentonthAndDay(), sales.get(2).Amount);

            // 获取本月销售情况
            text_month = String.format(text_month, DataUtils.getCurrentonthAndDay(), sales.get(3).Amount, sales.get(4).Amount, sales.get(5).Amount, sales.get(6).Amount,
                    sales.get(7).Amount, sales.get(8).Amount, sales.get(9).Amount, sales.get(10).Amount, sales.get(11).Amount);

            // 获取本年销售情况
            text_year = String.format(text_year, DataUtils.getCurrentonthAndDay(), sales.get(12).Amount, sales.get(13).Amount);

            // Records 0 to 2 feed the today block, 3 to 11 feed the month block (six amounts, then
            // three rates), and 12 to 13 feed the year block. The current date is fetched again
            // for each date placeholder.
            sale_state_title.setText(text_title);
            sale_state_today.setText(text_today);
            sale_state_month.setText(text_month);
            sale_state_year.setText(text_year);

            // Joined with newlines in display order, so the shared text matches the four views top
            // to bottom.
            sharText = text_title +"\n"+ text_today
                    +"\n"+ text_month
                    +"\n"+ text_year;

        }




    }

    @Override
    public void sendClickListener(String type, int type1) {
        // type1 selects the share call: 1 calls share with second argument 0, 2 calls it with 1,
        // and any other value shares nothing. The type string is only logged.
        Log.d(TAG, "sendClickListener text==="+type);
        if (1 == type1) {
            WechatShareManager mWechatShareManager = new WechatShareManager(this);
            mWechatShareManager.share(new ShareContentText(sharText), 0);
        } else if (2 == type1) {
            WechatShareManager mWechatShareManager = new WechatShareManager(this);
            mWechatShareManager.share(new ShareContentText(sharText), 1);
        }

    }
}
