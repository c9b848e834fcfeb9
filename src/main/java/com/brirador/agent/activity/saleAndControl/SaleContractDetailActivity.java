/*
 * Shows one sale contract as a read-only detail screen: the contract id from the launching intent
 * is sent as a request, and the reply fills a fixed column of 26 rows, a header and a grid of
 * scanned contract images. Row models in moreTypeListItems and their views in moreTypeViewGroup
 * are parallel lists that share an index with the child order of the detail container. When HTTP
 * finishes, the rows are built once; each later success rewrites their text in place. Only when
 * the audit status is 0 or 3 do the title-bar menu's "modify" and "submit for review" entries get
 * titles and the menu button show; choosing one is handled in onActivityResult. Returning from the
 * modify screen triggers a silent reload in onResume.
 */
package com.brirador.agent.activity.saleAndControl;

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
import com.brirador.agent.adapter.GridIconImageView65dpAdapter;
import com.brirador.agent.data.bean.saleAndControl.BSaleContractDetail;
import com.brirador.agent.data.bean.saleAndControl.BSale_CustomerInfoList;
import com.brirador.agent.data.bean.saleAndControl.BSale_PaidList;
import com.brirador.agent.domain.GridIconObject;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.CreateListItemForEditViewExtendDetail;
import com.brirador.agent.views.basic_views.FullSizeGridView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.WebViewActivity;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.popupMenu.PhotoShowViewPagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads its shared title bar, refresh view, HTTP task and image options from BaseActivity, and
 * takes row callbacks from the list-item builder.
 */
