/*
 * Form screen for creating a customer. onCreate builds the views and seeds defaults: sex "男" with
 * value "1" and four classification rows with default labels and ids. Name, sex and phone extras
 * on the launching intent override those defaults. onResume wires the save button and the pickers;
 * both pickers open ParamTypeSelActivity with request code 1000, and onActivityResult uses a
 * marker field to decide which field receives the chosen value. Saving validates the input, sends
 * a B_CustomerAdd request and handles the reply in onHttpSuccess by api code.
 */
package com.brirador.agent.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitleDetail45dpAdapter;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.data.bean.customer.B_CustomerAdd;
import com.brirador.agent.domain.ListTitleDetail45dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增客户
 */
public class CustomerAddActivity extends BaseActivity {
    private static final String TAG = "CustomerAddActivity";
    private EditText customer_add_username_text;
    private EditText customer_add_phone_text;
    private RelativeLayout customer_add_sex_lay;
    private TextView customer_add_sex_detail;

    private FullSizeListView customer_add_type_list;
    private ListTitleDetail45dpAdapter addTypeAdatper;
    private List<ListTitleDetail45dpObject> typeListItems;
    /**
     * Set to 999 while the sex picker is open and -1 otherwise. Both pickers share request code
     * 1000, so this marker is what tells onActivityResult that a result belongs to the sex field.
     */
    private int sexClickPosition = -1;
    /**
     * Code value sent to the server for sex. It starts as "1" to match the default "男" label and
     * is replaced by the CustomerSex extra or by a picker result.
     */
    private String sexParamValue = "";
    /**
     * Index 0–3 of the classification row whose picker is open, or -1 when none is.
     */
    private int clickPostion = -1;

