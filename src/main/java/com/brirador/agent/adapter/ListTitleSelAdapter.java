/*
 * Binds a list of B_ParamType entries to single-line select rows, each showing ParamValueName, an
 * optional tick icon, and a separator line. Each entry's own arrowNeedShow and isSelect flags
 * decide whether the icon is visible and which drawable it uses. Row views are recycled through a
 * ViewHolder stored in the view tag, so getView resets every visual attribute on each call.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.data.bean.B_ParamType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListTitleSelAdapter extends BaseMyParentAdapter {

    private String    TAG   = "ListTitleSelAdapter";

    /**
     * Held by reference, so changes the caller makes to the list show up on the next redraw. It
     * must be non-null before the list asks for getCount.
     */
    private List<B_ParamType> items = null;

  public ListTitleSelAdapter(Context context, List<B_ParamType> items, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.imageOptions = options;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in the tag. Otherwise the cached holder is reused, and the row still
        // carries whatever state the previous item left on it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_title_select_45dp, null);
            // 边布局
            holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
            holder.list_item_detail = (TextView) convertView.findViewById(R.id.list_item_detail);
            holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
            holder.list_item_middle_split = (View) convertView.findViewById(R.id.list_item_middle_split);
            holder.list_item_last_split = (View) convertView.findViewById(R.id.list_item_last_split);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(items.get(position).arrowNeedShow){
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        } else{
            holder.list_item_arrow.setVisibility(View.GONE);
        }
        // Both branches set a background so that a recycled row cannot keep the tick from another
        // item. When arrowNeedShow is false the view is GONE, so isSelect has no visible effect.
        if(items.get(position).isSelect){
            holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select);
        } else{
            holder.list_item_arrow.setBackgroundResource(R.color.transparent);
        }

        holder.list_item_title.setText(items.get(position).ParamValueName);

        //item分隔线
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
        // 边布局
        private TextView list_item_title;
        private TextView list_item_detail;
        private ImageView list_item_arrow;
        private View list_item_middle_split;
        private View list_item_last_split;
    }
}
