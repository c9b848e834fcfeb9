/*
 * Lists the user's pending process tasks in a pull-to-refresh list and opens a chosen task as a
 * web form. onCreate builds the views, then sends the first request through the inherited HTTP
 * task. Replies arrive in onHttpSuccess or onHttpFailure, which fill two parallel lists: the raw
 * B_RemindDo records and the display rows the adapter shows. Pulling down reloads, while pulling
 * up sets loadMoreFlag so the next reply is appended instead of replacing. A row click reads the
 * raw record at the same position, so both lists must keep the same length and order.
 */
package com.brirador.agent.activity.remind;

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
import com.brirador.agent.data.bean.remind.B_RemindDo;
import com.brirador.agent.domain.ListIconTitleDetailObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class RemindDoActivity extends BaseActivity{
    private static final String TAG = "RemindDoActivity";
    private FullSizeListView remind_do_list;
    private TextView empty_message;
    private ListIconTitleDetailAdapter listContentAdapter;
    /**
     * Display rows handed to the adapter; each index matches the record at the same index in
     * tempRemindDoList.
     */
    private List<ListIconTitleDetailObject> listItems;
    /**
     * Raw records from the server, kept so a row click can read TaskID, StepID and ProcessName.
     */
    private List<B_RemindDo> tempRemindDoList;
    /**
     * Set only by a pull-up that still has records to fetch, and tells the reply handlers to
     * append rather than replace. Every reply path resets it to false.
     */
    private boolean loadMoreFlag=false;
    /**
     * Total record count from the last successful reply. It starts at 0, so a pull-up before any
     * data arrives is treated as having nothing more.
     */
    private Integer maxRecodeCount=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_remind_do);
		
		// initView must run first because it creates the lists and the adapter that the reply
		// handlers use.
		initView();
		initData();
	}
	
	private void initView() {
        listItems = new ArrayList<ListIconTitleDetailObject>();
        tempRemindDoList = new ArrayList<>();

	    mTitleBar = (HomeTitleBar) findViewById(R.id.remind_do_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
	    mTitleBar.setCenterTitle("待办流程");

        empty_message=(TextView)findViewById(R.id.empty_message);
        remind_do_list=(FullSizeListView)findViewById(R.id.remind_do_content_list);
        mRefreshLayout=(PullToRefreshScrollView)findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        // The activity itself, through BaseActivity, receives the pull events, which are handled
        // in onPullDownToRefresh and onPullUpToRefresh below.
        mRefreshLayout.setOnRefreshListener(this);
        listContentAdapter=new ListIconTitleDetailAdapter(this, listItems,mDefaultLoadImageOptions);
        listContentAdapter.iconComeFromNative= true;
        listContentAdapter.arrowNeedShow=true;
        listContentAdapter.iconTextViewShow=true;
        remind_do_list.setAdapter(listContentAdapter);
	}
    private void initData(){
        runRunnable(true);
    }
    /**
     * Builds and sends the pending-task request; the result comes back later in onHttpSuccess or
     * onHttpFailure. Only the first load passes true to show the loading message, while pull
     * gestures pass false.
     */
    private void runRunnable(boolean isNeedAddHttpEntity){
        if(isNeedAddHttpEntity) {
            showLoadingMessage();
        }
        int pageIndex=0;
        if(loadMoreFlag){
            pageIndex = listItems.size()/ LocalStoreSingleton.Fetch_PageSize;
        }
        BaseRequestBean requestBean=new BaseRequestBean();
        B_RemindDo b_remindRead=new B_RemindDo();
        requestBean.t=b_remindRead;
        requestBean.Data=b_remindRead.getReqData();
        mHttpTask.doRequest(requestBean);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume; each call replaces the previous listener.
        remind_do_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {

                // Ignores clicks while the raw and display lists differ in length, because the
                // position would not map to the matching record.
                if(tempRemindDoList.size()!=listItems.size()){
                    return;
                }
                String weburl="";
                String[] split = LocalStoreSingleton.Server_ROOT.split("/");
                weburl=split[0]+"//"+split[2]+"/BPMSite/Forms/Process.aspx?reurl=app.bpmFlow.exit&tid="+tempRemindDoList.get(postion).TaskID+"&pid="+tempRemindDoList.get(postion).StepID+"&session="+LocalStoreSingleton.getInstance().getUserToken();
                Log.d(TAG,"remind_do_list click tid="+tempRemindDoList.get(postion).TaskID);

                Intent intent=new Intent();
                intent.setClass(RemindDoActivity.this,WebViewActivity.class);
                intent.putExtra("ProcessName",tempRemindDoList.get(postion).ProcessName);
                intent.putExtra("url",weburl);
                startActivity(intent);
                return;

            }
        });
    }
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Nothing is left when the shown rows reach the server total, for example 20 rows with
        // RecordCount 20. No request is sent in that case, so the refresh is ended here.
        if(listItems.size()>= maxRecodeCount){
            toastShow("已经没有更多了",Toast.LENGTH_SHORT);
            listContentAdapter.notifyDataSetChanged();
            mRefreshLayout.onRefreshComplete();
        }else {
            loadMoreFlag=true;
            runRunnable(false);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);

        // Reloads the list; with loadMoreFlag false, the reply replaces both lists.
        runRunnable(false);
    }
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestTaskName) {
        super.onHttpSuccess(responseData, requestTaskName);

        Log.d(TAG,"responseData="+responseData);
        // During load-more, an empty-data reply only ends paging and keeps the current rows.
        // Otherwise the rows are emptied and the empty message is shown.
        if(responseData.NWRespCode.equals("-1")&&responseData.NWErrMsg.equals("数据为空")){
            if(loadMoreFlag){
                loadMoreFlag=false;
                return;
            }
            listItems.clear();
            maxRecodeCount=0;
            empty_message.setVisibility(View.VISIBLE);
            listContentAdapter.notifyDataSetChanged();
            return;
        }

        // Only the pending-task reply (task 12006) rebuilds the list.
        if(requestTaskName.equals("12006")){

            List records=responseData.records;
            maxRecodeCount= responseData.RecordCount;
            // Load-more appends; otherwise listItems is cleared here and refilled by the loop
            // below, which keeps both lists aligned.
            if(loadMoreFlag){
                loadMoreFlag=false;
                tempRemindDoList.addAll(records);
            }else {
                listItems.clear();
                tempRemindDoList.clear();
                tempRemindDoList.addAll(records);
            }
            // Each record becomes one row, with the process name as title, the description in the
            // centre and the receive time on the right.
            for(int i=0;i<records.size();i++){
                ListIconTitleDetailObject object=new ListIconTitleDetailObject();
                object.title=((B_RemindDo)records.get(i)).ProcessName;
                object.detailCenter=((B_RemindDo)records.get(i)).Description;
                object.titleRight=((B_RemindDo)records.get(i)).ReceiveAt;
                listItems.add(object);
            }

            listContentAdapter.notifyDataSetChanged();

            // Shows the empty message instead of the list when no rows remain.
            if(listItems.size()==0){
                empty_message.setVisibility(View.VISIBLE);
                remind_do_list.setVisibility(View.GONE);
            }else {
                empty_message.setVisibility(View.GONE);
                remind_do_list.setVisibility(View.VISIBLE);
            }

            return;
        }

    }
    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestTaskName) {
        super.onHttpFailure(responseData, requestTaskName);

        // Clears the load-more state so the next reply is not treated as an appended page; the
        // current rows stay.
        if(loadMoreFlag){
            loadMoreFlag=false;
        }

        if(listItems.size()==0){
            empty_message.setVisibility(View.VISIBLE);
            remind_do_list.setVisibility(View.GONE);
        }else {
            empty_message.setVisibility(View.GONE);
            remind_do_list.setVisibility(View.VISIBLE);
        }

    }
}
