/*
 * Lists customers near the device's current position, filtered by a radius chosen from a one-tab
 * drop-down menu, with pull-down refresh and pull-up paging. Each successful location fix from the
 * application's shared LocationClient updates LngLatStr and sends a nearby-customer request
 * through mHttpTask. That request carries the "lng,lat" string, the radius for DistaceID, the page
 * size and a page index derived from the number of rows already loaded. onHttpSuccess turns the
 * returned records into list rows, either replacing the list or appending to it depending on
 * loadMoreFlag. Picking a different radius re-queries, and tapping a row opens the customer detail
 * screen with the customer's ClueID.
 */
package com.brirador.agent.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListIconTitle45dpAdapter;
import com.brirador.agent.adapter.ListTypePersonAdapter;
import com.brirador.agent.application.Constants;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.data.bean.customer.B_CustomerNearby;
import com.brirador.agent.domain.ListIconTitle45dpObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenu;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 附近客户列表
 */
public class CustomerNearbyActivity extends BaseActivity implements GlobalApplication.MyLocationListenerCallBack {

    private static final String TAG = "CustomerNearByActivity";
    private LocationClient mLocationClient;
    private List<ListIconTitle45dpObject> leftList;
    private DropDownMenu customer_list_title_drop_down;
    private TextView customer_list_content_tip_count;
    private LinearLayout customer_list_content_lay;
    private View customer_list_foot;
    private FullSizeListView customer_list_content_list;
    /**
     * True only while a pull-up page request is in flight; it makes the response append instead of
     * replace, and every response path resets it.
     */
    private boolean loadMoreFlag = false;
    /**
     * Total record count reported by the server; pull-up paging stops once the list holds this
     * many rows.
     */
    private Integer maxRecodeCount = 0;
    private List<ListTypePersonObject> listItems;
    private ListTypePersonAdapter listContentAdapter;

