package com.brirador.agent.activity.customer;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.activity.saleAndControl.SaleHouseListActivity;
import com.brirador.agent.adapter.ListTitleDetail45dpAdapter;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.data.bean.customer.B_CustomerInfo;
import com.brirador.agent.domain.ListTitleDetail45dpObject;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.views.basic_views.CreateListItemForEditView;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Row taps come in two streams. moreTypeCreateTools reports taps on the more rows to this class's
 * onItemClick. external_recommendation reports taps on the referrer rows to an anonymous listener
 * built in onCreate. Each stream has its own click-position field, so a referrer tap never
 * disturbs a pending more-row pick.
 */
public class CustomerDetailModifyActivity extends BaseActivity
        implements CreateListItemForEditView.CreatListItemViewForEditListener {

    /**
     * Id fragment that marks a choice as "other". Every test uses contains, so the id 99 matches
     * and so does any longer id string holding those two digits in a row. A match reveals the
     * row's remark field and its line, and lets the blue save send the remark. setBlueCityData
     * tests the literal 99 rather than this constant.
     */
    private static final String OTHER_ID = "99";
    /**
     * Holds the instance set in onCreate and returned by the static getter. onDestroy clears it
     * only when it still points at the instance being destroyed.
     */
    private static CustomerDetailModifyActivity customerDetailModifyActivity;
    /**
     * Tag for the Log.d calls in this class.
     */
    private static final String TAG = "InfoModifyActivity";

    /**
     * Customer name. Read trimmed on save, and an empty value stops the save with a toast.
     * setEditReadOnly locks it when a 12205 response carries OperateRight 1.
     */
    private EditText etCustomerName;
    /**
     * Row holding the second mobile field. initView makes it visible only when isPackageBlue
     * returns true, and only the blue save reads etMobile2.
     */
    private RelativeLayout rlMobile2;
    private TextView tvMobile2;
    private EditText etMobile2;
    /**
     * Primary mobile. Read trimmed on save, and an empty value stops the save with the 手机号不正确
     * toast. It can be locked the same way as the name.
     */
    private EditText etMobile;
    /**
     * Tapping this row opens the sex picker. The row's text view shows the label 男 or 女, while the
     * code sent on save is kept apart in sexParamValue.
     */
    private RelativeLayout customer_add_sex_lay;
    private TextView customer_add_sex_detail;
    /**
     * Free text loaded from FirstTalkContent and sent back trimmed under the same key by both save
     * handlers.
     */
    private EditText customer_add_detail_edit;
    /**
     * Shows firstTypeListItems through mAdapter. Its item clicks are wired in onResume and use
     * firstClickPosition.
     */
    private FullSizeListView listView;
    /**
     * Fixed first-contact rows: five in the blue layout, four otherwise, built in initView. The
     * fill methods and the save handlers read them by index, so index 3 is 客户性质 in the blue layout
     * but 获知途径 in the other.
     */
    private List<ListTitleDetail45dpObject> firstTypeListItems;
    private ListTitleDetail45dpAdapter mAdapter;
    /**
     * Toggles crm_info_modify_list_more_lay between GONE and VISIBLE, and switches its label
     * between 简化 and 更多.
     */
    private Button btnStateMore;
    /**
     * llWrapper receives each more-row view in creation order, so its child order matches
     * moreTypeViewGroup. The referrer panel below is filled by initFirst.
     */
    private LinearLayout crm_info_modify_list_more_lay, llWrapper;
    /**
     * Panel for the four referrer rows. It is visible only when the informed-way label is 外部推荐,
     * both when the record loads and after a new pick.
     */
    private LinearLayout crm_info_modify_list_more_detail_forother;

    /**
     * Clue id from the launching intent, 0 when the extra is absent. It is sent as text with the
     * load request and with both save requests.
     */
    private int ClueID = 0;
    /**
     * -1 when idle and 999 while the sex picker is open. onActivityResult tests it before the
     * other click fields, so a sex result never lands in a list row.
     */
    private int sexClickPosition = -1;
    /**
     * Sex code sent on save as CustomerSex. It is set from the record's CustomerSex as text (1
     * becomes "1") or from the picker's ParamValue.
     */
    private String sexParamValue = "";
    /**
     * -1 when idle; otherwise 1000 plus the tapped listView row. Row 0 therefore becomes 1000 and
     * stays distinct from -1, and onActivityResult subtracts 1000 to get the index back.
     */
    private int firstClickPosition = -1;
    /**
     * Visit way id. It is "0" until the record arrives, then copied from VisiteWay and sent back
     * unchanged by both save handlers; no control on this screen changes it.
     */
    private String VisiteWayId = "0";

    /**
     * Index of the tapped more row, used on both moreTypeListItems and moreTypeViewGroup; -1 when
     * idle. A date pick never passes through onActivityResult, so after one it keeps the last
     * index until another result clears it.
     */
    private int moreClickPosition = -1;
    /**
     * Builds the views for the more rows and reports their taps to this activity's onItemClick.
     */
    private CreateListItemForEditView moreTypeCreateTools;
    /**
     * Model of each more row; moreTypeViewGroup holds the matching view at the same index. Every
     * index-based lookup, in the tap handler, the result handler and the fill methods, depends on
     * the two lists growing together.
     */
    private List<ListTitleEditText45dpObject> moreTypeListItems;
    private List<View> moreTypeViewGroup;
    /**
     * Index of the tapped referrer row. The referrer listener sets it and the request-900 result
     * branch reads it. Unlike the other click fields, onActivityResult never resets it.
     */
    private int otherClickPosition = -1;
    /**
     * Builds the referrer row views and sends their taps to the anonymous listener created in
     * onCreate.
     */
    private CreateListItemForEditView external_recommendation;
    /**
     * Referrer row models in fixed order: name, phone, unit, kind. initFirst replaces the list
     * when the record arrives, and both save handlers read indices 0 to 3.
     */
    private List<ListTitleEditText45dpObject> external_recommendationListItems;
    private List<View> external_recommendationViewGroup;

    /**
     * Returns the instance from the most recent onCreate, or null once that instance is destroyed.
     */
    public static CustomerDetailModifyActivity getCustomerDetailModifyActivity() {
        return customerDetailModifyActivity;
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference before this one is
        // destroyed. Clearing it only on a match keeps that newer reference valid for callers of
        // the getter.
        if (customerDetailModifyActivity == this) {
            customerDetailModifyActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_customer_crm_info_modify);
        // Both row builders must exist before anything can call createItemView on them:
        // initMoreView, notifyBlueItem and initFirst all do, once responses arrive.
        moreTypeCreateTools = new CreateListItemForEditView(this, this);
        // Gives the anonymous listener below a way to name this activity, since inside the
        // listener "this" is the listener itself.
        CustomerDetailModifyActivity mContext = this;
        external_recommendation = new CreateListItemForEditView(this, new CreateListItemForEditView.CreatListItemViewForEditListener() {
            @Override
            public void onItemClick(int position, int tag) {
                // Kept for the request-900 result, which writes the chosen kind into this index.
                otherClickPosition = position;
                Log.d(TAG, "更多内容onItemClick中moreClickPosition===" + otherClickPosition);
                // crmPrecinctID is set only when a record has been applied, so a tap before the
                // load completes shows a reload hint instead of opening a picker.
                if (crmPrecinctID == null || external_recommendationListItems.size() == 0) {
                    toastShow("原始数据未初始化,请重新加载", Toast.LENGTH_SHORT);
                    return;
                }
                // Rows are recognised by title text, which must match the titles initFirst
                // assigns.
                String title = external_recommendationListItems.get(otherClickPosition).getTitle();
                // The name, phone and unit rows are type 2 rows, so taps on them fall through
                // these empty branches and nothing happens. Only 推荐人类型 opens a picker.
                if (title.equals("推荐人姓名")) {
                } else if (title.equals("推荐人电话")) {
                } else if (title.equals("推荐人单位")) {
                } else if (title.equals("推荐人类型")) {
                    // Reuses the activity's own launch intent, so extras already on it, such as
                    // ClueID, go to the picker too. setClass and putExtra change that same intent
                    // object.
                    Intent intent = getIntent();
                    intent.setClass(mContext, ParamTypeSelActivity.class);
                    intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                    // Passes the row's current label as oldDetail. Here position and
                    // otherClickPosition hold the same value.
                    intent.putExtra("oldDetail", external_recommendationListItems.get(position).getDetail());
                    intent.putExtra("title", title);
                    intent.putExtra("isRadio", true);
                    intent.putExtra("ParamTypeID", "251097");
                    // Request code 900 sends the answer to the referrer branch of
                    // onActivityResult, which writes it into row otherClickPosition.
                    startActivityForResult(intent, 900);
                    overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
                }
            }
        });
        // Assigned before initView, so the static getter already returns this screen while the
        // first requests are in flight.
        customerDetailModifyActivity = this;
        // initView must run first: the request sent by initData and the callbacks it triggers use
        // the views and the empty lists that initView creates.
        initView();
        initData();
        // Sends a second request, but only in the blue package; other packages return before
        // anything is sent.
        runGetBluePermission();  //获取权限
    }

    /**
     * Finds the views, shows the second mobile row in the blue package, and creates the empty
     * lists that later code fills. It then titles the bar, reads ClueID and builds the
     * first-contact rows with empty labels for listView.
     */
    private void initView() {
        rlMobile2 = (RelativeLayout) findViewById(R.id.rl_mobile_2);
        tvMobile2 = (TextView) findViewById(R.id.tv_mobile_2);
        etMobile2 = (EditText) findViewById(R.id.et_mobile2);
        // isPackageBlue decides this row and, below, the number of first-contact rows. onResume
        // and onHttpSuccess choose the blue code by package name instead; the blue fill and save
        // read row 4, which exists only when this test picked the five-row layout.
        if (GlobalApplication.getInstance().isPackageBlue()) {
            rlMobile2.setVisibility(View.VISIBLE);
        }
        // The more and referrer lists start empty. Row taps and saves check their sizes and show a
        // reload hint until a response has filled them.
        firstTypeListItems = new ArrayList<>();
        moreTypeViewGroup = new ArrayList<>();
        moreTypeListItems = new ArrayList<>();
        external_recommendationListItems = new ArrayList<>();
        external_recommendationViewGroup = new ArrayList<>();

        // mTitleBar is inherited from BaseActivity. Its right button gets a save handler in
        // onResume.
        mTitleBar = (HomeTitleBar) findViewById(R.id.crm_info_modify_title_lay);
        mTitleBar.setLeftBtnVisibleQX(0);
        mTitleBar.setRightBtnVisibleBC(0);
        mTitleBar.setCenterTitle("修改客户信息");

        etCustomerName = (EditText) findViewById(R.id.et_customer_name);
        customer_add_sex_lay = (RelativeLayout) findViewById(R.id.customer_add_sex_lay);
        customer_add_sex_detail = (TextView) findViewById(R.id.customer_add_sex_detail);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        customer_add_detail_edit = (EditText) findViewById(R.id.customer_add_detail_edit);
        listView = (FullSizeListView) findViewById(R.id.list_view);
        btnStateMore = (Button) findViewById(R.id.crm_info_modify_list_more_btn);
        crm_info_modify_list_more_lay = (LinearLayout) findViewById(R.id.crm_info_modify_list_more_lay);
        llWrapper = (LinearLayout) findViewById(R.id.ll_wrapper);
        crm_info_modify_list_more_detail_forother = (LinearLayout) findViewById(R.id.crm_info_modify_list_more_detail_forother);

        // When the caller gives no ClueID this is 0, and 0 is still sent in the requests.
        ClueID = getIntent().getIntExtra("ClueID", 0);
        // The blue layout adds 客户性质 at index 3, which pushes 获知途径 to index 4. listView's click
        // handler and both fill methods follow this layout.
        String[] titles = {"首次接触方式", "意向等级", "客户状态", "客户性质", "获知途径"};
        String[] titlesNotBlue = {"首次接触方式", "意向等级", "客户状态", "获知途径"};
        if (!GlobalApplication.getInstance().isPackageBlue()) {
            titles = titlesNotBlue;
        }
        // The list was created empty at the top of initView, so the rows are built on every call.
        if (firstTypeListItems.size() == 0) {
            for (int thisPosition = 0; thisPosition < titles.length; thisPosition++) {
                ListTitleDetail45dpObject item = new ListTitleDetail45dpObject();
                // thisPosition equals the row's index. Labels start empty and are filled once the
                // record arrives.
                item.thisPosition = thisPosition;
                item.title = titles[thisPosition];
                item.detail = "";
                firstTypeListItems.add(item);
            }
        }
        // mDefaultLoadImageOptions is inherited. firstTypeListItems is handed to the adapter, and
        // the code calls notifyDataSetChanged after each change to those rows.
        mAdapter = new ListTitleDetail45dpAdapter(this, firstTypeListItems, mDefaultLoadImageOptions, false);
        // Shows an arrow on every first-contact row; each one opens a picker when tapped.
        mAdapter.arrowNeedShow = true;
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // Shows the loading message and sends the request built from ClueID.
        runRunnable(true);
    }

    /**
     * Blue package only. Shows the loading message and sends the request built by
     * B_CustomerInfo.runGetBluePermission, with the same bean as postData.t, as the other requests
     * do.
     */
    private void runGetBluePermission() {
        if (!GlobalApplication.getInstance().isPackageBlue()) {
            return;
        }
        showLoadingMessage();
        BaseRequestBean postData = new BaseRequestBean();
        B_CustomerInfo httpBasisCustomerdeal = new B_CustomerInfo();
        // Every request here sets both postData.t, the bean, and postData.Data, the payload,
        // before doRequest.
        postData.t = httpBasisCustomerdeal;
        postData.Data = httpBasisCustomerdeal.runGetBluePermission(); // 获取权限
        mHttpTask.doRequest(postData);
    }

    /**
     * Wires the sex row, the more button, the list clicks and the save button each time the screen
     * resumes. Each setter replaces the previous listener, so repeated resumes do not stack
     * handlers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CustomerDetailModifyActivity self = this;
        customer_add_sex_lay.setOnClickListener(v -> {
            // 999 tells onActivityResult that the pending request-1000 result belongs to the sex
            // row rather than a list row.
            sexClickPosition = 999;
            // Same reuse of the launch intent as the other pickers, so its extras travel along.
            Intent intent = getIntent();
            intent.setClass(self, ParamTypeSelActivity.class);
            intent.putExtra("exitAnim", R.anim.basic_push_right_out);
            // Passes the row's current text as oldDetail. ParamTypeID and isRadio go to
            // ParamTypeSelActivity as they stand.
            intent.putExtra("oldDetail", customer_add_sex_detail.getText());
            intent.putExtra("title", "性别选择");
            intent.putExtra("isRadio", true);
            intent.putExtra("ParamTypeID", "6");
            // Shares request code 1000 with the first-contact and more pickers; onActivityResult
            // tells them apart through the click fields.
            startActivityForResult(intent, 1000);
            overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
        });

        btnStateMore.setOnClickListener(v -> {
            // GONE means collapsed. The first tap reveals the extra rows and relabels the button
            // 简化; the next hides them and restores 更多.
            if (crm_info_modify_list_more_lay.getVisibility() == View.GONE) {
                crm_info_modify_list_more_lay.setVisibility(View.VISIBLE);
                btnStateMore.setText("简化");
            } else {
                crm_info_modify_list_more_lay.setVisibility(View.GONE);
                btnStateMore.setText("更多");
            }
        });

        // Chooses the picker setup by the tapped row's position, following the title order built
        // in initView.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Adding 1000 keeps row 0 apart from the idle value -1; for example, a tap on row 2
            // stores 1002.
            firstClickPosition = position + 1000;
            // Unlike the other pickers, this one builds a fresh intent from mContextRef, so the
            // launch intent's extras are not passed along.
            Intent intent = new Intent(mContextRef.get(), ParamTypeSelActivity.class);
            intent.putExtra("exitAnim", R.anim.basic_push_right_out);
            intent.putExtra("oldDetail", firstTypeListItems.get(position).detail);
            // Positions 0 to 2 hold the same rows in both layouts.
            if (position == 0) {
                intent.putExtra("title", "首次接触方式");
                intent.putExtra("isRadio", true);
                intent.putExtra("ParamTypeID", "-987");
            } else if (position == 1) {
                intent.putExtra("title", "意向等级");
                intent.putExtra("isRadio", true);
                intent.putExtra("ParamTypeID", "251020");
            } else if (position == 2) {
                intent.putExtra("title", "客户状态");
                intent.putExtra("isRadio", true);
                intent.putExtra("ParamTypeID", "251004");
            } else if (position == 3) {
                if (GlobalApplication.getInstance().isPackageBlue()) {
                    intent.putExtra("title", "客户性质");
                    intent.putExtra("isRadio", true);
                    intent.putExtra("ParamTypeID", "251025");
                } else {
                    intent.putExtra("title", "获知途径");
                    intent.putExtra("isRadio", true);
                    intent.putExtra("ParamTypeID", "251017");
                }
            } else if (position == 4) {
                intent.putExtra("title", "获知途径");
                intent.putExtra("isRadio", true);
                intent.putExtra("ParamTypeID", "251017");
            }
            // Every row uses request code 1000; firstClickPosition identifies the row when the
            // result returns.
            startActivityForResult(intent, 1000);
            overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
        });

        // The package name chooses the save handler. The blue one walks the dynamic rows by their
        // Key; the other reads the 76 fixed rows by index.
        if (getPackageName().contains("blue")) {
            setBlueCityCommonTopbarRightBtnListenerBC();
        } else {
            setGreenCityCommonTopbarRightBtnListenerBC();
        }
    }

    /**
     * Handles taps on the more rows. It stores the index, rejects taps made before the record is
     * applied, then picks an action by the row's title: the date picker, the house list, the map,
     * or ParamTypeSelActivity with settings that depend on the title.
     */
    @Override
    public void onItemClick(int position, int tag) {
        // Kept until onActivityResult clears it; the date listener below reads it later.
        moreClickPosition = position;
        Log.d(TAG, "更多内容onItemClick中moreClickPosition===" + moreClickPosition);

        // Both lists are filled only after a response, and crmPrecinctID only when the record is
        // applied, so an early tap shows a reload hint.
        if (crmPrecinctID == null || moreTypeListItems.size() == 0) {
            toastShow("原始数据未初始化,请重新加载", Toast.LENGTH_SHORT);
            return;
        }

        // The title must exactly match the strings set in initMoreView and notifyBlueItem. A title
        // not named in these branches falls through to the generic picker at the end.
        String title = moreTypeListItems.get(moreClickPosition).getTitle();
        if (title.equals("出生日期")) {
            // Runs when the user confirms a date. It writes the new text into the model and into
            // the text view of the row at moreClickPosition.
            DatePickerDialog.OnDateSetListener dataListener = (view, year, month, dayOfMonth) -> {
                // DatePickerDialog reports a zero-based month, so 1 is added. For example, 3 May
                // 1990 arrives as (1990, 4, 3) and is stored as 1990-5-3, with no zero padding.
                String mDetailTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                // Index check before writing, so a smaller list at confirm time does not throw.
                if (moreTypeListItems.size() > moreClickPosition) {
                    moreTypeListItems.get(moreClickPosition).setDetail(mDetailTime);
                    TextView tvTime = (TextView) moreTypeViewGroup.get(moreClickPosition).findViewById(R.id.list_item_detail_text);
                    tvTime.setText(mDetailTime);
                }
            };
            // Reopens the picker at the stored date when the text splits on dashes into exactly
            // three parts; otherwise it opens at today's date.
            String dateTime = moreTypeListItems.get(moreClickPosition).getDetail();
            String[] split = new String[]{};
            // Text without a dash leaves split empty, so the length test below fails and today's
            // date is used.
            if (dateTime.contains("-")) {
                split = dateTime.split("-");
            }
            if (split.length == 3) {
                // Reverses the month shift: 1990-5-3 opens at year 1990, month index 4, day 3. All
                // three parts must be numeric, because Integer.valueOf parses each one.
                new DatePickerDialog(this, dataListener, Integer.valueOf(split[0]),
                        Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2])).show();
            } else {
                // Year, month and day are each read from their own Calendar.getInstance call.
                new DatePickerDialog(this, dataListener, Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
            }
        } else if (title.equals("首选") || title.equals("次选") || title.equals("备选")) {
            Intent intent = getIntent();
            intent.setClass(this, ParamTypeSelActivity.class);
            intent.putExtra("exitAnim", R.anim.basic_push_right_out);
            // The label, title and isRadio flag come from the tapped row's model.
            intent.putExtra("oldDetail", moreTypeListItems.get(moreClickPosition).getDetail());
            intent.putExtra("title", moreTypeListItems.get(moreClickPosition).getTitle());
            intent.putExtra("isRadio", moreTypeListItems.get(moreClickPosition).isRadio);
            intent.putExtra("ParamTypeID", "" + crmPrecinctID);
            intent.putExtra("appCode", "12045");
            startActivityForResult(intent, 1000);
            overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
        } else if (title.equals("意向房号1") || title.equals("意向房号2") || title.equals("意向房号3")
                || title.equals("首选房号") || title.equals("次选房号") || title.equals("备选房号")) {
            Intent intent = getIntent();
            intent.setClass(this, SaleHouseListActivity.class);
            intent.putExtra("isComeFromCrmInfoModify", true);
            startActivityForResult(intent, 2000);
        } else if (title.equals("居住区域")) {
            Intent intent = getIntent();
            intent.setClass(this, ParamTypeSelActivity.class);
            intent.putExtra("exitAnim", R.anim.basic_push_right_out);
            intent.putExtra("oldDetail", moreTypeListItems.get(moreClickPosition).getDetail());
            intent.putExtra("title", moreTypeListItems.get(moreClickPosition).getTitle());
            intent.putExtra("isRadio", moreTypeListItems.get(moreClickPosition).isRadio);
            intent.putExtra("ParamTypeID", "" + crmPrecinctID);
            intent.putExtra("appCode", "12046");
            startActivityForResult(intent, 1000);
            overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
        } else if (title.equals("居住省") || title.equals("居住市") || title.equals("居住区")) {
            String parentParamTypeId = "";
            if (title.equals("居住省")) {
                parentParamTypeId = "90110000";
            } else if (title.equals("居住市")) {
                // Reads the row at moreClickPosition - 1, so 居住市 must sit right after 居住省, and 居住区
                // right after 居住市, in both layouts. initMoreView places them at 2, 3 and 4;
                // notifyBlueItem at 3, 4 and 5.
                parentParamTypeId = moreTypeListItems.get(moreClickPosition - 1).getDetailId();
            } else if (title.equals("居住区")) {
                parentParamTypeId = moreTypeListItems.get(moreClickPosition - 1).getDetailId();
            }

            // An empty parent id means the level above holds no id, so the city or district picker
            // is refused with a hint. The province level always has the fixed parent, and a
            // non-empty id such as "0" passes this test.
            if (parentParamTypeId.length() == 0) {
                if (title.equals("居住市")) {
                    toastShow("请先选择所在居住省", Toast.LENGTH_SHORT);
                    return;
                } else if (title.equals("居住区")) {
                    toastShow("请先选择所在居住市", Toast.LENGTH_SHORT);
                    return;
                }
            }

            Intent intent = getIntent();
            intent.setClass(this, ParamTypeSelActivity.class);
            intent.putExtra("exitAnim", R.anim.basic_push_right_out);
            intent.putExtra("oldDetail", moreTypeListItems.get(moreClickPosition).getDetail());
            intent.putExtra("title", moreTypeListItems.get(moreClickPosition).getTitle());
            intent.putExtra("isRadio", moreTypeListItems.get(moreClickPosition).isRadio);
            // The region levels pass the parent id itself as ParamTypeID, with appCode 9011.
            intent.putExtra("ParamTypeID", parentParamTypeId);
            intent.putExtra("appCode", "9011");
            startActivityForResult(intent, 1000);
            overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
        } else if (title.equals("居住小区位置")) {
            Intent intent = getIntent();
            intent.setClass(this, CustomerMapMyLocationActivity.class);
            startActivityForResult(intent, 4000);
            overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
        } else if (title.equals("工作省") || title.equals("工作市") || title.equals("工作区")) {
            String parentParamTypeId = "";
            if (title.equals("工作省")) {
                parentParamTypeId = "90110000";
            } else if (title.equals("工作市")) {
                parentParamTypeId = moreTypeListItems.get(moreClickPosition - 1).getDetailId();
            } else if (title.equals("工作区")) {
                parentParamTypeId = moreTypeListItems.get(moreClickPosition - 1).getDetailId();
            }

            if (parentParamTypeId.length() == 0) {
                if (title.equals("工作市")) {
                    toastShow("请先选择所在工作省", Toast.LENGTH_SHORT);
                    return;
                } else if (title.equals("工作区")) {
                    toastShow("请先选择所在工作市", Toast.LENGTH_SHORT);
                    return;
                }
            }

            Intent intent = getIntent();
            intent.setClass(this, ParamTypeSelActivity.class);
            intent.putExtra("exitAnim", R.anim.basic_push_right_out);
            intent.putExtra("oldDetail", moreTypeListItems.get(moreClickPosition).getDetail());
            intent.putExtra("title", moreTypeListItems.get(moreClickPosition).getTitle());
            intent.putExtra("isRadio", moreTypeListItems.get(moreClickPosition).isRadio);
            intent.putExtra("ParamTypeID", "" + crmPrecinctID);
            intent.putExtra("appCode", "12046");
            startActivityForResult(intent, 1000);
            overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
        } else if (title.equals("工作写字楼经纬度")) {
            Intent intent = getIntent();
            intent.setClass(this, CustomerMapMyLocationActivity.class);
            startActivityForResult(intent, 4000);
            overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
        } else if (title.equals("工作区域")) {
            Intent intent = getIntent();
            intent.setClass(this, ParamTypeSelActivity.class);
            intent.putExtra("exitAnim", R.anim.basic_push_right_out);
            intent.putExtra("oldDetail", moreTypeListItems.get(moreClickPosition).getDetail());
            intent.putExtra("title", moreTypeListItems.get(moreClickPosition).getTitle());
            intent.putExtra("isRadio", moreTypeListItems.get(moreClickPosition).isRadio);
            intent.putExtra("ParamTypeID", "" + crmPrecinctID);
            intent.putExtra("appCode", "12046");
            startActivityForResult(intent, 1000);
            overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
        } else if (title.equals("意向组团")) {
            Intent intent = getIntent();
            intent.setClass(this, ParamTypeSelActivity.class);
            intent.putExtra("exitAnim", R.anim.basic_push_right_out);
            intent.putExtra("oldDetail", moreTypeListItems.get(moreClickPosition).getDetail());
            intent.putExtra("title", moreTypeListItems.get(moreClickPosition).getTitle());
            intent.putExtra("isRadio", moreTypeListItems.get(moreClickPosition).isRadio);
            intent.putExtra("ParamTypeID", "" + LocalStoreSingleton.getInstance().PrecinctID);
            intent.putExtra("appCode", "6");
            startActivityForResult(intent, 1000);
            overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
        } else {
            Intent intent = getIntent();
            intent.setClass(this, ParamTypeSelActivity.class);
            intent.putExtra("exitAnim", R.anim.basic_push_right_out);
            intent.putExtra("oldDetail", moreTypeListItems.get(moreClickPosition).getDetail());
            intent.putExtra("title", moreTypeListItems.get(moreClickPosition).getTitle());
            intent.putExtra("isRadio", moreTypeListItems.get(moreClickPosition).isRadio);
            intent.putExtra("ParamTypeID", moreTypeListItems.get(moreClickPosition).ParamTypeID);
            intent.putExtra("appCode", "14");
            startActivityForResult(intent, 1000);
            overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
        }
    }

    /**
     * Record's PrecinctID as text. It stays null until setBlueCityData or forGreenCity runs, which
     * is why the tap handlers test it.
     */
    private String crmPrecinctID;

    /**
     * Routes picker results by request code: 900 for the referrer kind; 1000 for the sex,
     * first-contact and more pickers; 2000 for the house list; 4000 for the map. Each branch reads
     * ParamValue as the id and ParamValueName as the label, writes them into the model and the
     * row's view, and every click position is cleared at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing. The pending positions are dropped so that a later
        // result is not written into the row tapped before.
        if (resultCode == RESULT_CANCELED) {
            sexClickPosition = -1;
            firstClickPosition = -1;
            // A cancelled house list, request 2000, keeps moreClickPosition; every other cancelled
            // code clears it.
            if (requestCode != 2000) {
                moreClickPosition = -1;
            }
            return;
        } else if (requestCode == 900) {
            // Prefixing "" turns a missing extra into the text "null" rather than a null
            // reference, so the contains and equals calls below still run.
            String ParamValue = "" + data.getStringExtra("ParamValue");
            String ParamValueName = "" + data.getStringExtra("ParamValueName");
            Log.d(TAG, "onActivityResult ParamValue88=" + ParamValue + "&ParamValueName88=" + ParamValueName);
            // otherClickPosition was set by the referrer tap that opened this picker.
            external_recommendationListItems.get(otherClickPosition).setDetail(ParamValueName);
            external_recommendationListItems.get(otherClickPosition).detailId = ParamValue;
            View viewItem = external_recommendationViewGroup.get(otherClickPosition);
            TextView tvDetail = (TextView) viewItem.findViewById(R.id.list_item_detail_text);
            tvDetail.setText(ParamValueName);
            EditText etRemark = (EditText) viewItem.findViewById(R.id.et_remark);
            View line = viewItem.findViewById(R.id.line_bottom);
            // Only the id is tested here; the more-row branch below also accepts the labels 其他 and
            // 其它.
            if (ParamValue.contains(OTHER_ID)) {
                etRemark.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                // Hiding the remark also empties it, so text typed for an earlier "other" pick
                // does not stay behind.
                etRemark.setText("");
                etRemark.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        } else if (requestCode == 1000) {
            String ParamValue = "" + data.getStringExtra("ParamValue");
            String ParamValueName = "" + data.getStringExtra("ParamValueName");
            Log.d(TAG, "onActivityResult ParamValue===" + ParamValue + "&ParamValueName===" + ParamValueName);
            // A result for the 获知途径 row toggles the referrer panel by the chosen display name.
            // The name 外部推荐 shows the panel, and any other name hides it; other rows leave it
            // as is.
            if (sexClickPosition != 999 && firstClickPosition != -1
                    && "获知途径".equals(firstTypeListItems.get(firstClickPosition - 1000).title)) {
                // Compares the label, not the id, so a renamed option label changes whether the
                // panel opens.
                if (ParamValueName.equals("外部推荐")) {
                    crm_info_modify_list_more_detail_forother.setVisibility(View.VISIBLE);
                } else {
                    crm_info_modify_list_more_detail_forother.setVisibility(View.GONE);
                }
            }
            // Tested in priority order: sex, then first-contact, then more rows. The first field
            // that is not idle takes the result.
            if (sexClickPosition == 999) {
                sexParamValue = ParamValue;
                customer_add_sex_detail.setText(ParamValueName);
            } else if (firstClickPosition != -1) {
                // Subtracting the offset recovers the row: 1004 gives row 4. The label is shown in
                // the list, and the id is what the save sends.
                firstTypeListItems.get(firstClickPosition - 1000).detail = ParamValueName;
                firstTypeListItems.get(firstClickPosition - 1000).detailId = ParamValue;
                // The stored Remark is kept (it cannot be typed in here); the blue save sends it
                // as InformedWayRemark only for ids containing OTHER_ID.
                mAdapter.notifyDataSetChanged();
            } else if (moreClickPosition != -1) {
                // Stores the label for display and the id for the save, then writes the label
                // straight into the row's text view.
                moreTypeListItems.get(moreClickPosition).setDetail(ParamValueName);
                moreTypeListItems.get(moreClickPosition).detailId = ParamValue;
                View viewItem = moreTypeViewGroup.get(moreClickPosition);
                TextView tvDetail = (TextView) viewItem.findViewById(R.id.list_item_detail_text);
                tvDetail.setText(ParamValueName);
                EditText etRemark = (EditText) viewItem.findViewById(R.id.et_remark);
                View line = viewItem.findViewById(R.id.line_bottom);
                // The remark field appears when the id contains OTHER_ID or the label is 其他 or 其它.
                // In the blue layout, text typed there reaches the model through the watcher added
                // in createItemView.
                if (ParamValue.contains(OTHER_ID) || ParamValueName.equals("其他") || ParamValueName.equals("其它")) {
                    etRemark.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    etRemark.setText("");
                    etRemark.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 2000) {
            String ParamValue = "" + data.getStringExtra("ParamValue");
            String ParamValueName = "" + data.getStringExtra("ParamValueName");
            Log.d(TAG, "onActivityResult ParamValueTwo===" + ParamValue + "&ParamValueNameTwo===" + ParamValueName);
            if (moreClickPosition != -1) {
                moreTypeListItems.get(moreClickPosition).setDetail(ParamValueName);
                moreTypeListItems.get(moreClickPosition).detailId = ParamValue;
                View viewItem = moreTypeViewGroup.get(moreClickPosition);
                TextView tvDetail = (TextView) viewItem.findViewById(R.id.list_item_detail_text);
                tvDetail.setText(ParamValueName);
            }
        } else if (requestCode == 4000) {
            String ParamValueMyLocationLatLng = "" + data.getStringExtra("ParamValue");
            String ParamValueNameMyLocationAddress = "" + data.getStringExtra("ParamValueName");
            Log.d(TAG, "onActivityResult ParamValueMyLocationLatLng===" + ParamValueMyLocationLatLng + "&ParamValueNameMyLocationAddress===" + ParamValueNameMyLocationAddress);
            if (moreClickPosition != -1) {
                moreTypeListItems.get(moreClickPosition).setDetail(ParamValueMyLocationLatLng);
                moreTypeListItems.get(moreClickPosition).detailId = ParamValueMyLocationLatLng;
                View viewItem = moreTypeViewGroup.get(moreClickPosition);
                TextView tvDetail = (TextView) viewItem.findViewById(R.id.list_item_detail_text);
                tvDetail.setText(ParamValueMyLocationLatLng);
            }
        }
        // Clears every click position so the next result starts from idle. The cancel path
        // returned earlier and never reaches here.
        sexClickPosition = -1;
        firstClickPosition = -1;
        moreClickPosition = -1;
    }

    /**
     * Sends the request built by getReqData for the current ClueID, and shows the loading message
     * first when asked to.
     */
    private void runRunnable(boolean showLoadingMsg) {
        if (showLoadingMsg) {
            showLoadingMessage();
        }
        BaseRequestBean postData = new BaseRequestBean();
        B_CustomerInfo httpBasisCustomerdeal = new B_CustomerInfo();
        postData.t = httpBasisCustomerdeal;
        postData.Data = httpBasisCustomerdeal.getReqData(ClueID + "");
        mHttpTask.doRequest(postData);
    }

    /**
     * In packages without "blue" in their name, builds the 76 fixed more rows before the base
     * class handling runs. The size check inside initMoreView keeps later calls from adding a
     * second set.
     */
    @Override
    public void onHttpFinish() {
        if (!getPackageName().contains("blue")) {
            initMoreView();
        }
        super.onHttpFinish();
    }

    /**
     * Makes an edit field read-only without disabling it: no focus, no click, and a long-click
     * listener that returns true, so the long press is consumed. A null field is ignored.
     */
    private void setEditReadOnly(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusableInTouchMode(false);
        editText.setFocusable(false);
        editText.setClickable(false);
        editText.setOnLongClickListener(v -> true);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String touchFlag) {
        super.onHttpSuccess(responseData, touchFlag);
        Log.d(TAG, "responseData=" + responseData);
        if (touchFlag.equals("12205")) {
            // 权限结果：OperateRight 为 1 时姓名和手机号只读
            if (responseData != null && responseData.record != null) {
                // OperateRight 1 locks the name and both mobile fields; any other value leaves
                // them editable.
                int operateRight = ((B_CustomerInfo) responseData.record).OperateRight;
                if (operateRight == 1) {
                    setEditReadOnly(etCustomerName);
                    setEditReadOnly(etMobile);
                    setEditReadOnly(etMobile2);
                }
            }
        }
        // A separate if rather than else-if; a given touchFlag can still match only one of the two
        // tests.
        if (touchFlag.equals("12027")) {
            B_CustomerInfo customerInfo = (B_CustomerInfo) responseData.record;
            // The referrer rows are built first. The fill that follows sets crmPrecinctID, which
            // is what unlocks row taps.
            initFirst(customerInfo);
            // Shows the referrer panel only for the informed-way label 外部推荐, the same rule a new
            // pick applies.
            if (customerInfo.InformedWayName.equals("外部推荐")) {
                crm_info_modify_list_more_detail_forother.setVisibility(View.VISIBLE);
            } else {
                crm_info_modify_list_more_detail_forother.setVisibility(View.GONE);
            }
            // The package name decides between the dynamic blue rows and the 76 fixed rows.
            if (getPackageName().contains("blue")) {
                setBlueCityData(customerInfo);
            } else {
                forGreenCity(customerInfo);
            }
        } else if (touchFlag.equals("12028")) {
            if (responseData != null && responseData.NWErrMsg != null) {
                toastShow(responseData.NWErrMsg, 0);
            }
            dialogDismiss();
            setResult(-1);
            finish();
        }
    }

    /**
     * Next row index for the blue layout. getBlueItem stamps it into thisPosition, and
     * createItemView hands it to the view builder and then increments it.
     */
    private int mIndex = 0;

    /**
     * Applies the record in the blue layout. It fills the header fields and the five first-contact
     * rows, rebuilds the more rows through notifyBlueItem, then walks every row to put its value
     * into the right widget and to reveal and fill the remark for "other" choices.
     */
    private void setBlueCityData(B_CustomerInfo customerInfo) {
        // Stored as text, so PrecinctID 12 becomes "12". Setting it also lifts the tap guards.
        crmPrecinctID = "" + customerInfo.PrecinctID;
        etCustomerName.setText(customerInfo.ClueName);
        // CustomerSex 1 shows 男 and any other value shows 女; the numeric code is kept as text for
        // the save.
        customer_add_sex_detail.setText(customerInfo.CustomerSex == 1 ? "男" : "女");
        sexParamValue = customerInfo.CustomerSex + "";
        etMobile.setText(customerInfo.CustomerMPhone);
        customer_add_detail_edit.setText(customerInfo.FirstTalkContent);
        etMobile2.setText(customerInfo.CustomerMPhone2);
        // Indices 0 to 4 follow the five-row blue layout. Row 4 also keeps the informed-way
        // remark, which the blue save may send.
        firstTypeListItems.get(0).detail = customerInfo.FirstVisiteWayName;
        firstTypeListItems.get(0).detailId = customerInfo.FirstVisiteWay;
        firstTypeListItems.get(1).detail = customerInfo.IntentionLevelName;
        firstTypeListItems.get(1).detailId = customerInfo.IntentionLevel;
        firstTypeListItems.get(2).detail = customerInfo.CustomerStateName;
        firstTypeListItems.get(2).detailId = customerInfo.CustomerState;
        firstTypeListItems.get(3).detail = customerInfo.CustomerKindName;
        firstTypeListItems.get(3).detailId = customerInfo.CustomerKind;
        firstTypeListItems.get(4).detail = customerInfo.InformedWayName;
        firstTypeListItems.get(4).detailId = customerInfo.InformedWay;
        firstTypeListItems.get(4).Remark = customerInfo.InformedWayRemark;
        mAdapter.notifyDataSetChanged();
        // Kept only so it can be sent back unchanged.
        VisiteWayId = customerInfo.VisiteWay;
        //动态加载
        notifyBlueItem(customerInfo);
        // After the rebuild, the same index reaches a row's model and its view.
        for (int i = 0; i < moreTypeViewGroup.size(); i++) {
            View viewItem = moreTypeViewGroup.get(i);
            ListTitleEditText45dpObject listTitleEditText45dpObject = moreTypeListItems.get(i);
            // Types 2, 5 and 6 are edit rows. The value goes into the edit field, the text view is
            // blanked and the clear control is hidden. Every other type shows the value in the
            // text view.
            if (listTitleEditText45dpObject.itemType == 2
                    || listTitleEditText45dpObject.itemType == 5
                    || listTitleEditText45dpObject.itemType == 6) {
                EditText listItemDetailEdit = (EditText) viewItem.findViewById(R.id.list_item_detail_edit);
                listItemDetailEdit.setText(listTitleEditText45dpObject.getDetail());
                TextView tv = (TextView) viewItem.findViewById(R.id.list_item_detail_text);
                tv.setText("");
                viewItem.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
            } else {
                TextView tv = (TextView) viewItem.findViewById(R.id.list_item_detail_text);
                tv.setText(listTitleEditText45dpObject.getDetail());
            }

            // Only row views that contain both the remark field and its line take part.
            EditText etRemark = viewItem.findViewById(R.id.et_remark);
            View lineBottom = viewItem.findViewById(R.id.line_bottom);
            if (etRemark != null && lineBottom != null) {
                if (listTitleEditText45dpObject != null
                        && listTitleEditText45dpObject.getDetailId() != null) {
                    // The remark is revealed when the id contains 99, when the label contains 其它,
                    // or when it equals 其他.
                    if (listTitleEditText45dpObject.getDetailId().contains("99")
                            || listTitleEditText45dpObject.getDetail().contains("其它")
                            || listTitleEditText45dpObject.getDetail().equals("其他")) {
                        etRemark.setVisibility(View.VISIBLE);
                        lineBottom.setVisibility(View.VISIBLE);
                        try {
                            // 备注字段名按 RemarkKey 反射读取，缺少 "Remark" 后缀时补上
                            Field field = customerInfo.getClass().getField(
                                    listTitleEditText45dpObject.RemarkKey.endsWith("Remark")
                                            ? listTitleEditText45dpObject.RemarkKey
                                            : listTitleEditText45dpObject.RemarkKey + "Remark");
                            // Reads a public field of the record by reflection: RemarkKey
                            // WorkRegionRemark reads WorkRegionRemark, and LiveRegion reads
                            // LiveRegionRemark. Any failure, such as a missing field, is printed,
                            // and the remark field keeps its current text.
                            field.setAccessible(true);
                            Object content = field.get(customerInfo);
                            etRemark.setText((String) content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the record in the fixed 76-row layout of other packages. It fills the header fields
     * and the four first-contact rows, then sets the title, label and id of each fixed row by
     * index and writes the value into its widget. It needs initMoreView's rows, since it reads
     * indices 0 to 75 of both lists.
     */
    void forGreenCity(B_CustomerInfo customerInfo) {
        crmPrecinctID = "" + customerInfo.PrecinctID;
        etCustomerName.setText(customerInfo.ClueName);
        customer_add_sex_detail.setText(customerInfo.CustomerSex == 1 ? "男" : "女");
        sexParamValue = customerInfo.CustomerSex + "";
        etMobile.setText(customerInfo.CustomerMPhone);
        customer_add_detail_edit.setText(customerInfo.FirstTalkContent);
        firstTypeListItems.get(0).detail = customerInfo.FirstVisiteWayName;
        firstTypeListItems.get(0).detailId = customerInfo.FirstVisiteWay;
        firstTypeListItems.get(1).detail = customerInfo.IntentionLevelName;
        firstTypeListItems.get(1).detailId = customerInfo.IntentionLevel;
        firstTypeListItems.get(2).detail = customerInfo.CustomerStateName;
        firstTypeListItems.get(2).detailId = customerInfo.CustomerState;
        // Index 3 is 获知途径 in this four-row layout.
        firstTypeListItems.get(3).detail = customerInfo.InformedWayName;
        firstTypeListItems.get(3).detailId = customerInfo.InformedWay;
        mAdapter.notifyDataSetChanged();
        VisiteWayId = customerInfo.VisiteWay;

        // The cases mirror initMoreView index for index. Indices 8, 22, 42, 63, 72 and 74 are
        // dividers and 34, 45 and 55 are label rows, so those cases set nothing.
        for (int i = 0; i < 76; i++) {
            ListTitleEditText45dpObject listTitleEditText45dpObject = moreTypeListItems.get(i);
            switch (i) {
                case 0:
                    listTitleEditText45dpObject.title = "购房目的";
                    listTitleEditText45dpObject.setDetail(customerInfo.BuyHousePurposeName);
                    listTitleEditText45dpObject.detailId = customerInfo.BuyHousePurpose;
                    break;
                case 1:
                    listTitleEditText45dpObject.title = "需求面积";
                    listTitleEditText45dpObject.setDetail(customerInfo.HouseAreaName);
                    listTitleEditText45dpObject.detailId = customerInfo.HouseArea;
                    break;
                case 2:
                    listTitleEditText45dpObject.title = "居住省";
                    listTitleEditText45dpObject.setDetail(customerInfo.CustomerAddrProvinceName);
                    listTitleEditText45dpObject.detailId = customerInfo.CustomerAddrProvince;
                    break;
                case 3:
                    listTitleEditText45dpObject.title = "居住市";
                    listTitleEditText45dpObject.setDetail(customerInfo.CustomerAddrCityName);
                    listTitleEditText45dpObject.detailId = customerInfo.CustomerAddrCity;
                    break;
                case 4:
                    listTitleEditText45dpObject.title = "居住区";
                    listTitleEditText45dpObject.setDetail(customerInfo.CustomerAddrAreaName);
                    listTitleEditText45dpObject.detailId = customerInfo.CustomerAddrArea;
                    break;
                case 5:
                    listTitleEditText45dpObject.title = "居住小区";
                    // Text row: only the label is set, and it is saved from the label.
                    listTitleEditText45dpObject.setDetail(customerInfo.NowLivingPrecinctDescript);
                    break;
                case 6:
                    listTitleEditText45dpObject.title = "居住小区位置";
                    // The coordinate text serves as both label and id, as the map result writes
                    // it.
                    listTitleEditText45dpObject.setDetail(customerInfo.NowLivingPrecinctLngLat);
                    listTitleEditText45dpObject.detailId = customerInfo.NowLivingPrecinctLngLat;
                    break;
                case 7:
                    listTitleEditText45dpObject.title = "居住区域";
                    listTitleEditText45dpObject.setDetail(customerInfo.LiveRegionName);
                    listTitleEditText45dpObject.detailId = customerInfo.LiveRegionID;
                    break;
                case 8:
                    break;
                case 9:
                    listTitleEditText45dpObject.title = "年龄";
                    listTitleEditText45dpObject.setDetail(customerInfo.CustomerAgeRangeName);
                    listTitleEditText45dpObject.detailId = customerInfo.CustomerAgeRange;
                    break;
                case 10:
                    listTitleEditText45dpObject.title = "学历";
                    listTitleEditText45dpObject.setDetail(customerInfo.EducationLevelName);
                    listTitleEditText45dpObject.detailId = customerInfo.EducationLevel;
                    break;
                case 11:
                    listTitleEditText45dpObject.title = "邮政编码";
                    listTitleEditText45dpObject.setDetail(customerInfo.PostNumber);
                    break;
                case 12:
                    listTitleEditText45dpObject.title = "固定电话";
                    listTitleEditText45dpObject.setDetail(customerInfo.CustomerHPhone);
                    break;
                case 13:
                    listTitleEditText45dpObject.title = "手机号码2";
                    listTitleEditText45dpObject.setDetail(customerInfo.CustomerMPhone2);
                    break;
                case 14:
                    listTitleEditText45dpObject.title = "电子邮件";
                    listTitleEditText45dpObject.setDetail(customerInfo.Email);
                    break;
                case 15:
                    listTitleEditText45dpObject.title = "证件号码";
                    listTitleEditText45dpObject.setDetail(customerInfo.CardNO);
                    break;
                case 16:
                    listTitleEditText45dpObject.title = "证件类型";
                    listTitleEditText45dpObject.setDetail(customerInfo.CardTypeName);
                    listTitleEditText45dpObject.detailId = customerInfo.CardType;
                    break;
                case 17:
                    listTitleEditText45dpObject.title = "出生日期";
                    // A formatted birthday containing 9999 is shown, and later saved, as empty;
                    // for example, 9999-01-01 becomes blank.
                    String customerBirthday = DataUtils.getDateTimeFormatShort(customerInfo.CustomerBirthday);
                    if (customerBirthday.contains("9999")) {
                        customerBirthday = "";
                    }
                    listTitleEditText45dpObject.setDetail(customerBirthday);
                    break;
                case 18:
                    listTitleEditText45dpObject.title = "户籍所在地";
                    listTitleEditText45dpObject.setDetail(customerInfo.ResidencePlaceName);
                    listTitleEditText45dpObject.detailId = customerInfo.ResidencePlace;
                    break;
                case 19:
                    listTitleEditText45dpObject.title = "联系地址";
                    listTitleEditText45dpObject.setDetail(customerInfo.CustomerAddrDetail);
                    break;
                case 20:
                    listTitleEditText45dpObject.title = "QQ";
                    listTitleEditText45dpObject.setDetail(customerInfo.IMAccount);
                    break;
                case 21:
                    listTitleEditText45dpObject.title = "微信号";
                    listTitleEditText45dpObject.setDetail(customerInfo.WeixinNumber);
                    break;
                case 22:
                    break;
                case 23:
                    listTitleEditText45dpObject.title = "是否为本公司业主";
                    listTitleEditText45dpObject.setDetail(customerInfo.PrecinctProprietorName);
                    listTitleEditText45dpObject.detailId = customerInfo.PrecinctProprietor;
                    break;
                case 24:
                    listTitleEditText45dpObject.title = "常住类型";
                    listTitleEditText45dpObject.setDetail(customerInfo.PredictLiveWayName);
                    listTitleEditText45dpObject.detailId = customerInfo.PredictLiveWay;
                    break;
                case 25:
                    listTitleEditText45dpObject.title = "从事行业";
                    listTitleEditText45dpObject.setDetail(customerInfo.VocationName);
                    listTitleEditText45dpObject.detailId = customerInfo.VocationID;
                    break;
                case 26:
                    listTitleEditText45dpObject.title = "购房需求";
                    listTitleEditText45dpObject.setDetail(customerInfo.BuyHouseRequireName);
                    listTitleEditText45dpObject.detailId = customerInfo.BuyHouseRequire;
                    break;
                case 27:
                    listTitleEditText45dpObject.title = "意向物业类型";
                    listTitleEditText45dpObject.setDetail(customerInfo.PropertyTypeName);
                    listTitleEditText45dpObject.detailId = customerInfo.PropertyType;
                    break;
                case 28:
                    listTitleEditText45dpObject.title = "希望的户型规格";
                    listTitleEditText45dpObject.setDetail(customerInfo.RoomExpandName);
                    listTitleEditText45dpObject.detailId = customerInfo.RoomExpand;
                    break;
                case 29:
                    listTitleEditText45dpObject.title = "室";
                    listTitleEditText45dpObject.setDetail(customerInfo.RoomCount);
                    break;
                case 30:
                    listTitleEditText45dpObject.title = "厅";
                    listTitleEditText45dpObject.setDetail(customerInfo.HallCount);
                    break;
                case 31:
                    listTitleEditText45dpObject.title = "书房";
                    listTitleEditText45dpObject.setDetail(customerInfo.BookRoomCount);
                    break;
                case 32:
                    listTitleEditText45dpObject.title = "工人房";
                    listTitleEditText45dpObject.setDetail(customerInfo.WorkerRoomCount);
                    break;
                case 33:
                    listTitleEditText45dpObject.title = "客厅位置";
                    listTitleEditText45dpObject.setDetail(customerInfo.HallPositionName);
                    listTitleEditText45dpObject.detailId = customerInfo.HallPosition;
                    break;
                case 34:
                    break;
                case 35:
                    listTitleEditText45dpObject.title = "首选";
                    listTitleEditText45dpObject.setDetail(customerInfo.FirstPatternName);
                    listTitleEditText45dpObject.detailId = customerInfo.FirstPattern;
                    break;
                case 36:
                    listTitleEditText45dpObject.title = "次选";
                    listTitleEditText45dpObject.setDetail(customerInfo.SecondPatternName);
                    listTitleEditText45dpObject.detailId = customerInfo.SeconedPattern;
                    break;
                case 37:
                    listTitleEditText45dpObject.title = "备选";
                    listTitleEditText45dpObject.setDetail(customerInfo.ThirdPatternName);
                    listTitleEditText45dpObject.detailId = customerInfo.ThirdPattern;
                    break;
                case 38:
                    listTitleEditText45dpObject.title = "预期单价";
                    listTitleEditText45dpObject.setDetail(customerInfo.CanAcceptUnitPriceName);
                    listTitleEditText45dpObject.detailId = customerInfo.CanAcceptUnitPrice;
                    break;
                case 39:
                    listTitleEditText45dpObject.title = "预期总价";
                    listTitleEditText45dpObject.setDetail(customerInfo.CanAcceptPriceName);
                    listTitleEditText45dpObject.detailId = customerInfo.CanAcceptPrice;
                    break;
                case 40:
                    listTitleEditText45dpObject.title = "付款方式";
                    listTitleEditText45dpObject.setDetail(customerInfo.PayMoneyWayName);
                    listTitleEditText45dpObject.detailId = customerInfo.PayMoneyWay;
                    break;
                case 41:
                    listTitleEditText45dpObject.title = "关注要素";
                    listTitleEditText45dpObject.setDetail(customerInfo.AttentionPointsName);
                    listTitleEditText45dpObject.detailId = customerInfo.AttentionPoints;
                    break;
                case 42:
                    break;
                case 43:
                    listTitleEditText45dpObject.title = "目前家庭持有的住宅数量";
                    listTitleEditText45dpObject.setDetail(customerInfo.CurrHaveHouseCountName);
                    listTitleEditText45dpObject.detailId = customerInfo.CurrHaveHouseCount;
                    break;
                case 44:
                    listTitleEditText45dpObject.title = "目前家庭住宅已按揭数量";
                    listTitleEditText45dpObject.setDetail(customerInfo.CurrMortgageHouseCountName);
                    listTitleEditText45dpObject.detailId = customerInfo.CurrMortgageHouseCount;
                    break;
                case 45:
                    break;
                case 46:
                    listTitleEditText45dpObject.title = "意向组团";
                    listTitleEditText45dpObject.setDetail(customerInfo.InterestGroupName);
                    listTitleEditText45dpObject.detailId = customerInfo.InterestGroup;
                    break;
                case 47:
                    listTitleEditText45dpObject.title = "意向房号1";
                    listTitleEditText45dpObject.setDetail(customerInfo.InterestHouseName);
                    listTitleEditText45dpObject.detailId = customerInfo.InterestHouse;
                    break;
                case 48:
                    listTitleEditText45dpObject.title = "意向房号2";
                    listTitleEditText45dpObject.setDetail(customerInfo.InterestHouseName2);
                    listTitleEditText45dpObject.detailId = customerInfo.InterestHouse2;
                    break;
                case 49:
                    listTitleEditText45dpObject.title = "意向房号3";
                    listTitleEditText45dpObject.setDetail(customerInfo.InterestHouseName3);
                    listTitleEditText45dpObject.detailId = customerInfo.InterestHouse3;
                    break;
                case 50:
                    listTitleEditText45dpObject.title = "楼层需求";
                    listTitleEditText45dpObject.setDetail(customerInfo.FloorRequireName);
                    listTitleEditText45dpObject.detailId = customerInfo.FloorRequire;
                    break;
                case 51:
                    listTitleEditText45dpObject.title = "目前居住的物业类型";
                    listTitleEditText45dpObject.setDetail(customerInfo.CurrPropertyTypeName);
                    listTitleEditText45dpObject.detailId = customerInfo.CurrPropertyType;
                    break;
                case 52:
                    listTitleEditText45dpObject.title = "目前居住的面积";
                    listTitleEditText45dpObject.setDetail(customerInfo.OwnHouseAreaName);
                    listTitleEditText45dpObject.detailId = customerInfo.OwnHouseArea;
                    break;
                case 53:
                    listTitleEditText45dpObject.title = "目前居住的物业结构";
                    listTitleEditText45dpObject.setDetail(customerInfo.CurrPropertyPatternName);
                    listTitleEditText45dpObject.detailId = customerInfo.CurrPropertyPattern;
                    break;
                case 54:
                    listTitleEditText45dpObject.title = "目前居住/办公的房子属性";
                    listTitleEditText45dpObject.setDetail(customerInfo.CurrHouseKindName);
                    listTitleEditText45dpObject.detailId = customerInfo.CurrHouseKind;
                    break;
                case 55:
                    break;
                case 56:
                    listTitleEditText45dpObject.title = "工作日联系时间";
                    listTitleEditText45dpObject.setDetail(customerInfo.DaysContactTimeName);
                    listTitleEditText45dpObject.detailId = customerInfo.DaysContactTime;
                    break;
                case 57:
                    listTitleEditText45dpObject.title = "工作日联系方式";
                    listTitleEditText45dpObject.setDetail(customerInfo.DaysContactWayName);
                    listTitleEditText45dpObject.detailId = customerInfo.DaysContactWay;
                    break;
                case 58:
                    listTitleEditText45dpObject.title = "周末联系时间";
                    listTitleEditText45dpObject.setDetail(customerInfo.WeekendContactTimeName);
                    listTitleEditText45dpObject.detailId = customerInfo.WeekendContactTime;
                    break;
                case 59:
                    listTitleEditText45dpObject.title = "周末联系方式";
                    listTitleEditText45dpObject.setDetail(customerInfo.WeekendContactWayName);
                    listTitleEditText45dpObject.detailId = customerInfo.WeekendContactWay;
                    break;
                case 60:
                    listTitleEditText45dpObject.title = "车架品牌";
                    listTitleEditText45dpObject.setDetail(customerInfo.CarTypeName);
                    listTitleEditText45dpObject.detailId = customerInfo.CarType;
                    break;
                case 61:
                    listTitleEditText45dpObject.title = "庭院面积需求";
                    listTitleEditText45dpObject.setDetail(customerInfo.YardAreaName);
                    listTitleEditText45dpObject.detailId = customerInfo.YardArea;
                    break;
                case 62:
                    listTitleEditText45dpObject.title = "希望庭院具备的功能";
                    listTitleEditText45dpObject.setDetail(customerInfo.YardFuctionName);
                    listTitleEditText45dpObject.detailId = customerInfo.YardFuction;
                    break;
                case 63:
                    break;
                case 64:
                    //1为会员0为非会员
                    listTitleEditText45dpObject.title = "是否为海棠会会员";
                    // IsMember 1 shows 是 and any other number shows 否. The id is the number as
                    // text, so 0 becomes "0".
                    listTitleEditText45dpObject.setDetail(customerInfo.IsMember == 1 ? "是" : "否");
                    listTitleEditText45dpObject.detailId = customerInfo.IsMember + "";
                    break;
                case 65:
                    listTitleEditText45dpObject.title = "本地购房次数";
                    listTitleEditText45dpObject.setDetail(customerInfo.BuyHouseTimes);
                    break;
                case 66:
                    listTitleEditText45dpObject.title = "购买车位";
                    listTitleEditText45dpObject.setDetail(customerInfo.CarportCountName);
                    listTitleEditText45dpObject.detailId = customerInfo.CarportCount;
                    break;
                case 67:
                    listTitleEditText45dpObject.title = "希望提供的生活配套";
                    listTitleEditText45dpObject.setDetail(customerInfo.LifeSupportingName);
                    listTitleEditText45dpObject.detailId = customerInfo.LifeSupporting;
                    break;
                case 68:
                    listTitleEditText45dpObject.title = "希望提供的生活服务";
                    listTitleEditText45dpObject.setDetail(customerInfo.LifeServeName);
                    listTitleEditText45dpObject.detailId = customerInfo.LifeServe;
                    break;
                case 69:
                    listTitleEditText45dpObject.title = "家庭年收入";
                    listTitleEditText45dpObject.setDetail(customerInfo.FamilyYearIncomeName);
                    listTitleEditText45dpObject.detailId = customerInfo.FamilyYearIncome;
                    break;
                case 70:
                    listTitleEditText45dpObject.title = "兴趣爱好";
                    listTitleEditText45dpObject.setDetail(customerInfo.InterestName);
                    listTitleEditText45dpObject.detailId = customerInfo.Interest;
                    break;
                case 71:
                    listTitleEditText45dpObject.title = "乐于参加的活动类型";
                    listTitleEditText45dpObject.setDetail(customerInfo.InterestPartyTypeName);
                    listTitleEditText45dpObject.detailId = customerInfo.InterestPartyType;
                    break;
                case 72:
                    break;
                case 73:
                    listTitleEditText45dpObject.title = "意见和建议";
                    listTitleEditText45dpObject.setDetail(customerInfo.CustomerSuggest);
                    break;
                case 74:
                    break;
                case 75:
                    listTitleEditText45dpObject.title = "备注";
                    listTitleEditText45dpObject.setDetail(customerInfo.Remark);
                    break;
            }
            // Same widget rule as setBlueCityData: edit rows get the value in their edit field,
            // other rows in their text view.
            View viewItem = moreTypeViewGroup.get(i);
            if (listTitleEditText45dpObject.itemType == 2
                    || listTitleEditText45dpObject.itemType == 5
                    || listTitleEditText45dpObject.itemType == 6) {
                EditText listItemDetailEdit = (EditText) viewItem.findViewById(R.id.list_item_detail_edit);
                listItemDetailEdit.setText(listTitleEditText45dpObject.getDetail());
                TextView tv = (TextView) viewItem.findViewById(R.id.list_item_detail_text);
                tv.setText("");
                viewItem.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
            } else {
                TextView tv = (TextView) viewItem.findViewById(R.id.list_item_detail_text);
                tv.setText(listTitleEditText45dpObject.getDetail());
            }
        }
    }

    /**
     * Save handler for packages without "blue" in their name. It checks the name and mobile, then
     * reads the four referrer rows, the first-contact rows and the fixed more rows by index into
     * the map from getReqDataModifyCrmInfo, and sends it.
     */
    void setGreenCityCommonTopbarRightBtnListenerBC() {
        mTitleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                // The fixed rows exist only after initMoreView has run.
                if (moreTypeListItems.size() == 0) {
                    toastShow("原始数据未初始化,请重新加载", Toast.LENGTH_SHORT);
                    return;
                }

                String ClueName = etCustomerName.getText().toString().trim();
                String CustomerMPhone = etMobile.getText().toString().trim();
                String FirstTalkContent = customer_add_detail_edit.getText().toString().trim();

                // An empty name or mobile stops the save with a toast; no request is sent and no
                // loading message appears.
                if (ClueName.length() == 0) {
                    toastShow("客户姓名不能为空", Toast.LENGTH_SHORT);
                } else if (CustomerMPhone.length() == 0) {
                    toastShow("手机号不正确", Toast.LENGTH_SHORT);
                } else {
                    // The loading message appears only once validation passes; the 12028 response
                    // closes it.
                    showLoadingMessage();
                    //external包含字段: ReferrerName,ReferrerMobilePhone,ReferrerUnit,ReferrerKind
                    String ReferrerName = external_recommendationListItems.get(0).getDetail();
                    String ReferrerMobilePhone = external_recommendationListItems.get(1).getDetail();
                    String ReferrerUnit = external_recommendationListItems.get(2).getDetail();
                    // The referrer kind sends its id; name, phone and unit send their text.
                    String ReferrerKind = external_recommendationListItems.get(3).getDetailId();

                    // sexParamValue holds the code from the record or from the sex picker.
                    String ClueSex = sexParamValue;
                    String FirstVisiteWay = firstTypeListItems.get(0).detailId;
                    String IntentionLevel = firstTypeListItems.get(1).detailId;
                    String CustomerState = firstTypeListItems.get(2).detailId;
                    // The informed way is sent wrapped in commas: id 5 becomes ",5," and an empty
                    // id becomes ",,".
                    String InformedWay = "," + firstTypeListItems.get(3).detailId + ",";
                    String VisiteWay = VisiteWayId;

                    // Indices follow initMoreView exactly. Selection rows send getDetailId and
                    // text rows send getDetail. Indices 8, 22, 34, 42, 45, 55, 63, 72 and 74 are
                    // dividers or label rows and are not read.
                    String BuyHousePurpose = ((ListTitleEditText45dpObject) moreTypeListItems.get(0)).getDetailId();
                    String HouseArea = ((ListTitleEditText45dpObject) moreTypeListItems.get(1)).getDetailId();
                    String CustomerAddrProvince = ((ListTitleEditText45dpObject) moreTypeListItems.get(2)).getDetailId();
                    String CustomerAddrCity = ((ListTitleEditText45dpObject) moreTypeListItems.get(3)).getDetailId();
                    String CustomerAddrArea = ((ListTitleEditText45dpObject) moreTypeListItems.get(4)).getDetailId();
                    String NowLivingPrecinctDescript = ((ListTitleEditText45dpObject) moreTypeListItems.get(5)).getDetail();
                    String NowLivingPrecinctLngLat = ((ListTitleEditText45dpObject) moreTypeListItems.get(6)).getDetailId();
                    String LiveRegionID = ((ListTitleEditText45dpObject) moreTypeListItems.get(7)).getDetailId();
                    String CustomerAgeRange = ((ListTitleEditText45dpObject) moreTypeListItems.get(9)).getDetailId();
                    String EducationLevel = ((ListTitleEditText45dpObject) moreTypeListItems.get(10)).getDetailId();
                    String PostNumber = ((ListTitleEditText45dpObject) moreTypeListItems.get(11)).getDetail();
                    String CustomerHPhone = ((ListTitleEditText45dpObject) moreTypeListItems.get(12)).getDetail();
                    String CustomerMPhone2 = ((ListTitleEditText45dpObject) moreTypeListItems.get(13)).getDetail();
                    String Email = ((ListTitleEditText45dpObject) moreTypeListItems.get(14)).getDetail();
                    String CardNO = ((ListTitleEditText45dpObject) moreTypeListItems.get(15)).getDetail();
                    String CardType = ((ListTitleEditText45dpObject) moreTypeListItems.get(16)).getDetailId();
                    // The birth date goes out as the text the date picker stored, for example
                    // 1990-5-3.
                    String CustomerBirthday = ((ListTitleEditText45dpObject) moreTypeListItems.get(17)).getDetail();
                    String ResidenceProvince = ((ListTitleEditText45dpObject) moreTypeListItems.get(18)).getDetailId();
                    String CustomerAddrDetail = ((ListTitleEditText45dpObject) moreTypeListItems.get(19)).getDetail();
                    String IMAccount = ((ListTitleEditText45dpObject) moreTypeListItems.get(20)).getDetail();
                    String WeixinNumber = ((ListTitleEditText45dpObject) moreTypeListItems.get(21)).getDetail();
                    String IsPrecinctProprietor = ((ListTitleEditText45dpObject) moreTypeListItems.get(23)).getDetailId();
                    String PredictLiveWay = ((ListTitleEditText45dpObject) moreTypeListItems.get(24)).getDetailId();
                    String VocationID = ((ListTitleEditText45dpObject) moreTypeListItems.get(25)).getDetailId();
                    String BuyHouseRequire = ((ListTitleEditText45dpObject) moreTypeListItems.get(26)).getDetailId();
                    String PropertyType = ((ListTitleEditText45dpObject) moreTypeListItems.get(27)).getDetailId();
                    String RoomExpand = ((ListTitleEditText45dpObject) moreTypeListItems.get(28)).getDetailId();
                    String RoomCount = ((ListTitleEditText45dpObject) moreTypeListItems.get(29)).getDetail();
                    String HallCount = ((ListTitleEditText45dpObject) moreTypeListItems.get(30)).getDetail();
                    String BookRoomCount = ((ListTitleEditText45dpObject) moreTypeListItems.get(31)).getDetail();
                    String WorkerRoomCount = ((ListTitleEditText45dpObject) moreTypeListItems.get(32)).getDetail();
                    String HallPosition = ((ListTitleEditText45dpObject) moreTypeListItems.get(33)).getDetailId();
                    String FirstPattern = ((ListTitleEditText45dpObject) moreTypeListItems.get(35)).getDetailId();
                    String SeconedPattern = ((ListTitleEditText45dpObject) moreTypeListItems.get(36)).getDetailId();
                    String ThirdPattern = ((ListTitleEditText45dpObject) moreTypeListItems.get(37)).getDetailId();
                    String CanAcceptUnitPrice = ((ListTitleEditText45dpObject) moreTypeListItems.get(38)).getDetailId();
                    String CanAcceptPrice = ((ListTitleEditText45dpObject) moreTypeListItems.get(39)).getDetailId();
                    String PayMoneyWay = ((ListTitleEditText45dpObject) moreTypeListItems.get(40)).getDetailId();
                    String AttentionPoints = ((ListTitleEditText45dpObject) moreTypeListItems.get(41)).getDetailId();
                    String CurrHaveHouseCount = ((ListTitleEditText45dpObject) moreTypeListItems.get(43)).getDetailId();
                    String CurrMortgageHouseCount = ((ListTitleEditText45dpObject) moreTypeListItems.get(44)).getDetailId();
                    String InterestGroup = ((ListTitleEditText45dpObject) moreTypeListItems.get(46)).getDetailId();
                    String InterestHouse = ((ListTitleEditText45dpObject) moreTypeListItems.get(47)).getDetailId();
                    String InterestHouse2 = ((ListTitleEditText45dpObject) moreTypeListItems.get(48)).getDetailId();
                    String InterestHouse3 = ((ListTitleEditText45dpObject) moreTypeListItems.get(49)).getDetailId();
                    String FloorRequire = ((ListTitleEditText45dpObject) moreTypeListItems.get(50)).getDetailId();
                    String CurrPropertyType = ((ListTitleEditText45dpObject) moreTypeListItems.get(51)).getDetailId();
                    String OwnHouseArea = ((ListTitleEditText45dpObject) moreTypeListItems.get(52)).getDetailId();
                    String CurrPropertyPattern = ((ListTitleEditText45dpObject) moreTypeListItems.get(53)).getDetailId();
                    String CurrHouseKind = ((ListTitleEditText45dpObject) moreTypeListItems.get(54)).getDetailId();
                    String DaysContactTime = ((ListTitleEditText45dpObject) moreTypeListItems.get(56)).getDetailId();
                    String DaysContactWay = ((ListTitleEditText45dpObject) moreTypeListItems.get(57)).getDetailId();
                    String WeekendContactTime = ((ListTitleEditText45dpObject) moreTypeListItems.get(58)).getDetailId();
                    String WeekendContactWay = ((ListTitleEditText45dpObject) moreTypeListItems.get(59)).getDetailId();
                    String CarType = ((ListTitleEditText45dpObject) moreTypeListItems.get(60)).getDetailId();
                    String YardArea = ((ListTitleEditText45dpObject) moreTypeListItems.get(61)).getDetailId();
                    String YardFuction = ((ListTitleEditText45dpObject) moreTypeListItems.get(62)).getDetailId();
                    String IsMember = ((ListTitleEditText45dpObject) moreTypeListItems.get(64)).getDetailId();
                    String BuyHouseTimes = ((ListTitleEditText45dpObject) moreTypeListItems.get(65)).getDetail();
                    String CarportCount = ((ListTitleEditText45dpObject) moreTypeListItems.get(66)).getDetailId();
                    String LifeSupporting = ((ListTitleEditText45dpObject) moreTypeListItems.get(67)).getDetailId();
                    String LifeServe = ((ListTitleEditText45dpObject) moreTypeListItems.get(68)).getDetailId();
                    String FamilyYearIncome = ((ListTitleEditText45dpObject) moreTypeListItems.get(69)).getDetailId();
                    String Interest = ((ListTitleEditText45dpObject) moreTypeListItems.get(70)).getDetailId();
                    String InterestPartyType = ((ListTitleEditText45dpObject) moreTypeListItems.get(71)).getDetailId();
                    String CustomerSuggest = ((ListTitleEditText45dpObject) moreTypeListItems.get(73)).getDetail();
                    String Remark = ((ListTitleEditText45dpObject) moreTypeListItems.get(75)).getDetail();

                    B_CustomerInfo customerInfo = new B_CustomerInfo();
                    // Starts from the base map for this ClueID; each put below adds or replaces
                    // one request field.
                    HashMap<String, Object> hashMap = customerInfo.getReqDataModifyCrmInfo("" + ClueID);

                    // Referrer fields are sent even when the referrer panel is hidden.
                    hashMap.put("ReferrerName", ReferrerName);
                    hashMap.put("ReferrerMobilePhone", ReferrerMobilePhone);
                    hashMap.put("ReferrerUnit", ReferrerUnit);
                    hashMap.put("ReferrerKind", ReferrerKind);

                    hashMap.put("ClueName", ClueName);
                    hashMap.put("CustomerSex", ClueSex);
                    hashMap.put("CustomerMPhone", CustomerMPhone);
                    hashMap.put("FirstVisiteWay", FirstVisiteWay);
                    hashMap.put("IntentionLevel", IntentionLevel);
                    hashMap.put("CustomerState", CustomerState);
                    hashMap.put("InformedWay", InformedWay);
                    hashMap.put("VisiteWay", VisiteWay);

                    hashMap.put("FirstTalkContent", FirstTalkContent);

                    hashMap.put("BuyHousePurpose", BuyHousePurpose);
                    hashMap.put("HouseArea", HouseArea);
                    hashMap.put("CustomerAddrProvince", CustomerAddrProvince);
                    hashMap.put("CustomerAddrCity", CustomerAddrCity);
                    hashMap.put("CustomerAddrArea", CustomerAddrArea);
                    hashMap.put("NowLivingPrecinctDescript", NowLivingPrecinctDescript);
                    hashMap.put("NowLivingPrecinctLngLat", NowLivingPrecinctLngLat);
                    hashMap.put("LiveRegionID", LiveRegionID);
                    hashMap.put("CustomerAgeRange", CustomerAgeRange);
                    hashMap.put("EducationLevel", EducationLevel);
                    hashMap.put("PostNumber", PostNumber);
                    hashMap.put("CustomerHPhone", CustomerHPhone);
                    hashMap.put("CustomerMPhone2", CustomerMPhone2);
                    hashMap.put("Email", Email);
                    hashMap.put("CardNO", CardNO);
                    hashMap.put("CardType", CardType);
                    hashMap.put("CustomerBirthday", CustomerBirthday);
                    hashMap.put("ResidenceProvince", ResidenceProvince);
                    hashMap.put("CustomerAddrDetail", CustomerAddrDetail);
                    hashMap.put("IMAccount", IMAccount);
                    hashMap.put("WeixinNumber", WeixinNumber);
                    hashMap.put("IsPrecinctProprietor", IsPrecinctProprietor);
                    hashMap.put("PredictLiveWay", PredictLiveWay);
                    hashMap.put("VocationID", VocationID);
                    hashMap.put("BuyHouseRequire", BuyHouseRequire);
                    hashMap.put("PropertyType", PropertyType);
                    hashMap.put("RoomExpand", RoomExpand);
                    hashMap.put("RoomCount", RoomCount);
                    hashMap.put("HallCount", HallCount);
                    hashMap.put("BookRoomCount", BookRoomCount);
                    hashMap.put("WorkerRoomCount", WorkerRoomCount);
                    hashMap.put("HallPosition", HallPosition);
                    hashMap.put("FirstPattern", FirstPattern);
                    hashMap.put("SeconedPattern", SeconedPattern);
                    hashMap.put("ThirdPattern", ThirdPattern);
                    hashMap.put("CanAcceptUnitPrice", CanAcceptUnitPrice);
                    hashMap.put("CanAcceptPrice", CanAcceptPrice);
                    hashMap.put("PayMoneyWay", PayMoneyWay);
                    hashMap.put("AttentionPoints", AttentionPoints);
                    hashMap.put("CurrHaveHouseCount", CurrHaveHouseCount);
                    hashMap.put("CurrMortgageHouseCount", CurrMortgageHouseCount);
                    // In this layout the group id is sent under InterestGroupImportName; the blue
                    // save sends it under the row Key InterestGroup.
                    hashMap.put("InterestGroupImportName", InterestGroup);
                    hashMap.put("InterestHouse", InterestHouse);
                    hashMap.put("InterestHouse2", InterestHouse2);
                    hashMap.put("InterestHouse3", InterestHouse3);
                    hashMap.put("FloorRequire", FloorRequire);
                    hashMap.put("CurrPropertyType", CurrPropertyType);
                    hashMap.put("OwnHouseArea", OwnHouseArea);
                    hashMap.put("CurrPropertyPattern", CurrPropertyPattern);
                    hashMap.put("CurrHouseKind", CurrHouseKind);
                    hashMap.put("DaysContactTime", DaysContactTime);
                    hashMap.put("DaysContactWay", DaysContactWay);
                    hashMap.put("WeekendContactTime", WeekendContactTime);
                    hashMap.put("WeekendContactWay", WeekendContactWay);
                    hashMap.put("CarType", CarType);
                    hashMap.put("YardArea", YardArea);
                    hashMap.put("YardFuction", YardFuction);
                    hashMap.put("IsMember", IsMember);
                    hashMap.put("BuyHouseTimes", BuyHouseTimes);
                    hashMap.put("CarportCount", CarportCount);
                    hashMap.put("LifeSupporting", LifeSupporting);
                    hashMap.put("LifeServe", LifeServe);
                    hashMap.put("FamilyYearIncome", FamilyYearIncome);
                    hashMap.put("Interest", Interest);
                    hashMap.put("InterestPartyType", InterestPartyType);
                    hashMap.put("CustomerSuggest", CustomerSuggest);
                    hashMap.put("Remark", Remark);

                    // The save goes out through the same mHttpTask as the load; its response is
                    // handled in onHttpSuccess.
                    BaseRequestBean postData = new BaseRequestBean();
                    postData.t = customerInfo;
                    postData.Data = hashMap;
                    mHttpTask.doRequest(postData);
                }
            }
        });
    }

    /**
     * Save handler for the blue package. After the same name and mobile checks it sends the
     * referrer, first-contact and header fields by name, then one entry per more row that has a
     * Key, plus remarks for "other" choices.
     */
    void setBlueCityCommonTopbarRightBtnListenerBC() {
        mTitleBar.setCommonTopbarRightBtnListenerBC(() -> {
            if (moreTypeListItems.size() == 0) {
                toastShow("原始数据未初始化,请重新加载", Toast.LENGTH_SHORT);
                return;
            }
            // Here the base map is built before validation; an early return simply discards it.
            B_CustomerInfo customerInfo = new B_CustomerInfo();
            HashMap<String, Object> hashMap = customerInfo.getReqDataModifyCrmInfo("" + ClueID);

            String ClueName = etCustomerName.getText().toString().trim();
            String CustomerMPhone = etMobile.getText().toString().trim();
            // The second mobile is sent only by this handler, from the edit field shown in the
            // blue layout.
            String CustomerMPhone2 = etMobile2.getText().toString().trim();
            String FirstTalkContent = customer_add_detail_edit.getText().toString().trim();

            if (ClueName.length() == 0) {
                toastShow("客户姓名不能为空", Toast.LENGTH_SHORT);
            } else if (CustomerMPhone.length() == 0) {
                toastShow("手机号不正确", Toast.LENGTH_SHORT);
            } else {
                // As in the other handler, the loading message is shown only after validation.
                showLoadingMessage();
                String ReferrerName = external_recommendationListItems.get(0).getDetail();
                String ReferrerMobilePhone = external_recommendationListItems.get(1).getDetail();
                String ReferrerUnit = external_recommendationListItems.get(2).getDetail();
                String ReferrerKind = external_recommendationListItems.get(3).getDetailId();

                String ClueSex = sexParamValue;
                String FirstVisiteWay = firstTypeListItems.get(0).detailId;
                String IntentionLevel = firstTypeListItems.get(1).detailId;
                String CustomerState = firstTypeListItems.get(2).detailId;
                // Index 3 is 客户性质 in the five-row blue layout.
                hashMap.put("CustomerKind", firstTypeListItems.get(3).detailId); //客户性质
                // Same comma wrapping as the other save: id 7 becomes ",7,".
                String InformedWay = "," + firstTypeListItems.get(4).detailId + ",";
                if (firstTypeListItems.get(4).detailId.contains(OTHER_ID)) {
                    hashMap.put("InformedWayRemark", firstTypeListItems.get(4).Remark);
                }
                // The visit way goes back exactly as it came from the record.
                String VisiteWay = VisiteWayId;

                hashMap.put("ReferrerName", ReferrerName);
                hashMap.put("ReferrerMobilePhone", ReferrerMobilePhone);
                hashMap.put("ReferrerUnit", ReferrerUnit);
                hashMap.put("ReferrerKind", ReferrerKind);
                hashMap.put("ClueName", ClueName);
                hashMap.put("CustomerSex", ClueSex);
                hashMap.put("CustomerMPhone", CustomerMPhone);
                hashMap.put("CustomerMPhone2", CustomerMPhone2);
                hashMap.put("FirstVisiteWay", FirstVisiteWay);
                hashMap.put("IntentionLevel", IntentionLevel);
                hashMap.put("CustomerState", CustomerState);
                hashMap.put("InformedWay", InformedWay);
                hashMap.put("VisiteWay", VisiteWay);
                hashMap.put("FirstTalkContent", FirstTalkContent);

                // Walks the rows built by notifyBlueItem. Title-only rows, dividers and label rows
                // carry no Key and are skipped.
                for (ListTitleEditText45dpObject item : moreTypeListItems) {
                    if (TextUtils.isEmpty(item.Key)) {
                        continue;
                    }
                    // 选择类条目提交 detailId，输入类条目提交 detail
                    if (item.itemType == 1 ||
                            item.itemType == 4 ||
                            item.itemType == 8 ||
                            item.itemType == 9) {
                        // Types 1, 4, 8 and 9 send the id: 年龄 (type 1) sends its id under
                        // CustomerAgeRange, while 出生日期 (type 3) sends its text, such as 1990-5-3.
                        hashMap.put(item.Key, item.getDetailId());
                    } else {
                        hashMap.put(item.Key, item.getDetail());
                    }
                    // Only rows with a RemarkKey can send a remark, and only for an "other"
                    // choice. The text comes from Remark, which the watcher added in
                    // createItemView keeps in step with the remark field. RemarkKey is used as it
                    // stands, so the 居住区域 row sends its remark under LiveRegion.
                    if (!TextUtils.isEmpty(item.RemarkKey)) {
                        if (item.getDetailId().contains(OTHER_ID) || item.getDetail().equals("其它") || item.getDetail().equals("其他")) {
                            Log.d("TAG", "--->" + item.getDetail() + ":" + item.RemarkKey + ":" + item.Remark);
                            hashMap.put(item.RemarkKey, item.Remark);
                        }
                    }
                }

                // The finished map is posted with a fresh bean, as in the other save handler.
                BaseRequestBean postData = new BaseRequestBean();
                postData.t = customerInfo;
                postData.Data = hashMap;
                mHttpTask.doRequest(postData);
            }
        });
    }


    /**
     * 初始化更多内容变更申请
     */
    private void initMoreView() {
        // Builds rows only while the list is empty, so a second onHttpFinish adds nothing.
        if (moreTypeListItems.size() == 0) {
            // 76 rows. forGreenCity and the non-blue save address them by index, so inserting a
            // row means renumbering all three places.
            int moreTypeListItemsLength = 76;
            for (int i = 0; i < moreTypeListItemsLength; i++) {
                // Every row starts as a single-choice selection row (type 1) with an arrow, empty
                // label and id, and ParamTypeID "0"; each case overrides only what differs.
                ListTitleEditText45dpObject listTitleEditText45dpObject = new ListTitleEditText45dpObject();
                listTitleEditText45dpObject.thisPosition = i;
                listTitleEditText45dpObject.title = "";
                listTitleEditText45dpObject.detail = "";
                listTitleEditText45dpObject.detailId = "";
                listTitleEditText45dpObject.isSelcted = false;
                listTitleEditText45dpObject.isShowArrow = true;
                listTitleEditText45dpObject.editInputType = 0;
                listTitleEditText45dpObject.itemType = 1;
                listTitleEditText45dpObject.ParamTypeID = "0";
                listTitleEditText45dpObject.isRadio = true;
                listTitleEditText45dpObject.isSplitLeftMargin = -1;
                switch (i) {
                    case 0:
                        listTitleEditText45dpObject.title = "购房目的";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "251009";
                        break;
                    case 1:
                        listTitleEditText45dpObject.title = "需求面积";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "251003";
                        break;
                    case 2:
                        listTitleEditText45dpObject.title = "居住省";
                        // Province, city and district sit at 2, 3 and 4, so onItemClick can read
                        // each one's parent from the row above.
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "12095";
                        break;
                    case 3:
                        listTitleEditText45dpObject.title = "居住市";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "12095";
                        break;
                    case 4:
                        listTitleEditText45dpObject.title = "居住区";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "12095";
                        break;
                    case 5:
                        listTitleEditText45dpObject.title = "居住小区";
                        // Type 2 is an edit row without an arrow; its text is saved from the
                        // label.
                        listTitleEditText45dpObject.itemType = 2;
                        listTitleEditText45dpObject.isShowArrow = false;
                        break;
                    case 6:
                        listTitleEditText45dpObject.title = "居住小区位置";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "0";
                        break;
                    case 7:
                        listTitleEditText45dpObject.title = "居住区域";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        break;
                    case 8:
                        // Type 7 divider rows have no title and hold no data.
                        listTitleEditText45dpObject.itemType = 7;
                        break;
                    case 9:
                        listTitleEditText45dpObject.title = "年龄";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "251001";
                        break;
                    case 10:
                        listTitleEditText45dpObject.title = "学历";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "5";
                        break;
                    case 11:
                        listTitleEditText45dpObject.title = "邮政编码";
                        listTitleEditText45dpObject.itemType = 2;
                        listTitleEditText45dpObject.isShowArrow = false;
                        break;
                    case 12:
                        listTitleEditText45dpObject.title = "固定电话";
                        listTitleEditText45dpObject.itemType = 2;
                        listTitleEditText45dpObject.isShowArrow = false;
                        break;
                    case 13:
                        listTitleEditText45dpObject.title = "手机号码2";
                        listTitleEditText45dpObject.itemType = 2;
                        listTitleEditText45dpObject.isShowArrow = false;
                        break;
                    case 14:
                        listTitleEditText45dpObject.title = "电子邮件";
                        listTitleEditText45dpObject.itemType = 2;
                        listTitleEditText45dpObject.isShowArrow = false;
                        break;
                    case 15:
                        listTitleEditText45dpObject.title = "证件号码";
                        listTitleEditText45dpObject.itemType = 2;
                        listTitleEditText45dpObject.isShowArrow = false;
                        break;
                    case 16:
                        listTitleEditText45dpObject.title = "证件类型";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "1003";
                        break;
                    case 17:
                        listTitleEditText45dpObject.title = "出生日期";
                        // Type 3 marks the date row; its title sends taps to the date picker.
                        listTitleEditText45dpObject.itemType = 3;
                        break;
                    case 18:
                        listTitleEditText45dpObject.title = "户籍所在地";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "251096";
                        break;
                    case 19:
                        listTitleEditText45dpObject.title = "联系地址";
                        listTitleEditText45dpObject.itemType = 5;
                        listTitleEditText45dpObject.isShowArrow = false;
                        break;
                    case 20:
                        listTitleEditText45dpObject.title = "QQ";
                        listTitleEditText45dpObject.itemType = 2;
                        listTitleEditText45dpObject.isShowArrow = false;
                        break;
                    case 21:
                        listTitleEditText45dpObject.title = "微信号";
                        listTitleEditText45dpObject.itemType = 2;
                        listTitleEditText45dpObject.isShowArrow = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 0;
                        break;
                    case 22:
                        listTitleEditText45dpObject.itemType = 7;
                        break;
                    case 23:
                        listTitleEditText45dpObject.title = "是否为本公司业主";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "251101";
                        break;
                    case 24:
                        listTitleEditText45dpObject.title = "常住类型";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "251014";
                        break;
                    case 25:
                        listTitleEditText45dpObject.title = "从事行业";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "1013";
                        break;
                    case 26:
                        listTitleEditText45dpObject.title = "购房需求";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "251045";
                        break;
                    case 27:
                        listTitleEditText45dpObject.title = "意向物业类型";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "251071";
                        break;
                    case 28:
                        listTitleEditText45dpObject.title = "希望的户型规格";
                        listTitleEditText45dpObject.detailId = "0";
                        // isRadio false is passed on to ParamTypeSelActivity for this type 4 row,
                        // and the save sends its id.
                        listTitleEditText45dpObject.itemType = 4;
                        listTitleEditText45dpObject.ParamTypeID = "251046";
                        listTitleEditText45dpObject.isRadio = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 29:
                        listTitleEditText45dpObject.title = "室";
                        // Type 6 edit rows hold the room counts as typed text.
                        listTitleEditText45dpObject.itemType = 6;
                        listTitleEditText45dpObject.isShowArrow = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 30:
                        listTitleEditText45dpObject.title = "厅";
                        listTitleEditText45dpObject.itemType = 6;
                        listTitleEditText45dpObject.isShowArrow = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 31:
                        listTitleEditText45dpObject.title = "书房";
                        listTitleEditText45dpObject.itemType = 6;
                        listTitleEditText45dpObject.isShowArrow = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 32:
                        listTitleEditText45dpObject.title = "工人房";
                        listTitleEditText45dpObject.itemType = 6;
                        listTitleEditText45dpObject.isShowArrow = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 33:
                        listTitleEditText45dpObject.title = "客厅位置";
                        listTitleEditText45dpObject.detailId = "0";
                        // Type 8 is a selection row whose id is sent, like type 1.
                        listTitleEditText45dpObject.itemType = 8;
                        listTitleEditText45dpObject.ParamTypeID = "251102";
                        break;
                    case 34:
                        listTitleEditText45dpObject.title = "意向户型";
                        // Type 9 is a label row with no data; the non-blue save skips its index.
                        listTitleEditText45dpObject.itemType = 9;
                        listTitleEditText45dpObject.isShowArrow = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 35:
                        listTitleEditText45dpObject.title = "首选";
                        listTitleEditText45dpObject.itemType = 8;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "0";
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 36:
                        listTitleEditText45dpObject.title = "次选";
                        listTitleEditText45dpObject.itemType = 8;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "0";
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 37:
                        listTitleEditText45dpObject.title = "备选";
                        listTitleEditText45dpObject.itemType = 8;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "0";
                        break;
                    case 38:
                        listTitleEditText45dpObject.title = "预期单价";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251062";
                        break;
                    case 39:
                        listTitleEditText45dpObject.title = "预期总价";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251015";
                        break;
                    case 40:
                        listTitleEditText45dpObject.title = "付款方式";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251011";
                        break;
                    case 41:
                        listTitleEditText45dpObject.title = "关注要素";
                        listTitleEditText45dpObject.itemType = 4;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251037";
                        listTitleEditText45dpObject.isRadio = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 0;
                        break;
                    case 42:
                        listTitleEditText45dpObject.itemType = 7;
                        break;
                    case 43:
                        listTitleEditText45dpObject.title = "目前家庭持有的住宅数量";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251070";
                        break;
                    case 44:
                        listTitleEditText45dpObject.title = "目前家庭住宅已按揭数量";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251070";
                        break;
                    case 45:
                        listTitleEditText45dpObject.title = "意向房源";
                        listTitleEditText45dpObject.itemType = 9;
                        listTitleEditText45dpObject.isShowArrow = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 46:
                        listTitleEditText45dpObject.title = "意向组团";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        // ParamTypeID stays "0" because a tap on 意向组团 uses LocalStoreSingleton's
                        // PrecinctID instead.
                        listTitleEditText45dpObject.ParamTypeID = "0";
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 47:
                        listTitleEditText45dpObject.title = "意向房号1";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "0";
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 48:
                        listTitleEditText45dpObject.title = "意向房号2";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "0";
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 49:
                        listTitleEditText45dpObject.title = "意向房号3";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "0";
                        break;
                    case 50:
                        listTitleEditText45dpObject.title = "楼层需求";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251061";
                        break;
                    case 51:
                        listTitleEditText45dpObject.title = "目前居住的物业类型";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "9100700";
                        break;
                    case 52:
                        listTitleEditText45dpObject.title = "目前居住的面积";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251013";
                        break;
                    case 53:
                        listTitleEditText45dpObject.title = "目前居住的物业结构";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "1017";
                        break;
                    case 54:
                        listTitleEditText45dpObject.title = "目前居住/办公的房子属性";
                        listTitleEditText45dpObject.itemType = 1;
                        // Unlike its neighbours, this row keeps an empty id until the record
                        // supplies one.
                        listTitleEditText45dpObject.ParamTypeID = "251060";
                        break;
                    case 55:
                        listTitleEditText45dpObject.title = "最佳联系时间与方式";
                        listTitleEditText45dpObject.itemType = 9;
                        listTitleEditText45dpObject.isShowArrow = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 1;
                        break;
                    case 56:
                        listTitleEditText45dpObject.title = "工作日联系时间";
                        listTitleEditText45dpObject.itemType = 4;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251064";
                        listTitleEditText45dpObject.isRadio = false;
                        break;
                    case 57:
                        listTitleEditText45dpObject.title = "工作日联系方式";
                        listTitleEditText45dpObject.itemType = 4;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251065";
                        listTitleEditText45dpObject.isRadio = false;
                        break;
                    case 58:
                        listTitleEditText45dpObject.title = "周末联系时间";
                        listTitleEditText45dpObject.itemType = 4;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251064";
                        listTitleEditText45dpObject.isRadio = false;
                        break;
                    case 59:
                        listTitleEditText45dpObject.title = "周末联系方式";
                        listTitleEditText45dpObject.itemType = 4;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251065";
                        listTitleEditText45dpObject.isRadio = false;
                        break;
                    case 60:
                        listTitleEditText45dpObject.title = "车架品牌";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.ParamTypeID = "251085";
                        listTitleEditText45dpObject.detailId = "0";
                        break;
                    case 61:
                        listTitleEditText45dpObject.title = "庭院面积需求";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251033";
                        break;
                    case 62:
                        listTitleEditText45dpObject.title = "希望庭院具备的功能";
                        listTitleEditText45dpObject.itemType = 4;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251034";
                        listTitleEditText45dpObject.isSplitLeftMargin = 0;
                        listTitleEditText45dpObject.isRadio = false;
                        break;
                    case 63:
                        listTitleEditText45dpObject.itemType = 7;
                        break;
                    case 64:
                        //1为会员0为非会员
                        listTitleEditText45dpObject.title = "是否为海棠会会员";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "-983";
                        break;
                    case 65:
                        listTitleEditText45dpObject.title = "本地购房次数";
                        listTitleEditText45dpObject.itemType = 2;
                        listTitleEditText45dpObject.isShowArrow = false;
                        break;
                    case 66:
                        listTitleEditText45dpObject.title = "购买车位";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251012";
                        break;
                    case 67:
                        listTitleEditText45dpObject.title = "希望提供的生活配套";
                        listTitleEditText45dpObject.itemType = 4;
                        listTitleEditText45dpObject.ParamTypeID = "251008";
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.isRadio = false;
                        break;
                    case 68:
                        listTitleEditText45dpObject.title = "希望提供的生活服务";
                        listTitleEditText45dpObject.itemType = 4;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251007";
                        listTitleEditText45dpObject.isRadio = false;
                        break;
                    case 69:
                        listTitleEditText45dpObject.title = "家庭年收入";
                        listTitleEditText45dpObject.itemType = 1;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "60100001";
                        break;
                    case 70:
                        listTitleEditText45dpObject.title = "兴趣爱好";
                        listTitleEditText45dpObject.itemType = 4;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "1014";
                        listTitleEditText45dpObject.isRadio = false;
                        break;
                    case 71:
                        listTitleEditText45dpObject.title = "乐于参加的活动类型";
                        listTitleEditText45dpObject.itemType = 4;
                        listTitleEditText45dpObject.detailId = "0";
                        listTitleEditText45dpObject.ParamTypeID = "251063";
                        listTitleEditText45dpObject.isRadio = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 0;
                        break;
                    case 72:
                        listTitleEditText45dpObject.itemType = 7;
                        break;
                    case 73:
                        listTitleEditText45dpObject.title = "意见和建议";
                        listTitleEditText45dpObject.itemType = 5;
                        listTitleEditText45dpObject.isShowArrow = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 0;
                        break;
                    case 74:
                        listTitleEditText45dpObject.itemType = 7;
                        break;
                    case 75:
                        listTitleEditText45dpObject.title = "备注";
                        listTitleEditText45dpObject.itemType = 5;
                        listTitleEditText45dpObject.isShowArrow = false;
                        listTitleEditText45dpObject.isSplitLeftMargin = 0;
                        break;
                }
                // Model first, then its view, then the view goes into the group and the layout, so
                // index i names the same row in both lists and in llWrapper.
                moreTypeListItems.add(listTitleEditText45dpObject);
                // The builder receives the group before this view is added, together with index i.
                View item = moreTypeCreateTools.createItemView(moreTypeViewGroup, listTitleEditText45dpObject, true, i);
                moreTypeViewGroup.add(item);
                llWrapper.addView(item);
            }
        }
    }

    /**
     * Returns a fresh row model with the same defaults initMoreView uses, stamped with the current
     * mIndex. Each one must be passed to createItemView before the next is requested, or two rows
     * share a position.
     */
    private ListTitleEditText45dpObject getBlueItem() {
        ListTitleEditText45dpObject listTitleEditText45dpObject = new ListTitleEditText45dpObject();
        listTitleEditText45dpObject.thisPosition = mIndex;
        listTitleEditText45dpObject.title = "";
        listTitleEditText45dpObject.detail = "";
        listTitleEditText45dpObject.detailId = "";
        listTitleEditText45dpObject.isSelcted = false;
        listTitleEditText45dpObject.isShowArrow = true;
        listTitleEditText45dpObject.editInputType = 0;
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "0";
        listTitleEditText45dpObject.isRadio = true;
        listTitleEditText45dpObject.isSplitLeftMargin = -1;
        return listTitleEditText45dpObject;
    }

    /**
     * Builds the view for a blue row at position mIndex, adds it to moreTypeViewGroup and
     * llWrapper, then advances mIndex. Rows with a RemarkKey get a watcher that copies every
     * change to the remark field into object.Remark, which the blue save sends.
     */
    private void createItemView(ListTitleEditText45dpObject object) {
        View item = moreTypeCreateTools.createItemView(moreTypeViewGroup, object, true, mIndex);
        moreTypeViewGroup.add(item);
        llWrapper.addView(item);
        mIndex++;

        EditText editText = item.findViewById(R.id.et_remark);
        // Row views without a remark field get no watcher.
        if (editText != null) {
            if (!TextUtils.isEmpty(object.RemarkKey)) {
                LogUtils.d("----->>>0>");
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each change replaces Remark with the field's full current text.
                        object.Remark = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }
    }

    /**
     * Rebuilds the blue layout's more rows from the record. It empties both lists and restarts
     * mIndex, then adds each row in display order with its title, type, picker setup, current
     * value, request Key and, where an "other" remark applies, a RemarkKey. The order matters:
     * onItemClick relies on 居住市 following 居住省, and thisPosition equals the list index.
     */
    private void notifyBlueItem(B_CustomerInfo customerInfo) {
        moreTypeListItems.clear();
        moreTypeViewGroup.clear();
        mIndex = 0;
        ListTitleEditText45dpObject listTitleEditText45dpObject;
        // 客户基本信息
        listTitleEditText45dpObject = getBlueItem();
        // Type 71 rows show a title only and have no Key, so the save skips them.
        listTitleEditText45dpObject.title = "客户基本信息";
        listTitleEditText45dpObject.itemType = 71;
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //年龄
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "年龄";
        // The preset id "0" is replaced by the record's value two lines later; most selection rows
        // below follow this pattern.
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "251001";
        listTitleEditText45dpObject.setDetail(customerInfo.CustomerAgeRangeName);
        listTitleEditText45dpObject.detailId = customerInfo.CustomerAgeRange;
        // Key is the request field this row's value is saved under.
        listTitleEditText45dpObject.Key = "CustomerAgeRange";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //学历
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "学历";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "5";
        listTitleEditText45dpObject.setDetail(customerInfo.EducationLevelName);
        listTitleEditText45dpObject.detailId = customerInfo.EducationLevel;
        listTitleEditText45dpObject.Key = "EducationLevel";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //居住省
        listTitleEditText45dpObject = getBlueItem();
        // 居住省, 居住市 and 居住区 must stay adjacent and in this order for the parent lookups in
        // onItemClick.
        listTitleEditText45dpObject.title = "居住省";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "12095";
        listTitleEditText45dpObject.setDetail(customerInfo.CustomerAddrProvinceName);
        listTitleEditText45dpObject.detailId = customerInfo.CustomerAddrProvince;
        listTitleEditText45dpObject.Key = "CustomerAddrProvince";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //居住市
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "居住市";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "12095";
        listTitleEditText45dpObject.setDetail(customerInfo.CustomerAddrCityName);
        listTitleEditText45dpObject.detailId = customerInfo.CustomerAddrCity;
        listTitleEditText45dpObject.Key = "CustomerAddrCity";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //居住区
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "居住区";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "12095";
        listTitleEditText45dpObject.setDetail(customerInfo.CustomerAddrAreaName);
        listTitleEditText45dpObject.detailId = customerInfo.CustomerAddrArea;
        listTitleEditText45dpObject.Key = "CustomerAddrArea";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //通讯地址
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "通讯地址";
        // Type 5 is an edit row; its text is saved under CustomerAddrDetail.
        listTitleEditText45dpObject.itemType = 5;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.setDetail(customerInfo.CustomerAddrDetail);
        listTitleEditText45dpObject.Key = "CustomerAddrDetail";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //固定电话
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "固定电话";
        listTitleEditText45dpObject.itemType = 2;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.setDetail(customerInfo.CustomerHPhone);
        listTitleEditText45dpObject.Key = "CustomerHPhone";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //电子邮件
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "电子邮件";
        listTitleEditText45dpObject.itemType = 2;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.setDetail(customerInfo.Email);
        listTitleEditText45dpObject.Key = "Email";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //微信号
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "微信号";
        listTitleEditText45dpObject.itemType = 2;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 0;
        listTitleEditText45dpObject.setDetail(customerInfo.WeixinNumber);
        listTitleEditText45dpObject.Key = "WeixinNumber";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //QQ
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "QQ";
        listTitleEditText45dpObject.itemType = 2;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.setDetail(customerInfo.IMAccount);
        listTitleEditText45dpObject.Key = "IMAccount";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //证件号码
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "证件号码";
        listTitleEditText45dpObject.itemType = 2;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.setDetail(customerInfo.CardNO);
        listTitleEditText45dpObject.Key = "CardNO";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //证件类型
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "证件类型";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "1003";
        listTitleEditText45dpObject.setDetail(customerInfo.CardTypeName);
        listTitleEditText45dpObject.detailId = customerInfo.CardType;
        listTitleEditText45dpObject.Key = "CardType";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //出生日期
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "出生日期";
        listTitleEditText45dpObject.itemType = 3;
        // A formatted birthday containing 9999 is treated as no birthday and shown empty.
        String customerBirthday = DataUtils.getDateTimeFormatShort(customerInfo.CustomerBirthday);
        if (customerBirthday.contains("9999")) {
            customerBirthday = "";
        }
        listTitleEditText45dpObject.setDetail(customerBirthday);
        listTitleEditText45dpObject.Key = "CustomerBirthday";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //户籍所在地
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "户籍所在地";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "251096";
        listTitleEditText45dpObject.setDetail(customerInfo.ResidencePlaceName);
        listTitleEditText45dpObject.detailId = customerInfo.ResidencePlace;
        listTitleEditText45dpObject.Key = "ResidencePlace";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //是否为本公司业主
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "是否为本公司业主";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "251101";
        listTitleEditText45dpObject.setDetail(customerInfo.PrecinctProprietorName);
        listTitleEditText45dpObject.detailId = customerInfo.PrecinctProprietor;
        listTitleEditText45dpObject.Key = "IsPrecinctProprietor";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //是否为会员
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "是否为海棠会会员";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "-983";
        // IsMember 1 gives 是 and anything else 否; the id keeps the number as text.
        listTitleEditText45dpObject.setDetail(customerInfo.IsMember == 1 ? "是" : "否");
        listTitleEditText45dpObject.detailId = customerInfo.IsMember + "";
        listTitleEditText45dpObject.Key = "IsMember";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //本地购房次数
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "本地购房次数";
        listTitleEditText45dpObject.itemType = 2;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.setDetail(customerInfo.BuyHouseTimes);
        listTitleEditText45dpObject.Key = "BuyHouseTimes";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //目前家庭持有的住宅数量
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "目前家庭持有的住宅数量";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251070";
        listTitleEditText45dpObject.setDetail(customerInfo.CurrHaveHouseCountName);
        listTitleEditText45dpObject.detailId = customerInfo.CurrHaveHouseCount;
        listTitleEditText45dpObject.Key = "CurrHaveHouseCount";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //目前家庭住宅已按揭数量
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "目前家庭住宅已按揭数量";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251070";
        listTitleEditText45dpObject.setDetail(customerInfo.CurrMortgageHouseCountName);
        listTitleEditText45dpObject.detailId = customerInfo.CurrMortgageHouseCount;
        listTitleEditText45dpObject.Key = "CurrMortgageHouseCount";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //目前居住的房子属性
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "目前居住的房子属性";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "251060";
        listTitleEditText45dpObject.setDetail(customerInfo.CurrHouseKindName);
        listTitleEditText45dpObject.detailId = customerInfo.CurrHouseKind;
        listTitleEditText45dpObject.Key = "CurrHouseKind";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //现居住的物业类型
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "目前居住的物业类型";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "9100700";
        listTitleEditText45dpObject.setDetail(customerInfo.CurrPropertyTypeName);
        listTitleEditText45dpObject.detailId = customerInfo.CurrPropertyType;
        listTitleEditText45dpObject.Key = "CurrPropertyType";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //现居住的物业结构property structure
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "目前居住的物业结构";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "1017";
        listTitleEditText45dpObject.setDetail(customerInfo.CurrPropertyPatternName);
        listTitleEditText45dpObject.detailId = customerInfo.CurrPropertyPattern;
        listTitleEditText45dpObject.Key = "CurrPropertyPattern";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //现居住的面积
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "目前居住的面积";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251013";
        listTitleEditText45dpObject.setDetail(customerInfo.OwnHouseAreaName);
        listTitleEditText45dpObject.detailId = customerInfo.OwnHouseArea;
        listTitleEditText45dpObject.Key = "OwnHouseArea";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        // 客户购房需求
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "客户购房需求";
        listTitleEditText45dpObject.itemType = 71;
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //家庭结构
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "家庭结构";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "251014";
        listTitleEditText45dpObject.setDetail(customerInfo.PredictLiveWayName);
        listTitleEditText45dpObject.detailId = customerInfo.PredictLiveWay;
        listTitleEditText45dpObject.Key = "PredictLiveWay";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //是否与老人同住   IsElderlyLive
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "是否与老人同住";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        // An empty or "0" value shows 否 with id "0"; any other value, for example "1", shows 是 and
        // keeps that value as the id.
        listTitleEditText45dpObject.ParamTypeID = "-00011";
        listTitleEditText45dpObject.setDetail("" + (TextUtils.isEmpty(customerInfo.IsElderlyLive) || customerInfo.IsElderlyLive.equals("0") ? "否" : "是"));
        listTitleEditText45dpObject.detailId = TextUtils.isEmpty(customerInfo.IsElderlyLive) ? "0" : customerInfo.IsElderlyLive;
        listTitleEditText45dpObject.Key = "IsElderlyLive";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //是否有子女   IsChildren
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "是否有子女";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "-00012";
        // Same rule with 无 and 有: an empty or "0" value gives 无, any other value 有.
        listTitleEditText45dpObject.setDetail("" + (TextUtils.isEmpty(customerInfo.IsChildren) || customerInfo.IsChildren.equals("0") ? "无" : "有"));
        listTitleEditText45dpObject.detailId = TextUtils.isEmpty(customerInfo.IsChildren) ? "0" : customerInfo.IsChildren;
        listTitleEditText45dpObject.Key = "IsChildren";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //购房目的
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "购房目的";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "251009";
        listTitleEditText45dpObject.setDetail(customerInfo.BuyHousePurposeName);
        listTitleEditText45dpObject.detailId = customerInfo.BuyHousePurpose;
        listTitleEditText45dpObject.Key = "BuyHousePurpose";
        // An "other" choice here reveals the remark field, and the save sends its text as
        // BuyHousePurposeRemark.
        listTitleEditText45dpObject.RemarkKey = "BuyHousePurposeRemark";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //购房需求
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "购房需求";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "251045";
        listTitleEditText45dpObject.setDetail(customerInfo.BuyHouseRequireName);
        listTitleEditText45dpObject.detailId = customerInfo.BuyHouseRequire;
        listTitleEditText45dpObject.Key = "BuyHouseRequire";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //意向物业类型
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "意向物业类型";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "251071";
        listTitleEditText45dpObject.setDetail(customerInfo.PropertyTypeName);
        listTitleEditText45dpObject.detailId = customerInfo.PropertyType;
        listTitleEditText45dpObject.Key = "PropertyType";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //需求面积
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "需求面积";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "251003";
        listTitleEditText45dpObject.setDetail(customerInfo.HouseAreaName);
        listTitleEditText45dpObject.detailId = customerInfo.HouseArea;
        listTitleEditText45dpObject.Key = "HouseArea";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //预期单价
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "预期单价";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251062";
        listTitleEditText45dpObject.setDetail(customerInfo.CanAcceptUnitPriceName);
        listTitleEditText45dpObject.detailId = customerInfo.CanAcceptUnitPrice;
        listTitleEditText45dpObject.Key = "CanAcceptUnitPrice";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //购房预算
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "购房预算";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251015";
        listTitleEditText45dpObject.setDetail(customerInfo.CanAcceptPriceName);
        listTitleEditText45dpObject.detailId = customerInfo.CanAcceptPrice;
        listTitleEditText45dpObject.Key = "CanAcceptPrice";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //希望的户型规格
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "希望的户型规格";
        listTitleEditText45dpObject.detailId = "0";
        // Type 4 with isRadio false; the save sends the id.
        listTitleEditText45dpObject.itemType = 4;
        listTitleEditText45dpObject.ParamTypeID = "251046";
        listTitleEditText45dpObject.isRadio = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.RoomExpandName);
        listTitleEditText45dpObject.detailId = customerInfo.RoomExpand;
        listTitleEditText45dpObject.Key = "RoomExpand";
        listTitleEditText45dpObject.RemarkKey = "RoomExpandRemark";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //室
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "室";
        // Room-count rows are type 6 edit rows and send their text.
        listTitleEditText45dpObject.itemType = 6;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.RoomCount);
        listTitleEditText45dpObject.Key = "RoomCount";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //厅
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "厅";
        listTitleEditText45dpObject.itemType = 6;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.HallCount);
        listTitleEditText45dpObject.Key = "HallCount";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //书房
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "书房";
        listTitleEditText45dpObject.itemType = 6;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.BookRoomCount);
        listTitleEditText45dpObject.Key = "BookRoomCount";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //工人房
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "工人房";
        listTitleEditText45dpObject.itemType = 6;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.WorkerRoomCount);
        listTitleEditText45dpObject.Key = "WorkerRoomCount";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //客厅位置
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "客厅位置";
        listTitleEditText45dpObject.detailId = "0";
        // Type 8 sends its id, like type 1.
        listTitleEditText45dpObject.itemType = 8;
        listTitleEditText45dpObject.ParamTypeID = "251102";
        listTitleEditText45dpObject.setDetail(customerInfo.HallPositionName);
        listTitleEditText45dpObject.detailId = customerInfo.HallPosition;
        listTitleEditText45dpObject.Key = "HallPosition";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //购买车位
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "购买车位";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251012";
        listTitleEditText45dpObject.setDetail(customerInfo.CarportCountName);
        listTitleEditText45dpObject.detailId = customerInfo.CarportCount;
        listTitleEditText45dpObject.Key = "CarportCount";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //庭院面积需求
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "庭院面积需求";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251033";
        listTitleEditText45dpObject.setDetail(customerInfo.YardAreaName);
        listTitleEditText45dpObject.detailId = customerInfo.YardArea;
        listTitleEditText45dpObject.Key = "YardArea";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //希望庭院具备的功能
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "希望庭院具备的功能";
        listTitleEditText45dpObject.itemType = 4;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251034";
        listTitleEditText45dpObject.isSplitLeftMargin = 0;
        listTitleEditText45dpObject.isRadio = false;
        listTitleEditText45dpObject.setDetail(customerInfo.YardFuctionName);
        listTitleEditText45dpObject.detailId = customerInfo.YardFuction;
        listTitleEditText45dpObject.Key = "YardFuction";
        listTitleEditText45dpObject.RemarkKey = "YardFuctionRemark";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //希望提供的生活配套
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "希望提供的生活配套";
        listTitleEditText45dpObject.itemType = 4;
        listTitleEditText45dpObject.ParamTypeID = "251008";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.isRadio = false;
        listTitleEditText45dpObject.setDetail(customerInfo.LifeSupportingName);
        listTitleEditText45dpObject.detailId = customerInfo.LifeSupporting;
        listTitleEditText45dpObject.Key = "LifeSupporting";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //希望提供的生活服务
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "希望提供的生活服务";
        listTitleEditText45dpObject.itemType = 4;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251007";
        listTitleEditText45dpObject.isRadio = false;
        listTitleEditText45dpObject.setDetail(customerInfo.LifeServeName);
        listTitleEditText45dpObject.detailId = customerInfo.LifeServe;
        listTitleEditText45dpObject.Key = "LifeServe";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //意向房源
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "意向房源";
        listTitleEditText45dpObject.itemType = 9;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        // An empty Key keeps this label row out of the save.
        listTitleEditText45dpObject.Key = "";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //意向组团
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "意向组团";
        // ParamTypeID keeps the default "0"; a tap uses LocalStoreSingleton's PrecinctID.
        listTitleEditText45dpObject.itemType = 8;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.InterestGroupName);
        listTitleEditText45dpObject.detailId = customerInfo.InterestGroup;
        listTitleEditText45dpObject.Key = "InterestGroup";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //首选房号
        listTitleEditText45dpObject = getBlueItem();
        // 首选房号, 次选房号 and 备选房号 open the house list with request 2000 when tapped.
        listTitleEditText45dpObject.title = "首选房号";
        listTitleEditText45dpObject.itemType = 8;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.InterestHouseName);
        listTitleEditText45dpObject.detailId = customerInfo.InterestHouse;
        listTitleEditText45dpObject.Key = "InterestHouse";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //次选房号
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "次选房号";
        listTitleEditText45dpObject.itemType = 8;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.InterestHouseName2);
        listTitleEditText45dpObject.detailId = customerInfo.InterestHouse2;
        listTitleEditText45dpObject.Key = "InterestHouse2";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //备选房号
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "备选房号";
        listTitleEditText45dpObject.itemType = 8;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.InterestHouseName3);
        listTitleEditText45dpObject.detailId = customerInfo.InterestHouse3;
        listTitleEditText45dpObject.Key = "InterestHouse3";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //意向户型
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "意向户型";
        listTitleEditText45dpObject.itemType = 9;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.Key = "";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //首选
        listTitleEditText45dpObject = getBlueItem();
        // These three rows use crmPrecinctID with appCode 12045 when tapped.
        listTitleEditText45dpObject.title = "首选";
        listTitleEditText45dpObject.itemType = 8;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "0";
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.FirstPatternName);
        listTitleEditText45dpObject.detailId = customerInfo.FirstPattern;
        listTitleEditText45dpObject.Key = "FirstPattern";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //次选
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "次选";
        listTitleEditText45dpObject.itemType = 8;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "0";
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.SecondPatternName);
        listTitleEditText45dpObject.detailId = customerInfo.SeconedPattern;
        listTitleEditText45dpObject.Key = "SeconedPattern";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //备选
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "备选";
        listTitleEditText45dpObject.itemType = 8;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "0";
        listTitleEditText45dpObject.setDetail(customerInfo.ThirdPatternName);
        listTitleEditText45dpObject.detailId = customerInfo.ThirdPattern;
        listTitleEditText45dpObject.Key = "ThirdPattern";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //楼层需求
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "楼层需求";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251061";
        listTitleEditText45dpObject.setDetail(customerInfo.FloorRequireName);
        listTitleEditText45dpObject.detailId = customerInfo.FloorRequire;
        listTitleEditText45dpObject.Key = "FloorRequire";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //付款方式
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "付款方式";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251011";
        listTitleEditText45dpObject.setDetail(customerInfo.PayMoneyWayName);
        listTitleEditText45dpObject.detailId = customerInfo.PayMoneyWay;
        listTitleEditText45dpObject.Key = "PayMoneyWay";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        // 客户初访信息
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "客户初访信息";
        // Title-only row heading the next section; no Key.
        listTitleEditText45dpObject.itemType = 71;
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //居住区域
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "居住区域";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "12095";
        listTitleEditText45dpObject.setDetail(customerInfo.LiveRegionName);
        listTitleEditText45dpObject.detailId = customerInfo.LiveRegionID;
        listTitleEditText45dpObject.Key = "LiveRegionID";
        // This RemarkKey has no Remark suffix: setBlueCityData reads the field LiveRegionRemark,
        // while the save puts the remark under LiveRegion.
        listTitleEditText45dpObject.RemarkKey = "LiveRegion";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //居住小区 NowLivingPrecinct
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "居住小区";
        listTitleEditText45dpObject.itemType = 2;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.setDetail(customerInfo.NowLivingPrecinctDescript);
        listTitleEditText45dpObject.Key = "NowLivingPrecinctDescript";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //居住小区位置
        listTitleEditText45dpObject = getBlueItem();
        // Tapping opens the map. The returned coordinate text becomes both label and id, and the
        // save sends it from the id.
        listTitleEditText45dpObject.title = "居住小区位置";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "0";
        listTitleEditText45dpObject.setDetail(customerInfo.NowLivingPrecinctLngLat);
        listTitleEditText45dpObject.detailId = customerInfo.NowLivingPrecinctLngLat;
        listTitleEditText45dpObject.Key = "NowLivingPrecinctLngLat";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //工作区域
        listTitleEditText45dpObject = getBlueItem();
        // ParamTypeID stays "0" because a tap passes crmPrecinctID with appCode 12046.
        listTitleEditText45dpObject.title = "工作区域";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.setDetail(customerInfo.WorkRegionName);
        listTitleEditText45dpObject.detailId = customerInfo.WorkRegionID;
        listTitleEditText45dpObject.Key = "WorkRegionID";
        listTitleEditText45dpObject.RemarkKey = "WorkRegionRemark";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //工作写字楼
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "工作写字楼";
        listTitleEditText45dpObject.itemType = 2;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.setDetail(customerInfo.WorkPlaceOfficeBuilding);
        listTitleEditText45dpObject.Key = "WorkPlaceOfficeBuilding";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //工作写字楼经纬度
        listTitleEditText45dpObject = getBlueItem();
        // Same map behaviour as 居住小区位置.
        listTitleEditText45dpObject.title = "工作写字楼经纬度";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "0";
        listTitleEditText45dpObject.setDetail(customerInfo.WorkPlaceOfficeBuildingLngLat);
        listTitleEditText45dpObject.detailId = customerInfo.WorkPlaceOfficeBuildingLngLat;
        listTitleEditText45dpObject.Key = "WorkPlaceOfficeBuildingLngLat";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //从事行业
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "从事行业";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "1013";
        listTitleEditText45dpObject.setDetail(customerInfo.VocationName);
        listTitleEditText45dpObject.detailId = customerInfo.VocationID;
        listTitleEditText45dpObject.Key = "VocationID";
        listTitleEditText45dpObject.RemarkKey = "VocationRemark";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //家庭年收入
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "家庭年收入";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "60100001";
        listTitleEditText45dpObject.setDetail(customerInfo.FamilyYearIncomeName);
        listTitleEditText45dpObject.detailId = customerInfo.FamilyYearIncome;
        listTitleEditText45dpObject.Key = "FamilyYearIncome";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //关注要素 AttentionPoints
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "关注要素";
        listTitleEditText45dpObject.itemType = 4;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251037";
        listTitleEditText45dpObject.isRadio = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 0;
        listTitleEditText45dpObject.setDetail(customerInfo.AttentionPointsName);
        listTitleEditText45dpObject.detailId = customerInfo.AttentionPoints;
        listTitleEditText45dpObject.Key = "AttentionPoints";
        listTitleEditText45dpObject.RemarkKey = "AttentionPointsRemark";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //兴趣爱好
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "兴趣爱好";
        listTitleEditText45dpObject.itemType = 4;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "1014";
        listTitleEditText45dpObject.isRadio = false;
        listTitleEditText45dpObject.setDetail(customerInfo.InterestName);
        listTitleEditText45dpObject.detailId = customerInfo.Interest;
        listTitleEditText45dpObject.Key = "Interest";
        listTitleEditText45dpObject.RemarkKey = "InterestRemark";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //乐于参加的活动类型
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "乐于参加的活动类型";
        listTitleEditText45dpObject.itemType = 4;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251063";
        listTitleEditText45dpObject.isRadio = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 0;
        listTitleEditText45dpObject.setDetail(customerInfo.InterestPartyTypeName);
        listTitleEditText45dpObject.detailId = customerInfo.InterestPartyType;
        listTitleEditText45dpObject.Key = "InterestPartyType";
        listTitleEditText45dpObject.RemarkKey = "InterestPartyTypeRemark";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);

        //最佳联系时间与方式
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "最佳联系时间与方式";
        listTitleEditText45dpObject.itemType = 9;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 1;
        listTitleEditText45dpObject.Key = "";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //工作日联系时间
        listTitleEditText45dpObject = getBlueItem();
        // The title 周中联系时间 is not named in onItemClick, so a tap opens the generic picker with
        // this row's ParamTypeID.
        listTitleEditText45dpObject.title = "周中联系时间";
        listTitleEditText45dpObject.itemType = 4;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251064";
        listTitleEditText45dpObject.isRadio = false;
        listTitleEditText45dpObject.Key = "DaysContactTime";
        listTitleEditText45dpObject.setDetail(customerInfo.DaysContactTimeName);
        listTitleEditText45dpObject.detailId = customerInfo.DaysContactTime;
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //工作日联系方式
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "周中联系方式";
        listTitleEditText45dpObject.itemType = 4;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251065";
        listTitleEditText45dpObject.isRadio = false;
        listTitleEditText45dpObject.Key = "DaysContactWay";
        listTitleEditText45dpObject.RemarkKey = "DaysContactWayRemark";
        listTitleEditText45dpObject.setDetail(customerInfo.DaysContactWayName);
        listTitleEditText45dpObject.detailId = customerInfo.DaysContactWay;
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //周末联系时间
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "周末联系时间";
        listTitleEditText45dpObject.itemType = 4;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251064";
        listTitleEditText45dpObject.isRadio = false;
        listTitleEditText45dpObject.Key = "WeekendContactTime";
        listTitleEditText45dpObject.setDetail(customerInfo.WeekendContactTimeName);
        listTitleEditText45dpObject.detailId = customerInfo.WeekendContactTime;
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //周末联系方式
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "周末联系方式";
        listTitleEditText45dpObject.itemType = 4;
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.ParamTypeID = "251065";
        listTitleEditText45dpObject.isRadio = false;
        listTitleEditText45dpObject.Key = "WeekendContactWay";
        listTitleEditText45dpObject.RemarkKey = "WeekendContactWayRemark";
        listTitleEditText45dpObject.setDetail(customerInfo.WeekendContactWayName);
        listTitleEditText45dpObject.detailId = customerInfo.WeekendContactWay;
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //车架品牌
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "车架品牌";
        listTitleEditText45dpObject.itemType = 1;
        listTitleEditText45dpObject.ParamTypeID = "251085";
        listTitleEditText45dpObject.detailId = "0";
        listTitleEditText45dpObject.setDetail(customerInfo.CarTypeName);
        listTitleEditText45dpObject.detailId = customerInfo.CarType;
        listTitleEditText45dpObject.Key = "CarType";
        listTitleEditText45dpObject.RemarkKey = "CarTypeRemark";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //分割线
        listTitleEditText45dpObject = getBlueItem();
        // Divider row: type 7, no title, no Key.
        listTitleEditText45dpObject.itemType = 7;
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //意见和建议 CustomerSuggest
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.title = "意见和建议";
        listTitleEditText45dpObject.itemType = 5;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 0;
        listTitleEditText45dpObject.setDetail(customerInfo.CustomerSuggest);
        listTitleEditText45dpObject.Key = "CustomerSuggest";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        // A further divider, between 意见和建议 and 备注.
        listTitleEditText45dpObject = getBlueItem();
        listTitleEditText45dpObject.itemType = 7;
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
        //备注
        listTitleEditText45dpObject = getBlueItem();
        // Last row: a type 5 edit row saved under Remark.
        listTitleEditText45dpObject.title = "备注";
        listTitleEditText45dpObject.itemType = 5;
        listTitleEditText45dpObject.isShowArrow = false;
        listTitleEditText45dpObject.isSplitLeftMargin = 0;
        listTitleEditText45dpObject.setDetail(customerInfo.Remark);
        listTitleEditText45dpObject.Key = "Remark";
        moreTypeListItems.add(listTitleEditText45dpObject);
        createItemView(listTitleEditText45dpObject);
    }


    /**
     * Builds the four referrer rows from the record in the order name, phone, unit, kind, and
     * creates their views inside the referrer panel. The list is replaced on each call; the saves
     * and the request-900 result rely on this order.
     */
    private void initFirst(B_CustomerInfo customerInfo) {
        external_recommendationListItems = new ArrayList<>();
        int other00Length = 4;
        for (int i = 0; i < other00Length; i++) {
            ListTitleEditText45dpObject listTitleEditText45dpObject = new ListTitleEditText45dpObject();
            listTitleEditText45dpObject.thisPosition = i;
            listTitleEditText45dpObject.title = "";
            listTitleEditText45dpObject.detail = "";
            listTitleEditText45dpObject.detailId = "";
            listTitleEditText45dpObject.isSelcted = false;
            listTitleEditText45dpObject.isShowArrow = true;
            listTitleEditText45dpObject.editInputType = 0;
            listTitleEditText45dpObject.itemType = 1;
            listTitleEditText45dpObject.ParamTypeID = "0";
            listTitleEditText45dpObject.isRadio = true;
            listTitleEditText45dpObject.isSplitLeftMargin = -1;
            switch (i) {
                case 0:
                    listTitleEditText45dpObject.title = "推荐人姓名";
                    listTitleEditText45dpObject.setDetail(customerInfo.ReferrerName);
                    // The name row keeps ReferrerUserID as its id, but both saves read only its
                    // text.
                    listTitleEditText45dpObject.detailId = customerInfo.ReferrerUserID;
                    listTitleEditText45dpObject.itemType = 2;
                    listTitleEditText45dpObject.isShowArrow = false;
                    break;
                case 1:
                    listTitleEditText45dpObject.title = "推荐人电话";
                    listTitleEditText45dpObject.setDetail(customerInfo.ReferrerPhone);
                    listTitleEditText45dpObject.itemType = 2;
                    listTitleEditText45dpObject.isShowArrow = false;
                    break;
                case 2:
                    listTitleEditText45dpObject.title = "推荐人单位";
                    listTitleEditText45dpObject.setDetail(customerInfo.ReferrerUnit);
                    listTitleEditText45dpObject.itemType = 2;
                    listTitleEditText45dpObject.isShowArrow = false;
                    break;
                case 3:
                    // The only selection row of the four. A tap opens the picker with request 900,
                    // and its id is saved as ReferrerKind.
                    listTitleEditText45dpObject.title = "推荐人类型";
                    listTitleEditText45dpObject.setDetail(customerInfo.ReferrerKindName);
                    listTitleEditText45dpObject.detailId = customerInfo.ReferrerKind;
                    listTitleEditText45dpObject.itemType = 1;
                    listTitleEditText45dpObject.ParamTypeID = "251097";
                    listTitleEditText45dpObject.isSplitLeftMargin = 0;
                    break;
            }
            external_recommendationListItems.add(listTitleEditText45dpObject);
            // The builder gets index i, which matches the row's position in the new list.
            View item = external_recommendation.createItemView(external_recommendationViewGroup, listTitleEditText45dpObject, true, i);
            external_recommendationViewGroup.add(item);
            crm_info_modify_list_more_detail_forother.addView(item);
        }
    }
}