public class SaleContractDetailActivity
        extends BaseActivity
        implements CreateListItemForEditViewExtendDetail.CreateListItemForEditViewExtendDetailListener{

    /**
     * Log tag used by the result and response logging below.
     */
    private static final String TAG = "ContractDetailActivity";

    /**
     * Builds each row view from a ListTitleEditText45dpObject and sends row events back to this
     * activity, which is passed as the listener in onCreate.
     */
    private CreateListItemForEditViewExtendDetail moreTypeCreateTools;
    /**
     * Row models indexed 0..25; position i here matches position i in moreTypeViewGroup and child
     * i of sale_payment_detail_list_more_detail.
     */
    private List<ListTitleEditText45dpObject> moreTypeListItems;
    //更多的类型的布局Group
    private List<View> moreTypeViewGroup;

    private TextView sale_payment_detail_type;
    private TextView sale_payment_detail_name;

    private LinearLayout sale_payment_detail_list_more_detail;
    private TextView sale_contract_file_empty;
    private LinearLayout sale_contract_file_lay;
    private FullSizeGridView sale_contract_file_list;

    /**
     * Backing list of the scan grid adapter; it is cleared and refilled on each successful detail
     * response.
     */
    private List<GridIconObject> contractFileList;
    private GridIconImageView65dpAdapter contractFileGridAdapter;


    /**
     * Null until the first detail response arrives; the menu action returns early while it is
     * null, and the result handler reads its ID and status.
     */
    private BSaleContractDetail contractDetail;
    /**
     * Kept as a String because the request builder takes the id as text; it stays "0" when the
     * intent has no "ID" extra.
     */
    private String ID = "0";
    private String HouseName = "";


    /**
     * Built lazily on the first menu tap and reused afterwards, so the entries reflect the audit
     * status seen at that first tap.
     */
    private List<CornersMenuObejct> menuListItems;

    //是否需要在onResume时刷新
    private boolean isNeedRefresh = false;
    /**
     * Full-size image URLs handed to the photo pager, in the same order as the grid cells, so a
     * tapped grid position can serve as the pager's start index.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sale_common_detail);

        // Created before initView and initData because the rows it builds are needed once the
        // first response completes.
        moreTypeCreateTools = new CreateListItemForEditViewExtendDetail(this,this);


        initView();
        // Views must exist first: initData writes the house name into a view and starts the
        // request.
        initData();
    }

    private void initView() {
        moreTypeViewGroup = new ArrayList<>();
        moreTypeListItems = new ArrayList<>();

        mTitleBar = (HomeTitleBar) findViewById(R.id.sale_payment_detail_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);

        mTitleBar.setCenterTitle("签约详情");


        sale_payment_detail_type = (TextView) findViewById(R.id.sale_payment_detail_type);
        sale_payment_detail_name = (TextView) findViewById(R.id.sale_payment_detail_name);

        sale_payment_detail_list_more_detail = (LinearLayout) findViewById(R.id.sale_payment_detail_list_more_detail);
        sale_contract_file_empty = (TextView) findViewById(R.id.sale_contract_file_empty);
        sale_contract_file_lay = (LinearLayout) findViewById(R.id.sale_contract_file_lay);
        sale_contract_file_list = (FullSizeGridView) findViewById(R.id.sale_contract_file_list);




        // This activity receives pull-to-refresh callbacks, handled in onPullDownToRefresh.
        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        mRefreshLayout.setOnRefreshListener(this);


        //默认的多张图片加载方式
        mDefaultLoadImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.user_album_default)
                .showImageOnFail(R.mipmap.user_album_default)
                .showImageOnLoading(R.mipmap.user_album_default)
                .build();

        contractFileList = new ArrayList<>();
        contractFileGridAdapter =
                new GridIconImageView65dpAdapter(this,contractFileList,mDefaultLoadImageOptions);
        // Grid cells load their icons from the URLs in each GridIconObject, show their content and
        // do not handle clicks themselves; taps go through the grid's item click listener set in
        // onResume.
        contractFileGridAdapter.iconComeFromNative = false;
        contractFileGridAdapter.iconContentNeedShow = true;
        contractFileGridAdapter.canClick = false;

        sale_contract_file_list.setAdapter(contractFileGridAdapter);

        contractFileGridAdapter.notifyDataSetChanged();
    }

    private void initData() {
        Intent intent = getIntent();
        // The id arrives as an int extra and is turned into text; for example 57 becomes "57".
        // Without the extra the default "0" is sent.
        if(intent.hasExtra("ID")){
            ID = intent.getIntExtra("ID",0)+"";
        }

        //如果传递了房号
        if (intent.hasExtra("HouseName")){
            HouseName = intent.getStringExtra("HouseName");
            // Shows the passed house name before the network reply; onHttpSuccess later overwrites
            // it with the server's HouseName.
            sale_payment_detail_name.setText(HouseName);
        }else {
            sale_payment_detail_name.setText("");
        }

        // The first load shows the loading message; refreshes call runRunnable(false).
        runRunnable(true);
    }

    /**
     * Sends the contract detail request for the current ID; the same BSaleContractDetail instance
     * is both the request's type marker (t) and the source of its Data. The reply comes back
     * through onHttpSuccess and onHttpFinish.
     */
    private void runRunnable(boolean showLoading) {
    /*
    * 请求接口
    * */
        if(showLoading)showLoadingMessage();
        //获取签约详情数据
        BaseRequestBean mRequestContent = new BaseRequestBean();
        BSaleContractDetail data= new BSaleContractDetail();
        mRequestContent.t = data;
        mRequestContent.Data = data.getReqData(ID);
        mHttpTask.doRequest(mRequestContent);
    }

    /**
     * Builds the 26 row models and views the first time it runs; the size check makes later calls,
     * from every onHttpFinish, skip the rebuild so rows are only updated in place. onHttpSuccess
     * indexes positions 0..25 of both lists, so it depends on this having populated them.
     */
    private void initMoreView() {
        //初始化全局副本
        if (moreTypeListItems.size() == 0) {
            // Every row starts with an empty title and detail, input type 0 because nothing is
            // editable here, and no arrow; the switch then sets each position's title, item type
            // and spacing.
            for (int i = 0; i < 26; i++) {
                ListTitleEditText45dpObject item1 = new ListTitleEditText45dpObject();
                item1.thisPosition = i;
                item1.title = "";
                item1.detail = "";
                item1.detailId = "";

                item1.isSelcted = false;
                item1.isShowArrow = false;
                //因为是详情 不需要编辑
                item1.editInputType = 0;
                item1.itemType = 1;
                item1.ParamTypeID = "0";
                item1.isSplitLeftMargin = -1;

                switch (i) {
                    case 0:
                        item1.title = "签约编号";
                        // Most labelled rows use item type 9 and receive their text through
                        // list_item_detail_text in onHttpSuccess.
                        item1.itemType = 9;
                        break;
                    case 1:
                        item1.title = "签约日期";
                        item1.itemType = 9;
                        break;
                    case 2:
                        item1.title = "审核状态";
                        item1.itemType = 9;
                        break;
                    case 3:
                        item1.title = "经纪人";
                        item1.itemType = 9;
                        item1.isSplitLeftMargin = 0;
                        break;
                    // Positions 4, 9 and 17 get item type 7 with no title; onHttpSuccess has no
                    // case for them, so they keep their initial empty content.
                    case 4:
                        item1.itemType = 7;
                        break;
                    case 5:
                        item1.title = "计价面积";
                        item1.itemType = 9;
                        break;
                    case 6:
                        item1.title = "折前单价";
                        item1.itemType = 9;
                        break;
                    case 7:
                        item1.title = "折前总价";
                        item1.itemType = 9;
                        item1.isSplitLeftMargin = 0;
                        break;
                    case 8:
                        item1.title = "客户信息";
                        // Customer info (type 20) starts with one placeholder customer marked
                        // isDetail so the builder can draw the row before real data arrives;
                        // onHttpSuccess replaces the list and rebuilds this view.
                        item1.itemType = 20;
                        //增加一条数据
                        item1.CustomerInfoList = new ArrayList<>();

                        BSale_CustomerInfoList addObject1 = new BSale_CustomerInfoList();
                        addObject1.isDetail = true;
                        item1.CustomerInfoList.add(addObject1);

                        break;
                    case 9:
                        item1.itemType = 7;
                        break;
                    case 10:
                        item1.title = "折扣金额";
                        item1.itemType = 9;
                        break;
                    case 11:
                        item1.title = "折扣比例";
                        item1.itemType = 9;
                        break;
                    case 12:
                        item1.title = "折扣说明";
                        item1.itemType = 9;
                        break;
                    case 13:
                        item1.title = "特殊折扣";
                        item1.itemType = 9;
                        break;
                    case 14:
                        item1.title = "总折扣";
                        item1.itemType = 9;
                        break;
                    case 15:
                        item1.title = "签约单价";
                        item1.itemType = 9;
                        break;
                    case 16:
                        item1.title = "合同金额";
                        item1.itemType = 9;
                        item1.isSplitLeftMargin = 0;
                        break;
                    case 17:
                        item1.itemType = 7;
                        break;
                    case 18:
                        item1.title = "付款方式";
                        // Payment method (type 21) likewise starts with one empty BSale_PaidList
                        // and is rebuilt once the reply is parsed.
                        item1.itemType = 21;
                        item1.PaidList = new ArrayList<>();
                        //增加一条数据
                        BSale_PaidList addObject2 = new BSale_PaidList();
                        item1.PaidList.add(addObject2);

                        break;
                    case 19:
                        item1.title = "成交类别";
                        item1.itemType = 9;
                        break;
                    case 20:
                        item1.title = "占比";
                        item1.itemType = 9;
                        break;
                    case 21:
                        item1.title = "经纪人2";
                        item1.itemType = 9;
                        break;
                    case 22:
                        item1.title = "占比2";
                        item1.itemType = 9;
                        break;
                    case 23:
                        item1.title = "经纪人3";
                        item1.itemType = 9;
                        break;
                    case 24:
                        item1.title = "占比3";
                        item1.itemType = 9;
                        break;
                    case 25:
                        item1.title = "备注";
                        // Position 25 uses item type 10, unlike the other labelled rows.
                        item1.itemType = 10;
                        item1.isSplitLeftMargin = 0;
                        break;
                }


                moreTypeListItems.add(item1);

                // The position i is passed three times as the parent-parent, parent and item
                // position, which the builder reports back in the listener callbacks.
                View view = moreTypeCreateTools.creatItemView(moreTypeViewGroup, item1, true, i, i, i);

                // Signed unit price and contract amount get a distinct text color; their detail is
                // still empty here, so only the color takes effect until onHttpSuccess sets the
                // text.
                if (i == 15 || i == 16) {
                    ((TextView) view.findViewById(R.id.list_item_detail_text)).setText(item1.detail);
                    ((TextView) view.findViewById(R.id.list_item_detail_text)).setTextColor(getResources().getColor(R.color.text_common_some_tip_im_color));
                }

                //在进入界面时  不应该显示共同购买中的其他信息
                if (i==20 || i==21 || i==22 || i==23 || i==24) {
                    // Rows 20 to 24 start hidden; onHttpSuccess decides whether to show them from
                    // the bargain type and the extra broker names.
                    view.setVisibility(View.GONE);
                }
                moreTypeViewGroup.add(view);
                // Views are appended in index order, so child i of the container is row i, which
                // the removeViewAt/addView pair in onHttpSuccess relies on.
                sale_payment_detail_list_more_detail.addView(view);
            }

        }

        // The scan section is shown after every finished request, even when no files exist; the
        // empty label then carries the message.
        sale_contract_file_lay.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        // Both listeners are set again on every resume; setting one replaces the previous
        // listener.
        super.onResume();

        //设置标题右侧按钮的监听器
        mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {
            @Override
            public void onAction() {
                // Opening the menu clears the reload flag, so only a completed modify choice sets
                // it again.
                isNeedRefresh = false;
                if (contractDetail == null)return;

                if(menuListItems == null || menuListItems.size() == 0){
                    menuListItems = new ArrayList<>();
                    // Always two entries; their titles and ids are filled only when the status is
                    // 0 or 3, otherwise both are added with default fields.
                    for (int i = 0; i < 2; i++) {
                        CornersMenuObejct tmpMenu = new CornersMenuObejct();
                        //审核状态为0或3时才填充菜单项
                        if (contractDetail.IsSubmitCheck == 0 || contractDetail.IsSubmitCheck == 3) {
                            if (i == 0) {
                                tmpMenu.title = "修改";
                                tmpMenu.titleId = 0;
                                tmpMenu.isSelect = false;
                            }else if (i == 1) {
                                tmpMenu.title = "提交审核";
                                tmpMenu.titleId = 1;
                                tmpMenu.isSelect = false;
                            }
                        }
                        menuListItems.add(tmpMenu);
                    }
                }

                // Reuses the launching intent, so its original extras such as ID and HouseName
                // travel along to the menu dialog together with the layout extras added below.
                Intent intent = getIntent();
                intent.setClass(SaleContractDetailActivity.this, CornersMenuDialog.class);
                intent.putExtra("isShowSplitLine",true);
                intent.putExtra("trianglePosition",1);
                intent.putExtra("isClearRightSpace",true);
                intent.putExtra("isClearLeftSpace",false);
                intent.putExtra("exitAnim", R.anim.basic_push_top_out);
                intent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(SaleContractDetailActivity.this,6.0F));
                // The menu list is passed through a static setter on CornersMenuDialog rather than
                // as an intent extra, so it must be set before startActivityForResult.
                CornersMenuDialog.setMenuListItems(menuListItems);
                // Request code 1000 is the one onActivityResult checks for menu selections.
                startActivityForResult(intent,1000);
                overridePendingTransition(R.anim.basic_push_top_in,R.anim.basic_push_top_out);
            }
        });


        sale_contract_file_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isNeedRefresh = false;
                // With no scans, a tap only shows a toast; otherwise the pager opens at the tapped
                // cell, which works because cell positions and imageUrls share order.
                if (imageUrls.size() == 0){
                    toastShow("无合同扫描件",0);
                }else {
                    Intent intent = new Intent(  SaleContractDetailActivity.this,
                            PhotoShowViewPagerActivity.class);
                    intent.putStringArrayListExtra("imageUrls",imageUrls);
                    intent.putExtra("clickIndex",position);
                    startActivity(intent);
                }
            }
        });



        // Set only after the modify screen was opened from the menu; the reload skips the loading
        // message.
        if(isNeedRefresh){
            runRunnable(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,"房间详情-点击后回调-onActivityResult resultCode="+resultCode);
        // A cancelled menu returns no choice, so nothing else is read from data.
        if (resultCode == RESULT_CANCELED)return;

        //右上角菜单的选择结果
        if (requestCode == 1000) {
            //获取上个界面当前是哪个，传递过来
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG,"房间详情-点击后回调-clickPostion="+clickPostion);
            Intent intent1 = getIntent();
            // The same status 0 or 3 check as the menu build, so positions 0 and 1 mean modify and
            // submit only in that state.
            if(contractDetail.IsSubmitCheck == 0 || contractDetail.IsSubmitCheck == 3) {
                if(clickPostion == 0){
                    // Reuses the launching intent again, so the new screen also gets the original
                    // extras, with ID, HouseID and HouseName replaced by the loaded contract's
                    // values.
                    intent1.setClass(SaleContractDetailActivity.this, SaleContractAddAndModifyActivity.class);
                    intent1.putExtra("isModify", true);
                    intent1.putExtra("ID",contractDetail.ID);
                    intent1.putExtra("HouseID",contractDetail.HouseID);
                    intent1.putExtra("HouseName",contractDetail.HouseName);
                    startActivity(intent1);
                    // Flags onResume to reload the detail when the user comes back from the modify
                    // screen.
                    isNeedRefresh = true;
                } else if(clickPostion == 1){
                    String[] arrUrl = LocalStoreSingleton.Server_ROOT.split("/");
                    String url = arrUrl[0] + "//" + arrUrl[2] + "/BPMSite/Forms/Post.aspx?reurl=app.bpmFlow.exit&pn=签约审批流程&ContractID="
                            + contractDetail.ID + "&session=" + LocalStoreSingleton.getInstance().getUserToken();
                    Log.d(TAG, "remind_do_list click ContractID=" + contractDetail.ID);
                    intent1.setClass(SaleContractDetailActivity.this, WebViewActivity.class);
                    intent1.putExtra("ProcessName", "签约审批流程");
                    intent1.putExtra("url", url);
                    startActivity(intent1);
                }

            }
        }
    }


    /**
     * 某区域下拉刷新开始
     * */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull refresh reloads without the loading message and clears the pending onResume
        // reload, since this request already covers it.
        super.onPullDownToRefresh(refreshView);
        isNeedRefresh = false;
        runRunnable(false);
    }



    /**
     * Builds the rows (only once, see initMoreView) before the base class finishes its own request
     * handling.
     */
    @Override
    public void onHttpFinish() {
        initMoreView();

        super.onHttpFinish();
    }

    /**
     * Fills the header, the 26 rows, the joint-purchase rows and the scan grid from the detail
     * reply.
     */
    @Override
    public void onHttpSuccess(BaseResponseData responseData,String json) {
        super.onHttpSuccess(responseData,json);

        Log.d(TAG,"responseData="+responseData);
        //获取签约详情数据
        if(json.equals("12048")) {
            contractDetail = (BSaleContractDetail)responseData.record;

            // The menu button appears only when the status allows modify and submit; other
            // statuses hide it, so the menu cannot be opened for them.
            if (contractDetail.IsSubmitCheck == 0 || contractDetail.IsSubmitCheck == 3){
                mTitleBar.setRightBtnBackgroundSS(R.mipmap.icon_more);
                mTitleBar.setRightBtnVisibleSS(View.VISIBLE);
            }else {
                mTitleBar.setRightBtnVisibleSS(View.GONE);
            }


            sale_payment_detail_name.setText(contractDetail.HouseName);
            sale_payment_detail_type.setText(contractDetail.HouseStatusName);

            // Walks the same 26 positions that initMoreView created, setting each model's detail;
            // numeric fields get their unit appended, for example a SalesArea of 89.5 shows as
            // "89.5㎡" and a DiscountRate of 5 as "5%".
            for(int i = 0;i < 26;i++){
                ListTitleEditText45dpObject item1 = moreTypeListItems.get(i);
                switch (i){
                    case 0:
                        item1.title="签约编号";
                        item1.detail = contractDetail.ContractNumber;

                        break;
                    case 1:
                        item1.title="签约日期";
                        item1.detail = DataUtils.getDateNormalFormatShort(contractDetail.ContractDate);

                        break;
                    case 2:
                        item1.title="审核状态";
                        item1.detail = contractDetail.IsSubmitCheckName;

                        break;
                    case 3:
                        item1.title="经纪人";
                        item1.detail = contractDetail.ContractUserName;

                        break;
                    case 5:
                        item1.title="计价面积";
                        item1.detail = contractDetail.SalesArea+"㎡";

                        break;
                    case 6:
                        item1.title="折前单价";
                        item1.detail = contractDetail.HousePrice + "元";
                        break;
                    case 7:
                        item1.title="折前总价";
                        item1.detail = contractDetail.ChargeSum + "元";
                        break;
                    case 8:
                        item1.title="客户信息";
                        // Marks every received customer as a detail entry before handing the
                        // server's list to the row model, so the rebuilt row shows them in display
                        // form.
                        for (int i1 = 0; i1 < contractDetail.CustomerInfoList.size(); i1++) {
                            contractDetail.CustomerInfoList.get(i1).isDetail = true;
                        }
                        item1.CustomerInfoList = contractDetail.CustomerInfoList;
                        break;

                    case 10:
                        item1.title="折扣金额";
                        item1.detail = contractDetail.DiscountRateMoney+"元";

                        break;
                    case 11:
                        item1.title="折扣比例";
                        item1.detail = contractDetail.DiscountRate+"%";

                        break;
                    case 12:
                        item1.title="折扣说明";
                        item1.detail = contractDetail.getDiscountRemark() ;

                        break;
                    case 13:
                        item1.title="特殊折扣";
                        item1.detail = contractDetail.DiscountSpecial + "元";

                        break;
                    case 14:
                        item1.title="总折扣";
                        item1.detail = contractDetail.Discount + "元";

                        break;
                    case 15:
                        item1.title="签约单价";
                        item1.detail = contractDetail.HouseSignPrice + "元";

                        break;
                    case 16:
                        item1.title="合同金额";
                        item1.detail = contractDetail.ActualChargeSum + "元";

                        break;
                    case 18:
                        item1.title="付款方式";
                        // The contract's flat payment fields are wrapped into a single
                        // BSale_PaidList entry, because the payment row renders a list.
                        BSale_PaidList paidList = new BSale_PaidList();
                        paidList.PaidType = contractDetail.PaidType;
                        paidList.PaidTypeName = contractDetail.getPaidTypeName();
                        paidList.ChargeInfoList = contractDetail.ChargeInfoList;
                        paidList.isDetail = true;
                        List<BSale_PaidList> paidListsList = new ArrayList<>();
                        paidListsList.add(paidList);
                        item1.PaidList = paidListsList;
                        break;
                    case 19:
                        item1.title = "成交类别";
                        item1.detail = contractDetail.getBargainTypeName();
                        break;
                    case 20:
                        item1.title = "占比";
                        item1.detail = contractDetail.ContractRate + "%";
                        break;
                    case 21:
                        item1.title = "经纪人2";
                        item1.detail = contractDetail.OtherContractUserName;
                        break;
                    case 22:
                        item1.title = "占比2";
                        item1.detail = contractDetail.OtherContractRate + "%";
                        break;
                    case 23:
                        item1.title = "经纪人3";
                        item1.detail = contractDetail.ThirdContractUserName;
                        break;
                    case 24:
                        item1.title = "占比3";
                        item1.detail = contractDetail.ThirdContractRate + "%";
                        break;
                    case 25:
                        item1.title = "备注";
                        item1.detail = contractDetail.getRemark();
                        break;
                }

                //客户信息、付款方式需重建整个条目视图
                if (i == 8 || i == 18) {
                    moreTypeListItems.set(i,item1);
                    ((LinearLayout)(moreTypeViewGroup.get(i).findViewById(R.id.list_item_lay))).removeAllViews();
                    View view =  moreTypeCreateTools.creatItemView(moreTypeViewGroup, item1, true, i, i, i);
                    moreTypeViewGroup.set(i,view);
                    // Removing child i and adding the new view at i keeps container order aligned
                    // with moreTypeViewGroup.
                    sale_payment_detail_list_more_detail.removeViewAt(i);
                    sale_payment_detail_list_more_detail.addView(view,i);
                }else{
                    TextView tv =(TextView)( (moreTypeViewGroup.get(i)).findViewById(R.id.list_item_detail_text));
                    tv.setText(item1.detail);
                }
            }


            //在进入界面时是否显示共同购买中的其他信息
            if (moreTypeViewGroup.size() == 26) {
                //是共同购买方式的时候  显示
                if (contractDetail.getBargainTypeName().contains("共同")){
                    moreTypeViewGroup.get(20).setVisibility(View.VISIBLE);
                    moreTypeViewGroup.get(21).setVisibility(View.GONE);
                    moreTypeViewGroup.get(22).setVisibility(View.GONE);
                    moreTypeViewGroup.get(23).setVisibility(View.GONE);
                    moreTypeViewGroup.get(24).setVisibility(View.GONE);
                    if (contractDetail.OtherContractUserName.length() > 0){
                        moreTypeViewGroup.get(21).setVisibility(View.VISIBLE);
                        moreTypeViewGroup.get(22).setVisibility(View.VISIBLE);
                    }
                    if (contractDetail.ThirdContractUserName.length() > 0){
                        moreTypeViewGroup.get(23).setVisibility(View.VISIBLE);
                        moreTypeViewGroup.get(24).setVisibility(View.VISIBLE);
                    }
                }else{//不是的时候  隐藏
                    moreTypeViewGroup.get(20).setVisibility(View.GONE);
                    moreTypeViewGroup.get(21).setVisibility(View.GONE);
                    moreTypeViewGroup.get(22).setVisibility(View.GONE);
                    moreTypeViewGroup.get(23).setVisibility(View.GONE);
                    moreTypeViewGroup.get(24).setVisibility(View.GONE);
                }
            }


            //扫描件
            contractFileList.clear();
            if(contractDetail.ContractFileList!=null && contractDetail.ContractFileList.size()>0){
                imageUrls.clear();
                // Each file adds a grid cell and a URL at the same index, so a tapped grid
                // position maps directly to the pager's image index.
                for (int i = 0; i < contractDetail.ContractFileList.size(); i++){
                    GridIconObject obj = new GridIconObject();
                    obj.thisPosition=i;
                    obj.iconUrl=contractDetail.ContractFileList.get(i).Url;
                    contractFileList.add(obj);

                    imageUrls.add(""+contractDetail.ContractFileList.get(i).Url);
                }
            }
            // The empty label is the inverse of the grid content: hidden when at least one scan
            // exists, visible otherwise.
            if(contractFileList.size() > 0){
                sale_contract_file_empty.setVisibility(View.GONE);
            }else{
                sale_contract_file_empty.setVisibility(View.VISIBLE);
            }
            // Redraws the grid after its backing list changed.
            contractFileGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemEditAfterChange(int parentParentPosition, int parentPosition, int position, int id) {

    }

    @Override
    public void onItemClick(int parentParentPosition, int parentPosition, int position, int id) {
        // Shows the three positions a row reported, in a toast.
        toastShow("parentParentPosition===" + parentParentPosition + " &parentPosition===" + parentPosition + " &position===" + position, 0);

    }

    @Override
    public void onItemClickCrmInfoBtn(int parentParentPosition, int parentPosition, int position, int id) {

    }
}
