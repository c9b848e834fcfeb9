/*
 * Shows two rows that each open MyProessQueryListActivity, passing TypeID 1 for the
 * progress_query_my_handle row and 2 for the progress_query_my_starting row, with this activity as
 * the click listener for both.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.views.basic_views.HomeTitleBar;

public class MyProessQueryActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = "MyProessQueryActivity";

    private RelativeLayout progress_query_my_handle;
    private RelativeLayout progress_query_my_starting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_progress_query);
        initView();
        initData();
    }

    private void initView() {
        // title view init
        mTitleBar = (HomeTitleBar) findViewById(R.id.proess_query_title_lay);
        mTitleBar.setCenterTitle("流程查询");
        mTitleBar.setLeftBtnVisibleQX(View.VISIBLE);

        progress_query_my_handle = (RelativeLayout) findViewById(R.id.progress_query_my_handle);
        progress_query_my_starting = (RelativeLayout) findViewById(R.id.progress_query_my_starting);

        progress_query_my_handle.setOnClickListener(this);
        progress_query_my_starting.setOnClickListener(this);

    }

    private void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Both stay null for any other view id, and the check below then skips navigation.
        Integer typeID = null;
        Class<?> jumpActivityCls = null;
        switch (view.getId()) {
            case R.id.progress_query_my_handle:
                jumpActivityCls = MyProessQueryListActivity.class;
                typeID = 1;
                break;
            case R.id.progress_query_my_starting:
                jumpActivityCls = MyProessQueryListActivity.class;
                typeID = 2;
                break;
        }
        if (jumpActivityCls != null && typeID != null) {
            goTargetActivity(jumpActivityCls, typeID);
        }
    }

    /**
     * TypeID is put as an Integer extra, so the receiver must read it as an int, unlike the String
     * TypeID that MyPerformanceActivity sends.
     */
    void goTargetActivity(Class cls, Integer typeID) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra("TypeID", typeID);
        startActivity(intent);
    }
}
