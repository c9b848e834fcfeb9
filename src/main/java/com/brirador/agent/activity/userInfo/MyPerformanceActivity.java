/*
 * Shows the current user's performance for a chosen period as two tables: an upper list built from
 * BMyPerformance records (type name, new count, track count) and a lower fixed four-row list
 * filled from B_Performance values. The period label in perf_rank_screen is the shared state.
 * initView sets it to the default, the drop-down menu callback sendClickListenerByBtnText replaces
 * it, and runRunnable reads it to derive begin and end dates and sends both requests through
 * mHttpTask. Responses return to onHttpSuccess, which routes them by request_type into
 * jjrListItems or xxzListItems, then calls judgeListSize and notifies the matching adapter.
 * Pull-to-refresh repeats the same request path without the loading message.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.activity.performance.RankSaleActivity;
import com.brirador.agent.adapter.ListTitle30dpAdapter;
import com.brirador.agent.data.bean.performance.B_Performance;
import com.brirador.agent.data.bean.userInfo.BMyPerformance;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyPerformanceActivity extends BaseActivity implements
        DropDownMenuPop.DropDownMenuPopListener {

    private static final String TAG = "MyPerformanceActivity";

    /**
     * Anchor view for the period menu; the popup is shown just below it.
     */
    private View perf_rank_screen_split;
    private LinearLayout perf_rank_screen_lay_lay;
    private LinearLayout perf_rank_screen_lay;
    //筛选
    private TextView perf_rank_screen;
    private TextView perf_rank_screen_arrow_btn;
    private ImageView perf_rank_down_img;
    private LinearLayout perf_rank_up_lay;
    private TextView perf_rank_up_title;
    private RelativeLayout perf_rank_up_content_lay;
    private TextView perf_rank_up_content_empty;
    private FullSizeListView perf_rank_up_content;
    private LinearLayout perf_rank_down_lay;
    private TextView perf_rank_down_title;
    private RelativeLayout perf_rank_down_content_lay;
    private TextView perf_rank_down_empty;
    private FullSizeListView perf_rank_down_content;

    private DropDownMenuPop menuWindow;
    //筛选条件内容
    private List<String> screeningContentList = new ArrayList<String>() {{
        // Order matters: runRunnable picks the date range by index, so 0 is today, 1 this week, 2
        // this month, 3 this year and 4 cumulative; reordering or inserting entries shifts which
        // range each label gets.
        add("今日");
        add("本周");
        add("本月");
        add("本年");
        add("累计");
    }};

    /**
     * Default period label; it equals entry 2, so the first load requests the current month.
     */
    private String header = "本月";
    /**
     * Rows for the upper table, with a header row at index 0 whenever there are records; cleared
     * and rebuilt in place on every matching response.
     */
    private List<ListTitle30dpObject> jjrListItems;
    /**
     * Rows for the lower table; once a sales response arrives it holds exactly five rows, header
     * first, and the index lookups 1 to 4 in onHttpSuccess rely on that layout.
     */
    private List<ListTitle30dpObject> xxzListItems;
    private ListTitle30dpAdapter jjrAdapter;
    private ListTitle30dpAdapter xxzAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_performance);
        // initView must run before initData, since runRunnable reads perf_rank_screen and the
        // responses use the lists and adapters created there.
        initView();
        initData();
    }

    private void initView() {
        jjrListItems = new ArrayList<>();
        xxzListItems = new ArrayList<>();
        // title view init
        mTitleBar = (HomeTitleBar) findViewById(R.id.perf_rank_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("我的业绩");

        //refresh
        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.perf_rank_refresh_lay);
        // The activity is the refresh listener, and onPullDownToRefresh chains to BaseActivity's
        // handler before reloading.
        mRefreshLayout.setOnRefreshListener(this);

        perf_rank_screen_split = findViewById(R.id.perf_rank_screen_split);
        perf_rank_screen_lay_lay = (LinearLayout) findViewById(R.id.perf_rank_screen_lay_lay);
        perf_rank_screen_lay = (LinearLayout) findViewById(R.id.perf_rank_screen_lay);
        perf_rank_screen = (TextView) findViewById(R.id.perf_rank_screen);
        perf_rank_screen_arrow_btn = (TextView) findViewById(R.id.perf_rank_screen_arrow_btn);
        perf_rank_down_img = (ImageView) findViewById(R.id.perf_rank_down_img);
        perf_rank_down_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyPerformanceActivity.this, RankSaleActivity.class);
                intent.putExtra("title", "销售排名");
                // TypeID goes as a String extra here, so the receiving activity has to read it as
                // a String.
                intent.putExtra("TypeID", "1");
                startActivity(intent);
            }
        });
        // 实例化菜单
        menuWindow = new DropDownMenuPop(MyPerformanceActivity.this, screeningContentList, this);
        // The label is the only record of the chosen period; the menu was created with this
        // activity as listener, so a selection comes back through sendClickListenerByBtnText.
        perf_rank_screen.setText(header);

        //打开筛选菜单
        perf_rank_screen_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Switches the arrow to its selected icon and restyles the label while the menu is
                // open; sendClickListenerByBtnText restores both.
                perf_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null); // 切换箭头图标
                perf_rank_screen.setTextAppearance(MyPerformanceActivity.this, R.style.text_item_tilte_title_style);
                // Passes the current label so the menu can mark the active entry; the popup then
                // drops below the split view, raised by 3 pixels.
                menuWindow.setPopList(screeningContentList, perf_rank_screen.getText() + "");
                menuWindow.showAsDropDown(perf_rank_screen_split, 0, -3);
            }
        });

        perf_rank_up_lay = (LinearLayout) findViewById(R.id.perf_rank_up_lay);
        perf_rank_up_title = (TextView) findViewById(R.id.perf_rank_up_title);
        perf_rank_up_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_up_content_lay);
        perf_rank_up_content_empty = (TextView) findViewById(R.id.perf_rank_up_content_empty);
        perf_rank_up_content = (FullSizeListView) findViewById(R.id.perf_rank_up_content);

        perf_rank_down_lay = (LinearLayout) findViewById(R.id.perf_rank_down_lay);
        perf_rank_down_title = (TextView) findViewById(R.id.perf_rank_down_title);
        perf_rank_down_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_down_content_lay);
        perf_rank_down_empty = (TextView) findViewById(R.id.perf_rank_down_empty);
        perf_rank_down_content = (FullSizeListView) findViewById(R.id.perf_rank_down_content);
        // Both lists are still empty here, so both empty labels start visible until responses
        // arrive.
        judgeListSize();
        //经纪人adapter
        jjrAdapter = new ListTitle30dpAdapter(this, jjrListItems, mDefaultLoadImageOptions);
        // Each adapter wraps the same list object that onHttpSuccess clears and refills in place,
        // so notifyDataSetChanged is enough to redraw; assigning a new list instance to the field
        // would leave the adapter holding the old one.
        perf_rank_up_content.setAdapter(jjrAdapter);
        //销售数据adapter
        xxzAdapter = new ListTitle30dpAdapter(this, xxzListItems, mDefaultLoadImageOptions);
        perf_rank_down_content.setAdapter(xxzAdapter);
    }

    private void initData() {
        // The first load shows the loading message.
        runRunnable(true);
    }

    /**
     * Derives the period from the label and sends two requests back to back; their responses
     * arrive separately in onHttpSuccess. isToast only controls the loading message, which is why
     * pull-to-refresh passes false.
     */
    private void runRunnable(boolean isToast) {
        if (isToast) {
            showLoadingMessage();
        }
        Date begin = null;
        Date end = null;

        String rankCount = perf_rank_screen.getText() + "";
        // Labels are matched against screeningContentList entries rather than literals, keeping
        // this lookup in step with the menu; for example the default 本月 matches index 2 and takes
        // the month bounds from DataUtils.
        if (rankCount.equals(screeningContentList.get(0))) { //今日
            begin = DataUtils.getTimesmorning();
            end = DataUtils.getTimesnight();
        } else if (rankCount.equals(screeningContentList.get(1))) { //本周
            begin = DataUtils.getTimesWeekmorning();
            end = DataUtils.getTimesWeeknight();
        } else if (rankCount.equals(screeningContentList.get(2))) { //本月
            begin = DataUtils.getTimesMonthmorning();
            end = DataUtils.getTimesMonthnight();
        } else if (rankCount.equals(screeningContentList.get(3))) { //本年
            begin = DataUtils.getCurrentYearStartTime();
            end = DataUtils.getCurrentYearEndTime();
        } else if (rankCount.equals(screeningContentList.get(4))) { //累计
            // Cumulative spans from DataUtils' fixed begin time up to the current time.
            begin = DataUtils.getUtcBeginTime();
            end = DataUtils.getNowTime();
        }

        // Only the calendar day is sent, so any time of day in begin and end is dropped before the
        // request is built.
        SimpleDateFormat ratingsdf = new SimpleDateFormat("yyyy-MM-dd");
        String beginStr = ratingsdf.format(begin);
        String endStr = ratingsdf.format(end);

        BaseRequestBean<B_Performance> req1 = new BaseRequestBean<B_Performance>();
        B_Performance mB_Performance1 = new B_Performance();
        // The bean instance is stored as t, and its request payload for the chosen days as Data.
        req1.t = mB_Performance1;
        req1.Data = mB_Performance1.getReqData(beginStr, endStr);
        mHttpTask.doRequest(req1);

        BaseRequestBean<BMyPerformance> req2 = new BaseRequestBean<BMyPerformance>();
        BMyPerformance mB_Performance2 = new BMyPerformance();
        req2.t = mB_Performance2;
        // Same date range as the first request; the other three arguments are fixed values.
        req2.Data = mB_Performance2.getReqData("0", "0", "1", beginStr, endStr);
        mHttpTask.doRequest(req2);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        runRunnable(false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String request_type) {
        super.onHttpSuccess(responseData, request_type);
        Log.d(TAG, "responseData=" + responseData);
        // The empty-data cases are tested first, so a reply with code -1 and exactly that message
        // clears the matching list and shows its empty label instead of reaching the record loops
        // below.
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空") && request_type.contains("12080")) {
            jjrListItems.clear();
            judgeListSize();
            jjrAdapter.notifyDataSetChanged();
        } else if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空") && request_type.contains("12037")) {
            xxzListItems.clear();
            judgeListSize();
            xxzAdapter.notifyDataSetChanged();
        } else if (request_type.contains("12080")) {
            // Records are cast to BMyPerformance, so this branch expects that type in records.
            List list = responseData.records;
            jjrListItems.clear();
            for (int i = 0; i < list.size(); i++) {
                // 首行为表头
                if (i == 0) {
                    // The header row is added only on the first pass, so an empty records list
                    // leaves the table empty; for example three records give four rows with
                    // thisPosition 0 to 3.
                    ListTitle30dpObject mListTitle30dpObject0 = new ListTitle30dpObject();
                    mListTitle30dpObject0.thisPosition = i;
                    mListTitle30dpObject0.title = "意向等级";
                    mListTitle30dpObject0.detail = "新增客户";
                    mListTitle30dpObject0.content = "跟进客户";
                    mListTitle30dpObject0.backgroundResId = R.drawable.list_item_rank_up_sel;
                    mListTitle30dpObject0.type = 1;
                    jjrListItems.add(mListTitle30dpObject0);
                }

                ListTitle30dpObject mListTitle30dpObject = new ListTitle30dpObject();
                mListTitle30dpObject.thisPosition = i + 1;
                mListTitle30dpObject.title = ((BMyPerformance) list.get(i)).TypeName;
                mListTitle30dpObject.detail = ((BMyPerformance) list.get(i)).NewCount + "";
                mListTitle30dpObject.content = ((BMyPerformance) list.get(i)).TrackCount + "";
                mListTitle30dpObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
                mListTitle30dpObject.type = 1;
                jjrListItems.add(mListTitle30dpObject);
            }

            judgeListSize();
            jjrAdapter.notifyDataSetChanged();

        } else if (request_type.contains("12037")) {
            List list = responseData.records;
            xxzListItems.clear();
            // Builds the fixed layout first: the header at index 0, then rows for 认筹, 认购, 签约 and
            // 回款 at indexes 1 to 4, each showing / until a value fills it.
            for (int i = 0; i < 4; i++) {
                if (i == 0) {
                    ListTitle30dpObject mListTitle30dpObject0 = new ListTitle30dpObject();
                    mListTitle30dpObject0.thisPosition = i;
                    mListTitle30dpObject0.detail = "套数";
                    mListTitle30dpObject0.content = "金额(万元)";
                    mListTitle30dpObject0.backgroundResId = R.drawable.list_item_rank_up_sel;
                    mListTitle30dpObject0.title = "类别";
                    mListTitle30dpObject0.type = 2;
                    xxzListItems.add(mListTitle30dpObject0);
                }
                ListTitle30dpObject mListTitle30dpObject = new ListTitle30dpObject();
                mListTitle30dpObject.thisPosition = i + 1;
                mListTitle30dpObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
                if (i == 0) {
                    mListTitle30dpObject.title = "认筹";
                    mListTitle30dpObject.detail = "/";
                    mListTitle30dpObject.content = "/";
                } else if (i == 1) {
                    mListTitle30dpObject.title = "认购";
                    mListTitle30dpObject.detail = "/";
                    mListTitle30dpObject.content = "/";
                } else if (i == 2) {
                    mListTitle30dpObject.title = "签约";
                    mListTitle30dpObject.detail = "/";
                    mListTitle30dpObject.content = "/";
                } else if (i == 3) {
                    mListTitle30dpObject.title = "回款";
                    mListTitle30dpObject.detail = "/";
                    mListTitle30dpObject.content = "/";
                }
                xxzListItems.add(mListTitle30dpObject);
            }
            // Maps each record by TypeID onto that layout: 3 sets the 认筹 count, 4 and 5 the 认购
            // count and amount, 6 and 7 the 签约 count and amount, and 8 the 回款 amount. Other
            // TypeIDs are ignored, and a repeated TypeID overwrites the earlier value.
            for (int i = 0; i < list.size(); i++) {
                B_Performance mB_Performance = (B_Performance) list.get(i);
                if (mB_Performance.TypeID == 3) {
                    xxzListItems.get(1).detail = mB_Performance.Value + "";
                } else if (mB_Performance.TypeID == 4) {
                    xxzListItems.get(2).detail = mB_Performance.Value + "";
                } else if (mB_Performance.TypeID == 5) {
                    xxzListItems.get(2).content = mB_Performance.Value + "";
                } else if (mB_Performance.TypeID == 6) {
                    xxzListItems.get(3).detail = mB_Performance.Value + "";
                } else if (mB_Performance.TypeID == 7) {
                    xxzListItems.get(3).content = mB_Performance.Value + "";
                } else if (mB_Performance.TypeID == 8) {
                    xxzListItems.get(4).content = mB_Performance.Value + "";
                }
            }
            // This list is never empty after the loops, so the lower empty label is hidden even
            // when no record matched.
            judgeListSize();
            xxzAdapter.notifyDataSetChanged();
        }
    }

    private void judgeListSize() {
        // Sets each table's empty label from its list size; it is called after every change to
        // either list.
        if (jjrListItems.size() == 0) {
            perf_rank_up_content_empty.setVisibility(View.VISIBLE);
        } else {
            perf_rank_up_content_empty.setVisibility(View.GONE);
        }
        //下面列表
        if (xxzListItems.size() == 0) {
            perf_rank_down_empty.setVisibility(View.VISIBLE);
        } else {
            perf_rank_down_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendClickListenerByBtnText(String text, int posion) {
        // The arrow and label style are reset before the null check, so a null text still restores
        // them but leaves the period unchanged and sends no request.
        perf_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null); // 切换箭头图标
        perf_rank_screen.setTextAppearance(this, R.style.text_common_common_style);
        if (text == null) {
            return;
        }
        perf_rank_screen.setText(text);
        // A real choice replaces the label and reloads both tables with the loading message.
        runRunnable(true);
    }
}
