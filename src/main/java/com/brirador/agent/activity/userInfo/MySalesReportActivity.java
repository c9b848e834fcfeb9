/*
 * Shows a daily sales summary as two tables filled from one request: rows for record types 1 to 5
 * go to the upper list and types 6 to 9 to the lower list. runRunnable sends the request through
 * the inherited HTTP task on create and on pull-down. onHttpSuccess then rebuilds both lists, adds
 * a shared header row and a contract total row, and refreshes the adapters. judgeListSize shows a
 * table's empty text whenever its list has no rows. When the package name contains "green", a text
 * link above the upper table opens MySalesTextReportActivity.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitle30dpAdapter;
import com.brirador.agent.adapter.ListTitle30dpExtendAdapter;
import com.brirador.agent.data.bean.performance.B_PerformanceSaleReport;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售简报页面
 */
public class MySalesReportActivity extends BaseActivity {

	private static final String TAG = "SalesReportActivity";

	private LinearLayout perf_rank_up_lay; 			//排名上含布局
	private TextView perf_rank_up_title; 			//排名上标题

	private RelativeLayout perf_rank_up_content_lay; 	//排名上内容含布局
	private TextView perf_rank_up_content_empty; 	//排名上内容空
	private FullSizeListView perf_rank_up_content; 		//排名上等具体显示内容（list）
	/**
	 * Stays hidden unless initGreenTown runs, which makes it a link to MySalesTextReportActivity.
	 */
	private TextView perf_rank_up_by_text;

	private LinearLayout perf_rank_down_lay; 		//排名下含布局
	private TextView perf_rank_down_title; 		//排名下标题
	private RelativeLayout perf_rank_down_content_lay; 	//排名下内容含布局
	private TextView perf_rank_down_empty; 		//排名下内容空
	private FullSizeListView perf_rank_down_content; 	//排名下等具体显示内容（list）

	private List<ListTitle30dpObject> jjrListItems; 		//经纪人业绩内容展示列表
	private ListTitle30dpAdapter jjrAdapter;

	private List<ListTitle30dpObject> xxzListItems; 		//销售组织业绩内容展示列表
	private ListTitle30dpExtendAdapter xxzAdapter;

	/**
	 * Called only from initView, after perf_rank_up_by_text has been looked up, so the view it
	 * uses is already assigned.
	 */
	private void initGreenTown(){
		perf_rank_up_by_text.setVisibility(View.VISIBLE);
		perf_rank_up_by_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MySalesReportActivity.this,MySalesTextReportActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/* * * * * * * * * * * * * * * * * * * * * * * *  初始化View * * * * * * * * * * * * * * * * * * * * * * * * */

	private void initView(){
		//初始化变量
		jjrListItems = new ArrayList<ListTitle30dpObject>();
		xxzListItems = new ArrayList<ListTitle30dpObject>();

		//初始化标题栏参数
		mTitleBar = (HomeTitleBar) findViewById(R.id.perf_rank_title_lay);	
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("销售简报");

		//初始化 refreshView
		mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.perf_rank_refresh_lay);
		mRefreshLayout.setOnRefreshListener(this);

		perf_rank_up_lay = (LinearLayout) findViewById(R.id.perf_rank_up_lay);
		perf_rank_up_title = (TextView) findViewById(R.id.perf_rank_up_title);
		perf_rank_up_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_up_content_lay);
		perf_rank_up_content_empty = (TextView) findViewById(R.id.perf_rank_up_content_empty);
		perf_rank_up_content = (FullSizeListView) findViewById(R.id.perf_rank_up_content);
		
		perf_rank_up_by_text = (TextView) findViewById(R.id.perf_rank_up_by_text);
		// The package name decides whether the extra link is shown, so the same code serves builds
		// with and without it.
		if(this.getPackageName().contains("green")){
			initGreenTown();
		}

