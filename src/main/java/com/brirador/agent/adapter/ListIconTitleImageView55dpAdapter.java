/*
 * Binds ListIconTitleObject items into rows of the basic_list_item_icon_title_imageview55dp
 * layout, each with an icon, a title, an optional arrow and a divider. The constructor fills the
 * inherited context, imageOptions and inflater fields that getView uses. getView reads the two
 * public flags on every call to choose the icon source and whether the arrow is shown.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.domain.ListIconTitleObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListIconTitleImageView55dpAdapter extends BaseMyParentAdapter {
    private String TAG = "ListIconTitleParentAdapter";
    private List<ListIconTitleObject> items;

    /**
     * When true, getIcon is set as a background resource id. When false, getIconUrl is passed to
     * imageLoader, which fills the view using imageOptions.
     */
    public boolean iconComeFromNative = false;
    public boolean arrowNeedShow = false;

    public ListIconTitleImageView55dpAdapter(Context context, List<ListIconTitleObject> items, DisplayImageOptions imageOptions) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated, with its child views cached in a ViewHolder tag. A recycled
        // row reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_icon_title_imageview55dp, null);
            holder.list_item_icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
            holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
            holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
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

        // Visibility is set in both branches, because a recycled row keeps the arrow state of the
        // item it last showed.
        if (arrowNeedShow) {
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_arrow.setVisibility(View.GONE);
        }

        holder.list_item_title.setText(items.get(position).getTitle());

        // When items.size() is 4, positions 0 to 2 show the middle divider and position 3 shows
        // the last. Both views are set each time so that recycled rows switch correctly.
        if (position == items.size() - 1) {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        private ImageView list_item_icon;
        private TextView list_item_title;
        private ImageView list_item_arrow;
        private View list_item_middle_split;
        private View list_item_last_split;
    }
}
