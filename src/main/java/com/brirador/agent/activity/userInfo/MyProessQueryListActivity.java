/*
 * Shows a paged list of workflow records for one of two query types, chosen by the TypeID extra,
 * and opens a tapped record's form in a web view. Each request goes through runRunnable to the
 * inherited HTTP task. Replies come back through onHttpSuccess or onHttpFailure, which rebuild two
 * parallel lists: the server records and the display rows the adapter draws. Pull-down reloads
 * from page 0, and pull-up asks for the next page while fewer rows are shown than the server's
 * record count. The search screen's result sets a filter that every later request carries.
 */
package com.brirador.agent.activity.userInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListIconTitleDetailAdapter;
import com.brirador.agent.data.bean.userInfo.BMyProcessQuery;
import com.brirador.agent.domain.ListIconTitleDetailObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.SearchActivity;
import com.brirador.agent.views.basic_views.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的流程查询列表界面
 */
public class MyProessQueryListActivity extends BaseActivity {

	private static final String TAG = "MyProessQueryListActivity";
	private TextView empty_message;
	private FullSizeListView process_query_list_content_list; 
	private List<ListIconTitleDetailObject> listItems; 
	private ListIconTitleDetailAdapter listContentAdapter; 
	/**
	 * Server records kept index-for-index with listItems, so a tapped row position can look up
	 * that record's TaskID and ProcessName.
	 */
	private List<BMyProcessQuery> tempRemindDoList; 
	/**
	 * Set only by pull-up, just before a request; while it is true, runRunnable asks for the next
	 * page and onHttpSuccess appends instead of replacing. The reply handlers clear it again.
	 */
	private boolean loadMoreFlag = false; 
	/**
	 * Total number of records the server reports in RecordCount; it starts at 0, so pull-up
	 * reports no more rows until a first page has arrived.
	 */
	private Integer maxRecodeCount = 0; 
	private Integer TypeID; 
	/**
	 * Search filter sent with every request; it stays null until the search screen returns, and
	 * becomes an empty string when that screen is cancelled.
	 */
	private String SearchContent=null; 