    /**
     * Second mobile row. It is made visible only when isPackageBlue() is true, and only then is
     * its text sent on save.
     */
    private RelativeLayout rlMobile2;
    private EditText etMobile2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_customer_add);

        // initView must run first, because initData fills the views and the typeListItems list
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {

        rlMobile2 = findViewById(R.id.rl_mobile_2);
        etMobile2 = findViewById(R.id.et_mobile2);

        if (GlobalApplication.getInstance().isPackageBlue()) {
            rlMobile2.setVisibility(View.VISIBLE);
        }

        typeListItems = new ArrayList<>();
        mTitleBar = (HomeTitleBar) findViewById(R.id.customer_add_title_lay);
        mTitleBar.setCenterTitle("新增客户");
        mTitleBar.setLeftBtnVisibleQX(View.VISIBLE);// 取消
        mTitleBar.setRightBtnVisibleBC(View.VISIBLE);// 保存

        customer_add_username_text = findViewById(R.id.customer_add_username_text);

        customer_add_sex_lay = findViewById(R.id.customer_add_sex_lay);
        customer_add_sex_detail = findViewById(R.id.customer_add_sex_detail);
        // These defaults are shown until initData, which may replace them from intent extras.
        customer_add_sex_detail.setText("男");
        sexParamValue = "1";

        customer_add_phone_text = findViewById(R.id.customer_add_phone_text);

        customer_add_type_list = findViewById(R.id.customer_add_type_list);

    }

    private void initData() {
        Intent intent = getIntent();
        // Each extra is optional, and a missing key keeps the default or blank value. The sex
        // value and the sex label come from separate extras and are applied independently.
        if (intent.hasExtra("CustomerNameStr")) {
            customer_add_username_text.setText(intent
                    .getStringExtra("CustomerNameStr"));
        }
        if (intent.hasExtra("CustomerSex")) {
            sexParamValue = intent.getStringExtra("CustomerSex");
        }
        if (intent.hasExtra("SexNameStr")) {
            String sexNameStr = intent.getStringExtra("SexNameStr");
            customer_add_sex_detail.setText(sexNameStr);
        }
        if (intent.hasExtra("MobilePhoneStr")) {
            customer_add_phone_text.setText(intent
                    .getStringExtra("MobilePhoneStr"));
        }

        // typeListItems was created empty in initView, so on the onCreate path the four rows are
        // always built here. A row's position in the list is the index that the picker handler and
        // save later use.
        if (typeListItems.size() == 0) {
            for (int i = 0; i < 4; i++) {
                ListTitleDetail45dpObject thisItem = new ListTitleDetail45dpObject();
                thisItem.thisPosition = i;
                if (i == 0) {
                    thisItem.title = "首次接触方式";
                    thisItem.detail = "来访";
                    thisItem.detailId = "2";
                } else if (i == 1) {
                    thisItem.title = "意向等级";
                    thisItem.detail = "C";
                    thisItem.detailId = "3";
                } else if (i == 2) {
                    thisItem.title = "客户状态";
                    thisItem.detail = "看房";
                    thisItem.detailId = "2";
                } else if (i == 3) {
                    thisItem.title = "获知途径";
                    thisItem.detail = "报广媒体";
                    thisItem.detailId = "1";
                }
                typeListItems.add(thisItem);
            }
        }

        addTypeAdatper = new ListTitleDetail45dpAdapter(CustomerAddActivity.this, typeListItems,
                mDefaultLoadImageOptions);
        customer_add_type_list.setAdapter(addTypeAdatper);
        addTypeAdatper.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitleBar.setCommonTopbarRightBtnListenerBC(() -> {
            // 保存
            if (LocalStoreSingleton.getInstance().PrecinctID == 0) {
                toastShow("请选择具体项目后再创建", Toast.LENGTH_SHORT);
                return;
            }
            String username_text = customer_add_username_text
                    .getText().toString().trim();
            String phone_text = customer_add_phone_text.getText().toString()
                    .trim();

            if (username_text.length() == 0) {
                toastShow("客户姓名不能为空", Toast.LENGTH_SHORT);
                return;
            }

            if (phone_text.length() == 0) {
                toastShow("手机号不能为空", Toast.LENGTH_SHORT);
                return;
            }

            String sex = sexParamValue; // 客户性别
            // Rows are read by fixed index in the order built in initData: 0 contact method, 1
            // intent level, 2 status and 3 source channel.
            String peopleSourceType = typeListItems.get(0).getDetailId(); // 客户来源类型
            String customerType = typeListItems.get(1).getDetailId(); // 客户类型
            String customerState = typeListItems.get(2).getDetailId(); // 客户状态
            // The channel id is wrapped in commas, so a detailId of "1" is sent as ",1,".
            String takeChannelType = ","
                    + typeListItems.get(3).detailId + ",";// 获知渠道
            showLoadingMessage();

            // The bean serves both as the request's type marker t and as the builder of its Data;
            // the reply arrives through onHttpSuccess.
            BaseRequestBean req = new BaseRequestBean<B_CustomerAdd>();
            B_CustomerAdd project = new B_CustomerAdd();
            req.t = project;
            req.Data = project.getReqData(username_text, sex, phone_text,
                    customerState, customerType, peopleSourceType,
                    takeChannelType, "0", "", GlobalApplication.getInstance().isPackageBlue() ?
                            etMobile2.getText().toString().trim() : null);

            mHttpTask.doRequest(req);


        });

        customer_add_sex_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 999 marker tells onActivityResult that the result is for sex and not for a
                // list row.
                sexClickPosition = 999;
                // getIntent() returns this activity's own intent, so redirecting it with setClass
                // also sends its existing extras, such as CustomerNameStr, to the picker.
                Intent intent = getIntent();
                intent.setClass(CustomerAddActivity.this,
                        ParamTypeSelActivity.class);
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                intent.putExtra("oldDetail",
                        customer_add_sex_detail.getText());
                intent.putExtra("title", "性别选择");
                intent.putExtra("isRadio", true);
                intent.putExtra("ParamTypeID", "6");
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.basic_push_left_in,
                        R.anim.basic_push_right_out);
            }
        });

        customer_add_type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 具体条目点击
                clickPostion = position;

                Intent intent = getIntent();
                intent.setClass(CustomerAddActivity.this,
                        ParamTypeSelActivity.class);
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                intent.putExtra("oldDetail",
                        typeListItems.get(position).detail);
                // Each row position maps to its own picker title and ParamTypeID. A position
                // outside 0–3 would open the picker with only the shared extras.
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
                    intent.putExtra("title", "获知途径");
                    intent.putExtra("isRadio", true);
                    intent.putExtra("ParamTypeID", "251017");
                }
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.basic_push_left_in,
                        R.anim.basic_push_right_out);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker clears both markers, so a later result is not applied to a stale
        // field.
        if (resultCode == RESULT_CANCELED) {
            // 如果未选择就返回了，直接不执行
            sexClickPosition = -1;
            clickPostion = -1;
            return;
        }

        if (requestCode == 1000) {
            // Prefixing "" turns a missing extra into the text "null" instead of a null reference.
            String ParamValue = "" + data.getStringExtra("ParamValue");
            String ParamValueName = "" + data.getStringExtra("ParamValueName");

            Log.d(TAG, "onActivityResult ParamValue==="
                    + ParamValue + "&ParamValueName===" + ParamValueName);

            // The sex marker takes priority. Otherwise the open row, if any, gets both its shown
            // label and the id that save sends later, and the adapter is told to redraw.
            if (sexClickPosition == 999) {
                sexParamValue = ParamValue;
                customer_add_sex_detail.setText(ParamValueName);
            } else if (clickPostion != -1) {
                typeListItems.get(clickPostion).detail = ParamValueName;
                typeListItems.get(clickPostion).detailId = ParamValue;
                addTypeAdatper.notifyDataSetChanged();
            }
        }
        // Both markers reset after every handled result, so each picker result is applied exactly
        // once.
        sexClickPosition = -1;
        clickPostion = -1;
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData,
                              String apiCode) {
        super.onHttpSuccess(responseData, apiCode);
        Log.d(TAG, "responseData=" + responseData);
        // "14" replies carry parameter type records, which are cached through LocalStoreSingleton.
        // "12026" is the reply to the create request.
        if (apiCode.equals("14")) {
            List ls = responseData.records;
            LocalStoreSingleton.getInstance().storeParamTypeToNative(ls);
        } else if (apiCode.equals("12026")) {
            // Only a reply that carries an NWErrMsg shows the message and the follow-up dialog;
            // any other reply leaves the screen open.
            if (responseData != null && responseData.NWErrMsg != null) {
                this.toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
                final B_CustomerAdd tempObject = (B_CustomerAdd) responseData.record;
                this.setOnDialogListener("是否继续完善客户信息",
                        new OnDialogListener() {
                            @Override
                            public void confirm() {
                                // Confirm opens CustomerDetailModifyActivity with the new record's
                                // ID parsed into the integer "ClueID" extra. Every branch of the
                                // dialog finishes this screen.
                                if (null != tempObject && null != tempObject.ID) {
                                    Intent intent = new Intent();
                                    intent.setClass(
                                            CustomerAddActivity.this,
                                            CustomerDetailModifyActivity.class);
                                    intent.putExtra("ClueID",
                                            Integer.valueOf(tempObject.ID));
                                    startActivity(intent);
                                    finish();
                                } else {
                                    finish();
                                }
                            }

                            @Override
                            public void cancel() {
                                finish();
                            }
                        });

            }
        }
    }
}
