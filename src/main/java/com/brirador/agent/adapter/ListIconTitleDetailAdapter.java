/*
 * Binds ListIconTitleDetailObject items into rows of the basic_list_item_icon_title_detail layout.
 * Each row has an icon with an optional count text and icon text view, a title with a right-hand
 * text, and a three-part detail line. The constructor fills the inherited context, imageOptions
 * and inflater fields that getView uses. Each getView call reuses or inflates a row and applies
 * the three public flags. It then shows or hides each text view by whether its string is null or
 * empty, and finally picks the divider by position.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.domain.ListIconTitleDetailObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListIconTitleDetailAdapter extends BaseMyParentAdapter {
    private String TAG = "ListIconTitleParentAdapter";
    private List<ListIconTitleDetailObject> items;

    /**
     * Read on each getView call. True uses the item's icon resource id as the view background, and
     * false loads getIconUrl through imageLoader with imageOptions.
     */
    public boolean iconComeFromNative = false;
    public boolean arrowNeedShow = false;
    /**
     * This only toggles the visibility of list_item_icon_textview; getView never sets that view's
     * text.
     */
    public boolean iconTextViewShow = false;

    public ListIconTitleDetailAdapter(Context context, List<ListIconTitleDetailObject> items, DisplayImageOptions imageOptions) {
        this.context = context;
        this.items = items;
        this.imageOptions = imageOptions;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are cached in a ViewHolder tag. A recycled row
        // returns that holder, which skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_icon_title_detail, null);
            holder.list_item_icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
            holder.list_item_icon_textview = (TextView) convertView.findViewById(R.id.list_item_icon_textview);
            holder.list_item_icon_count = (TextView) convertView.findViewById(R.id.list_item_icon_count);
            holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
            holder.list_item_content_title_title = (TextView) convertView.findViewById(R.id.list_item_content_title_title);
            holder.list_item_content_title_right = (TextView) convertView.findViewById(R.id.list_item_content_title_right);
            holder.list_item_content_detail_left = (TextView) convertView.findViewById(R.id.list_item_content_detail_left);
            holder.list_item_content_detail_center = (TextView) convertView.findViewById(R.id.list_item_content_detail_center);
            holder.list_item_content_detail_right = (TextView) convertView.findViewById(R.id.list_item_content_detail_right);
            holder.list_item_middle_split = (View) convertView.findViewById(R.id.list_item_middle_split);
            holder.list_item_last_split = (View) convertView.findViewById(R.id.list_item_last_split);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (iconComeFromNative) {
            holder.list_item_icon.setBackgroundResource(items.get(position).getIcon());
        } else {
            imageLoader.displayImage(items.get(position).getIconUrl(), holder.list_item_icon, imageOptions);
        }
        if (arrowNeedShow) {
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_arrow.setVisibility(View.GONE);
        }
        if (iconTextViewShow) {
            holder.list_item_icon_textview.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_icon_textview.setVisibility(View.GONE);
        }
        // Every optional field below sets both its visibility and its text in every case, because
        // a recycled row still holds the previous item's values. setText("") clears stale text
        // even on views that are hidden.
        String iconCount = items.get(position).getIconCount();
        String title = items.get(position).getTitle();
        String titleRight = items.get(position).getTitleRight();
        String detailLeft = items.get(position).getDetailLeft();
        String detailCenter = items.get(position).getDetailCenter();
        String detailRight = items.get(position).getDetailRight();

        // The count text appears only for a non-empty string. For example, "3" shows it, while
        // null or "" hides it.
        if (iconCount == null || iconCount.length() == 0) {
            holder.list_item_icon_count.setVisibility(View.GONE);
            holder.list_item_icon_count.setText("");
        } else {
            holder.list_item_icon_count.setVisibility(View.VISIBLE);
            holder.list_item_icon_count.setText(iconCount);
        }

        // The title view stays visible in both branches. A null or empty title is replaced by a
        // fixed placeholder string, so the row never shows a blank title.
        if (title == null || title.length() == 0) {
            holder.list_item_content_title_title.setVisibility(View.VISIBLE);
            holder.list_item_content_title_title.setText("未设置标题");
        } else {
            holder.list_item_content_title_title.setVisibility(View.VISIBLE);
            holder.list_item_content_title_title.setText(title);
        }

        if (titleRight == null || titleRight.length() == 0) {
            holder.list_item_content_title_right.setVisibility(View.GONE);
            holder.list_item_content_title_right.setText("");
        } else {
            holder.list_item_content_title_right.setVisibility(View.VISIBLE);
            holder.list_item_content_title_right.setText(titleRight);
        }

        if (detailLeft == null || detailLeft.length() == 0) {
            holder.list_item_content_detail_left.setVisibility(View.GONE);
            holder.list_item_content_detail_left.setText("");
        } else {
            holder.list_item_content_detail_left.setVisibility(View.VISIBLE);
            holder.list_item_content_detail_left.setText(detailLeft);
        }

        // Unlike the left and right detail views, the center one stays VISIBLE with empty text
        // when there is no value. It therefore still takes its place in the row, while its
        // neighbours collapse with GONE.
        if (detailCenter == null || detailCenter.length() == 0) {
            holder.list_item_content_detail_center.setVisibility(View.VISIBLE);
            holder.list_item_content_detail_center.setText("");
        } else {
            holder.list_item_content_detail_center.setVisibility(View.VISIBLE);
            holder.list_item_content_detail_center.setText(detailCenter);
        }

        if (detailRight == null || detailRight.length() == 0) {
            holder.list_item_content_detail_right.setVisibility(View.GONE);
            holder.list_item_content_detail_right.setText("");
        } else {
            holder.list_item_content_detail_right.setVisibility(View.VISIBLE);
            holder.list_item_content_detail_right.setText(detailRight);
        }

        // The last item shows the last divider and hides the middle one. With two items, position
        // 0 gets the middle divider and position 1 gets the last.
        if (position == items.size() - 1) {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the child views of one row and is stored as that row's tag, so each view is looked up
     * only once.
     */
    private static class ViewHolder {
        private ImageView list_item_icon;
        private TextView list_item_icon_textview;
        private ImageView list_item_arrow;
        private TextView list_item_icon_count;
        private TextView list_item_content_title_title;
        private TextView list_item_content_title_right;
        private TextView list_item_content_detail_left;
        private TextView list_item_content_detail_center;
        private TextView list_item_content_detail_right;
        private View list_item_middle_split;
        private View list_item_last_split;
    }
}
