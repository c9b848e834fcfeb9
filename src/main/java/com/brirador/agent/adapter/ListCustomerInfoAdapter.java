/*
 * Builds the rows of a customer-info list in which each item's type field, from 1 to 7, picks one
 * of seven row layouts and the fields copied into it. getView sends each position to a builder
 * that inflates that type's layout, collects its views in a local holder, copies the item's texts,
 * chooses a background from isEnableClick and switches separators by position. All builders share
 * the items list, the isEnableClick flag and the context and inflater inherited from
 * BaseMyParentAdapter. No view is recycled, so each call produces a fresh row.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.domain.ListCustomerInfoObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Extends BaseMyParentAdapter; the context, inflater and imageOptions fields it uses are assigned
 * in the constructor but declared in the parent.
 */
public class ListCustomerInfoAdapter extends BaseMyParentAdapter {
    private String TAG = "ListCustomerInfoAdapter";
    private List<ListCustomerInfoObject> items;
    /**
     * Read each time a row is built: true gives rows of types 1 to 6 the selector drawable as
     * background, and false gives them plain white. Type 7 ignores it, and rows already on screen
     * change only when they are built again.
     */
    public boolean isEnableClick = true;

    /**
     * The list is stored by reference, so later edits to it change what getCount and getView
     * report. The context must be non-null because the inflater is fetched from it at once.
     */
    public ListCustomerInfoAdapter(Context context, List<ListCustomerInfoObject> items, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        imageOptions = options;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are plain positions, so an item's id shifts whenever an item is inserted or removed
     * ahead of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every builder ignores the recycled view and inflates its own layout. A type outside 1 to 7
     * matches no case, and the convertView passed in is returned unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The type is read on each call, so changing an item's type and notifying the adapter
        // switches that row to another layout.
        switch (items.get(position).type) {
            case 1:
                view = one(position, convertView, parent);
                break;
            case 2:
                view = two(position, convertView, parent);
                break;
            case 3:
                view = three(position, convertView, parent);
                break;
            case 4:
                view = four(position, convertView, parent);
                break;
            case 5:
                view = five(position, convertView, parent);
                break;
            case 6:
                view = six(position, convertView, parent);
                break;
            case 7:
                view = seven(position, convertView, parent);
                break;
        }
        return view;
    }

