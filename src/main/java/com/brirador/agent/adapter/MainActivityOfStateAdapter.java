/*
 * Supplies the fragments for the main pager according to the role id given at construction. Roles
 * 1 and 2 get four pages, and role 3 gets three with a different order. Any other role gets four
 * pages that all hold a RemindFragment. getItem builds a new fragment on each call, and the
 * FragmentStatePagerAdapter base class destroys off-screen pages and restores their saved state
 * when they come back.
 */
package com.brirador.agent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.brirador.agent.fragment.CustomerFragment;
import com.brirador.agent.fragment.MyFragment;
import com.brirador.agent.fragment.PerformanceFragment;
import com.brirador.agent.fragment.RemindFragment;
import com.brirador.agent.fragment.SaleAndControlFragment;

public class MainActivityOfStateAdapter extends FragmentStatePagerAdapter {

    private final String TAG = "MainAOfStateAdapter";

    /**
     * Fixed for the adapter's lifetime. It selects both the page list in getItem and the page
     * count in getCount.
     */
    private int AppRoleID;

    public MainActivityOfStateAdapter(FragmentManager fragment,int AppRoleID){
        super(fragment);
        this.AppRoleID = AppRoleID;
    }

    @Override
    public Fragment getItem(int i) {
        // Role 1: index 0 RemindFragment, 1 CustomerFragment, 2 SaleAndControlFragment, 3
        // MyFragment. Role 2 is the same except index 1 is PerformanceFragment. Role 3: 0
        // PerformanceFragment, 1 SaleAndControlFragment, 2 MyFragment.
        if(AppRoleID == 1) {
            switch (i) {
                case 1:
                    return new CustomerFragment();
                case 2:
                    return new SaleAndControlFragment();
                case 3:
                    return new MyFragment();
                default:
                    return new RemindFragment();
            }
        }else if(AppRoleID == 2){
            switch (i) {
                case 1:
                    return new PerformanceFragment();
                case 2:
                    return new SaleAndControlFragment();
                case 3:
                    return new MyFragment();
                default:
                    return new RemindFragment();
            }
        }else if(AppRoleID == 3){
            switch (i) {
                case 1:
                    return new SaleAndControlFragment();
                case 2:
                    return new MyFragment();
                default:
                    return new PerformanceFragment();
            }
        }
        // Reached only for roles other than 1, 2 and 3. With getCount returning 4 for them, every
        // page shows a RemindFragment.
        return new RemindFragment();
    }

    @Override
    public int getCount() {
        // Must agree with the switch in getItem: only role 3 defines three pages, and every other
        // role reports four.
        return AppRoleID == 3? 3 : 4;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates to the base class, which removes the page's fragment and keeps its saved state
        // for later recreation.
        super.destroyItem(container, position, object);
    }

}
