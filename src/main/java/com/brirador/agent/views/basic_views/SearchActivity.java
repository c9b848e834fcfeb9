package com.brirador.agent.views.basic_views;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search with history, opened with request code 1100 by the list screens (they pass their
 * own intent, so their extras arrive here too).
 * Extras in: "type" (int, the history group, 1..8), "title" (String), "exitAnim" (anim res used
 * when closing).
 * Result: a search (the keyboard's search key, the 搜索 button or a history entry) returns
 * RESULT_OK with "MySearchContent"; an empty keyword returns "" so the caller reloads without a
 * filter. Back (返回 or the back key) returns RESULT_CANCELED.
 */
public class SearchActivity extends BaseActivity {

    private int type = 0;
    private String title = "";
    private int exitAnim = 0;

    private EditText search_content;
    private TextView search_submit;
    private TextView search_history_title;
    private ListView search_history_list;

    private List<String> historyItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_search);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        exitAnim = intent.getIntExtra("exitAnim", 0);

        mTitleBar = (HomeTitleBar) findViewById(R.id.search_title_bar);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle(title);

        search_content = (EditText) findViewById(R.id.search_content);
        search_submit = (TextView) findViewById(R.id.search_submit);
        search_history_title = (TextView) findViewById(R.id.search_history_title);
        search_history_list = (ListView) findViewById(R.id.search_history_list);

        search_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(search_content.getText().toString());
            }
        });

        search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search(search_content.getText().toString());
                    return true;
                }
                return false;
            }
        });

        historyItems = new ArrayList<String>(LocalStoreSingleton.getInstance().getSearchHistory(type));
        search_history_list.setAdapter(new ArrayAdapter<String>(this,
                R.layout.basic_search_history_item, R.id.search_history_item, historyItems));
        search_history_title.setVisibility(historyItems.isEmpty() ? View.GONE : View.VISIBLE);

        search_history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(historyItems.get(position));
            }
        });
    }

    /** Stores a non-empty keyword in this type's history and hands it back to the caller. */
    private void search(String content) {
        String keyword = content == null ? "" : content.trim();
        if (keyword.length() > 0) {
            LocalStoreSingleton.getInstance().addSearchHistory(keyword, type);
        }
        Intent result = new Intent();
        result.putExtra("MySearchContent", keyword);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && search_content != null) {
            imm.hideSoftInputFromWindow(search_content.getWindowToken(), 0);
        }
        super.finish();
        // Zero keeps the default transition.
        if (exitAnim != 0) {
            overridePendingTransition(0, exitAnim);
        }
    }
}
