/*
 * Builds the main screen from the user's role: LocalStoreSingleton's AppRoleID chooses both the
 * adapter's pages and the tab titles. Clicking a tab moves the ViewPager to that page, and each
 * page change recolours the tabs through markTab. The titles array is indexed by adapter position,
 * so it must hold at least adapter.getCount() entries.
 */
package com.brirador.agent.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.adapter.MainActivityOfStateAdapter;
import com.brirador.agent.helper.LocalStoreSingleton;

/**
 * The main screen after sign-in: the tabs of the user's role (MainActivityOfStateAdapter) in a
 * ViewPager, a tab bar below it, and the top bar with the current project that the tabs share.
 */
public class MainActivity extends BaseActionBarActivity {

	private ViewPager main_view_pager;
	private LinearLayout main_tab_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_main);

		int appRoleID = LocalStoreSingleton.getInstance().AppRoleID;
		main_view_pager = (ViewPager) findViewById(R.id.main_view_pager);
		main_tab_bar = (LinearLayout) findViewById(R.id.main_tab_bar);
		MainActivityOfStateAdapter adapter = new MainActivityOfStateAdapter(getSupportFragmentManager(), appRoleID);
		main_view_pager.setAdapter(adapter);

		String[] titles = tabTitles(appRoleID);
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy of i, so the click listener below can capture this tab's index.
			final int position = i;
			TextView tab = new TextView(this);
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					main_view_pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the bar evenly among the tabs; four tabs each take a
			// quarter.
			main_tab_bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		main_view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		// onPageSelected does not fire for the page shown first, so tab 0 is marked here.
		markTab(0);
	}

	/** Tab names in MainActivityOfStateAdapter's page order for the role. */
	private String[] tabTitles(int appRoleID) {
		if (appRoleID == 1) {
			return new String[]{"提醒", "客户", "销控", "我的"};
		} else if (appRoleID == 2) {
			return new String[]{"提醒", "业绩", "销控", "我的"};
		} else if (appRoleID == 3) {
			return new String[]{"业绩", "销控", "我的"};
		}
		// Any role other than 1, 2 or 3 gets this four-entry list.
		return new String[]{"提醒", "提醒", "提醒", "提醒"};
	}

	/**
	 * Gives the tab at position the tip colour and every other tab the unim colour; each child of
	 * the bar is cast to TextView, so the bar must hold only the tabs added in onCreate.
	 */
	private void markTab(int position) {
		for (int i = 0; i < main_tab_bar.getChildCount(); i++) {
			((TextView) main_tab_bar.getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.text_common_tip_color : R.color.text_common_common_unim_color));
		}
	}
}
