/*
 * Shows a web page in a ProgressWebView under a title bar, with both taken from the launching
 * Intent: the ProcessName extra becomes the title and the url extra is loaded. Links followed
 * inside the page stay in this view. The back key and HTTP callbacks only call the base class.
 */
package com.brirador.agent.views.basic_views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.views.basic_views.sideBar.ProgressWebView;

public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    private ProgressWebView remind_do_detail_webview;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_remind_do_detail);
		
		initView();
		initData();
	}
	
	private void initView() {
		Intent intent=getIntent();

	    mTitleBar = (HomeTitleBar) findViewById(R.id.remind_do_detail_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
	    // Appending "" turns a missing ProcessName into the text null instead of passing null to
	    // setCenterTitle.
	    mTitleBar.setCenterTitle(intent.getStringExtra("ProcessName")+"");
        remind_do_detail_webview=(ProgressWebView)findViewById(R.id.remind_do_detail_webview);
	}
    private void initData(){
        Intent intent=getIntent();
        remind_do_detail_webview.loadUrl(intent.getStringExtra("url"));
        // Loading the link in the same view and returning true keeps navigation inside this screen
        // rather than handing the link to another app.
        remind_do_detail_webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestTaskName) {
        super.onHttpSuccess(responseData, requestTaskName);
    }
    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestTaskName) {
        super.onHttpFailure(responseData, requestTaskName);
    }
}
