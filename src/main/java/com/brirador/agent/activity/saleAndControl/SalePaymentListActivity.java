/*
 * Shows a paged list of sale payment records from the server, with a drop-down filter panel that
 * has four groups (check status, charge type, project name, settlement date) laid out in two
 * columns. Filter choices are kept as isSelect flags on the objects inside mRightList. runRunnable
 * reads those flags, joins the selected thisPosition values into comma-separated strings and sends
 * one request through mHttpTask. onHttpSuccess either replaces or appends to listItems, depending
 * on loadMoreFlag, which only onPullUpToRefresh sets. onCreate must run initView before initData,
 * because initData writes to mTitleBar, and initData before the drop-down adapters, because they
 * read the mRightList that initData builds.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListIconTitle45dpAdapter;
import com.brirador.agent.adapter.ListTitleBtn45dpAdapter;
import com.brirador.agent.adapter.ListTypePersonAdapter;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.saleAndControl.BSalePayment;
import com.brirador.agent.domain.ListTitleBtn45dpObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.SearchActivity;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen for the sale payment list; the search text comes back from SearchActivity, and tapping a
 * row opens SalePaymentDetailActivity with that record's ID.
 */
public class SalePaymentListActivity extends BaseActivity {
    private static final String TAG = "CustomerListActivity";
    private LinearLayout customer_list_content_lay;
    private TextView customer_list_content_tip_count;
    private FullSizeListView customer_list_content_list;

    private ListTypePersonAdapter listContentAdapter;
    private List<ListTypePersonObject> listItems;
    /**
     * The response handlers set this back to false after a load-more request, whether it ends in
     * records, empty data or failure, so the next request counts as a refresh again.
     */
    private boolean loadMoreFlag = false;               //是否上拉加载更多，否则为下拉刷新
    /**
     * Compared against listItems.size() in onPullUpToRefresh to decide whether more pages exist.
     */
    private Integer maxRecodeCount = 0;           //记录总数（不是当前页的记录数）
    private View customer_list_foot;
    //下拉菜单
    private DropDownMenu customer_list_title_drop_down;
    private ListTitleBtn45dpAdapter dropDownRightAdapter;         //与前一个Adapter相关联
    private ListIconTitle45dpAdapter dropDownRightLeftAdapter;
    /**
     * Taken from the "SearchSourceId" extra and sent with every request as SourceID.
     */
    private int SearchSourceId = 0;                            //查询途径
    /**
     * Only one header, so popupViews holds exactly one panel, the two-column filter view.
     */
    private String[] headers = {"筛选"};
    private List<View> popupViews = new ArrayList<>();
    private int OrderById = 0;
    /**
     * Set from the search screen's result and cleared by the filter's clear button; it is sent as
     * SearchContent.
     */
    private String MySearchContent = "";                            //搜索内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_sale_payment_list_head);

        // Inflated before initView, because initView looks up the list, the count label and the
        // refresh layout inside this view, not in the activity layout.
        customer_list_foot = getLayoutInflater().inflate(R.layout.a_a_drop_down_list_foot, null);

        initView();
        initData();

        // The adapter wraps listItems itself, so the HTTP handlers change listItems in place and
        // then only call notifyDataSetChanged.
        listContentAdapter = new ListTypePersonAdapter(SalePaymentListActivity.this, listItems, mDefaultLoadImageOptions);
        listContentAdapter.iconComeFromNative = true;
        listContentAdapter.iconNeedShow = false;
        listContentAdapter.titleIconNeedShow = false;
        listContentAdapter.titleIconFromNative = true;
        listContentAdapter.clickListenerType = 2;
        customer_list_content_list.setAdapter(listContentAdapter);
        listContentAdapter.notifyDataSetChanged();

        //给筛选菜单赋值
        View basicDropView = getLayoutInflater().inflate(R.layout.basic_drop_down_two_column, null);
        FullSizeListView list_drop_down_left_column = (FullSizeListView) basicDropView.findViewById(R.id.list_drop_down_left_column);
        // The left column lists the filter groups of mRightList; the right column lists the
        // options of the chosen group.
        dropDownRightLeftAdapter = new ListIconTitle45dpAdapter(SalePaymentListActivity.this, mRightList, mDefaultLoadImageOptions);
        dropDownRightLeftAdapter.isShowIcon = false;    //左侧适配器不显示图标
        dropDownRightLeftAdapter.arrowNeedShow = true;
        dropDownRightLeftAdapter.isTitleGray = true;
        list_drop_down_left_column.setDividerHeight(0);
        list_drop_down_left_column.setAdapter(dropDownRightLeftAdapter);