    // Each row type inflates a fresh view; convertView is not reused across types.
    View one(int position, View convertView, ViewGroup parent) {
        // The holder is never set as the view's tag, so it only groups the lookups made during
        // this one call.
        ViewHolder1 holder = new ViewHolder1();
        convertView = inflater.inflate(R.layout.basic_list_item_customer_info_1, null);

        holder.list_item_lay = (RelativeLayout) convertView.findViewById(R.id.list_item_lay);
        holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
        holder.list_item_detail = (TextView) convertView.findViewById(R.id.list_item_detail);
        holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
        holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

        holder.list_item_title.setText(items.get(position).type_1_title);
        holder.list_item_detail.setText(items.get(position).type_1_detail);


        // With clicks disabled, the row uses a flat white color in place of the selector drawable.
        if (isEnableClick) {
            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        } else {
            holder.list_item_lay.setBackgroundResource(R.color.white);
        }

        // A nonzero textSpecialColor is treated as a color resource id and resolved through the
        // context's resources. Zero means no override, and the detail falls back to black.
        if (items.get(position).textSpecialColor != 0) {
            holder.list_item_detail.setTextColor(context.getResources().getColor(items.get(position).textSpecialColor));
        } else {
            holder.list_item_detail.setTextColor(context.getResources().getColor(R.color.black));
        }


        // Type 1 rows close a group at position 2 as well as at the last row. In a five-item list,
        // positions 2 and 4 show the last split and hide the middle one, while positions 0, 1 and
        // 3 show the middle split.
        if (position == 2 || position == (items.size() - 1)) {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Views of a type 1 row: a title, a detail and two separators, of which exactly one is visible
     * after the builder runs.
     */
    private static class ViewHolder1 {
        private RelativeLayout list_item_lay;
        private TextView list_item_title;
        private TextView list_item_detail;
        private View list_item_middle_split;
        private View list_item_last_split;
    }

    View two(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = new ViewHolder2();
        convertView = inflater.inflate(R.layout.basic_list_item_customer_info_2, null);

        holder.list_item_lay = (RelativeLayout) convertView.findViewById(R.id.list_item_lay);
        // The type 2 detail text goes into the view whose id is list_item_title; this row fills no
        // other text.
        holder.list_item_detail = (TextView) convertView.findViewById(R.id.list_item_title);
        holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
        holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

        holder.list_item_detail.setText(items.get(position).type_2_detail);

        if (isEnableClick) {
            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        } else {
            holder.list_item_lay.setBackgroundResource(R.color.white);
        }

        // From type 2 on, only the final row swaps the middle split for the last split. A row of
        // these types at position 2 keeps the middle split unless it is also the last row.
        if (position == (items.size() - 1)) {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder2 {
        private RelativeLayout list_item_lay;
        private TextView list_item_detail;
        private View list_item_middle_split;
        private View list_item_last_split;
    }

    /**
     * Type 3 row: a title plus three detail texts, right top, right center and right bottom, each
     * copied from its matching type_3 field.
     */
    View three(int position, View convertView, ViewGroup parent) {
        ViewHolder3 holder = new ViewHolder3();
        convertView = inflater.inflate(R.layout.basic_list_item_customer_info_3, null);

        holder.list_item_lay = (RelativeLayout) convertView.findViewById(R.id.list_item_lay);
        holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
        holder.list_item_right_top_detail = (TextView) convertView.findViewById(R.id.list_item_detail_right_top);
        holder.list_item_right_center_detail = (TextView) convertView.findViewById(R.id.list_item_detail_right_center);
        holder.list_item_right_bottom_detail = (TextView) convertView.findViewById(R.id.list_item_detail_right_bottom);
        holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
        holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

        holder.list_item_title.setText(items.get(position).type_3_title);
        holder.list_item_right_top_detail.setText(items.get(position).type_3_right_top_detail);
        holder.list_item_right_center_detail.setText(items.get(position).type_3_right_center_detail);
        holder.list_item_right_bottom_detail.setText(items.get(position).type_3_right_bottom_detail);

        if (isEnableClick) {
            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        } else {
            holder.list_item_lay.setBackgroundResource(R.color.white);
        }

        if (position == (items.size() - 1)) {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder3 {
        private RelativeLayout list_item_lay;
        private TextView list_item_title;
        private TextView list_item_right_top_detail;
        private TextView list_item_right_center_detail;
        private TextView list_item_right_bottom_detail;
        private View list_item_middle_split;
        private View list_item_last_split;
    }

    /**
     * Type 4 row: a title plus a left and a right column of four detail texts each, filled in top,
     * center1, center2, bottom order from the type_4 fields.
     */
    View four(int position, View convertView, ViewGroup parent) {
        ViewHolder4 holder = new ViewHolder4();
        convertView = inflater.inflate(R.layout.basic_list_item_customer_info_4, null);

        holder.list_item_lay = (RelativeLayout) convertView.findViewById(R.id.list_item_lay);
        holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
        holder.list_item_left_top_detail = (TextView) convertView.findViewById(R.id.list_item_detail_left_top);
        holder.list_item_left_center1_detail = (TextView) convertView.findViewById(R.id.list_item_detail_left_center1);
        holder.list_item_left_center2_detail = (TextView) convertView.findViewById(R.id.list_item_detail_left_center2);
        holder.list_item_left_bottom_detail = (TextView) convertView.findViewById(R.id.list_item_detail_left_bottom);
        holder.list_item_right_top_detail = (TextView) convertView.findViewById(R.id.list_item_detail_right_top);
        holder.list_item_right_center1_detail = (TextView) convertView.findViewById(R.id.list_item_detail_right_center1);
        holder.list_item_right_center2_detail = (TextView) convertView.findViewById(R.id.list_item_detail_right_center2);
        holder.list_item_right_bottom_detail = (TextView) convertView.findViewById(R.id.list_item_detail_right_bottom);
        holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
        holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

        holder.list_item_title.setText(items.get(position).type_4_title);
        holder.list_item_left_top_detail.setText(items.get(position).type_4_left_top_detail);
        holder.list_item_left_center1_detail.setText(items.get(position).type_4_left_center1_detail);
        holder.list_item_left_center2_detail.setText(items.get(position).type_4_left_center2_detail);
        holder.list_item_left_bottom_detail.setText(items.get(position).type_4_left_bottom_detail);

        holder.list_item_right_top_detail.setText(items.get(position).type_4_right_top_detail);
        holder.list_item_right_center1_detail.setText(items.get(position).type_4_right_center1_detail);
        holder.list_item_right_center2_detail.setText(items.get(position).type_4_right_center2_detail);
        holder.list_item_right_bottom_detail.setText(items.get(position).type_4_right_bottom_detail);

        if (isEnableClick) {
            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        } else {
            holder.list_item_lay.setBackgroundResource(R.color.white);
        }

        if (position == (items.size() - 1)) {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Ten text views and two separators; each detail view takes the type_4 field with the same
     * position name.
     */
    private static class ViewHolder4 {
        private RelativeLayout list_item_lay;
        private TextView list_item_title;
        private TextView list_item_left_top_detail;
        private TextView list_item_left_center1_detail;
        private TextView list_item_left_center2_detail;
        private TextView list_item_left_bottom_detail;
        private TextView list_item_right_top_detail;
        private TextView list_item_right_center1_detail;
        private TextView list_item_right_center2_detail;
        private TextView list_item_right_bottom_detail;
        private View list_item_middle_split;
        private View list_item_last_split;
    }

    /**
     * Type 5 copies the shape of type 1 without the position 2 rule or the color override, so its
     * detail keeps whatever text color the layout defines.
     */
    View five(int position, View convertView, ViewGroup parent) {
        ViewHolder5 holder = new ViewHolder5();
        convertView = inflater.inflate(R.layout.basic_list_item_customer_info_5, null);

        holder.list_item_lay = (RelativeLayout) convertView.findViewById(R.id.list_item_lay);
        holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
        holder.list_item_detail = (TextView) convertView.findViewById(R.id.list_item_detail);
        holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
        holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

        holder.list_item_title.setText(items.get(position).type_5_title);
        holder.list_item_detail.setText(items.get(position).type_5_detail);

        if (isEnableClick) {
            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        } else {
            holder.list_item_lay.setBackgroundResource(R.color.white);
        }

        if (position == (items.size() - 1)) {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder5 {
        private RelativeLayout list_item_lay;
        private TextView list_item_title;
        private TextView list_item_detail;
        private View list_item_middle_split;
        private View list_item_last_split;
    }

    /**
     * Type 6 fills the same two text views as type 5, taking the type_6 fields and its own layout
     * resource.
     */
    View six(int position, View convertView, ViewGroup parent) {
        ViewHolder6 holder = new ViewHolder6();
        convertView = inflater.inflate(R.layout.basic_list_item_customer_info_6, null);

        holder.list_item_lay = (RelativeLayout) convertView.findViewById(R.id.list_item_lay);
        holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
        holder.list_item_detail = (TextView) convertView.findViewById(R.id.list_item_detail);
        holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
        holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

        holder.list_item_title.setText(items.get(position).type_6_title);
        holder.list_item_detail.setText(items.get(position).type_6_detail);

        if (isEnableClick) {
            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        } else {
            holder.list_item_lay.setBackgroundResource(R.color.white);
        }

        if (position == (items.size() - 1)) {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder6 {
        private RelativeLayout list_item_lay;
        private TextView list_item_title;
        private TextView list_item_detail;
        private View list_item_middle_split;
        private View list_item_last_split;
    }

    /**
     * Type 7 rows carry no item data. They set the common background color, which isEnableClick
     * does not change, and toggle a single separator.
     */
    View seven(int position, View convertView, ViewGroup parent) {
        ViewHolder7 holder = new ViewHolder7();
        convertView = inflater.inflate(R.layout.basic_list_item_customer_info_7, null);

        holder.list_item_lay = (RelativeLayout) convertView.findViewById(R.id.list_item_lay);
        holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

        holder.list_item_lay.setBackgroundResource(R.color.bg_common_color);

        // Only the row at position 3 shows the last split, whatever the list length. With a type 7
        // item at position 5, the split stays hidden. This layout has no middle split to switch.
        if (position == 3) {
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Type 7 looks up only the row container and the last split.
     */
    private static class ViewHolder7 {
        private RelativeLayout list_item_lay;
        private View list_item_last_split;
    }

}
