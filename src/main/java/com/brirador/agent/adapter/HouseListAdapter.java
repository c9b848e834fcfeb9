/*
 * Binds a list of buildings to rows that show a name, unsold and sold counts, and a nested grid of
 * each building's child units, and opens a detail list when a grid cell is tapped. Each bind gives
 * the row's grid a fresh inner adapter, which colours a child cell by whether it is fully sold.
 * The constructor reads once, from the host list screen's launch intent, whether that screen was
 * opened from the customer-modify flow. That flag decides whether a tap starts the detail list for
 * a result from the customer-modify activity or starts it directly from the context.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerDetailModifyActivity;
import com.brirador.agent.activity.saleAndControl.SaleHouseDetailListActivity;
import com.brirador.agent.activity.saleAndControl.SaleHouseListActivity;
import com.brirador.agent.data.bean.saleAndControl.BHouse;

import java.util.List;

public class HouseListAdapter extends BaseMyParentAdapter
{
    private List<BHouse> items;
    /**
     * Defaults to false and stays false when no host activity is given or its intent lacks the
     * extra.
     */
    private boolean isComeFromCrmInfoModify = false;
    /**
     * Handed on to the detail list screen in the customer-modify flow; it may be null, which only
     * disables reading the flag.
     */
    private SaleHouseListActivity saleHouseListActivity;

    public HouseListAdapter(Context context, List<BHouse> items, SaleHouseListActivity saleHouseListActivity)
    {
        this.context = context;
        this.items = items;
        this.saleHouseListActivity = saleHouseListActivity;
        if (null != saleHouseListActivity)
        {
            Intent intent = saleHouseListActivity.getIntent();
            if (intent.hasExtra("isComeFromCrmInfoModify"))
            {
                isComeFromCrmInfoModify = intent.getBooleanExtra(
                        "isComeFromCrmInfoModify", false);
            }
        }

        // 动态加载view
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // Both the list and each building's children are used without null checks, so callers must
        // pass non-null lists.
        return items.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        // The id is simply the position, so ids are not stable across changes to the list.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        // A recycled row already carries its holder as a tag, so the child lookups run once per
        // inflated view.
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = inflater.inflate(
                    R.layout.basic_list_item_house_source, null);
            holder.groupHouseNameTv = (TextView) convertView
                    .findViewById(R.id.groupHouseName);
            holder.UnSaledView = convertView.findViewById(R.id.UnSaledView);
            holder.UnSaledDetail = (TextView) convertView
                    .findViewById(R.id.UnSaledDetail);
            holder.SaledView = convertView.findViewById(R.id.SaledView);
            holder.SaledDetail = (TextView) convertView
                    .findViewById(R.id.SaledDetail);
            holder.houseGv = (GridView) convertView
                    .findViewById(R.id.houseGv);

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final BHouse house = items.get(position);

        // A HouseID of -1 marks an entry whose header is left blank instead of showing its name.
        if (house.HouseID != -1)
        {
            holder.groupHouseNameTv.setText(house.HouseName);
        } else
        {
            holder.groupHouseNameTv.setText("");
        }

        holder.UnSaledView.setBackgroundColor(context.getResources()
                .getColor(R.color.lime));
        // The unsold and sold counts go into fixed label text, e.g. an UnSaledCount of 12 gives
        // the text with 12 between the two characters.
        holder.UnSaledDetail.setText("未售" + house.UnSaledCount + "套");

        holder.SaledView.setBackgroundColor(context.getResources().getColor(
                R.color.red));
        holder.SaledDetail.setText("已售" + house.SaledCount + "套");

        // Without children the grid is hidden, so no cell can be tapped and the listener below
        // never reads the null list.
        if (null != house.children)
        {
            holder.houseGv.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind, because a recycled row may have held
            // another building's children.
            HouseGrAdapter houseGrAdapter = new HouseGrAdapter(context,
                    house.children);
            holder.houseGv.setAdapter(houseGrAdapter);
        } else
        {
            holder.houseGv.setVisibility(View.GONE);
        }

        // The position passed to this listener is the grid cell index, shadowing the outer row
        // position, so it indexes house.children.
        holder.houseGv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // The flag is read when the tap happens, not when the row is bound.
                if (isComeFromCrmInfoModify)
                {
                    Intent intent = new Intent();
                    intent.setClass(
                            CustomerDetailModifyActivity
                                    .getCustomerDetailModifyActivity(),
                            SaleHouseDetailListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("HouseID",
                            house.children.get(position).HouseID);
                    bundle.putBoolean("isComeFromCrmInfoModify", true);
                    intent.putExtras(bundle);
                    // The list screen is passed through a static setter, as an Intent extra cannot
                    // hold an activity.
                    SaleHouseDetailListActivity
                            .setHouseSourceListActivity(saleHouseListActivity);
                    // Request code 2000 lets the customer-modify activity tell this result apart
                    // from its other requests.
                    CustomerDetailModifyActivity
                            .getCustomerDetailModifyActivity()
                            .startActivityForResult(intent, 2000);
                }
                else
                {
                Intent intent = new Intent();
                intent.setClass(context,
                        SaleHouseDetailListActivity.class);

                Bundle bundle = new Bundle();
                bundle.putInt("HouseID",
                        house.children.get(position).HouseID);
                intent.putExtras(bundle);

                context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder
    {
        private TextView groupHouseNameTv;
        private View UnSaledView;
        private TextView UnSaledDetail;
        private View SaledView;
        private TextView SaledDetail;
        private GridView houseGv;
    }

    /**
     * Inner, non-static class, so it uses the outer adapter's context for colour lookups.
     */
    private class HouseGrAdapter extends BaseMyParentAdapter
    {
        private List<BHouse> items;

        public HouseGrAdapter(Context context,
                List<BHouse> items)
        {
            this.context = context;
            this.items = items;
            // 动态加载view
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int arg0)
        {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0)
        {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;

            if (convertView == null)
            {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.basic_item_textview,
                        null);
                holder.houseNameTv = (TextView) convertView
                        .findViewById(R.id.tv);

                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            BHouse house = items.get(position);
            holder.houseNameTv.setText(house.HouseName);
            // An IsAllSaled of 0 gives a sky-blue cell; any other value, not just 1, gives red.
            if (0 == house.IsAllSaled)
            {
                holder.houseNameTv.setBackgroundColor(context.getResources()
                        .getColor(R.color.skyblue));
            } else
            {
                holder.houseNameTv.setBackgroundColor(context.getResources()
                        .getColor(R.color.red));
            }
            return convertView;
        }

        private class ViewHolder
        {
            private TextView houseNameTv;
        }
    }
}
