/*
 * Shows one payment record, identified by the "ID" launch extra, as a fixed list of ten
 * label-and-value rows plus a review button in the title bar. Every onResume, and every pull-down
 * refresh, requests the record. onHttpFinish builds the ten rows once through
 * CreateListItemForEditView into the detail container. A "12093" reply fills each row's value and
 * shows the review button only when IsCanCheck is 1. The review button opens
 * SaleCheckDetailActivity with the loaded record. moreTypeListItems and moreTypeViewGroup are
 * parallel lists indexed by row position, and the response handler relies on both holding all ten
 * rows.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.saleAndControl.BSalePaymentDetail;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.CreateListItemForEditView;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 回款详情
 */
public class SalePaymentDetailActivity extends BaseActivity 
implements com.brirador.agent.views.basic_views.CreateListItemForEditView.CreatListItemViewForEditListener{
	
	private static final String TAG = "ContractDetailActivity";

	private TextView sale_payment_detail_name;
	private LinearLayout sale_payment_detail_list_more_detail;
	
	/**
	 * Row views in the same order as moreTypeListItems: index i in one list matches index i in the
	 * other.
	 */
	private  List<View> moreTypeViewGroup;
	private List<ListTitleEditText45dpObject> moreTypeListItems;
	private CreateListItemForEditView moreTypeCreateTools;
	
	private BSalePaymentDetail paymentDetail;
	/**
	 * Kept as text because that is what getReqData receives here; it stays "0" when the launch
	 * intent has no "ID" extra.
	 */
	private String ID = "0";
	private String HouseName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.a_sale_payment_detail);
		
		// The activity passes itself as the row listener, so row taps arrive in onItemClick.
		moreTypeCreateTools = new CreateListItemForEditView(this, this);
		
		initView();
		initData();
	}
	

	private void initView(){
		moreTypeViewGroup = new ArrayList<View>();
		moreTypeListItems = new ArrayList<ListTitleEditText45dpObject>();
		
		mTitleBar = (HomeTitleBar) findViewById(R.id.sale_payment_detail_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setRightBtnTextXZ("复核");
		mTitleBar.setCenterTitle("回款详情");
		sale_payment_detail_name = (TextView) findViewById(R.id.sale_payment_detail_name);
		//列表项：更多类型
		sale_payment_detail_list_more_detail = (LinearLayout) findViewById(R.id.sale_payment_detail_list_more_detail);

		mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
		//设置下拉刷新监听器
		mRefreshLayout.setOnRefreshListener(this);	
	}

	
	private void initData(){
		
        Intent intent = getIntent();
        // The int extra is turned into text, so 37 becomes "37".
        if(intent.hasExtra("ID")){
        	ID =  intent.getIntExtra("ID", 0)+"";
        }
        if(intent.hasExtra("HouseName")){
        	HouseName = intent.getStringExtra("HouseName");
        	// This name is replaced by HouseName from the "12093" reply.
        	sale_payment_detail_name.setText(HouseName);
        }else{
        	sale_payment_detail_name.setText("");
        }
	}
	
	/**
	 * Sends the payment-detail request for ID; the reply is handled under action "12093". It is
	 * called with a loading message on every onResume, and without one on pull-down refresh.
	 */
	private void runRunnable(boolean isShowLoading){
		if(isShowLoading){
			showLoadingMessage();
		}
		
		BaseRequestBean request = new BaseRequestBean();

		BSalePaymentDetail t = new BSalePaymentDetail();
		request.t = t;

		request.Data = t.getReqData(ID);

		mHttpTask.doRequest(request);
	}
	
	/**
	 * 动态创建更多列表项
	 */
	private void initMoreView(){
		// The size check means rows are built only on the first call; later calls leave the
		// existing rows for onHttpSuccess to update.
		if(moreTypeListItems.size() == 0){
			for(int i =0;i<10;i++){
				ListTitleEditText45dpObject object = new ListTitleEditText45dpObject();
				
				object.thisPosition = i;
				object.title = "";
				object.detail = "";
				object.detailId = "";
				object.isSelcted = false;
				object.isShowArrow = false;
				// TYPE_NULL makes the rows display-only.
				object.editInputType = InputType.TYPE_NULL;
				//itemType 1 编辑  8是小标题 9详情
				object.itemType = 1;
				object.ParamTypeID = "0";
				// -1 is the default divider setting; rows 2 and 9 override it with 0.
				object.isSplitLeftMargin = -1;
				switch(i){
				case 0:
					object.title = "款项类型";
					object.itemType = 9;
					break;
				case 1:
					object.title = "业务标志";
					object.itemType = 9;
					break;
				case 2:
					object.title = "本次回款金额";
					object.itemType = 9;
					object.isSplitLeftMargin = 0;
					break;
				case 3:
					// Row 3 gets no title here and has no case in the response switch, so its
					// value text is set to the empty string on every reply.
					object.itemType = 7;
					break;
				case 4:
					object.title = "票据号码";
					object.itemType = 9;
					break;
				case 5:
					object.title = "结算日期";
					object.itemType = 9;
					break;
				case 6:
					object.title = "结算人员";
					object.itemType = 9;
					break;
				case 7:
					object.title = "复核状态";
					object.itemType = 9;
					break;
				case 8:
					object.title = "经纪人";
					object.itemType = 9;
					break;
				case 9:
					object.title = "备注";
					// The remark row is the only one of type 10.
					object.itemType = 10;
					object.isSplitLeftMargin = 0;
					break;
				}
				
				moreTypeListItems.add(object);

				View temp = moreTypeCreateTools.createItemView(moreTypeViewGroup, object, true, i);
				
				// Only row 2, the payment amount, gets the tip colour on its value text; the value
				// is still empty here and is filled by the response.
				if(i == 2){
	            	TextView title_tv = (TextView)temp.findViewById(R.id.list_item_detail_text);
	            	title_tv.setText(object.detail);
	            	title_tv.setTextColor(getResources().getColor(R.color.text_common_some_tip_im_color));
				}
				
				moreTypeViewGroup.add(temp);
				sale_payment_detail_list_more_detail.addView(temp);
			}
			
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The request runs on every resume, so returning from the review screen reloads the
		// record.
		runRunnable(true);
		//右边的复核按钮
		mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
			@Override
			public void onAction() {					
				Intent intent = new Intent();
                intent.setClass(SalePaymentDetailActivity.this, SaleCheckDetailActivity.class);
				
                intent.putExtra("paymentDetail", paymentDetail);
                // PrecinctID is sent as text, in addition to the whole record.
                intent.putExtra("PrecinctID", paymentDetail.PrecinctID+ "");
                
                startActivity(intent);
			}
		});
	
	}
	
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        //上拉刷新，下拉加载 时，需要加上
        runRunnable(false);
    }


    /**
     * Row taps do nothing on this screen.
     */
    @Override
    public void onItemClick(int position, int clickType) {
    	
    }
	
    /**
     * 请求结束后回调，首次时创建列表项
     */
    @Override
    public void onHttpFinish() {
    	// The rows are created before the base class's finish handling runs; because of the size
    	// check in initMoreView, only the first finish creates them.
    	initMoreView();
    	super.onHttpFinish();
    }
	
    @Override
    public void onHttpSuccess(BaseResponseData httpResponseData, String action) {
    	super.onHttpSuccess(httpResponseData, action);
    	Log.d(TAG, "responseData="+httpResponseData);  
    	if (action.equals("12093")) { //回款详情
    		paymentDetail = (BSalePaymentDetail) httpResponseData.record;
    		//是否可复核  1:显示复核按钮
    		if (paymentDetail.IsCanCheck == 1) {
    			mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
    		}else {
				mTitleBar.setRightBtnVisibleXZ(View.GONE);
			}
    		// Replaces the name taken from the launch extra.
    		sale_payment_detail_name.setText(paymentDetail.HouseName);
      	
    		
			// The row objects and views are fetched by the same index, so this needs all ten rows
			// from initMoreView to exist. Row 3 has no case and keeps its empty value.
			for(int i =0;i<10;i++){
				ListTitleEditText45dpObject object = moreTypeListItems.get(i);
  				switch(i){
				case 0:
					object.title = "款项类型";
					object.detail = paymentDetail.ChargeTypeName ;
					break;
				case 1:
					object.title = "业务标志";
					object.detail = paymentDetail.SubjectName ;
					break;
				case 2:
					object.title = "本次回款金额";
					// The amount is shown with a 元 suffix; for example, 5000 becomes "5000元".
					object.detail = paymentDetail.ChargePaid + "元";
					break;
				case 4:
					object.title = "票据号码";
					object.detail = paymentDetail.BillNum ;
					break;
				case 5:
					object.title = "结算日期";
					object.detail = paymentDetail.RealDoDate ;
					break;
				case 6:
					object.title = "结算人员";
					object.detail = paymentDetail.DealUserName ;
					break;
				case 7:
					object.title = "复核状态";
					object.detail = paymentDetail.IsCheckName;
					break;
				case 8:
					object.title = "经纪人";
					object.detail = paymentDetail.BusinessUserName ;
					break;
				case 9:
					object.title = "备注";
					object.detail = paymentDetail.Remark ;
					break;
				}
				View temp = moreTypeViewGroup.get(i);
	            TextView title_tv = (TextView)temp.findViewById(R.id.list_item_detail_text);
	            // Only the value text of the existing view is updated; titles set in the switch
	            // are not written back to the views.
	            title_tv.setText(object.detail);
	    	}
    	}
    }
}