        final ListView list_drop_down_right_column = (ListView) basicDropView.findViewById(R.id.list_drop_down_right_column);
        // mRightChildList holds references to the same option objects as the chosen group's
        // tempRightList, so toggling isSelect here changes the flags that runRunnable later reads
        // from mRightList.
        mRightChildList = new ArrayList<>();

        // The group shown first follows the intent extras, with the same indices initData passes
        // to getDropDownDataWithLeftIcon. With a precinct param present, group 2 is used even if a
        // date param is also present; a date param alone gives group 3; neither gives group 0.
        if (PrecinctIDParam.length() != 0) {
            mRightChildList.addAll(mRightList.get(2).tempRightList);
        } else if (PrecinctIDParam.length() == 0 && VisitedDateParam.length() != 0) {
            mRightChildList.addAll(mRightList.get(3).tempRightList);
        } else {
            mRightChildList.addAll(mRightList.get(0).tempRightList);
        }

        dropDownRightAdapter = new ListTitleBtn45dpAdapter(SalePaymentListActivity.this, mRightChildList, mDefaultLoadImageOptions);
        dropDownRightAdapter.isShowIcon = false;
        dropDownRightAdapter.arrowNeedShow = true;
        dropDownRightAdapter.isTitleGray = true;
        list_drop_down_right_column.setDividerHeight(0);
        list_drop_down_right_column.setAdapter(dropDownRightAdapter);

        Button list_drop_down_btn_clear = (Button) basicDropView.findViewById(R.id.list_drop_down_btn_clear);
        Button list_drop_down_btn_confirm = (Button) basicDropView.findViewById(R.id.list_drop_down_btn_confirm);

        //清除选项
        list_drop_down_btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the options in every group, not just the visible one, so no hidden filter
                // survives a reset.
                for (int j = 0; j < mRightList.size(); j++) {
                    List<ListTitleBtn45dpObject> listTitleBtn45dpObjectList = mRightList.get(j).tempRightList;
                    for (int k = 0; k < listTitleBtn45dpObjectList.size(); k++) {
                        mRightList.get(j).tempRightList.get(k).isSelect = false;
                    }
                }

                //清空选项（重新设置为false）
                dropDownRightAdapter.notifyDataSetChanged();

                //关闭下拉菜单
                customer_list_title_drop_down.closeMenu();

