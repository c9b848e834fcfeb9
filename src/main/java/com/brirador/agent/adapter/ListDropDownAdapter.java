/*
 * Shows a drop-down list of strings in which one checked position is highlighted. getView reuses a
 * recycled row through the holder stored in its tag, and binds views by annotation only when it
 * inflates a new row. fillValue then sets the text, the colors of the checked row against the
 * others, and the separators that frame the first and last rows. setCheckItem moves the highlight
 * and redraws the list.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirador.agent.R;

import java.util.List;

public class ListDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first entry is marked before any call to setCheckItem. A value of -1
     * turns off all styling in fillValue.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * notifyDataSetChanged makes the visible rows bind again with the new highlight.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A recycled row already carries its holder as a tag. A new row is inflated, bound once
        // and tagged, so later reuse skips the id lookups.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.basic_drop_down_list_default_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        fillValue(position, holder);

        return view;
    }
    static class ViewHolder {
        @BindView(R.id.drop_down_item_text_first_split)
        View drop_down_item_text_first_split;
        @BindView(R.id.drop_down_item_text)
        TextView drop_down_item_text;
        @BindView(R.id.drop_down_item_text_middle_split)
        View drop_down_item_text_middle_split;
        @BindView(R.id.drop_down_item_text_last_split)
        View drop_down_item_text_last_split;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void fillValue(int position, ViewHolder holder) {
        holder.drop_down_item_text.setText(list.get(position));
        // At -1 only the text is set, so colors, background and separators keep whatever a
        // recycled row last showed.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.drop_down_item_text.setTextColor(context.getResources().getColor(R.color.text_common_tip_color));
                holder.drop_down_item_text.setBackgroundResource(R.color.bg_common_tip_select_color);
            } else {
                holder.drop_down_item_text.setTextColor(context.getResources().getColor(R.color.text_common_common_color));
                holder.drop_down_item_text.setBackgroundResource(R.drawable.all_click_with_bg_selector);
            }
            // In a three-item list, row 0 shows the first and middle splits, row 1 only the middle
            // split, and row 2 only the last split. A one-item list shows the first and last
            // splits.
            if (position == 0) {
                holder.drop_down_item_text_first_split.setVisibility(View.VISIBLE);
            } else {
                holder.drop_down_item_text_first_split.setVisibility(View.GONE);
            }
            if (position == (list.size() - 1)) {
                holder.drop_down_item_text_last_split.setVisibility(View.VISIBLE);
                holder.drop_down_item_text_middle_split.setVisibility(View.GONE);
            } else {
                holder.drop_down_item_text_last_split.setVisibility(View.GONE);
                holder.drop_down_item_text_middle_split.setVisibility(View.VISIBLE);
            }
        }
    }
}
