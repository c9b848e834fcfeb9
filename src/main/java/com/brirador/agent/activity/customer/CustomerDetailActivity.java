/*
 * Loads and shows one customer record. onCreate reads ClueID from the launch intent and schedules
 * a request, and onHttpSuccess fills a header card, a short fixed-row list and a long detail list
 * from the returned B_CustomerInfo. There are two layouts, chosen by blue-build checks: the blue
 * path rebuilds its detail rows from scratch, with field metadata and remarks read by reflection,
 * while the other path fills 76 pre-created placeholder rows by index. Pull-to-refresh and a
 * return from the modify screen both call runRunnable again, so every fill step runs many times on
 * the same lists. The title bar's right button first fetches the modify permission and then opens
 * a corner menu, whose choice comes back through onActivityResult; mOffset keeps positions aligned
 * when the modify entry has been removed.
 */
package com.brirador.agent.activity.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BackUpActivity;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitleDetail45dpAdapter;
import com.brirador.agent.adapter.ListTitleEditTextExtendAdapter;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.data.bean.customer.B_CustomerInfo;
import com.brirador.agent.data.bean.userInfo.BGetAuthority;
import com.brirador.agent.domain.ListTitleDetail45dpObject;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.HttpTask;
import com.brirador.agent.helper.PermissionHelper;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.numberProgressBar.NumberProgressBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomerDetailActivity extends BaseActivity {
	private static final String TAG = "CustomerInfoActivity";

    /**
     * Both list views sit inside the pull-to-refresh scroll view. crm_info_modify_list_normal
     * shows firstTypeListItems through firstTypeAdatper, and crm_follow_up_content_list shows
     * moreTypeListItems through moreTypeAdapter.
     */
    private FullSizeListView crm_info_modify_list_normal;
    private FullSizeListView crm_follow_up_content_list;
    private LinearLayout list_item_content_lay;
    /**
     * These are the header card views. setBlueCityDate and setGreenCityDate write the name, sex,
     * mobile, intention level and state into them. The name text in list_item_content_title_title
     * is read back when the customer is inserted into the contacts app.
     */
    private TextView list_item_content_title_title;
    private TextView list_item_content_title_left;
    private LinearLayout list_item_content_right_lay;
    private TextView list_item_content_title_right;
    private TextView list_item_content_detail_left;
    private TextView list_item_content_detail_center;
    /**
     * These views show the completeness percentage. The text always shows a value, but the bar is
     * moved only when the parsed rate is above zero.
     */
    private NumberProgressBar number_progress_bar;
    private TextView number_progress_bar_text;
    private LinearLayout crm_info_relation_count_lay;
    /**
     * These are the counters for associated customers, small and large reservations, contracts and
     * undone reservations. The response values are written as text, and the container of the first
     * counter opens the associated-customer list when tapped.
     */
    private TextView crm_info_relation_count;
    private TextView crm_info_samll_reserve_count;
    private TextView crm_info_reserve_count;
    private TextView crm_info_contract_count;
    private TextView crm_info_undo_reserve_count;
    /**
     * Receives FirstTalkContent on every fill. It is an EditText, but nothing in this screen reads
     * its text back.
     */
    private EditText crm_info_modify_talk_content;
    /**
     * The customer key, read from the launch intent's "ClueID" extra, with 0 when the extra is
     * absent. It is sent as a decimal string in each info request and passed on to the modify,
     * follow-up, add-associate and associate-list screens.
     */
    private int ClueID = 0;
    /**
     * The corner menu entries. The list object is handed to CornersMenuDialog through a static
     * setter, and the permission callback may remove its first entry; mOffset compensates for that
     * removal.
     */
    private List<CornersMenuObejct> menuListItems;
    /**
     * The rows of the long detail list, shared with moreTypeAdapter. The blue path clears and
     * refills the list on every response, while the other path creates 76 rows once and afterwards
     * only rewrites their fields.
     */
    private List<ListTitleEditText45dpObject> moreTypeListItems;
    /**
     * The rows of the short top list. Its length is 6, 7 or 10, depending on the build and on
     * whether the customer came through external referral. onHttpSuccess writes into it by fixed
     * positions, which must match the layout built just before.
     */
    private List<ListTitleDetail45dpObject> firstTypeListItems;
    private ListTitleDetail45dpAdapter firstTypeAdatper;
    private ListTitleEditTextExtendAdapter moreTypeAdapter;
    /**
     * The completeness percentage. The initial 20 is overwritten by the parsed response value in
     * both fill methods before anything displays it.
     */
    private int VisiteCompleteRate = 20;
    /**
     * The mobile number of the loaded customer. It is empty until a response has been shown, so
     * before the first load the call button shows a toast instead of offering to dial.
     */
    String phoneNum = "";
    /**
     * The amount added to a clicked menu position: 0 while the menu is complete, 1 once the modify
     * entry was removed. For example, with the modify entry gone, a tap on the first visible entry
     * returns 0 and becomes 1, the follow-up case, so the switch in onActivityResult never needs
     * to change.
     */
    private int mOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_customer_crm_info);
        // getIntExtra falls back to 0 when the extra is missing, and that 0 is then requested like
        // any other id.
        ClueID = getIntent().getIntExtra("ClueID", 0);
        initView();
        // The first load is posted 350 ms later instead of running inline, so onCreate returns and
        // the layout is set up before runRunnable(true) shows the loading message and sends the
        // request.
        mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				runRunnable(true);
			}
		}, 350);
    }

    private void initView() {
    	// The three lists are created empty here. All later code adds to, clears or indexes these
    	// same instances, and the adapters built below are given them.
    	menuListItems = new ArrayList<CornersMenuObejct>();
    	moreTypeListItems = new ArrayList<ListTitleEditText45dpObject>();
    	firstTypeListItems = new ArrayList<ListTitleDetail45dpObject>();
        // 初始化标题控件
        mTitleBar = (HomeTitleBar) findViewById(R.id.crm_info_title_lay);
        // The right button only gets its more icon and visibility here. Its click handler, which
        // starts the permission request and then the menu, is attached in onResume.
        mTitleBar.setRightBtnBackgroundSS(R.mipmap.icon_more);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setRightBtnVisibleSS(View.VISIBLE);
        mTitleBar.setCenterTitle("客户详情");
        
        // Focus is requested on the refresh container, and this activity is registered as its
        // refresh listener, so a pull-down reaches onPullDownToRefresh, which reloads the record
        // quietly.
        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.crm_follow_up_pull_refresh_scrollview);
	    mRefreshLayout.setFocusable(true);
		mRefreshLayout.setFocusableInTouchMode(true);
		mRefreshLayout.requestFocus();
		mRefreshLayout.setOnRefreshListener(this);
		
		crm_info_modify_talk_content = (EditText) findViewById(R.id.crm_info_modify_talk_content);
        crm_info_modify_list_normal = (FullSizeListView) findViewById(R.id.crm_info_modify_list_normal);
        crm_follow_up_content_list = (FullSizeListView) findViewById(R.id.crm_follow_up_content_list);
        list_item_content_lay = (LinearLayout) findViewById(R.id.list_item_content_lay);
        list_item_content_title_title = (TextView) findViewById(R.id.list_item_content_title_title);
        list_item_content_title_left = (TextView) findViewById(R.id.list_item_content_title_left);
        list_item_content_right_lay = (LinearLayout) findViewById(R.id.list_item_content_right_lay);
        list_item_content_title_right = (TextView) findViewById(R.id.list_item_content_title_right);
        list_item_content_detail_left = (TextView) findViewById(R.id.list_item_content_detail_left);
        list_item_content_detail_center = (TextView) findViewById(R.id.list_item_content_detail_center);
        // The header card's arrow is hidden. The clickable parts of the card are its right-hand
        // phone area and the relation counter, both wired in onResume.
        ImageView list_item_arrow = (ImageView) findViewById(R.id.list_item_arrow);
        list_item_arrow.setVisibility(View.GONE);
        number_progress_bar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        number_progress_bar_text = (TextView) findViewById(R.id.number_progress_bar_text);
        crm_info_relation_count_lay = (LinearLayout) findViewById(R.id.crm_info_relation_count_lay);
        crm_info_relation_count = (TextView) findViewById(R.id.crm_info_relation_count);
        crm_info_samll_reserve_count = (TextView) findViewById(R.id.crm_info_samll_reserve_count);
        crm_info_reserve_count = (TextView) findViewById(R.id.crm_info_reserve_count);
        crm_info_contract_count = (TextView) findViewById(R.id.crm_info_contract_count);
        crm_info_undo_reserve_count = (TextView) findViewById(R.id.crm_info_undo_reserve_count);
    	// Builds the menu entries with titleId equal to their position: 0 modify, 1 follow-up, 2
    	// add associated customer, 3 add to contacts. These positions are the case values handled
    	// for request 1000, and the permission callback relies on the modify entry being at index
    	// 0.
    	if(menuListItems.size()==0){
        	for(int i=0;i<4;i++){
        		CornersMenuObejct menubejct = new CornersMenuObejct();
        		menubejct.titleId=i;
        		if(i==0){
        			menubejct.title = "修改";
        		}else if(i==1){
        			menubejct.title = "跟进";
        		}else if(i==2){
        			menubejct.title = "新增关联客户";
        		}else if(i==4){
        			menubejct.title = "推荐";
        		}else if(i==3){
        			menubejct.title = "添加到通讯录";
        		}
        		menuListItems.add(menubejct);
        	}
    	}
    	
    	Log.d("TAG", "--->first blue");
    	// The blue build puts a second-mobile row at index 2, giving 7 rows instead of 6.
    	// onHttpSuccess and initFirstType2 use the same isPackageBlue test, so they agree on which
    	// layout is present.
    	if(GlobalApplication.getInstance().isPackageBlue()){
    		Log.d("TAG", "--->blue");
            if(firstTypeListItems.size()==0){
            	
            	for(int i=0;i<7;i++){
            		ListTitleDetail45dpObject listTitleDetail45dpObject = new ListTitleDetail45dpObject();
            		listTitleDetail45dpObject.thisPosition=i;
            		if(i==0){
            			listTitleDetail45dpObject.title="项目名称";
                		listTitleDetail45dpObject.detail="";
            		}else if(i==1){
            			listTitleDetail45dpObject.title="经纪人";
                		listTitleDetail45dpObject.detail="";
            		}else if(i==2){
            			listTitleDetail45dpObject.title="手机号码2";
                		listTitleDetail45dpObject.detail="";
            		}else if(i==3){
            			listTitleDetail45dpObject.title="首次接触方式";
                		listTitleDetail45dpObject.detail="";
            		}else if(i==4){
            			listTitleDetail45dpObject.title="首次接触时间";
                		listTitleDetail45dpObject.detail="";
            		}else if(i==5){
            			listTitleDetail45dpObject.title="客户性质";
                		listTitleDetail45dpObject.detail="";
            		}else if(i==6){
            			listTitleDetail45dpObject.title="获知途径";
                		listTitleDetail45dpObject.detail="";
            		}
                	firstTypeListItems.add(listTitleDetail45dpObject);
            	}
            
            }
    	}else{
    		// Other builds get the same rows without the second mobile number. Indices 2 to 5 here
    		// hold what indices 3 to 6 hold in the blue layout.
    		if(firstTypeListItems.size()==0){
        	
        	
        	for(int i=0;i<6;i++){
        		ListTitleDetail45dpObject listTitleDetail45dpObject = new ListTitleDetail45dpObject();
        		listTitleDetail45dpObject.thisPosition=i;
        		if(i==0){
        			listTitleDetail45dpObject.title="项目名称";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==1){
        			listTitleDetail45dpObject.title="经纪人";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==2){
        			listTitleDetail45dpObject.title="首次接触方式";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==3){
        			listTitleDetail45dpObject.title="首次接触时间";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==4){
        			listTitleDetail45dpObject.title="客户性质";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==5){
        			listTitleDetail45dpObject.title="获知途径";
            		listTitleDetail45dpObject.detail="";
        		}
            	firstTypeListItems.add(listTitleDetail45dpObject);
        	}
    	}
    	}
    	
    	// The short list is read-only: arrows are hidden and clicks are disabled. initFirstType
    	// and initFirstType2 later bind a new adapter to the same list with the same two settings.
    	firstTypeAdatper = new ListTitleDetail45dpAdapter(this, firstTypeListItems, mDefaultLoadImageOptions);
    	firstTypeAdatper.arrowNeedShow = false;
    	firstTypeAdatper.isEnableClick = false;
    	crm_info_modify_list_normal.setAdapter(firstTypeAdatper);
    	firstTypeAdatper.notifyDataSetChanged();
    	
    	// The detail adapter is bound to moreTypeListItems while the list is still empty. The fill
    	// methods never build another adapter for this list; they change its contents and call
    	// notifyDataSetChanged on this one.
    	moreTypeAdapter = new ListTitleEditTextExtendAdapter(
				CustomerDetailActivity.this, moreTypeListItems,
				mDefaultLoadImageOptions,null);
		crm_follow_up_content_list.setAdapter(moreTypeAdapter);
		moreTypeAdapter.notifyDataSetChanged();
    }
    /**
     * For builds whose package name lacks "blue", creates the 76 placeholder detail rows.
     * setGreenCityDate reads those rows by index, so onHttpSuccess calls this first.
     * initGreenCityView adds rows only to an empty list, so calling it on every response does not
     * grow the list.
     */
    private void initData() {
		if(!getPackageName().contains("blue")){
			initGreenCityView();
		}
	}
    @Override
    protected void onResume() {
    	super.onResume();
    	// The listeners are set each time the screen returns to the foreground. setOnClickListener
    	// replaces the previous handler rather than adding a second one.
    	mTitleBar.setCommonTopbarRightBtnListenerSS(() -> {
            showFollowTypeSelectDialog();
        });
    	list_item_content_right_lay.setOnClickListener(v -> {
            // An empty phoneNum means no record has been shown yet, or the record had an empty
            // mobile. In that case a short toast appears and no dialog opens.
            if (phoneNum.length() == 0) {
                toastShow("无效的手机号码", Toast.LENGTH_SHORT);
                return;
            }
            // Dialing needs the user's confirmation. The number is shown in the dialog, and only
            // confirm builds the ACTION_CALL intent, which goes to PermissionHelper.startCall
            // rather than straight to startActivity. Cancel does nothing.
            setOnDialogListener("将要拨打：" + phoneNum, new OnDialogListener() {
				@Override
				public void cancel() {
				}

				@Override
				public void confirm() {
					// For example, phoneNum "12345" gives the URI tel:12345.
					Intent data = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
					PermissionHelper.startCall(CustomerDetailActivity.this, data);
				}
			});
        });
    	// Tapping the relation count opens the associated-customer list for the same ClueID. The
    	// context for the intent comes from mContextRef.get().
    	crm_info_relation_count_lay.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(mContextRef.get(), CustomerAssociateListActivity.class);
            intent.putExtra("ClueID", ClueID);
            startActivity(intent);
        });
    }
    /**
     * 加载客户信息
     * 
     * @param isLockUI 是否显示加载提示
     */
    private void runRunnable(boolean isLockUI) {
    	// The initial load and the reload after the modify screen pass true. Pull-to-refresh
    	// passes false and relies on the refresh header instead. Either way, onHttpFinish later
    	// dismisses any loading dialog and ends the refresh.
    	if(isLockUI){
			showLoadingMessage();
		}
    	// rb.t holds the B_CustomerInfo instance, and rb.Data holds the payload built from the id
    	// as text; ClueID 1234 becomes "1234". The request goes through the shared mHttpTask, and
    	// the customer record comes back in this activity's onHttpSuccess.
    	BaseRequestBean rb = new BaseRequestBean<>();
			B_CustomerInfo getCustomerInfo = new B_CustomerInfo();
			rb.t = getCustomerInfo;
			rb.Data = getCustomerInfo.getReqData(""+ClueID);
		mHttpTask.doRequest(rb);
    }
    @Override
	public void onHttpFinish() {
		// Ends the pull-down animation after 500 ms and dismisses the loading dialog after 1000
		// ms. Both delays are posted on mHandler, and the refresh step is skipped when the layout
		// field is null.
		if (mRefreshLayout != null) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mRefreshLayout.onRefreshComplete();
				}
			}, 500);
		}
		mHandler.postDelayed(new Runnable() {
			public void run() {
				dialogDismiss();
			}
		}, 1000);
	}
    @Override
	public void onHttpSuccess(BaseResponseData responseData,String accessType) {
    	// The base class sees every response first. Here only the access type "12027" is treated
    	// as customer info; any other access type leaves this screen unchanged.
    	super.onHttpSuccess(responseData,accessType);
    	Log.d(TAG, "responseData="+responseData);
    	if(accessType.equals("12027")){
    		// initData must come before setGreenCityDate further down, because that method reads
    		// 76 rows by index and would fail on an empty list.
    		initData();
    		// The record is cast to B_CustomerInfo without a type check, on the strength of the
    		// access type tested above.
    		B_CustomerInfo B_GetCustomerInfoRespnonse = (B_CustomerInfo) responseData.record;
			// Customers whose informed-way name equals 外部推荐 get the 10-row layout, with referrer
			// name, phone, unit and kind at indices 6 to 9. equals is called on the response field
			// itself, so that field is expected to be non-null.
			if(B_GetCustomerInfoRespnonse.InformedWayName.equals("外部推荐")){
				// initFirstType clears the list, adds 10 rows and rebinds an adapter. Indices 0 to
				// 9 below are therefore valid whatever layout was shown before. This layout has no
				// second-mobile row in either build.
				initFirstType();
	        	//项目名称
	        	firstTypeListItems.get(0).detail = B_GetCustomerInfoRespnonse.PrecinctName;
	        	//经纪人
				firstTypeListItems.get(1).detail = B_GetCustomerInfoRespnonse.ConsultantName;
				//首次接触方式
				firstTypeListItems.get(2).detail = B_GetCustomerInfoRespnonse.FirstVisiteWayName;
				//首次接触时间
				firstTypeListItems.get(3).detail = DataUtils.getDateNormalFormatNormal(B_GetCustomerInfoRespnonse.FirstContactDate);
				//客户性质
				firstTypeListItems.get(4).detail = B_GetCustomerInfoRespnonse.CustomerKindName;
				//获知途径
				firstTypeListItems.get(5).detail = B_GetCustomerInfoRespnonse.InformedWayName;
				//推荐人姓名
				firstTypeListItems.get(6).detail = B_GetCustomerInfoRespnonse.ReferrerName;
				//推荐人电话
				firstTypeListItems.get(7).detail = B_GetCustomerInfoRespnonse.ReferrerPhone;
				//推荐人单位
				firstTypeListItems.get(8).detail = B_GetCustomerInfoRespnonse.ReferrerUnit;
				//推荐人分类
				firstTypeListItems.get(9).detail = B_GetCustomerInfoRespnonse.ReferrerKindName;
				
				firstTypeAdatper.notifyDataSetChanged();
			}else{
				// Restores the 6- or 7-row layout. This is needed because an earlier response,
				// before a refresh or a modify, may have switched the list to the 10-row referral
				// layout.
				initFirstType2();
			// Blue builds shift the layout by one: index 2 holds the second mobile number, and the
			// informed-way row moves from 5 to 6.
			if(GlobalApplication.getInstance().isPackageBlue()){
				//项目名称
	        	firstTypeListItems.get(0).detail = B_GetCustomerInfoRespnonse.PrecinctName;
	        	//经纪人
				firstTypeListItems.get(1).detail = B_GetCustomerInfoRespnonse.ConsultantName;
				//手机号码2
				firstTypeListItems.get(2).detail = B_GetCustomerInfoRespnonse.CustomerMPhone2;
				//首次接触方式
				firstTypeListItems.get(3).detail = B_GetCustomerInfoRespnonse.FirstVisiteWayName;
				//首次接触时间
				firstTypeListItems.get(4).detail = DataUtils.getDateNormalFormatNormal(B_GetCustomerInfoRespnonse.FirstContactDate);
				//客户性质
				firstTypeListItems.get(5).detail = B_GetCustomerInfoRespnonse.CustomerKindName;
				//获知途径
				firstTypeListItems.get(6).detail = B_GetCustomerInfoRespnonse.InformedWayName;
				// Only the informed-way row also gets its code in detailId, the remark text in
				// Remark and isReadOnly set. The other rows carry just title and detail.
				firstTypeListItems.get(6).detailId = B_GetCustomerInfoRespnonse.InformedWay;
				firstTypeListItems.get(6).Remark = B_GetCustomerInfoRespnonse.InformedWayRemark;
				firstTypeListItems.get(6).isReadOnly=true;
				
			}else{
				//项目名称
	        	firstTypeListItems.get(0).detail = B_GetCustomerInfoRespnonse.PrecinctName;
	        	//经纪人
				firstTypeListItems.get(1).detail = B_GetCustomerInfoRespnonse.ConsultantName;
				//首次接触方式
				firstTypeListItems.get(2).detail = B_GetCustomerInfoRespnonse.FirstVisiteWayName;
				//首次接触时间
				firstTypeListItems.get(3).detail = DataUtils.getDateNormalFormatNormal(B_GetCustomerInfoRespnonse.FirstContactDate);
				//客户性质
				firstTypeListItems.get(4).detail = B_GetCustomerInfoRespnonse.CustomerKindName;
				//获知途径
				firstTypeListItems.get(5).detail = B_GetCustomerInfoRespnonse.InformedWayName;
				firstTypeListItems.get(5).detailId = B_GetCustomerInfoRespnonse.InformedWay;
				firstTypeListItems.get(5).Remark = B_GetCustomerInfoRespnonse.InformedWayRemark;
				firstTypeListItems.get(5).isReadOnly=true;
			}
			
			// A single notify after all rows are written refreshes the adapter that initFirstType2
			// just bound.
			firstTypeAdatper.notifyDataSetChanged();
			}
			// The detail section tests getPackageName(), not isPackageBlue(). setGreenCityDate
			// depends on initData, which uses the same package-name test to create its rows.
			if(getPackageName().contains("blue")){
				setBlueCityDate(B_GetCustomerInfoRespnonse);
			}else{
				setGreenCityDate(B_GetCustomerInfoRespnonse);
			}
    	}
    	
		
	}
    @Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		// A pull-down reloads the record without the loading dialog. onHttpFinish then ends the
		// refresh animation after its delay.
		super.onPullDownToRefresh(refreshView);
		runRunnable(false);
	}
    /**
     * 获取修改权限后显示操作菜单
     */
    private void showFollowTypeSelectDialog() {
    	// The permission request uses its own HttpTask with the anonymous callbacks below, not the
    	// onHttpSuccess and onHttpFinish overridden in this activity. The loading message is shown
    	// before sending and dismissed in the finish callback.
    	BaseRequestBean rb = new BaseRequestBean<>();
		BGetAuthority getAuthority = new BGetAuthority();
		rb.t = getAuthority;
		// getReqData is given a fixed code string. Only the Modify flag of the reply is read.
		rb.Data = getAuthority.getReqData("250513");
		showLoadingMessage();
		HttpTask ht = new HttpTask(this, new HttpTask.HttpTaskImplements() {
			@Override
			public void onHttpFinish() {
				// The menu is opened from the finish callback, after the loading dialog closes,
				// not from the success callback.
				dialogDismiss();

				// getIntent() returns this screen's own launch intent. setClass retargets that
				// same object, so its existing extras, including ClueID, travel with the layout
				// extras added below.
				Intent intent = getIntent();
				intent.setClass(mContextRef.get(), CornersMenuDialog.class);

				// 是否显示分割线
				intent.putExtra("isShowSplitLine", true);
				// 设置三角所在位置
				intent.putExtra("trianglePosition", 1);
				// 是否清除右侧空间
				intent.putExtra("isClearRightSpace", true);
				// 是否清除左侧空间
				intent.putExtra("isClearLeftSpace", false);
				// 退出动画
				intent.putExtra("exitAnim", R.anim.basic_push_top_out);
				// 设置三角的外部控件的边距
				intent.putExtra("triangleMarginLeftOrRight",
						Utils.dp2px(mContextRef.get(), 15));

				// The entries are handed over through a static setter, not the intent. The
				// dialog's choice comes back under request code 1000 with a "clickPostion" extra.
				CornersMenuDialog.setMenuListItems(menuListItems);
				startActivityForResult(intent, 1000);
				overridePendingTransition(R.anim.basic_push_top_in,
						R.anim.basic_push_top_out);
			}

			@Override
			public void onHttpSuccess(BaseResponseData r, String accessType) {
				// Modify must be non-null and true for the menu to stay complete. A null record
				// leaves the menu unchanged, and a null Modify is handled like false.
				if (r != null && r.record != null) {
					BGetAuthority getCustomerMinInfoByMpbony = (BGetAuthority) r.record;
					if (getCustomerMinInfoByMpbony.Modify != null
							&& getCustomerMinInfoByMpbony.Modify) {
					} else {
						// 无修改权限时移除“修改”菜单项
						if (menuListItems.get(0).title.equals("修改")) {
							// The title check makes the removal happen once. After the first
							// removal, index 0 is the follow-up entry, so opening the menu again
							// neither removes another entry nor changes mOffset.
							menuListItems.remove(0);
							mOffset = 1;
						}
					}
				}
			}

			@Override
			public void onHttpFailure(BaseResponseData r, String accessType) {
				// Failure only shows a toast that includes the access type. The menu list stays as
				// it currently is.
				Toast.makeText(mContextRef.get(), "获取权限失败" + accessType,
						Toast.LENGTH_SHORT).show();
			}
		});
		ht.doRequest(rb);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.d(TAG, "跟进类型-选择跟进类型-点击后回调-onActivityResult resultCode=" + resultCode);
    	// A cancelled result is dropped for every request code. Request 2000, the contacts insert,
    	// is dropped whatever its result. Both paths dismiss the loading dialog, including the one
    	// case 3 shows before launching the contacts screen.
    	if(resultCode==android.app.Activity.RESULT_CANCELED||requestCode==2000){
    		dialogDismiss();
    		return;
    	}
    	// 跟进类型及，回调
    		switch (requestCode) {
			case 1000:
				// The returned position is shifted back by mOffset. For example, with mOffset 1, a
				// tap on the third of three visible entries returns 2, which becomes 3, the
				// add-to-contacts case.
				int clickPostion = data.getIntExtra("clickPostion", -1);
				clickPostion = clickPostion + mOffset;
				Log.d(TAG, "跟进类型-选择跟进类型-点击后回调-clickPostion=" + clickPostion);
				Intent intent;
				switch (clickPostion) {
				case 0:// 修改客户信息
					// Modify is started for result 900. When it returns with a non-cancel result,
					// case 900 reloads the record.
					intent = getIntent();
					intent.setClass(this, CustomerDetailModifyActivity.class);
					intent.putExtra("ClueID", ClueID);
					startActivityForResult(intent, 900);
					return;
				case 1:// 客户 跟进
					intent = getIntent();
					intent.setClass(this, CustomerCrmFollowUpActivity.class);
					intent.putExtra("ClueID", ClueID);
					break;
				case 2:// 新增关联客户
					intent = getIntent();
					intent.setClass(this, CustomerAddAssociateActivity.class);
					intent.putExtra("ClueID", ClueID);
					break;
				case 4:// 推荐
					intent = getIntent();
					intent.setClass(this, BackUpActivity.class);
					intent.putExtra("setCenterTitle", "推荐");
					break;
				case 3:// 加入通讯录
					// This loading dialog is dismissed when the contacts app returns, because
					// request 2000 is caught at the top of this method.
					showLoadingMessage();
					intent = new Intent();
					intent.setAction(Intent.ACTION_INSERT);
					// Each setType call replaces the type set before it, so the intent is sent
					// with the raw_contact directory type. NAME comes from the header title text,
					// and PHONE comes from phoneNum, marked as a mobile number.
					intent.setType("vnd.android.cursor.dir/person");
					intent.setType("vnd.android.cursor.dir/contact");
					intent.setType("vnd.android.cursor.dir/raw_contact");
					intent.putExtra(android.provider.ContactsContract.Intents.Insert.NAME,
							""+list_item_content_title_title.getText());
					intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE_TYPE,
							android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
					intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE,""+ phoneNum);
					startActivityForResult(intent, 2000);
					return;
				// Any position without its own case, including -1 when the extra is absent and
				// mOffset is 0, opens the modify screen for result exactly as case 0 does.
				default:
					intent = getIntent();
					intent.setClass(this, CustomerDetailModifyActivity.class);
					intent.putExtra("ClueID", ClueID);
					startActivityForResult(intent, 900);
					return;
				}
				// Only follow-up and add-associate reach this line. They are started without a
				// result, so returning from them does not reload the record.
				startActivity(intent);
				break;
			// Request 900 is the return from the modify screen. The record is reloaded with the
			// loading dialog so the screen shows whatever the modify screen saved.
			case 900:
				runRunnable(true);
				break;
			}
    }
    /**
     * Returns a new row with the defaults every blue row starts from: empty texts, no arrow,
     * itemType 1, ParamTypeID "0", isRadio true, isSplitLeftMargin -1 and clicks disabled. Callers
     * override only what differs, and a fresh object per row keeps rows from sharing fields.
     */
    private ListTitleEditText45dpObject getBlueItem(){
    	ListTitleEditText45dpObject moreTypeListItem = new ListTitleEditText45dpObject();
    	moreTypeListItem.thisPosition=0;
    	moreTypeListItem.title="";
    	moreTypeListItem.detail="";
    	moreTypeListItem.detailId="";
    	moreTypeListItem.isSelcted=false;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.editInputType=0;
    	moreTypeListItem.itemType=1;
    	moreTypeListItem.ParamTypeID="0";
    	moreTypeListItem.isRadio=true;
    	moreTypeListItem.isSplitLeftMargin=-1;
    	moreTypeListItem.isClickEnable=false;
    	return moreTypeListItem;
    }
    /**
     * Rebuilds the blue detail list from scratch on each response. Clearing first stops refreshes
     * and reloads from appending duplicate rows. Rows are added in display order. itemType 71 rows
     * carry only a section title. Coded rows store the shown name in detail, the code in detailId
     * and an option-set id in ParamTypeID, while text rows set only detail. A reflection pass then
     * copies remark fields, and a single notify updates the view.
     */
    private void notifyBlueItem(B_CustomerInfo B_GetCustomerInfoRespnonse) {
    	moreTypeListItems.clear();
    	ListTitleEditText45dpObject moreTypeListItem = getBlueItem();
    	
    	moreTypeListItem.title="客户基本信息";
    	moreTypeListItem.itemType=71;
    	moreTypeListItems.add(moreTypeListItem);
		/** 年龄 	251001*/
    	moreTypeListItem = getBlueItem();
    	// Age follows the coded-row pattern used by most rows below. The shown text comes from the
    	// response field ending in Name, and the code comes from the matching field without that
    	// suffix.
    	moreTypeListItem.title="年龄";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251001";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CustomerAgeRangeName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CustomerAgeRange;
    	moreTypeListItems.add(moreTypeListItem);
    	/** 学历 */
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="学历";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="5";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.EducationLevelName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.EducationLevel;
    	moreTypeListItems.add(moreTypeListItem);
		/** 居住省 */
    	String code = "12095";
    	// Province, city and district rows share the one ParamTypeID string held in code. They
    	// differ only in the response fields they read.
    	moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="居住省";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID=code;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CustomerAddrProvinceName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CustomerAddrProvince;
    	moreTypeListItems.add(moreTypeListItem);
		/** 居住市 */
    	moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="居住市";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID=code;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CustomerAddrCityName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CustomerAddrCity;
    	moreTypeListItems.add(moreTypeListItem);
		/** 居住区 */
    	moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="居住区";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID=code;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CustomerAddrAreaName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CustomerAddrArea;
    	moreTypeListItems.add(moreTypeListItem);
		/** 通讯地址 */
    	moreTypeListItem = getBlueItem();
    	// Text rows such as address, phones, email, WeChat, QQ and card number set no ParamTypeID,
    	// keep the default "0", and show the raw response string.
    	moreTypeListItem.title="通讯地址";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CustomerAddrDetail;
    	moreTypeListItems.add(moreTypeListItem);
		/** 固定电话 	*/
    	moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="固定电话";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CustomerHPhone;
    	moreTypeListItems.add(moreTypeListItem);
		/** 电子邮件 */
    	moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="电子邮件";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.Email;
    	moreTypeListItems.add(moreTypeListItem);
		/** 微信号 */
    	moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="微信号";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	// Some rows change isSplitLeftMargin from the default -1, to 0 here and to 1 for the
    	// room-pattern and house-choice groups. The adapter receives these values unchanged.
    	moreTypeListItem.isSplitLeftMargin=0;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.WeixinNumber;
    	moreTypeListItems.add(moreTypeListItem);
		/**QQ */ 	
    	moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="QQ";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.IMAccount;
    	moreTypeListItems.add(moreTypeListItem);
		/** 证件号码 */
    	moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="证件号码";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CardNO;
    	moreTypeListItems.add(moreTypeListItem);
		/** 证件类型 */
    	moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="证件类型";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="1003";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CardTypeName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CardType;
    	moreTypeListItems.add(moreTypeListItem);
		/** 出生日期 	*/
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="出生日期";
    	moreTypeListItem.itemType=9;
    	// The date is first formatted short. Any result containing the text 9999 is then replaced
    	// by an empty string, so such a date shows as an empty field.
    	String CustomerBirthday = DataUtils.getDateTimeFormatShort(B_GetCustomerInfoRespnonse.CustomerBirthday);
    	if(CustomerBirthday.contains("9999")){
    		CustomerBirthday="";
    	}

    	moreTypeListItem.detail=CustomerBirthday;
    	moreTypeListItems.add(moreTypeListItem);
		/** 户籍所在地 	*/
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="户籍所在地";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251096";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.ResidencePlaceName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.ResidencePlace;
    	moreTypeListItems.add(moreTypeListItem);
    	/** 是否为本公司业主 */
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="是否为本公司业主";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251101";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.PrecinctProprietorName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.PrecinctProprietor;
		moreTypeListItems.add(moreTypeListItem);
		
    	/** 是否为远山会会员 */
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="是否为远山会会员";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="-983";
    	// IsMember is numeric: 1 shows 是 and any other value shows 否. detailId keeps the number as
    	// text, so 0 gives detail 否 and detailId "0".
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.IsMember==1?"是":"否";
    	moreTypeListItem.detailId=""+B_GetCustomerInfoRespnonse.IsMember;
		moreTypeListItems.add(moreTypeListItem);
		/** 本地购房次数 	*/
    	moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="本地购房次数";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.BuyHouseTimes;
    	moreTypeListItems.add(moreTypeListItem);
    	/** 目前家庭持有的住宅数量 */
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="目前家庭持有的住宅数量";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251070";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CurrHaveHouseCountName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CurrHaveHouseCount;
		moreTypeListItems.add(moreTypeListItem);
    	/** 目前家庭住宅已按揭数量 */
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="目前家庭住宅已按揭数量";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251070";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CurrMortgageHouseCountName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CurrMortgageHouseCount;
		moreTypeListItems.add(moreTypeListItem);
    	/** 目前居住的房子属性 */
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="目前居住的房子属性";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251060";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CurrHouseKindName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CurrHouseKind;
		moreTypeListItems.add(moreTypeListItem);
    	/** 目前居住的物业类型 	*/
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="目前居住的物业类型";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="9100700";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CurrPropertyTypeName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CurrPropertyType;
		moreTypeListItems.add(moreTypeListItem);
    	/** 目前居住的物业结构 */
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="目前居住的物业结构";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="1017";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CurrPropertyPatternName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CurrPropertyPattern;
		moreTypeListItems.add(moreTypeListItem);
    	/** 目前居住的面积 */
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="目前居住的面积";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251013";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.OwnHouseAreaName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.OwnHouseArea;
		moreTypeListItems.add(moreTypeListItem);
		/** 客户购房需求*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="客户购房需求";
    	moreTypeListItem.itemType=71;
    	moreTypeListItems.add(moreTypeListItem);
		/** 家庭结构 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="家庭结构";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251014";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.PredictLiveWayName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.PredictLiveWay;
		moreTypeListItems.add(moreTypeListItem);
		/** 是否与老人同住 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="是否与老人同住";
    	moreTypeListItem.itemType=9;
    	// A null, empty or "0" IsElderlyLive shows 否, and anything else shows 是. The children row
    	// below uses the same test with 无 and 有.
    	moreTypeListItem.detail=(TextUtils.isEmpty(B_GetCustomerInfoRespnonse.IsElderlyLive)||B_GetCustomerInfoRespnonse.IsElderlyLive.equals("0"))?"否":"是";
    	
		moreTypeListItems.add(moreTypeListItem);
		/** 是否有子女 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="是否有子女";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detail=(TextUtils.isEmpty(B_GetCustomerInfoRespnonse.IsChildren)||B_GetCustomerInfoRespnonse.IsChildren.equals("0"))?"无":"有";
    	
		moreTypeListItems.add(moreTypeListItem);
		/** 购房目的 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="购房目的";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251009";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.BuyHousePurposeName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.BuyHousePurpose;
    	// RemarkKey names the response field that holds this row's free text, here
    	// BuyHousePurposeRemark. The reflection pass at the end of this method reads that field
    	// into Remark.
    	moreTypeListItem.RemarkKey="BuyHousePurposeRemark";
		moreTypeListItems.add(moreTypeListItem);
		/** 购房需求 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="购房需求";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251045";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.BuyHouseRequireName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.BuyHouseRequire;
		moreTypeListItems.add(moreTypeListItem);
		/** 意向物业类型 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="意向物业类型";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251071";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.PropertyTypeName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.PropertyType;
		moreTypeListItems.add(moreTypeListItem);
		/** 需求面积 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="需求面积";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251003";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.HouseAreaName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.HouseArea;
		moreTypeListItems.add(moreTypeListItem);
		/** 预期单价 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="预期单价";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251062";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CanAcceptUnitPriceName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CanAcceptUnitPrice;
		moreTypeListItems.add(moreTypeListItem);
		/** 购房预算 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="购房预算";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251015";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CanAcceptPriceName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CanAcceptPrice;
		moreTypeListItems.add(moreTypeListItem);
		/** 希望的户型规格 	*/
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="希望的户型规格";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251046";
    	// isRadio is turned off here, as on the yard-function, life-support, life-service,
    	// attention and interest rows. All other rows keep the single-choice default from
    	// getBlueItem.
    	moreTypeListItem.isRadio=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.RoomExpandName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.RoomExpand;
    	moreTypeListItem.RemarkKey="RoomExpandRemark";
    	moreTypeListItems.add(moreTypeListItem);
		/** 室 */ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="室";
    	// The room, hall, study and worker-room counts use itemType 8 and show the count strings
    	// exactly as the response returns them.
    	moreTypeListItem.itemType=8;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.RoomCount;
    	moreTypeListItems.add(moreTypeListItem);
		/** 厅 */ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="厅";
    	moreTypeListItem.itemType=8;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.HallCount;
    	moreTypeListItems.add(moreTypeListItem);
		/** 书房 */ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="书房";
    	moreTypeListItem.itemType=8;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.BookRoomCount;
    	moreTypeListItems.add(moreTypeListItem);
		/** 工人房 */ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="工人房";
    	moreTypeListItem.itemType=8;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.WorkerRoomCount;
    	moreTypeListItems.add(moreTypeListItem);
		/** 客厅位置 */ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="客厅位置";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251102";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.HallPositionName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.HallPosition;
		moreTypeListItems.add(moreTypeListItem);
		/** 购买车位 */ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="购买车位";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251012";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CarportCountName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CarportCount;
		moreTypeListItems.add(moreTypeListItem);
		/** 庭院面积需求 */ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="庭院面积需求";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251033";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.YardAreaName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.YardArea;
		moreTypeListItems.add(moreTypeListItem);
		/** 希望庭院具备的功能 */ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="希望庭院具备的功能";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251034";
    	moreTypeListItem.isSplitLeftMargin=0;
    	moreTypeListItem.isRadio=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.YardFuctionName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.YardFuction;
    	moreTypeListItem.RemarkKey="YardFuctionRemark";
		moreTypeListItems.add(moreTypeListItem);
		/** 希望提供的生活配套 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="希望提供的生活配套";
    	moreTypeListItem.itemType=10;
    	moreTypeListItem.ParamTypeID="251008";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.isRadio=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.LifeSupportingName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.LifeSupporting;
		moreTypeListItems.add(moreTypeListItem);
		/** 希望提供的生活服务 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="希望提供的生活服务";
    	moreTypeListItem.itemType=10;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251007";
    	moreTypeListItem.isRadio=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.LifeServeName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.LifeServe;
		moreTypeListItems.add(moreTypeListItem);
		
		/** 意向房源 */	
		moreTypeListItem = getBlueItem();
    	// 意向房源 and, further down, 意向户型 get a title but no detail. The rows that follow them hold
    	// the group, house numbers and patterns.
    	moreTypeListItem.title="意向房源";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItems.add(moreTypeListItem);
		
		/** 意向组团*/	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="意向组团";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.InterestGroupName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.InterestGroup;
    	moreTypeListItems.add(moreTypeListItem);
		
		/** 首选房号*/	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="首选房号";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.InterestHouseName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.InterestHouse;
    	moreTypeListItems.add(moreTypeListItem);
		
		/** 次选房号*/	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="次选房号";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.InterestHouseName2;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.InterestHouse2;
    	moreTypeListItems.add(moreTypeListItem);
		
		/** 备选房号*/	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="备选房号";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.InterestHouseName3;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.InterestHouse3;
    	moreTypeListItems.add(moreTypeListItem);
		
		/** 意向户型*/	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="意向户型";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItems.add(moreTypeListItem);
		
		/** 首选*/	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="首选";
    	moreTypeListItem.itemType=8;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.ParamTypeID="0";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.FirstPatternName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.FirstPattern;
    	moreTypeListItems.add(moreTypeListItem);
		
		/** 次选*/	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="次选";
    	moreTypeListItem.itemType=8;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.ParamTypeID="0";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.SecondPatternName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.SeconedPattern;
    	moreTypeListItems.add(moreTypeListItem);
		
		/** 备选*/	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="备选";
    	moreTypeListItem.itemType=8;
    	moreTypeListItem.ParamTypeID="0";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.ThirdPatternName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.ThirdPattern;
    	moreTypeListItems.add(moreTypeListItem);
		
		/** 楼层需求 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="楼层需求";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251061";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.FloorRequireName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.FloorRequire;
		moreTypeListItems.add(moreTypeListItem);
		/** 付款方式 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="付款方式";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251011";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.PayMoneyWayName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.PayMoneyWay;
		moreTypeListItems.add(moreTypeListItem);
		/** 客户初访信息 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="客户初访信息";
    	moreTypeListItem.itemType=71;
    	moreTypeListItems.add(moreTypeListItem);
		/** 居住区域 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="居住区域";
    	moreTypeListItem.detailId="0";
    	// The living and work region rows keep itemType 1 and set Key to the name of the response
    	// field holding their code. The living region's RemarkKey lacks the Remark suffix, so the
    	// reflection pass appends it and reads LiveRegionRemark.
    	moreTypeListItem.itemType=1;
    	moreTypeListItem.ParamTypeID="12095";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.LiveRegionName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.LiveRegionID;
    	moreTypeListItem.Key="LiveRegionID";
    	moreTypeListItem.RemarkKey="LiveRegion";
		moreTypeListItems.add(moreTypeListItem);
		/** 居住小区 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="居住小区";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.NowLivingPrecinctDescript;
		moreTypeListItems.add(moreTypeListItem);
		/** 工作区域 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="工作区域";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.WorkRegionName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.WorkRegionID;
    	moreTypeListItem.Key="WorkRegionID";
    	moreTypeListItem.RemarkKey="WorkRegionRemark";
    	moreTypeListItems.add(moreTypeListItem);
		/** 工作写字楼名称 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="工作写字楼";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.WorkPlaceOfficeBuilding;
		moreTypeListItems.add(moreTypeListItem);
		/** 工作写字楼经纬度 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="工作写字楼经纬度";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="0";
    	// The longitude and latitude string fills both detail and detailId of this row.
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.WorkPlaceOfficeBuildingLngLat;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.WorkPlaceOfficeBuildingLngLat;
		moreTypeListItems.add(moreTypeListItem);
    	/** 从事行业 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="从事行业";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="1013";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.VocationName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.VocationID;
    	moreTypeListItem.RemarkKey="VocationRemark";
		moreTypeListItems.add(moreTypeListItem);
		/** 家庭年收入 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="家庭年收入";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="60100001";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.FamilyYearIncomeName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.FamilyYearIncome;
		moreTypeListItems.add(moreTypeListItem);
		/** 关注要素 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="关注要素";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251037";
    	moreTypeListItem.isRadio=false;
    	moreTypeListItem.isSplitLeftMargin=0;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.AttentionPointsName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.AttentionPoints;
    	moreTypeListItem.RemarkKey="AttentionPointsRemark";
		moreTypeListItems.add(moreTypeListItem);
		/** 兴趣爱好 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="兴趣爱好";
    	moreTypeListItem.itemType=10;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="1014";
    	moreTypeListItem.isRadio=false;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.InterestName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.Interest;
    	moreTypeListItem.RemarkKey="InterestRemark";
		moreTypeListItems.add(moreTypeListItem);
		/** 乐于参加的活动类型 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="乐于参加的活动类型";
    	moreTypeListItem.itemType=10;
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.ParamTypeID="251063";
    	moreTypeListItem.isRadio=false;
    	moreTypeListItem.isSplitLeftMargin=0;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.InterestPartyTypeName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.InterestPartyType;
    	moreTypeListItem.RemarkKey="InterestPartyTypeRemark";
		moreTypeListItems.add(moreTypeListItem);
		/** 最佳联系时间与方式 	*/ 	
    	moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="最佳联系时间与方式";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItems.add(moreTypeListItem);
	/** 周中联系时间	*/   
        moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="周中联系时间";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.DaysContactTimeName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.DaysContactTime;
    	moreTypeListItems.add(moreTypeListItem);
	/** 周中联系方式	*/   
        moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="周中联系方式";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.DaysContactWayName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.DaysContactWay;
    	moreTypeListItem.RemarkKey="DaysContactWayRemark";
    	moreTypeListItems.add(moreTypeListItem);
	/** 周末联系时间	*/   
        moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="周末联系时间";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.WeekendContactTimeName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.WeekendContactTime;
    	moreTypeListItems.add(moreTypeListItem);
	/** 周末联系方式	*/   
        moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="周末联系方式";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=1;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.WeekendContactWayName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.WeekendContactWay;
    	moreTypeListItem.RemarkKey="WeekendContactWayRemark";
    	moreTypeListItems.add(moreTypeListItem);
    	/** 车架品牌 	取值251085*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="车架品牌";
    	moreTypeListItem.itemType=9;
    	moreTypeListItem.ParamTypeID="251085";
    	moreTypeListItem.detailId="0";
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CarTypeName;
    	moreTypeListItem.detailId=B_GetCustomerInfoRespnonse.CarType;
    	moreTypeListItem.RemarkKey="CarTypeRemark";
		moreTypeListItems.add(moreTypeListItem);
    	/** 意见和建议 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="意见和建议";
    	moreTypeListItem.itemType=10;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=0;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.CustomerSuggest;
		moreTypeListItems.add(moreTypeListItem);
    	/** 分隔 */
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.itemType=7;
    	moreTypeListItems.add(moreTypeListItem);
    	/** 备注 	*/ 	
		moreTypeListItem = getBlueItem();
    	moreTypeListItem.title="备注";
    	moreTypeListItem.itemType=10;
    	moreTypeListItem.isShowArrow=false;
    	moreTypeListItem.isSplitLeftMargin=0;
    	moreTypeListItem.detail=B_GetCustomerInfoRespnonse.Remark;
		moreTypeListItems.add(moreTypeListItem);
		// 按 RemarkKey 反射读取对应的备注字段
    	for(ListTitleEditText45dpObject listTitleEditText45dpObject:moreTypeListItems){
    		try {
    			String remarkKey = listTitleEditText45dpObject.RemarkKey;
        		if(TextUtils.isEmpty(remarkKey)){
        			continue;
        		}
    			Class class1 = B_GetCustomerInfoRespnonse.getClass();
        		// Keys without the suffix get Remark appended: LiveRegion becomes
        		// LiveRegionRemark, while WorkRegionRemark is used unchanged.
        		if(!remarkKey.endsWith("Remark")){
    				remarkKey+="Remark";
    			}
				// getField finds only public fields. A missing field, a non-String value or any
				// other failure is caught for that row alone and printed, and leaves the row's
				// Remark unchanged while the loop goes on to the next row.
				Field field = class1.getField(remarkKey);
				field.setAccessible(true);
    			String mValueCode = (String) field.get(B_GetCustomerInfoRespnonse);
    			listTitleEditText45dpObject.Remark=mValueCode;
        		
			} catch (Exception e) {
				e.printStackTrace();
			}
    		
    	}
    	// One notify after all rows and remarks are in place redraws the list once.
    	moreTypeAdapter.notifyDataSetChanged();
    	
	}
	/**
	 * For non-blue builds, creates the 76 placeholder rows only when the list is empty. The layout
	 * is built once, and later responses rewrite the same objects. setGreenCityDate addresses
	 * these rows by number, so adding or removing a row here needs the same change there.
	 */
	void initGreenCityView(){
		if(moreTypeListItems.size()==0){
			
			for(int i=0;i<76;i++){
				ListTitleEditText45dpObject listTitleEditText45dpObject = new ListTitleEditText45dpObject();
				listTitleEditText45dpObject.thisPosition=i;
				listTitleEditText45dpObject.title="";
				listTitleEditText45dpObject.detail="";
				listTitleEditText45dpObject.detailId="";
				listTitleEditText45dpObject.isSelcted=false;
				listTitleEditText45dpObject.isShowArrow=false;
				listTitleEditText45dpObject.editInputType=0;
				listTitleEditText45dpObject.itemType=1;
				listTitleEditText45dpObject.ParamTypeID="0";
				listTitleEditText45dpObject.isRadio=true;
				listTitleEditText45dpObject.isSplitLeftMargin=-1;
				// Positions 8, 22, 42, 63, 72 and 74 are untitled itemType 7 rows. This is the
				// same type the blue list uses for the row it comments as a separator.
				if(i==0){
					listTitleEditText45dpObject.title="购房目的";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==1){
					listTitleEditText45dpObject.title="需求面积";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==2){
					listTitleEditText45dpObject.title="居住省";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==3){
					listTitleEditText45dpObject.title="居住市";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==4){
					listTitleEditText45dpObject.title="居住区";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==5){
					listTitleEditText45dpObject.title="居住小区";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==6){
					listTitleEditText45dpObject.title="居住小区位置";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==7){
					listTitleEditText45dpObject.title="居住区域";
					listTitleEditText45dpObject.itemType=9;
					listTitleEditText45dpObject.isSplitLeftMargin=0;
				}else if(i==8){
					listTitleEditText45dpObject.itemType=7;
				}else if(i==9){
					listTitleEditText45dpObject.title="年龄";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==10){
					listTitleEditText45dpObject.title="学历";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==11){
					listTitleEditText45dpObject.title="邮政编码";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==12){
					listTitleEditText45dpObject.title="固定电话";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==13){
					listTitleEditText45dpObject.title="手机号码2";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==14){
					listTitleEditText45dpObject.title="电子邮件";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==15){
					listTitleEditText45dpObject.title="证件号码";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==16){
					listTitleEditText45dpObject.title="证件类型";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==17){
					listTitleEditText45dpObject.title="出生日期";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==18){
					listTitleEditText45dpObject.title="户籍所在地";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==19){
					listTitleEditText45dpObject.title="联系地址";
					listTitleEditText45dpObject.itemType=10;
				}else if(i==20){
					listTitleEditText45dpObject.title="QQ";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==21){
					listTitleEditText45dpObject.title="微信号";
					listTitleEditText45dpObject.itemType=9;
					listTitleEditText45dpObject.isSplitLeftMargin=0;
				}else if(i==22){
					listTitleEditText45dpObject.itemType=7;
				}else if(i==23){
					listTitleEditText45dpObject.title="是否为本公司业主";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==24){
					listTitleEditText45dpObject.title="常住类型";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==25){
					listTitleEditText45dpObject.title="从事行业";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==26){
					listTitleEditText45dpObject.title="购房需求";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==27){
					listTitleEditText45dpObject.title="意向物业类型";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==28){
					listTitleEditText45dpObject.title="希望的户型规格";
					listTitleEditText45dpObject.itemType=9;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==29){
					listTitleEditText45dpObject.title="室";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==30){
					listTitleEditText45dpObject.title="厅";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==31){
					listTitleEditText45dpObject.title="书房";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==32){
					listTitleEditText45dpObject.title="工人房";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==33){
					listTitleEditText45dpObject.title="客厅位置";
					// Hall position and the three pattern choices use itemType 11 here, where the
					// blue list uses 9 and 8.
					listTitleEditText45dpObject.itemType=11;
				}else if(i==34){
					listTitleEditText45dpObject.title="意向户型";
					listTitleEditText45dpObject.itemType=9;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==35){
					listTitleEditText45dpObject.title="首选";
					listTitleEditText45dpObject.itemType=11;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==36){
					listTitleEditText45dpObject.title="次选";
					listTitleEditText45dpObject.itemType=11;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==37){
					listTitleEditText45dpObject.title="备选";
					listTitleEditText45dpObject.itemType=11;
				}else if(i==38){
					listTitleEditText45dpObject.title="预期单价";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==39){
					listTitleEditText45dpObject.title="预期总价";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==40){
					listTitleEditText45dpObject.title="付款方式";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==41){
					listTitleEditText45dpObject.title="关注要素";
					listTitleEditText45dpObject.itemType=10;
					listTitleEditText45dpObject.isSplitLeftMargin=0;
				}else if(i==42){
					listTitleEditText45dpObject.itemType=7;
				}else if(i==43){
					listTitleEditText45dpObject.title="目前家庭持有的住宅数量";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==44){
					listTitleEditText45dpObject.title="目前家庭住宅已按揭数量";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==45){
					listTitleEditText45dpObject.title="意向房源";
					listTitleEditText45dpObject.itemType=9;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==46){
					listTitleEditText45dpObject.title="意向组团";
					listTitleEditText45dpObject.itemType=10;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==47){
					listTitleEditText45dpObject.title="首选房号";
					listTitleEditText45dpObject.itemType=10;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==48){
					listTitleEditText45dpObject.title="次选房号";
					listTitleEditText45dpObject.itemType=10;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==49){
					listTitleEditText45dpObject.title="备选房号";
					listTitleEditText45dpObject.itemType=10;
				}else if(i==50){
					listTitleEditText45dpObject.title="楼层需求";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==51){
					listTitleEditText45dpObject.title="目前居住的物业类型";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==52){
					listTitleEditText45dpObject.title="目前居住的面积";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==53){
					listTitleEditText45dpObject.title="目前居住的物业结构";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==54){
					listTitleEditText45dpObject.title="目前居住/办公的房子属性";
					listTitleEditText45dpObject.itemType=10;
				}else if(i==55){
					listTitleEditText45dpObject.title="最佳联系时间与方式";
					listTitleEditText45dpObject.itemType=9;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==56){
					listTitleEditText45dpObject.title="工作日联系时间";
					listTitleEditText45dpObject.itemType=9;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==57){
					listTitleEditText45dpObject.title="工作日联系方式";
					listTitleEditText45dpObject.itemType=9;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==58){
					listTitleEditText45dpObject.title="周末联系时间";
					listTitleEditText45dpObject.itemType=9;
					listTitleEditText45dpObject.isSplitLeftMargin=1;
				}else if(i==59){
					listTitleEditText45dpObject.title="周末联系方式";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==60){
					listTitleEditText45dpObject.title="车架品牌";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==61){
					listTitleEditText45dpObject.title="庭院面积需求";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==62){
					listTitleEditText45dpObject.title="希望庭院具备的功能";
					listTitleEditText45dpObject.itemType=10;
					listTitleEditText45dpObject.isSplitLeftMargin=0;
				}else if(i==63){
					listTitleEditText45dpObject.itemType=7;
				}else if(i==64){
					listTitleEditText45dpObject.title="是否为远山会会员";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==65){
					listTitleEditText45dpObject.title="本地购房次数";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==66){
					listTitleEditText45dpObject.title="购买车位";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==67){
					listTitleEditText45dpObject.title="希望提供的生活配套";
					listTitleEditText45dpObject.itemType=10;
				}else if(i==68){
					listTitleEditText45dpObject.title="希望提供的生活服务";
					listTitleEditText45dpObject.itemType=10;
				}else if(i==69){
					listTitleEditText45dpObject.title="家庭年收入";
					listTitleEditText45dpObject.itemType=9;
				}else if(i==70){
					listTitleEditText45dpObject.title="兴趣爱好";
					listTitleEditText45dpObject.itemType=10;
				}else if(i==71){
					listTitleEditText45dpObject.title="乐于参加的活动类型";
					listTitleEditText45dpObject.itemType=10;
					listTitleEditText45dpObject.isSplitLeftMargin=0;
				}else if(i==72){
					listTitleEditText45dpObject.itemType=7;
				}else if(i==73){
					listTitleEditText45dpObject.title="意见和建议";
					listTitleEditText45dpObject.itemType=10;
					listTitleEditText45dpObject.isSplitLeftMargin=0;
				}else if(i==74){
					listTitleEditText45dpObject.itemType=7;
				}else if(i==75){
					listTitleEditText45dpObject.title="备注";
					listTitleEditText45dpObject.itemType=10;
					listTitleEditText45dpObject.isSplitLeftMargin=0;
				}
				
				
				moreTypeListItems.add(listTitleEditText45dpObject);
			}
		}
		
		moreTypeAdapter.notifyDataSetChanged();
	}
    /**
     * Fills the header card and counters, stores phoneNum for the call button and the contacts
     * insert, and then hands the detail list to notifyBlueItem.
     */
    void setBlueCityDate(B_CustomerInfo B_GetCustomerInfoRespnonse){
/** 左边内容 */
		list_item_content_title_title.setText(""+B_GetCustomerInfoRespnonse.ClueName);
		// Prefixing "" turns each value into text, so a null field is shown as the word null.
		// Further down, an IntentionLevelName of A is shown as A类客户.
		list_item_content_title_left.setText(""+B_GetCustomerInfoRespnonse.SexName);
/** 右边电话号码 */
		list_item_content_title_right.setText(""+B_GetCustomerInfoRespnonse.CustomerMPhone);
		phoneNum=B_GetCustomerInfoRespnonse.CustomerMPhone;
/** 第二行内容 */
		list_item_content_detail_left.setText(""+B_GetCustomerInfoRespnonse.IntentionLevelName+"类客户");
		list_item_content_detail_center.setText(""+B_GetCustomerInfoRespnonse.CustomerStateName);
/** 关联客户数量 */
		crm_info_relation_count.setText(""+B_GetCustomerInfoRespnonse.RelationCount);
/** 小定 */
		crm_info_samll_reserve_count.setText(""+B_GetCustomerInfoRespnonse.SamllReserveCount);
/** 大定 */
		crm_info_reserve_count.setText(""+B_GetCustomerInfoRespnonse.ReserveCount);
/** 合同 */
		crm_info_contract_count.setText(""+B_GetCustomerInfoRespnonse.ContractCount);
		// The undone-reservation count is written the same way as the other counters, from
		// UndoReserveCount.
		crm_info_undo_reserve_count.setText(""+B_GetCustomerInfoRespnonse.UndoReserveCount);
/** 完整度 */
		VisiteCompleteRate = (int) Double.parseDouble(""+B_GetCustomerInfoRespnonse.VisiteCompleteRate);
		// The rate is turned into text, parsed as a double and truncated toward zero: 65.8 becomes
		// 65, which shows as 完整度65% and moves the bar to 65. At zero or below only the text
		// changes, and the bar keeps its previous progress.
		if(VisiteCompleteRate<=0){
			number_progress_bar_text.setText("完整度0%");
		}else{
			number_progress_bar_text.setText("完整度"+VisiteCompleteRate+"%");
			number_progress_bar.setProgress(VisiteCompleteRate);
				
		}
		// The first-talk text replaces whatever the field held, including anything typed since the
		// last load.
		crm_info_modify_talk_content.setText(B_GetCustomerInfoRespnonse.FirstTalkContent);
// notifyBlueItem relies on moreTypeAdapter from initView, which it notifies at the end.
notifyBlueItem(B_GetCustomerInfoRespnonse);
}
    /**
     * Uses the same header logic as setBlueCityDate, then walks the 76 placeholder rows by index.
     * The rows must already exist from initGreenCityView, or get(i) throws
     * IndexOutOfBoundsException.
     */
    void setGreenCityDate(B_CustomerInfo B_GetCustomerInfoRespnonse){
/** 左边内容 */
		list_item_content_title_title.setText(""+B_GetCustomerInfoRespnonse.ClueName);
		list_item_content_title_left.setText(""+B_GetCustomerInfoRespnonse.SexName);
/** 右边电话号码 */
		list_item_content_title_right.setText(""+B_GetCustomerInfoRespnonse.CustomerMPhone);
		phoneNum=B_GetCustomerInfoRespnonse.CustomerMPhone;
/** 第二行内容 */
		list_item_content_detail_left.setText(""+B_GetCustomerInfoRespnonse.IntentionLevelName+"类客户");
		list_item_content_detail_center.setText(""+B_GetCustomerInfoRespnonse.CustomerStateName);
/** 关联客户数量 */
		crm_info_relation_count.setText(""+B_GetCustomerInfoRespnonse.RelationCount);
/** 小定 */
		crm_info_samll_reserve_count.setText(""+B_GetCustomerInfoRespnonse.SamllReserveCount);
/** 大定 */
		crm_info_reserve_count.setText(""+B_GetCustomerInfoRespnonse.ReserveCount);
/** 合同 */
		crm_info_contract_count.setText(""+B_GetCustomerInfoRespnonse.ContractCount);
		crm_info_undo_reserve_count.setText(""+B_GetCustomerInfoRespnonse.UndoReserveCount);
/** 完整度 */
		VisiteCompleteRate = (int) Double.parseDouble(""+B_GetCustomerInfoRespnonse.VisiteCompleteRate);
		if(VisiteCompleteRate<=0){
			number_progress_bar_text.setText("完整度0%");
		}else{
			number_progress_bar_text.setText("完整度"+VisiteCompleteRate+"%");
			number_progress_bar.setProgress(VisiteCompleteRate);
				
		}
		crm_info_modify_talk_content.setText(B_GetCustomerInfoRespnonse.FirstTalkContent);
		// Positions missing from the chain below keep their placeholder content: 8, 22, 42, 63, 72
		// and 74 are the untitled itemType 7 rows, and 34, 45 and 55 are the title-only rows 意向户型,
		// 意向房源 and 最佳联系时间与方式.
		for(int i=0;i<76;i++){
			ListTitleEditText45dpObject listTitleEditText45dpObject = moreTypeListItems.get(i);
			if(i==0){
				listTitleEditText45dpObject.title="购房目的";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.BuyHousePurposeName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.BuyHousePurpose;
				
			}else if(i==1){
				listTitleEditText45dpObject.title="需求面积";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.HouseAreaName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.HouseArea;
				
			}else if(i==2){
				listTitleEditText45dpObject.title="居住省";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CustomerAddrProvinceName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CustomerAddrProvince;
				
			}else if(i==3){
				listTitleEditText45dpObject.title="居住市";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CustomerAddrCityName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CustomerAddrCity;
				
			}else if(i==4){
				listTitleEditText45dpObject.title="居住区";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CustomerAddrAreaName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CustomerAddrArea;
				
			}else if(i==5){
				listTitleEditText45dpObject.title="居住小区";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.NowLivingPrecinctDescript;
			}else if(i==6){
				listTitleEditText45dpObject.title="居住小区位置";
				// The living-community position row stores the same coordinate string in detail
				// and detailId.
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.NowLivingPrecinctLngLat;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.NowLivingPrecinctLngLat;
			}else if(i==7){
				listTitleEditText45dpObject.title="居住区域";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.LiveRegionName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.LiveRegionID;
			}else if(i==9){
				listTitleEditText45dpObject.title="年龄";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CustomerAgeRangeName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CustomerAgeRange;
			}else if(i==10){
				listTitleEditText45dpObject.title="学历";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.EducationLevelName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.EducationLevel;
			}else if(i==11){
				listTitleEditText45dpObject.title="邮政编码";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.PostNumber;
			}else if(i==12){
				listTitleEditText45dpObject.title="固定电话";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CustomerHPhone;
			}else if(i==13){
				listTitleEditText45dpObject.title="手机号码2";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CustomerMPhone2;
			}else if(i==14){
				listTitleEditText45dpObject.title="电子邮件";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.Email;
			}else if(i==15){
				listTitleEditText45dpObject.title="证件号码";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CardNO;
			}else if(i==16){
				listTitleEditText45dpObject.title="证件类型";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CardTypeName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CardType;
			}else if(i==17){
				listTitleEditText45dpObject.title="出生日期";
				// As in the blue list, a formatted birthday containing 9999 is shown as an empty
				// field.
				String detail=DataUtils.getDateTimeFormatShort(B_GetCustomerInfoRespnonse.CustomerBirthday);
				if(detail.contains("9999")){
					detail="";
		    	}
				listTitleEditText45dpObject.detail=detail;
			}else if(i==18){
				listTitleEditText45dpObject.title="户籍所在地";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.ResidencePlaceName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.ResidencePlace;
			}else if(i==19){
				listTitleEditText45dpObject.title="联系地址";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CustomerAddrDetail;
			}else if(i==20){
				listTitleEditText45dpObject.title="QQ";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.IMAccount;
			}else if(i==21){
				listTitleEditText45dpObject.title="微信号";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.WeixinNumber;
			}else if(i==23){
				listTitleEditText45dpObject.title="是否为本公司业主";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.PrecinctProprietorName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.PrecinctProprietor;
			}else if(i==24){
				listTitleEditText45dpObject.title="常住类型";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.PredictLiveWayName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.PredictLiveWay;
			}else if(i==25){
				listTitleEditText45dpObject.title="从事行业";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.VocationName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.VocationID;
			}else if(i==26){
				listTitleEditText45dpObject.title="购房需求";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.BuyHouseRequireName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.BuyHouseRequire;
			}else if(i==27){
				listTitleEditText45dpObject.title="意向物业类型";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.PropertyTypeName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.PropertyType;
			}else if(i==28){
				listTitleEditText45dpObject.title="希望的户型规格";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.RoomExpandName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.RoomExpand;
			}else if(i==29){
				listTitleEditText45dpObject.title="室";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.RoomCount;
			}else if(i==30){
				listTitleEditText45dpObject.title="厅";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.HallCount;
			}else if(i==31){
				listTitleEditText45dpObject.title="书房";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.BookRoomCount;
			}else if(i==32){
				listTitleEditText45dpObject.title="工人房";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.WorkerRoomCount;
			}else if(i==33){
				listTitleEditText45dpObject.title="客厅位置";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.HallPositionName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.HallPosition;
			}else if(i==35){
				listTitleEditText45dpObject.title="首选";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.FirstPatternName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.FirstPattern;
			}else if(i==36){
				listTitleEditText45dpObject.title="次选";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.SecondPatternName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.SeconedPattern;
			}else if(i==37){
				listTitleEditText45dpObject.title="备选";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.ThirdPatternName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.ThirdPattern;
			}else if(i==38){
				listTitleEditText45dpObject.title="预期单价";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CanAcceptUnitPriceName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CanAcceptUnitPrice;
			}else if(i==39){
				listTitleEditText45dpObject.title="预期总价";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CanAcceptPriceName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CanAcceptPrice;
			}else if(i==40){
				listTitleEditText45dpObject.title="付款方式";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.PayMoneyWayName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.PayMoneyWay;
			}else if(i==41){
				listTitleEditText45dpObject.title="关注要素";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.AttentionPointsName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.AttentionPoints;
			}else if(i==43){
				listTitleEditText45dpObject.title="目前家庭持有的住宅数量";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CurrHaveHouseCountName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CurrHaveHouseCount;
			}else if(i==44){
				listTitleEditText45dpObject.title="目前家庭住宅已按揭数量";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CurrMortgageHouseCountName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CurrMortgageHouseCount;
			}else if(i==46){
				listTitleEditText45dpObject.title="意向组团";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.InterestGroupName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.InterestGroup;
			}else if(i==47){
				// Positions 47 to 49 are retitled on every fill, from 首选房号, 次选房号 and 备选房号 to
				// 意向房号1, 意向房号2 and 意向房号3.
				listTitleEditText45dpObject.title="意向房号1";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.InterestHouseName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.InterestHouse;
			}else if(i==48){
				listTitleEditText45dpObject.title="意向房号2";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.InterestHouseName2;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.InterestHouse2;
			}else if(i==49){
				listTitleEditText45dpObject.title="意向房号3";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.InterestHouseName3;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.InterestHouse3;
			}else if(i==50){
				listTitleEditText45dpObject.title="楼层需求";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.FloorRequireName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.FloorRequire;
			}else if(i==51){
				listTitleEditText45dpObject.title="目前居住的物业类型";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CurrPropertyTypeName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CurrPropertyType;
			}else if(i==52){
				listTitleEditText45dpObject.title="目前居住的面积";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.OwnHouseAreaName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.OwnHouseArea;
			}else if(i==53){
				listTitleEditText45dpObject.title="目前居住的物业结构";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CurrPropertyPatternName;
				
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CurrPropertyPattern;
			}else if(i==54){
				listTitleEditText45dpObject.title="目前居住/办公的房子属性";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CurrHouseKindName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CurrHouseKind;
			}else if(i==56){
				listTitleEditText45dpObject.title="工作日联系时间";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.DaysContactTimeName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.DaysContactTime;
			}else if(i==57){
				listTitleEditText45dpObject.title="工作日联系方式";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.DaysContactWayName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.DaysContactWay;
			}else if(i==58){
				listTitleEditText45dpObject.title="周末联系时间";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.WeekendContactTimeName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.WeekendContactTime;
			}else if(i==59){
				listTitleEditText45dpObject.title="周末联系方式";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.WeekendContactWayName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.WeekendContactWay;
			}else if(i==60){
				listTitleEditText45dpObject.title="车架品牌";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CarTypeName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CarType;
			}else if(i==61){
				listTitleEditText45dpObject.title="庭院面积需求";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.YardAreaName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.YardArea;
			}else if(i==62){
				listTitleEditText45dpObject.title="希望庭院具备的功能";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.YardFuctionName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.YardFuction;
			}else if(i==64){
				listTitleEditText45dpObject.title="是否为远山会会员";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.IsMember==1?"是":"否";
				listTitleEditText45dpObject.detailId=""+B_GetCustomerInfoRespnonse.IsMember;
			}else if(i==65){
				listTitleEditText45dpObject.title="本地购房次数";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.BuyHouseTimes;
			}else if(i==66){
				listTitleEditText45dpObject.title="购买车位";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CarportCountName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.CarportCount;
			}else if(i==67){
				listTitleEditText45dpObject.title="希望提供的生活配套";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.LifeSupportingName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.LifeSupporting;
			}else if(i==68){
				listTitleEditText45dpObject.title="希望提供的生活服务";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.LifeServeName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.LifeServe;
			}else if(i==69){
				listTitleEditText45dpObject.title="家庭年收入";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.FamilyYearIncomeName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.FamilyYearIncome;
			}else if(i==70){
				listTitleEditText45dpObject.title="兴趣爱好";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.InterestName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.Interest;
			}else if(i==71){
				listTitleEditText45dpObject.title="乐于参加的活动类型";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.InterestPartyTypeName;
				listTitleEditText45dpObject.detailId=B_GetCustomerInfoRespnonse.InterestPartyType;
			}else if(i==73){
				listTitleEditText45dpObject.title="意见和建议";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.CustomerSuggest;
			}else if(i==75){
				listTitleEditText45dpObject.title="备注";
				listTitleEditText45dpObject.detail=B_GetCustomerInfoRespnonse.Remark;
			}
			
			// The adapter is notified inside the loop, once after each of the 76 rows.
			moreTypeAdapter.notifyDataSetChanged();
		}
}
    /**
     * Builds the 10-row referral layout: six base rows, then referrer name, phone, unit and kind
     * at indices 6 to 9. It binds a new adapter to the same list object, and onHttpSuccess fills
     * indices 0 to 9 right after.
     */
    void initFirstType(){
    	firstTypeListItems.clear();
    	for(int i=0;i<10;i++){
    		ListTitleDetail45dpObject listTitleDetail45dpObject = new ListTitleDetail45dpObject();
    		listTitleDetail45dpObject.thisPosition=i;
    		if(i==0){
    			listTitleDetail45dpObject.title="项目名称";
    			listTitleDetail45dpObject.detail="";
    		}else if(i==1){
    			listTitleDetail45dpObject.title="经纪人";
    			listTitleDetail45dpObject.detail="";
    		}else if(i==2){
    			listTitleDetail45dpObject.title="首次接触方式";
    			listTitleDetail45dpObject.detail="";
    		}else if(i==3){
    			listTitleDetail45dpObject.title="首次接触时间";
    			listTitleDetail45dpObject.detail="";
    		}else if(i==4){
    			listTitleDetail45dpObject.title="客户性质";
    			listTitleDetail45dpObject.detail="";
    		}else if(i==5){
    			listTitleDetail45dpObject.title="获知途径";
    			listTitleDetail45dpObject.detail="";
    		}else if(i==6){
    			listTitleDetail45dpObject.title="推荐人姓名";
    			listTitleDetail45dpObject.detail="";
    		}else if(i==7){
    			listTitleDetail45dpObject.title="推荐人电话";
    			listTitleDetail45dpObject.detail="";
    		}else if(i==8){
    			listTitleDetail45dpObject.title="推荐人单位";
    			listTitleDetail45dpObject.detail="";
    		}else if(i==9){
    			listTitleDetail45dpObject.title="推荐人类型";
    			listTitleDetail45dpObject.detail="";
    		}
    		firstTypeListItems.add(listTitleDetail45dpObject);
    	}
    	
    	firstTypeAdatper = new ListTitleDetail45dpAdapter(this, firstTypeListItems, mDefaultLoadImageOptions);
    	firstTypeAdatper.arrowNeedShow = false;
    	firstTypeAdatper.isEnableClick = false;
    	crm_info_modify_list_normal.setAdapter(firstTypeAdatper);
    	firstTypeAdatper.notifyDataSetChanged();
    }
    /**
     * Rebuilds the non-referral layout with the same isPackageBlue test as initView: 7 rows with
     * the second mobile at index 2 for blue builds, 6 rows otherwise. Because the list is cleared
     * first, it is rebuilt on every call.
     */
    void initFirstType2(){
    	firstTypeListItems.clear();
    	if(firstTypeListItems.size()==0){
        	
        	if(GlobalApplication.getInstance().isPackageBlue()){
        	
        	for(int i=0;i<7;i++){
        		ListTitleDetail45dpObject listTitleDetail45dpObject = new ListTitleDetail45dpObject();
        		listTitleDetail45dpObject.thisPosition=i;
        		if(i==0){
        			listTitleDetail45dpObject.title="项目名称";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==1){
        			listTitleDetail45dpObject.title="经纪人";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==2){
        			listTitleDetail45dpObject.title="手机号码2";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==3){
        			listTitleDetail45dpObject.title="首次接触方式";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==4){
        			listTitleDetail45dpObject.title="首次接触时间";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==5){
        			listTitleDetail45dpObject.title="客户性质";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==6){
        			listTitleDetail45dpObject.title="获知途径";
            		listTitleDetail45dpObject.detail="";
        		}
            	firstTypeListItems.add(listTitleDetail45dpObject);
        	}
        }else{
        	for(int i=0;i<6;i++){
        		ListTitleDetail45dpObject listTitleDetail45dpObject = new ListTitleDetail45dpObject();
        		listTitleDetail45dpObject.thisPosition=i;
        		if(i==0){
        			listTitleDetail45dpObject.title="项目名称";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==1){
        			listTitleDetail45dpObject.title="经纪人";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==2){
        			listTitleDetail45dpObject.title="首次接触方式";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==3){
        			listTitleDetail45dpObject.title="首次接触时间";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==4){
        			listTitleDetail45dpObject.title="客户性质";
            		listTitleDetail45dpObject.detail="";
        		}else if(i==5){
        			listTitleDetail45dpObject.title="获知途径";
            		listTitleDetail45dpObject.detail="";
        		}
            	firstTypeListItems.add(listTitleDetail45dpObject);
        	}
        }
    	}
    	
    	// A new adapter with the same read-only settings replaces the one bound by initView or
    	// initFirstType, so the list view shows the rebuilt rows.
    	firstTypeAdatper = new ListTitleDetail45dpAdapter(this, firstTypeListItems, mDefaultLoadImageOptions);
    	firstTypeAdatper.arrowNeedShow = false;
    	firstTypeAdatper.isEnableClick = false;
    	crm_info_modify_list_normal.setAdapter(firstTypeAdatper);
    	firstTypeAdatper.notifyDataSetChanged();
    }
}