    private String[] headers = {"筛选"};
    private List<View> popupViews = new ArrayList<>();
    private ListIconTitle45dpAdapter dropDownLeftAdapter;
    /**
     * Used as an index into the radius array in runRunnable. The starting value 1 selects "5", and
     * it is compared with the clicked item's getThisPosition to skip reselecting the current
     * filter.
     */
    private int DistaceID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_customer_nearby_head);

        mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(this);

        // The footer layout holds the count label, the result list and the pull-to-refresh
        // container. initView looks these up inside it, so it must be inflated first.
        customer_list_foot = getLayoutInflater().inflate(R.layout.a_a_drop_down_list_foot, null);

        initView();
        initData();

        listContentAdapter = new ListTypePersonAdapter(this, listItems, mDefaultLoadImageOptions);
        listContentAdapter.iconComeFromNative = true;
        listContentAdapter.iconNeedShow = true;
        listContentAdapter.titleIconNeedShow = false;
        listContentAdapter.titleIconFromNative = true;
        listContentAdapter.clickListenerType = 3;
        customer_list_content_list.setAdapter(listContentAdapter);
        listContentAdapter.notifyDataSetChanged();

        // init left ListView
        final ListView dropDownLeftListView = new ListView(this);
        dropDownLeftAdapter = new ListIconTitle45dpAdapter(this, leftList, mDefaultLoadImageOptions);
        dropDownLeftAdapter.iconComeFromNative = true;
        dropDownLeftAdapter.isShowIcon = false;
        dropDownLeftAdapter.isShowDuiGou = true;
        dropDownLeftAdapter.arrowNeedShow = true;
        dropDownLeftAdapter.isTitleGray = true;
        dropDownLeftListView.setDividerHeight(0);
        dropDownLeftListView.setAdapter(dropDownLeftAdapter);
        popupViews.add(dropDownLeftListView);
        dropDownLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the radius already in use just closes the menu without a new request.
                if (leftList.get(position).getThisPosition() == DistaceID) {
                    customer_list_title_drop_down.closeMenu();
                    return;
                }
                // Clears every check mark before marking the clicked item, so exactly one radius
                // shows as selected.
                for (int i = 0; i < leftList.size(); i++) {
                    leftList.get(i).isSelect = false;
                }
                leftList.get(position).isSelect = true;
                DistaceID = leftList.get(position).getThisPosition();
                dropDownLeftAdapter.notifyDataSetChanged();
                // Position 0 restores the header text "筛选" on the tab; any other position shows
                // the item title.
                String textStr = position == 0 ? headers[0] : leftList.get(position).getTitle();
                customer_list_title_drop_down.setTabText(textStr);
                customer_list_title_drop_down.closeMenu();
                // A new radius starts a fresh first-page query with the loading indicator.
                runRunnable(true);
            }
        });

        // init dropdownview
        customer_list_title_drop_down.setDropDownMenu(Arrays.asList(headers), popupViews, customer_list_foot);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) customer_list_foot.getLayoutParams();
        // The footer fills the window height minus 70 + 45 + 10 = 125 dp of space taken above it.
        layoutParams.height = Constants.WINDOWS_HEIGHT_PX - Utils.dp2px(this, 70)
                - Utils.dp2px(this, 45) - Utils.dp2px(this, 10);
        customer_list_foot.setLayoutParams(layoutParams);
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.customer_list_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("附近客户");

        listItems = new ArrayList<>();
        leftList = new ArrayList<>();

        customer_list_title_drop_down = (DropDownMenu) findViewById(R.id.customer_list_title_drop_down);

        customer_list_content_lay = (LinearLayout) customer_list_foot.findViewById(R.id.drop_down_list_foot_lay);
        customer_list_content_tip_count = (TextView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_count);
        customer_list_content_list = (FullSizeListView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_list);
        mRefreshLayout = (PullToRefreshScrollView) customer_list_foot.findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {

        // The radius list is built only once, even if initData runs again.
        if (leftList.size() == 0)
            leftList = getDropDownDataWithLeftIcon(new String[]{"距离1Km内", "距离5Km内", "距离10Km内", "距离15Km内", "距离20Km内"}, null, DistaceID, false);
        // Starting the client leads to myLocationCallBack, which makes the first request; nothing
        // is fetched before a fix or error arrives.
        mLocationClient.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置定位监听器
        mApplication.setMyLocationListenerCallBack(this);

        customer_list_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses the incoming intent, so its extras travel to the detail screen along with
                // ClueID.
                Intent getIntent = getIntent();
                getIntent.setClass(CustomerNearbyActivity.this, CustomerDetailActivity.class);
                getIntent.putExtra("ClueID", listItems.get(position).thisPosition);
                startActivity(getIntent);
            }
        });
    }

    private void runRunnable(boolean needShowLoading) {
        if (needShowLoading)
            showLoadingMessage();
        Integer page = 0;
        if (loadMoreFlag) {
            // The page index is the number of full pages already loaded, e.g. 20 rows with a page
            // size of 10 gives page 2. Any other request asks for page 0.
            page = listItems.size() / LocalStoreSingleton.Fetch_PageSize;
        }
        String ParamValue = LngLatStr;
        // Maps DistaceID to the radius sent to the server, e.g. 3 gives "15".
        String ParamValueName = new String[]{"1", "5", "10", "15", "20"}[DistaceID];
        String PageSize = LocalStoreSingleton.Fetch_PageSize + "";
        String PageIndex = page + "";
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        B_CustomerNearby b_customerNearBy = new B_CustomerNearby();
        baseRequestBean.t = b_customerNearBy;
        baseRequestBean.Data = b_customerNearBy.getReqData(ParamValue, ParamValueName, PageSize, PageIndex);
        mHttpTask.doRequest(baseRequestBean);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        runRunnable(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Paging continues only while fewer rows are shown than the server's total. Otherwise the
        // refresh spinner is closed here, because no request will complete it.
        if (listItems.size() < maxRecodeCount) {
            loadMoreFlag = true;
            runRunnable(false);
        } else {
            toastShow("已经没有更多了", Toast.LENGTH_SHORT);
            listContentAdapter.notifyDataSetChanged();
            mRefreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String flag) {
        super.onHttpSuccess(responseData, flag);
        Log.d(TAG, "responseData=" + responseData);

        //数据为空时清空列表
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            // An empty extra page leaves the existing rows in place; only a fresh query clears the
            // list and the count.
            if (loadMoreFlag) {
                loadMoreFlag = false;
                return;
            }
            listItems.clear();
            maxRecodeCount = 0;
            customer_list_content_tip_count.setText("0");
            listContentAdapter.notifyDataSetChanged();
            return;
        }
        if (flag.equals("12053")) {
            maxRecodeCount = responseData.RecordCount;

            List<B_CustomerNearby> b_CustomerNearbyList = responseData.records;
            // A page load appends to the existing rows; any other response replaces them.
            if (loadMoreFlag) {
                loadMoreFlag = false;
            } else {
                listItems.clear();
            }
            for (int i = 0; i < b_CustomerNearbyList.size(); i++) {
                ListTypePersonObject listTypePersonObject = new ListTypePersonObject();
                listTypePersonObject.thisPosition = b_CustomerNearbyList.get(i).ClueID;
                listTypePersonObject.icon = R.mipmap.customer_icon_phone;
                listTypePersonObject.title = b_CustomerNearbyList.get(i).ClueName;
                listTypePersonObject.titleIcon = R.mipmap.customer_icon_list_modify;
                listTypePersonObject.titleRight = b_CustomerNearbyList.get(i).NowLivingPrecinctDescript;
                listTypePersonObject.detailLeft = b_CustomerNearbyList.get(i).MobilePhone == null ? "" : b_CustomerNearbyList.get(i).MobilePhone;
                // Distance is rounded half-up to two decimals, e.g. 1.236 becomes "1.24 Km".
                listTypePersonObject.detailRight = new BigDecimal(b_CustomerNearbyList.get(i).Distance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + " Km";
                listItems.add(listTypePersonObject);
            }
            customer_list_content_tip_count.setText(maxRecodeCount + "");
            listContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String flag) {
        super.onHttpFailure(responseData, flag);

        // Resetting the flag means the next request, such as a radius change, replaces the list
        // instead of appending.
        if (loadMoreFlag) {
            loadMoreFlag = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared client and clears the callback so later fixes no longer reach this
        // activity.
        mLocationClient.stop();
        mApplication.setMyLocationListenerCallBack(null);
    }

    /**
     * Fallback "longitude,latitude" used until a fix replaces it; the order matches what
     * runRunnable sends.
     */
    private String LngLatStr = "120.117704,30.290451";

    @Override
    public void myLocationCallBack(BDLocation location, String locType, String locName, String locationErrMsg) {
        if (locationErrMsg != null && locationErrMsg.length() > 0) {
            toastShow(locationErrMsg, Toast.LENGTH_LONG);
            return;
        }

        Log.d(TAG, "CustomerNearbyActivity" + " location.getLongitude()=" + location.getLongitude() + " &location.getLatitude()=" + location.getLatitude());
        // Every successful fix re-queries with the new position, not only the first one.
        LngLatStr = location.getLongitude() + "," + location.getLatitude();
        runRunnable(true);
    }
}
