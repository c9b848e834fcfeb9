/*
 * Shows the user's work reminders in a pull-to-refresh list, filtered by read state, and opens the
 * customer follow-up screen for a chosen reminder. Each request carries the push client ID, a page
 * offset, the page size and the read filter IsReadId, and onHttpSuccess turns the replies into
 * rows. The title bar's centre arrow opens CornersMenuDialog with a three-entry filter menu, and
 * its result in onActivityResult changes IsReadId and reloads. Clicking a row starts the follow-up
 * screen and sends a separate mark-as-read request.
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
import com.brirador.agent.activity.customer.CustomerCrmFollowUpActivity;
import com.brirador.agent.adapter.ListIconTitleDetailAdapter;
import com.brirador.agent.data.bean.remind.B_RemindWorkRemind;
import com.brirador.agent.data.bean.remind.B_RemindWorkRemindIsRead;
import com.brirador.agent.domain.ListIconTitleDetailObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;

import java.util.ArrayList;
import java.util.List;

public class RemindWorkRemindActivity extends BaseActivity{
    private static final String TAG = "WorkRemindActivity";
    private FullSizeListView remind_work_remind_list;
    private TextView empty_message;
    private ListIconTitleDetailAdapter listContentAdapter;
    private List<ListIconTitleDetailObject> listItems;
    /**
     * Raw reminder records, kept parallel to listItems; a row click reads BusinessID and PushMsgID
     * from the record at the same position.
     */
    private List<B_RemindWorkRemind> tempRemindWorkRemindList;
    /**
     * Filter menu entries, built on first open and kept so their selection marks persist between
     * openings.
     */
    private List<CornersMenuObejct> menuListItems;
    private boolean loadMoreFlag=false;
    /**
     * Server total from the last list reply; 0 until one arrives.
     */
    private Integer maxRecodeCount=0;
    /**
     * Read-state filter sent with every request, matching a menu titleId: -1 all, 0 unread, 1
     * read. Because it starts at 0, the first load asks for unread reminders, and the unread entry
     * is marked when the menu is built.
     */
    private int IsReadId=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_remind_work_remind);
		
		initView();
		initData();
	}
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);

        runRunnable(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);

        // No request is sent when the shown rows already reach the server total. An early pull-up
        // also stops here, because maxRecodeCount is still 0.
        if(listItems.size()>= maxRecodeCount){
            toastShow("已经没有更多了",Toast.LENGTH_SHORT);
            listContentAdapter.notifyDataSetChanged();
            mRefreshLayout.onRefreshComplete();
        }else {
            loadMoreFlag=true;
            runRunnable(false);
        }
    }
    private void initView() {
        listItems = new ArrayList<ListIconTitleDetailObject>();
        tempRemindWorkRemindList = new ArrayList<>();

        empty_message=(TextView)findViewById(R.id.empty_message);
		mTitleBar = (HomeTitleBar) findViewById(R.id.remind_work_remind_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterArrowBtnVisible(View.VISIBLE);
		mTitleBar.setCenterTitle("工作提醒");

        remind_work_remind_list=(FullSizeListView)findViewById(R.id.remind_work_remind_content_list);
        mRefreshLayout=(PullToRefreshScrollView)findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        mRefreshLayout.setOnRefreshListener(this);
        listContentAdapter=new ListIconTitleDetailAdapter(this, listItems,mDefaultLoadImageOptions);
        listContentAdapter.iconComeFromNative = true;
        listContentAdapter.arrowNeedShow = true;
        remind_work_remind_list.setAdapter(listContentAdapter);
        listContentAdapter.notifyDataSetChanged();
    }
    private void initData(){
        runRunnable(true);
    }
    /**
     * Sends the reminder list request, and the reply arrives later in onHttpSuccess or
     * onHttpFailure. The loading message appears only when the caller passes true, which happens
     * on the first load and on a filter change.
     */
    private void runRunnable(boolean isNeedAddHttpEntity){
        if(isNeedAddHttpEntity) {
            showLoadingMessage();
        }

            String pushClientID= LocalStoreSingleton.getInstance().getPushClientID();
            int fetchSize = LocalStoreSingleton.Fetch_PageSize;
            int isReadId = IsReadId;
            int offSet=0;
            int isMyTask=0;
            String userId="";
            // offSet is a page number, not a row count. With a page size of 20 and 40 rows loaded,
            // the next request asks for page 2; for a refresh or filter change it stays 0.
            if(loadMoreFlag){
                offSet = listItems.size()/LocalStoreSingleton.Fetch_PageSize;
            }

            BaseRequestBean requestBean=new BaseRequestBean();
            B_RemindWorkRemind b_remindRead=new B_RemindWorkRemind();
            requestBean.t=b_remindRead;
            requestBean.Data=b_remindRead.getReqData(pushClientID,offSet,fetchSize, isReadId,isMyTask,userId);
            mHttpTask.doRequest(requestBean);

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Registered on each resume; opens the filter menu from the title bar's centre area.
        mTitleBar.setCommonTopbarCenterLayListener(new HomeTitleBar.CommonTopbarCenterLayListener() {
            @Override
            public void onAction() {

                // The three entries are built only once, and later opens reuse the list whose
                // isSelect flags onActivityResult keeps current. The entry whose titleId equals
                // IsReadId starts selected.
                if(menuListItems==null||menuListItems.size()==0){

                    menuListItems=new ArrayList<>();

                    for(int i=0;i<3;i++){
                        CornersMenuObejct object=new CornersMenuObejct();
                        if(i==0){
                            object.title="全部";
                            object.titleId=-1;
                            object.isSelect=false;
                        }else if(i==1){
                            object.title="未读";
                            object.titleId=0;
                            object.isSelect=false;
                        }else if(i==2){
                            object.title="已读";
                            object.titleId=1;
                            object.isSelect=false;
                        }
                        if(IsReadId ==object.titleId){
                            object.isSelect=true;
                        }
                        menuListItems.add(object);
                    }

                }

                // Re-targets this activity's own launch Intent, so any extras it already holds go
                // to the dialog too. The menu itself is handed over through a static setter, not
                // through the Intent.
                Intent intent=getIntent();
                intent.setClass(RemindWorkRemindActivity.this, CornersMenuDialog.class);
                intent.putExtra("isShowSplitLine",false);
                intent.putExtra("trianglePosition",0);
                intent.putExtra("isClearRightSpace",false);
                intent.putExtra("exitAnim",R.anim.basic_push_top_out);
                CornersMenuDialog.setMenuListItems(menuListItems);
                // Request code 1000 is the one onActivityResult matches to apply the chosen
                // filter.
                startActivityForResult(intent,1000);
            }
        });
        remind_work_remind_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {

                // Ignores clicks while the raw and display lists differ in length, since the
                // position would not match a record.
                if(tempRemindWorkRemindList.size()!=listItems.size()){
                   return;
                }
                Intent intent=new Intent();
                intent.putExtra("ClueID",tempRemindWorkRemindList.get(postion).BusinessID);
                intent.setClass(RemindWorkRemindActivity.this,CustomerCrmFollowUpActivity.class);
                startActivity(intent);


                // After opening the follow-up screen, tells the server this reminder was read,
                // keyed by its PushMsgID; the rows on screen are not changed here.
                BaseRequestBean requestBean=new BaseRequestBean();
                B_RemindWorkRemindIsRead b_remindStepIsRead=new B_RemindWorkRemindIsRead();
                requestBean.t=b_remindStepIsRead;
                requestBean.Data=b_remindStepIsRead.getReqData(tempRemindWorkRemindList.get(postion).PushMsgID);
                mHttpTask.doRequest(requestBean);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,"业务范围-选择业务范围-点击后回调-onActivityResult resultCode="+resultCode);
        // A cancelled dialog keeps the current filter.
        if(resultCode == RESULT_CANCELED){
            return;
        }

        if(requestCode == 1000){
            // clickPostion indexes menuListItems, and the chosen entry's titleId becomes the new
            // filter; for example, position 2 gives IsReadId 1 (read).
            int clickPostion=data.getIntExtra("clickPostion",-1);
            Log.d(TAG,"业务范围-选择业务范围-点击后回调-clickPostion="+clickPostion);
            IsReadId=menuListItems.get(clickPostion).getTitleId();
            for (int i=0;i<menuListItems.size();i++){
                menuListItems.get(i).isSelect=false;
            }
            // Only the chosen entry stays marked, so the next menu open shows it as selected.
            menuListItems.get(clickPostion).isSelect=true;
            // Sends the reload, then empties the visible rows until the reply refills them. With
            // loadMoreFlag false, that reply replaces both lists.
            runRunnable(true);
            listItems.clear();
            listContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestTaskName) {
        super.onHttpSuccess(responseData, requestTaskName);

        Log.d(TAG,"responseData="+responseData);
        // Applies to every reply, whatever its task name. During load-more it only ends paging;
        // otherwise it clears the rows and shows the empty message.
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

        // Task 12022 carries the reminder list, and its RecordCount becomes the total that
        // onPullUpToRefresh checks.
        if(requestTaskName.equals("12022")){

            List records=responseData.records;
            maxRecodeCount= responseData.RecordCount;
            // Load-more appends the new records; otherwise both lists are cleared and refilled so
            // their positions stay aligned.
            if(loadMoreFlag){
                loadMoreFlag=false;
                tempRemindWorkRemindList.addAll(records);
            }else {
                listItems.clear();
                tempRemindWorkRemindList.clear();
                tempRemindWorkRemindList.addAll(records);
            }
            for(int i=0;i<records.size();i++){
                ListIconTitleDetailObject object=new ListIconTitleDetailObject();
                // thisPosition is the index within this reply, so rows from a load-more page start
                // again at 0.
                object.thisPosition=i;
                object.title=((B_RemindWorkRemind)records.get(i)).RemindTypeName;
                object.detailLeft=((B_RemindWorkRemind)records.get(i)).Descript1;
                object.detailCenter=((B_RemindWorkRemind)records.get(i)).Descript2;

                // Picks the row icon from RemindTypeID 1 to 5; any other ID leaves icon at the
                // object's default.
                switch (((B_RemindWorkRemind)records.get(i)).RemindTypeID){
                    case 1:
                        object.icon=R.mipmap.remind_wrok_remind_30m;
                        break;
                    case 2:
                        object.icon=R.mipmap.remind_wrok_remind_3d;
                        break;
                    case 3:
                        object.icon=R.mipmap.remind_wrok_remind_7d;
                        break;
                    case 4:
                        object.icon=R.mipmap.remind_wrok_remind_30d;
                        break;
                    case 5:
                        object.icon=R.mipmap.remind_wrok_remind_customer_full;
                        break;
                }

                listItems.add(object);
            }



            listContentAdapter.notifyDataSetChanged();

            // Shows the empty message instead of the list when no rows remain.
            if(listItems.size()==0){
                empty_message.setVisibility(View.VISIBLE);
                remind_work_remind_list.setVisibility(View.GONE);
            }else {
                empty_message.setVisibility(View.GONE);
                remind_work_remind_list.setVisibility(View.VISIBLE);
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
            remind_work_remind_list.setVisibility(View.GONE);
        }else {
            empty_message.setVisibility(View.GONE);
            remind_work_remind_list.setVisibility(View.VISIBLE);
        }

    }
}
