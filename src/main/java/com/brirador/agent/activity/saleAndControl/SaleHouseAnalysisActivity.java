/*
 * Shows the listing-analysis menu, three tappable rows that each open
 * SaleHouseAnalysisDetailActivity with a FromType extra of 1, 2 or 3 and the title that screen
 * should show. onCreate calls initView, which looks up the rows, and onResume then attaches their
 * click listeners, so onResume relies on initView having run first. No request is sent from this
 * screen, and the HTTP callback only passes on to the base class.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.HomeTitleBar;

public class SaleHouseAnalysisActivity extends BaseActivity {
    private final static String TAG = "SalesReportActivity";

    private RelativeLayout sale_house_analysis_transaction_lay;
    private RelativeLayout sale_house_analysis_stock_lay;
    private RelativeLayout sale_house_analysis_calculation_lay;

    // 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sale_house_analysis);

        initView();

        initData();
    }

    // 初始化控件
    private void initView() {
        // The title bar is kept in the inherited mTitleBar field, so the base class can reach the
        // same instance.
        mTitleBar = (HomeTitleBar) findViewById(R.id.sale_house_analysis_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("房源分析");

        sale_house_analysis_transaction_lay = (RelativeLayout) findViewById(R.id.sale_house_analysis_transaction_lay);
        sale_house_analysis_stock_lay = (RelativeLayout) findViewById(R.id.sale_house_analysis_stock_lay);
        sale_house_analysis_calculation_lay = (RelativeLayout) findViewById(R.id.sale_house_analysis_calculation_lay);
    }

    // 显示加载提示
    private void runRunnable(boolean isLoadmsg) {
        if (isLoadmsg) {
            showLoadingMessage();
        }
    }

    // 数据层
    private void initData() {
    }

    @Override
    protected void onResume() {
        // Listeners are attached on every resume. Each setOnClickListener call replaces the
        // previous one, so repeated resumes do not stack handlers.
        super.onResume();

        //成交房源分析
        sale_house_analysis_transaction_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SaleHouseAnalysisActivity.this, SaleHouseAnalysisDetailActivity.class);
                // In the detail screen, FromType 1 hides the chart and sends one summary request
                // that uses FromType as its business type.
                intent.putExtra("FromType", 1);
                intent.putExtra("title", "成交房源分析");//传到下属详情界面的title
                startActivity(intent);
            }
        });

        //存量房源分析
        sale_house_analysis_stock_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SaleHouseAnalysisActivity.this, SaleHouseAnalysisDetailActivity.class);
                // FromType 2 takes the same request path as 1 in the detail screen and differs
                // only in the business type string it sends.
                intent.putExtra("FromType", 2);
                intent.putExtra("title", "存量房源分析");//传到下属详情界面的title
                startActivity(intent);
            }
        });

        //算价次数分析
        sale_house_analysis_calculation_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SaleHouseAnalysisActivity.this, SaleHouseAnalysisDetailActivity.class);
                // FromType 3 switches the detail screen to paged requests with pull-up loading and
                // a grouping menu on the right of the title bar.
                intent.putExtra("FromType", 3);
                intent.putExtra("title", "算价次数分析");//传到下属详情界面的title
                startActivity(intent);
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        // Nothing is handled beyond the base class, since this screen issues no requests of its
        // own.
        super.onHttpSuccess(responseData, requestCode);
    }
}
