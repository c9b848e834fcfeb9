/*
 * Builds a row for each ListTitleEditText45dpObject item, either as an editable field or as plain
 * text, and reports clicks on non-editable rows to a ListTitleEditText45dpAdapterListener. getView
 * inflates a new row on every call and ignores convertView, so each row's listeners capture the
 * current position and holder with no recycled state to reset. On an editable row, a click on the
 * row or a touch on the field hides the clear buttons of all attached rows and focuses the field.
 * It then shows that row's own clear button when the field has text and forces the soft keyboard.
 * A text watcher keeps the item's detail in step with the field, and the row background is chosen
 * last from the item's selected and click-enabled flags.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 45dp
 左侧标题，右侧文本:此文本也可以编辑
 */
public class ListTitleEditText45dpAdapter extends BaseMyParentAdapter
{
    private List<ListTitleEditText45dpObject> items;
    private String TAG = "ListTitleEditText45dpAdapter";
    private InputMethodManager inputManager;
    /**
     * Called only from the click handler of non-editable rows.
     */
    private ListTitleEditText45dpAdapterListener onItemClickListener;

    public ListTitleEditText45dpAdapter(Context context, List<ListTitleEditText45dpObject> items,
                                        DisplayImageOptions imageOptions, ListTitleEditText45dpAdapterListener onItemClickListener)
    {
        this.context = context;
        this.items = items;
        this.imageOptions = imageOptions;
        this.onItemClickListener = onItemClickListener;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Shows the keyboard for editable rows and hides it before a non-editable row's click is
        // reported.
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
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // A fresh view per call: convertView is overwritten, so no listener from an earlier bind
        // can remain on the returned view.
        ViewHolder holder = new ViewHolder();

        convertView = inflater.inflate(R.layout.basic_list_item_title_edittext_45dp, null);
        holder.list_item_lay = convertView.findViewById(R.id.list_item_lay);
        holder.list_item_title = convertView.findViewById(R.id.list_item_title);
        holder.list_item_detail_text = convertView.findViewById(R.id.list_item_detail_text);
        holder.list_item_detail_edit = convertView.findViewById(R.id.list_item_detail_edit);
        holder.list_item_clear = convertView.findViewById(R.id.list_item_clear);
        holder.list_item_arrow = convertView.findViewById(R.id.list_item_arrow);

        holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
        holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

        convertView.setTag(holder);

        holder.list_item_title.setText(items.get(position).getTitle());

        // This flag alone decides between the two row forms.
        boolean isEditEnable = items.get(position).isEditEnable;
        // Note text shown to the right of the edit field on editable rows; non-editable rows show
        // getDetail in that text view instead.
        String detailDetail = items.get(position).getDetailDetail();
        if (isEditEnable)//条目可编辑
        {
            if (detailDetail.length() > 0)//条目右侧说明有值
            {
                holder.list_item_detail_text.setVisibility(View.VISIBLE);
                holder.list_item_detail_text.setText(detailDetail);

                //设定右边间距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text.getLayoutParams();
                // 14dp converted to pixels for the current screen density.
                layoutParams.rightMargin = (int)Utils.dp2px(context, 14);
                holder.list_item_detail_text.setLayoutParams(layoutParams);
            }
            else
            {
                // INVISIBLE rather than GONE, so the empty note still takes its space in the
                // layout.
                holder.list_item_detail_text.setVisibility(View.INVISIBLE);
                holder.list_item_detail_text.setText("");
            }
            holder.list_item_detail_edit.setVisibility(View.VISIBLE);
            // String concatenation yields a String even for a null detail, which is then shown as
            // the text null.
            String s = "" + items.get(position).getDetail();
            // Set before the watcher is added below, so filling the field at bind time does not
            // write back into the item.
            holder.list_item_detail_edit.setText(s);
            // Input type 1 allows digits with a decimal point; any other value gives plain text.
            if (items.get(position).getEditInputType() == 1)//可输入数字（含小数）
            {
                holder.list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            else//普通文本
            {
                holder.list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            holder.list_item_lay.setBackgroundResource(R.color.bg_common_item_color);
            holder.list_item_lay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //不论是不是本条目，点击后都应消失，所以遍历
                    for (int i = 0; i < parent.getChildCount(); i++)
                    {
                        // Visits only the rows currently attached to the list.
                        View sAdd = parent.getChildAt(i).findViewById(R.id.list_item_clear);
                        sAdd.setVisibility(View.GONE);
                    }

                    String s = "" + holder.list_item_detail_edit.getText();
                    holder.list_item_detail_edit.requestFocus();
                    // Example: with text 12.5 the cursor moves to index 4, the end, and the clear
                    // button shows; with empty text the button stays hidden.
                    if (s.length() != 0)
                    {
                        holder.list_item_detail_edit.setSelection(holder.list_item_detail_edit.getText().length());
                        holder.list_item_clear.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.list_item_clear.setVisibility(View.GONE);
                    }
                    // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, as the
                    // non-editable rows' click does.
                    inputManager.showSoftInput(holder.list_item_detail_edit, InputMethodManager.SHOW_FORCED);
                }
            });

            holder.list_item_detail_edit.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Same steps as the row click, run on ACTION_DOWN; returning false lets the
                    // EditText handle the rest of the gesture itself.
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        for (int i = 0; i < parent.getChildCount(); i++)
                        {
                            View sAdd = parent.getChildAt(i).findViewById(R.id.list_item_clear);
                            sAdd.setVisibility(View.GONE);
                        }
                        String s = "" + holder.list_item_detail_edit.getText();
                        holder.list_item_detail_edit.requestFocus();
                        if (s.length() != 0)
                        {
                            holder.list_item_detail_edit.setSelection(holder.list_item_detail_edit.getText().length());
                            holder.list_item_clear.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            holder.list_item_clear.setVisibility(View.GONE);
                        }

                        inputManager.showSoftInput(holder.list_item_detail_edit, InputMethodManager.SHOW_FORCED);
                    }

