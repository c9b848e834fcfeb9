/*
 * Fetches team composition statistics for one of five categories and draws them as a pie chart
 * (categories 1 and 2) or a bar chart (categories 3 to 5), together with the total head count.
 * TypeID is the shared state. runRunnable sends it as the request parameter, onHttpSuccess uses it
 * to pick the chart, and the title-bar menu (CornersMenuDialog) changes it through
 * onActivityResult, which then fetches again. A pull-down refresh repeats the request for the
 * current TypeID without the loading message.
 */
package com.brirador.agent.activity.userInfo;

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
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.userInfo.BMyTeam;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.CreateChartView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-团队配置
 */
public class MyTeamActivity extends BaseActivity{
	private static final String TAG = "CrmAnalysisActivity";
	/**
	 * The same code is checked in onActivityResult to recognise the menu's reply.
	 */
	private static final int Activity_Select_PostType_RequestCode = 1000;
	
	private BarChart user_team_bar_chart;
	private PieChart user_team_pie_chart;
	private TextView user_team_screen;
	private RelativeLayout user_team_chart_lay;
	
	/**
	 * This is the selected category id, from 1 to 5. The default of 1 must match TypeName's
	 * initial title, which is menu item 1.
	 */
	private int TypeID=1;
	private String TypeName="性别情况";
	/**
	 * The list is built on the first menu tap and then reused. onActivityResult indexes it with
	 * the position the dialog returns, so it must be the same list that was handed to
	 * CornersMenuDialog.
	 */
	private List<CornersMenuObejct> menuListItems;
	
	private CreateChartView createChartView;
	
