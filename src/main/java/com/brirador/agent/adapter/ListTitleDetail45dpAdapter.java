/*
 * Binds a list of ListTitleDetail45dpObject items to 45dp rows that show a title and a detail.
 * Recycled row views are reused through a ViewHolder stored as the view tag. Three public flags
 * control the arrow, the clickable background and whether the last row gets the closing divider.
 * They are read at bind time, so a change takes effect only on the next getView. Rows whose
 * detailId contains 99 also show a read-only remark field, and a text watcher copies that field's
 * text back into the item's Remark.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.domain.ListTitleDetail45dpObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 45dp标题+详情
 */
public class ListTitleDetail45dpAdapter extends BaseMyParentAdapter
{
    /**
     * The caller's list itself, not a copy; getCount and getView read it on every call, so the
     * adapter sees the caller's later changes to it.
     */
    private List<ListTitleDetail45dpObject> items;
    private String TAG = "ListTitleDetail45dpAdapter";
    public boolean arrowNeedShow = true;
    public boolean isEnableClick = true;//可用状态，默认有背景
    /**
     * When false, the last row keeps the middle divider like every other row instead of switching
     * to the last divider.
     */
    public boolean isover = true;

    public ListTitleDetail45dpAdapter(Context context, List<ListTitleDetail45dpObject> items,
                                      DisplayImageOptions imageOptions)
    {
        this.context = context;
        this.items = items;
        this.imageOptions = imageOptions;


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same as the three-argument constructor, plus the isover value.
     */
    public ListTitleDetail45dpAdapter(Context context, List<ListTitleDetail45dpObject> items,
                                      DisplayImageOptions imageOptions,boolean isover)
    {
        this.context = context;
        this.items = items;
        this.imageOptions = imageOptions;
        this.isover = isover;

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
    public View getView(final int position, View convertView, ViewGroup arg2)
    {
        // A row is inflated only when there is no recycled view; otherwise the holder comes from
        // the tag, so every view state below must be set on each bind to clear what the previous
        // row left.
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.basic_list_item_title_detail_45dp, null);

            holder.list_item_lay = (RelativeLayout) convertView.findViewById(R.id.list_item_lay);
            holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
            holder.list_item_detail = (TextView) convertView.findViewById(R.id.list_item_detail);
            holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
            holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
            holder.list_item_last_split=convertView.findViewById(R.id.list_item_last_split);
            holder.etRemark = convertView.findViewById(R.id.et_remark);
            holder.lineRemark = convertView.findViewById(R.id.line_remark);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        if (arrowNeedShow){
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        }else {
            holder.list_item_arrow.setVisibility(View.GONE);
        }

        holder.list_item_title.setText(items.get(position).getTitle());
        holder.list_item_detail.setText(items.get(position).getDetail());

        if (isEnableClick){
            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        }else {
            holder.list_item_lay.setBackgroundResource(R.color.white);
        }

        // Example: with 5 items and isover true, position 4 shows only the last divider and
        // positions 0 to 3 show the middle one; with isover false all five show the middle one.
        if (position == items.size()-1&&isover)
        {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        }else
        {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }




        final ViewHolder finalHolder = holder;
        // The remark views start hidden on each bind and are shown again only for matching rows,
        // so a recycled view does not keep a remark field from another row.
        holder.etRemark.setVisibility(View.GONE);
        holder.lineRemark.setVisibility(View.GONE);
        // The watcher from the previous bind is removed before a new one is added; otherwise a
        // recycled EditText would carry several watchers, each writing into the item of the
        // position it was created for.
        if (holder.remarkWatcher != null) {
            holder.etRemark.removeTextChangedListener(holder.remarkWatcher);
        }
        holder.etRemark.addTextChangedListener(holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // position is the final parameter of this bind, so the watcher writes into the
                // item of the row it was attached for.
                ListTitleDetail45dpObject goodsItem = items.get(position);
                goodsItem.Remark = s.toString();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Log.d("TAG","--->"+items.get(position).detailId);
        // Substring test: detailIds 99 and 1990 both match, and a null detailId never does.
        if (items.get(position).detailId != null && items.get(position).detailId.contains("99")){
            finalHolder.etRemark.setVisibility(View.VISIBLE);
            // setText fires the watcher just added, which copies the same Remark back into the
            // item.
            finalHolder.etRemark.setText(items.get(position).Remark);
            finalHolder.lineRemark.setVisibility(View.VISIBLE);

            // The field is shown but cannot be focused, clicked or long-pressed; the long-click
            // listener returns true so the event is consumed.
            setEditReadOnly(finalHolder.etRemark);
        }
        return convertView;
    }
    private void setEditReadOnly(EditText mEdt){
        if (mEdt == null){
            return;
        }
        mEdt.setFocusableInTouchMode(false);
        mEdt.setFocusable(false);
        mEdt.setClickable(false);
        mEdt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                return true;
            }
        });
    }

    private static class ViewHolder
    {
        private RelativeLayout list_item_lay;
        private TextView list_item_title;
        private TextView list_item_detail;
        private ImageView list_item_arrow;
        private View list_item_middle_split;
        private View list_item_last_split;

        private EditText etRemark;
        private View lineRemark;
        /**
         * Kept so the next bind can remove this watcher before attaching its own.
         */
        private TextWatcher remarkWatcher;

    }
}
