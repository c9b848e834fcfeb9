/*
 * Lists the room-status tags of a building. Each row shows a colour swatch and a label with the
 * status name, its room count, and that count as a whole-number percentage of all rooms. Rows are
 * recycled through a ViewHolder kept in the view tag, and both views are rewritten on each
 * getView.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.data.bean.saleAndControl.BHouseDetailStatusTag;

import java.math.BigDecimal;
import java.util.List;

public class UnitTagListAdapter extends BaseMyParentAdapter {

    private List<BHouseDetailStatusTag> items = null;

    public UnitTagListAdapter(Context context, List<BHouseDetailStatusTag> list) {
        this.context = context;
        this.items = list;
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
    public View getView(final int i, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_house_status, null);
            holder.ColorView = (View) convertView.findViewById(R.id.tagColr);
            holder.HouseStatusNameTv = (TextView) convertView.findViewById(R.id.HouseStatusName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BHouseDetailStatusTag item = items.get(i);

        // RoomStatusColor is passed as a packed colour int directly to setBackgroundColor.
        holder.ColorView.setBackgroundColor(item.RoomStatusColor);

        // show the count and rate
        holder.HouseStatusNameTv.setText(item.RoomStatusName + "  " +  item.RoomCount + "套,"  + "占比  " + new BigDecimal(item.RoomCount * 100.0F / item.AllRoomCount).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");

        return convertView;
    }

    private static class ViewHolder {
        private View     ColorView;
        private TextView HouseStatusNameTv;
    }
}