	// 添加子类的onCreate()须先调用super.onCreate();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_user_team);
		initView();
		initData();
	}

	private void initView(){
		mTitleBar=(HomeTitleBar)findViewById(R.id.user_team_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("团队配置");
		mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
		mTitleBar.setRightBtnTextXZ(TypeName,R.drawable.arrow_down_selector);
		
		mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.user_team_refresh_lay);
        // The activity itself is the refresh listener, and onPullDownToRefresh below answers it.
        mRefreshLayout.setOnRefreshListener(this);
        
        user_team_screen=(TextView)findViewById(R.id.user_team_screen);
        user_team_chart_lay=(RelativeLayout)findViewById(R.id.user_team_chart_lay);
        user_team_pie_chart=(PieChart)findViewById(R.id.user_team_pie_chart);
        // The info paint draws the no-data text, so this colours "没有数据".
        user_team_pie_chart.getPaint(Chart.PAINT_INFO).setColor(getResources().getColor(R.color.text_common_common_color));  
        user_team_pie_chart.setNoDataText("没有数据");
        user_team_pie_chart.setNoDataTextDescription("");//这个属性不设置值会有默认显示，所以要设置为Empty
        user_team_pie_chart.setDescription("");//不显示描述内容，否则会显示DEmo
        
        user_team_bar_chart=(BarChart)findViewById(R.id.user_team_bar_chart);
        user_team_bar_chart.getPaint(Chart.PAINT_INFO).setColor(getResources().getColor(R.color.text_common_common_color));  
        user_team_bar_chart.setNoDataText("没有数据");
        user_team_bar_chart.setNoDataTextDescription("");//这个属性不设置值会有默认显示，所以要设置为Empty
        user_team_bar_chart.setDescription("");//不显示描述内容，否则会显示DEmo
        // One CreateChartView builds the data and renders both chart types.
        createChartView = new CreateChartView(MyTeamActivity.this);

	}

	private void initData() {
		
		// The first fetch shows the loading message.
		runRunnable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 选择统计类型
		mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
			@Override
			public void onAction() {
				// The list is built only once. Later changes of selection update isSelect in
				// onActivityResult instead of rebuilding the list.
				if(menuListItems == null || menuListItems.size() == 0){
					menuListItems = new ArrayList<CornersMenuObejct>();
					// i runs from 1 to 5, so list index i-1 holds titleId i. Position 0 is 性别情况
					// (1), and position 4 is 司龄情况 (5).
					for (int i = 1; i < 6; i++) {
						CornersMenuObejct object = new CornersMenuObejct();
						if (i == 1) {
							object.title = "性别情况";
							object.titleId = 1;
							object.isSelect = false;
						}else if (i == 2) {
							object.title = "学历情况";
							object.titleId = 2;
							object.isSelect = false;
						}else if (i == 3) {
							object.title = "年龄情况";
							object.titleId = 3;
							object.isSelect = false;
						}else if (i == 4) {
							object.title = "工龄情况";
							object.titleId = 4;
							object.isSelect = false;
						}else if (i == 5) {
							object.title = "司龄情况";
							object.titleId = 5;
							object.isSelect = false;
						}
						// Marks the current category. For example, if TypeID is 3 at the first
						// tap, 年龄情况 opens as selected.
						if(TypeID == i){
							object.isSelect = true;
						}
						menuListItems.add(object);
					}
				}
				// This activity's own launch intent is reused and retargeted. The menu options are
				// therefore written into that intent and travel with whatever extras it already
				// carries.
				Intent intent = getIntent();
				intent.setClass(MyTeamActivity.this, CornersMenuDialog.class);
				intent.putExtra("isShowSplitLine", true);
				intent.putExtra("trianglePosition", 1);
				intent.putExtra("isClearRightSpace", true);
				intent.putExtra("isClearLeftSpace", false);
				intent.putExtra("exitAnim", R.anim.basic_push_top_out);
				intent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(MyTeamActivity.this, 18));
				// The items reach the dialog through a static setter, not through the intent, so
				// this must happen before startActivityForResult.
				CornersMenuDialog.setMenuListItems(menuListItems);
				startActivityForResult(intent, Activity_Select_PostType_RequestCode);
				// 让Activity从上方（外）进入
	            overridePendingTransition( R.anim.basic_push_top_in, R.anim.basic_push_top_out);
			}
		});
	}

	/**
	 * isFirstRun controls only the loading message, because the pull-to-refresh view shows its own
	 * indicator. The category is sent as text, e.g. TypeID 3 becomes "3".
	 */
	private void runRunnable(boolean isFirstRun){
        if(isFirstRun){
        	showLoadingMessage();
        }
        
		String type=TypeID+"";
		BaseRequestBean<BMyTeam> req = new BaseRequestBean<BMyTeam>();
		req.t=new BMyTeam();
		req.Data=req.t.getReqData(type);
		// mHttpTask is inherited, and the reply arrives in onHttpSuccess with a flag naming the
		// request.
		mHttpTask.doRequest(req);
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		// Refetches the current TypeID without the loading message.
		runRunnable(false);
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String flag) {
		super.onHttpSuccess(responseData, flag);		
		Log.d(TAG,  "responseData=" + responseData);
		
		// An empty-data reply clears the charts and total, then returns early.
		if (responseData.NWRespCode.equals("-1")
				&& responseData.NWErrMsg.equals("数据为空")) {
			user_team_pie_chart.clear();
			user_team_bar_chart.clear();
			user_team_screen.setText("0");
			return;
		}
		
		// Only replies whose flag contains "12061" are drawn; any other flag leaves the charts
		// unchanged.
		if (flag.contains("12061")) {
			List records=responseData.records;
			// Categories 1 and 2 use the pie chart and the rest use the bar chart. The unused
			// chart is hidden so only one is visible.
			if(TypeID==1 || TypeID==2){
				user_team_pie_chart.setVisibility(View.VISIBLE);
				user_team_bar_chart.setVisibility(View.GONE);
				//建立相应集合保存对应内容
	            List<String> xValues = new ArrayList<String>();		//存放所有Item
	            List<Integer> yValues = new ArrayList<Integer>();	//存放所有Item数量
		    	int[] Colors={Color.rgb(243, 156, 119),Color.rgb(128,194,106),Color.rgb(170,138,188),Color.rgb(235,104,118),Color.rgb(126,206,244)};
		    	// BCount adds up every record's ItemCount for the total label. Counts of 12 and 8
		    	// give "20".
		    	int BCount=0;

		    	for(int i=0;i<records.size();i++){
		    		BMyTeam mBMyTeam=(BMyTeam)records.get(i);
		    		
		    		xValues.add(mBMyTeam.getItemName());
		    		yValues.add(mBMyTeam.ItemCount);
		     		
		     		BCount=BCount+mBMyTeam.ItemCount;
		    	}

				//如果条目超过8个则自适应饼图间距和高度，避免条目被遮挡现象
				if(xValues.size()>8){
					// 8代表默认高度可容纳的条目数，每超出4个增加10dp高度
					LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) user_team_chart_lay.getLayoutParams();
					// Integer division means only each full 4 items past 8 add height. 11 items
					// give (11-8)/4 = 0, so 300dp, while 12 or 13 items give 1, so 310dp.
					linearParams.height=Utils.dp2px(MyTeamActivity.this, 300)+Utils.dp2px(MyTeamActivity.this, 10)*((xValues.size()-8)/4);
					user_team_chart_lay.setLayoutParams(linearParams);
				}
				else{//其他情况还是默认值
					// Resetting to 300dp shrinks the area again after a category with many items
					// had enlarged it.
					LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) user_team_chart_lay.getLayoutParams();
					linearParams.height=Utils.dp2px(MyTeamActivity.this, 300);
					user_team_chart_lay.setLayoutParams(linearParams);
				}

		           //饼状图数据源
	            PieData pieData = createChartView.setPieData(xValues, yValues,Colors, true);
	            //饼状图显示
	            createChartView.showPieChart(user_team_pie_chart, pieData,xValues);
				
				user_team_screen.setText(BCount+"");
			}
			else{
				// This branch leaves user_team_chart_lay's height as the last pie reply set it.
				user_team_pie_chart.setVisibility(View.GONE);
				user_team_bar_chart.setVisibility(View.VISIBLE);
				//建立相应集合保存对应内容
	            List<String> xValues = new ArrayList<String>();		//存放所有Item
	            List<Integer> yValues = new ArrayList<Integer>();	//存放所有Item数量
		    	// A single colour is passed, so all bars share it.
		    	int[] Colors={Color.rgb(0, 175, 156)};
		    	int BCount=0;

		    	for(int i=0;i<records.size();i++){
		    		BMyTeam mBMyTeam=(BMyTeam)records.get(i);
		    		
		    		xValues.add(mBMyTeam.getItemName());
		    		yValues.add(mBMyTeam.ItemCount);
		     		
		     		BCount=BCount+mBMyTeam.ItemCount;
		    	}
		    	
		    	BarData barDatas = createChartView.setBarData(xValues, yValues,Colors, true);
	            //柱状图显示
	            createChartView.showBarChart(user_team_bar_chart, barDatas);
				
				user_team_screen.setText(BCount+"");	
			}
		}
	
	}
	
	// 添加子类的onActivityResult()须先调用super.onActivityResult()，不包括该请求在内的其他情况可另行处理
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,"业务范围-选择业务范围-点击后回调-onActivityResult resultCode="+resultCode);
        // A cancelled menu returns here, before data is read, and keeps the current category.
        if(resultCode == RESULT_CANCELED){
            return;
        }
        if (requestCode == Activity_Select_PostType_RequestCode) {
            // The position indexes menuListItems, whose order maps to titleId. Position 2 gives
            // titleId 3 (年龄情况), which draws a bar chart.
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG,"业务范围-选择业务范围-点击后回调-clickPostion="+clickPostion);
            
            TypeID = menuListItems.get(clickPostion).getTitleId();
            mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(),R.drawable.arrow_down_selector);
            // All flags are cleared before the chosen one is set, so exactly one item is marked
            // when the reused list is shown again.
            for (int i = 0; i < menuListItems.size(); i++) {
				menuListItems.get(i).isSelect = false;
			}
            menuListItems.get(clickPostion).isSelect = true;
            
            // Refetches for the new category with the loading message.
            runRunnable(true);
        }
    }
}