                //请求数据
                MySearchContent = "";
                // The intent-derived params are cleared too; with PrecinctIDParam empty and no
                // project option selected, runRunnable falls back to the singleton's PrecinctID.
                VisitedDateParam = "";
                PrecinctIDParam = "";
                runRunnable(true);      //刷新数据
            }
        });
        // Confirm needs no copying, because the selections already live on the option objects; it
        // only closes the panel and reloads.
        list_drop_down_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭下拉菜单
                customer_list_title_drop_down.closeMenu();

                //请求数据
                runRunnable(true);      //刷新数据
            }
        });

        popupViews.add(basicDropView);
        list_drop_down_left_column.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //左侧选项被点击
                //设置left的isSelect状态
                //把右侧列表填满
                for (int j = 0; j < mRightList.size(); j++) {
                    mRightList.get(j).isSelect = false;
                }
                mRightList.get(position).isSelect = true;  //设置被选中
                mRightChildList.clear();                        //先清空
                mRightChildList.addAll(mRightList.get(position).tempRightList); //再添加

                //设置当时应该是单选还是多选
                if (position == 0 || position == 1) {
                    dropDownRightAdapter.isRadio = false;   //多选
                } else {
                    dropDownRightAdapter.isRadio = true;
                }

                dropDownRightLeftAdapter.notifyDataSetChanged();
                dropDownRightAdapter.notifyDataSetChanged();
            }
        });

        list_drop_down_right_column.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multi-select mode a tap flips the tapped option on or off.
                if (!dropDownRightAdapter.isRadio) {
                    //多选
                    if (!mRightChildList.get(position).isSelect) {
                        mRightChildList.get(position).isSelect = true;
                    } else {
                        mRightChildList.get(position).isSelect = false;
                    }
                } else {
                    //单选
                    for (int j = 0; j < mRightChildList.size(); j++) {
                        mRightChildList.get(j).isSelect = false;
                    }
                    mRightChildList.get(position).isSelect = true;
                }
                dropDownRightAdapter.notifyDataSetChanged();
            }
        });

        // DropDownMenu 最后
        customer_list_title_drop_down.setDropDownMenu(Arrays.asList(headers), popupViews, customer_list_foot);

        //修改下拉菜单高度
        FrameLayout.LayoutParams customer_list_foot_lp = (FrameLayout.LayoutParams) customer_list_foot.getLayoutParams();
        // The content height is the window height minus three dp2px results; if they come to 210,
        // 135 and 30 px, a 1920 px window gives 1545 px.
        customer_list_foot_lp.height = Constants.WINDOWS_HEIGHT_PX - Utils.dp2px(SalePaymentListActivity.this, 70) - Utils.dp2px(SalePaymentListActivity.this, 45) - Utils.dp2px(SalePaymentListActivity.this, 10);
        customer_list_foot.setLayoutParams(customer_list_foot_lp);
    }

    private void initView() {

        // This must exist before onCreate builds listContentAdapter from it.
        listItems = new ArrayList<>();//先new,不然为null

        //Title
        mTitleBar = (HomeTitleBar) this.findViewById(R.id.customer_list_title_lay);
        mTitleBar.setCenterTitle("我的回款");
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setRightBtnVisibleSS(View.VISIBLE);

        // 下拉菜单
        customer_list_title_drop_down = (DropDownMenu) this.findViewById(R.id.customer_list_title_drop_down);

        //上拉加载
        customer_list_content_lay = (LinearLayout) customer_list_foot.findViewById(R.id.drop_down_list_foot_lay);
        customer_list_content_tip_count = (TextView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_count);
        TextView drop_down_list_foot_list_content_tip_descrip = ((TextView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_descrip));
        drop_down_list_foot_list_content_tip_descrip.setText("条记录");

        customer_list_content_list = (FullSizeListView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_list);

        //抽象类初始化
        mRefreshLayout = (PullToRefreshScrollView) customer_list_foot.findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        // The activity handles the refresh callbacks through onPullDownToRefresh and
        // onPullUpToRefresh below.
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {

        Intent intent = getIntent();
        // Each extra is optional; any that are missing keep the field defaults.
        if (intent.hasExtra("SearchSourceId")) {
            SearchSourceId = intent.getIntExtra("SearchSourceId", 0);
        }
        if (intent.hasExtra("SearchSourceName")) {
            String SearchSourceName = intent.getStringExtra("SearchSourceName");
            mTitleBar.setCenterTitle(SearchSourceName);
        }

        if (intent.hasExtra("VisitedDateParam")) {
            VisitedDateParam = intent.getStringExtra("VisitedDateParam");
        }

        if (intent.hasExtra("PrecinctIDParam")) {
            PrecinctIDParam = intent.getStringExtra("PrecinctIDParam");
        }

        // The filter groups are built only when mRightList is still empty. The third argument
        // matches the group index onCreate opens first: 2 for a precinct param, 3 for a date param
        // alone, otherwise 0.
        if (mRightList.size() == 0) {
            String checkStatus[] = new String[4];
            checkStatus[0] = "复核状态";
            checkStatus[1] = "房款类型";
            checkStatus[2] = "项目名称";
            checkStatus[3] = "结算日期";
            if (PrecinctIDParam.length() != 0) {
                this.mRightList = getDropDownDataWithLeftIcon(checkStatus, null, 2, true);
            } else if (PrecinctIDParam.length() == 0 && VisitedDateParam.length() != 0) {
                this.mRightList = getDropDownDataWithLeftIcon(checkStatus, null, 3, true);
            } else {
                this.mRightList = getDropDownDataWithLeftIcon(checkStatus, null, 0, true);
            }

        }

        // First load, with the loading message shown.
        runRunnable(true);
    }

    private void runRunnable(final boolean loadWaittion) {

        if (loadWaittion) {
            showLoadingMessage();
        }

        // This holds a zero-based page index, not a size: with a page size of 20 and 40 items
        // loaded, a load-more asks for page 2. A refresh always asks for page 0.
        int PageSize = 0;   //当前页号
        if (loadMoreFlag) {
            PageSize = listItems.size() / LocalStoreSingleton.Fetch_PageSize;
        }

        List<ListTitleBtn45dpObject> listTitleBtnAdapters;
        String ChargeType = "";
        // Group 1 holds charge types; if the options with thisPosition 1 and 3 are selected,
        // ChargeType becomes "1,3".
        listTitleBtnAdapters = mRightList.get(1).tempRightList;
        for (int m = 0; m < listTitleBtnAdapters.size(); m++) {
            ListTitleBtn45dpObject listTitleBtnAdapter = listTitleBtnAdapters.get(m);
            if (listTitleBtnAdapter.isSelect) {
                String tempStr = "" + listTitleBtnAdapter.thisPosition;
                if (ChargeType.length() == 0) {
                    ChargeType = tempStr;
                } else {
                    ChargeType = ChargeType + "," + tempStr;
                }
            }
        }

        String CheckStatus = "";//默认包括所有的，不用传
        // Group 0 holds check statuses, joined the same way as the charge types.
        listTitleBtnAdapters = mRightList.get(0).tempRightList;
        for (int m = 0; m < listTitleBtnAdapters.size(); m++) {
            ListTitleBtn45dpObject listTitleBtnAdapter = listTitleBtnAdapters.get(m);
            if (listTitleBtnAdapter.isSelect) {
                String tempStr = "" + listTitleBtnAdapter.thisPosition;
                if (CheckStatus.length() == 0) {
                    CheckStatus = tempStr;
                } else {
                    CheckStatus = CheckStatus + "," + tempStr;
                }
            }
        }

        String PrecinctID = "";
        // Project filter: if the group has no options, the intent's PrecinctIDParam is used.
        // Otherwise the selected options are joined, and when none is selected the default below
        // applies.
        List<ListTitleBtn45dpObject> listTitleBtnAdapterChilds = mRightList.get(2).tempRightList;
        if (listTitleBtnAdapterChilds.size() == 0) {
            if (PrecinctIDParam.length() > 0) {
                PrecinctID = PrecinctIDParam;
            }

        } else {
            PrecinctID = "";
            for (int j = 0; j < listTitleBtnAdapterChilds.size(); j++) {
                if (listTitleBtnAdapterChilds.get(j).isSelect) {
                    if (PrecinctID.length() == 0) {
                        PrecinctID = "" + listTitleBtnAdapterChilds.get(j).thisPosition;
                    } else {
                        PrecinctID = PrecinctID + "," + listTitleBtnAdapterChilds.get(j).thisPosition;
                    }
                }
            }
        }

        if (PrecinctID.length() == 0) {
            PrecinctID = "" + LocalStoreSingleton.getInstance().PrecinctID;  //默认值为PrecinctID
        }

        String ChargeDate1 = "";
        String ChargeDate2 = "";
        // Settlement date is single-select; the start and end values are both read from the
        // selected option, and if several were selected the last one would win.
        listTitleBtnAdapters = mRightList.get(3).tempRightList;
        for (int j = 0; j < listTitleBtnAdapters.size(); j++) {
            if (listTitleBtnAdapters.get(j).isSelect) {
                ChargeDate1 = listTitleBtnAdapters.get(j).getOtherValueAnalyze(10);
                ChargeDate2 = listTitleBtnAdapters.get(j).getOtherValueAnalyze(20);
            }
        }

        //收集查询数据
        String SourceID = "" + SearchSourceId;//查询来源
        String SearchContent = MySearchContent;
        String PageSizeS = "" + LocalStoreSingleton.Fetch_PageSize;
        String PageSizeF = "" + PageSize;

        // The request is sent asynchronously; its result comes back through onHttpSuccess or
        // onHttpFailure.
        BaseRequestBean baseRequestBean = new BaseRequestBean<>();
        BSalePayment bSalePayment = new BSalePayment();
        baseRequestBean.t = bSalePayment;
        baseRequestBean.Data = bSalePayment.getReqData(PrecinctID, SearchContent, ChargeType, CheckStatus, ChargeDate1, ChargeDate2, SourceID, PageSizeS, PageSizeF);
        mHttpTask.doRequest(baseRequestBean);
    }


    @Override
    protected void onResume() {
        super.onResume();

        //设置title
        mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {
            @Override
            public void onAction() {
                Intent intent = getIntent();
                intent.setClass(SalePaymentListActivity.this, SearchActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("title", "我的回款搜索");
                intent.putExtra("exitAnim", R.anim.basic_push_right_out); //退出时的动画，这里 向右推出
                startActivityForResult(intent, 1100);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
            }
        });

        customer_list_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "customer_list_content_list onItemClickPosition=" + position + "id=" + id);

                Intent intent = getIntent();
                intent.setClass(SalePaymentListActivity.this, SalePaymentDetailActivity.class);
                // thisPosition holds the record ID and tempContent holds the house name; both are
                // filled in onHttpSuccess.
                intent.putExtra("ID", listItems.get(position).getThisPosition());
                intent.putExtra("HouseName", listItems.get(position).getTempContent());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode="+resultCode);
        // Result code 0 (back pressed) keeps the search text; nothing is reloaded.
        if (resultCode == RESULT_CANCELED) {
            //表明刚刚按下了返回
        } else {
            // Only 1100, the search request, triggers a reload; 1000 is accepted but does nothing.
            switch(requestCode) {
                case 1000:
                    break;
                case 1100:
                    // The returned text replaces the current search, and the list is reloaded with
                    // the current filter selections.
                    MySearchContent = data.getStringExtra("MySearchContent") + "";
                    runRunnable(true);      //刷新数据
                    break;
            }
        }
    }

    //上拉加载更多
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        runRunnable(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);

        //1.判断数量直接提醒不再获取
        if (listItems.size() >= maxRecodeCount) {
            toastShow("已经没有更多了", 0);
            listContentAdapter.notifyDataSetChanged(); //更新Adapter
            mRefreshLayout.onRefreshComplete();        //取消刷新
            return;
        }

        //2.获取更多
        loadMoreFlag = true;
        runRunnable(false); //不显示等待
    }


    @Override
    public void onHttpSuccess(BaseResponseData responseData, String ActionType) {
        super.onHttpSuccess(responseData, ActionType);
        Log.d(TAG, "responseData=" + responseData);

        // An empty-data reply after a load-more keeps the rows already shown. After a refresh it
        // clears the list and shows a total of 0.
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            if (loadMoreFlag) {
                loadMoreFlag = false;
                return;
            }
            listItems.clear();
            this.maxRecodeCount = 0;
            customer_list_content_tip_count.setText("0");
            listContentAdapter.notifyDataSetChanged();
            return;
        }

        // Only action "12092" is turned into rows; other action types leave the list unchanged.
        if (ActionType.equals("12092")) {
            this.maxRecodeCount = responseData.RecordCount;//总数(并不一定等于获取到的记录数)
            List<BSalePayment> bSalePaymentList = responseData.records;//获取到的记录

            if (loadMoreFlag) {
                loadMoreFlag = false;                   //上拉加载更多之后要设置为否
            } else {
                listItems.clear();                      //下拉刷新,清空(否则会继续增加)
            }

            for (int j = 0; j < bSalePaymentList.size(); j++) {
                ListTypePersonObject listTypePersonObject = new ListTypePersonObject();
                // The record ID is kept in thisPosition, so a row tap can pass it to the detail
                // screen.
                listTypePersonObject.thisPosition = bSalePaymentList.get(j).ID;
                listTypePersonObject.icon = R.mipmap.customer_icon_phone;
                listTypePersonObject.title = bSalePaymentList.get(j).HouseName;
                listTypePersonObject.titleIcon = R.mipmap.customer_icon_list_modify;

                String RealDoDate = bSalePaymentList.get(j).RealDoDate;
                listTypePersonObject.titleRight = "";
                listTypePersonObject.detailLeft = "" + bSalePaymentList.get(j).ChargePaid;
                listTypePersonObject.detailCenter = bSalePaymentList.get(j).CustomerName + "   " + bSalePaymentList.get(j).ChargeTypeName;   //返回的字段姓名和类型
                // The right-hand detail combines the business user's name and the RealDoDate.
                listTypePersonObject.detailRight = "" + bSalePaymentList.get(j).BusinessUserName + " " + RealDoDate;
                listTypePersonObject.tempContent = bSalePaymentList.get(j).HouseName;  //暂存的地方

                listItems.add(listTypePersonObject);
            }

            // Shows the server's total record count, which can exceed the number of rows loaded so
            // far.
            customer_list_content_tip_count.setText(maxRecodeCount + "");      //设置记录总数

            listContentAdapter.notifyDataSetChanged();//更新Adapter
        }


    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String ActionType) {
        super.onHttpFailure(responseData, ActionType);
        // After a failed load-more the rows already loaded stay, and resetting the flag makes the
        // next pull-down a plain refresh.
        if (loadMoreFlag) {
            loadMoreFlag = false;                    //上拉加载更多之后要设置为否
        }
    }


}
