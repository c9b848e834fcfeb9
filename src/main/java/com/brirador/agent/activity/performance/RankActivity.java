/*
 * Shows a ranking screen whose mode comes from the launching intent's "TypeID": performance ranks
 * as two lists (agents above, teams below), or customer ranks as a bar chart above and a table
 * below. onCreate runs initView, which binds views and builds the adapters, then initData, which
 * sets the mode's layout and business default and starts the first load. runRunnable turns the
 * date-filter text and BusinessID into one or two requests through the inherited mHttpTask.
 * onHttpSuccess branches on the response tag to refill jjrListItems, xxzListItems and the chart.
 * The date dropdown, the business menu result and pull-to-refresh all update shared state and call
 * runRunnable again.
 */
package com.brirador.agent.activity.performance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitle30dpAdapter;
import com.brirador.agent.data.bean.performance.B_PerformanceRank;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.CreateChartView;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 *     desc   : 绩效考核：查询排名（经纪人排名、团队/咨询组排名）
 * </pre>
 */
public class RankActivity extends BaseActivity
	implements DropDownMenuPop.DropDownMenuPopListener {
    private static final String TAG = "RankActivity";

    private LinearLayout perf_rank_screen_lay_lay, perf_rank_screen_lay;
    private TextView perf_rank_screen, perf_rank_screen_arrow_btn;
    private View perf_rank_screen_split;
    /**
     * Default filter text. It must equal an entry of screeningContentList, because runRunnable
     * picks the date range by matching the shown text against that list; "今日" matches index 0, so
     * the first load covers today.
     */
    private String header = "今日";
    /**
     * The order is fixed: runRunnable maps positions 0 to 4 to today, this week, this month, this
     * year and cumulative ranges. The dropdown also shows exactly this list.
     */
    private List<String> screeningContentList = new ArrayList<String>(){
        {
            add("今日");add("本周");add("本月");add("本年");add("累计");
        }
    };
    /**
     * Created once in initView and reused on every tap of the filter row.
     */
    private DropDownMenuPop menuWindow;// 弹出窗口

    private LinearLayout perf_rank_up_lay, perf_rank_down_lay;
    private TextView perf_rank_up_title, perf_rank_down_title;
    private TextView perf_rank_up_content_empty, perf_rank_down_empty;
    private RelativeLayout perf_rank_up_content_lay, perf_rank_down_content_lay;
    private FullSizeListView perf_rank_up_content, perf_rank_down_content;
    private BarChart perf_rank_up_content_bar_chart;
    /**
     * Builds the BarData and renders it into perf_rank_up_content_bar_chart for the two
     * customer-rank responses; one instance serves every response.
     */
    private CreateChartView createChartView;

    /**
     * jjrListItems backs the upper list and xxzListItems the lower one. Both are created once in
     * initView and afterwards only cleared and refilled. Each change is followed by judgeListSize
     * and notifyDataSetChanged on the adapter built from that list.
     */
    private List<ListTitle30dpObject> jjrListItems, xxzListItems;
    private ListTitle30dpAdapter jjrAdapter, xxzAdapter;

    /**
     * initData overwrites it with 0 for TypeID 3 or 4 and 3 otherwise, and onActivityResult
     * overwrites it with the chosen menu item's titleId. It is sent as the business type in every
     * request, and for performance ranks it also decides which columns (count, amount) are filled.
     */
    private int BusinessID = 0;// 业务类型ID，取值见标题栏右侧菜单
    private String BusinessName = "";// 业务范围名称
    /**
     * Read from the intent extra "TypeID". A value other than "1", "1,2", "3" or "4" makes
     * runRunnable send no request at all.
     */
    private String TypeID = "1";// "1,2" 为业绩排名；3 为经纪人客户排名，4 为团队客户排名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_performance_rank);

        // initView must run first: initData writes titles and visibilities into views bound there,
        // and its runRunnable reads the filter text set there.
        initView();
        initData();
    }

    private void initView() {
        jjrListItems = new ArrayList<ListTitle30dpObject>();
        xxzListItems = new ArrayList<ListTitle30dpObject>();

		// mTitleBar and mRefreshLayout are inherited fields; the title set here may be replaced by
		// the intent's "title" extra in initData.
		mTitleBar = (HomeTitleBar) findViewById(R.id.perf_rank_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);//标题栏左边按钮
		mTitleBar.setCenterTitle("排名");
		mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
		// BusinessName is still empty at this point; initData sets the right button text again
		// once the mode's default is known.
		mTitleBar.setRightBtnTextXZ(BusinessName, R.drawable.arrow_down_selector);

        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.perf_rank_refresh_lay);
		// The activity itself is the listener, so a pull-down reaches onPullDownToRefresh.
		mRefreshLayout.setOnRefreshListener(this);

        perf_rank_screen_split = (View) findViewById(R.id.perf_rank_screen_split);
        perf_rank_screen_lay_lay = (LinearLayout) findViewById(R.id.perf_rank_screen_lay_lay);//筛选-单元布局
        perf_rank_screen_lay = (LinearLayout) findViewById(R.id.perf_rank_screen_lay);//筛选-内容布局
        perf_rank_screen = (TextView) findViewById(R.id.perf_rank_screen);//筛选
        perf_rank_screen_arrow_btn = (TextView) findViewById(R.id.perf_rank_screen_arrow_btn);//向下的箭头的按钮
        
        
        //下拉菜单
        menuWindow = new DropDownMenuPop(this, screeningContentList, this);
    	//默认展示样式
        perf_rank_screen.setText(header);//筛选布局上的默认文本
        // Tapping the row switches the arrow and text to the selected look and passes the current
        // text so the popup can mark it. It then opens the popup under the split line, raised by 3
        // px. sendClickListenerByBtnText restores the unselected look.
        perf_rank_screen_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                perf_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
                perf_rank_screen.setTextAppearance(RankActivity.this, R.style.text_item_tilte_title_style);

                menuWindow.setPopList(screeningContentList, perf_rank_screen.getText() + "");
                menuWindow.showAsDropDown(perf_rank_screen_split, 0, -3);
            }
        });

        perf_rank_up_lay = (LinearLayout) findViewById(R.id.perf_rank_up_lay);// 经纪人排名内容布局
        perf_rank_up_title = (TextView) findViewById(R.id.perf_rank_up_title);// 经纪人排名标题
        perf_rank_up_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_up_content_lay);// 经纪人排名内容布局布局
        perf_rank_up_content_empty = (TextView) findViewById(R.id.perf_rank_up_content_empty);// 经纪人排名内容布局-空文本
        perf_rank_up_content = (FullSizeListView) findViewById(R.id.perf_rank_up_content);// 经纪人排名内容布局-列表
        perf_rank_up_content_bar_chart = (BarChart) findViewById(R.id.perf_rank_up_content_bar_chart);// 经纪人排名内容布局-柱状图

        perf_rank_up_content_bar_chart.getPaint(7).setColor(getResources().getColor(R.color.text_common_common_color));
        // This text shows while the chart holds no data, for example before the first
        // customer-rank response arrives.
        perf_rank_up_content_bar_chart.setNoDataText("没有数据");//设置没有数据时的文本提示
        perf_rank_up_content_bar_chart.setNoDataTextDescription("");//没数据时提示文本
		perf_rank_up_content_bar_chart.setDescription("");//右下角描述文本，这里没用到，置空
        createChartView = new CreateChartView(this);

        perf_rank_down_lay = (LinearLayout) findViewById(R.id.perf_rank_down_lay);// 咨询组排名内容布局
        perf_rank_down_title = (TextView) findViewById(R.id.perf_rank_down_title);// 咨询组排名标题
        perf_rank_down_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_down_content_lay);// 咨询组排名内容布局布局
        perf_rank_down_empty = (TextView) findViewById(R.id.perf_rank_down_empty);
        perf_rank_down_content = (FullSizeListView) findViewById(R.id.perf_rank_down_content);// 咨询组排名内容-列表

        // Both lists are still empty here, so both empty texts start visible until a response
        // fills them.
        judgeListSize();

        // mDefaultLoadImageOptions is inherited from BaseActivity.
        jjrAdapter = new ListTitle30dpAdapter(this, jjrListItems, mDefaultLoadImageOptions);
        perf_rank_up_content.setAdapter(jjrAdapter);

        xxzAdapter = new ListTitle30dpAdapter(this, xxzListItems, mDefaultLoadImageOptions);
        perf_rank_down_content.setAdapter(xxzAdapter);
    }

    /**
     * Reads the optional "title" and "TypeID" extras, lays out the screen for the mode, sets the
     * default business type and starts the first load with a loading message.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("title") == true) {
            mTitleBar.setCenterTitle(intent.getStringExtra("title"));
        }
        if (intent.hasExtra("TypeID") == true) {
            TypeID = intent.getStringExtra("TypeID");
        }

        // Customer ranks default to business 0 ("全部"). The chart replaces the upper list and the
        // lower title is hidden, while the lower list itself still receives the table rows.
        // Performance ranks default to business 3 ("签约") and show both lists with their titles.
        if (TypeID.equals("3") || TypeID.equals("4")) {
            BusinessID = 0;
            BusinessName = "全部";//业务范围默认值（全部）
            if (TypeID.equals("3")) {
                perf_rank_up_title.setText("经纪人");
            } else {
                perf_rank_up_title.setText("团队");
            }
            perf_rank_up_content_lay.setVisibility(View.GONE);
            perf_rank_up_content_bar_chart.setVisibility(View.VISIBLE);
            perf_rank_down_title.setVisibility(View.GONE);
        } else {
            BusinessID = 3;
            BusinessName = "签约";//业务范围默认值（签约）
            perf_rank_up_title.setText("经纪人排名");
            perf_rank_down_title.setText("团队排名");
            perf_rank_up_content_lay.setVisibility(View.VISIBLE);
            perf_rank_up_content_bar_chart.setVisibility(View.GONE);
            perf_rank_down_title.setVisibility(View.VISIBLE);
        }

        // The title bar's right button now shows the mode's default business name.
        mTitleBar.setRightBtnTextXZ(BusinessName, R.drawable.arrow_down_selector);

        runRunnable(true);
    }

    /**
     * Builds the date range from the filter text and sends the requests for the current TypeID and
     * BusinessID. Pull-to-refresh passes false, so no loading dialog is added on top of the pull
     * indicator.
     */
    private void runRunnable(boolean isShowMessage) {
        if (isShowMessage) {
            showLoadingMessage();
        }
        // The same singleton PrecinctID is read again as PrecinctID in the customer-rank branches.
        String dataPrecinctID = LocalStoreSingleton.getInstance().PrecinctID + "";//数据范围，楼盘ID
        String dateScreening = perf_rank_screen.getText() + "";//日期筛选，今日，本周，本月，本年，累计

        Date d1 = null;//开始日期
        Date d2 = null;//结束日期
        // The shown text selects the range by its position in screeningContentList. For example,
        // "本月" equals entry 2, so the range runs from the start to the end of the current month.
        // The text is only ever set from header or from the dropdown's choice.
        if (dateScreening.equals(screeningContentList.get(0))) {//今日
            d1 = DataUtils.getTimesmorning();
            d2 = DataUtils.getTimesnight();
        } else if (dateScreening.equals(screeningContentList.get(1))) {//本周
            d1 = DataUtils.getTimesWeekmorning();
            d2 = DataUtils.getTimesWeeknight();
        } else if (dateScreening.equals(screeningContentList.get(2))) {//本月
            d1 = DataUtils.getTimesMonthmorning();
            d2 = DataUtils.getTimesMonthnight();
        } else if (dateScreening.equals(screeningContentList.get(3))) {//本年
            d1 = DataUtils.getCurrentYearStartTime();
            d2 = DataUtils.getCurrentYearEndTime();
        } else if (dateScreening.equals(screeningContentList.get(4))) {//累计
            // The cumulative range runs from the UTC begin time up to the current moment.
            d1 = DataUtils.getUtcBeginTime();
            d2 = DataUtils.getNowTime();
        }

        // Both bounds use the default time zone of this SimpleDateFormat, so the strings reflect
        // local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//开始结束日期转字符串格式设置
        String beginDateScreening = sdf.format(d1);//开始日期
        String endDateScreening = sdf.format(d2);//结束日期

        // Performance ranks send two requests back to back with the same range and BusinessID,
        // differing only in the fourth argument: "1" for agents and "2" for teams. Their responses
        // arrive separately, and the 12038 branch of onHttpSuccess routes each one to a list by a
        // flag "1" or "2".
        if (TypeID.equals("1,2") || TypeID.equals("1")) {
            //获取经纪人排名（按经纪人）请求对象
            BaseRequestBean<B_PerformanceRank> baseRequestBean = new BaseRequestBean<B_PerformanceRank>();
            B_PerformanceRank performanceRank = new B_PerformanceRank();
            baseRequestBean.t = performanceRank;
            baseRequestBean.Data = performanceRank.getReqData(dataPrecinctID, beginDateScreening, endDateScreening, "1", BusinessID + "", "", "", "");
            mHttpTask.doRequest(baseRequestBean);

            //获取团队排名（按资讯组）请求对象
            BaseRequestBean<B_PerformanceRank> baseRequestBean_2 = new BaseRequestBean<B_PerformanceRank>();
            B_PerformanceRank performanceRank_2 = new B_PerformanceRank();
            baseRequestBean_2.t = performanceRank_2;
            baseRequestBean_2.Data = performanceRank_2.getReqData(dataPrecinctID, beginDateScreening, endDateScreening, "2", BusinessID + "", "", "", "");
            mHttpTask.doRequest(baseRequestBean_2);
        } else if (TypeID.equals("3")) {
            String PrecinctID = LocalStoreSingleton.getInstance().PrecinctID + "";// 组织楼盘ID (必填，用户所属组织楼盘)
            String BusinessType = BusinessID + "";// 业务类型，0 表示全部
            String PageSize = LocalStoreSingleton.Fetch_PageSize + "";// 每页的长度
            String CurrentPage = "0";// 页标
            BaseRequestBean<B_PerformanceRank> baseRequestBean_3 = new BaseRequestBean<B_PerformanceRank>();
            B_PerformanceRank mB_PerformanceRank = new B_PerformanceRank();
            baseRequestBean_3.t = mB_PerformanceRank;
            baseRequestBean_3.Data = mB_PerformanceRank.getJJRCrmReqData(PrecinctID, BusinessType, beginDateScreening, endDateScreening, PageSize, CurrentPage);
            mHttpTask.doRequest(baseRequestBean_3);
        } else if (TypeID.equals("4")) {
            String PrecinctID = LocalStoreSingleton.getInstance().PrecinctID + "";// 组织楼盘ID (必填，用户所属组织楼盘)
            String BusinessType = BusinessID + "";// 业务类型，0 表示全部
            String PageSize = LocalStoreSingleton.Fetch_PageSize + "";// 每页的长度
            String CurrentPage = "0";// 页标
            BaseRequestBean<B_PerformanceRank> baseRequestBean_4 = new BaseRequestBean<B_PerformanceRank>();
            B_PerformanceRank mB_PerformanceRank = new B_PerformanceRank();
            baseRequestBean_4.t = mB_PerformanceRank;
            baseRequestBean_4.Data = mB_PerformanceRank.getTeamCrmReqData(PrecinctID, BusinessType, "0", beginDateScreening, endDateScreening, PageSize, CurrentPage);
            mHttpTask.doRequest(baseRequestBean_4);
        } else {
            dialogDismiss();
            mRefreshLayout.onRefreshComplete();
        }
    }

    /**
     * Receives the business choice from the CornersMenuDialog started with request code 1000 in
     * onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);

        // A cancelled pick leaves BusinessID, the title text and the menu's selection flags
        // unchanged.
        if (resultCode == RESULT_CANCELED) {
            //返回后什么都不能操作，防止闪退
            return;
        }

        if (requestCode == 1000) {//业务范围-选择业务范围-点击后回调
            // clickPostion indexes menuListItems, which was filled before the dialog opened. For
            // example, in performance mode position 2 is "签约" with titleId 3, so BusinessID
            // becomes 3.
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);

            BusinessID = menuListItems.get(clickPostion).getTitleId();
            mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(), R.drawable.arrow_down_selector);

            // The list is reused rather than rebuilt, so all flags are cleared first and only the
            // chosen item stays marked the next time the menu opens.
            for (int i = 0; i < menuListItems.size(); i++) {
                menuListItems.get(i).isSelect = false;
            }
            menuListItems.get(clickPostion).isSelect = true;

            // Reloads with the new business type and keeps the current date filter.
            runRunnable(true);
        }
    }

    /**
     * Stays null until the first tap on the title bar's right button, then is kept for the
     * activity's lifetime. onActivityResult indexes into it and updates its isSelect flags.
     */
    private List<CornersMenuObejct> menuListItems;

	@Override
	protected void onResume() {
		super.onResume();
		
		//标题栏右边的点击事件
		mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
			@Override
			public void onAction() {
				// The list is built only when null or empty, so later taps reuse it with the flags
				// set by onActivityResult.
				if (menuListItems == null || menuListItems.size() == 0) {
					//获取业务列表值
					menuListItems = new ArrayList<CornersMenuObejct>();
					
					// Customer modes get five items whose titleId equals the loop index, from "全部"
					// (0) to "去访" (4), so a position maps straight to its id.
					if (TypeID.equals("3") || TypeID.equals("4")) {
						for (int i = 0; i < 5; i++) {
							CornersMenuObejct cornersMenuObejct = new CornersMenuObejct();
							if (i == 0) {
								cornersMenuObejct.title = "全部";
								cornersMenuObejct.titleId = 0;
								cornersMenuObejct.isSelect = false;
							}  else if (i == 1) {
								cornersMenuObejct.title = "来电";
								cornersMenuObejct.titleId = 1;
								cornersMenuObejct.isSelect = false;
							} else if (i == 2) {
								cornersMenuObejct.title = "来访";
								cornersMenuObejct.titleId = 2;
								cornersMenuObejct.isSelect = false;
							} else if (i == 3) {
								cornersMenuObejct.title = "去电";
								cornersMenuObejct.titleId = 3;
								cornersMenuObejct.isSelect = false;
							} else if (i == 4) {
								cornersMenuObejct.title = "去访";
								cornersMenuObejct.titleId = 4;
								cornersMenuObejct.isSelect = false;
							}
							
							// The item whose id equals the current BusinessID is pre-selected;
							// with the default 0 that is "全部".
							if (BusinessID == i) {
								cornersMenuObejct.isSelect = true;
							}
							menuListItems.add(cornersMenuObejct);
						}
					} else {
						// Performance modes get four items with ids 1 to 4 and no "全部", so a menu
						// position is the id minus one. The default BusinessID 3 pre-selects "签约".
						for (int i = 1; i < 5; i++) {
							CornersMenuObejct cornersMenuObejct = new CornersMenuObejct();
							if (i == 1) {
								cornersMenuObejct.title = "认筹";
								cornersMenuObejct.titleId = 1;
								cornersMenuObejct.isSelect = false;
							} else if (i == 2) {
								cornersMenuObejct.title = "认购";
								cornersMenuObejct.titleId = 2;
								cornersMenuObejct.isSelect = false;
							} else if (i == 3) {
								cornersMenuObejct.title = "签约";
								cornersMenuObejct.titleId = 3;
								cornersMenuObejct.isSelect = false;
							} else if (i == 4) {
								cornersMenuObejct.title = "回款";
								cornersMenuObejct.titleId = 4;
								cornersMenuObejct.isSelect = false;
							}
							
							if (BusinessID == i) {
								cornersMenuObejct.isSelect = true;
							}
							menuListItems.add(cornersMenuObejct);
						}
					}
				}

				// getIntent returns this activity's own intent, so setClass and the putExtra calls
				// change the same object initData read. Its "title" and "TypeID" extras are
				// carried to the dialog along with these display options.
				Intent intent = getIntent();
				intent.setClass(RankActivity.this, CornersMenuDialog.class);
				intent.putExtra("isShowSplitLine", true);//是否显示分割线
				intent.putExtra("trianglePosition", 1);//三角形位置
				intent.putExtra("isClearRightSpace", true);//点击标题栏右边的按钮弹出的
				intent.putExtra("isClearLeftSpace", false);//点击标题栏左边的按钮弹出的
				intent.putExtra("exitAnim", R.anim.basic_push_top_out);
				intent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(RankActivity.this, 18.0F));

				// The items reach the dialog through this static setter rather than intent extras,
				// so they are set before the dialog starts.
				CornersMenuDialog.setMenuListItems(menuListItems);
				// Request code 1000 is the value onActivityResult checks for.
				startActivityForResult(intent, 1000);
				overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);//弹出动画
			}
		});
	}

    /**
     * Reloads with the current date filter and business type, without a loading dialog.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        runRunnable(false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String Tag) {
        super.onHttpSuccess(responseData, Tag);
        Log.d(TAG, "responseData=" + responseData);

        // An empty result of this form clears the list its request fills (both for other requests),
        // and the empty texts, adapters and chart are updated.
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            // Example: a 12038 response with emptyFlag "1" clears only jjrListItems (the first
            // test passes on its second part, the second test fails). An empty response with any
            // other tag clears both lists and the chart.
            String emptyFlag = responseData.getTempParams();
            if (!Tag.contains("12038") || !"2".equals(emptyFlag)) {
                jjrListItems.clear();
            }
            if (!Tag.contains("12038") || !"1".equals(emptyFlag)) {
                xxzListItems.clear();
            }
            judgeListSize();
            jjrAdapter.notifyDataSetChanged();
            xxzAdapter.notifyDataSetChanged();
            if (!Tag.contains("12038")) {
                perf_rank_up_content_bar_chart.clear();
            }
        } else if (Tag.contains("12038")) {//获取经纪人排名请求对象
            String flag = responseData.getTempParams();
            List records = responseData.records;

            if (flag.equals("1")) {
                jjrListItems.clear();
            } else if (flag.equals("2")) {
                xxzListItems.clear();
            }

            // A header row is added just before the first record, so N records give N+1 rows and
            // zero records leave the list empty, which shows its empty text. Header and data rows
            // follow the same column rule: BusinessID 1 shows the count only, 4 the amount only,
            // and any other value shows both.
            for (int i = 0; i < records.size(); i++) {
                if (i == 0) {
                    ListTitle30dpObject listTitle30dpObject = new ListTitle30dpObject();
                    listTitle30dpObject.thisPosition = i;
                    if (BusinessID == 1) {
                        listTitle30dpObject.detail = "套数";//认筹
                        listTitle30dpObject.content = "";
                    } else if (BusinessID == 4) {
                        listTitle30dpObject.detail = "";
                        listTitle30dpObject.content = "金额(万元)";//回款
                    } else {
                        listTitle30dpObject.detail = "套数";
                        listTitle30dpObject.content = "金额(万元)";
                    }
                    // The header row uses the rank-up background; data rows below use the
                    // rank-middle one.
                    listTitle30dpObject.backgroundResId = R.drawable.list_item_rank_up_sel;
                    
                    if (flag.equals("1")) {
                    	listTitle30dpObject.title = "经纪人";
                    	listTitle30dpObject.type = 1;
                    	
                    	jjrListItems.add(listTitle30dpObject);
                    } else if (flag.equals("2")) {
                    	listTitle30dpObject.title = "团队";
                    	listTitle30dpObject.type = 2;
                    	
                    	xxzListItems.add(listTitle30dpObject);
                    }
                }

                ListTitle30dpObject listTitle30dpObject = new ListTitle30dpObject();
                // Here thisPosition is the record index; the customer branches store ConsultantID
                // or GroupID in it instead.
                listTitle30dpObject.thisPosition = i;
                if (flag.equals("1")) {
                	// Agent rows append PrecinctName to Title and set titleType 4; team rows show
                	// Title alone.
                	listTitle30dpObject.title = ((B_PerformanceRank) records.get(i)).Title + " " + ((B_PerformanceRank) records.get(i)).PrecinctName;//标题（经纪人）
                	listTitle30dpObject.titleType = 4;
				} else {
					listTitle30dpObject.title = ((B_PerformanceRank) records.get(i)).Title;//标题（团队）
				}
                
                if (BusinessID == 1) {//认筹
                    listTitle30dpObject.detail = ((B_PerformanceRank) records.get(i)).Count + "";
                    listTitle30dpObject.content = "";
                } else if (BusinessID == 4) {//回款
                    listTitle30dpObject.detail = "";
                    listTitle30dpObject.content = ((B_PerformanceRank) records.get(i)).Amount + "";
                } else {
                    listTitle30dpObject.detail = ((B_PerformanceRank) records.get(i)).Count + "";
                    listTitle30dpObject.content = ((B_PerformanceRank) records.get(i)).Amount + "";
                }
                listTitle30dpObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
                
                if (flag.equals("1")) {
                	listTitle30dpObject.type = 1;
                	jjrListItems.add(listTitle30dpObject);
                } else if (flag.equals("2")) {
                	listTitle30dpObject.type = 2;
                	xxzListItems.add(listTitle30dpObject);
				}
            }

            judgeListSize();
            // Both adapters are notified because either list may have changed.
            jjrAdapter.notifyDataSetChanged();
            xxzAdapter.notifyDataSetChanged();
        } else if (Tag.contains("12057")) {//获取经纪人客户排名
            List records = responseData.records;

            xxzListItems.clear();

            List<String> yLabels = new ArrayList<String>();
            List<Integer> salesArray = new ArrayList<Integer>();

            for (int i = 0; i < records.size(); i++) {
                if (i == 0) {
                    ListTitle30dpObject listTitle30dpObject = new ListTitle30dpObject();
                    listTitle30dpObject.thisPosition = i;
                    listTitle30dpObject.title = "经纪人";
                    listTitle30dpObject.detail = "所在项目";
                    listTitle30dpObject.content = "客户数";
                    listTitle30dpObject.backgroundResId = R.drawable.list_item_rank_up_sel;

                    xxzListItems.add(listTitle30dpObject);
                }

                ListTitle30dpObject listTitle30dpObject = new ListTitle30dpObject();
                // thisPosition carries the consultant's ID here rather than the row index.
                listTitle30dpObject.thisPosition = ((B_PerformanceRank) records.get(i)).ConsultantID;
                listTitle30dpObject.title = ((B_PerformanceRank) records.get(i)).ConsultantName;//标题
                listTitle30dpObject.detail = ((B_PerformanceRank) records.get(i)).PrecinctName;//所在项目
                listTitle30dpObject.content = ((B_PerformanceRank) records.get(i)).VisiteCount + "";//客户数
                listTitle30dpObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
                listTitle30dpObject.type = 2;
                xxzListItems.add(listTitle30dpObject);

                yLabels.add(listTitle30dpObject.getTitle() + "");
                salesArray.add(((B_PerformanceRank) records.get(i)).VisiteCount);
            }

            judgeListSize();

            xxzAdapter.notifyDataSetChanged();

            //柱状图颜色
            int[] color = new int[]{Color.rgb(237, 109, 0)};

            //封装柱状图数据
            BarData mBarData = createChartView.setBarData(yLabels, salesArray, color, true);
            //显示柱状图
            createChartView.showBarChart(perf_rank_up_content_bar_chart, mBarData);
        } else if (Tag.contains("12058")) {//获取团队客户排名
            List records = responseData.records;

            xxzListItems.clear();

            List<String> yLabels = new ArrayList<String>();
            List<Integer> salesArray = new ArrayList<Integer>();

            for (int i = 0; i < records.size(); i++) {
                if (i == 0) {
                    ListTitle30dpObject listTitle30dpObject = new ListTitle30dpObject();
                    listTitle30dpObject.thisPosition = i;
                    listTitle30dpObject.title = "团队";//团队
                    listTitle30dpObject.detail = "";
                    listTitle30dpObject.content = "客户数";
                    listTitle30dpObject.backgroundResId = R.drawable.list_item_rank_up_sel;

                    xxzListItems.add(listTitle30dpObject);
                }

                ListTitle30dpObject listTitle30dpObject = new ListTitle30dpObject();
                listTitle30dpObject.thisPosition = ((B_PerformanceRank) records.get(i)).GroupID;
                listTitle30dpObject.title = ((B_PerformanceRank) records.get(i)).GroupName;//标题
                listTitle30dpObject.detail = "";
                listTitle30dpObject.content = ((B_PerformanceRank) records.get(i)).VisiteCount + "";//客户数
                listTitle30dpObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
				listTitle30dpObject.type = 2;
                xxzListItems.add(listTitle30dpObject);

                yLabels.add(listTitle30dpObject.getTitle());
                salesArray.add(((B_PerformanceRank) records.get(i)).VisiteCount);
            }

            judgeListSize();

            xxzAdapter.notifyDataSetChanged();

            //柱状图颜色
            int[] color = new int[]{Color.rgb(255, 73, 75)};

            //封装柱状图数据
            BarData mBarData = createChartView.setBarData(yLabels, salesArray, color, true);
            //显示柱状图
            createChartView.showBarChart(perf_rank_up_content_bar_chart, mBarData);
        }
    }

    /**
     * Shows each section's empty text exactly when its list has no rows and hides it otherwise. It
     * runs after every change to either list so the text and list never disagree.
     */
    private void judgeListSize() {
        if (jjrListItems.size() == 0) {
            perf_rank_up_content_empty.setVisibility(View.VISIBLE);
        } else {
            perf_rank_up_content_empty.setVisibility(View.GONE);
        }
        if (xxzListItems.size() == 0) {
            perf_rank_down_empty.setVisibility(View.VISIBLE);
        } else {
            perf_rank_down_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Dropdown callback. The arrow and text style are restored before the null check, so the
     * unselected look returns even when no text is passed. A non-null text becomes the filter, and
     * runRunnable reads it to pick the new date range.
     */
    @Override
    public void sendClickListenerByBtnText(String btnText, int position) {
        perf_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
        perf_rank_screen.setTextAppearance(this, R.style.text_common_common_style);
        if (btnText == null) {
            return;
        }

        perf_rank_screen.setText(btnText);

        runRunnable(true);
    }
}
