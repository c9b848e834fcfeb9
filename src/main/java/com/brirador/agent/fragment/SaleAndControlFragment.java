/*
 * Shows the agent's sales, payment and combined completion rates as three ring charts, with a
 * 本月/本年 period filter and a menu that opens the sales list screens. onCreateView finds the views,
 * builds the menu through initData and sends the first report request through runRunnable.
 * runRunnable reads the filter label to choose the date type, and onHttpSuccess fills the matching
 * chart and amount for each returned record. Pull-down refresh, titleChangeDoRefresh and a
 * drop-down choice all re-run runRunnable. For AppRoleID 2 or 3 an extra menu entry is inserted at
 * index 1, and the click handler in onResume shifts the later positions to match.
 */
package com.brirador.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.saleAndControl.SaleContractListActivity;
import com.brirador.agent.activity.saleAndControl.SaleFromListActivity;
import com.brirador.agent.activity.saleAndControl.SaleHouseAnalysisActivity;
import com.brirador.agent.activity.saleAndControl.SaleHouseListActivity;
import com.brirador.agent.activity.saleAndControl.SalePaymentListActivity;
import com.brirador.agent.activity.saleAndControl.SaleSubscriptionListActivity;
import com.brirador.agent.adapter.ListIconTitleAdapter;
import com.brirador.agent.data.bean.saleAndControl.BSaleReport;
import com.brirador.agent.domain.ListIconTitleObject;
import com.brirador.agent.helper.BaseHttpTaskResultListener;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.CircleDisplay;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DropDownMenuPopListener to receive the chosen period from the pop-up, and
 * BaseHttpTaskResultListener to receive report responses.
 */
public class SaleAndControlFragment extends BaseFragment implements DropDownMenuPop.DropDownMenuPopListener, BaseHttpTaskResultListener {
    private final String TAG = "SaleAndControlFragment";

    /**
     * Backs menuListAdapter; filled once by initData, so the adapter and the click positions in
     * onResume depend on its order.
     */
    private List<ListIconTitleObject> menuList;
    private ListIconTitleAdapter menuListAdapter;

    private FullSizeListView customer_menu_list;
    private TextView customer_screening_content;
    private TextView customer_screening_content_arrow_btn;

    /**
     * 下拉列表
     */
    private DropDownMenuPop menuWindow;
    /**
     * Initial filter label; runRunnable derives the date type from this text, so it must be one of
     * the strings in screeningContentList.
     */
    private String header = "本月";
    /**
     * The same list is handed to DropDownMenuPop, and the chosen string comes back through
     * sendClickListenerByBtnText as the new label.
     */
    private List<String> screeningContentList = new ArrayList<String>() {
        {
            add("本月");
            add("本年");
        }
    };

    private View customer_screening_top_split;
    private LinearLayout customer_screening_lay;

    /**
     * The three charts are matched to response records by TypeID: 1 to chart_sale, 2 to
     * chart_payment, 3 to chart_general.
     */
    private CircleDisplay chart_sale, chart_payment, chart_general;
    private TextView sale_money, payment_money, general_money;

    /**
     * 时间类型
     * 本年2，本月1
     */
    private String DateTypeID = "1";

    /**
     * 业务类型
     */
    private String TypeIDID = "0";

