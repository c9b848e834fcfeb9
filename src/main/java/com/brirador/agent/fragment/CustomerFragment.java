/*
 * Shows a customer dashboard fragment with a period selector, a four-cell grid of visit counts and
 * a menu list that opens customer screens. The grid and menu lists are built locally, then filled
 * with counts from an HTTP request whose date range comes from the selected period label. Choosing
 * a label in the drop-down popup calls back into this fragment, which stores the label in the
 * header text and requests again. Pull-to-refresh and title changes reload the same range, and the
 * results come back through onHttpSuccess.
 */
package com.brirador.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BackUpActivity;
import com.brirador.agent.activity.customer.CustomerAddActivity;
import com.brirador.agent.activity.customer.CustomerAnalysisActivity;
import com.brirador.agent.activity.customer.CustomerDefinitionActivity;
import com.brirador.agent.activity.customer.CustomerListActivity;
import com.brirador.agent.activity.customer.CustomerMapActivity;
import com.brirador.agent.activity.customer.CustomerMyFollowUpActivity;
import com.brirador.agent.activity.customer.CustomerNearbyActivity;
import com.brirador.agent.adapter.GridIconTitleAdapter;
import com.brirador.agent.adapter.ListIconTitleAdapter;
import com.brirador.agent.data.bean.customer.B_Customer;
import com.brirador.agent.domain.GridIconTitleObject;
import com.brirador.agent.domain.ListIconTitleObject;
import com.brirador.agent.helper.BaseHttpTaskResultListener;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.views.basic_views.FullSizeGridView;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerFragment extends BaseFragment
        implements DropDownMenuPop.DropDownMenuPopListener, BaseHttpTaskResultListener {
    /**
     * Log tag for the request range and raw response dumps.
     */
    private final String TAG = "CustomerFragment";

    private FullSizeListView customer_menu_list;
    private LinearLayout customer_screening_lay;
    private FullSizeGridView customer_screening_content_detail;
    /**
     * The first view holds the selected period label; runRunnable and the grid click handler both
     * read their period from its text.
     */
    private TextView customer_screening_content, customer_screening_content_arrow_btn;
    private View customer_screening_top_split;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment registers itself as the result listener before any request is sent, so
        // responses reach onHttpSuccess.
        View view = inflater.inflate(R.layout.fragment_customer, container, false);
        setCrmBaseHttpTaskResultListener(this);

        mRefreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        mRefreshLayout.setOnRefreshListener(this);

        customer_screening_top_split = view.findViewById(R.id.customer_screening_top_split);
        customer_screening_lay = (LinearLayout) view.findViewById(R.id.customer_screening_lay);
        customer_screening_content = (TextView) view.findViewById(R.id.customer_screening_content);
        customer_screening_content_arrow_btn = (TextView) view.findViewById(R.id.customer_screening_content_arrow_btn);
        customer_screening_content_detail = (FullSizeGridView) view.findViewById(R.id.customer_screening_content_detail);
        customer_menu_list = (FullSizeListView) view.findViewById(R.id.customer_menu_list);
        // The popup shares screeningContentList and reports picks to sendClickListenerByBtnText
        // through this fragment.
        menuWindow = new DropDownMenuPop(getActivity(), screeningContentList, this);
        // The header must hold a label before runRunnable runs below, because the date range is
        // chosen by matching this text.
        customer_screening_content.setText(header);

        /**
         * 头布局点击
         */
        customer_screening_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches the arrow to the selected icon and restyles the label while the popup
                // is open; sendClickListenerByBtnText restores both.
                customer_screening_content_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
                customer_screening_content.setTextAppearance(getActivity(), R.style.text_item_tilte_title_style);
                // The current label is passed so the popup can reflect the active choice; the
                // popup is anchored under the split view with a 3-pixel upward offset.
                menuWindow.setPopList(screeningContentList, customer_screening_content.getText() + "");
                menuWindow.showAsDropDown(customer_screening_top_split, 0, -3);
            }
        });

        // The lists must be filled before the adapters are built, since each adapter is
        // constructed with its list.
        initData();
        screeningGridAdapter = new GridIconTitleAdapter(getActivity(), screeningList, this.mDefaultLoadImageOptions);
        // Grid cells show a native icon plus a count text (iconContent), and the grid adapter
        // itself does not handle clicks; taps go through the listener set in onResume.
        screeningGridAdapter.iconComeFromNative = true;
        screeningGridAdapter.iconContentNeedShow = true;
        screeningGridAdapter.canClick = false;
        customer_screening_content_detail.setAdapter(screeningGridAdapter);

        menuListAdapter = new ListIconTitleAdapter(getActivity(), menuList, this.mDefaultLoadImageOptions);
        menuListAdapter.iconComeFromNative = true;
        menuListAdapter.arrowNeedShow = true;
        customer_menu_list.setAdapter(menuListAdapter);

        screeningGridAdapter.notifyDataSetChanged();
        menuListAdapter.notifyDataSetChanged();
        // Initial load for the default period, with no loading message.
        this.runRunnable(false);

        return view;
    }

    private List<GridIconTitleObject> screeningList;
    private List<ListIconTitleObject> menuList;

    private GridIconTitleAdapter screeningGridAdapter;
    private ListIconTitleAdapter menuListAdapter;

    /**
     * Default period label, equal to entry 0 of screeningContentList, so the first request covers
     * today.
     */
    private String header = "今日";
    /**
     * Period labels in a fixed order; runRunnable maps each index to a date range, so reordering
     * these changes which range a label requests.
     */
    private List<String> screeningContentList = new ArrayList<String>() {
        {
            add("今日");
            add("本周");
            add("本月");
            add("本年");
            add("累计");
        }
    };
    private DropDownMenuPop menuWindow;

    /**
     * Fills each list only when it is null or empty, so a recreated view reuses the existing
     * entries and their counts.
     */
    private void initData() {
        if (screeningList == null) {
            screeningList = new ArrayList<GridIconTitleObject>();
        }

        if (screeningList.size() == 0) {
            // Builds four grid cells at positions 0 to 3 with empty counts; onHttpSuccess later
            // fills them by index.
            for (int i = 0; i < 4; i++) {
                GridIconTitleObject temp = new GridIconTitleObject();
                temp.thisPosition = i;
                if (i == 0) {
                    temp.icon = R.mipmap.customer_icon_call;
                    temp.iconContent = "";
                    temp.title = "来电";
                } else if (i == 1) {
                    temp.icon = R.mipmap.customer_icon_visit;
                    temp.iconContent = "";
                    temp.title = "来访";
                } else if (i == 2) {
                    temp.icon = R.mipmap.customer_icon_go_electric;
                    temp.iconContent = "";
                    temp.title = "去电";
                } else if (i == 3) {
                    temp.icon = R.mipmap.customer_icon_go_visit;
                    temp.iconContent = "";
                    temp.title = "去访";
                } else {
                    temp.icon = R.mipmap.customer_icon_call;
                    temp.iconContent = "";
                    temp.title = "超啦";
                }
                screeningList.add(temp);
            }
        }

        if (menuList == null) {
            menuList = new ArrayList<ListIconTitleObject>();
        }

        if (menuList.size() == 0) {
            // Builds seven menu entries, indices 0 to 6, whose order must match the position
            // checks in the menu click listener.
            for (int i = 0; i < 7; i++) {
                ListIconTitleObject temp = new ListIconTitleObject();
                temp.thisPosition = i;
                if (i == 0) {
                    temp.icon = R.mipmap.customer_icon_add;
                    temp.title = "客户新增";
                } else if (i == 1) {
                    temp.icon = R.mipmap.customer_icon_list;
                    temp.title = "我的客户";
                } else if (i == 2) {
                    temp.icon = R.mipmap.customer_icon_definition;
                    temp.title = "客户界定";
                } else if (i == 3) {
                    temp.icon = R.mipmap.customer_icon_analysis;
                    temp.title = "客户分析";
                } else if (i == 4) {
                    temp.icon = R.mipmap.customer_icon_follow_up;
                    temp.title = "我的跟进";
                } else if (i == 5) {
                    temp.icon = R.mipmap.customer_icon_nearby;
                    temp.title = "附近客户";
                } else if (i == 6) {
                    temp.icon = R.mipmap.customer_icon_map;
                    temp.title = "客户地图";
                } else if (i == 7) {
                    temp.icon = R.mipmap.customer_icon_scan;
                    temp.title = "名片扫描";
                } else {
                    temp.icon = R.mipmap.customer_icon_call;
                    temp.title = "超啦";
                }
                menuList.add(temp);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 网格点击
         */
        customer_screening_content_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CustomerMyFollowUpActivity.class);
                // The title is read at click time, and after a response it is the server's
                // TypeName rather than the initial label, so the matches below depend on that
                // text.
                String VisiteWayname = screeningList.get(position).getTitle() + "";
                String Visitname = "";

                // Incoming call and visit titles pass through as is, outgoing call becomes "电话拜访",
                // outgoing visit becomes "上门拜访", and any other title sends an empty filter.
                if (VisiteWayname.equals("来电") || VisiteWayname.equals("来访")) {
                    Visitname = VisiteWayname;
                } else if (VisiteWayname.equals("去电")) {
                    Visitname = "电话拜访";
                } else if (VisiteWayname.equals("去访")) {
                    Visitname = "上门拜访";
                } else {
                    Visitname = "";
                }

                intent.putExtra("VisiteWayParam", "" + Visitname);
                // Also forwards the currently selected period label so the follow-up screen uses
                // the same range.
                intent.putExtra("VisitedDateParam", "" + customer_screening_content.getText());
                startActivity(intent);
            }
        });
        /**
         * 列表点击
         */
        customer_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();

                if (position == 0) {
                    // A PrecinctID of 0 means no specific project is selected; the user gets a
                    // toast and no activity is started.
                    if(LocalStoreSingleton.getInstance().PrecinctID == 0){
                        toastShow("请选择具体项目后再创建", 0);
                        return;
                    }

                    intent.setClass(getActivity(), CustomerAddActivity.class);
                } else if (position == 1) {

                    intent.setClass(getActivity(), CustomerListActivity.class);
                } else if (position == 2) {
                    intent.setClass(getActivity(), CustomerDefinitionActivity.class);
                } else if (position == 3) {
                    intent.setClass(getActivity(), CustomerAnalysisActivity.class);
                } else if (position == 4) {
                    intent.setClass(getActivity(), CustomerMyFollowUpActivity.class);

                } else if (position == 5) {
                    intent.setClass(getActivity(), CustomerNearbyActivity.class);
                } else if (position == 6) {
                    intent.setClass(getActivity(), CustomerMapActivity.class);
                } else if (position == 7) {
                    intent.setClass(getActivity(), BackUpActivity.class);
                    intent.putExtra("setCenterTitle", "名片扫描");
                }

                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Turns the selected label into a begin and end time, formats both, and sends one customer
     * statistics request through mHttpTask.
     */
    private void runRunnable(boolean needShowLoadingMessage) {
        if (needShowLoadingMessage) {
            showLoadingMessage();
        }

        // Concatenating with an empty string converts the CharSequence from the view into a String
        // for the equals checks.
        String buttonText = customer_screening_content.getText() + "";

        Date resultBeginDate = null;
        Date resultEndDate = null;
        // Each label is compared with the list entry at a fixed index: 0 today, 1 this week, 2
        // this month, 3 this year, 4 from the UTC begin time up to now.
        if (buttonText.equals(screeningContentList.get(0))) {
            resultBeginDate = DataUtils.getTimesmorning();
            resultEndDate = DataUtils.getTimesnight();
        } else if (buttonText.equals(screeningContentList.get(1))) {
            resultBeginDate = DataUtils.getTimesWeekmorning();
            resultEndDate = DataUtils.getTimesWeeknight();
        } else if (buttonText.equals(screeningContentList.get(2))) {
            resultBeginDate = DataUtils.getTimesMonthmorning();
            resultEndDate = DataUtils.getTimesMonthnight();
        } else if (buttonText.equals(screeningContentList.get(3))) {
            resultBeginDate = DataUtils.getCurrentYearStartTime();
            resultEndDate = DataUtils.getCurrentYearEndTime();
        } else if (buttonText.equals(screeningContentList.get(4))) {
            resultBeginDate = DataUtils.getUtcBeginTime();
            resultEndDate = DataUtils.getNowTime();//当前时间
        }

        // Both bounds use the same pattern, so a today selection produces a pair such as begin
        // "2000-01-01 00:00:00" and its matching end time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String beginDate = format.format(resultBeginDate);
        String endDate = format.format(resultEndDate);
        Log.d(TAG, "获取经纪人客户信息统计" + "BeginDate=" + beginDate
                + "&" + "EndDate=" + endDate);

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        B_Customer customer = new B_Customer();
        // The bean carries the B_Customer instance as t and the request payload built from the two
        // date strings.
        baseRequestBean.t = customer;
        baseRequestBean.Data = customer.getReqData(beginDate, endDate);
        mHttpTask.doRequest(baseRequestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String tag) {
        super.onHttpSuccess(responseData, tag);

        Log.d(TAG, "responseData=" + responseData);

        // Only responses with this tag update the grid; others are only logged.
        if (tag.equals("12024")) {
            List temp = responseData.records;
            for (int i = 0; i < temp.size(); i++) {
                B_Customer todo = (B_Customer) temp.get(i);
                // TypeID 1 to 4 maps to grid index 0 to 3. For example, a record with TypeID 3 and
                // Count 5 retitles the third cell with its TypeName and shows "5". Records with
                // other IDs are ignored, and cells with no record keep their previous values.
                if (todo.TypeID == 1) {
                    GridIconTitleObject grid = screeningList.get(0);
                    grid.title = todo.TypeName;
                    grid.iconContent = "" + todo.Count;
                } else if (todo.TypeID == 2) {
                    GridIconTitleObject grid = screeningList.get(1);
                    grid.title = todo.TypeName;
                    grid.iconContent = "" + todo.Count;
                } else if (todo.TypeID == 3) {
                    GridIconTitleObject grid = screeningList.get(2);
                    grid.title = todo.TypeName;
                    grid.iconContent = "" + todo.Count;
                } else if (todo.TypeID == 4) {
                    GridIconTitleObject grid = screeningList.get(3);
                    grid.title = todo.TypeName;
                    grid.iconContent = "" + todo.Count;
                }
            }
            // One notify after the loop redraws all updated cells at once.
            screeningGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Reloads the current period without a loading message, since the pull gesture already
        // shows progress.
        this.runRunnable(false);
    }

    @Override
    public void titleChangeDoRefresh() {
        // Reloads using whatever label the header currently shows.
        this.runRunnable(false);
    }

    /**
     * 头布局弹窗点击响应事件
     */
    @Override
    public void sendClickListenerByBtnText(String value, int arg) {
        // Resets the arrow and style first, so the header looks closed again even when no value
        // was picked.
        customer_screening_content_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
        customer_screening_content.setTextAppearance(getActivity(), R.style.text_common_common_style);

        // A null value means nothing was selected: the label and data stay as they were and no
        // request is made.
        if (value == null) {
            return;
        }
        customer_screening_content.setText(value);
        // Stores the picked label, then reloads with a loading message, because runRunnable reads
        // the range from this text.
        this.runRunnable(true);
    }

}
