/*
 * Builds the 我的 tab: a header with the stored user name, mobile phone and head picture, and a menu
 * whose rows open the user's pages. menuTitles, menuPages and menuIcons are parallel arrays: index
 * i of each makes menu row i, and a row click uses the same position to pick the page. The header
 * is drawn from LocalStoreSingleton when the view is made, on every resume, and after the 9007
 * account-info reply, which stores the new picture URL before redrawing.
 */
package com.brirador.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.activity.userInfo.AlbumActivity;
import com.brirador.agent.activity.userInfo.MortgageCalculatorActivity;
import com.brirador.agent.activity.userInfo.MyCrmReportActivity;
import com.brirador.agent.activity.userInfo.MyPerformanceActivity;
import com.brirador.agent.activity.userInfo.MyProessQueryActivity;
import com.brirador.agent.activity.userInfo.MySalesReportActivity;
import com.brirador.agent.activity.userInfo.MySignReportActivity;
import com.brirador.agent.activity.userInfo.MyStaffCareActivity;
import com.brirador.agent.activity.userInfo.MyTeamActivity;
import com.brirador.agent.activity.userInfo.UserFeedbackActivity;
import com.brirador.agent.activity.userInfo.UserRecommendActivity;
import com.brirador.agent.activity.userInfo.UserSettingActivity;
import com.brirador.agent.adapter.ListIconTitleAdapter;
import com.brirador.agent.data.bean.userInfo.BAccountInfo;
import com.brirador.agent.domain.ListIconTitleObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.FullSizeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "我的" tab: the user's name and picture (9007, whose HeadPicUrl the settings page shows) and
 * a menu of the user's own pages.
 */
public class MyFragment extends BaseFragment {

	private ImageView my_user_photo;
	private TextView my_user_name;
	private FullSizeListView my_menu_list;

	/**
	 * Must stay the same length as menuPages and menuIcons. The loop runs over menuTitles and
	 * indexes the other two, so a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	private final String[] menuTitles = {"设置", "我的业绩", "客户报表", "销售简报", "签到统计", "员工关怀",
			"团队配置", "流程查询", "相册", "房贷计算器", "意见反馈", "内部招聘"};
	private final Class<?>[] menuPages = {UserSettingActivity.class, MyPerformanceActivity.class,
			MyCrmReportActivity.class, MySalesReportActivity.class, MySignReportActivity.class,
			MyStaffCareActivity.class, MyTeamActivity.class, MyProessQueryActivity.class, AlbumActivity.class,
			MortgageCalculatorActivity.class, UserFeedbackActivity.class, UserRecommendActivity.class};
	private final int[] menuIcons = {R.mipmap.user_image_bg, R.mipmap.performance_icon_perf_chart,
			R.mipmap.customer_icon_analysis, R.mipmap.icon_sale_money, R.mipmap.remind_icon_work_remind,
			R.mipmap.remind_icon_crm_birthday, R.mipmap.performance_icon_team_chart, R.mipmap.remind_icon_do,
			R.mipmap.user_album_default, R.mipmap.icon_sale_house, R.mipmap.customer_icon_follow_up,
			R.mipmap.customer_icon_add};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my, container, false);
		my_user_photo = (ImageView) view.findViewById(R.id.my_user_photo);
		my_user_name = (TextView) view.findViewById(R.id.my_user_name);
		my_menu_list = (FullSizeListView) view.findViewById(R.id.my_menu_list);

		List<ListIconTitleObject> menuList = new ArrayList<ListIconTitleObject>();
		for (int i = 0; i < menuTitles.length; i++) {
			ListIconTitleObject item = new ListIconTitleObject();
			item.thisPosition = i;
			// icon holds drawable resource ids, not addresses.
			item.icon = menuIcons[i];
			item.title = menuTitles[i];
			menuList.add(item);
		}
		ListIconTitleAdapter menuListAdapter = new ListIconTitleAdapter(getActivity(), menuList, mDefaultLoadImageOptions);
		menuListAdapter.iconComeFromNative = true;
		menuListAdapter.arrowNeedShow = true;
		my_menu_list.setAdapter(menuListAdapter);
		my_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position maps straight into menuPages because the list was built in the same
				// order; for example, position 9 opens MortgageCalculatorActivity.
				startActivity(new Intent(getActivity(), menuPages[position]));
			}
		});

		// Shows the stored values at once, before the request below returns.
		showUser();
		// Account-info request; its reply reaches onHttpSuccess as 9007.
		BaseRequestBean<BAccountInfo> req = new BaseRequestBean<BAccountInfo>();
		BAccountInfo info = new BAccountInfo();
		req.t = info;
		req.Data = info.getReqData();
		mHttpTask.doRequest(req);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws on each return to the tab, so values stored while another page was open show up.
		showUser();
	}

	private void showUser() {
		// Name and mobile phone appear on two lines.
		my_user_name.setText(LocalStoreSingleton.getInstance().getUserName() + "\n"
				+ LocalStoreSingleton.getInstance().getMobilePhone());
		String headPicUrl = LocalStoreSingleton.getInstance().getHeadPicUrl();
		// Only a URL longer than two characters is loaded. An empty or shorter value shows
		// user_image_bg.
		if (headPicUrl.length() > 2) {
			mImageLoader.displayImage(headPicUrl, my_user_photo);
		} else {
			my_user_photo.setImageResource(R.mipmap.user_image_bg);
		}
	}

	@Override
	public void onHttpSuccess(BaseResponseData baseRes, String reqCode) {
		super.onHttpSuccess(baseRes, reqCode);
		// Any other code, or a 9007 reply with no record, is ignored.
		if (reqCode.equals("9007") && baseRes.record != null) {
			BAccountInfo info = (BAccountInfo) baseRes.record;
			// A null HeadPicUrl is stored as "", which showUser turns into the default picture.
			LocalStoreSingleton.getInstance().storeLoginHeadPicUrl(info.HeadPicUrl == null ? "" : info.HeadPicUrl);
			// The reply may arrive after the fragment has left its activity. In that case only the
			// store is updated, and the redraw waits for the next onResume.
			if (getActivity() != null) {
				showUser();
			}
		}
	}
}
