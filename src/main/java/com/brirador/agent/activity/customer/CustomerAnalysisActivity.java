/*
 * Shows two charts of customer statistics on one pull-to-refresh screen: a pie chart of customer
 * counts grouped by the chosen analysis type over a chosen date range, and a bar chart of visit
 * counts over a chosen recent period. Each request is built from the text currently shown in its
 * filter label, so that label text is the state shared by the drop-down menu, the request builders
 * and refresh. Both requests go through the inherited mHttpTask and return to onHttpSuccess, which
 * tells them apart by whether the url contains 12055 or 12056. One DropDownMenuPop serves both
 * filters, and the id 1 or 2 passed with each list routes the choice back to the right label and
 * request. The title-bar menu opens CornersMenuDialog for a result, whose reply changes TypeID and
 * reloads only the pie chart.
 */
package com.brirador.agent.activity.customer;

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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.customer.B_CustomerAnalysis;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.CreateChartView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the drop-down listener so that choices from either filter menu come back through
 * sendClickListenerByBtnText.
 */
public class CustomerAnalysisActivity extends BaseActivity implements DropDownMenuPop.DropDownMenuPopListener {

	private static final String TAG = "CrmAnalysisActivity";
	
	private RelativeLayout crm_analysis_up_pie_chart_lay;
	private LinearLayout crm_analysis_up_screen_lay;
	private TextView crm_analysis_up_screen;
	private TextView crm_analysis_up_screen_arrow_btn;
	private View crm_analysis_up_screen_split;
	private TextView crm_analysis_up_title;
	private PieChart crm_analysis_up_pie_chart;
	
	private LinearLayout crm_analysis_down_screen_lay;
	private TextView crm_analysis_down_screen;
	private TextView crm_analysis_down_screen_arrow_btn;
	private View crm_analysis_up_down_rank_split;
	private TextView crm_analysis_down_title;
	private BarChart crm_analysis_down_bar_chart;
	
	private CreateChartView createChartView;
	
	//上屏，日期列表
	private String up_screen_header = "今日";
    /**
     * Order matters: runRunnableCrmAnalysis matches the label text against indices 0 to 4 to pick
     * the date range, so reordering this list changes which range each label requests.
     */
    private List<String> up_screen_list = new ArrayList<String>() {
	    {
	    	add("今日");
	    	add("本周");
	    	add("本月");
	    	add("本年");
	    	add("累计");
	    }
	};
	
	//下屏，时间段列表
	private String down_screen_header = "近一个月";
    /**
     * runRunnableCrmVisitAnalysis compares the label against literal strings rather than this
     * list, so renaming an entry here without changing that method makes it fall back to flag "1".
     */
    private List<String> down_screen_list = new ArrayList<String>() {
	    {
	    	add("近一个月");
	    	add("近三个月");
	    	add("近半年");
	    }
	};
	
    /**
     * A single popup shared by both filters; each click handler reloads it with its own list and
     * id before showing it.
     */
    private DropDownMenuPop menuWindow; //弹出框
 	
    /**
     * Built lazily on the first title-bar tap and kept for the life of the activity, so selection
     * flags persist; onActivityResult indexes it by the position the dialog returns.
     */
    private List<CornersMenuObejct> menuListItems;
    