		perf_rank_down_lay = (LinearLayout) findViewById(R.id.perf_rank_down_lay);
		perf_rank_down_title = (TextView) findViewById(R.id.perf_rank_down_title);
		perf_rank_down_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_down_content_lay);
		perf_rank_down_empty = (TextView) findViewById(R.id.perf_rank_down_empty);
		perf_rank_down_content = (FullSizeListView) findViewById(R.id.perf_rank_down_content);

		// Both lists are still empty here, so both empty messages start visible until the first
		// reply fills them.
		judgeListSize();

		jjrAdapter = new ListTitle30dpAdapter(this, jjrListItems, mDefaultLoadImageOptions);
		perf_rank_up_content.setAdapter(jjrAdapter);

		xxzAdapter = new ListTitle30dpExtendAdapter(this,xxzListItems,mDefaultLoadImageOptions);
		perf_rank_down_content.setAdapter(xxzAdapter);

	}

	/**
	 * 加载初始化数据
	 */
	private void initData(){

		//接收照面页传递的值
		Intent intent = getIntent();
		if(intent.hasExtra("title")){

		}
		if(intent.hasExtra("TypeID")){

		}

		// Loads once on create with the loading overlay; pull-down reloads without it.
		runRunnable(true);

	}

	private void runRunnable(boolean FullFlag){
		if(FullFlag){
			showLoadingMessage();
		}
		//封装数据请求
		BaseRequestBean baseRequestData = new BaseRequestBean();
		// getReqData takes no arguments, so every request asks for the same report with no paging
		// or filter.
		B_PerformanceSaleReport tB_PerformanceSaleReport = new B_PerformanceSaleReport();
		baseRequestData.t = tB_PerformanceSaleReport;
		baseRequestData.Data = tB_PerformanceSaleReport.getReqData();
		mHttpTask.doRequest(baseRequestData);
	}

	/* * * * * * * * * * * * * * * * * * * * * * * *  系统钩子 * * * * * * * * * * * * * * * * * * * * * */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_sale_report);
		
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/* * * * * * * * * * *  Http数据请求回调 * * * * * * * * * * * * *  */

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Reloads the whole report; the reply rebuilds the list contents.
		super.onPullDownToRefresh(refreshView);
		runRunnable(false);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String apiCode) {
		super.onHttpSuccess(responseData, apiCode);

		Log.d(TAG, "responseData=" + responseData);
		// An empty result arrives as code -1 with a fixed message; both tables are cleared and
		// their empty texts shown.
		if(responseData.NWRespCode.equals("-1")&&responseData.NWErrMsg.equals("数据为空")){
			//清空adapter，显示空白字样
			jjrListItems.clear();
			xxzListItems.clear();
			jjrAdapter.notifyDataSetChanged();
			xxzAdapter.notifyDataSetChanged();
			judgeListSize();
			return;
		}

		// Matches any API code that contains 12040, not only an exact match.
		if(apiCode.indexOf("12040")!=-1){

			// tempParams decides which list is cleared before the rebuild: 1 clears only the upper
			// list, 2 only the lower one, and any other value both.
			String tempParams = responseData.getTempParams();
			List<B_PerformanceSaleReport> records = (List<B_PerformanceSaleReport>) responseData.records;

			if(tempParams.equals("1")){
				jjrListItems.clear();
			}else if(tempParams.equals("2")){
				xxzListItems.clear();
			}else{
				jjrListItems.clear();
				xxzListItems.clear();
			}

			// Running totals for the closing row: types 1 and 2 add their Count and Amount, type 3
			// subtracts them, and types 4 to 9 are left out. For example, type 1 with 5 sets and
			// 300, type 2 with 2 and 100, and type 3 with 1 and 50 give a total of 6 sets and 350.
			int tempCount = 0;
			int TempAmount = 0;
			for(int i = 0 ; i < records.size() ; i++){
				
				// The header row is added once, before the first record, and the same object goes
				// into both lists; with no records, neither list gets a header.
				if(i == 0){
					ListTitle30dpObject tTitle30dpObject0 = new ListTitle30dpObject();
					tTitle30dpObject0.thisPosition = i;
					tTitle30dpObject0.title = "类别";
					tTitle30dpObject0.detail = "套数";
					tTitle30dpObject0.content = "金额(万元)";
					tTitle30dpObject0.backgroundResId = R.drawable.list_item_rank_up_sel;
					jjrListItems.add(tTitle30dpObject0);
					xxzListItems.add(tTitle30dpObject0);
				}
				ListTitle30dpObject tTitle30dpObject = new ListTitle30dpObject();
				tTitle30dpObject.thisPosition = i;
				tTitle30dpObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
				// Types 6 to 9 belong to the lower table and get their own column weights: 0.9 for
				// the title, 1.2 for the count and 1.5 for the amount.
				if(records.get(i).TypeID==6||records.get(i).TypeID==7||records.get(i).TypeID==8||records.get(i).TypeID==9){
					tTitle30dpObject.titleWeight = 0.9f;
					tTitle30dpObject.detailWeight = 1.2f;
					tTitle30dpObject.contentWeight = 1.5f;
				}
				
				// Each type fills the title, count and amount the same way; only the target list
				// and the effect on the totals differ. A record whose TypeID is outside 1 to 9
				// builds a row that is never added.
				if (records.get(i).TypeID == 1) {
					tempCount = tempCount + records.get(i).Count;
					TempAmount = TempAmount + records.get(i).Amount;
					tTitle30dpObject.title = records.get(i).TypeName;
					tTitle30dpObject.detail = "" + records.get(i).Count;
					tTitle30dpObject.content = "" + records.get(i).Amount;
					jjrListItems.add(tTitle30dpObject);
				}else if (records.get(i).TypeID == 2) {
					tempCount = tempCount + records.get(i).Count;
					TempAmount = TempAmount + records.get(i).Amount;
					tTitle30dpObject.title = records.get(i).TypeName;
					tTitle30dpObject.detail = "" + records.get(i).Count;
					tTitle30dpObject.content = "" + records.get(i).Amount;
					jjrListItems.add(tTitle30dpObject);
				}else if (records.get(i).TypeID == 3) {
					tempCount = tempCount - records.get(i).Count;
					TempAmount = TempAmount - records.get(i).Amount;
					tTitle30dpObject.title = records.get(i).TypeName;
					tTitle30dpObject.detail = "" + records.get(i).Count;
					tTitle30dpObject.content = "" + records.get(i).Amount;
					jjrListItems.add(tTitle30dpObject);
				}else if (records.get(i).TypeID == 4) {
					tTitle30dpObject.title = records.get(i).TypeName;
					tTitle30dpObject.detail = "" + records.get(i).Count;
					tTitle30dpObject.content = "" + records.get(i).Amount;
					jjrListItems.add(tTitle30dpObject);
				}else if (records.get(i).TypeID == 5) {
					tTitle30dpObject.title = records.get(i).TypeName;
					tTitle30dpObject.detail = "" + records.get(i).Count;
					tTitle30dpObject.content = "" + records.get(i).Amount;
					jjrListItems.add(tTitle30dpObject);
				}else if (records.get(i).TypeID == 6) {
					tTitle30dpObject.title = records.get(i).TypeName;
					tTitle30dpObject.detail = "" + records.get(i).Count;
					tTitle30dpObject.content = "" + records.get(i).Amount;
					xxzListItems.add(tTitle30dpObject);
				}else if (records.get(i).TypeID == 7) {
					tTitle30dpObject.title = records.get(i).TypeName;
					tTitle30dpObject.detail = "" + records.get(i).Count;
					tTitle30dpObject.content = "" + records.get(i).Amount;
					xxzListItems.add(tTitle30dpObject);
				}else if (records.get(i).TypeID == 8) {
					tTitle30dpObject.title = records.get(i).TypeName;
					tTitle30dpObject.detail = "" + records.get(i).Count;
					tTitle30dpObject.content = "" + records.get(i).Amount;
					xxzListItems.add(tTitle30dpObject);
				}else if (records.get(i).TypeID == 9) {
					tTitle30dpObject.title = records.get(i).TypeName;
					tTitle30dpObject.detail = "" + records.get(i).Count;
					tTitle30dpObject.content = "" + records.get(i).Amount;
					xxzListItems.add(tTitle30dpObject);
				}
			}
			
			// The total row is appended to the upper list on every 12040 reply, even with no
			// records, and its position of -1 sets it apart from rows built from records.
			ListTitle30dpObject tTitle30dpObject = new ListTitle30dpObject();
			tTitle30dpObject.thisPosition = -1;
			tTitle30dpObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
			tTitle30dpObject.title = "当日合同合计";
			tTitle30dpObject.detail = ""+tempCount;
			tTitle30dpObject.content = ""+TempAmount;
			jjrListItems.add(tTitle30dpObject);
			// The empty texts are updated from the new list sizes before the adapters redraw.
			judgeListSize();
			jjrAdapter.notifyDataSetChanged();
			xxzAdapter.notifyDataSetChanged();
		}


	}

	/**
	 * 判断记录个数
	 */
	private void judgeListSize(){
		// Only the empty texts are toggled; the list views stay visible and show no rows when
		// their lists are empty.
		if(jjrListItems.size() == 0){
			perf_rank_up_content_empty.setVisibility(View.VISIBLE);
		}else{
			perf_rank_up_content_empty.setVisibility(View.GONE);
		}
		if(xxzListItems.size() == 0){
			perf_rank_down_empty.setVisibility(View.VISIBLE);
		}else{
			perf_rank_down_empty.setVisibility(View.GONE);
		}
	}

}
