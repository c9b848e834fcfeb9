/*
 * Base fragment that loads and switches the current precinct (project), shows its name in the
 * activity's top bar, and gives subclasses toast and SimpleHUD helpers. onCreate registers the
 * activity with the application and, when LocalStoreSingleton holds no positive PrecinctID, sends
 * a precinct request through HttpTask. onActivityCreated wires the top bar so a tap opens
 * ParamTypeSelActivity, and a new choice there sends a second request. Replies arrive in
 * onHttpSuccess, which for reqCode "9906" or "9907" updates LocalStoreSingleton and the title,
 * then calls titleChangeDoRefresh on five static listeners shared by all instances. onHttpFinish
 * closes the dialog after 500 ms, and onHttpFailure can log the user out.
 */
package com.brirador.agent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.userInfo.LoginActivity;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.data.bean.remind.B_Precinct;
import com.brirador.agent.helper.BaseHttpTaskResultListener;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.HttpTask;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.wangchen.simplehud.SimpleHUD;

import java.util.List;

/**
 * Passed to HttpTask as its callback target, so requests started here return through
 * onHttpSuccess, onHttpFailure and onHttpFinish; the two pull-to-refresh callbacks are left empty.
 */
public class BaseFragment extends Fragment implements HttpTask.HttpTaskImplements,
		PullToRefreshBase.OnRefreshListener2<ScrollView> {

	public static final String TAG = "BaseFragment";

	/**
	 * A single Toast is reused by toastShow, so a new message replaces the text of the current
	 * toast instead of creating another one.
	 */
	private Toast toast = null;

	public GlobalApplication mApplication;

	/**
	 * Bound to the thread that constructs the fragment; onHttpFinish posts its delayed closes on
	 * it.
	 */
	public Handler mHandler = new Handler();

	public HttpTask mHttpTask;

	public ImageLoader mImageLoader;

	public LinearLayout main_topbar_lay;

	private TextView main_topbar_title;// 中间栏目选择壳

	public DisplayImageOptions mDefaultLoadImageOptions;
	/**
	 * Not assigned in this class; while it stays null, onHttpFinish skips the refresh completion.
	 */
	public PullToRefreshScrollView mRefreshLayout;

	/**
	 * Static, so all BaseFragment instances share these five listeners: setting one through any
	 * instance replaces it for every instance.
	 */
	public static BaseHttpTaskResultListener remindBaseHttpTaskResultListener;
	public static BaseHttpTaskResultListener saleBaseHttpTaskResultListener;
	public static BaseHttpTaskResultListener crmBaseHttpTaskResultListener;
	public static BaseHttpTaskResultListener performanceBaseHttpTaskResultListener;
	public static BaseHttpTaskResultListener saleForManagerBaseHttpTaskResultListener;

	/**
	 * Instance methods that write the static field and return this for chaining.
	 */
	public BaseFragment setRemindBaseHttpTaskResultListener(
			BaseHttpTaskResultListener remindBaseHttpTaskResultListener) {
		BaseFragment.remindBaseHttpTaskResultListener = remindBaseHttpTaskResultListener;
		return this;
	}

	public BaseFragment setSaleBaseHttpTaskResultListener(
			BaseHttpTaskResultListener saleBaseHttpTaskResultListener) {
		BaseFragment.saleBaseHttpTaskResultListener = saleBaseHttpTaskResultListener;
		return this;
	}

	public BaseFragment setCrmBaseHttpTaskResultListener(
			BaseHttpTaskResultListener crmBaseHttpTaskResultListener) {
		BaseFragment.crmBaseHttpTaskResultListener = crmBaseHttpTaskResultListener;
		return this;
	}

	public BaseFragment setPerformanceBaseHttpTaskResultListener(
			BaseHttpTaskResultListener performanceBaseHttpTaskResultListener) {
		BaseFragment.performanceBaseHttpTaskResultListener = performanceBaseHttpTaskResultListener;
		return this;
	}

	public BaseFragment setSaleForManagerBaseHttpTaskResultListener(
			BaseHttpTaskResultListener saleForManagerBaseHttpTaskResultListener) {
		BaseFragment.saleForManagerBaseHttpTaskResultListener = saleForManagerBaseHttpTaskResultListener;
		return this;
	}

	/**
	 * 暂存的项目信息<br>
	 * newPercinctName<br>
	 * newPercinctId 项目信息编辑切换后用<br>
	 */
	private String newPercinctName;
	/**
	 * Written in onActivityResult just before the switch request and read only in the "9907"
	 * branch of onHttpSuccess, so the title and local store change only after the server replies.
	 */
	private int newPercinctId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the hosting activity's application to be a GlobalApplication; the
		// activity is then added to its mActivityList.
		mApplication = (GlobalApplication) getActivity().getApplication();
		mApplication.mActivityList.add(getActivity());
		mHttpTask = new HttpTask(getActivity(), this);
		mImageLoader = ImageLoader.getInstance();
		// The reply to this request comes back through onHttpSuccess.
		if (LocalStoreSingleton.getInstance().PrecinctID <= 0) {// 大于零表示项目信息已存在本地
			BaseRequestBean<B_Precinct> mBaseRequestBean = new BaseRequestBean<B_Precinct>();
			B_Precinct mB_Precinct = new B_Precinct();// 项目对象
			mBaseRequestBean.t = mB_Precinct;
			mBaseRequestBean.Data = mB_Precinct.getDefautlPrecinctReqData();
			mHttpTask.doRequest(mBaseRequestBean);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return container;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Looks the top bar up in the activity's layout, not the fragment's, so the hosting
		// activity must contain main_topbar_lay and main_topbar_title.
		main_topbar_lay = (LinearLayout) getActivity().findViewById(
				R.id.main_topbar_lay);
		main_topbar_title = (TextView) getActivity().findViewById(
				R.id.main_topbar_title);
		main_topbar_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d(TAG, "点击了标题---启动项目切换");
				goPercinctIntent();
			}
		});
		refreshTopBarTitle();
	}

	public void refreshTopBarTitle() {
		// Returns without effect if called before onActivityCreated has found the title view.
		if (main_topbar_title == null) {
			return;
		}
		String title = LocalStoreSingleton.getInstance().PrecinctName;
		// An empty stored name is replaced by the same fallback title that onHttpSuccess uses.
		if (title.length() == 0) {
			title = "示例公司";
		}
		main_topbar_title.setText(title);
	}

	public void goPercinctIntent() {
		// Reuses the activity's own Intent, retargeted at ParamTypeSelActivity, so any extras
		// already on it go along with the ones added here.
		Intent mIntent = getActivity().getIntent();
		mIntent.setClass(getActivity(),
				ParamTypeSelActivity.class);
		// The current title goes out as oldDetail; "4007" is passed unchanged as both ParamTypeID
		// and appCode.
		mIntent.putExtra("oldDetail", "" + main_topbar_title.getText());
		mIntent.putExtra("title", "选择房产项目");
		mIntent.putExtra("exitAnim", R.anim.basic_push_bottom_out);
		mIntent.putExtra("ParamTypeID", "4007");
		mIntent.putExtra("appCode", "4007");
		mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 1000 is the one onActivityResult matches; the bottom slide animations are
		// applied right after the start.
		startActivityForResult(mIntent, 1000);
		getActivity().overridePendingTransition(R.anim.basic_push_bottom_in,
				R.anim.basic_push_bottom_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "选择项目界面-点击后回调-onActivityResult resultCode=" + resultCode);
		BaseFragment fragment = this;
		// A cancelled pick changes nothing.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		if (requestCode == 1000) {
			// Prefixing with "" turns a missing extra into the text "null" instead of a null
			// reference.
			String newPrecinctName = "" + data.getStringExtra("ParamValueName");
			String newPercinctIdStr = "" + data.getStringExtra("ParamValue");
			String oldPercinct = "" + main_topbar_title.getText();
			// Picking the precinct already shown sends no request; the check compares names, not
			// ids.
			if (oldPercinct.equals(newPrecinctName)) {
				return;
			} else {
				int percinctId = Integer.parseInt(newPercinctIdStr);
				Log.d(TAG, "项目切换-新的项目ID===" + percinctId);
				fragment.newPercinctId = percinctId;
				fragment.newPercinctName = newPrecinctName;
				// The loading HUD opened here is closed by onHttpFinish 500 ms after the request
				// ends.
				fragment.showLoadingMessage();
				BaseRequestBean<B_Precinct> mBaseRequestBean = new BaseRequestBean<B_Precinct>();
				B_Precinct mB_Precinct = new B_Precinct();// 项目对象
				mBaseRequestBean.t = mB_Precinct;
				mBaseRequestBean.Data = mB_Precinct
						.setDefautlPrecinctReqData("" + percinctId);
				mHttpTask.doRequest(mBaseRequestBean);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> arg0) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> arg0) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 通用Toast方法
	 * 
	 * 
	 * @param msg
	 * @param toastType
	 */
	protected void toastShow(String msg, int toastType) {
		// Drops null messages, messages of one character or none, and calls made while the
		// fragment is detached; e.g. "OK" (2 chars) is shown, "!" is not.
		if (msg == null || msg.length() <= 1 || getActivity() == null) {
			return;
		} else {
			// toastType is used only when the toast is first created; later calls keep that first
			// duration and only swap the text.
			if (toast != null) {
				toast.setText(msg);
			} else {
				toast = Toast.makeText(getActivity(), "" + msg, toastType);
			}
			toast.show();
		}
	}

	@Override
	public void onHttpFinish() {
		// Both closes wait 500 ms on mHandler; the refresh close runs only when a refresh view is
		// set, the dialog close every time.
		if (mRefreshLayout != null) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mRefreshLayout.onRefreshComplete();// 关闭scrollview下拉刷新
				}
			}, 500);
		}

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dialogDismiss();// 延时0.5s关闭对话框
			}
		}, 500);

	}

	@Override
	public void onHttpSuccess(BaseResponseData baseRes, String reqCode) {
		// Takes the first returned record's id, name and city data, stores them locally and shows
		// the name.
		if (reqCode.equals("9906")) {
			List<B_Precinct> list = baseRes.records;
			int percincID = list.get(0).PrecinctID;
			String percinctName = list.get(0).PrecinctName;
			// An empty name falls back to the same default title that refreshTopBarTitle uses.
			if (percinctName.length() == 0) {
				percinctName = "示例公司";
			}
			LocalStoreSingleton.getInstance().updatePrecinctID(percincID,
					percinctName);
			LocalStoreSingleton.getInstance().storePrecinctCityInfo(
					list.get(0).CityID, list.get(0).CityName,
					list.get(0).PrecinctPicUrl, list.get(0).Baidu_LatLng);
			main_topbar_title.setText(percinctName);
			// Each of the five shared listeners that is non-null is told to refresh.
			if (remindBaseHttpTaskResultListener != null) {
				remindBaseHttpTaskResultListener.titleChangeDoRefresh();
			}
			if (saleBaseHttpTaskResultListener != null) {
				saleBaseHttpTaskResultListener.titleChangeDoRefresh();
			}
			if (crmBaseHttpTaskResultListener != null) {
				crmBaseHttpTaskResultListener.titleChangeDoRefresh();
			}
			if (performanceBaseHttpTaskResultListener != null) {
				performanceBaseHttpTaskResultListener.titleChangeDoRefresh();
			}
			if (saleForManagerBaseHttpTaskResultListener != null) {
				saleForManagerBaseHttpTaskResultListener.titleChangeDoRefresh();
			}
		} else if (reqCode.equals("9907")) {
			// This branch reads no record from the reply: it applies the name and id stashed in
			// onActivityResult and copies the city info from LocalStoreSingleton's Temp fields.
			toastShow("项目切换成功", Toast.LENGTH_SHORT);

			main_topbar_title.setText(newPercinctName);

			LocalStoreSingleton.getInstance().updatePrecinctID(newPercinctId,
					newPercinctName);
			LocalStoreSingleton.getInstance().storePrecinctCityInfo(
					LocalStoreSingleton.getInstance().PrecinctCityIDTemp,
					LocalStoreSingleton.getInstance().PrecinctCityNameTemp,
					LocalStoreSingleton.getInstance().PrecinctPicUrlTemp,
					LocalStoreSingleton.getInstance().Baidu_LatLngTemp);

			if (remindBaseHttpTaskResultListener != null) {
				remindBaseHttpTaskResultListener.titleChangeDoRefresh();
			}
			if (saleBaseHttpTaskResultListener != null) {
				saleBaseHttpTaskResultListener.titleChangeDoRefresh();
			}
			if (crmBaseHttpTaskResultListener != null) {
				crmBaseHttpTaskResultListener.titleChangeDoRefresh();
			}
			if (performanceBaseHttpTaskResultListener != null) {
				performanceBaseHttpTaskResultListener.titleChangeDoRefresh();
			}
			if (saleForManagerBaseHttpTaskResultListener != null) {
				saleForManagerBaseHttpTaskResultListener.titleChangeDoRefresh();
			}

		}
	}

	@Override
	public void onHttpFailure(BaseResponseData baseRes, String reqCode) {
		// Shows the server's network error text when there is one, otherwise a generic failure
		// toast.
		if (baseRes != null && baseRes.NWErrMsg != null) {// 网络异常信息
			toastShow(baseRes.NWErrMsg, Toast.LENGTH_SHORT);
		} else {
			toastShow("请求失败!~", Toast.LENGTH_SHORT);
		}
		// Response codes "-111" and "-998" end the session: the application is finished, the local
		// store logged out, and LoginActivity started before this activity closes.
		if (baseRes != null && baseRes.NWRespCode != null
				&& (baseRes.NWRespCode.equals("-111") || baseRes.NWRespCode.equals("-998"))) {
			mApplication.finish();
			LocalStoreSingleton.getInstance().logout();
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
	}

	/**
	 * 通用显示加载框
	 */
	public void showLoadingMessage() {
		SimpleHUD.showLoadingMessage(getActivity(), "请求中,请稍候...", false, false);
	}

	/**
	 * 自定义显示加载对话框
	 * 
	 * @param MessageInfo
	 */
	public void showLoadingMessage(String MessageInfo, boolean cancelable,
			boolean canceledOnTouchOutside) {
		// An empty message is swapped for a default text before showing.
		if (MessageInfo.length() == 0) {
			MessageInfo = "loading data, please wait...";
		}
		SimpleHUD.showLoadingMessage(getActivity(), MessageInfo, cancelable,
				canceledOnTouchOutside);
	}

	/**
	 * Same as the overload above, but also passes the fourth flag on to SimpleHUD unchanged.
	 */
	public void showLoadingMessage(String MessageInfo, boolean cancelable,
			boolean canceledOnTouchOutside, boolean OnKeyListener) {
		if (MessageInfo.length() == 0) {
			MessageInfo = "loading data, please wait...";
		}
		SimpleHUD.showLoadingMessage(getActivity(), MessageInfo, cancelable,
				canceledOnTouchOutside, OnKeyListener);
	}

	/**
	 * 通用信息提示框
	 * 
	 * @param MessageInfo
	 */
	public void showInfoMessage(String MessageInfo) {
		if (MessageInfo.length() == 0) {
			MessageInfo = "This is a info message.";
		}
		SimpleHUD.showInfoMessage(getActivity(), MessageInfo);
	}

	/**
	 * 自定义显示信息对话框
	 * 
	 * @param MessageInfo
	 */
	public void showInfoMessage(String MessageInfo, int duration,
			boolean canceledOnTouchOutside) {
		if (MessageInfo.length() == 0) {
			MessageInfo = "This is a info message.";
		}
		SimpleHUD.showInfoMessage(getActivity(), MessageInfo, duration,
				canceledOnTouchOutside);
	}

	/**
	 * 通用错误提示框
	 * 
	 * @param MessageInfo
	 */
	public void showErrorMessage(String MessageInfo) {
		if (MessageInfo.length() == 0) {
			MessageInfo = "This ia a error message.";
		}
		// Messages over 20 characters go to the timed overload with 18000 and touch-outside
		// cancel; the empty-message default is 24 characters, so it also takes the timed path.
		if (MessageInfo.length() > 20) {
			showErrorMessage(MessageInfo, 18000, true);
		} else {
			SimpleHUD.showErrorMessage(getActivity(), MessageInfo);
		}

	}

	/**
	 * 自定义错误提示框
	 * 
	 * @param MessageInfo
	 */
	public void showErrorMessage(String MessageInfo, int duration,
			boolean canceledOnTouchOutside) {
		if (MessageInfo.length() == 0) {
			MessageInfo = "This ia a error message.";
		}
		SimpleHUD.showErrorMessage(getActivity(), MessageInfo, duration,
				canceledOnTouchOutside);
	}

	/**
	 * 通用成功提示框
	 * 
	 * @param MessageInfo
	 */
	public void showSuccessMessage(String MessageInfo) {
		if (MessageInfo.length() == 0) {
			MessageInfo = "This a success message, and it's a long sentence!";
		}
		// Same split as showErrorMessage but at 30 characters; the 49-character default text
		// always takes the timed path.
		if (MessageInfo.length() > 30) {
			showSuccessMessage(MessageInfo, 18000, true);
		} else {
			SimpleHUD.showSuccessMessage(getActivity(), MessageInfo);
		}

	}

	/**
	 * 自定义成功提示框
	 * 
	 * @param MessageInfo
	 */
	public void showSuccessMessage(String MessageInfo, int duration,
			boolean canceledOnTouchOutside) {
		if (MessageInfo.length() == 0) {
			MessageInfo = "This a success message, and it's a long sentence!";
		}
		SimpleHUD.showSuccessMessage(getActivity(), MessageInfo, duration,
				canceledOnTouchOutside);
	}

	/**
	 * 关闭通用加载框,信息框
	 */
	public void dialogDismiss() {
		// Closes the SimpleHUD dialog; onHttpFinish calls this 500 ms after each request ends.
		SimpleHUD.dismiss();
	}

}
