package com.brirador.agent.views.basic_views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitleSelectorAdapter;
import com.brirador.agent.data.bean.B_ParamType;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick one item of a list the caller hands over with setMenuListItems before starting this
 * screen. Extras: "title", "oldDetail" (ParamValueName of the current choice, ticked on open),
 * "exitAnim". A pick returns result 1000 on the launching intent with "ParamValue" and
 * "ParamValueName", like ParamTypeSelActivity; Back returns RESULT_CANCELED (0).
 */
public class ParamTypeSelectorActivity extends BaseActivity {

    private String TAG = "ParamTypeSelectorActivity";

    /**
     * Static, so set it right before starting the screen; cleared again in finish().
     */
    private static List<B_ParamType> staticMenuListItems;

    public static void setMenuListItems(List<B_ParamType> menuListItems) {
        ParamTypeSelectorActivity.staticMenuListItems = menuListItems;
    }

    // 标题名称
    private String title = "";
    private String oldDetail = "";// 已选项名称
    private int exitAnim = 0;

    private List<B_ParamType> menuListItems;
    private ListTitleSelectorAdapter mAdapter;
    private ListView listView;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.basic_param_type_list);

        intent = getIntent();
        if (intent.hasExtra("exitAnim")) {
            exitAnim = intent.getIntExtra("exitAnim", 0);
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("oldDetail")) {
            oldDetail = intent.getStringExtra("oldDetail");
        }

        // The screen keeps its own reference, so finish() clearing the static one is safe.
        menuListItems = staticMenuListItems != null ? staticMenuListItems : new ArrayList<B_ParamType>();

        initView();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.param_type_list_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle(title);

        listView = (ListView) findViewById(R.id.param_type_list_content_list);
        mAdapter = new ListTitleSelectorAdapter(this, menuListItems, null);
        listView.setAdapter(mAdapter);

        // 已选项打勾
        if (oldDetail != null && oldDetail.length() > 0) {
            for (int i = 0; i < menuListItems.size(); i++) {
                if (oldDetail.equals(menuListItems.get(i).ParamValueName)) {
                    mAdapter.setSelectItem(i);
                    break;
                }
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSelectItem(position);

                B_ParamType item = menuListItems.get(position);
                intent.putExtra("ParamValue", "" + item.ParamValue);
                intent.putExtra("ParamValueName", "" + item.ParamValueName);

                setResult(1000, intent);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        staticMenuListItems = null;
        super.finish();
        if (exitAnim != 0) {
            overridePendingTransition(0, exitAnim);
        }
    }
}
