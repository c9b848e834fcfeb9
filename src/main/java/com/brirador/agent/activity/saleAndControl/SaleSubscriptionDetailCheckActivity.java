/*
 * Shows a subscription review screen. It fills read-only fields from the launching intent's
 * extras, lets the user pick a review result on a selection screen, and submits that result with
 * the typed reason. initView must run before initData, because initData writes into the views
 * initView looks up. Picking a result sets OpType and the result label through onActivityResult.
 * Save builds a request from ID, OpType and the reason text and passes it to mHttpTask. A success
 * callback carrying id "12101" shows a toast and closes the screen.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.saleAndControl.BSaleSubscriptionDetailCheck;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;

/**
 * 认购审核界面
 */
public class SaleSubscriptionDetailCheckActivity extends BaseActivity {

    private TextView sale_payment_detail_name;
    private TextView sale_payment_detail_type;
    private TextView check_date_text;
    private TextView check_status_text;
    private TextView check_mark_text;
    private TextView check_owner_text;
    private TextView check_result_text;
    private TextView check_save;
    private TextView check_cancel;
    private EditText check_reason_edit;
    private RelativeLayout check_result_RL;

    /**
     * Records which picker was opened. It is set to 0 just before the result picker starts, and
     * onActivityResult acts only when it is 0.
     */
    private int req = 0; //0 复核结果
    /**
     * Sent as the review result if the user saves without picking one. A picker return overwrites
     * it with the chosen numeric value.
     */
    private int OpType = 2;
    /**
     * Stays 0 when the launching intent carries no "ID" extra.
     */
    private Integer ID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sale_check_detail_for_sub);

        initView();
        // Each text field keeps its layout text when the matching extra is absent.
        initData();
    }

    private void initView(){
        this.mTitleBar = (HomeTitleBar) findViewById(R.id.sale_payment_detail_title_lay);
        this.mTitleBar.setLeftBtnVisibleFH(0);
        this.mTitleBar.setCenterTitle("认购审核");

        sale_payment_detail_name = (TextView) findViewById(R.id.sale_payment_detail_name);
        sale_payment_detail_type = (TextView) findViewById(R.id.sale_payment_detail_type);
        check_date_text  = (TextView) findViewById(R.id.check_date_text);
        check_status_text = (TextView) findViewById(R.id.check_status_text);
        check_mark_text = (TextView) findViewById(R.id.check_mark_text);
        check_owner_text = (TextView) findViewById(R.id.check_owner_text);
        check_result_text = (TextView) findViewById(R.id.check_result_text);
        check_save = (TextView) findViewById(R.id.check_save);
        check_cancel = (TextView) findViewById(R.id.check_cancel);
        check_reason_edit = (EditText) findViewById(R.id.check_reason_edit);
        check_result_RL = (RelativeLayout) findViewById(R.id.check_result_RL);
    }

    private void initData(){

        Intent intent = getIntent();
        // The hasExtra check keeps the default 0 instead of reading a missing key.
        if(intent.hasExtra("ID")){
            this.ID = intent.getIntExtra("ID", 0);
        }
        if (intent.hasExtra("sale_payment_detail_name")){
            sale_payment_detail_name.setText(intent.getStringExtra("sale_payment_detail_name"));
        }
        if (intent.hasExtra("sale_payment_detail_type")){
            sale_payment_detail_type.setText(intent.getStringExtra("sale_payment_detail_type"));
        }
        if (intent.hasExtra("check_date_text")){
            check_date_text.setText(intent.getStringExtra("check_date_text"));
        }
        if (intent.hasExtra("check_status_text")){
            check_status_text.setText(intent.getStringExtra("check_status_text"));
        }
        if (intent.hasExtra("check_mark_text")){
            check_mark_text.setText(intent.getStringExtra("check_mark_text"));
        }
        if (intent.hasExtra("check_owner_text")){
            check_owner_text.setText(intent.getStringExtra("check_owner_text"));
        }
    }

    /**
     * 提交
     * @param hasDialog
     */
    private void runRunnable(boolean hasDialog){
        if(hasDialog){
            // The loading message appears only when hasDialog is true; the save button always
            // passes true.
            this.showLoadingMessage();
        }

        BaseRequestBean subFormRequest = new BaseRequestBean();
        BSaleSubscriptionDetailCheck formRequest = new BSaleSubscriptionDetailCheck();
        subFormRequest.t = formRequest;

        // The reason is read at submit time, so an untouched field sends an empty string.
        subFormRequest.Data = formRequest.getReqData(this.ID, this.OpType, check_reason_edit.getText().toString());

        // The reply arrives later through onHttpSuccess rather than as a return value.
        mHttpTask.doRequest(subFormRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are set on every resume. setOnClickListener replaces the previous listener, so
        // repeated resumes do not stack handlers.
        check_result_RL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                req = 0;
                // Reuses this activity's own intent, so the extras it received, such as ID, travel
                // to the picker alongside the ones added below.
                Intent intent = getIntent();
                intent.setClass(SaleSubscriptionDetailCheckActivity.this, ParamTypeSelActivity.class);
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                // Passes the label currently shown so the picker can present the existing choice.
                intent.putExtra("oldDetail", check_result_text.getText());
                intent.putExtra("title", "复核结果选择");
                intent.putExtra("isRadio", true);
                intent.putExtra("ParamTypeID", "-111");
                // onActivityResult does not check request code 1000; it branches on req instead.
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
            }
        });

        check_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runRunnable(true);
            }
        });

        check_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves OpType and the result label unchanged.
        if (resultCode == RESULT_CANCELED)
            return;

        String ParamValue = "" + data.getStringExtra("ParamValue");
        String ParamValueName = "" + data.getStringExtra("ParamValueName");
        if (req == 0){
            // ParamValue holds the numeric code and ParamValueName its display text. For example,
            // a value of "3" sets OpType to 3 while the label shows the name.
            OpType = Integer.valueOf(ParamValue);
            check_result_text.setText(ParamValueName);
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData resultData, String id)
    {
        super.onHttpSuccess(resultData, id);

        // Only this response id shows the toast and finishes. Other ids get just the base class
        // handling.
        if(id.equals("12101")) {
            Toast.makeText(this, "审核成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