                    return false;
                }
            });

            holder.list_item_detail_edit.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after)
                {
                    // s is the text before the change, so the button state here can lag one edit
                    // until onTextChanged sets it from the new text.
                    if (TextUtils.isEmpty(s))
                    {
                        holder.list_item_clear.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.list_item_clear.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count)
                {
                    if (TextUtils.isEmpty(s))
                    {
                        holder.list_item_clear.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.list_item_clear.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // position is this call's final parameter, and the watcher exists only on this
                    // freshly inflated view, so edits land on the item at that position.
                    items.get(position).detail = "" + s;
                }
            });

            holder.list_item_clear.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    holder.list_item_detail_edit.setText("");
                    // Set directly as well; the watcher's afterTextChanged also writes the empty
                    // text.
                    items.get(position).detail = "";
                }
            });
        }
        else//条目不可编辑
        {
            // Non-editable rows hide the field and the clear button and show the detail as plain
            // text.
            holder.list_item_clear.setVisibility(View.GONE);
            holder.list_item_detail_edit.setVisibility(View.GONE);
            holder.list_item_detail_edit.addTextChangedListener(null);
            holder.list_item_clear.setOnClickListener(null);

            holder.list_item_detail_text.setVisibility(View.VISIBLE);
            holder.list_item_detail_text.setText(items.get(position).getDetail());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text.getLayoutParams();
            // Stretches the text between the title and the right edge, with 14dp on each side.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = (int)Utils.dp2px(context, 14);
            layoutParams.leftMargin = (int)Utils.dp2px(context, 14);
            holder.list_item_detail_text.setLayoutParams(layoutParams);

            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
            holder.list_item_lay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //不论是不是本条目，点击后都应消失，所以遍历
                    for (int i = 0; i < parent.getChildCount(); i++)
                    {
                        View sAdd = parent.getChildAt(i).findViewById(R.id.list_item_clear);
                        sAdd.setVisibility(View.GONE);
                    }

                    // Hides the keyboard that editable rows open with SHOW_FORCED before passing
                    // the click on.
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // The second argument is the item's type, which the listener receives as
                    // sortId.
                    onItemClickListener.onItemClick(position, items.get(position).getItemType());
                }
            });
        }

        if (items.get(position).isShowArrow)//条目是否需要显示箭头
        {
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.list_item_arrow.setVisibility(View.GONE);
        }
        // The background set in either branch above is always overwritten here and again below, so
        // the result depends only on isSelcted and isClickEnable. Selected rows get
        // drop_down_check_bg. Otherwise clickable rows get the selector and the rest get the plain
        // item colour.
        boolean isClickEnable = items.get(position).isClickEnable;//条目是否可点击

        if (isClickEnable)
        {
            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        }
        else
        {
            holder.list_item_lay.setBackgroundResource(R.color.bg_common_item_color);
        }
        //条目是否选中
        if (items.get(position).isSelcted)
        {
            holder.list_item_lay.setBackgroundResource(R.color.drop_down_check_bg);
        }
        else
        {
            if (isClickEnable)
            {
                holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
            }
            else
            {
                holder.list_item_lay.setBackgroundResource(R.color.bg_common_item_color);
            }
        }

        // Only the last row shows the closing divider; with 3 items that is position 2.
        if (position == items.size()-1)
        {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Created fresh for each getView call; the listeners capture it to reach their own row's
     * views.
     */
    private static class ViewHolder
    {
        private LinearLayout list_item_lay;
        private TextView list_item_title;
        private TextView list_item_detail_text;
        private EditText list_item_detail_edit;
        private ImageButton list_item_clear;
        private ImageButton list_item_arrow;
        private View list_item_middle_split;
        private View list_item_last_split;
    }

    /**
     * Receives clicks on non-editable rows with the row position and the item type.
     */
    public interface ListTitleEditText45dpAdapterListener
    {
        void onItemClick(int position, int sortId);
    }
}
