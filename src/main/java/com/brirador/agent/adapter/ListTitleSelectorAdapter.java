/*
 * Shows the same select-row layout as the per-item variant, but the selected row is a single index
 * kept in the adapter rather than a flag on each entry. setSelectItem stores that index and forces
 * a redraw, and getView then compares each position against it to draw or clear the tick icon.
 * Whether the icon view shows at all is one adapter-wide switch, arrowNeedShow, which the caller
 * sets directly.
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

public class ListTitleSelectorAdapter extends BaseMyParentAdapter {

    private String    TAG   = "ListTitleDetail45dpAdapter";

    private List<B_ParamType> items = null;
    /**
     * Applies to every row. It is read on each getView, so a change only appears after the list
     * redraws.
     */
    public boolean arrowNeedShow = true;

  public ListTitleSelectorAdapter(Context context, List<B_ParamType> items, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.imageOptions = options;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * -1 means nothing is selected. Any index that matches no position has the same effect,
     * because no row will equal it.
     */
    private int selectItem = -1;
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // Forces the list to call getView again for the visible rows, so the previously selected
        // row loses its tick as the new one gains it.
        notifyDataSetChanged();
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

        // Visibility comes from the adapter-wide flag, not from the entry. The icon is shown or
        // hidden the same way on every row.
        if(arrowNeedShow){
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_arrow.setVisibility(View.GONE);
        }

        // Example: with selectItem 2, row 2 gets the tick and rows 0, 1 and 3 get the transparent
        // background. With selectItem -1 every row is transparent. Every path sets a background
        // because recycled rows may still carry a tick.
        if(selectItem != -1){
            if (position == selectItem) {
                holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select);
            } else{
                holder.list_item_arrow.setBackgroundResource(R.color.transparent);
            }
        }else{
            holder.list_item_arrow.setBackgroundResource(R.color.transparent);
        }

        holder.list_item_title.setText(items.get(position).ParamValueName);

        // The last position shows the closing divider instead of the inner one, so the list ends
        // with a full-width line.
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
