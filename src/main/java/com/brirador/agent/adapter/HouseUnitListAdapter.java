/*
 * Renders each building as a name header above a table of room cells, grouped into rows by floor,
 * and handles taps on those cells. For each item it clears the table and rebuilds it from three
 * parallel lists: the floors, the room count per floor, and a flat list of child rooms that is
 * filtered by floor. Depending on a flag read from the detail list screen's launch intent, a tap
 * either returns the chosen room to the caller through that screen's result and closes both list
 * screens, or opens the room detail screen.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.activity.saleAndControl.SaleHouseDetailListActivity;
import com.brirador.agent.activity.saleAndControl.SaleHouseListActivity;
import com.brirador.agent.activity.saleAndControl.SaleHouseRoomDetailActivity;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.saleAndControl.BHouseDetail;
import com.brirador.agent.util.Utils;

import java.util.List;

public class HouseUnitListAdapter extends BaseMyParentAdapter
{
    private List<BHouseDetail> items;
    private boolean isComeFromCrmInfoModify = false;
    private SaleHouseListActivity saleHouseListActivity;
    private SaleHouseDetailListActivity saleHouseDetailListActivity;
    /**
     * The detail list screen's own launch intent, kept so a tap can reuse it as the result intent.
     */
    private Intent intent;

    public HouseUnitListAdapter(Context context, List<BHouseDetail> items,
            SaleHouseDetailListActivity saleHouseDetailListActivity, SaleHouseListActivity saleHouseListActivity)
    {
        this.context = context;
        this.items = items;
        this.saleHouseListActivity = saleHouseListActivity;
        this.saleHouseDetailListActivity = saleHouseDetailListActivity;
        // saleHouseDetailListActivity must not be null, since its intent is read unconditionally
        // here.
        intent = saleHouseDetailListActivity.getIntent();
        if (intent.hasExtra("isComeFromCrmInfoModify"))
        {
            isComeFromCrmInfoModify = intent.getBooleanExtra(
                    "isComeFromCrmInfoModify", false);
        }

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

            convertView = inflater.inflate(R.layout.basic_list_item_house_unit,
                    null);
            holder.groupHouseNameTv = (TextView) convertView
                    .findViewById(R.id.groupHouseName);
            holder.houseTable = (TableLayout) convertView
                    .findViewById(R.id.houseTable);

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final BHouseDetail houseList = items.get(position);
        holder.groupHouseNameTv.setText(houseList.HouseName + "");

        // A cell is a quarter of the screen width less 28 px, e.g. a width of 1080 px gives 270 -
        // 28 = 242 px, so four cells fit on one row.
        int width = Constants.WINDOWS_WIDTH_PX / 4 - 28;
        int height = Utils.dp2px(context, 35);
        // Recycled views keep the previous building's rows, so the table is emptied before it is
        // rebuilt.
        holder.houseTable.removeAllViews();
        List<BHouseDetail> lsChild = houseList.lsChild;
        List<Integer> beLongFloorList = houseList.belongFloorList;
        // Entry j gives the room count of floor j in belongFloorList, so both lists must have the
        // same length.
        List<Integer> sameFloorRoomList = houseList.sameFloorRoomList;
        // Counts rows already inserted into the table and serves as the insert index for the next
        // row.
        int permanentTid = 0;



        // Floors are laid out from the top floor down; up to 4 rooms per table row
        for (int j = beLongFloorList.size() - 1; j > -1; j--)
        {
            int floor = beLongFloorList.get(j);
            int oneFloorRoomQty = sameFloorRoomList.get(j);
            int sameRowQty = 0;
            int sameFloorQty = 0;
            // Number of full four-room rows on this floor; e.g. 3 rooms give 0, so every room goes
            // into one row added after the loop, while 6 rooms give 1.
            int col = oneFloorRoomQty / 4;
            TableRow tableRow = new TableRow(context);

            // The whole child list is scanned for every floor, and only rooms whose floor matches
            // are placed.
            for (final BHouseDetail bHouseDetail : lsChild)
            {
                if (floor == bHouseDetail.getBelongFloor())
                {
                    sameFloorQty++;

                    LinearLayout bll_box = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParamsBll_box = new LinearLayout.LayoutParams(
                            width, height);
                    bll_box.setLayoutParams(layoutParamsBll_box);
                    bll_box.setPadding(1, 1, 1, 1);
                    bll_box.setBackgroundResource(R.color.bg_split_line_color);
                    bll_box.setClickable(true);

                    TextView bll_text = new TextView(context);
                    LinearLayout.LayoutParams layoutParamsBll_text = new LinearLayout.LayoutParams(
                            width, height);
                    bll_text.setLayoutParams(layoutParamsBll_text);
                    bll_text.setSingleLine(true);
                    bll_text.setEllipsize(TextUtils.TruncateAt.START);
                    bll_text.setGravity(Gravity.CENTER);
                    bll_text.setPadding(Utils.dp2px(context, 6), 0, Utils.dp2px(context, 6), 0);
                    bll_text.setText(bHouseDetail.HouseName);

                    StateListDrawable drawable = new StateListDrawable();
                    // The negated state matches when the cell is not pressed; the pressed state
                    // uses the colour returned for the argument 0xa6.
                    drawable.addState(new int[]{-android.R.attr.state_pressed},
                            new ColorDrawable(bHouseDetail.getCellColor()));
                    drawable.addState(new int[]{android.R.attr.state_pressed},
                            new ColorDrawable(bHouseDetail.getCellColor(0xa6)));
                    bll_text.setBackgroundDrawable(drawable);
                    bll_text.setTextAppearance(context,R.style.text_item_title_style);
                    bll_box.addView(bll_text);

                    // The listener sits on the outer box, which is clickable, rather than on the
                    // text view.
                    bll_box.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (isComeFromCrmInfoModify)
                            {
                                // A repeat tap after the screens have been closed finds this field
                                // null and returns at once.
                                if (saleHouseListActivity == null)
                                {
                                    return;
                                }
                                saleHouseListActivity.finish();
                                saleHouseListActivity = null;
                                // The room's id and name are converted to strings before they are
                                // added to the reused launch intent.
                                intent.putExtra("ParamValue",
                                        bHouseDetail.HouseID + "");
                                intent.putExtra("ParamValueName",
                                        bHouseDetail.AncestorName + "");
                                // Result code 2000 carries the chosen room back to whichever
                                // screen started the detail list.
                                saleHouseDetailListActivity.setResult(2000,
                                        intent);

                                saleHouseDetailListActivity.finish();
                                saleHouseDetailListActivity = null;
                            } else
                            {
                                Intent intent = new Intent();

                                intent.setClass(context,
                                        SaleHouseRoomDetailActivity.class);

                                intent.putExtra("HouseID", bHouseDetail.HouseID);

                                context.startActivity(intent);
                            }
                        }
                    });


                    // Floors with at least four rooms are split into rows of four; smaller floors
                    // take the else branch.
                    if (col > 0)
                    {
                        tableRow
                                .addView(
                                        bll_box,
                                        new TableRow.LayoutParams(width,
                                                height));
                        sameRowQty++;
                        // A full row is inserted and a new one started, e.g. for 8 rooms rows are
                        // inserted after rooms 4 and 8.
                        if (sameRowQty >= 4)
                        {
                            holder.houseTable.addView(tableRow,
                                    permanentTid, new TableRow.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                            tableRow = new TableRow(context);
                            permanentTid++;
                            sameRowQty = 0;
                        } else
                        {

                            // A partial row is flushed once the floor's last room is placed. The
                            // test compares the floor's own placed-room count with its room count.
                            if(oneFloorRoomQty==sameFloorQty )
                            {
                                if (oneFloorRoomQty==4&&sameRowQty==1&&permanentTid==1)
                                {

                                }else
                                {
                                    holder.houseTable.addView(tableRow,
                                            permanentTid, new TableRow.LayoutParams(
                                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                                    tableRow = new TableRow(context);
                                    permanentTid++;
                                }

                            }
                        }
                    } else
                    {
                        // The row is not inserted here; the check after the loop adds it once the
                        // floor is done.
                        tableRow
                                .addView(
                                        bll_box,
                                        new TableRow.LayoutParams(width,
                                                height));
                    }
                }
            }
            // Index permanentTid equals the number of rows already inserted, so this floor's row
            // is placed after them.
            if (col == 0)
            {
                holder.houseTable.addView(tableRow, permanentTid, new TableRow.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tableRow = new TableRow(context);
                permanentTid++;
            }
        }
        return convertView;
    }

    private static class ViewHolder
    {
        private TextView groupHouseNameTv;
        private TableLayout houseTable;
    }
}
