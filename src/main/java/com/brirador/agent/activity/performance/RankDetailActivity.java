/*
 * Shows a paged ranking list inside a pull-to-refresh scroll view. The "FromType" intent extra
 * chooses one of two HTTP requests to fill it. initData copies intent extras into fields and sends
 * the first request. Pull-down, taps on the "获取更多" row and taps on sortable header columns send
 * later requests through the same two builders. onHttpSuccess picks a branch by async tag: a tag
 * containing "12058" builds team/customer-count rows, and "12038" builds sales rows whose columns
 * depend on VisiteWay. xxzListItems holds an optional header row, the data rows and an optional
 * trailing "获取更多" row, and loadMoreFlag decides whether a response appends to it or replaces it.
 */
package com.brirador.agent.activity.performance;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitle30dpExtendAdapter;
import com.brirador.agent.data.bean.performance.B_PerformanceRank;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RankDetailActivity extends BaseActivity implements ListTitle30dpExtendAdapter.ListTitle30dpExtendAdapterListener
{
	private static final String TAG = "RankDetailActivity";

	/**
	 * Only a tap on the "获取更多" row sets this. Every 12058/12038 response, the empty-data response
	 * and any failure clear it, so later requests fall back to page 0.
	 */
	private boolean loadMoreFlag = false;

	/**
	 * Request parameters copied from intent extras; the empty-string defaults keep the later
	 * equals calls on FromType and VisiteWay working when an extra is absent.
	 */
	private String PrecinctID = "";
	private String title = "";
	private String VisiteWay = "";
	private String thisTypeID = "";
	private String BeginDateStr = "";
	private String EndDateStr = "";
	private String FromType = "";

	// 下面区域
	private LinearLayout perf_rank_screen_lay_lay;

	private View perf_rank_screen_split;
	private LinearLayout perf_rank_up_lay;
	private LinearLayout perf_rank_down_lay;

	private TextView perf_rank_down_title;

	private RelativeLayout perf_rank_down_content_lay;
	private TextView perf_rank_down_empty;
	private FullSizeListView perf_rank_down_content;
	/**
	 * Row source shared by the adapter and every response handler; it is mutated in place and then
	 * followed by notifyDataSetChanged.
	 */
	private ListTitle30dpExtendAdapter xxzAdapter;
	private List<ListTitle30dpObject> xxzListItems;
	/**
	 * Server total, set only on a fresh (non-load-more) response; the "获取更多" row and the tap
	 * handler compare the list size against it.
	 */
	private int xxzMaxRecordCount = 0;
	/**
	 * "1" sorts by the detail (count) column and "2" by the content (amount) column; only
	 * runRankSaleRunnable sends it.
	 */
	private String xxzOrderType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_performance_rank);
		initView();
		initData();
	}

	private void initView()
	{
		xxzListItems = new ArrayList<ListTitle30dpObject>();

		// 头部
		this.mTitleBar = (HomeTitleBar) this.findViewById(R.id.perf_rank_title_lay);
		this.mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		this.mTitleBar.setCenterTitle("排名详情");

		mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.perf_rank_refresh_lay);
		mRefreshLayout.setOnRefreshListener(this);

		perf_rank_screen_lay_lay = (LinearLayout) findViewById(R.id.perf_rank_screen_lay_lay);
		// The filter strip, its divider, the upper block and the lower title stay hidden, so only
		// the lower list is in use.
		perf_rank_screen_lay_lay.setVisibility(View.GONE);
		perf_rank_screen_split = (View) findViewById(R.id.perf_rank_screen_split);
		perf_rank_screen_split.setVisibility(View.GONE);

		perf_rank_up_lay = (LinearLayout) findViewById(R.id.perf_rank_up_lay);
		perf_rank_up_lay.setVisibility(View.GONE);

		perf_rank_down_lay = (LinearLayout) findViewById(R.id.perf_rank_down_lay);
		perf_rank_down_title = (TextView) findViewById(R.id.perf_rank_down_title);
		perf_rank_down_title.setVisibility(View.GONE);

		perf_rank_down_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_down_content_lay);
		perf_rank_down_empty = (TextView) findViewById(R.id.perf_rank_down_empty);
		perf_rank_down_content = (FullSizeListView) findViewById(R.id.perf_rank_down_content);
		// The list is still empty here, so the empty text shows until the first response arrives.
		judgeListSize();
		xxzAdapter = new ListTitle30dpExtendAdapter(this, xxzListItems, mDefaultLoadImageOptions, this);
		perf_rank_down_content.setAdapter(xxzAdapter);
	}

	private void initData()
	{
		Intent intent = getIntent();
		if (intent.hasExtra("title"))
		{
			String title = intent.getStringExtra("title");
			// Keeps the second dot-separated segment, e.g. "2.Team" becomes "Team".
			if (title.contains("."))
				title = title.split("\\.")[1];
			this.mTitleBar.setCenterTitle(title);
		}
		if (intent.hasExtra("PrecinctID"))
			PrecinctID = intent.getStringExtra("PrecinctID");
		if (intent.hasExtra("VisiteWay"))
			VisiteWay = intent.getStringExtra("VisiteWay");
		if (intent.hasExtra("thisTypeID"))
			thisTypeID = intent.getStringExtra("thisTypeID");
		if (intent.hasExtra("BeginDateStr"))
			BeginDateStr = intent.getStringExtra("BeginDateStr");
		if (intent.hasExtra("EndDateStr"))
			EndDateStr = intent.getStringExtra("EndDateStr");
		if (intent.hasExtra("FromType"))
			FromType = intent.getStringExtra("FromType");

		if (FromType.equals("RankSale"))
			runRankSaleRunnable(true);
		else
			runRunnable(true);
	}

	private void runRunnable(final boolean IsLoading)
	{
		if (IsLoading)
			showLoadingMessage();

		int CurrentPage = 0;
		// Zero-based page index; size minus 2 leaves out the header row and the trailing more row.
		// With a page size of 10, one loaded page gives 1 + 10 + 1 = 12 items, and (12 - 2) / 10 =
		// 1 requests page 1.
		if (loadMoreFlag)
			CurrentPage = (xxzListItems.size() - 2) / LocalStoreSingleton.Rank_Fetch_PageSize;
		String PageSize = "" + LocalStoreSingleton.Rank_Fetch_PageSize;
		String pagesNo = "" + CurrentPage;

		BaseRequestBean<B_PerformanceRank> Req_B_RankGroup = new BaseRequestBean<B_PerformanceRank>();
		B_PerformanceRank mRank = new B_PerformanceRank();
		Req_B_RankGroup.t = mRank;

		// The team request carries no sort order, unlike runRankSaleRunnable.
		Req_B_RankGroup.Data = mRank.getTeamCrmReqData(PrecinctID, VisiteWay, thisTypeID, BeginDateStr, EndDateStr,
				PageSize, pagesNo);

		mHttpTask.doRequest(Req_B_RankGroup);
	}

	private void runRankSaleRunnable(final boolean IsLoading)
	{
		if (IsLoading)
			showLoadingMessage();

		String IsSet = "" + VisiteWay;
		String PageSize = "" + LocalStoreSingleton.Rank_Fetch_PageSize;
		int CurrentPage = 0;
		// Same page arithmetic as runRunnable, relying on the same header-plus-more-row layout.
		if (loadMoreFlag)
			CurrentPage = (xxzListItems.size() - 2) / LocalStoreSingleton.Rank_Fetch_PageSize;
		String pagesNo = "" + CurrentPage;
		String orderType = this.xxzOrderType;

		BaseRequestBean<B_PerformanceRank> Req_B_RankGroup = new BaseRequestBean<B_PerformanceRank>();
		B_PerformanceRank mRank = new B_PerformanceRank();
		Req_B_RankGroup.t = mRank;

		Req_B_RankGroup.Data = mRank.getReqData(PrecinctID, BeginDateStr, EndDateStr, thisTypeID, IsSet, orderType, PageSize, pagesNo);

		mHttpTask.doRequest(Req_B_RankGroup);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A new listener is installed on every resume, replacing the previous one.
		perf_rank_down_content.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
			{
				// The more row is recognised by its detail text; data rows never carry that text.
				if (xxzListItems.get(position).getDetail().equals("获取更多"))
				{
					// Size minus 2 counts only data rows. Once they reach the server total, the
					// code shows a toast and sends no request.
					if (xxzListItems.size() - 2 >= xxzMaxRecordCount)
					{
						toastShow("已经没有更多了", Toast.LENGTH_SHORT);
						xxzAdapter.notifyDataSetChanged();
					}
					else
					{
						loadMoreFlag = true;
						if (FromType.equals("RankSale"))
							runRankSaleRunnable(true);
						else
							runRunnable(true);
					}
				}

			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		super.onPullDownToRefresh(refreshView);
		// loadMoreFlag is normally false here, so page 0 is requested and the response replaces
		// the list.
		if (FromType.equals("RankSale"))
			runRankSaleRunnable(true);
		else
			runRunnable(true);
	}

	@Override
	public void onHttpSuccess(BaseResponseData bean, String asynctag)
	{
		super.onHttpSuccess(bean, asynctag);
		Log.d(TAG, "responseData=" + bean);

		// The server reports no data as code "-1" with this message; the list is then cleared for
		// either request type.
		if (bean.NWRespCode.equals("-1") && bean.NWErrMsg.equals("数据为空"))
		{
			this.xxzListItems.clear();
			this.loadMoreFlag = false;
			judgeListSize();
			this.xxzAdapter.notifyDataSetChanged();
		}
		else if (asynctag.contains("12058"))
		{
			List<B_PerformanceRank> mData = (List<B_PerformanceRank>) bean.records;

			// 处理加载更多
			if (this.loadMoreFlag)
			{
				this.loadMoreFlag = false;
			}
			else
			{
				// 对于非加载更多要清空元素
				this.xxzListItems.clear();
				// The total is refreshed only on fresh loads; appended pages keep the first count.
				this.xxzMaxRecordCount = bean.RecordCount;
			}

			// 移除末尾的“获取更多”行
			String detailContentText = xxzListItems.size() == 0 ? "" : xxzListItems.get(this.xxzListItems.size() - 1).getDetail();
			if (detailContentText.equals("获取更多"))
			{
				this.xxzListItems.remove(this.xxzListItems.size() - 1);
			}
			for (int i = 0; i < mData.size(); i++)
			{
				// The header is added only when the list starts empty, so appended pages don't
				// repeat it.
				if (i == 0 && this.xxzListItems.size() == 0)
				{
					// 填充标题
					ListTitle30dpObject standardListObject = new ListTitle30dpObject();
					standardListObject.thisPosition = i;
					standardListObject.title = "团队";
					standardListObject.detail = "";
					standardListObject.content = "客户数";
					standardListObject.backgroundResId = R.drawable.list_item_rank_up_sel;
					this.xxzListItems.add(standardListObject);

				}

				// 填充记录
				ListTitle30dpObject standardListObject = new ListTitle30dpObject();
				// Data rows store GroupID in thisPosition instead of a list index.
				standardListObject.thisPosition = mData.get(i).GroupID;
				standardListObject.title = mData.get(i).GroupName;
				standardListObject.detail = "";
				standardListObject.content = "" + mData.get(i).VisiteCount;
				standardListObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
				standardListObject.type = 2;
				this.xxzListItems.add(standardListObject);
			}

			// Size minus 1 leaves out the header. With a total of 25, header + 10 rows gives 10 <
			// 25 and a more row is added; after all 25 rows, 25 < 25 fails and none is added.
			if (this.xxzListItems.size() - 1 < this.xxzMaxRecordCount)
			{
				// 根据(this.xxzListItems.size() - 1) & this.xxzMaxRecordCount
				// 两者大小判断是否需要更多功能
				ListTitle30dpObject standardListObject = new ListTitle30dpObject();
				standardListObject.thisPosition = 0;
				standardListObject.title = "";
				standardListObject.detail = "获取更多";
				standardListObject.content = "";
				standardListObject.isMoreLine = true;
				standardListObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
				this.xxzListItems.add(standardListObject);
			}
			judgeListSize();
			this.xxzAdapter.notifyDataSetChanged();
		}
		else if (asynctag.contains("12038"))
		{
			// The isSet value from the response decides the header and the title format below.
			String isSet = bean.getTempParams();
			List<B_PerformanceRank> mData = (List<B_PerformanceRank>) bean.records;

			// 处理加载更多
			if (this.loadMoreFlag)
			{
				this.loadMoreFlag = false;
			}
			else
			{
				// 非加载更多，清空
				this.xxzListItems.clear();
				this.xxzMaxRecordCount = bean.RecordCount;
			}

			// 移除末尾的“获取更多”行
			String detailContentText = xxzListItems.size() == 0 ? "" : xxzListItems.get(this.xxzListItems.size() - 1).getDetail();
			if (detailContentText.equals("获取更多"))
			{
				this.xxzListItems.remove(this.xxzListItems.size() - 1);
			}

			for (int i = 0; i < mData.size(); i++)
			{
				// The header row is built for each page's first record. It is added only when
				// isSet is "2" and the list is empty, so other isSet values get no header.
				if (i == 0)
				{
					// 填充标题
					ListTitle30dpObject standardListObject = new ListTitle30dpObject();
					standardListObject.thisPosition = i;
					if (this.VisiteWay.equals("1"))
					{
						standardListObject.detail = "";
						standardListObject.content = "套数";
					}
					else if (this.VisiteWay.equals("4"))
					{
						standardListObject.detail = "";
						standardListObject.content = "金额(万元)";
					}
					else
					{
						standardListObject.detail = "套数";
						standardListObject.content = "金额(万元)";
						// The header's orderType mirrors xxzOrderType, so the adapter can mark the
						// active sort column.
						if (this.xxzOrderType.equals("1"))
							standardListObject.orderType = 1;
						else
							standardListObject.orderType = 2;
						// Only the two-column layout (VisiteWay other than "1" or "4") makes the
						// header columns clickable, which reaches detailClickMethod and
						// contentClickMethod.
						standardListObject.detailAndcontentEnableClick = true;
					}
					standardListObject.backgroundResId = R.drawable.list_item_rank_up_sel;

					// 增加标题行，此标题行将团队名称放置于标题位置
					if (isSet.equals("2") && this.xxzListItems.size() == 0)
					{
						standardListObject.title = "团队";
						standardListObject.type = 2;
						this.xxzListItems.add(standardListObject);
					}
				}

				ListTitle30dpObject standardListObject = new ListTitle30dpObject();
				standardListObject.thisPosition = i;
				// When isSet is "1", the title joins Title and PrecinctName with a space and uses
				// titleType 4.
				if (isSet.equals("1"))
				{
					standardListObject.title = mData.get(i).Title + " " + mData.get(i).PrecinctName;
					standardListObject.titleType = 4;
				}
				else
				{
					standardListObject.title = mData.get(i).Title;
				}
				// Column choice matches the header: "1" shows Count only, "4" shows Amount only,
				// and anything else shows Count as detail and Amount as content.
				if (this.VisiteWay.equals("1"))
				{
					standardListObject.detail = "";
					standardListObject.content = "" + mData.get(i).Count;
				}
				else if (this.VisiteWay.equals("4"))
				{
					standardListObject.detail = "";
					standardListObject.content = "" + mData.get(i).Amount;
				}
				else
				{
					standardListObject.detail = "" + mData.get(i).Count;
					standardListObject.content = "" + mData.get(i).Amount;
				}
				standardListObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
				standardListObject.type = 2;
				this.xxzListItems.add(standardListObject);
			}

			// Uses the same size-minus-one test as the 12058 branch to decide whether to append
			// the more row.
			if ((this.xxzListItems.size() - 1) < this.xxzMaxRecordCount)
			{
				// 根据(this.xxzListItems.size() - 1) &
				// this.xxzMaxRecordCount两者大小判断是否需要加载更多
				ListTitle30dpObject standardListObject = new ListTitle30dpObject();
				standardListObject.thisPosition = 0;
				standardListObject.title = "";
				standardListObject.detail = "获取更多";
				standardListObject.content = "";
				standardListObject.isMoreLine = true;
				standardListObject.backgroundResId = R.drawable.list_item_rank_middle_sel;
				this.xxzListItems.add(standardListObject);
			}

			judgeListSize();
			this.xxzAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The empty text appears only when there are no items at all, header included.
	 */
	private void judgeListSize()
	{
		if (this.xxzListItems.size() == 0)
		{
			this.perf_rank_down_empty.setVisibility(View.VISIBLE);
		}
		else
		{
			this.perf_rank_down_empty.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData bean, String asynctag)
	{
		super.onHttpFailure(bean, asynctag);
		// On failure the list is left as it was, and the next request starts from page 0 again.
		if (this.loadMoreFlag)
		{
			this.loadMoreFlag = false;
		}
		judgeListSize();
	}

	/**
	 * The sort arrow moves to the detail column and is cleared from the other view. Order type "1"
	 * is then requested again; with loadMoreFlag false this fetches page 0 and replaces the list.
	 */
	@Override
	public void detailClickMethod(TextView detail, TextView detailAndcontentImg, ListTitle30dpObject objectData,
			int xPos, int yPos)
	{
		Drawable currentLocalBackPic = getResources().getDrawable(R.mipmap.icon_order_desc);
		detail.setCompoundDrawablesWithIntrinsicBounds(null, null, currentLocalBackPic, null);
		detailAndcontentImg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		xxzOrderType = "1";
		runRankSaleRunnable(true);
	}

	/**
	 * Mirror of detailClickMethod: the arrow goes on the second view passed in, and order type "2"
	 * re-fetches the sales ranking from page 0.
	 */
	@Override
	public void contentClickMethod(TextView content, TextView contentAndDetailImg, ListTitle30dpObject objectData,
			int xPos, int yPos)
	{
		Drawable currentLocalBackPic = getResources().getDrawable(R.mipmap.icon_order_desc);
		content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		contentAndDetailImg.setCompoundDrawablesWithIntrinsicBounds(null, null, currentLocalBackPic, null);
		xxzOrderType = "2";
		runRankSaleRunnable(true);
	}
}
