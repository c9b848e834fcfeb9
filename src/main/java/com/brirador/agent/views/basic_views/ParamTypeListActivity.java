package com.brirador.agent.views.basic_views;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitleDetail45dpAdapter;
import com.brirador.agent.domain.ListTitleDetail45dpObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only list of title/detail rows (e.g. the monthly repayments of a loan). The rows come from
 * setMenuListItems, called by the launcher right after startActivityForResult (before onCreate
 * runs). Extras: "title", "exitAnim". Nothing is returned.
 */
public class ParamTypeListActivity extends BaseActivity {

    private String TAG = "ParamTypeListActivity";

    /**
     * Static, so it must be set before onCreate runs; cleared again in finish().
     */
    private static List<ListTitleDetail45dpObject> staticMenuListItems;

    public static void setMenuListItems(List<ListTitleDetail45dpObject> menuListItems) {
        ParamTypeListActivity.staticMenuListItems = menuListItems;
    }

    // 标题名称
    private String title = "";
    private int exitAnim = 0;

    private List<ListTitleDetail45dpObject> menuListItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.basic_param_type_list);

        if (getIntent().hasExtra("exitAnim")) {
            exitAnim = getIntent().getIntExtra("exitAnim", 0);
        }
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }

        menuListItems = staticMenuListItems != null ? staticMenuListItems
                : new ArrayList<ListTitleDetail45dpObject>();

        mTitleBar = (HomeTitleBar) findViewById(R.id.param_type_list_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle(title);

        ListView listView = (ListView) findViewById(R.id.param_type_list_content_list);
        // 只读：不显示箭头，无点击背景
        ListTitleDetail45dpAdapter adapter = new ListTitleDetail45dpAdapter(this, menuListItems, null);
        adapter.arrowNeedShow = false;
        adapter.isEnableClick = false;
        listView.setAdapter(adapter);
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
