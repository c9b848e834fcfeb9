/*
 * Shows a customer report for new customers (FromType 1) or old customers (any other value),
 * listing a customer count for each visit method within a date range chosen from a drop-down.
 * Setup builds the views and the five-entry filter menu, then reads the intent extras and sends
 * the first request. Every reload, whether from a filter pick or a pull-down, goes through
 * runRunnable, which turns the current filter label into a start and end date. onHttpSuccess
 * rebuilds rankListItems with a header row on top, and tapping a row opens a detail screen for
 * that visit method.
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
import com.brirador.agent.adapter.ListTitle30dpAdapter;
import com.brirador.agent.data.bean.performance.B_PerformanceNewAndOldCrmReport;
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

public class NewAndOldCrmReportActivity extends BaseActivity implements DropDownMenuPop.DropDownMenuPopListener
{
	private static final String TAG = "NewAndOldCrmReportAct";
	
	/**
	 * Starting filter label; it equals entry 0 of screeningContentList, so the first load covers
	 * today unless an intent extra replaces it.
	 */
	private String header = "今日";
	
	private View user_sign_report_detail_split;
	private LinearLayout user_sign_report_detail_screen_lay_lay;
	private LinearLayout user_sign_report_detail_screen_lay;
	private TextView user_sign_report_detail_screen;
	private TextView user_sign_report_detail_screen_arrow_btn;
	private DropDownMenuPop menuWindow;
	private TextView user_sign_report_detail_screen_content_empty;  
	private FullSizeListView user_sign_report_detail_screen_content;
	/**
	 * Backing list shared by rankAdapter, the item-click handler and judgeListSize; once filled,
	 * index 0 is the header row and real records start at index 1.
	 */
	private List<ListTitle30dpObject> rankListItems;
	/**
	 * runRunnable matches the label against these entries by index 0 to 4, so changing this order
	 * changes which date range each label requests.
	 */
	private List<String> screeningContentList = new ArrayList<String>()
	{
		{
			add("今日");
			add("本周");
			add("本月");
			add("本年");
			add("累计");
		}
	};
	private ListTitle30dpAdapter rankAdapter;
	/**
	 * 1 selects the new-customer report; any other value selects the old-customer report, both
	 * here and in the detail screen's thisTypeID.
	 */
	private int FromType = 1 ;

	@Override    
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_performance_new_and_old_crm_report);
		
		initView();
		initData();
	}

	/**
	 * Must run before initData, because initData writes into the title bar and filter label found
	 * here.
	 */
	private void initView()
	{
		rankListItems = new ArrayList<>();
		
		mTitleBar = (HomeTitleBar) findViewById(R.id.user_sign_report_detail_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("客户报表详情");
		
		mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.user_sign_report_detail_refresh_lay);
		mRefreshLayout.setOnRefreshListener(this);
		
		user_sign_report_detail_split = findViewById(R.id.user_sign_report_detail_split);
		
		user_sign_report_detail_screen_lay_lay = (LinearLayout) findViewById(R.id.user_sign_report_detail_screen_lay_lay);
		
		user_sign_report_detail_screen_lay = (LinearLayout) findViewById(R.id.user_sign_report_detail_screen_lay);
		
		user_sign_report_detail_screen = (TextView) findViewById(R.id.user_sign_report_detail_screen);
		
		user_sign_report_detail_screen_arrow_btn = (TextView) findViewById(R.id.user_sign_report_detail_screen_arrow_btn);
		
		user_sign_report_detail_screen_content_empty = (TextView) findViewById(R.id.user_sign_report_detail_screen_content_empty);  
		
		user_sign_report_detail_screen_content = (FullSizeListView) findViewById(R.id.user_sign_report_detail_screen_content);
		
		// The activity passes itself as the listener, so a choice in the menu arrives in
		// sendClickListenerByBtnText.
		menuWindow = new DropDownMenuPop(this, screeningContentList, this);
		
		user_sign_report_detail_screen.setText(header);
		
		user_sign_report_detail_screen_lay.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				//调整相关控件颜色等
				user_sign_report_detail_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
				user_sign_report_detail_screen.setTextAppearance(NewAndOldCrmReportActivity.this, R.style.text_item_tilte_title_style);
				// Passes the option list along with the label currently shown, then opens the menu
				// 3 pixels above the split view's bottom edge.
				menuWindow.setPopList(screeningContentList, user_sign_report_detail_screen.getText()+"");
				//向下弹出
				menuWindow.showAsDropDown(user_sign_report_detail_split, 0, -3);
			}
			
		});
		
		// The list is still empty here, so the empty-data view starts out visible until a response
		// fills the list.
		judgeListSize();
		
		rankAdapter =  new ListTitle30dpAdapter(NewAndOldCrmReportActivity.this, rankListItems, mDefaultLoadImageOptions);
		user_sign_report_detail_screen_content.setAdapter(rankAdapter);
		rankAdapter.notifyDataSetChanged();
	}

	/**
	 * An incoming VisitedDateParam becomes the filter label. runRunnable sets dates only when the
	 * label equals one of the five entries.
	 */
	private void initData()
	{
		Intent intent = getIntent();
		
		if (intent.hasExtra("title"))
		{
			mTitleBar.setCenterTitle(intent.getStringExtra("title"));
		}
		if (intent.hasExtra("FromType"))  
		{
			FromType = intent.getIntExtra("FromType", 0);
		}
		if (intent.hasExtra("VisitedDateParam"))
		{
			VisitedDateParam = intent.getStringExtra("VisitedDateParam");
			user_sign_report_detail_screen.setText(VisitedDateParam);
		}
		// The center title is set from FromType after the optional title extra has been applied.
		if(FromType == 1)
		{
			mTitleBar.setCenterTitle("新客户");
		}
		else
		{
			mTitleBar.setCenterTitle("老客户");
		}
		user_sign_report_detail_screen_lay_lay.setVisibility(View.VISIBLE);
		runRunnable(true);  
	}

	/**
	 * The mask is shown for the first load and for filter changes, but not for pull-to-refresh,
	 * whose own indicator is already visible.
	 */
	private void runRunnable(boolean isNeedLoadingMaskView) 
	{
		if (isNeedLoadingMaskView)
		{
			showLoadingMessage();
		}
		// Both dates stay null unless the label matches one of the five filter entries.
		Date beginDate = null;
		Date endDate = null;
		
		String str = user_sign_report_detail_screen.getText()+"";
		
		if(str.equals(screeningContentList.get(0)))
		{
			beginDate = DataUtils.getTimesmorning();
			endDate = DataUtils.getTimesnight();
		}
		else if(str.equals(screeningContentList.get(1)))
		{
			beginDate = DataUtils.getTimesWeekmorning();
			endDate = DataUtils.getTimesWeeknight();
				
		}else if(str.equals(screeningContentList.get(2)))
		{
			beginDate = DataUtils.getTimesMonthmorning();
			endDate = DataUtils.getTimesMonthnight();
			
		}
		else if(str.equals(screeningContentList.get(3)))
		{
			beginDate = DataUtils.getCurrentYearStartTime();
			endDate = DataUtils.getCurrentYearEndTime();
			
		}
		else if(str.equals(screeningContentList.get(4)))
		{
			// The cumulative range starts at the UTC begin time from DataUtils and ends at the
			// current moment.
			beginDate = DataUtils.getUtcBeginTime();
			endDate = DataUtils.getNowTime();
		}
		String FromTypeParam = FromType +"";
		// Only the day is sent. A today request therefore has the same begin and end string, for
		// example both "2024-05-03"-style values on that day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String beginDateStr = dateFormat.format(beginDate); 
		String endDateStr = dateFormat.format(endDate);
			 
		BaseRequestBean reqData_performance = new BaseRequestBean();
		B_PerformanceNewAndOldCrmReport pj = new B_PerformanceNewAndOldCrmReport();
		// The request carries both the bean, in t, and the parameters the bean builds, in Data.
		reqData_performance.t = pj;
		reqData_performance.Data = pj.getReqData(FromTypeParam,beginDateStr,endDateStr);
		mHttpTask.doRequest(reqData_performance);
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		
		// Registered on every resume; each call replaces the previous listener on the list.
		user_sign_report_detail_screen_content.setOnItemClickListener(new AdapterView.OnItemClickListener()  
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				Intent intent = new Intent(NewAndOldCrmReportActivity.this, NewAndOldCrmReportPrecinctDetailActivity.class);
					
				String dataStr = user_sign_report_detail_screen.getText()+"";
				String connectStr = mTitleBar.getCenterTitle()+"-";
				// position indexes rankListItems, header row included. The detail title joins the
				// current center title and the row title with a hyphen.
				String title = connectStr + rankListItems.get(position).getTitle();
				intent.putExtra("title", title+"");
				if(FromType == 1)
				{
					intent.putExtra("thisTypeID", 1+"");//想用于标记具体是什么报表
				}
				else
				{
					intent.putExtra("thisTypeID", 2+"");
				}
				intent.putExtra("DateStr", dataStr);
				// For record rows thisPosition holds the record ID; for the header row it is 0.
				intent.putExtra("VisiteWayID", rankListItems.get(position).getThisPosition()+"");
				intent.putExtra("VisiteWayName", rankListItems.get(position).getTitle()+"");
				intent.putExtra("FromType", "NewAndOldCrmReport");				
				startActivity(intent);
			}
		});  
		
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		super.onPullDownToRefresh(refreshView);
		runRunnable(false);
	}
	@Override  
	public void onHttpSuccess(BaseResponseData responseData, String methodName)
	{
		super.onHttpSuccess(responseData, methodName);
		Log.d(TAG, "responseData="+responseData);
		// The empty-data answer is checked before methodName. It clears the list and shows the
		// empty view, so stale rows from an earlier filter disappear.
		if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空"))
		{
			rankListItems.clear();
			user_sign_report_detail_screen_content_empty.setVisibility(View.VISIBLE);  
			rankAdapter.notifyDataSetChanged();
		}
		else if(methodName.equals("12064"))
		{ 
			List<B_PerformanceNewAndOldCrmReport> records = responseData.records;
			rankListItems.clear();
			// The header row is added only when there is at least one record. For example, 3
			// records produce 4 rows: 1 header and 3 data rows.
			for (int i = 0; i < records.size(); i++)
			{
				if(i == 0)
				{
					ListTitle30dpObject dp_object = new ListTitle30dpObject();
					dp_object.thisPosition = i;
					if(FromType == 1)
					{
						dp_object.title = "首访方式";
						dp_object.detail = "";
						dp_object.content = "客户数";
					}
					else
					{
						dp_object.title = "跟进方式";
						dp_object.detail = "";
						dp_object.content = "客户数";
					}
					dp_object.backgroundResId = R.drawable.list_item_rank_up_sel;
					dp_object.type = 1;
					rankListItems.add(dp_object);
				}
				ListTitle30dpObject dp_object = new ListTitle30dpObject();
				dp_object.thisPosition = records.get(i).ID;
				dp_object.title = records.get(i).Name;
				dp_object.detail = "";
				dp_object.content = records.get(i).Value+"";
				dp_object.backgroundResId = R.drawable.list_item_rank_middle_sel;
				dp_object.type = 1;
				rankListItems.add(dp_object);
				
			}
			rankAdapter.notifyDataSetChanged();
			// Runs after the rebuild, so the empty view hides as soon as rows exist.
			judgeListSize();
		}
	}
	
	/*
	 * 根据列表中是否有数据，将空数据布局填充
	 */
	private void judgeListSize() 
	{
		if(rankListItems.size() == 0)
		{
			user_sign_report_detail_screen_content_empty.setVisibility(View.VISIBLE);
		}
		else
		{
			user_sign_report_detail_screen_content_empty.setVisibility(View.GONE);
		}
		
	}

	@Override    
	public void sendClickListenerByBtnText(String btnText, int position)
	{
		// The arrow and text style are reset before the null check, so closing the menu with no
		// choice restores the idle look without reloading.
		user_sign_report_detail_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
		user_sign_report_detail_screen.setTextAppearance(NewAndOldCrmReportActivity.this, R.style.text_common_common_style);
		if(btnText == null)
		{
			return;
		}
		user_sign_report_detail_screen.setText(btnText);
		runRunnable(true);


	}
	
	
}