	/* * * * * * * * * * * *  系统钩子 * * * * * * * * * * * * * */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_customer_process_query_list);

		initView();
		initData();
	}

	/* * * * * * * * * * * *  初始化View * * * * * * * * * * * * */

	private void initView(){
		//接收照面页传递的值
		Intent intent = getIntent();
		// Falls back to -1 when the extra is absent; then neither title below is set, but the
		// value is still sent with each request.
		TypeID = intent.getIntExtra("TypeID", -1);
		
		
		listItems = new ArrayList<ListIconTitleDetailObject>();
		tempRemindDoList = new ArrayList<BMyProcessQuery>();

		//设置title栏参数
		mTitleBar = (HomeTitleBar) findViewById(R.id.process_query_list_title_lay);	
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setRightBtnVisibleSS(View.VISIBLE);
		
		//根据TypeID区分是“我经办的流程”还是“我发起的流程”
		if(TypeID == 1){
			mTitleBar.setCenterTitle("我经办的流程");
		}
		if(TypeID == 2){
			mTitleBar.setCenterTitle("我发起的流程");
		}
		
		empty_message = (TextView) findViewById(R.id.empty_message);
		process_query_list_content_list = (FullSizeListView) findViewById(R.id.process_query_list_content_list);
		mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
		mRefreshLayout.setOnRefreshListener(this);

		//绑定适配器和数据
		listContentAdapter = new ListIconTitleDetailAdapter(this,listItems,mDefaultLoadImageOptions);
		listContentAdapter.iconComeFromNative = true;
		listContentAdapter.arrowNeedShow = true;
		listContentAdapter.iconTextViewShow = true;
		process_query_list_content_list.setAdapter(listContentAdapter);
	}

	/* * * * * * * * * * * * 初始化数据  * * * * * * * * * * * * * */

	private void initData(){
		// The first load shows the loading overlay; pull refreshes pass false and skip it.
		runRunnable(true);
	}

	private void runRunnable(boolean FullFlag){
		if(FullFlag){
			showLoadingMessage();
		}

		// The page index is zero-based and counts whole pages already shown: with a page size of
		// 10 and 20 rows loaded, the next request asks for page 2. Without loadMoreFlag the
		// request starts from page 0, which matches the replacing branch in onHttpSuccess.
		int PageIndex = 0;
		if(loadMoreFlag){
			PageIndex = listItems.size() / LocalStoreSingleton.Fetch_PageSize;
		}
		//封装数据请求
		BaseRequestBean baseRequestData = new BaseRequestBean();
		BMyProcessQuery tB_MyProcessQuery = new BMyProcessQuery();
		baseRequestData.t = tB_MyProcessQuery;
		baseRequestData.Data = tB_MyProcessQuery.getReqData(PageIndex, LocalStoreSingleton.Fetch_PageSize,TypeID,SearchContent);
		mHttpTask.doRequest(baseRequestData);
	}


	/* * * * * * * * * * * * * * onResume等系统回调 * * * * * * * * * * * * * * */

	@Override
	protected void onResume() {
		super.onResume();
		
		//绑定点击事件
		process_query_list_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int thisPosition, long thisID) {

				// Guards the index into tempRemindDoList: if the two lists differ in length, a
				// display position may not match a record, so the tap is ignored.
				if(tempRemindDoList.size()!=listItems.size()){
					return;
				}
				
				String serverAddr[] = LocalStoreSingleton.Server_ROOT.split("/");
				
				// The form address carries the record's TaskID and the current user token as query
				// parameters; the web view also gets ProcessName.
				String url = serverAddr[0]+"//"+serverAddr[2]+"/BPMSite/Forms/read.aspx?reurl=app.bpmFlow.exit&tid="+tempRemindDoList.get(thisPosition).TaskID+"&session="+LocalStoreSingleton.getInstance().getUserToken();
				Log.d(TAG, "remind_do_list click tid=" + tempRemindDoList.get(thisPosition).TaskID);
				Intent intent = new Intent(MyProessQueryListActivity.this, WebViewActivity.class);
				intent.putExtra("ProcessName", tempRemindDoList.get(thisPosition).ProcessName);
				intent.putExtra("url", url);
				startActivity(intent);

			}
		});
		
		//为搜索按钮绑定
		mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {
			@Override
			public void onAction() {
				// Reuses this activity's own intent, so its extras, TypeID among them, travel to
				// the search screen; request code 1100 is the one onActivityResult checks for.
				Intent intent = MyProessQueryListActivity.this.getIntent();
				intent.setClass(MyProessQueryListActivity.this, SearchActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("title", "我的签约搜索");
				intent.putExtra("exitAnim", R.anim.basic_push_right_out);
				MyProessQueryListActivity.this.startActivityForResult(intent, 1100);
				MyProessQueryListActivity.this.overridePendingTransition(R.anim.basic_push_left_in,R.anim.basic_push_right_out);
			}
		});
	}

	@Override
	public void onBackPressed() {
		//返回键逻辑
		MyProessQueryListActivity.super.onBackPressed();
	}

	/* * * * * * * * * * *  Http数据请求回调 * * * * * * * * * * * * *  */

	@Override
	public void onHttpFinish() {
		super.onHttpFinish();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		// Once every record the server counted is shown, no request is made, but the refresh view
		// is still told to finish so its indicator closes.
		if(listItems.size()>=maxRecodeCount){
			toastShow("已经没有更多了", Toast.LENGTH_SHORT);
			listContentAdapter.notifyDataSetChanged();
			mRefreshLayout.onRefreshComplete();
			return;
		}
		loadMoreFlag = true;
		runRunnable(false);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		// loadMoreFlag is normally false here, so this reloads page 0 and the reply replaces both
		// lists.
		runRunnable(false);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String apiCode) {
		super.onHttpSuccess(responseData, apiCode);

		Log.d(TAG, "responseData=" + responseData);
		// The server reports an empty result as code -1 with a fixed message; both lists are
		// cleared together so they keep the same length, and paging is reset.
		if(responseData.NWRespCode.equals("-1")&&responseData.NWErrMsg.equals("数据为空")){
			//清空adapter，显示空白字样
			listItems.clear();
			tempRemindDoList.clear();
			loadMoreFlag = false;
			empty_message.setVisibility(View.VISIBLE);
			listContentAdapter.notifyDataSetChanged();
			return;
		}

		// Only replies with API code 12071 rebuild the list; RecordCount is stored for the pull-up
		// check.
		if(apiCode.equals("12071")){
			List<BMyProcessQuery> records = (List<BMyProcessQuery>) responseData.records;
			maxRecodeCount = responseData.RecordCount;

			// A next page keeps the earlier rows and adds to them, while a fresh load clears both
			// lists first. Either way the loop below adds one display row per record, so the two
			// lists grow in step.
			if(loadMoreFlag){
				loadMoreFlag = false;
				tempRemindDoList.addAll(records);
			}else{
				listItems.clear();
				tempRemindDoList.clear();
				tempRemindDoList.addAll(records);
			}
			
			for(int i = 0 ; i < records.size() ; i++){
				ListIconTitleDetailObject tListIconTitleDetailObject = new ListIconTitleDetailObject();
				tListIconTitleDetailObject.title = records.get(i).ProcessName;
				tListIconTitleDetailObject.detailCenter = records.get(i).Description;
				tListIconTitleDetailObject.titleRight = records.get(i).CreateAt;
				listItems.add(tListIconTitleDetailObject);
			}
			listContentAdapter.notifyDataSetChanged();
			if(listItems.size() == 0){
				empty_message.setVisibility(View.VISIBLE);
				process_query_list_content_list.setVisibility(View.GONE);
			}else{
				empty_message.setVisibility(View.GONE);
				process_query_list_content_list.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData responseData, String apiCode) {
		super.onHttpFailure(responseData, apiCode);

		// A failed page request clears the flag, so the next pull-down starts from page 0; rows
		// already shown are kept.
		if(loadMoreFlag){
			loadMoreFlag = false;
		}
		if(listItems.size() == 0){
			empty_message.setVisibility(View.VISIBLE);
			process_query_list_content_list.setVisibility(View.GONE);
		}else{
			empty_message.setVisibility(View.GONE);
			process_query_list_content_list.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent results) {
		super.onActivityResult(requestCode, resultCode, results);
		
		Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);
		// A cancelled result from any started activity clears the filter without reloading, so the
		// current rows stay until the next refresh, which runs unfiltered.
		switch (resultCode) {
		case Activity.RESULT_CANCELED:
			SearchContent = "";
			return;

		default:
			break;
		} 
		// Any other result for the search request stores the returned text and reloads from page 0
		// with the loading overlay.
		if(requestCode == 1100){
			SearchContent = ""+results.getStringExtra("MySearchContent");
			runRunnable(true);
		}
		
	}
	
}
