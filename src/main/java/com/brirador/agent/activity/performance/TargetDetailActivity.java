/*
 * Shows a performance report detail screen whose main content is a ranking list of names,
 * completion values and rounded completion rates, with a circular completion chart in a second
 * area. onCreate inflates the layout, and initView wires the views, the chart and the period
 * drop-down. initData then reads intent extras, picks which area to show and starts the first
 * request. runRunnable builds each request from PrecinctID, TypeID and the period label currently
 * shown, which is the shared state that the drop-down changes. onHttpSuccess rebuilds the list
 * that the adapter shares; pull-to-refresh and a menu choice both call runRunnable again.
 */
package com.brirador.agent.activity.performance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitle30dpAdapter;
import com.brirador.agent.data.bean.performance.B_PerformanceTargetDetial;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.CircleDisplay;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 绩效考核中心：客户报表
 * Description  :客户报表:	user_crm_report_detail
 */

public class TargetDetailActivity extends BaseActivity implements
		DropDownMenuPop.DropDownMenuPopListener {

	//当前类的tag标签
	private static final String TAG = "TargetActivity";

	//目标区域
	private LinearLayout user_crm_report_detail_target_lay;
	private TextView user_crm_report_detail_target_title;
	private CircleDisplay user_crm_report_detail_target_chart;
	private LinearLayout user_crm_report_detail_target_complete_lay;
	
	/**
	 * The drop-down menu opens below this view, so it must be found before any click can show the
	 * menu.
	 */
	private View user_crm_report_detail_split;
	
	//排行版区域
	private LinearLayout user_crm_report_detail_rank_screen_lay_lay;
	private LinearLayout user_crm_report_detail_rank_screen_lay;
	private TextView user_crm_report_detail_rank_screen;
	private TextView user_crm_report_detail_rank_screen_arrow_btn;
	private FullSizeListView user_crm_report_detail_rank_screen_content;
	private TextView user_crm_report_detail_rank_screen_content_empty;

	//列表数据源
	private List<ListTitle30dpObject> rankListItems;
	private ListTitle30dpAdapter rankAdapter;

	//保存弹出筛选框
	private DropDownMenuPop menuWindow;
	/**
	 * This is the initial period label, and it also sets the first request's Type, because
	 * runRunnable reads the label text.
	 */
	private String header = "本月";
	/**
	 * These are the period options in the menu; runRunnable maps "本年" to Type "2" and any other
	 * label to "1".
	 */
	private List<String> screeningContentList = new ArrayList<String>() {
		{
			add("本月");
			add("本年");
		}
	};

	//当前页面跳转的来源
	private int FromType = 1;

	/**
	 * Defaults to "1" unless the intent supplies TypeID; it is sent as the Ranking parameter.
	 */
	private String TypeID = "1";
	/**
	 * Defaults to 0 when there is no extra; it is sent as a decimal string.
	 */
	private int PrecinctID = 0;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initView, because every findViewById there depends on it.
		setContentView(R.layout.a_performance_target_detail);

		initView();

		// This runs after initView because it uses mTitleBar, the chart and the layout views that
		// initView assigns.
		initData();
	}

	/**
	 * 页面上元件初始化和设置
	 * 列表适配器绑定
	 * 弹出框初始化
	 * 点击监听事件
	 */
	private void initView() {

		// The list is created before judgeListSize reads its size and before the adapter is built
		// on it. The adapter keeps this same instance, so later clear/add calls followed by
		// notifyDataSetChanged update the screen.
		rankListItems = new ArrayList<>();

		//标题初始化
		mTitleBar = (HomeTitleBar) this.findViewById(R.id.user_crm_report_detail_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("客户报表详情");

		mRefreshLayout = (PullToRefreshScrollView) this.findViewById(R.id.perf_target_refresh_lay);
		// The activity is its own refresh listener, so a pull-down arrives in onPullDownToRefresh.
		mRefreshLayout.setOnRefreshListener(this);

		// 目标图表
		user_crm_report_detail_target_lay = (LinearLayout) this.findViewById(R.id.user_crm_report_detail_target_lay);
		user_crm_report_detail_target_title = (TextView) this.findViewById(R.id.user_crm_report_detail_target_title);
		user_crm_report_detail_target_chart = (CircleDisplay) this.findViewById(R.id.user_crm_report_detail_target_chart);
		user_crm_report_detail_target_complete_lay = (LinearLayout) this.findViewById(R.id.user_crm_report_detail_target_complete_lay);

		user_crm_report_detail_target_chart.setDimAlpha(55);
		user_crm_report_detail_target_chart.setValueWidthPercent(28f);
		// With the start angle at 270, the arc begins at the top of the circle.
		user_crm_report_detail_target_chart.setStartAngle(270);
		// 动画配置
		user_crm_report_detail_target_chart.setAnimDuration(1000);
		user_crm_report_detail_target_chart.setStepSize(1f);
		// Text配置
		user_crm_report_detail_target_chart
				.setTextSize(18f);
		user_crm_report_detail_target_chart.setTextColor(getResources()
				.getColor(R.color.text_sale_money_color));
		user_crm_report_detail_target_chart.setDrawText(true);
		// With zero digits and the "%" unit, the chart text shows whole percentages.
		user_crm_report_detail_target_chart.setFormatDigits(0);
		user_crm_report_detail_target_chart.setUnit("%");
		user_crm_report_detail_target_chart.setTouchEnabled(false);

		user_crm_report_detail_split = this.findViewById(R.id.user_crm_report_detail_split);

		// 排行
		user_crm_report_detail_rank_screen_lay_lay =  (LinearLayout) this.findViewById(R.id.user_crm_report_detail_rank_screen_lay_lay);
		user_crm_report_detail_rank_screen_lay = (LinearLayout) this.findViewById(R.id.user_crm_report_detail_rank_screen_lay);
		user_crm_report_detail_rank_screen = (TextView) this.findViewById(R.id.user_crm_report_detail_rank_screen);
		user_crm_report_detail_rank_screen_arrow_btn = (TextView) this.findViewById(R.id.user_crm_report_detail_rank_screen_arrow_btn);
		user_crm_report_detail_rank_screen_content = (FullSizeListView) this.findViewById(R.id.user_crm_report_detail_rank_screen_content);
		user_crm_report_detail_rank_screen_content_empty = (TextView) this.findViewById(R.id.user_crm_report_detail_rank_screen_content_empty);

		//初始化弹出框
		menuWindow = new DropDownMenuPop(this, screeningContentList,TargetDetailActivity.this);

		user_crm_report_detail_rank_screen
				.setText(header);
		// 排行选择
		user_crm_report_detail_rank_screen_lay
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The arrow icon and text style switch to the selected look here, and
						// sendClickListenerByBtnText switches them back.
						user_crm_report_detail_rank_screen_arrow_btn
								.setCompoundDrawablesWithIntrinsicBounds(
										null,
										getResources()
												.getDrawable(
														R.drawable.drop_down_selected_icon),
										null, null);
						user_crm_report_detail_rank_screen
								.setTextAppearance(
										TargetDetailActivity.this,
										R.style.text_item_tilte_title_style);
						// The options are passed again together with the label currently shown.
						menuWindow.setPopList(
								screeningContentList, ""
										+ user_crm_report_detail_rank_screen
										.getText());
						// The menu is placed under the split view, shifted up by 3 pixels.
						menuWindow
								.showAsDropDown(
										user_crm_report_detail_split,
										0, -3);
					}
				});


		//判断列表是否为空并显示UI界面效果
		judgeListSize();

		//列表绑定适配器
		rankAdapter = new ListTitle30dpAdapter(this,rankListItems, mDefaultLoadImageOptions);
		// At this point the list is still empty, so judgeListSize above has left the empty
		// placeholder visible.
		user_crm_report_detail_rank_screen_content.setAdapter(rankAdapter);

	}

	private void initData() {
		//读取跳转参数
		Intent intent = getIntent();
		if(intent.hasExtra("title")){
			// This overrides the fixed title that initView set.
			mTitleBar.setCenterTitle(intent.getStringExtra("title"));
		}
		if(intent.hasExtra("TypeID")){
			this.TypeID = intent.getStringExtra("TypeID");
		}
		if(intent.hasExtra("PrecinctID")){
			this.PrecinctID = intent.getIntExtra("PrecinctID",0);
		}

		// With FromType 1, only the ranking area is shown and the chart area stays hidden. The
		// chart colour is set only when the chart area is shown.
		if(FromType == 1){
			user_crm_report_detail_rank_screen_lay_lay.setVisibility(View.VISIBLE);
			user_crm_report_detail_target_lay.setVisibility(View.GONE);
		}else{
			user_crm_report_detail_rank_screen_lay_lay.setVisibility(View.GONE);
			user_crm_report_detail_target_lay.setVisibility(View.VISIBLE);
			// Role ID 2 gets one chart colour and every other role gets the other.
			if(LocalStoreSingleton.getInstance().AppRoleID == 2){ //经纪人
				user_crm_report_detail_target_chart.setColor(this.getResources()
						.getColor(R.color.bg_complete_chart_jjr_color));
			}else{
				user_crm_report_detail_target_chart.setColor(this.getResources()
						.getColor(R.color.bg_complete_chart_precinct_color));
			}
		}

		// The first load shows the loading dialog; pull-to-refresh calls with false instead.
		runRunnable(true);
	}

	private void runRunnable(boolean isNeedLoadingDialog){

		if(isNeedLoadingDialog){
			showLoadingMessage();
		}

		//参数准备
		String ReqPrecinctID = "" + PrecinctID;
		// The period comes from the label text, not a stored index: "本年" gives "2", and "本月" or
		// anything else gives "1".
		String Type = ("" + user_crm_report_detail_rank_screen.getText()).equals("本年") ? "2" : "1";
		String Ranking = "" + TypeID;

		//获取请求数据
		BaseRequestBean reqEntity = new BaseRequestBean();
		B_PerformanceTargetDetial tempReqDate = new B_PerformanceTargetDetial();
		// The request carries both the bean instance in t and the parameters built from it in
		// Data.
		reqEntity.t = tempReqDate;
		reqEntity.Data = tempReqDate.getReqData(ReqPrecinctID,Type,Ranking);

		//发起请求
		mHttpTask.doRequest(reqEntity);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);

		// The reload reuses the current label, PrecinctID and TypeID without a loading dialog.
		runRunnable(false);
	}

	/**
	 * 请求返回完成结束刷新动作
	 * 返回数据处理
	 * @param responseData
	 * @param taskCode
	 */
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String taskCode) {
		super.onHttpSuccess(responseData,taskCode);

		Log.d(TAG,"responseData=" + responseData);

		//根据不同的返回code进行不同的逻辑处理操作
		if(responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")){

			//清空原有的列表数据UI显示
			rankListItems.clear();
			// This branch runs when the code is "-1" with the empty-data message. It is handled as
			// zero rows: the list was just cleared, so the placeholder shows and the old rows
			// disappear.
			judgeListSize();
			rankAdapter.notifyDataSetChanged();
		}else{

			//根据业务逻辑进行处理
			if (taskCode.contains("12082")) {
				//重新获取列表初始化
				List result = responseData.records;

				// Clearing first keeps repeated loads from appending to the previous rows.
				rankListItems.clear();

				for (int i = 0; i < result.size(); i++) {
					// The header row is added only on the first iteration, so empty records give
					// no header and the placeholder shows. For example, 3 records give 4 rows,
					// with positions 0 for the header and 1 to 3 for the data.
					if(i == 0){  //添加标题栏
						ListTitle30dpObject rankListObject = new ListTitle30dpObject();
						rankListObject.thisPosition = i;
						rankListObject.title = "经纪人";
						rankListObject.detail = "完成值";
						rankListObject.content = "完成率";
						rankListObject.backgroundResId = R.drawable.list_item_rank_up_sel;
						rankListObject.type = 1;
						rankListItems.add(rankListObject);
					}//添加实际数据

					// Each record is cast to the request bean type, so the response records must
					// hold that type.
					B_PerformanceTargetDetial item = (B_PerformanceTargetDetial) result.get(i);
					ListTitle30dpObject rankListObject = new ListTitle30dpObject();
					// Data rows are offset by one because the header occupies position 0.
					rankListObject.thisPosition = i + 1;
					rankListObject.title = item.Name;
					rankListObject.detail = "" + item.Complete;

					BigDecimal bigDecimaltmp = new BigDecimal(item.CompletionRate);
					// The rate is rounded half-up to a whole number; for example, 66.5 becomes 67%
					// and 66.49 becomes 66%.
					int rateInt = bigDecimaltmp.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
					rankListObject.content = rateInt + "%";

					// Data rows use the middle background, while the header row uses the top one.
					rankListObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
					rankListObject.type = 1;
					rankListItems.add(rankListObject);
				}

				//判断列表是否为空并显示UI界面效果
				judgeListSize();

				// 列表刷新
				rankAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * 获取对列表报空数据的UI显示效果处理
	 */
	private void judgeListSize(){
		// The placeholder is visible exactly when the list has no rows, header included.
		if (rankListItems.size() == 0) {
			user_crm_report_detail_rank_screen_content_empty.setVisibility(View.VISIBLE);
		} else {
			user_crm_report_detail_rank_screen_content_empty.setVisibility(View.GONE);
		}
	}


	/**
	 * The arrow and text style are reset on every callback, whether or not a choice was made.
	 */
	@Override
	public void sendClickListenerByBtnText(String btnText, int imgID) {
		//设定文本样式
		user_crm_report_detail_rank_screen_arrow_btn
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.drop_down_unselected_icon),
						null, null);
		user_crm_report_detail_rank_screen.setTextAppearance(
				this,
				R.style.text_common_common_style);
		// A null choice leaves the label unchanged and skips the reload.
		if (btnText == null)
			return;
		//设定按钮上文本的显示效果
		user_crm_report_detail_rank_screen.setText(btnText);
		//重新执行请求
		runRunnable(true);
	}
}