    /**
     * Analysis type sent with the pie-chart request; it starts at 1 to match TypeName and the menu
     * entry whose titleId is 1.
     */
    private int TypeID = 1;
    private String TypeName = "意向等级";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_customer_analysis);
		// initView must run first because both requests started by initData read the filter
		// labels' text.
		initView();
		initData();
	}

	private void initView() {
		mTitleBar = (HomeTitleBar)findViewById(R.id.crm_analysis_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("客户分析");
		mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
		mTitleBar.setRightBtnTextXZ(TypeName, R.drawable.arrow_down_selector);
		
		mRefreshLayout = (PullToRefreshScrollView)findViewById(R.id.crm_analysis_refresh_lay);
		mRefreshLayout.setOnRefreshListener(this);
		
		//上方图表数据，以日期分类
		crm_analysis_up_screen_split = (View)findViewById(R.id.crm_analysis_up_screen_split);
		crm_analysis_up_screen_lay = (LinearLayout)findViewById(R.id.crm_analysis_up_screen_lay);
		crm_analysis_up_screen = (TextView)findViewById(R.id.crm_analysis_up_screen);
		crm_analysis_up_screen_arrow_btn = (TextView)findViewById(R.id.crm_analysis_up_screen_arrow_btn);
		menuWindow = new DropDownMenuPop(CustomerAnalysisActivity.this, up_screen_list, this);
		crm_analysis_up_screen.setText(up_screen_header);
		crm_analysis_up_screen_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				crm_analysis_up_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
				crm_analysis_up_screen.setTextAppearance(CustomerAnalysisActivity.this, R.style.text_item_tilte_title_style);
				// Id 1 marks this as the upper filter so the choice is routed back to the
				// pie-chart label; the current label text is passed along with the list.
				menuWindow.setPopList(up_screen_list, crm_analysis_up_screen.getText() + "", 1);
		        menuWindow.showAsDropDown(crm_analysis_up_screen_split, 0, -3);
			}
	    });
		
		//中间过渡分割线
		crm_analysis_up_down_rank_split = findViewById(R.id.crm_analysis_up_down_rank_split);
		
		//下方图表数据，以年月分类
		crm_analysis_down_screen_lay = (LinearLayout)findViewById(R.id.crm_analysis_down_screen_lay);
		crm_analysis_down_screen = (TextView)findViewById(R.id.crm_analysis_down_screen);
		crm_analysis_down_screen_arrow_btn = (TextView)findViewById(R.id.crm_analysis_down_screen_arrow_btn);
		crm_analysis_down_screen.setText(down_screen_header);
		crm_analysis_down_screen_lay.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				crm_analysis_down_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
				crm_analysis_down_screen.setTextAppearance(CustomerAnalysisActivity.this, R.style.text_item_tilte_title_style);
				// Id 2 routes the choice to the lower label and the visit request; the popup is
				// anchored under the middle split line instead of the upper one.
				menuWindow.setPopList(down_screen_list, crm_analysis_down_screen.getText() + "", 2);
				menuWindow.showAsDropDown(crm_analysis_up_down_rank_split, 0, -3);
            }
	    });
		
		crm_analysis_up_pie_chart_lay = (RelativeLayout)findViewById(R.id.crm_analysis_up_pie_chart_lay);
		crm_analysis_up_title = (TextView)findViewById(R.id.crm_analysis_up_title);
		crm_analysis_up_pie_chart = (PieChart)findViewById(R.id.crm_analysis_up_pie_chart);
		crm_analysis_up_pie_chart.getPaint(7).setColor(getResources().getColor(R.color.text_common_common_color));
		crm_analysis_up_pie_chart.setNoDataText("没有数据");
		crm_analysis_up_pie_chart.setNoDataTextDescription("");
		crm_analysis_up_pie_chart.setDescription("");
		
		crm_analysis_down_title = (TextView)findViewById(R.id.crm_analysis_down_title);
		crm_analysis_down_bar_chart = (BarChart)findViewById(R.id.crm_analysis_down_bar_chart);
		crm_analysis_down_bar_chart.getPaint(7).setColor(getResources().getColor(R.color.text_common_common_color));
		crm_analysis_down_bar_chart.setNoDataText("没有数据");
		crm_analysis_down_bar_chart.setNoDataTextDescription("");
		crm_analysis_down_bar_chart.setDescription("");
		
		createChartView = new CreateChartView(this);
	}
	
	private void initData() {
		// First load of both charts, each showing the loading message.
		runRunnableCrmAnalysis(true);
		runRunnableCrmVisitAnalysis(true);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        //弹出选择分析类型菜单
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                // The menu is built only once; later changes of TypeID update isSelect in
                // onActivityResult rather than here.
                if(menuListItems == null || menuListItems.size() == 0){
                	menuListItems = new ArrayList<CornersMenuObejct>();
                    // Seven entries whose titleId equals the loop index and whose list position is
                    // one less, so position p maps to titleId p + 1; picking position 2 ("需求面积")
                    // sets TypeID to 3.
                    for (int i = 1; i < 8; i++) {
                        CornersMenuObejct object = new CornersMenuObejct();
                        if(i == 1){
                        	object.title = "意向等级";
                        	object.titleId = 1;
                        	object.isSelect = false;
                        }else if(i == 2){
                        	object.title = "意向户型";
                        	object.titleId = 2;
                        	object.isSelect = false;
                        }else if(i == 3){
                        	object.title = "需求面积";
                        	object.titleId = 3;
                        	object.isSelect = false;
                        }else if(i == 4){
                        	object.title = "需求总价";
                        	object.titleId = 4;
                        	object.isSelect = false;
                        }else if(i == 5){
                        	object.title = "居住区域";
                        	object.titleId = 5;
                        	object.isSelect = false;
                        }else if(i == 6){
                        	object.title = "客户年龄";
                        	object.titleId = 6;
                        	object.isSelect = false;
                        }else if(i == 7){
                        	object.title = "客户状态";
                        	object.titleId = 7;
                        	object.isSelect = false;
                        }
                        // Marks the entry matching the current TypeID as selected.
                        if (TypeID == i) {
                            object.isSelect = true;
                        }
                        menuListItems.add(object);
                    }
                }
                // getIntent returns this activity's own Intent object, so setClass and the extras
                // below change it in place and anything it already carried goes to the dialog too.
                Intent intent = CustomerAnalysisActivity.this.getIntent();//给intent重新设置class，并携带数据，就可以了
                intent.setClass(CustomerAnalysisActivity.this, CornersMenuDialog.class);
                intent.putExtra("isShowSplitLine", true);//是否有分割线
                intent.putExtra("trianglePosition", 1);//箭头位置 1右 2左
                intent.putExtra("isClearRightSpace", true);
                intent.putExtra("isClearLeftSpace", false);
                intent.putExtra("exitAnim", R.anim.basic_push_top_out);//退出动画
                intent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(CustomerAnalysisActivity.this, (float) (16.0 + 2.0)));//箭头边距
                // The menu entries reach the dialog through a static setter, not through the
                // intent, so they must be set before the dialog starts.
                CornersMenuDialog.setMenuListItems(menuListItems);
                // Request code 1000 is the one onActivityResult checks before applying the chosen
                // type.
                startActivityForResult(intent,1000);
                overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
            }
        });
	}
	
	//获取数据(统计当前客户信息)
    private void runRunnableCrmAnalysis(boolean needShowLoading) {
    	if (needShowLoading) {
    		showLoadingMessage();
    	}
    	// The date range comes from the label text the upper filter last set.
    	String sscr_time = crm_analysis_up_screen.getText() + "";
    	Date selectDate1 = null, selectDate2 = null;
		// Each label maps to a start and end pair from DataUtils; for example "本周" (index 1) uses
		// the week's start and end, and "累计" uses a fixed beginning time up to now.
		if (sscr_time.equals(up_screen_list.get(0))) {
			selectDate1 = DataUtils.getTimesmorning();
			selectDate2 = DataUtils.getTimesnight();
		}else if (sscr_time.equals(up_screen_list.get(1))) {
			selectDate1 = DataUtils.getTimesWeekmorning();
			selectDate2 = DataUtils.getTimesWeeknight();
		}else if (sscr_time.equals(up_screen_list.get(2))) {
			selectDate1 = DataUtils.getTimesMonthmorning();
			selectDate2 = DataUtils.getTimesMonthnight();
		}else if (sscr_time.equals(up_screen_list.get(3))) {
			selectDate1 = DataUtils.getCurrentYearStartTime();
			selectDate2 = DataUtils.getCurrentYearEndTime();
		}else if (sscr_time.equals(up_screen_list.get(4))) {
			selectDate1 = DataUtils.getUtcBeginTime();
			selectDate2 = DataUtils.getNowTime();
		}
		// The time of day is dropped, so both bounds are sent as yyyy-MM-dd strings.
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
		String CSDate1 = s.format(selectDate1);
		String CEDate2 = s.format(selectDate2);
		/**
		 * TypeID 1、意向等级；2、意向户型；3、需求面积；4、需求总价；5、居住区域；6、客户年龄；7、客户状态
		 */
		String getTypeId = TypeID + "";
		
        // The bean is attached as t so the response can be parsed into B_CustomerAnalysis records;
        // the reply arrives in onHttpSuccess.
        BaseRequestBean rb = new BaseRequestBean();
        B_CustomerAnalysis t = new B_CustomerAnalysis();
        rb.t = t;
        rb.Data = t.getCrmAnalysisReqData(CSDate1, CEDate2, getTypeId);
        mHttpTask.doRequest(rb);
    }
	
	//获取数据(统计客户到访时间)
    private void runRunnableCrmVisitAnalysis(boolean needShowLoading) {
    	if (needShowLoading) {
    		showLoadingMessage();
    	}
    	String sscr_time = crm_analysis_down_screen.getText() + "";
		// Defaults to "1": "近三个月" sends "2", "近半年" sends "3", and "近一个月" or any other text sends
		// "1".
		String timeFlag = "1";
		if (sscr_time.equals("近半年")) {
			timeFlag = "3";
		}else if (sscr_time.equals("近三个月")) {
			timeFlag = "2";
		}else if (sscr_time.equals("近一个月")) {
			timeFlag = "1";
		}else {
			timeFlag = "1";
		}
		
        BaseRequestBean rb = new BaseRequestBean();
        B_CustomerAnalysis t = new B_CustomerAnalysis();
        rb.t = t;
        rb.Data = t.getCrmVisitAnalysisReqData(timeFlag);
        mHttpTask.doRequest(rb);
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    	super.onPullDownToRefresh(refreshView);
    	runRunnableCrmAnalysis(false);
    	runRunnableCrmVisitAnalysis(false);
    }
    
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String url) {
        super.onHttpSuccess(responseData, url);
        Log.d(TAG, "responseData="+responseData);
        // An empty-data reply clears the chart it was asked for, then returns.
        if(responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")){
        	if (url.contains("12055")) {
        		crm_analysis_up_pie_chart.clear();
        	} else if (url.contains("12056")) {
        		crm_analysis_down_bar_chart.clear();
        	}
        	return;
        }
        if (url.contains("12055")) {
        	//客户分析图表数据
        	List records = responseData.records;
        	List<String> group = new ArrayList<String>();
        	List<Integer> quantity = new ArrayList<Integer>();
        	int[] color = new int[]{Color.rgb(243, 156, 119), Color.rgb(128, 194, 106), 
        			Color.rgb(170, 138, 188), Color.rgb(235, 104, 118), Color.rgb(126, 206, 244)};
        	for (int i = 0; i < records.size(); i++) {
        		B_CustomerAnalysis customerAnalysis = (B_CustomerAnalysis)records.get(i);
        		group.add(customerAnalysis.ItemName);
        		quantity.add(Integer.valueOf(customerAnalysis.ItemCount));
        	}
        	// Over eight groups, the layout grows from 300dp by 10dp per complete four extra
        	// groups; for 17 groups, (17 - 8) / 4 = 2, giving 300dp + 20dp, while 11 groups adds
        	// nothing.
        	if (group.size() > 8) {
        		LinearLayout.LayoutParams pieChartParam = (LinearLayout.LayoutParams)crm_analysis_up_pie_chart_lay.getLayoutParams();
        	    pieChartParam.height = Utils.dp2px(this, 300) + (int)Utils.dp2px(this, 10) * ((group.size() - 8) / 4);
        	    crm_analysis_up_pie_chart_lay.setLayoutParams(pieChartParam);
        	}else {
        		LinearLayout.LayoutParams pieChartParam = (LinearLayout.LayoutParams)crm_analysis_up_pie_chart_lay.getLayoutParams();
        		pieChartParam.height = Utils.dp2px(this, 300);
        		crm_analysis_up_pie_chart_lay.setLayoutParams(pieChartParam);
        	}
        	
        	PieData pieData = createChartView.setPieData(group, quantity, color, true);
        	createChartView.showPieChart(crm_analysis_up_pie_chart, pieData, group);
        } else if (url.contains("12056")) {
        	//客户到访时间图标数据
        	List records = responseData.records;
        	List<String> group = new ArrayList<String>();
        	List<Integer> quantity = new ArrayList<Integer>();
        	// The bar chart gets a single color for all bars.
        	int[] color = new int[]{Color.rgb(0, 175, 156)};
        	for (int i = 0; i < records.size(); i++) {
        		B_CustomerAnalysis customerAnalysis = (B_CustomerAnalysis)records.get(i);
        		// Bar labels come from getVisiteDate and heights from VisiteCount, kept in the
        		// same order as the records.
        		group.add(customerAnalysis.getVisiteDate());
        		quantity.add(Integer.valueOf(customerAnalysis.VisiteCount));
        	}
        	
        	BarData lineData = createChartView.setBarData(group, quantity, color, true);
        	createChartView.showBarChart(crm_analysis_down_bar_chart, lineData);
        }
    }
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);
        // A cancelled dialog leaves the current type and chart unchanged.
        if (resultCode == RESULT_CANCELED) { return;}
        if (requestCode == 1000) {
            // Falls back to -1 when the dialog returns no position.
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion="+clickPostion);
            // The position indexes menuListItems, the same list handed to the dialog, so entry
            // order must match between the two.
            TypeID = menuListItems.get(clickPostion).getTitleId();
            mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(), R.drawable.arrow_down_selector);
            // All flags are cleared before the chosen one is set, so only one entry shows as
            // selected the next time the menu opens.
            for (int i = 0; i < menuListItems.size(); i++) {
                menuListItems.get(i).isSelect = false;
            }
            menuListItems.get(clickPostion).isSelect = true;
            //动态修改图表的标题
            crm_analysis_up_title.setText(menuListItems.get(clickPostion).getTitle());
            // Only the pie chart is reloaded because the visit request does not use TypeID.
            runRunnableCrmAnalysis(true);
        }
    }
	
	@Override
	public void sendClickListenerByBtnText(String btnText, int id) {
		// Id 1 updates the upper label and reloads the pie chart; id 2 updates the lower label and
		// reloads the bar chart.
		if (id == 1) {
			crm_analysis_up_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
			crm_analysis_up_screen.setTextAppearance(CustomerAnalysisActivity.this, R.style.text_common_common_style);
			if (btnText == null) {
				return;
			}
			crm_analysis_up_screen.setText(btnText);
			runRunnableCrmAnalysis(true);
		}else if (id == 2) {
			crm_analysis_down_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
			crm_analysis_down_screen.setTextAppearance(CustomerAnalysisActivity.this, R.style.text_common_common_style);
			if (btnText == null) {
				return;
			}
			crm_analysis_down_screen.setText(btnText);
			runRunnableCrmVisitAnalysis(true);
		}
	}
	
}
