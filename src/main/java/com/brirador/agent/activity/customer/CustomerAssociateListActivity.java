/*
 * Lists the customers associated with one clue, whose ID arrives in the intent as "ClueID" and
 * defaults to 0. Every onResume reloads the list, so coming back from
 * CustomerAddAssociateActivity, which the title bar's right button opens with the same ClueID,
 * shows new entries; pull-down refresh reloads without the loading message. Replies reach
 * onHttpSuccess, which refills listItems, the list the adapter displays, and updates the count
 * label.
 */
package com.brirador.agent.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTypePersonAdapter;
import com.brirador.agent.data.bean.customer.B_CustomerAssociate;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class CustomerAssociateListActivity extends BaseActivity {

	private static final String TAG = "CrmAssociateListActy";
	
	private FullSizeListView customer_associate_list_content_list;
	private TextView customer_associate_list_content_tip_count;
	
	private ListTypePersonAdapter listContentAdapter;
    private List<ListTypePersonObject> listItems; //信息
    /**
     * Filled from the reply's RecordCount and shown in the count label, rather than the number of
     * rows.
     */
    private Integer maxRecodeCount = 0; //最大记录数
    
    private int ClueID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_customer_associate);
		initView();
		initData();
	}

	private void initView() {
		// Created before the adapter, which is given this same list, so clearing and refilling it
		// followed by notifyDataSetChanged updates the view.
		listItems = new ArrayList<ListTypePersonObject>();
		
		mTitleBar = (HomeTitleBar)findViewById(R.id.customer_associate_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("关联客户列表");
		mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
		
		mRefreshLayout = (PullToRefreshScrollView)findViewById(R.id.customer_associate_refresh_scrollview);
		mRefreshLayout.setOnRefreshListener(this);
		
		customer_associate_list_content_tip_count = (TextView)findViewById(R.id.customer_associate_list_content_tip_count);
		customer_associate_list_content_list = (FullSizeListView)findViewById(R.id.customer_associate_list_content_list);
		
		listContentAdapter = new ListTypePersonAdapter(this, listItems, mDefaultLoadImageOptions);
		listContentAdapter.iconComeFromNative = true;
		listContentAdapter.iconNeedShow = true;
		listContentAdapter.titleIconNeedShow = false;
		listContentAdapter.titleIconFromNative = true;
		listContentAdapter.clickListenerType = 3;
		customer_associate_list_content_list.setAdapter(listContentAdapter);
		listContentAdapter.notifyDataSetChanged();
	}
	
	private void initData() {
		Intent intent = getIntent();
		// Read in onCreate, which runs before onResume, so the first request already uses the
		// passed ClueID.
		ClueID = intent.getIntExtra("ClueID", 0);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
            	Intent intent = new Intent();
            	intent.setClass(CustomerAssociateListActivity.this, CustomerAddAssociateActivity.class);
            	intent.putExtra("ClueID", ClueID);
                startActivity(intent);
            }
        });
        // Reloads on every resume, including the first one after onCreate.
        runRunnable(true);
	}
	
	//获取关联客户数据
    private void runRunnable(boolean needShowLoading) {
    	// Pull-down refresh calls this with false so the pull indicator is shown instead of the
    	// loading message.
    	if (needShowLoading) {
    		showLoadingMessage();
    	}
        BaseRequestBean rb = new BaseRequestBean();
        B_CustomerAssociate t = new B_CustomerAssociate();
        rb.t = t;
        rb.Data = t.getCrmAssociateReqData(ClueID + "");
        mHttpTask.doRequest(rb);
    }
	
	@Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    	super.onPullDownToRefresh(refreshView);
    	runRunnable(false);
    }
    
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String url) {
        super.onHttpSuccess(responseData, url);
        Log.d(TAG, "responseData="+responseData);

        // An empty reply clears the rows and sets the count to "0" so stale entries from an
        // earlier load do not remain.
        if(responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")){
        	listItems.clear();
        	customer_associate_list_content_tip_count.setText("0");
        	listContentAdapter.notifyDataSetChanged();
        	return;
        }

        // Only a reply whose url is exactly "12051" refills the list.
        if(url.equals("12051")){
        	//关联客户列表
        	maxRecodeCount = responseData.RecordCount;
            List records = responseData.records;
        	// Rows are replaced, not appended, so a refresh never duplicates customers.
        	listItems.clear();
            for (int i = 0; i < records.size(); i++) {
            	ListTypePersonObject item = new ListTypePersonObject();
            	
            	// thisPosition holds the customer's ID, not the row index.
            	item.thisPosition = ((B_CustomerAssociate)records.get(i)).CustomerID;
            	item.icon = R.mipmap.customer_icon_phone;
            	item.title = ((B_CustomerAssociate)records.get(i)).CustomerName;
            	item.titleIcon = R.mipmap.customer_icon_list_modify;
            	item.titleRight = "";
            	// A missing mobile number is shown as an empty string.
            	item.detailLeft = ((B_CustomerAssociate)records.get(i)).CustomerMobile == null ? "" : ((B_CustomerAssociate)records.get(i)).CustomerMobile;
            	item.detailRight = ((B_CustomerAssociate)records.get(i)).Relation;
            	
            	listItems.add(item);
            }
            customer_associate_list_content_tip_count.setText(maxRecodeCount + "");
        	listContentAdapter.notifyDataSetChanged();
        }
    }
	
}
