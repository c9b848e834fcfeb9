/*
 * Stand-in for PullToRefreshListView of the Android-PullToRefresh library (not served by any
 * registry): a PullToRefreshBase whose refreshable view is a ListView. Like the library, it adds
 * one (non-selectable) header view to the ListView, so item positions seen by an item-click
 * listener are one ahead of the adapter's. List attributes of the layout element (divider,
 * selector, scroll bars, ...) go to the ListView; id, background and padding stay on the container.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = attrs == null ? new ListView(context) : new ListView(context, attrs);
        listView.setId(View.NO_ID);
        listView.setBackground(null);
        listView.setPadding(0, 0, 0, 0);
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollList(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollList(1);
    }
}
