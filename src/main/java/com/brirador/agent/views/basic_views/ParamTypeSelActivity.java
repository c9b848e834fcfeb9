/*
 * Shows a pull-to-refresh list of options and returns the user's choice to the calling screen with
 * result code 1000. onCreate reads the launch extras into fields. initView builds the list,
 * adapter and search bar. initData runs runRunnable, which either fills menuListItems locally or
 * sends one request chosen by appCode. onHttpSuccess turns each reply into B_ParamType rows added
 * to that same list. In single-select mode a tap returns at once; in multi-select mode taps toggle
 * entries in the parallel ParamValue and ParamValueName lists until the title bar's right button
 * returns them joined.
 */
package com.brirador.agent.views.basic_views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitleSelAdapter;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.data.bean.customer.B_CustomerCity;
import com.brirador.agent.data.bean.customer.B_CustomerDistribution;
import com.brirador.agent.data.bean.remind.B_Precinct;
import com.brirador.agent.data.bean.saleAndControl.BHouse;
import com.brirador.agent.data.bean.saleAndControl.BHouseArea;
import com.brirador.agent.data.bean.saleAndControl.BHousePattern;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:       数据字典选择（含下拉刷新）
 */
public class ParamTypeSelActivity extends BaseActivity {

    private String TAG = "ParamTypeSelActivity";

    // 标题名称
    private String title = "";
    /**
     * Name of the option chosen before. Rows whose shown name equals it start out marked. In
     * multi-select mode it is split on commas, so "A,C" pre-marks the rows named A and C.
     */
    private String oldDetail = "";// 已选项名称
    /**
     * Read in onResume: true wires a tap-to-return click handler, false wires toggling plus a
     * confirm button in the title bar.
     */
    private boolean isRadio = true;// true 单选
    /**
     * Kept as a string but parsed as an int in runRunnable. 0 loads nothing, -11 and -12 build
     * fixed two-item lists, other negatives come from B_ParamType.getNativeParamTypeList, and
     * positives go to the server. A value that is not a number throws there.
     */
    private String ParamTypeID = "0";

    /**
     * Picks which request runRunnable sends and how a tapped row is returned. "4007" also shows
     * the search bar and keeps loaded rows across refreshes.
     */
    private String appCode = "14";// 获取字典
    /**
     * Only sent with the dictionary request ("14"); stays -1 unless the launcher passes it.
     */
    private int PrecinctID = -1;

    /**
     * The adapter holds this same list object, so every path clears and refills it in place rather
     * than replacing it.
     */
    private List<B_ParamType> menuListItems;// listView的数据

    private PullToRefreshListView listView;// 前端显示listView

    private ListTitleSelAdapter mAdapter;// 自定义adapter

    private Intent intent;

    private EditText search_content;// 搜索栏目  搜索查询

    private RelativeLayout search_lay;// 搜索栏目layout

    /**
     * Full copy of menuListItems taken at the first search keystroke. It is only created when
     * appCode is "4007", and it is empty whenever no search is in progress.
     */
    private List<B_ParamType> searchSrcListItems;

    private TextView search_cancel;

    private ImageView search_icon;

    /**
     * Parallel to ParamValueName: index i of each holds the value and name of the same chosen row,
     * in the order the rows were picked. Used in multi-select mode.
     */
    private List<String> ParamValue;
    private List<String> ParamValueName;


    private InputMethodManager inputManager;