    //销售信息
    private BSaleReport mSaleReportData;
    //回款信息
    private BSaleReport mPaymentReportData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sale, container, false);

        // Registered before runRunnable at the end of this method sends the first request, so that
        // response reaches onHttpSuccess.
        setSaleBaseHttpTaskResultListener(this);
        mRefreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        // Pull-down refresh lands in onPullDownToRefresh, which requests again without the loading
        // message.
        mRefreshLayout.setOnRefreshListener(this);// 下拉刷新和上拉加载监听

        // All three charts get the same settings except colour: "%" unit, zero format digits and
        // touch disabled; onHttpSuccess rounds rates to whole numbers to fit this display.
        chart_sale = (CircleDisplay) rootView.findViewById(R.id.chart_sale);
        chart_sale.setColor(getResources().getColor(R.color.bg_sale_chat_sale_color));
        chart_sale.setDimAlpha(55);
        chart_sale.setValueWidthPercent(28);
        chart_sale.setStartAngle(270);
        chart_sale.setAnimDuration(1000);
        chart_sale.setStepSize(1);
        chart_sale.setTextSize(18f);
        chart_sale.setTextColor(getResources().getColor(R.color.text_sale_money_color));
        chart_sale.setDrawText(true);
        chart_sale.setFormatDigits(0);
        chart_sale.setUnit("%");
        chart_sale.setTouchEnabled(false);

        chart_payment = (CircleDisplay) rootView.findViewById(R.id.chart_payment);
        chart_payment.setColor(getResources().getColor(R.color.bg_sale_chart_payment_color));
        chart_payment.setDimAlpha(55);
        chart_payment.setValueWidthPercent(28);
        chart_payment.setStartAngle(270);
        chart_payment.setAnimDuration(1000);
        chart_payment.setStepSize(1);
        chart_payment.setTextSize(18f);
        chart_payment.setTextColor(getResources().getColor(R.color.text_sale_money_color));
        chart_payment.setDrawText(true);
        chart_payment.setFormatDigits(0);
        chart_payment.setUnit("%");
        chart_payment.setTouchEnabled(false);

        chart_general = (CircleDisplay) rootView.findViewById(R.id.chart_general);
        chart_general.setColor(getResources().getColor(R.color.bg_sale_chart_general_color));
        chart_general.setDimAlpha(55);
        chart_general.setValueWidthPercent(28);
        chart_general.setStartAngle(270);
        chart_general.setAnimDuration(1000);
        chart_general.setStepSize(1);
        chart_general.setTextSize(18f);
        chart_general.setTextColor(getResources().getColor(R.color.text_sale_money_color));
        chart_general.setDrawText(true);
        chart_general.setFormatDigits(0);
        chart_general.setUnit("%");
        chart_general.setTouchEnabled(false);


        customer_screening_content_arrow_btn = (TextView) rootView.findViewById(R.id.customer_screening_content_arrow_btn);
        customer_menu_list = (FullSizeListView) rootView.findViewById(R.id.customer_menu_list);

        customer_screening_top_split = rootView.findViewById(R.id.customer_screening_top_split);
        customer_screening_lay = (LinearLayout) rootView.findViewById(R.id.customer_screening_lay);
        customer_screening_content = (TextView) rootView.findViewById(R.id.customer_screening_content);

        sale_money = (TextView) rootView.findViewById(R.id.sale_money);
        payment_money = (TextView) rootView.findViewById(R.id.payment_money);
        general_money = (TextView) rootView.findViewById(R.id.general_money);

        //下拉列表
        menuWindow = new DropDownMenuPop(getActivity(), screeningContentList, this);
        customer_screening_content.setText(header);
        customer_screening_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the pop-up swaps in the selected arrow icon and restyles the label;
                // sendClickListenerByBtnText switches both back when the pop-up reports a choice.
                customer_screening_content_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
                customer_screening_content.setTextAppearance(getActivity(), R.style.text_item_tilte_title_style);

                // 显示窗口
                menuWindow.setPopList(screeningContentList, "" + customer_screening_content.getText());

                menuWindow.showAsDropDown(customer_screening_top_split, 0, -3);//设置弹出位置
            }
        });


        // Must run before the adapter is built, because the adapter is constructed with menuList.
        initData();
        menuListAdapter = new ListIconTitleAdapter(getActivity(), menuList, mDefaultLoadImageOptions);
        menuListAdapter.iconComeFromNative = true;
        menuListAdapter.arrowNeedShow = true;
        customer_menu_list.setAdapter(menuListAdapter);
        menuListAdapter.notifyDataSetChanged();

        // The first load shows the loading message; later silent refreshes pass false.
        runRunnable(true);

        return rootView;
    }

    /**
     * 实例化菜单数据
     */
    private void initData() {
        // The size check stops entries from being added again if onCreateView runs a second time
        // on the same fragment instance.
        if (menuList == null) {
            menuList = new ArrayList<>();
        }
        if (menuList.size() == 0) {
            // Builds the five base entries in a fixed order: house info, 认筹, 认购, 签约, 回款.
            for (int i = 0; i < 5; i++) {
                ListIconTitleObject customer = new ListIconTitleObject();
                customer.thisPosition = i;
                if (i == 0) {
                    customer.icon = R.mipmap.icon_sale_house;
                    customer.title = "房源信息";
                } else if (i == 1) {
                    customer.icon = R.mipmap.icon_sale_2;
                    customer.title = "我的认筹";
                } else if (i == 2) {
                    customer.icon = R.mipmap.icon_sale_3;
                    customer.title = "我的认购";
                } else if (i == 3) {
                    customer.icon = R.mipmap.icon_sale_4;
                    customer.title = "我的签约";
                } else if (i == 4) {
                    customer.icon = R.mipmap.icon_sale_money;
                    customer.title = "我的回款";
                } else {
                    customer.icon = R.mipmap.customer_icon_call;
                    customer.title = "超啦";
                }
                menuList.add(customer);
            }

            //角色2、3多显示一个房源分析
            if (LocalStoreSingleton.getInstance().AppRoleID == 2 || LocalStoreSingleton.getInstance().AppRoleID == 3) {
                ListIconTitleObject customer = new ListIconTitleObject();
                // The inserted entry's thisPosition is 1, and the shifted entries keep their
                // original values 1 to 4, so thisPosition matches the list index only when no
                // entry is inserted.
                customer.thisPosition = 1;
                customer.icon = R.mipmap.sale_house_analysis;
                customer.title = "房源分析";
                menuList.add(1, customer);
            }

        }
    }

    /**
     * isShowMsg decides only whether the loading message appears. The request always uses the
     * current label and TypeIDID, which stays "0".
     */
    private void runRunnable(boolean isShowMsg) {

        if (isShowMsg) {
            showLoadingMessage();
        }

        // Only the label "本年" maps to DateTypeID "2"; any other text, including "本月", maps to "1".
        if (("" + customer_screening_content.getText()).equals("本年")) {
            DateTypeID = "2";
        } else {
            DateTypeID = "1";
        }

        String DateType = DateTypeID;
        String TypeID = TypeIDID;
        BaseRequestBean mRequestBean = new BaseRequestBean<>();
        mRequestBean.t = new BSaleReport();
        BSaleReport mBSaleReport = (BSaleReport) mRequestBean.t;
        // Request data comes from BSaleReport.getReqData with the date and business type strings.
        mRequestBean.Data = mBSaleReport.getReqData(DateType, TypeID);
        // The result arrives later through onHttpSuccess, where records are matched to charts by
        // TypeID.
        mHttpTask.doRequest(mRequestBean);

    }

    @Override
    public void onResume() {
        super.onResume();

        //列表点击监听
        customer_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Position 0 is the house list for every role. For roles 2 and 3, position 1 is
                // the analysis screen and the remaining entries sit one place further down.
                if (position == 0) {
                    intent.setClass(getActivity(), SaleHouseListActivity.class);
                    startActivity(intent);
                    return;
                } else if (LocalStoreSingleton.getInstance().AppRoleID == 2 || LocalStoreSingleton.getInstance().AppRoleID == 3) {
                    if (position == 1) {
                        intent.setClass(getActivity(), SaleHouseAnalysisActivity.class);
                        startActivity(intent);
                        return;
                    }
                }
                //角色2、3多一项房源分析，后续位置顺延一位
                int mPlusPosition = 0;
                if (LocalStoreSingleton.getInstance().AppRoleID == 2 || LocalStoreSingleton.getInstance().AppRoleID == 3) {
                    mPlusPosition = 1;
                }
                // For example, with role 3, tapping position 3 matches 2 + 1 and opens
                // SaleSubscriptionListActivity; with any other role, position 3 matches 3 + 0 and
                // opens SaleContractListActivity.
                if (position == 1 + mPlusPosition) {
                    intent.setClass(getActivity(), SaleFromListActivity.class);
                } else if (position == 2 + mPlusPosition) {
                    intent.setClass(getActivity(), SaleSubscriptionListActivity.class);
                } else if (position == 3 + mPlusPosition) {
                    intent.setClass(getActivity(), SaleContractListActivity.class);
                } else if (position == 4 + mPlusPosition) {
                    intent.setClass(getActivity(), SalePaymentListActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String responseCode) {
        super.onHttpSuccess(responseData, responseCode);
        Log.d(TAG, "responseData12030=" + responseData);

        // Only responses with code "12030" update the charts; each record in records is handled in
        // turn.
        if (responseCode.equals("12030")) {
            List<BSaleReport> mRecords = responseData.records;
            for (int i = 0; i < mRecords.size(); i++) {
                // The rate is rounded half-up to a whole number through BigDecimal, so 66.5
                // becomes 67 and 66.4 becomes 66, then drawn against a maximum of 100.
                float mCompletionRate = new BigDecimal(mRecords.get(i).CompletionRate).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                // Records with a TypeID other than 1, 2 or 3 are skipped. Complete is shown
                // exactly as returned, through string concatenation.
                if (mRecords.get(i).TypeID == 1) {//销售
                    chart_sale.showValue(mCompletionRate, 100, true);
                    sale_money.setText("" + mRecords.get(i).Complete);
                } else if (mRecords.get(i).TypeID == 2) {//回款
                    chart_payment.showValue(mCompletionRate, 100, true);
                    payment_money.setText("" + mRecords.get(i).Complete);
                } else if (mRecords.get(i).TypeID == 3) {//综合
                    chart_general.showValue(mCompletionRate, 100, true);
                    general_money.setText("" + mRecords.get(i).Complete);
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);

        // Pull-down refresh reloads with the current period and no loading message.
        runRunnable(false);
    }

    @Override
    public void titleChangeDoRefresh() {
        // Reloads silently when titleChangeDoRefresh is called, keeping the current filter label.
        runRunnable(false);
    }

    /**
     * 下拉窗口状态回调
     *
     * @param str  下拉窗口时间描述
     * @param type 下拉窗口回传的类型
     */
    @Override
    public void sendClickListenerByBtnText(String str, int type) {
        // The arrow icon and label style are reset before the null check, so they go back to
        // normal even when str is null.
        customer_screening_content_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
        customer_screening_content.setTextAppearance(getActivity(), R.style.text_common_common_style);

        // A null str ends here with no request; otherwise the new label is set first, because
        // runRunnable reads the period from the label text.
        if (str == null) return;
        customer_screening_content.setText(str);
        runRunnable(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
