/*
 * Shows a paged ranking of precincts for one performance indicator, with each precinct's
 * completion value and completion rate, filtered by period (this month or this year), ranking type
 * (sales, payment collection, comprehensive) and sort column. Every filter change, pull-down
 * refresh or tap on the trailing load-more row goes through runPrecinctTargetRunnable, which reads
 * the current filter state from fields and views and sends one request through the inherited HTTP
 * task. Replies arrive in onHttpSuccess, which either rebuilds xxzListItems or appends to it,
 * depending on loadMoreFlag. The list keeps a fixed shape that the paging arithmetic relies on: a
 * clickable column-header row first, then one row per precinct, then a load-more row while more
 * records remain.
 */
package com.brirador.agent.activity.performance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitle30dpExtendAdapter;
import com.brirador.agent.data.bean.performance.B_PerformancePrecinct;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/*
 * 项目指标排名-详情
 */
public class TargetDetailWithPagingActivity extends BaseActivity implements
        ListTitle30dpExtendAdapter.ListTitle30dpExtendAdapterListener, DropDownMenuPop.DropDownMenuPopListener {

    private static final String TAG = "NAOCRepPrecinctDetAct";

    /**
     * Ranking-type choices for the corner menu dialog, built on the first tap of the title-bar
     * button and kept afterwards so the selected flag carries over between openings.
     */
    private List<CornersMenuObejct> menuListItems;
    /**
     * Period pop-up, which reports the user's pick back through sendClickListenerByBtnText.
     */
    private DropDownMenuPop menuWindow;

    private View user_sign_report_detail_split;

    private View user_sign_report_detail_screen_lay_lay_gone;
    private LinearLayout user_sign_report_detail_screen_lay_lay;
    private LinearLayout user_sign_report_detail_screen_lay;

    private TextView user_sign_report_detail_screen;
    private TextView user_sign_report_detail_screen_arrow_btn;
    private TextView user_sign_report_detail_screen_content_empty;

    private FullSizeListView user_sign_report_detail_screen_content;

    private ListTitle30dpExtendAdapter xxzAdapter;
    /**
     * Besides precinct rows, this holds a header row at index 0 and, while more records remain, a
     * trailing row whose detail is the load-more text; the page number and the no-more check both
     * subtract 2 for these two rows.
     */
    private List<ListTitle30dpObject> xxzListItems;

    /**
     * The shown label text is what runPrecinctTargetRunnable maps to a date type, so this must
     * equal an entry of screeningContentList.
     */
    private String header = "本月";
    /**
     * Only the exact "本月" text maps to date type 1; any other label maps to 2.
     */
    private List<String> screeningContentList = new ArrayList<String>() {
        {
            add("本月");
            add("本年");
        }
    };

    /**
     * Set just before a load-more request and cleared by its reply, an empty-data reply or a
     * failure; while set, the request asks for the next page and a successful reply appends rows
     * instead of rebuilding the list.
     */
    private boolean loadMoreFlag = false;

    /**
     * 1 sales, 2 payment collection, 3 comprehensive, matching the button labels in initData and
     * the menu entries in onResume.
     */
    private int thisTypeID = 1;
    private String FromType = "";

    /**
     * Total record count taken from the last fresh (non-load-more) reply; it decides whether a
     * load-more row is shown.
     */
    private int xxzMaxRecordCount = 0;
    /**
     * Switched by taps on the header row's two columns in detailClickMethod and
     * contentClickMethod.
     */
    private String xxzOrderType = "1";// 排序类别1：完成值，2：完成率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_performance_new_and_old_crm_report);
        // initView must run first because initData uses the title bar and filter views it looks
        // up.
        initView();
        initData();
    }

    /**
     * initView:初始化视图. <br/>
     */
    private void initView() {

        // Created before judgeListSize and the adapter, both of which read it; later edits are
        // shown by calling notifyDataSetChanged on the adapter built from it.
        xxzListItems = new ArrayList<ListTitle30dpObject>();

        /** 标题设置 */
        mTitleBar = (HomeTitleBar) findViewById(R.id.user_sign_report_detail_title_lay);
        mTitleBar.setLeftBtnVisibleFH(0);
        mTitleBar.setCenterTitle("项目指标排名详情");
        /** 刷新设置 */
        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.user_sign_report_detail_refresh_lay);
        // Pull-down gestures reach onPullDownToRefresh below.
        mRefreshLayout.setOnRefreshListener(this);

        /** 初始筛选设置 */
        user_sign_report_detail_split = findViewById(R.id.user_sign_report_detail_split);

        user_sign_report_detail_screen_lay_lay_gone = findViewById(R.id.user_sign_report_detail_screen_lay_lay_gone);
        user_sign_report_detail_screen_lay_lay = (LinearLayout) findViewById(R.id.user_sign_report_detail_screen_lay_lay);
        user_sign_report_detail_screen_lay = (LinearLayout) findViewById(R.id.user_sign_report_detail_screen_lay);
        user_sign_report_detail_screen = (TextView) findViewById(R.id.user_sign_report_detail_screen);
        user_sign_report_detail_screen_arrow_btn = (TextView) findViewById(R.id.user_sign_report_detail_screen_arrow_btn);
        user_sign_report_detail_screen_content_empty = (TextView) findViewById(R.id.user_sign_report_detail_screen_content_empty);
        user_sign_report_detail_screen_content = (FullSizeListView) findViewById(R.id.user_sign_report_detail_screen_content);

        menuWindow = new DropDownMenuPop(TargetDetailWithPagingActivity.this, screeningContentList, this);
        user_sign_report_detail_screen.setText(header);
        user_sign_report_detail_screen_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the pop-up gives the arrow and label their selected look;
                // sendClickListenerByBtnText restores the unselected look when the pop-up reports
                // back.
                user_sign_report_detail_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
                user_sign_report_detail_screen.setTextAppearance(TargetDetailWithPagingActivity.this, R.style.text_item_tilte_title_style);
                // Hands the pop-up the choices together with the label currently shown.
                menuWindow.setPopList(screeningContentList, "" + user_sign_report_detail_screen.getText());
                menuWindow.showAsDropDown(user_sign_report_detail_split, 0, -3);
            }
        });

        // The list is still empty here, so the empty-state text stays visible until the first
        // reply fills it.
        judgeListSize();
        xxzAdapter = new ListTitle30dpExtendAdapter(TargetDetailWithPagingActivity.this, xxzListItems,
                mDefaultLoadImageOptions, this);
        user_sign_report_detail_screen_content.setAdapter(xxzAdapter);
        xxzAdapter.notifyDataSetChanged();
    }

    /**
     * initData:初始化数据. <br/>
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("title")) {
            String title = intent.getStringExtra("title");
            if (title.contains(".")) {
                // Keeps only the part between the first and second dot, so "3.Sales" becomes
                // "Sales" and "2.A.B" becomes "A".
                title = title.split("\\.")[1];// 把序号去掉
            }
            mTitleBar.setCenterTitle(title);
        }

        if (intent.hasExtra("thisTypeID")) {
            thisTypeID = intent.getIntExtra("thisTypeID", 1);
        }

        if (intent.hasExtra("FromType")) {
            FromType = intent.getStringExtra("FromType");
        }

        // The filter bar is shown and its alternative hidden.
        user_sign_report_detail_screen_lay_lay.setVisibility(View.VISIBLE);
        user_sign_report_detail_screen_lay_lay_gone.setVisibility(View.GONE);

        // The first request asks for page 0 with a loading message.
        runPrecinctTargetRunnable(true);   //加载本月数据

        mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
        // Any value other than 2 or 3 falls through to the sales label.
        if (thisTypeID == 2) {
            mTitleBar.setRightBtnTextXZ("回款", R.drawable.arrow_down_selector);
        } else if (thisTypeID == 3) {
            mTitleBar.setRightBtnTextXZ("综合", R.drawable.arrow_down_selector);
        } else {
            mTitleBar.setRightBtnTextXZ("销售", R.drawable.arrow_down_selector);

        }

    }

    /**
     * 加载单位指标排名数据
     *
     * @param showLoadDialog
     */
    private void runPrecinctTargetRunnable(boolean showLoadDialog) {
        // Pull-down refresh passes false, so only explicit user actions show the loading message.
        if (showLoadDialog)
            showLoadingMessage();
        String strName = "" + LocalStoreSingleton.getInstance().PrecinctID;
        /*
         * 时间类型------本月=1；本年=2
         */
        String DateType = "" + user_sign_report_detail_screen.getText();
        if (DateType.equals("本月")) {
            DateType = "1";
        } else {
            DateType = "2";
        }

        // Page numbers start at 0. With a page size of 10, one loaded page gives 1 header + 10
        // rows + 1 load-more row = 12 items, and (12 - 2) / 10 = 1 requests the second page.
        int PageNo = 0;
        if (loadMoreFlag)
            PageNo = (xxzListItems.size() - 2) / LocalStoreSingleton.Rank_Fetch_PageSize;

        String OrderType = xxzOrderType;
        String PageSize = LocalStoreSingleton.Rank_Fetch_PageSize + "";
        String PageNoStr = PageNo + "";
        BaseRequestBean<B_PerformancePrecinct> data = new BaseRequestBean<B_PerformancePrecinct>();
        B_PerformancePrecinct req = new B_PerformancePrecinct();
        data.t = req;

        String ThisTypeID = thisTypeID + "";// 排名类型:1:销售排名,2:回款排名,3:综合
        data.Data = req.getReqData(strName, DateType, ThisTypeID,
                OrderType, PageSize, PageNoStr);

        // The reply arrives later in onHttpSuccess or onHttpFailure, which read loadMoreFlag to
        // know how to treat it.
        mHttpTask.doRequest(data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                // Builds three entries with titleIds 1 to 3 in order, so a menu position p maps to
                // type p + 1, and marks the entry matching the current ranking type.
                if (menuListItems == null || menuListItems.size() == 0) {
                    menuListItems = new ArrayList<CornersMenuObejct>();
                    for (int i = 1; i < 4; i++) {
                        CornersMenuObejct menuObject = new CornersMenuObejct();
                        if (i == 1) {
                            menuObject.title = "销售";
                            menuObject.titleId = 1;
                            menuObject.isSelect = false;
                        } else if (i == 2) {
                            menuObject.title = "回款";
                            menuObject.titleId = 2;
                            menuObject.isSelect = false;
                        } else if (i == 3) {
                            menuObject.title = "综合";
                            menuObject.titleId = 3;
                            menuObject.isSelect = false;
                        }
                        if (thisTypeID == i)
                            menuObject.isSelect = true;
                        menuListItems.add(menuObject);
                    }
                }
                // Reuses the activity's own launching intent and changes its target class in
                // place, so its extras, such as title and thisTypeID, also reach the dialog.
                Intent intent = getIntent();
                intent.setClass(TargetDetailWithPagingActivity.this, CornersMenuDialog.class);
                intent.putExtra("isShowSplitLine", true);
                intent.putExtra("trianglePosition", 1);
                intent.putExtra("isClearRightSpace", true);
                intent.putExtra("isClearLeftSpace", false);
                intent.putExtra("exitAnim", R.anim.basic_push_top_out);
                intent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(TargetDetailWithPagingActivity.this, 18.0F));
                // The menu entries go through a static setter rather than as intent extras.
                CornersMenuDialog.setMenuListItems(menuListItems);
                // Request code 1000 is matched in onActivityResult.
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
            }
        });
        user_sign_report_detail_screen_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the load-more row reacts; position indexes xxzListItems directly, with the
                // header row at position 0.
                if (xxzListItems.get(position).getDetail().equals("获取更多")) {
                    // size - 2 is the count of precinct rows already loaded; once that reaches the
                    // total, only a toast is shown.
                    if ((xxzListItems.size() - 2) >= xxzMaxRecordCount) {
                        toastShow("已经没有更多了", 0);
                        xxzAdapter.notifyDataSetChanged();
                    } else {
                        // The flag must be set before the request so that the page number and
                        // append mode apply.
                        loadMoreFlag = true;
                        runPrecinctTargetRunnable(true);
                    }
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);
        // Backing out of the dialog leaves the ranking type and menu unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == 1000) {
            // 业务范围
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);
            // clickPostion indexes menuListItems in the same order in which the menu was built.
            thisTypeID = menuListItems.get(clickPostion).getTitleId();
            mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(), R.drawable.arrow_down_selector);
            // Clearing every flag first leaves exactly one entry selected the next time the menu
            // opens.
            for (int i = 0; i < menuListItems.size(); i++) {
                menuListItems.get(i).isSelect = false;
            }
            menuListItems.get(clickPostion).isSelect = true;
            // The new ranking type is fetched with the current period and sort.
            runPrecinctTargetRunnable(true);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Refresh shows no dialog; with loadMoreFlag normally false, it fetches page 0 and
        // rebuilds the list.
        runPrecinctTargetRunnable(false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestParams) {
        super.onHttpSuccess(responseData, requestParams);
        Log.d(TAG, "responseData=" + responseData);
		/*
		 * {"NWRespCode":"-1","NWErrMsg":"数据为空"}
		 */
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            loadMoreFlag = false;
            xxzListItems.clear();
            judgeListSize();
            xxzAdapter.notifyDataSetChanged();
            return;
        }

        // Only replies whose request parameters contain "12039" are treated as ranking data.
        if (requestParams.contains("12039")) {
            List<B_PerformancePrecinct> list = responseData.records;

            // A load-more reply keeps existing rows and the earlier total; a fresh reply clears
            // the rows and takes the new total.
            if (loadMoreFlag) {
                loadMoreFlag = false;
            } else {
                xxzListItems.clear();
                xxzMaxRecordCount = responseData.RecordCount;
            }
            String last = "";
            // The old load-more row is removed before appending so that it can be added again at
            // the end.
            if (xxzListItems.size() != 0) {
                last = xxzListItems.get(xxzListItems.size() - 1).getDetail();
            }

            if (last.equals("获取更多")) {
                xxzListItems.remove(xxzListItems.size() - 1);
            }
            for (int i = 0; i < list.size(); i++) {
                // A header is built once per reply but added only when the list is empty, that is,
                // on a fresh reply; appended pages keep the existing header. A reply with no
                // records adds no header.
                if (i == 0) {
                    ListTitle30dpObject titleItem = new ListTitle30dpObject();
                    titleItem.thisPosition = i;
                    titleItem.detail = "完成值";
                    titleItem.content = "完成率";

                    // Mirrors xxzOrderType so the header can mark the active sort column.
                    if (xxzOrderType.equals("1"))
                        titleItem.orderType = 1;
                    else
                        titleItem.orderType = 2;

                    titleItem.detailAndcontentEnableClick = true;
                    titleItem.backgroundResId = R.drawable.list_item_rank_up_sel;
                    titleItem.title = "项目名";
                    titleItem.type = 1;
                    if (xxzListItems.size() == 0)
                        xxzListItems.add(titleItem);
                }
                ListTitle30dpObject item = new ListTitle30dpObject();
                // For data rows thisPosition holds the precinct ID; the header and load-more rows
                // use 0 and their own index.
                item.thisPosition = list.get(i).PrecinctID;

                item.title = list.get(i).PrecinctName;
                item.detail = list.get(i).Complete + "";

                BigDecimal tmp_value = new BigDecimal(list.get(i).CompletionRate);
                // Rounds half-up to a whole percent: 87.5 gives "88%" and 87.49 gives "87%".
                int orig_value = tmp_value.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                item.content = orig_value + "%";

                item.backgroundResId = R.drawable.list_item_rank_middle_sel;
                item.type = 1;
                xxzListItems.add(item);
            }

            // Here size - 1 counts precinct rows, since the header is included and no load-more
            // row has been added yet. With a total of 25 and 10 rows loaded, 10 < 25 adds the row;
            // at 25 rows it is left off.
            if ((xxzListItems.size() - 1) < xxzMaxRecordCount) {
                ListTitle30dpObject rankMore = new ListTitle30dpObject();
                rankMore.thisPosition = 0;
                rankMore.title = "";
                rankMore.detail = "获取更多";
                rankMore.content = "";
                rankMore.isMoreLine = true;
                rankMore.backgroundResId = R.drawable.list_item_rank_middle_sel;
                xxzListItems.add(rankMore);
            }

            judgeListSize();
            xxzAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The header and load-more rows count as content, so the empty text shows only when the list
     * holds no rows at all.
     */
    private void judgeListSize() {
        if (xxzListItems.size() == 0) {
            user_sign_report_detail_screen_content_empty.setVisibility(View.VISIBLE);
        } else {
            user_sign_report_detail_screen_content_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestParams) {
        super.onHttpFailure(responseData, requestParams);

        // Clearing the flag makes the next request start from page 0; rows already loaded stay as
        // they are.
        if (loadMoreFlag) {
            loadMoreFlag = false;
        }
        judgeListSize();
    }

    @Override
    public void detailClickMethod(TextView tvLeft, TextView tvRight, ListTitle30dpObject item, int position, int titleType) {
        // The sort icon moves to the completion-value column, and the list is fetched again from
        // page 0 sorted by value.
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_order_desc), null);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        xxzOrderType = "1";// 排序类别1：完成值，2：完成率
        runPrecinctTargetRunnable(true);
    }

    @Override
    public void contentClickMethod(TextView tvLeft, TextView tvRight, ListTitle30dpObject item, int position, int titleType) {
        // The sort icon moves to the completion-rate column, and the list is fetched again from
        // page 0 sorted by rate.
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_order_desc), null);

        xxzOrderType = "2";// 排序类别1：完成值，2：完成率
        runPrecinctTargetRunnable(true);
    }

    @Override
    public void sendClickListenerByBtnText(final String message, int position) {
        // The unselected look is restored even when the pop-up closes without a choice.
        user_sign_report_detail_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
        user_sign_report_detail_screen.setTextAppearance(TargetDetailWithPagingActivity.this, R.style.text_common_common_style);

        // A null message means nothing was chosen, so no request is sent.
        if (message == null) {
            return;
        }

        // The new label becomes the period input that runPrecinctTargetRunnable reads.
        user_sign_report_detail_screen.setText(message);
        runPrecinctTargetRunnable(true);

    }

}