    /**
     * Exit animation resource used by finish; 0 keeps the default transition.
     */
    private  int exitAnim = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.basic_param_type_whit_refresh);

        // Kept in a field because both result handlers put their extras into this same launch
        // intent and hand it back with setResult, so the caller also gets its own extras back.
        intent = getIntent();
        if(intent.hasExtra("exitAnim")){
            exitAnim = intent.getIntExtra("exitAnim",0);
        }

        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }

        if (intent.hasExtra("oldDetail")) {
            oldDetail = intent.getStringExtra("oldDetail");
        }

        if (intent.hasExtra("isRadio")) {
            isRadio = intent.getBooleanExtra("isRadio", true);
        }

        if (intent.hasExtra("ParamTypeID")) {
            ParamTypeID = intent.getStringExtra("ParamTypeID");
        }

        if (intent.hasExtra("appCode")) {
            appCode = intent.getStringExtra("appCode");
        }

        if (intent.hasExtra("PrecinctID")) {
            PrecinctID = intent.getIntExtra("PrecinctID", 0);

        }

        Log.d(TAG, "ParamTypeSelActivity中重要参数ParamTypeID===" + ParamTypeID + "&appCode===" + appCode);

        // initView must run first, since it creates the lists, adapter and listView that
        // runRunnable fills.
        initView();
        initData();

    }

    private void initView() {

        menuListItems = new ArrayList<B_ParamType>();

        ParamValue = new ArrayList<String>();
        ParamValueName = new ArrayList<String>();

        mTitleBar = (HomeTitleBar) findViewById(R.id.param_type_selelctor_title);

        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle(title);

        search_lay = (RelativeLayout) findViewById(R.id.search_lay);
        search_icon = (ImageView) findViewById(R.id.search_icon);
        search_content = (EditText) findViewById(R.id.search_content);
        search_cancel = (TextView) findViewById(R.id.search_cancel);

        // Only the property list ("4007") gets a visible search bar and the snapshot list that the
        // search code needs.
        if (appCode.equals("4007")) {
            search_lay.setVisibility(View.VISIBLE);
            searchSrcListItems = new ArrayList<B_ParamType>();
        } else {
            search_lay.setVisibility(View.GONE);
        }

//      隐藏键盘
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Keeps the keyboard closed on entry even though a search field is on screen.
        inputManager.hideSoftInputFromWindow(search_content.getWindowToken(), 0);

        listView = (PullToRefreshListView) findViewById(R.id.list_view);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull refresh reloads without the loading message; only the first load from
                // initData shows it.
                runRunnable(false);
            }
        });

        WeakReference<ParamTypeSelActivity> thisActyRef = new WeakReference<>(this);

        // The weak reference is read at once, so the adapter simply receives this activity as its
        // Context.
        mAdapter = new ListTitleSelAdapter((Context) thisActyRef.get(), menuListItems, null);

        listView.setAdapter(mAdapter);// listView绑定adapter

    }


    private void initData() {

        runRunnable(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The icon's click does nothing; filtering happens as the text changes.
        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Filters the shown list as the user types. It relies on searchSrcListItems, which exists
        // only for appCode "4007", the only case where the search bar is visible.
        search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = s + "";
                // The first keystroke of a search copies the full list aside. Later keystrokes
                // filter that copy, so deleting characters can bring rows back.
                if (searchSrcListItems.size() == 0) {
                    searchSrcListItems.addAll(menuListItems);
                }

                menuListItems.clear();

                for (int i = 0; i < searchSrcListItems.size(); i++) {
                    B_ParamType b_ParamType = searchSrcListItems.get(i);
                    String ParamValueName = b_ParamType.ParamValueName;
                    // Plain substring match on the shown name. With the text "Park", a row named
                    // "Green Park" stays; empty text keeps every row.
                    if (ParamValueName.contains(text)) {
                        menuListItems.add(b_ParamType);
                    }
                }

                mAdapter.notifyDataSetChanged();

            }
        });

        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                inputManager.hideSoftInputFromWindow(search_content.getWindowToken(), 0);

                // With no snapshot there is no search to undo, so only the keyboard is hidden.
                if (searchSrcListItems.size() == 0) {
                    return;
                }

                menuListItems.clear();
                menuListItems.addAll(searchSrcListItems);

                // Emptying the snapshot makes the next keystroke take a fresh copy.
                searchSrcListItems.clear();

                mAdapter.notifyDataSetChanged();

                // Clearing the text fires afterTextChanged again. The snapshot is empty at that
                // point, so the handler recopies the restored full list, and the empty filter
                // keeps every row.
                search_content.setText("");
                search_content.clearFocus();

            }
        });

        if (isRadio) {

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    // The click position counts one row more than the index into menuListItems:
                    // tapping the first item gives position 1 and index 0.
                    int position2 = position - 1;

                    intent.putExtra("ParamValue", "" + menuListItems.get(position2).ParamValue);

                    // For the building list ("6") the returned name is ParamFlagName, which
                    // onHttpSuccess fills from AncestorName rather than the row's own name.
                    if (appCode.equals("6")) {
                        intent.putExtra("ParamValueName", "" + menuListItems.get(position2).ParamFlagName);
                    } else {
                        intent.putExtra("ParamValueName", "" + menuListItems.get(position2).ParamValueName);
                    }

                    if (appCode.equals("4007")) {
                        // For the property list, the picked row's city, picture and location are
                        // also stored in LocalStoreSingleton's temp fields. onHttpSuccess copied
                        // these from B_Precinct into ParamFlag, ParamFlagName, ParamTempContent
                        // and ParamTempContent2.
                        LocalStoreSingleton.getInstance().PrecinctCityIDTemp = "" + menuListItems.get(position2).ParamFlag;
                        LocalStoreSingleton.getInstance().PrecinctCityNameTemp = "" + menuListItems.get(position2).ParamFlagName;
                        LocalStoreSingleton.getInstance().PrecinctPicUrlTemp = "" + menuListItems.get(position2).ParamTempContent;
                        LocalStoreSingleton.getInstance().Baidu_LatLngTemp = "" + menuListItems.get(position2).ParamTempContent2;
                    }

                    // Result code 1000 carries ParamValue and ParamValueName back; the overridden
                    // finish also hides the keyboard and applies exitAnim.
                    setResult(1000, intent);
                    finish();

                }
            });


        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    int position2 = position - 1;

                    // A row whose value is already in ParamValue is unselected, and any other row
                    // is selected. The row's isSelect flag is what the adapter is told to redraw
                    // from.
                    if (ParamValue.contains(menuListItems.get(position2).ParamValue)) {// 取消选择

                        menuListItems.get(position2).isSelect = false;

                        String ParamValuetmp = menuListItems.get(position2).ParamValue;

                        // Removes the value and the name at the same index, so the two lists stay
                        // parallel.
                        for (int i = 0; i < ParamValue.size(); i++) {
                            if (ParamValuetmp.equals(ParamValue.get(i))) {
                                ParamValue.remove(i);
                                ParamValueName.remove(i);
                            }
                        }

                    } else {// 选择

                        menuListItems.get(position2).isSelect = true;

                        ParamValue.add(menuListItems.get(position2).ParamValue);
                        ParamValueName.add(menuListItems.get(position2).ParamValueName);

                    }
                    mAdapter.notifyDataSetChanged();

                }
            });

        }

        if (!isRadio) {// 如果是多选设置title上的确定按钮

            // Multi-select has no tap-to-return, so this right button is the only way to send the
            // picks back.
            mTitleBar.setRightBtnVisibleBC(View.VISIBLE);// 对title上的确定按钮进行设置

            mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
                @Override
                public void onAction() {

                    String ParamValuetmp = "";
                    String ParamValueNametmp = "";

                    // Joins both lists with commas in pick order. For example, values 3 and 7 with
                    // names A and B give "3,7" and "A,B".
                    for (int i = 0; i < ParamValue.size(); i++) {
                        if (ParamValuetmp.length() == 0) {
                            ParamValuetmp = ParamValue.get(i);

                        } else {
                            ParamValuetmp = ParamValuetmp + "," + ParamValue.get(i);
                        }

                        if (ParamValueNametmp.length() == 0) {
                            ParamValueNametmp = ParamValueName.get(i);

                        } else {
                            ParamValueNametmp = ParamValueNametmp + "," + ParamValueName.get(i);
                        }
                    }

                    // The value string is wrapped in commas, so the example becomes ",3,7,". An
                    // empty selection returns ",," and an empty name.
                    intent.putExtra("ParamValue", "," + ParamValuetmp + ",");
                    intent.putExtra("ParamValueName", ParamValueNametmp);

                    setResult(1000, intent);
                    finish();

                }
            });

        }

    }

    /**
     * 初始化列表信息
     */
    private void runRunnable(boolean isShowLoadingBar) {

        // Decides from ParamTypeID whether the rows are built here or fetched. If rows exist
        // afterwards, it only marks the earlier choice and ends the refresh; otherwise it sends
        // one request chosen by appCode.
        int ParamTypeID2 = Integer.parseInt(ParamTypeID);

        if (ParamTypeID2 == 0) {
            Log.d(TAG, "runRunnable 数据字典id为0");
            listView.onRefreshComplete();
            return;
        } else if (ParamTypeID2 > 0) {
            // For the property list, rows already loaded are kept. A refresh therefore finds a
            // non-empty list and reuses it without a new request.
            if (!appCode.equals("4007")) {// appCode = 4007 表示地产楼盘列表则不清除已存数据
                menuListItems.clear();
            }
        } else if (ParamTypeID2 == -11) {// 自定义的是否
            // Fixed yes/no choice with values "1" and "0"; the adapter is notified at once, and
            // the marking branch below still runs because the list is not empty.
            menuListItems.clear();
            B_ParamType tmptype;
            tmptype = new B_ParamType();
            tmptype.ParamValue = "1";
            tmptype.ParamValueName = "是";
            menuListItems.add(tmptype);

            tmptype = new B_ParamType();
            tmptype.ParamValue = "0";
            tmptype.ParamValueName = "否";
            menuListItems.add(tmptype);

            mAdapter.notifyDataSetChanged();

        } else if (ParamTypeID2 == -12) {// 自定义的有无
            menuListItems.clear();
            B_ParamType tmptype;

            tmptype = new B_ParamType();
            tmptype.ParamValue = "1";
            tmptype.ParamValueName = "有";
            menuListItems.add(tmptype);

            tmptype = new B_ParamType();
            tmptype.ParamValue = "0";
            tmptype.ParamValueName = "无";
            menuListItems.add(tmptype);

            mAdapter.notifyDataSetChanged();

        } else {
            // Any other negative id is looked up locally through
            // B_ParamType.getNativeParamTypeList.
            menuListItems.clear();

            menuListItems.addAll(B_ParamType.getNativeParamTypeList(ParamTypeID));

        }

        // An empty list means the rows must come from the server. That holds for positive ids,
        // except a property list that is already loaded, and for a local lookup that found
        // nothing.
        if (menuListItems.size() == 0) {

            if (isShowLoadingBar) {
                showLoadingMessage();
            }

            // Each appCode sends one request built from its own bean, and onHttpSuccess parses the
            // reply in the branch with the same code. An appCode outside these sends nothing and
            // leaves the list empty.
            if (appCode.equals("14")) {// 获取字典

                BaseRequestBean requestBean = new BaseRequestBean<B_ParamType>();
                B_ParamType b_ParamType = new B_ParamType();
                requestBean.t = b_ParamType;
                requestBean.Data = b_ParamType.getReqData(ParamTypeID, PrecinctID);
                mHttpTask.doRequest(requestBean);

            } else if (appCode.equals("4007")) {// 地产楼盘列表

                BaseRequestBean requestBean = new BaseRequestBean<B_Precinct>();
                B_Precinct b_Precinct = new B_Precinct();
                requestBean.t = b_Precinct;
                requestBean.Data = b_Precinct.getPrecinctReqData("1");
                mHttpTask.doRequest(requestBean);

            } else if (appCode.equals("12045")) {// 楼盘的户型

                BaseRequestBean requestBean = new BaseRequestBean<BHousePattern>();
                BHousePattern b_HousePattern = new BHousePattern();
                requestBean.t = b_HousePattern;
                requestBean.Data = b_HousePattern.getReqData(ParamTypeID);
                mHttpTask.doRequest(requestBean);

            } else if (appCode.equals("12046")) {// 楼盘的面积区间

                BaseRequestBean requestBean = new BaseRequestBean<BHouseArea>();
                BHouseArea b_HouseArea = new BHouseArea();
                requestBean.t = b_HouseArea;
                requestBean.Data = b_HouseArea.getReqData(ParamTypeID);
                mHttpTask.doRequest(requestBean);

            } else if (appCode.equals("6")) {// 楼栋表

                BaseRequestBean requestBean = new BaseRequestBean<BHouse>();
                BHouse bhouse = new BHouse();
                requestBean.t = bhouse;
                requestBean.Data = bhouse.getReqData(ParamTypeID, 2);
                mHttpTask.doRequest(requestBean);

            } else if (appCode.equals("9011")) {// 客户信息的城市选择列表

                // The id 90110000 is sent as an empty parent code; any other id is sent as given.
                String cityParentCode = ParamTypeID.equals("90110000") ? "" : ParamTypeID;

                BaseRequestBean requestBean = new BaseRequestBean<B_CustomerCity>();
                B_CustomerCity b_CustomerCity = new B_CustomerCity();
                requestBean.t = b_CustomerCity;
                requestBean.Data = b_CustomerCity.getReqData(cityParentCode);
                mHttpTask.doRequest(requestBean);

            } else if (appCode.equals("53")) {// 租、售置业顾问列表

                BaseRequestBean requestBean = new BaseRequestBean<B_CustomerDistribution>();
                B_CustomerDistribution b_CustomerDistribution = new B_CustomerDistribution();
                HashMap<String, Object> hashMap = b_CustomerDistribution.getReqDataFromSelect();
                // The consultant request carries ParamTypeID in its PrecinctID field.
                hashMap.put("PrecinctID", ParamTypeID);
                requestBean.t = b_CustomerDistribution;
                requestBean.Data = hashMap;
                mHttpTask.doRequest(requestBean);

            }

        } else {// 从本地获取已经缓存

            // Rows built locally are marked the same way as dictionary replies are in
            // onHttpSuccess.
            if (isRadio) {
                if (oldDetail.length() > 0) {
                    for (int i = 0; i < menuListItems.size(); i++) {
                        if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
                            menuListItems.get(i).isSelect = true;
                            break;
                        }
                    }
                }
            } else {
                // On the first load nothing is picked yet, so the names in oldDetail are matched
                // and their rows are added to both lists. After that, ParamValue already holds the
                // picks and rows are marked by value, which keeps the picks across a refresh.
                if (ParamValue.size() == 0) {
                    String[] oldDetail2 = oldDetail.split(",");

                    for (int j = 0; j < menuListItems.size(); j++) {
                        String itemName = menuListItems.get(j).ParamValueName;
                        for (int i = 0; i < oldDetail2.length; i++) {

                            if (itemName.equals(oldDetail2[i])) {

                                menuListItems.get(j).isSelect = true;

                                ParamValue.add(menuListItems.get(j).ParamValue);
                                ParamValueName.add(menuListItems.get(j).ParamValueName);
                            }
                        }
                    }

                } else {
                    for (int j = 0; j < menuListItems.size(); j++) {
                        String ParamValue2 = menuListItems.get(j).ParamValue;
                        for (int i = 0; i < ParamValue.size(); i++) {
                            if (ParamValue2.equals(ParamValue.get(i))) {
                                menuListItems.get(j).isSelect = true;
                            }
                        }
                    }

                }

            }

            if (listView != null) {
                // This path sends no request, so the refresh is ended here, half a second later,
                // the same way onHttpFinish does it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 500);
            }
        }
        // Also redraws after the ParamTypeID == 0 case returns early, for every path that reaches
        // here.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Converts each reply into B_ParamType rows added to menuListItems, choosing the branch by
     * task id. runRunnable cleared the list before the request, except for the property list,
     * whose request only goes out while the list is empty.
     */
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String TaskID2) {

        super.onHttpSuccess(responseData, TaskID2);

        Log.d(TAG, "responseData=" + responseData);

        // A reply with code -1 and this empty-data message means there are no rows, so it returns
        // before touching the list or the adapter.
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            return;
        }

        if (TaskID2.equals("14")) {// 获取字典

            List<B_ParamType> tmplist = responseData.records;

            // Appends rather than replaces, relying on runRunnable having cleared the list before
            // the request.
            menuListItems.addAll(tmplist);

            // An empty dictionary returns without notifying the adapter.
            if (menuListItems.size() == 0) {
                return;
            }

            // Same marking rules as in runRunnable: single select marks the first row named
            // oldDetail, and multi-select marks from oldDetail's names on the first load or from
            // ParamValue afterwards.
            if (isRadio) {
                if (oldDetail.length() > 0) {
                    for (int i = 0; i < menuListItems.size(); i++) {

                        if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
                            menuListItems.get(i).isSelect = true;
                            break;
                        }
                    }
                }
            } else {
                if (ParamValue.size() == 0) {
                    String[] oldDetail2 = oldDetail.split(",");

                    for (int j = 0; j < menuListItems.size(); j++) {
                        String itemName = menuListItems.get(j).ParamValueName;
                        for (int i = 0; i < oldDetail2.length; i++) {

                            if (itemName.equals(oldDetail2[i])) {

                                menuListItems.get(j).isSelect = true;

                                ParamValue.add(menuListItems.get(j).ParamValue);
                                ParamValueName.add(menuListItems.get(j).ParamValueName);
                            }
                        }
                    }

                } else {
                    for (int j = 0; j < menuListItems.size(); j++) {
                        String ParamValue2 = menuListItems.get(j).ParamValue;
                        for (int i = 0; i < ParamValue.size(); i++) {
                            if (ParamValue2.equals(ParamValue.get(i))) {
                                menuListItems.get(j).isSelect = true;
                            }
                        }
                    }

                }

            }

        } else if (TaskID2.equals("4007")) {// 地产楼盘列表

            List<B_Precinct> tmplist = responseData.records;

            for (int i = 0; i < tmplist.size(); i++) {

                B_Precinct b_Precinct = tmplist.get(i);

                B_ParamType b_ParamType = new B_ParamType();
                // The property's id and name become the row's value and shown name; the city and
                // the picture/location fields below feed the single-select return.
                b_ParamType.ParamValue = "" + b_Precinct.HouseID;
                b_ParamType.ParamValueName = "" + b_Precinct.HouseName;

                b_ParamType.ParamFlag = "" + b_Precinct.getCityID();
                b_ParamType.ParamFlagName = "" + b_Precinct.getCityName();

                b_ParamType.ParamTempContent = "" + b_Precinct.getPrecinctPicUrl();
                b_ParamType.ParamTempContent2 = "" + b_Precinct.getBaidu_LatLng();

                menuListItems.add(b_ParamType);

            }

            // Every branch after the dictionary marks only the first row whose name equals
            // oldDetail, even in multi-select mode, and adds nothing to ParamValue.
            if (oldDetail.length() > 0) {
                for (int i = 0; i < menuListItems.size(); i++) {

                    if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
                        menuListItems.get(i).isSelect = true;
                        break;
                    }
                }

            }

        } else if (TaskID2.equals("12045")) {// 楼盘的户型

            List<BHousePattern> tmplist = responseData.records;

            for (int i = 0; i < tmplist.size(); i++) {

                BHousePattern b_HousePattern = tmplist.get(i);

                B_ParamType b_ParamType = new B_ParamType();
                b_ParamType.ParamValue = "" + b_HousePattern.PatternID;
                b_ParamType.ParamValueName = "" + b_HousePattern.PatternName;

                menuListItems.add(b_ParamType);

            }

            if (oldDetail.length() > 0) {
                for (int i = 0; i < menuListItems.size(); i++) {

                    if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {

                        menuListItems.get(i).isSelect = true;

                        break;
                    }
                }

            }

        } else if (TaskID2.equals("12046")) {// 楼盘的面积区间

            List<BHouseArea> tmplist = responseData.records;

            for (int i = 0; i < tmplist.size(); i++) {

                BHouseArea b_HouseArea = tmplist.get(i);

                B_ParamType b_ParamType = new B_ParamType();
                b_ParamType.ParamValue = "" + b_HouseArea.ID;
                b_ParamType.ParamValueName = "" + b_HouseArea.Name;

                menuListItems.add(b_ParamType);

            }

            if (oldDetail.length() > 0) {
                for (int i = 0; i < menuListItems.size(); i++) {

                    if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {

                        menuListItems.get(i).isSelect = true;

                        break;
                    }
                }

            }

        } else if (TaskID2.equals("6")) {// 楼栋表

            List<BHouse> tmplist = responseData.records;

            for (int i = 0; i < tmplist.size(); i++) {

                BHouse bhouse = tmplist.get(i);

                B_ParamType b_ParamType = new B_ParamType();
                b_ParamType.ParamValue = "" + bhouse.HouseID;
                b_ParamType.ParamValueName = "" + bhouse.HouseName;
                // The ancestor name is stored as the flag name, because a tap on this list returns
                // it as ParamValueName.
                b_ParamType.ParamFlagName = "" + bhouse.AncestorName;

                menuListItems.add(b_ParamType);

            }

            if (oldDetail.length() > 0) {
                for (int i = 0; i < menuListItems.size(); i++) {

                    // Building rows are matched on the ancestor name for the same reason: that is
                    // the name the caller got back last time.
                    if (oldDetail.equals(menuListItems.get(i).ParamFlagName)) {

                        menuListItems.get(i).isSelect = true;

                        break;
                    }
                }

            }

        } else if (TaskID2.equals("9011")) {// 客户信息的城市选择列表

            List<B_CustomerCity> tmplist = responseData.records;

            for (int i = 0; i < tmplist.size(); i++) {

                B_CustomerCity b_CustomerCity = tmplist.get(i);

                B_ParamType b_ParamType = new B_ParamType();
                b_ParamType.ParamValue = "" + b_CustomerCity.AreaCode;
                b_ParamType.ParamValueName = "" + b_CustomerCity.AreaName;
                // For city rows, ParamFlagName carries the parent area code.
                b_ParamType.ParamFlagName = "" + b_CustomerCity.ParentAreaCode;// 存放父级Code

                menuListItems.add(b_ParamType);

            }

            if (oldDetail.length() > 0) {
                for (int i = 0; i < menuListItems.size(); i++) {

                    if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
                        menuListItems.get(i).isSelect = true;
                        break;
                    }
                }

            }

        } else if (TaskID2.equals("53")) {// 置业顾问列表

            List<B_CustomerDistribution> tmplist = responseData.records;

            for (int i = 0; i < tmplist.size(); i++) {

                B_CustomerDistribution b_CustomerDistribution = tmplist.get(i);

                B_ParamType b_ParamType = new B_ParamType();
                b_ParamType.ParamValue = "" + b_CustomerDistribution.ConsultantID;
                b_ParamType.ParamValueName = "" + b_CustomerDistribution.ConsultantName;
                // For consultant rows, ParamFlagName holds the consultant's account.
                b_ParamType.ParamFlagName = "" + b_CustomerDistribution.ConsultantAccount;

                menuListItems.add(b_ParamType);

            }

            if (oldDetail.length() > 0) {
                for (int i = 0; i < menuListItems.size(); i++) {

                    if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
                        menuListItems.get(i).isSelect = true;
                        break;
                    }
                }

            }

        }

        // One notify covers whichever branch ran.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Ends the pull-to-refresh animation half a second after this callback, provided the list
        // view exists.
        if (listView != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 500);
        }
    }

    @Override
    public void finish() {
        // Both result handlers leave through here, so the keyboard is closed before the screen
        // goes.
        inputManager.hideSoftInputFromWindow(search_content.getWindowToken(), 0);
        super.finish();
        // 0 means no custom animation. Otherwise no enter animation is used and exitAnim plays as
        // the exit.
        if(exitAnim != 0){
            overridePendingTransition(0,exitAnim);
        }
    }
}
