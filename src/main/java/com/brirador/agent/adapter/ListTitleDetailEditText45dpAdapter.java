/*
 * Binds ListTitleDetail45dpObject items to rows with a title and an editable detail field, and
 * writes user edits back into each item's detail. Each inflated row gets one text watcher and one
 * clear-button handler. Both read the holder's position field, which getView updates on every
 * bind, so a recycled view targets the item it was last bound to. Rows with one of six fixed
 * titles are locked, and every row is locked when the first item's detail is blank. All inflated
 * holders are kept in a list so that a touch on one row can hide the clear buttons of the others.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.domain.ListTitleDetail45dpObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题+可编辑的条目
 *
 */
public class ListTitleDetailEditText45dpAdapter extends BaseMyParentAdapter
{
    private List<ListTitleDetail45dpObject> items;
    private String TAG = "ListTitleDetail45dpAdapter";
    public boolean clearNeedShow = true;

    private InputMethodManager inputManager;
    /**
     * One entry per inflated row view, appended in creation order and never removed. The touch
     * handler compares these with the holder of the touched row.
     */
    private List<ViewHolder> holders;

    public ListTitleDetailEditText45dpAdapter(Context context, List<ListTitleDetail45dpObject> items,
                                              DisplayImageOptions imageOptions)
    {
        this.context = context;
        this.items = items;
        this.imageOptions = imageOptions;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Used by the clear button to reopen the soft keyboard on the emptied field.
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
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
    public View getView(final int position, View convertView, ViewGroup group)
    {
        ViewHolder holder;
        // The watcher and the clear handler are set only when a view is inflated.
        // They use the position stored in the holder, which is updated on every bind.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_title_detail_edittext_45dp, null);

            holder.list_item_title = convertView
                    .findViewById(R.id.list_item_title);
            holder.list_item_detail = convertView
                    .findViewById(R.id.list_item_detail);
            holder.list_item_clear = convertView
                    .findViewById(R.id.list_item_clear);
            holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
            holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

            convertView.setTag(holder);

            if(holders == null)
            {
                holders = new ArrayList<ViewHolder>();
            }
            holders.add(holder);

            holder.list_item_detail.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count)
                {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after)
                {
                }

                // Only non-empty text on a row with an unlocked title is copied into the item; an
                // emptied field leaves the item's detail unchanged here, and the clear button
                // writes the empty string itself. The button appears only while the field has
                // focus, so text set during a bind on an unfocused row does not show it.
                @Override
                public void afterTextChanged(Editable s)
                {
                    //小于1的时候要隐藏掉
                    if (s.toString().length() > 0&&!items.get(holder.position).getTitle().matches("姓名|出生日期|星座|入职时间|司龄|工龄"))
                    {
                        items.get(holder.position).detail = s.toString();
                        if (holder.list_item_detail.hasFocus())
                        {
                            holder.list_item_clear.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        //为空或不可编辑
                        holder.list_item_clear.setVisibility(View.GONE);
                    }
                }
            });

            holder.list_item_clear.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clearing the text fires afterTextChanged with empty text, which hides the
                    // button; the item is updated on the next line because that watcher does not
                    // write empty text.
                    holder.list_item_detail.setText("");
                    items.get(holder.position).detail = "";
                    // Requested with no extra flags.
                    inputManager.showSoftInput(holder.list_item_detail, 0);
                }
            });
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();

        }

        // This must be set before the setText below. setText fires the watcher, which writes into
        // items.get(holder.position). With a stale position, this row's text would be copied into
        // the item the view showed before.
        holder.position = position;

        //姓名、出生日期、星座、入职时间、司龄、工龄不可编辑
        if(items.get(position).getTitle().matches("姓名|出生日期|星座|入职时间|司龄|工龄"))
        {
            holder.list_item_detail.setEnabled(false);
            holder.list_item_detail.setFocusable(false);
            holder.list_item_detail.setFocusableInTouchMode(false);
            holder.list_item_detail.setClickable(false);

            holder.list_item_clear.setFocusable(false);
            holder.list_item_clear.setFocusableInTouchMode(false);
            holder.list_item_clear.setClickable(false);
            holder.list_item_clear.setVisibility(View.GONE);
        }
        else
        {
            // Editable rows are re-enabled explicitly because a recycled view may have been locked
            // by an earlier bind; the clear button still starts hidden until a touch or a focused
            // edit shows it.
            holder.list_item_detail.setEnabled(true);
            holder.list_item_detail.setFocusable(true);
            holder.list_item_detail.setFocusableInTouchMode(true);
            holder.list_item_detail.setClickable(true);

            holder.list_item_clear.setClickable(true);
            holder.list_item_clear.setVisibility(View.GONE);
        }

        //首项内容为空时，条目不可编辑
        if(items.get(0).getDetail() != null && items.get(0).getDetail().trim().length() == 0)
        {
            holder.list_item_detail.setEnabled(false);
            holder.list_item_detail.setFocusable(false);
            holder.list_item_detail.setFocusableInTouchMode(false);
            holder.list_item_detail.setClickable(false);

            holder.list_item_clear.setFocusable(false);
            holder.list_item_clear.setFocusableInTouchMode(false);
            holder.list_item_clear.setClickable(false);
            holder.list_item_clear.setVisibility(View.GONE);
        }

        holder.list_item_title.setText(items.get(position).getTitle());
        holder.list_item_detail.setText(items.get(position).getDetail());
        // Replaced on every bind, so it always refers to this view's holder; returning false lets
        // the EditText still handle the touch and take focus.
        holder.list_item_detail.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if (holder.list_item_detail.getText().toString().trim().length() > 0)
                    {
                        holder.list_item_clear.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.list_item_clear.setVisibility(View.GONE);
                    }

                    // Hides the clear button of every holder except the one of
                    // this row.
                    for (int i = 0; i < holders.size(); i++)
                    {
                        if (holders.get(i) != holder)
                        {
                            holders.get(i).list_item_clear.setVisibility(View.GONE);
                        }
                    }
                }
                return false;
            }
        });
        if (position == items.size()-1)
        {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        }else
        {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder
    {
        private TextView list_item_title;
        private EditText list_item_detail;
        private ImageView list_item_clear;
        private View list_item_middle_split;
        private View list_item_last_split;
        private int position;
    }
}
