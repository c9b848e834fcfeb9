/*
 * Shows one sale detail record fetched by ID and offers follow-up actions that depend on its
 * status. onCreate builds the views, reads ID and HouseName from the launching intent and sends
 * the detail request; initMoreView builds 15 fixed rows once, and onHttpSuccess fills those same
 * rows by index from the BSaleFromDetail record. The title bar's right button opens
 * CornersMenuDialog with a two-entry menu chosen from IsSubmitCheck and BStatus. onActivityResult
 * maps the picked position back through the same conditions. It either opens
 * SaleFromAddAndModifyActivity, SaleSubscriptionAddAndModifyActivity or
 * SaleContractAddAndModifyActivity, or sends a submission request whose reply triggers a reload.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.saleAndControl.BSaleFromDetail;
import com.brirador.agent.data.bean.saleAndControl.BSale_CustomerInfoList;
import com.brirador.agent.data.bean.saleAndControl.BSale_UploadFromAndSubscription;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.CreateListItemForEditViewExtendDetail;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;

import java.util.ArrayList;
import java.util.List;

public class SaleFromDetailActivity extends BaseActivity implements CreateListItemForEditViewExtendDetail.CreateListItemForEditViewExtendDetailListener
{
    private static final String TAG = "ContractDetailActivity";

    //更多页面
    private CreateListItemForEditViewExtendDetail moreTypeCreateTools;

    /**
     * Receives the row views in index order; onHttpSuccess removes and re-adds child i for row 9,
     * so this container must hold exactly these rows in the same order.
     */
    private LinearLayout sale_payment_detail_list_more_detail;

    /**
     * Parallel to moreTypeListItems: entry i is the view built for row model i.
     */
    private List<View> moreTypeViewGroup;

    /**
     * Empty until initMoreView runs, which uses that emptiness as its build-once check.
     */
    private List<ListTitleEditText45dpObject> moreTypeListItems;

    private TextView sale_payment_detail_type;
    private TextView sale_payment_detail_name;

    /**
     * Kept as a String because getReqData takes text; stays "0" when the intent carries no ID
     * extra.
     */
    private String ID = "0";
    private String HouseName = "";

    /**
     * Latest detail record; null until the first successful response, and the menu tap returns
     * early while it is null.
     */
    private BSaleFromDetail paymentDetail;

    /**
     * Cached menu entries; onHttpSuccess sets this to null on every detail response so the next
     * tap rebuilds it from the new status.
     */
    private List<CornersMenuObejct> menuListItems;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sale_common_detail);
        // Must exist before initMoreView runs; the activity passes itself as listener, and those
        // callbacks are empty here.
        moreTypeCreateTools = new CreateListItemForEditViewExtendDetail(this, this);
        initView();
        initData();
    }

    /**
     * 初始化页面
     */
    private void initView()
    {
        moreTypeViewGroup = new ArrayList<>();
        moreTypeListItems = new ArrayList<>();
        mTitleBar = (HomeTitleBar) findViewById(R.id.sale_payment_detail_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("认筹详情");

        sale_payment_detail_type = (TextView) findViewById(R.id.sale_payment_detail_type);
        sale_payment_detail_name = (TextView) findViewById(R.id.sale_payment_detail_name);

        sale_payment_detail_list_more_detail = (LinearLayout) findViewById(R.id.sale_payment_detail_list_more_detail);

        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        // A pull-down gesture reaches onPullDownToRefresh, which reloads without the loading
        // dialog.
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        Intent intent = getIntent();
        if (intent.hasExtra("ID"))
        {
            // The int extra is turned into text, e.g. 37 becomes "37"; the hasExtra check keeps
            // the "0" default when it is absent.
            ID = intent.getIntExtra("ID", 0) + "";
        }
        if (intent.hasExtra("HouseName"))
        {
            HouseName = intent.getStringExtra("HouseName");
            // Shown at once so the header is not blank while waiting; onHttpSuccess overwrites it
            // with the record's HouseName.
            sale_payment_detail_name.setText(HouseName);
        } else
        {
            sale_payment_detail_name.setText("");
        }
        // The first load shows the loading message; pull-to-refresh passes false instead.
        runRunnable(true);
    }

    /**
     * 请求数据
     *
     * @param dialog 是否显示加载提示
     */
    private void runRunnable(boolean dialog)
    {
        if (dialog)
        {
            showLoadingMessage();
        }
        // The bean instance travels as t alongside the payload that getReqData builds from ID; the
        // reply is handled by request ID in onHttpSuccess.
        BaseRequestBean<BSaleFromDetail> requestBean = new BaseRequestBean<>();
        BSaleFromDetail mBean = new BSaleFromDetail();
        requestBean.t = mBean;
        requestBean.Data = mBean.getReqData(ID);
        mHttpTask.doRequest(requestBean);
    }

    private void initMoreView()
    {
        // Rows are built only once, so later responses reuse the same models and views.
        if (moreTypeListItems.size() != 0)
        {
            return;
        }
        // Fixed 15 slots; position i is also the index onHttpSuccess fills, so the order here must
        // match its switch.
        for (int i = 0; i < 15; i++)
        {
            ListTitleEditText45dpObject item45 = new ListTitleEditText45dpObject();
            item45.thisPosition = i;
            item45.title = "";
            item45.detail = "";
            item45.detailId = "";
            item45.isSelcted = false;
            item45.isShowArrow = false;
            item45.editInputType = 0;
            item45.itemType = 1;
            item45.ParamTypeID = "0";
            // Default -1; only rows 4, 8 and 14 set it to 0.
            item45.isSplitLeftMargin = -1;

            switch (i)
            {
                case 0:
                    item45.title = "认筹号";
                    item45.itemType = 9;
                    break;
                case 1:
                    item45.title = "认筹日期";
                    item45.itemType = 9;
                    break;
                case 2:
                    item45.title = "业务状态";
                    item45.itemType = 9;
                    break;
                case 3:
                    item45.title = "审核状态";
                    item45.itemType = 9;
                    break;
                case 4:
                    item45.title = "经纪人";
                    item45.itemType = 9;
                    item45.isSplitLeftMargin = 0;
                    break;
                // Rows 5 and 10 get no title and itemType 7, and the fill loop leaves them
                // untouched.
                case 5:
                    item45.itemType = 7;
                    break;
                case 6:
                    item45.title = "计价面积";
                    item45.itemType = 9;
                    break;
                case 7:
                    item45.title = "折前单价";
                    item45.itemType = 9;
                    break;
                case 8:
                    item45.title = "折前总价";
                    item45.itemType = 9;
                    item45.isSplitLeftMargin = 0;
                    break;
                case 9:
                    item45.title = "客户信息";
                    item45.itemType = 20;
                    // Row 9 starts with one placeholder customer entry marked isDetail, so its
                    // view has content before data arrives.
                    item45.CustomerInfoList = new ArrayList<>();
                    BSale_CustomerInfoList customerInfo = new BSale_CustomerInfoList();
                    customerInfo.isDetail = true;
                    item45.CustomerInfoList.add(customerInfo);
                    break;
                case 10:
                    item45.itemType = 7;
                    break;
                case 11:
                    item45.title = "应收意向金";
                    item45.itemType = 9;
                    break;
                case 12:
                    item45.title = "有效开始日期";
                    item45.itemType = 9;
                    break;
                case 13:
                    item45.title = "有效截止日期";
                    item45.itemType = 9;
                    break;
                case 14:
                    item45.title = "备注";
                    item45.itemType = 10;
                    item45.isSplitLeftMargin = 0;
                    break;
            }
            moreTypeListItems.add(item45);

            // The index i fills all three position arguments; the row 9 rebuild in onHttpSuccess
            // repeats the same call.
            View itemView = moreTypeCreateTools.creatItemView(moreTypeViewGroup, item45, true, i, i, i);
            // Row 11 gets its tip colour only here; the fill loop later sets just the text, so the
            // colour persists.
            if (i == 11)
            {
                ((TextView) itemView.findViewById(R.id.list_item_detail_text)).setText(item45.detail);
                ((TextView) itemView.findViewById(R.id.list_item_detail_text)).setTextColor(getResources().getColor(R.color.text_common_some_tip_im_color));
            }
            moreTypeViewGroup.add(itemView);
            sale_payment_detail_list_more_detail.addView(itemView);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registered on each resume, replacing the earlier listener.
        mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS()
        {
            @Override
            public void onAction()
            {
                if (paymentDetail == null)
                {
                    return;
                }
                // The menu is built only when there is none yet and is reused on later taps until
                // the detail reloads.
                if (menuListItems == null || menuListItems.size() == 0)
                {
                    menuListItems = new ArrayList<CornersMenuObejct>();
                    for (int i = 0; i < 2; i++)
                    {
                        CornersMenuObejct item = new CornersMenuObejct();
                        // IsSubmitCheck 0 or 3 gives 修改 and 提交审核; IsSubmitCheck 2 with BStatus 0
                        // gives 认购 and 签约. Other combinations leave both entries untitled, but
                        // then onHttpSuccess has hidden the button.
                        if (paymentDetail.IsSubmitCheck == 0 || paymentDetail.IsSubmitCheck == 3)
                        {
                            if (i == 0)
                            {
                                item.title = "修改";
                                item.titleId = 0;
                                item.isSelect = false;
                            } else if (i == 1)
                            {
                                item.title = "提交审核";
                                item.titleId = 1;
                                item.isSelect = false;
                            }
                        } else if (paymentDetail.IsSubmitCheck == 2 && paymentDetail.BStatus == 0)
                        {
                            if (i == 0)
                            {
                                item.title = "认购";
                                item.titleId = 0;
                                item.isSelect = false;
                            } else if (i == 1)
                            {
                                item.title = "签约";
                                item.titleId = 1;
                                item.isSelect = false;
                            }
                        }
                        menuListItems.add(item);
                    }
                }
                // The activity's own intent is retargeted, so extras it already carries, such as
                // ID and HouseName, go along to the dialog.
                Intent menuIntent = getIntent();
                menuIntent.setClass(SaleFromDetailActivity.this, CornersMenuDialog.class);
                menuIntent.putExtra("isShowSplitLine", true);
                menuIntent.putExtra("trianglePosition", 1);
                menuIntent.putExtra("isClearRightSpace", true);
                menuIntent.putExtra("isClearLeftSpace", false);
                menuIntent.putExtra("exitAnim", R.anim.basic_push_top_out);
                menuIntent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(SaleFromDetailActivity.this, 6.0F));
                // The menu list reaches the dialog through this static setter rather than as an
                // intent extra.
                CornersMenuDialog.setMenuListItems(menuListItems);
                // Request code 1000 is the one onActivityResult checks.
                SaleFromDetailActivity.this.startActivityForResult(menuIntent, 1000);
                SaleFromDetailActivity.this.overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "房间详情-点击后回调-onActivityResult resultCode=" + resultCode);
        // Closing the dialog without a pick ends here.
        if (resultCode == RESULT_CANCELED)
        {
            return;
        }
        if (requestCode == 1000)
        {
            // Missing extra gives -1, which matches neither position branch.
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG, "房间详情-点击后回调-clickPostion=" + clickPostion);
            Intent outIntent = getIntent();
            // Same conditions as the menu builder, so positions map back to the labels shown; e.g.
            // IsSubmitCheck 3 with position 1 sends the submission request.
            if (paymentDetail.IsSubmitCheck == 0 || paymentDetail.IsSubmitCheck == 3)
            {
                if (clickPostion == 0)
                {
                    outIntent.setClass(SaleFromDetailActivity.this, SaleFromAddAndModifyActivity.class);
                    outIntent.putExtra("isModify", true);
                    outIntent.putExtra("ID", paymentDetail.ID);
                    outIntent.putExtra("HouseID", paymentDetail.HouseID);
                    outIntent.putExtra("HouseName", paymentDetail.HouseName);
                }else if (clickPostion == 1){
                    // The submission goes out as a request and returns before startActivity; its
                    // reply is handled in the 12094 branch, which reloads the detail.
                    showLoadingMessage();
                    BaseRequestBean<BSale_UploadFromAndSubscription> requestBean = new BaseRequestBean<>();
                    BSale_UploadFromAndSubscription mBean = new BSale_UploadFromAndSubscription();
                    requestBean.t = mBean;
                    requestBean.Data = mBean.getReqData(paymentDetail.ID + "", "2");
                    mHttpTask.doRequest(requestBean);
                    return;
                }
            } else if (paymentDetail.IsSubmitCheck == 2 && paymentDetail.BStatus == 0)
            {
                if (clickPostion == 0)
                {
                    outIntent.setClass(SaleFromDetailActivity.this, SaleSubscriptionAddAndModifyActivity.class);
                    outIntent.putExtra("isModify", false);
                    outIntent.putExtra("ID", paymentDetail.ID);
                    outIntent.putExtra("HouseID", paymentDetail.HouseID);
                    outIntent.putExtra("HouseName", paymentDetail.HouseName);
                } else if (clickPostion == 1)
                {
                    outIntent.setClass(SaleFromDetailActivity.this, SaleContractAddAndModifyActivity.class);
                    outIntent.putExtra("isModify", false);
                    outIntent.putExtra("ID", paymentDetail.ID);
                    outIntent.putExtra("HouseID", paymentDetail.HouseID);
                    outIntent.putExtra("HouseName", paymentDetail.HouseName);
                }
            }
            // Reached by both navigation branches, each having set the target class and the ID,
            // HouseID and HouseName extras.
            startActivity(outIntent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        super.onPullDownToRefresh(refreshView);
        // No loading dialog here; the pull-to-refresh view shows its own indicator.
        runRunnable(false);
    }

    @Override
    public void onHttpFinish()
    {
        // Called before the base handling; the size guard in initMoreView makes every later call a
        // no-op.
        initMoreView();
        super.onHttpFinish();
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requstID)
    {
        super.onHttpSuccess(responseData, requstID);
        Log.d(TAG, "responseData=" + responseData);
        if (requstID.equals("12091"))
        {
            // The record is cast to BSaleFromDetail, the same bean type that runRunnable sent.
            paymentDetail = (BSaleFromDetail) responseData.record;
            menuListItems = null;
            // The right button is shown exactly for the statuses that give the menu titled
            // entries; e.g. IsSubmitCheck 2 with BStatus 1 hides it.
            if (paymentDetail.IsSubmitCheck == 0 || (paymentDetail.IsSubmitCheck == 2 && paymentDetail.BStatus == 0) || paymentDetail.IsSubmitCheck == 3)
            {
                mTitleBar.setRightBtnBackgroundSS(R.mipmap.icon_more);
                mTitleBar.setRightBtnVisibleSS(View.VISIBLE);
            } else
            {
                mTitleBar.setRightBtnVisibleSS(View.GONE);
            }
            sale_payment_detail_name.setText(paymentDetail.HouseName);
            sale_payment_detail_type.setText(paymentDetail.HouseStatusName);
            // Index i addresses the rows built by initMoreView; cases 5 and 10 are empty, so those
            // rows keep their initial state.
            for (int i = 0; i < 15; i++)
            {
                ListTitleEditText45dpObject item45 = moreTypeListItems.get(i);
                switch (i)
                {
                    case 0:
                        item45.title = "认筹号";
                        item45.detail = paymentDetail.SmallReserveNo;
                        break;
                    case 1:
                        item45.title = "认筹日期";
                        item45.detail = paymentDetail.SmallReserveDate;
                        break;
                    case 2:
                        item45.title = "业务状态";
                        item45.detail = paymentDetail.BStatusName;
                        break;
                    case 3:
                        item45.title = "审核状态";
                        item45.detail = paymentDetail.IsSubmitCheckName;
                        break;
                    case 4:
                        item45.title = "经纪人";
                        item45.detail = paymentDetail.SmallReserveUserName;
                        break;
                    case 5:
                        break;
                    case 6:
                        item45.title = "计价面积";
                        // Concatenation appends the unit, e.g. a SalesArea of 89.5 shows as
                        // "89.5㎡"; prices get "元" the same way.
                        item45.detail = paymentDetail.SalesArea + "㎡";
                        break;
                    case 7:
                        item45.title = "折前单价";
                        item45.detail = paymentDetail.HousePrice + "元";
                        break;
                    case 8:
                        item45.title = "折前总价";
                        item45.detail = paymentDetail.ChargeSum + "元";
                        break;
                    case 9:
                        item45.title = "客户信息";
                        // Each received customer entry is marked isDetail, as the placeholder was
                        // in initMoreView.
                        for (int j = 0; j < paymentDetail.CustomerInfoList.size(); j++)
                        {
                            paymentDetail.CustomerInfoList.get(j).isDetail = true;
                        }
                        item45.CustomerInfoList = paymentDetail.CustomerInfoList;
                        break;
                    case 10:
                        break;
                    case 11:
                        item45.title = "应收意向金";
                        item45.detail = paymentDetail.EarnestSum + "元";
                        break;
                    case 12:
                        item45.title = "有效开始日期";
                        item45.detail = paymentDetail.StartDate;
                        break;
                    case 13:
                        item45.title = "有效截止日期";
                        item45.detail = paymentDetail.EndDate;
                        break;
                    case 14:
                        item45.title = "备注";
                        item45.detail = paymentDetail.getRemark();
                        break;
                }
                // Row 9 holds a customer list rather than one text value, so its view is recreated
                // from the new list and swapped in at index i in both moreTypeViewGroup and the
                // container.
                if (i == 9)
                {
                    moreTypeListItems.set(i, item45);
                    LinearLayout lay = (LinearLayout) moreTypeViewGroup.get(i).findViewById(R.id.list_item_lay);
                    // Clears the children of the old row view before it is dropped.
                    lay.removeAllViews();

                    View itemView = moreTypeCreateTools.creatItemView(moreTypeViewGroup, item45, true, i, i, i);
                    moreTypeViewGroup.set(i, itemView);
                    // Removing then adding at the same index keeps the container order aligned
                    // with the row indices.
                    sale_payment_detail_list_more_detail.removeViewAt(i);
                    sale_payment_detail_list_more_detail.addView(itemView, i);
                } else
                {
                    ((TextView) moreTypeViewGroup.get(i).findViewById(R.id.list_item_detail_text)).setText(item45.detail);
                }
            }
        } else if (requstID.equals("12094"))
        {
            // Only a reply with an error message toasts that message and reloads the detail;
            // otherwise nothing happens.
            if (responseData != null && responseData.NWErrMsg != null)
            {
                toastShow(responseData.NWErrMsg, 0);
                runRunnable(true);
            }
        }
    }

    /**
     * Row clicks, info-button taps and edits have no effect on this screen.
     */
    @Override
    public void onItemClick(int i, int i1, int i2, int i3)
    {
    }

    @Override
    public void onItemClickCrmInfoBtn(int i, int i1, int i2, int i3)
    {
    }

    @Override
    public void onItemEditAfterChange(int i, int i1, int i2, int i3)
    {
    }

}
