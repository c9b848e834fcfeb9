package com.brirador.agent.activity.userInfo;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.fragment.MyFragment;

/** What the "我的" tab's job tests share: the tab and its menu. */
abstract class UserTestCase extends AppTestCase {

    /** Signs in and opens the 我的 tab, the last tab of every role. */
    protected MainActivity myTab(String account) {
        return showMyTab(signInToProject(account));
    }

    protected MainActivity showMyTab(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        tab(main, pager.getAdapter().getCount() - 1, MyFragment.class);
        return main;
    }

    /** Taps the 我的 tab's menu row of that title and starts the screen it opens. */
    protected <T extends Activity> T openFromMyTab(MainActivity main, String title, Class<T> type) {
        return openMenuRow(fragment(main, MyFragment.class), R.id.my_menu_list, title, type);
    }
}
