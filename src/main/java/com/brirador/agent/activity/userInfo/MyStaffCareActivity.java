/*
 * Shows a paged list of staff care entries loaded from the server, filtered by a type picked from
 * a title-bar menu, a date range picked from a drop-down and a name returned from a search screen.
 * Every filter change or pull gesture goes through runRunnable, which reads the current filter
 * fields and the shown screening label, builds a BMyStaffCare request and hands it to mHttpTask.
 * Replies arrive in onHttpSuccess or onHttpFailure, which replace or extend listItems according to
 * loadMoreFlag and then refresh the adapter that shares that same list.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListIconTitleDetailAdapter;
import com.brirador.agent.data.bean.userInfo.BMyStaffCare;
import com.brirador.agent.domain.ListIconTitleDetailObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.SearchActivity;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MyStaffCareActivity extends BaseActivity implements DropDownMenuPop.DropDownMenuPopListener
{
    private static final String TAG = "RemindDoActivity";
    private TextView empty_message;
    private FullSizeListView user_staff_care_list = null;
    private List<ListIconTitleDetailObject> listItems;
    private ListIconTitleDetailAdapter listContentAdapter;
    private View user_staff_care_screening_top_split;
    private LinearLayout user_staff_care_screen_lay;
    private TextView user_staff_care_screen_arrow_btn;
    private TextView user_staff_care_screen;
    private DropDownMenuPop menuWindow;
    /**
     * Initial text of the screening label; runRunnable reads the label text, not an index, to
     * choose DateType.
     */
    private String header = "全部";
    /**
     * Label order matches the DateType values 0, 1 and 2 that runRunnable assigns when it compares
     * the shown label against these strings.
     */
    private List<String> screeningContentList = new ArrayList<String>()
    {
        {
            add("全部");
            add("今日");
            add("一个月内");
        }
    };
    private List<CornersMenuObejct> menuListItems;

    /**
     * Set only by a pull-up while more records remain; it makes runRunnable ask for the next page
     * and onHttpSuccess append instead of replace, and every reply or failure clears it.
     */
    private boolean loadMoreFlag = false;
    /**
     * Total record count from the last successful reply; it starts at 0, so a pull-up before any
     * data has arrived stops at once.
     */
    private Integer maxRecodeCount = 0;
    
    /**
     * Type sent to the server and matched against the menu titleIds; it starts at 1 to agree with
     * the initial right-button label, and it also picks the date title passed to the detail
     * screen.
     */
    private int TypeID = 1;
    private int DateType = 0 ;
    /**
     * Empty until the search screen returns a name under request code 1100.
     */
    private String QueryUserName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_staff_care);
        initView();
        initData();
    }

    /**
     * Must run before initData, because runRunnable reads listItems and the screening label
     * created here.
     */
    private void initView()
    {
    	// The adapter gets this same list object, so later changes to listItems only need
    	// notifyDataSetChanged to show.
    	listItems = new ArrayList<ListIconTitleDetailObject>();
        mTitleBar = (HomeTitleBar)findViewById(R.id.user_staff_care_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("员工关怀");
        mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
        mTitleBar.setRightBtnTextXZ("生日", R.drawable.arrow_down_selector);
        mTitleBar.setLeftBtnVisibleSS(View.VISIBLE);

        empty_message = (TextView)findViewById(R.id.empty_message);
        user_staff_care_list = (FullSizeListView)findViewById(R.id.user_staff_care_list);
        mRefreshLayout = (PullToRefreshScrollView)findViewById(R.id.user_staff_care_pull_refresh_scrollview);
        // Pull gestures arrive in this class's onPullUpToRefresh and onPullDownToRefresh
        // overrides.
        mRefreshLayout.setOnRefreshListener(this);
        
        mDefaultLoadImageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageForEmptyUri(R.mipmap.user_image_bg)
        .showImageOnFail(R.mipmap.user_image_bg)
        .showImageOnLoading(R.mipmap.user_image_bg)
        .build();
        // Row icons come from URLs, with this placeholder image shown while loading, on failure
        // and for empty URLs.
        listContentAdapter = new ListIconTitleDetailAdapter(this, listItems, mDefaultLoadImageOptions);
        listContentAdapter.iconComeFromNative = false;
        listContentAdapter.arrowNeedShow = false;
        listContentAdapter.iconTextViewShow = false;
        user_staff_care_list.setAdapter(listContentAdapter);
        user_staff_care_screening_top_split = (View)findViewById(R.id.user_staff_care_screening_top_split);
        user_staff_care_screen_lay = (LinearLayout)findViewById(R.id.user_staff_care_screen_lay);
        user_staff_care_screen = (TextView)findViewById(R.id.user_staff_care_screen);
        user_staff_care_screen_arrow_btn = (TextView)findViewById(R.id.user_staff_care_screen_arrow_btn);
        // Passing this as listener routes the chosen option back to sendClickListenerByBtnText.
        menuWindow = new DropDownMenuPop(this, screeningContentList, this);
        user_staff_care_screen.setText(header);

        user_staff_care_screen_lay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The arrow shows its selected icon while the pop-up is open;
                // sendClickListenerByBtnText switches it back.
                user_staff_care_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
                user_staff_care_screen.setTextAppearance(MyStaffCareActivity.this, R.style.text_item_tilte_title_style);
                // The current label is passed along with the option list.
                menuWindow.setPopList(screeningContentList, user_staff_care_screen.getText() + "");
                menuWindow.showAsDropDown(user_staff_care_screening_top_split, 0, -3);
            }
        });
    }

    private void initData()
    {
    	runRunnable(true);
    }

    private void runRunnable(boolean needLoadingDialog)
    {
		if(needLoadingDialog){
			showLoadingMessage();     //加载对话框
		}
		// PageIndex is the number of whole pages already loaded; for example, with a page size of
		// 10 and 20 rows shown, a load-more asks for index 2, while any fresh load asks for 0.
		int PageIndex = 0;
		if (loadMoreFlag) {
			PageIndex = (listItems.size() / LocalStoreSingleton.Fetch_PageSize);
		} else {
			PageIndex = 0;
		}
		// DateType is taken again from the shown label on every call, so a drop-down choice needs
		// no other bookkeeping.
		String dateTypeStr = "" + user_staff_care_screen.getText();
		if(dateTypeStr.equals("今日")){
			DateType = 1 ;
		}
		else if(dateTypeStr.equals("一个月内")){
			DateType = 2 ;
		}
		else {
			DateType = 0 ;
		}
		
		// Every request parameter is sent as a string.
		String TypeIDStr = "" + TypeID ;
		String DateTypeStr2 = "" + DateType ;
		String FetchSizeStr = "" + LocalStoreSingleton.Fetch_PageSize;
		String PageIndexStr = "" + PageIndex;
    	BaseRequestBean reqBean = new BaseRequestBean();
    	BMyStaffCare bMyStaffCare = new BMyStaffCare();
    	reqBean.t = bMyStaffCare;
    	reqBean.Data = bMyStaffCare.getReqData(QueryUserName, TypeIDStr, DateTypeStr2, FetchSizeStr, PageIndexStr);
    	// The request is asynchronous; its result comes back through onHttpSuccess or
    	// onHttpFailure along with a request ID.
    	mHttpTask.doRequest(reqBean);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Listeners are set again on every resume; the menu list is built only once, so later
        // selections made in onActivityResult are kept.
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ()
        {
            
            @Override
            public void onAction()
            {
            	if(menuListItems == null || menuListItems.size() == 0)
                {
                	menuListItems = new ArrayList<CornersMenuObejct>();
                    // The loop runs for i equal to 1 and 2, so the menu holds two entries with
                    // titleIds 1 and 2.
                    for(int i = 1 ; i < 3 ; i++)
                    {
                        CornersMenuObejct object = new CornersMenuObejct();
                        if(i == 0)
                        {
                            object.title = "全部";
                            object.titleId = 0;
                            object.isSelect = false;
                        }
                        else if(i == 1)
                        {
                            object.title = "生日";
                            object.titleId = 1;
                            object.isSelect = false;
                        }
                        else if(i == 2)
                        {
                            object.title = "入司纪念日";
                            object.titleId = 2;
                            object.isSelect = false;
                        }

                        // On first build, the entry whose index equals the current TypeID starts
                        // as selected.
                        if(TypeID == i)
                        {
                            object.isSelect = true;
                        }
                        menuListItems.add(object);
                    }
                }
                // The activity's own launching Intent is retargeted, so the extras below are added
                // to that object.
                Intent intent  = getIntent();
                intent.setClass(MyStaffCareActivity.this, CornersMenuDialog.class);
                intent.putExtra("isShowSplitLine", true); // 是否显示分隔线
                intent.putExtra("trianglePosition", 1); // 箭头位置
                intent.putExtra("isClearRightSpace", true); // 是否移除右侧间隔
                intent.putExtra("isClearLeftSpace", false); // 是否移除左侧间隔
                intent.putExtra("exitAnim", R.anim.basic_push_top_out); // 退出动画
                intent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(MyStaffCareActivity.this, 18));
                // The menu rows are handed over through a static setter before the dialog starts;
                // the tapped index comes back as clickPostion under request code 1000.
                CornersMenuDialog.setMenuListItems(menuListItems);
                MyStaffCareActivity.this.startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
            }
        });
        
        mTitleBar.setCommonTopbarLeftBtnListenerSS(new HomeTitleBar.CommonTopbarLeftBtnListenerSS(){
            @Override
            public void onAction()
            {
                Intent intent = getIntent();
                intent.setClass(MyStaffCareActivity.this, SearchActivity.class);
                intent.putExtra("type", 8);
                intent.putExtra("title", "员工搜索");
		        intent.putExtra("exitAnim", R.anim.basic_push_right_out);
		        MyStaffCareActivity.this.startActivityForResult(intent, 1100);
				overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
            }
        });
        
        user_staff_care_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	 Intent intent = new Intent();
		        intent.setClass(MyStaffCareActivity.this, MyStaffCareDetailActivity.class);
		        // Row fields are reused as carriers filled in onHttpSuccess: thisPosition holds
		        // UserID, tempContentMore the phone, detailLeft the precinct and detailRight the
		        // remark.
		        intent.putExtra("UserID", listItems.get(position).getThisPosition());
		        intent.putExtra("UserName", listItems.get(position).getTitle());
		        intent.putExtra("Remark", listItems.get(position).getDetailRight());
		        intent.putExtra("MobilePhone", listItems.get(position).getTempContentMore());
		        intent.putExtra("PrecinctName", listItems.get(position).getDetailLeft());
		        intent.putExtra("HeadPicUrl", listItems.get(position).getIconUrl());
		        String leftTitle = (TypeID == 1) ? "出生日期" : "入职时间";
		        intent.putExtra("DateTitle", leftTitle);
		        // The date is turned into month and day text; for example, "1990-05-12" splits
		        // into three parts and gives "05月12日", the two-part "05-12" gives the same, and
		        // text with no dash is passed on unchanged.
		        String dateStr = "" + listItems.get(position).getTempContent();
		        if(dateStr.contains("-")){
		        	String arr[] = dateStr.split("\\-");
		        	if(arr.length == 3){
		        		dateStr = arr[1]+"月"+ arr[2]+"日";
		        	}else{
		        		dateStr = arr[0]+"月"+ (arr.length > 1 ? arr[1] : arr[0])+"日";
		        	}
		        }
		        intent.putExtra("Date", dateStr);
		        startActivity(intent);
            }
        });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode" + "=" + resultCode);
    	// Returning on cancel also keeps the code from reading a result Intent that a cancelled
    	// screen may not have supplied.
    	if (resultCode == RESULT_CANCELED)
    	{
    		return;
    	}
    	switch (requestCode) {
    	case 1000:// 右上角
    		int clickPostion = data.getIntExtra("clickPostion", -1);
    		Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion" + "=" + clickPostion);
    		// clickPostion indexes the menu list, which onAction built before opening the dialog.
    		TypeID = menuListItems.get(clickPostion).getTitleId();
    		mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(), R.drawable.arrow_down_selector);
    		// Only the picked entry stays marked, so the dialog shows the current type the next
    		// time it opens.
    		for(int i = 0 ; i < menuListItems.size() ; i++){
    			menuListItems.get(i).isSelect = false;
    		}
    		menuListItems.get(clickPostion).isSelect = true;
    	    runRunnable(true);
    		break;
    	case 1100:// 左上角
    		QueryUserName = "" + data.getStringExtra("MySearchContent");
    		runRunnable(true);
    		break;
    	default:
    		break;
    	}
    }
    
    @Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		// For example, with 20 rows shown and a total of 20, the pull ends with a toast and no
		// request; with a total of 25, a load-more request is sent.
		if (listItems.size() >= maxRecodeCount) {
			this.toastShow("已经没有更多了", Toast.LENGTH_SHORT);
			listContentAdapter.notifyDataSetChanged();
			mRefreshLayout.onRefreshComplete();
			return;
		} else {
			loadMoreFlag = true;
		}
		runRunnable(false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		// loadMoreFlag stays false here, so page 0 is requested and the reply replaces the list.
		runRunnable(false);
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String requestID) {
		super.onHttpSuccess(responseData, requestID);
		Log.d(TAG, "responseData=" + responseData);
		// An empty-data reply during load-more only ends paging and keeps the rows already shown;
		// on a fresh load it empties the list and shows the empty message.
		if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
			if (loadMoreFlag) {
				loadMoreFlag = false;
				return;
			}
			listItems.clear();
			maxRecodeCount = 0;
			empty_message.setVisibility(View.VISIBLE);
			listContentAdapter.notifyDataSetChanged();
			return;
		}
		// Only replies to request ID "12062" fill the list.
		if (requestID.equals("12062")) {
			List<BMyStaffCare> list = responseData.records;
			maxRecodeCount = responseData.RecordCount;
			// The list is cleared when the reply arrives rather than when the request is sent, so
			// old rows stay visible while a refresh is loading.
			if (loadMoreFlag)
				loadMoreFlag = false;
			else
				listItems.clear();
			for (int x = 0; x < list.size(); x++) {
				ListIconTitleDetailObject object = new ListIconTitleDetailObject();
				object.thisPosition = list.get(x).UserID;
				object.iconUrl = list.get(x).HeadPicUrl;
				object.title = list.get(x).UserName;
				object.detailLeft = list.get(x).PrecinctName + "";
				object.tempContentMore = list.get(x).MobilePhone + "";

				boolean IsBirthday = list.get(x).IsBirthday;
				boolean IsWorkDate = list.get(x).IsWorkDate;

				// tempContent gets the short formatted birthday or work date, which the item click
				// later turns into month-and-day text.
				String nowDateStr = DataUtils.getNowToFormatShort();
				if(IsBirthday){
					String Birthday = DataUtils.getDateTimeFormatShort(list.get(x).Birthday);
					object.tempContent = Birthday;
					DataUtils.getDayByTwoDateString(nowDateStr, Birthday);
					Log.d(TAG, "员工关怀 Birthday===" + Birthday + " &nowDateStr===" + nowDateStr);
					// The day difference comes from the server: 0, 1 and 2 get fixed wording and
					// any other value is shown as a number of days.
					int BirthdayDiff = list.get(x).BirthdayDiff;
					if(BirthdayDiff == 2){
						object.detailRight = "后天生日";
					}else if(BirthdayDiff == 1){
						object.detailRight = "明天生日";
					}else if(BirthdayDiff == 0){
						object.detailRight = "今天生日";
					}else{
						object.detailRight = BirthdayDiff + "天后生日";
					}
				}else if(IsWorkDate){
					String WorkDate = DataUtils.getDateTimeFormatShort(list.get(x).Workdate);
					Log.d(TAG, "员工关怀 Workdate===" + WorkDate + " &nowDateStr===" + nowDateStr);
					object.tempContent = WorkDate;
					DataUtils.getDayByTwoDateString(nowDateStr, WorkDate);
					// For the work-date case, the number of years between today and the work date
					// is added to the wording.
					int yearDiff = DataUtils.getYearByTwoDateString(nowDateStr, WorkDate);
					int WorkdateDiff = list.get(x).WorkdateDiff;
					if(WorkdateDiff == 2){
						object.detailRight = "后天加入公司" + yearDiff + "周年";
					}else if(WorkdateDiff == 1){
						object.detailRight = "明天加入公司" + yearDiff + "周年";
					}else if(WorkdateDiff == 0){
						object.detailRight = "今天加入公司" + yearDiff + "周年";
					}else{
						object.detailRight = WorkdateDiff + "天加入公司" + yearDiff + "周年";
					}
				}else{
					object.detailRight = "";
				}
				// detailRight ends up holding the server's Remark, which the item click passes on
				// as Remark.
				object.detailRight = list.get(x).Remark + "";
				listItems.add(object);
			}
			listContentAdapter.notifyDataSetChanged();
			// An empty result hides the list and shows the message; otherwise it does the reverse.
			if (listItems.size() == 0) {
				empty_message.setVisibility(View.VISIBLE);
				user_staff_care_list.setVisibility(View.GONE);
			} else {
				empty_message.setVisibility(View.GONE);
				user_staff_care_list.setVisibility(View.VISIBLE);
			}
		}
	}
    
	@Override
	public void onHttpFailure(BaseResponseData responseData, String requestID) {
		super.onHttpFailure(responseData, requestID);
		// Clearing the flag keeps a later pull-down from being treated as an append, because only
		// pull-up sets it again.
		if (loadMoreFlag)
			loadMoreFlag = false;
		if (listItems.size() == 0) {
			empty_message.setVisibility(View.VISIBLE);
			user_staff_care_list.setVisibility(View.GONE);
		} else {
			empty_message.setVisibility(View.GONE);
			user_staff_care_list.setVisibility(View.VISIBLE);
		}
	}
    
    @Override
    public void sendClickListenerByBtnText(String choseBtnText, int position)
    {
        // The arrow and text style go back to their unselected look whether or not an option was
        // picked.
        user_staff_care_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
        user_staff_care_screen.setTextAppearance(MyStaffCareActivity.this, R.style.text_common_common_style);
        // A null choice leaves the label as it is and sends no request.
        if(choseBtnText == null)
        {
            return;
        }
        // The new label is what runRunnable reads to set DateType for the reload.
        user_staff_care_screen.setText(choseBtnText);
        runRunnable(true);
    }
}
