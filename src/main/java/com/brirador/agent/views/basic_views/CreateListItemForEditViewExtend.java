/*
 * Builds and binds the rows of an editable form from ListTitleEditText45dpObject descriptors,
 * choosing layout and behaviour from each descriptor's itemType. The row kinds are: text rows that
 * report taps, inline EditText rows that write typed text back into the descriptor, read-only
 * rows, spacer bands, a header with a button, and three composite kinds (20, 21, 22) that expand
 * into nested customer, payment and deal-split groups. creatItemView is the shared binder. The
 * composite builders make child descriptors and call it again for each child, passing a per-group
 * List<View> that every row's tap and touch handlers walk to clear focus and hide clear buttons.
 * Taps, edits and button presses go out through CreateListItemForEditViewExtendListener with a
 * three-level position, and typed values are also stored directly in the descriptor objects.
 */
package com.brirador.agent.views.basic_views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.data.bean.saleAndControl.BSale_BargainList;
import com.brirador.agent.data.bean.saleAndControl.BSale_CustomerInfoList;
import com.brirador.agent.data.bean.saleAndControl.BSale_PaidList;
import com.brirador.agent.data.bean.saleAndControl.BSale_Paid_ChargeInfoList;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 创建可编辑的列表项（ListTitleEditText45dpObject）
 */
public class CreateListItemForEditViewExtend
{
    /**
     * Log tag, used only by the Log.d calls made after each nested customer, payment or bargain
     * group has been appended.
     */
    private static final String TAG = "CreateListItemExtendDet";
    /**
     * Kept for inflating rows, converting dp values through Utils.dp2px and building the amount
     * and date dialogs in the payment table rows.
     */
    private Context context;
    /**
     * Obtained once in the constructor and used for every row, whether inflated here or in the
     * nested group builders.
     */
    private LayoutInflater inflater;
    /**
     * Shared by all rows: edit-type rows ask it to show the keyboard for their field, and tappable
     * text rows use it to hide the keyboard before reporting the tap.
     */
    private InputMethodManager inputManager;//软键盘管理类
    /**
     * Called from inside view listeners with no null check, so it must be non-null by the time a
     * user touches any row this class has built.
     */
    private CreateListItemForEditViewExtendListener onItemClickListener;

    /**
     * The same context is later passed to AlertDialog.Builder and DatePickerDialog, so it must be
     * able to show dialog windows, as an Activity context can.
     */
    public CreateListItemForEditViewExtend(Context context, CreateListItemForEditViewExtendListener onItemClickListener)
    {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        // Both system services are looked up once here, so all rows built by this instance share
        // one inflater and one input manager.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inputManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    /**
     * @param position 当前的position
     * @param parentPosition 父层子项的position
     */
    public View creatItemView(List<View> viewGroup, ListTitleEditText45dpObject viewDetailObject, boolean createNew, int position, int parentPosition, int parentParentPosition)
    {
        // Binds one row and returns it; it never adds the row to viewGroup, so callers add it
        // afterwards. With createNew the row layout is inflated fresh. Otherwise
        // viewGroup.get(position) is rebound in place, so position must then be a valid index
        // there. The three position arguments are otherwise only echoed back through the listener.
        // For example, the phone row of the second customer in outer form row 4 reports (4, 1, 6,
        // 2). For types 20–22 with a non-empty list, the returned view is a new container that
        // replaces the inflated row.
        final int thisItemType = viewDetailObject.itemType;
        View view;
        if (createNew)//重新创建view
        {
            view = inflater.inflate(R.layout.basic_list_item_title_edittext_extend, null);
        } else//从现有view中获取，进行修改操作
        {
            view = viewGroup.get(position);
        }

        // Every branch below reads these same child ids. The inflated layout must therefore
        // contain all of them, even for types that only hide them, or a later setVisibility call
        // hits a null view.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.list_item_lay);
        TextView titleView = (TextView) view.findViewById(R.id.list_item_title);
        TextView detailTextView = (TextView) view.findViewById(R.id.list_item_detail_text);
        final EditText list_item_detail_edit = (EditText) view.findViewById(R.id.list_item_detail_edit);
        final ImageButton list_item_clear = (ImageButton) view.findViewById(R.id.list_item_clear);
        final ImageButton arrowButton = (ImageButton) view.findViewById(R.id.list_item_arrow);
        Button btnView = (Button) view.findViewById(R.id.list_item_btn);
        final View list_item_middle_split = (View) view.findViewById(R.id.list_item_middle_split);
        final View list_item_last_split = (View) view.findViewById(R.id.list_item_last_split);

        // The arrow follows isShowArrow for every type. Type 7 alone forces it hidden later, so
        // detail-mode rows must clear isShowArrow themselves if they should show no arrow.
        if (viewDetailObject.isShowArrow)
        {
            arrowButton.setVisibility(View.VISIBLE);
        } else
        {
            arrowButton.setVisibility(View.GONE);
        }


        /*设置选中 选中项的背景*/
        if (viewDetailObject.isSelcted)
        {
            // Each branch for types 1 through 12 sets its own background afterwards, so this
            // selected or unselected choice only survives for types that set none.
            layout.setBackgroundResource(R.color.drop_down_check_bg);
        } else
        {
            layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        }


        /*当前ítem 设置底部分割线*/
        int isSplitLeftMargin = viewDetailObject.isSplitLeftMargin;
        // Picks the bottom line: -1 shows list_item_middle_split, 0 shows list_item_last_split,
        // and any other value hides both. For example, the payment-method row sets 1 and gets no
        // line, while a customer's postcode row sets 0 and gets the last-style line.
        if (isSplitLeftMargin == -1)
        {
            list_item_middle_split.setVisibility(View.VISIBLE);
            list_item_last_split.setVisibility(View.GONE);
        } else if (isSplitLeftMargin == 0)
        {
            list_item_middle_split.setVisibility(View.GONE);
            list_item_last_split.setVisibility(View.VISIBLE);
        } else
        {
            list_item_middle_split.setVisibility(View.GONE);
            list_item_last_split.setVisibility(View.GONE);
        }


        titleView.setText(viewDetailObject.getTitle());

        // Type 1 is a tappable text row. The edit field and clear button are hidden, the detail
        // text sits right of the title against the right edge, and a tap is handed to the
        // listener, which decides what to open for the row.
        if (thisItemType == 1)   //设置Detail的值: layout+detail_text
        {
            list_item_clear.setVisibility(View.GONE);
            list_item_detail_edit.setVisibility(View.GONE);
            list_item_detail_edit.addTextChangedListener(null);
            list_item_clear.setOnClickListener(null);

            detailTextView.setVisibility(View.VISIBLE);
            detailTextView.setText(viewDetailObject.getDetail());

            // The cast requires the detail text's parent to be a RelativeLayout, or it throws
            // ClassCastException. The params object belongs to the view, so rules added here stay
            // on it when the same view is rebound later.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
            params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//layout_alignParentRight
            params.rightMargin = Utils.dp2px(context, 14);//layout_margin
            params.leftMargin = Utils.dp2px(context, 14);//layout_margin
            detailTextView.setLayoutParams(params);//设置显示

            layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
            // The selector background is set again here, after the shared background code, so a
            // type 1 row looks clickable even when its descriptor is marked selected.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Walks every sibling row in the shared list at tap time, clearing focus from
                    // each edit field and hiding each clear button, so no sibling field stays
                    // active while the listener handles this row.
                    for (int i = 0; i < viewGroup.size(); i++)//先把其它项处于不可编辑状态
                    {
                        View viewTemp = viewGroup.get(i);
                        viewTemp.findViewById(R.id.list_item_detail_edit).clearFocus();//失去焦点
                        viewTemp.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                    }
                    // Uses the tapped view's window token, which is the same window the edit
                    // fields live in, so any open keyboard from a sibling field closes.
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏软键盘

                    // Reports the row as (parentParentPosition, parentPosition, position, type).
                    // The values were captured when the row was bound, not when it was tapped, so
                    // the row's coordinates must not change without rebinding.
                    onItemClickListener.onItemClick(parentParentPosition, parentPosition,position, viewDetailObject.getItemType());

                }
            });

        } else if (thisItemType == 2) //设置Detail_edit的值：layout+detail_edit
        {
            // Type 2 is a single-line inline edit. getDetailDetail() must not be null, because
            // length() is called on it. When it is empty, the right-hand text is made INVISIBLE
            // rather than GONE, so it still keeps its place in the RelativeLayout.
            String detailDetail = viewDetailObject.getDetailDetail();//detail_text 里面值的内容
            if (detailDetail.length() > 0)
            {
                detailTextView.setVisibility(View.VISIBLE);
                detailTextView.setText(detailDetail);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
                params.rightMargin = Utils.dp2px(context, 14);//layout_margin
                detailTextView.setLayoutParams(params);//设置显示
            } else
            {
                // Clearing the text as well as hiding it keeps a reused view from showing the
                // previous descriptor's right-hand text.
                detailTextView.setVisibility(View.INVISIBLE);
                detailTextView.setText("");
            }

            // The initial text is set before the watcher below is attached, so on a freshly
            // inflated row this setText does not write back into the descriptor or call
            // onItemEditAfterChange.
            list_item_detail_edit.setVisibility(View.VISIBLE);
            String thisDetailStr = "" + viewDetailObject.getDetail();
            list_item_detail_edit.setText(thisDetailStr);
            // editInputType 1 gives a decimal number keyboard and any other value plain text. The
            // bargain builder sets 1 on every row, so its rate fields get the number keyboard.
            if (viewDetailObject.getEditInputType() == 1)//数字类型
            {
                list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else//默认String类型
            {
                list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT);
            }


            // Edit rows use the plain item colour instead of the clickable selector, because
            // tapping them focuses the field rather than reporting a click.
            layout.setBackgroundResource(R.color.bg_common_item_color);
            layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A tap on the row body puts the edit field in focus and moves the cursor to
                    // the end. The clear button shows only when the field already holds text, and
                    // the keyboard is requested with flag 1. Only this row's clear button is
                    // changed; siblings are left as they are.
                    String thisDetailStr = "" + list_item_detail_edit.getText();
                    list_item_detail_edit.requestFocus();

                    if (thisDetailStr.length() != 0)
                    {
                        // 文本框选择字符到末尾
                        list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
                        list_item_clear.setVisibility(View.VISIBLE);//只显示当前清除图标
                    } else
                    {
                        list_item_clear.setVisibility(View.GONE);
                    }

                    inputManager.showSoftInput(list_item_detail_edit, 1);
                }
            });


            // A touch on the field itself first hides every sibling's clear button on ACTION_DOWN,
            // then repeats the row-tap steps for this field. Only one clear button is visible
            // across the group afterwards.
            list_item_detail_edit.setOnTouchListener(new View.OnTouchListener()
            {
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        for (int i = 0; i < viewGroup.size(); i++)//先把其它项处于不可编辑状态
                        {
                            View viewTemp = viewGroup.get(i);
                            viewTemp.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                        }

                        String thisDetailStr = "" + list_item_detail_edit.getText();
                        list_item_detail_edit.requestFocus();

                        if (thisDetailStr.length() != 0)
                        {
                            // 文本框选择字符到末尾
                            list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
                            list_item_clear.setVisibility(View.VISIBLE);//只显示当前清除图标
                        } else
                        {
                            list_item_clear.setVisibility(View.GONE);
                        }

                        inputManager.showSoftInput(list_item_detail_edit, 1);
                    }
                    // Returning false leaves the touch unconsumed, so the EditText still runs its
                    // own handling, such as placing the cursor where the finger landed after the
                    // selection set above.
                    return false;
                }
            });


            // beforeTextChanged sees the old text and onTextChanged the new text, so after each
            // change the clear button ends up visible exactly when the field is non-empty. For
            // example, deleting the only character: before sees "5" and shows it, then
            // onTextChanged sees "" and hides it.
            list_item_detail_edit.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                    if (TextUtils.isEmpty(s))
                    {
                        list_item_clear.setVisibility(View.GONE);
                    } else
                    {
                        list_item_clear.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (TextUtils.isEmpty(s))
                    {
                        list_item_clear.setVisibility(View.GONE);
                    } else
                    {
                        list_item_clear.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s)//文本变化后的回调
                {
                    // Copies the whole field text into the descriptor and then notifies the
                    // listener. This runs for every keystroke and for every programmatic setText
                    // after attachment, including the one made by the clear button below.
                    viewDetailObject.detail = "" + s;

                    onItemClickListener.onItemEditAfterChange(parentParentPosition, parentPosition,position, viewDetailObject.getItemType());
                }
            });


            // setText("") first fires the watcher, which already stores "" and notifies the
            // listener. The explicit assignment after it sets detail to "" again directly.
            list_item_clear.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    list_item_detail_edit.setText("");
                    viewDetailObject.detail = "";
                }
            });


        } else if (thisItemType == 3)//设置日期（时间）：layout+detail_text
        {
            // Type 3 is laid out and tapped exactly like type 1. The only difference the listener
            // sees is the reported type 3, which the customer birthday row uses to tell itself
            // apart from the type 1 picker rows.
            list_item_clear.setVisibility(View.GONE);
            list_item_detail_edit.setVisibility(View.GONE);
            list_item_detail_edit.addTextChangedListener(null);
            list_item_clear.setOnClickListener(null);

            detailTextView.setVisibility(View.VISIBLE);
            detailTextView.setText(viewDetailObject.getDetail());

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
            params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//layout_alignParentRight
            params.rightMargin = Utils.dp2px(context, 14);//layout_margin
            params.leftMargin = Utils.dp2px(context, 14);//layout_margin
            detailTextView.setLayoutParams(params);//设置显示

            layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
            layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    for (int i = 0; i < viewGroup.size(); i++)//先把其它项处于不可编辑状态
                    {
                        View viewTemp = viewGroup.get(i);
                        viewTemp.findViewById(R.id.list_item_detail_edit).clearFocus();//失去焦点
                        viewTemp.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                    }
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏软键盘

                    onItemClickListener.onItemClick(parentParentPosition, parentPosition,position, viewDetailObject.getItemType());
                }
            });


        } else if (thisItemType == 4)//设置详细内容: layout+detail_text(允许换行的textview)
        {
            // Type 4 is a tappable multi-line text row. The detail text moves below the title and
            // spans the row width, and the tap is reported like type 1.
            list_item_clear.setVisibility(View.GONE);
            list_item_detail_edit.setVisibility(View.GONE);
            list_item_detail_edit.addTextChangedListener(null);
            list_item_clear.setOnClickListener(null);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
            params.addRule(RelativeLayout.BELOW, R.id.list_item_title);
            // addRule with 0 as the anchor clears the LEFT_OF and RIGHT_OF rules that the layout
            // file or an earlier bind may have set. Without that, the text would stay squeezed
            // beside the title instead of dropping below it.
            params.addRule(RelativeLayout.LEFT_OF, 0);
            params.addRule(RelativeLayout.RIGHT_OF, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.rightMargin = Utils.dp2px(context, 14);//layout_margin
            params.leftMargin = Utils.dp2px(context, 14);//layout_margin
            // Wrap-content height together with setSingleLine(false) lets long detail text wrap
            // onto several lines and grow the row; the bottom padding is 10 dp.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            detailTextView.setLayoutParams(params);//设置显示
            detailTextView.setGravity(Gravity.LEFT);
            detailTextView.setSingleLine(false);
            detailTextView.setPadding(0, 0, 0, Utils.dp2px(context, 10));


            detailTextView.setVisibility(View.VISIBLE);
            detailTextView.setText(viewDetailObject.getDetail());

            // getLayoutParams returns the same object that was edited above, so params2 adds to
            // those rules rather than replacing them. With ALIGN_PARENT_LEFT and
            // ALIGN_PARENT_RIGHT both set, the text stretches across the row between its 14 dp
            // margins.
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
            params2.addRule(RelativeLayout.RIGHT_OF, 0);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//layout_alignParentRight
            params2.rightMargin = Utils.dp2px(context, 14);//layout_margin
            params2.leftMargin = Utils.dp2px(context, 14);//layout_margin
            detailTextView.setLayoutParams(params2);//设置显示

            layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
            // The tap handling is the same as for type 1: siblings lose focus and clear buttons,
            // the keyboard closes, and the listener is told with type 4.
            layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    for (int i = 0; i < viewGroup.size(); i++)//先把其它项处于不可编辑状态
                    {
                        View viewTemp = viewGroup.get(i);
                        viewTemp.findViewById(R.id.list_item_detail_edit).clearFocus();//失去焦点
                        viewTemp.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                    }
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏软键盘

                    onItemClickListener.onItemClick(parentParentPosition, parentPosition,position, viewDetailObject.getItemType());
                }
            });


        } else if (thisItemType == 5)//设置detail_edit + layout（跟布局在上，当前内容在下）:父布局：height = wrap_content
        {
            // Type 5 is a multi-line edit placed below the title. The right-hand text uses the
            // same rule as type 2: non-null getDetailDetail() is required, and an empty value
            // keeps the view INVISIBLE.
            String detailDetail = viewDetailObject.getDetailDetail();
            if (detailDetail.length() > 0)
            {
                detailTextView.setVisibility(View.VISIBLE);
                detailTextView.setText(detailDetail);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
                params.rightMargin = Utils.dp2px(context, 14);//layout_margin
                detailTextView.setLayoutParams(params);//设置显示
            } else
            {
                detailTextView.setVisibility(View.INVISIBLE);
                detailTextView.setText("");
            }


            // Moves the edit field under the title, left of the clear button, at full width and
            // wrapped height. A RIGHT_OF anchor from the layout or an earlier bind is cleared so
            // the field can start at the left margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) list_item_detail_edit.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
            params.addRule(RelativeLayout.BELOW, R.id.list_item_title);
            params.addRule(RelativeLayout.LEFT_OF, R.id.list_item_clear);
            params.addRule(RelativeLayout.RIGHT_OF, 0);
            params.rightMargin = Utils.dp2px(context, 14);//layout_margin
            params.leftMargin = Utils.dp2px(context, 14);//layout_margin
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            list_item_detail_edit.setLayoutParams(params);//设置显示
            list_item_detail_edit.setGravity(Gravity.LEFT | Gravity.TOP);
            list_item_detail_edit.setPadding(0, 0, 0, Utils.dp2px(context, 10));
            // setFilters replaces the field's whole filter array, so the 100-character limit is
            // the only filter left on it. Together with setMaxLines(3), this bounds what the field
            // shows and accepts.
            list_item_detail_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});//最多可输入100个字符
            list_item_detail_edit.setMaxLines(3);
            // There is no else branch here. A non-numeric type 5 row keeps whatever input type the
            // layout file or an earlier bind gave its field.
            if (viewDetailObject.getEditInputType() == 1)//数字类型
            {
                list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            // Shrinks the clear button to 16 dp square and places it below the title against the
            // right edge, 12 dp in and 4 dp down, beside the multi-line field.
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) list_item_clear.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
            params2.addRule(RelativeLayout.BELOW, R.id.list_item_title);
            params2.addRule(RelativeLayout.LEFT_OF, R.id.list_item_detail_text);
            params2.addRule(RelativeLayout.RIGHT_OF, 0);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.rightMargin = Utils.dp2px(context, 12);//layout_margin
            params2.topMargin = Utils.dp2px(context, 4);//layout_margin
            params2.width = Utils.dp2px(context, 16);//layout_width
            params2.height = Utils.dp2px(context, 16);//layout_height
            list_item_clear.setLayoutParams(params2);//设置显示


            // Input filters also apply to this setText, so a stored detail longer than 100
            // characters appears cut to 100. The descriptor keeps the full text until the first
            // edit writes the field back.
            list_item_detail_edit.setVisibility(View.VISIBLE);
            String thisDetailStr = "" + viewDetailObject.getDetail();
            list_item_detail_edit.setText(thisDetailStr);

            layout.setBackgroundResource(R.color.bg_common_item_color);
            // Unlike type 2, a tap on the row body here also hides every sibling's clear button
            // before focusing this field.
            layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    for (int i = 0; i < viewGroup.size(); i++)//先把其它项处于不可编辑状态
                    {
                        View viewTemp = viewGroup.get(i);
                        viewTemp.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                    }

                    String thisDetailStr = "" + list_item_detail_edit.getText();
                    list_item_detail_edit.requestFocus();

                    if (thisDetailStr.length() != 0)
                    {
                        // 文本框选择字符到末尾
                        list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
                        list_item_clear.setVisibility(View.VISIBLE);//只显示当前清除图标
                    } else
                    {
                        list_item_clear.setVisibility(View.GONE);
                    }

                    inputManager.showSoftInput(list_item_detail_edit, 1);
                }
            });


            // The touch handling matches type 2. The listener returns false so the EditText still
            // places the cursor itself.
            list_item_detail_edit.setOnTouchListener(new View.OnTouchListener()
            {
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        for (int i = 0; i < viewGroup.size(); i++)//先把其它项处于不可编辑状态
                        {
                            View viewTemp = viewGroup.get(i);
                            viewTemp.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                        }

                        String thisDetailStr = "" + list_item_detail_edit.getText();
                        list_item_detail_edit.requestFocus();

                        if (thisDetailStr.length() != 0)
                        {
                            // 文本框选择字符到末尾
                            list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
                            list_item_clear.setVisibility(View.VISIBLE);//只显示当前清除图标
                        } else
                        {
                            list_item_clear.setVisibility(View.GONE);
                        }

                        inputManager.showSoftInput(list_item_detail_edit, 1);
                    }
                    return false;
                }
            });


            // This watcher keeps the clear button in step with the text in the same way as the
            // type 2 watcher.
            list_item_detail_edit.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                    if (TextUtils.isEmpty(s))
                    {
                        list_item_clear.setVisibility(View.GONE);
                    } else
                    {
                        list_item_clear.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (TextUtils.isEmpty(s))
                    {
                        list_item_clear.setVisibility(View.GONE);
                    } else
                    {
                        list_item_clear.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void afterTextChanged(Editable s)//文本变化后的回调
                {
                    // Type 5 only stores the text in the descriptor. onItemEditAfterChange is not
                    // called, so the listener has to read the descriptor to see edits from these
                    // rows.
                    viewDetailObject.detail = "" + s;
                }
            });


            // setText("") fires the watcher above, which stores ""; the assignment after it
            // repeats that directly.
            list_item_clear.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    list_item_detail_edit.setText("");
                    viewDetailObject.detail = "";
                }
            });


        } else if (thisItemType == 6)  //设置Detail_edit的值：layout+detail_edit（文本偏右）
        {
            // Type 6 is the type 2 inline edit indented by 64 dp of left padding on the row. The
            // padding is set on the view itself, so it remains if the view is rebound later as a
            // different type.
            layout.setPadding(Utils.dp2px(context, 64), 0, 0, 0);//左内边距
            String detailDetail = viewDetailObject.getDetailDetail();
            if (detailDetail.length() > 0)
            {
                detailTextView.setVisibility(View.VISIBLE);
                detailTextView.setText(detailDetail);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
                params.rightMargin = Utils.dp2px(context, 14);//layout_margin
                detailTextView.setLayoutParams(params);//设置显示
            } else
            {
                detailTextView.setVisibility(View.INVISIBLE);
                detailTextView.setText("");
            }


            list_item_detail_edit.setVisibility(View.VISIBLE);
            String thisDetailStr = "" + viewDetailObject.getDetail();
            list_item_detail_edit.setText(thisDetailStr);
            if (viewDetailObject.getEditInputType() == 1)//数字类型
            {
                list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else//默认String类型
            {
                list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT);
            }


            layout.setBackgroundResource(R.color.bg_common_item_color);
            // The row-tap handling matches type 5: sibling clear buttons are hidden, then this
            // field is focused with the cursor at the end and the keyboard requested.
            layout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    for (int i = 0; i < viewGroup.size(); i++)//先把其它项处于不可编辑状态
                    {
                        View viewTemp = viewGroup.get(i);
                        viewTemp.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                    }

                    String thisDetailStr = "" + list_item_detail_edit.getText();
                    list_item_detail_edit.requestFocus();

                    if (thisDetailStr.length() != 0)
                    {
                        // 文本框选择字符到末尾
                        list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
                        list_item_clear.setVisibility(View.VISIBLE);//只显示当前清除图标
                    } else
                    {
                        list_item_clear.setVisibility(View.GONE);
                    }

                    inputManager.showSoftInput(list_item_detail_edit, 1);
                }
            });


            // The touch handling matches type 2 and returns false so the EditText still handles
            // the touch itself.
            list_item_detail_edit.setOnTouchListener(new View.OnTouchListener()
            {
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        for (int i = 0; i < viewGroup.size(); i++)//先把其它项处于不可编辑状态
                        {
                            View viewTemp = viewGroup.get(i);
                            viewTemp.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                        }

                        String thisDetailStr = "" + list_item_detail_edit.getText();
                        list_item_detail_edit.requestFocus();

                        if (thisDetailStr.length() != 0)
                        {
                            // 文本框选择字符到末尾
                            list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
                            list_item_clear.setVisibility(View.VISIBLE);//只显示当前清除图标
                        } else
                        {
                            list_item_clear.setVisibility(View.GONE);
                        }

                        inputManager.showSoftInput(list_item_detail_edit, 1);
                    }
                    return false;
                }
            });


            list_item_detail_edit.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                    if (TextUtils.isEmpty(s))
                    {
                        list_item_clear.setVisibility(View.GONE);
                    } else
                    {
                        list_item_clear.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (TextUtils.isEmpty(s))
                    {
                        list_item_clear.setVisibility(View.GONE);
                    } else
                    {
                        list_item_clear.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s)//文本变化后的回调
                {
                    // As with type 5, edits only update the descriptor and no listener callback is
                    // made.
                    viewDetailObject.detail = "" + s;
                }
            });


            // Clears both the field and the descriptor; the watcher above has already stored "" by
            // the time the assignment runs.
            list_item_clear.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    list_item_detail_edit.setText("");
                    viewDetailObject.detail = "";
                }
            });
        }

        else if (thisItemType == 7)  //设置与其它模块分割：layout：
        {
            // Type 7 is a 14 dp band in the page background colour that separates groups of rows.
            // The cast requires the row layout's parent to be a RelativeLayout; the last-style
            // line is forced on whatever isSplitLeftMargin says, and the arrow and button are
            // hidden.
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) layout.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
            params3.height = Utils.dp2px(context, 14);//layout_height
            layout.setLayoutParams(params3);//设置显示

            layout.setBackgroundResource(R.color.bg_common_color);

            list_item_middle_split.setVisibility(View.GONE);
            list_item_last_split.setVisibility(View.VISIBLE);

            arrowButton.setVisibility(View.GONE);
            btnView.setVisibility(View.GONE);
        }

        else if (thisItemType == 8)   //设置Detail的值: layout+detail_text(文本偏右，padding左内边距：64)
        {
            // Type 8 is the type 1 tappable text row indented by 64 dp of left padding. Its tap is
            // reported with type 8.
            layout.setPadding(Utils.dp2px(context, 64), 0, 0, 0);//左内边距

            list_item_clear.setVisibility(View.GONE);
            list_item_detail_edit.setVisibility(View.GONE);
            list_item_detail_edit.addTextChangedListener(null);
            list_item_clear.setOnClickListener(null);

            detailTextView.setVisibility(View.VISIBLE);
            detailTextView.setText(viewDetailObject.getDetail());

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
            params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//layout_alignParentRight
            params.rightMargin = Utils.dp2px(context, 14);//layout_margin
            params.leftMargin = Utils.dp2px(context, 14);//layout_margin
            detailTextView.setLayoutParams(params);//设置显示

            layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    for (int i = 0; i < viewGroup.size(); i++)//先把其它项处于不可编辑状态
                    {
                        View viewTemp = viewGroup.get(i);
                        viewTemp.findViewById(R.id.list_item_detail_edit).clearFocus();//失去焦点
                        viewTemp.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                    }
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏软键盘

                    onItemClickListener.onItemClick(parentParentPosition, parentPosition,position, viewDetailObject.getItemType());
                }
            });

        } else if (thisItemType == 9) //不可编辑  设置Detail的值: layout+detail_text
        {
            // Type 9 is the read-only form of type 1. It has the same text layout, no click
            // handler and the plain item colour. The customer and bargain builders switch rows to
            // it in detail mode.
            list_item_clear.setVisibility(View.GONE);
            list_item_detail_edit.setVisibility(View.GONE);
            list_item_detail_edit.addTextChangedListener(null);
            list_item_clear.setOnClickListener(null);

            detailTextView.setVisibility(View.VISIBLE);
            detailTextView.setText(viewDetailObject.getDetail());

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
            params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//layout_alignParentRight
            params.rightMargin = Utils.dp2px(context, 14);//layout_margin
            params.leftMargin = Utils.dp2px(context, 14);//layout_margin
            detailTextView.setLayoutParams(params);//设置显示

            layout.setBackgroundResource(R.color.bg_common_item_color);
            layout.setOnClickListener(null);

        } else if (thisItemType == 10)//不可编辑  设置详细内容: layout+detail_text(允许换行的textview)
        {
            // Type 10 is the read-only form of type 4. It applies only the first rule pass, so
            // ALIGN_PARENT_RIGHT is not added here, and no click handler is set.
            list_item_clear.setVisibility(View.GONE);
            list_item_detail_edit.setVisibility(View.GONE);
            list_item_detail_edit.addTextChangedListener(null);
            list_item_clear.setOnClickListener(null);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
            params.addRule(RelativeLayout.BELOW, R.id.list_item_title);
            params.addRule(RelativeLayout.LEFT_OF, 0);
            params.addRule(RelativeLayout.RIGHT_OF, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.rightMargin = Utils.dp2px(context, 14);//layout_margin
            params.leftMargin = Utils.dp2px(context, 14);//layout_margin
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            detailTextView.setLayoutParams(params);//设置显示
            detailTextView.setGravity(Gravity.LEFT);
            detailTextView.setSingleLine(false);
            detailTextView.setPadding(0, 0, 0, Utils.dp2px(context, 10));

            detailTextView.setVisibility(View.VISIBLE);
            detailTextView.setText(viewDetailObject.getDetail());


            layout.setBackgroundResource(R.color.bg_common_item_color);
            layout.setOnClickListener(null);
        } else if (thisItemType == 11)//设置Detail的值_detail：layout+detail_text_detail(文本偏右，padding左内边距：64)
        {
            // Type 11 is a read-only text row with the same 64 dp left padding as type 8, but with
            // no click handler.
            layout.setPadding(Utils.dp2px(context, 64), 0, 0, 0);//左内边距

            list_item_clear.setVisibility(View.GONE);
            list_item_detail_edit.setVisibility(View.GONE);
            list_item_detail_edit.addTextChangedListener(null);
            list_item_clear.setOnClickListener(null);

            detailTextView.setVisibility(View.VISIBLE);
            detailTextView.setText(viewDetailObject.getDetail());

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
            params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//layout_alignParentRight
            params.rightMargin = Utils.dp2px(context, 14);//layout_margin
            params.leftMargin = Utils.dp2px(context, 14);//layout_margin
            detailTextView.setLayoutParams(params);//设置显示

            layout.setBackgroundResource(R.color.bg_common_item_color);
            layout.setOnClickListener(null);
        } else if (thisItemType == 12) //crmInfo  layout+btn:btn显示
        {
            // Type 12 is a header whose button label is the descriptor's detail. An empty detail
            // hides the button, so builders pass "" to suppress it. The click reports type 12
            // through onItemClickCrmInfoBtn.
            list_item_clear.setVisibility(View.GONE);
            list_item_detail_edit.setVisibility(View.GONE);
            detailTextView.setVisibility(View.GONE);//不使用
            if (viewDetailObject.getDetail().length() == 0)
            {
                btnView.setVisibility(View.GONE);
            } else
            {
                btnView.setVisibility(View.VISIBLE);
            }

            btnView.setText(viewDetailObject.getDetail());
            btnView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onItemClickListener.onItemClickCrmInfoBtn(parentParentPosition, parentPosition,position, thisItemType);
                }
            });

            // Header rows use a separate background colour, which overrides the selection colour
            // set earlier.
            layout.setBackgroundResource(R.color.bg_performance_chart_color);
        } else if (thisItemType == 20)//crmInfoList,单个父布局
        {
            // Types 20–22 expand only when their list is non-null and non-empty. Otherwise the row
            // returned is the inflated layout with just the shared title, arrow and line settings
            // applied.
            if (viewDetailObject.CustomerInfoList != null && viewDetailObject.CustomerInfoList.size() != 0)
            {
                view = creatItemViewCrmInfo(view, viewDetailObject.CustomerInfoList, position);
            }
        } else if (thisItemType == 21)//PaidList
        {
            if (viewDetailObject.PaidList != null && viewDetailObject.PaidList.size() != 0)
            {
                view = creatItemViewPaid(view, viewDetailObject.PaidList, position);
            }
        } else if (thisItemType == 22)//BargainList
        {
                if (viewDetailObject.BargainList != null && viewDetailObject.BargainList.size() != 0)
                {
                    view = creatItemViewBargain(view, viewDetailObject.BargainList, position);
                }
        }


        // For types 20–22 this is the new container built by the group method. The view inflated
        // or fetched at the top is then not the one returned.
        return view;
    }


    /**
     * item_crmInfoList:单个子布局，每个客户生成一组子项
     */
    public View creatItemViewCrmInfo(View view, List<BSale_CustomerInfoList> CustomerInfoList, int parentPosition)
    {
        // Builds one vertical container from basic_list_item_empty and appends a ten-row block for
        // each customer entry. Each customer keeps its own row list and descriptor list on the
        // bean. Existing lists are cleared rather than replaced, so a rebuild starts from empty
        // without duplicating rows, and other holders of those list references see the new
        // content.
        View view2 = inflater.inflate(R.layout.basic_list_item_empty, null);//自定义layout
        LinearLayout itemLayout = (LinearLayout) view2.findViewById(R.id.list_item_lay);

        for (int i = 0; i < CustomerInfoList.size(); i++)
        {
            List<View> viewGroup = CustomerInfoList.get(i).CustomerInfoViewGroup;
            List<ListTitleEditText45dpObject> listItems = CustomerInfoList.get(i).CustomerInfoMoreTypeListItems;

            if (viewGroup == null)
            {
                viewGroup = new ArrayList<>();//重构
                CustomerInfoList.get(i).CustomerInfoViewGroup = viewGroup;
            } else
            {
                CustomerInfoList.get(i).CustomerInfoViewGroup.clear();//避免数据重新加载出错：
            }


            if (listItems == null)
            {
                listItems = new ArrayList<ListTitleEditText45dpObject>();//重构
                CustomerInfoList.get(i).CustomerInfoMoreTypeListItems = listItems;
            } else
            {
                CustomerInfoList.get(i).CustomerInfoMoreTypeListItems.clear();//避免数据重新加载出错：
            }

            String title;
            // Only indexes 1 and 2 get numbered titles; every other index gets the generic one.
            // With four customers, for example, entries 0 and 3 both show the generic title.
            if (i == 1)
            {
                title = "客户2信息";
            } else if (i == 2)
            {
                title = "客户3信息";
            } else
            {
                title = "客户信息";
            }

            // The first entry offers the add label and later entries the delete label. Once more
            // than two customers exist, the first entry's label is emptied. With three customers
            // the labels are "", delete, delete; with two they are add, delete.
            String bottomRightBtnString = "增加客户";
            if (i != 0)
            {
                bottomRightBtnString = "删除客户";
            }
            if (i == 0)
            {
                if (CustomerInfoList.size() > 2)
                {
                    bottomRightBtnString = "";
                }
            }

            boolean isDetail = CustomerInfoList.get(i).isDetail;
            boolean isOnlyOne = CustomerInfoList.get(i).isOnlyOne;

            // Detail mode or isOnlyOne empties the label, and the type 12 header then hides its
            // button.
            if (isDetail || isOnlyOne)
            {
                bottomRightBtnString = "";
            }


            // The argument order shifts positions: parentPosition lands in the callee's
            // parentParentPosition and the customer index i in its parentPosition. Every callback
            // from these rows therefore reads (outer row, customer index, row 0–9).
            creatItemViewCrmInfoItem(parentPosition, i, itemLayout, title, bottomRightBtnString, viewGroup, listItems, CustomerInfoList.get(i), isDetail);

            Log.d(TAG, "creatItemViewCrmInfoItem over");
        }
        return view2;
    }

    /**
     * item_crmInfoItemMoreType:重复子项
     */
    private void creatItemViewCrmInfoItem(int parentParentPosition, int parentPosition, LinearLayout itemLayout, String title, String bottomRightBtnString, List<View> viewGroup, List<ListTitleEditText45dpObject> listItems, BSale_CustomerInfoList CustomerInfo, boolean isDetail)
    {
        // Produces exactly ten rows per customer. Each descriptor is first reset to blank text,
        // type 1, no arrow and the middle-style line; the switch then fills in one field, so any
        // field a case leaves alone keeps that default.
        for (int i = 0; i < 10; i++)
        {
            ListTitleEditText45dpObject thisListItem = new ListTitleEditText45dpObject();
            thisListItem.thisPosition = i;
            thisListItem.title = "";
            thisListItem.detail = "";
            thisListItem.detailId = "";
            thisListItem.isSelcted = false;
            thisListItem.isShowArrow = false;
            thisListItem.editInputType = 0;
            thisListItem.itemType = 1;
            thisListItem.ParamTypeID = "0";
            thisListItem.isSplitLeftMargin = -1;


            switch (i)
            {
                case 0:
                    // In detail mode the header's detail stays "", so its button is hidden
                    // whatever label was passed in.
                    if (isDetail)
                    {
                        thisListItem.title = title;
                    } else
                    {
                        thisListItem.title = title;
                        thisListItem.detail = bottomRightBtnString;
                    }
                    thisListItem.itemType = 12;
                    thisListItem.isSplitLeftMargin = 0;
                    break;
                case 1:
                    thisListItem.title = "客户名称";
                    thisListItem.detail = CustomerInfo.getCustomerName();
                    thisListItem.detailId = "" + CustomerInfo.getCustomerID();
                    thisListItem.itemType = 1;
                    thisListItem.isShowArrow = true;
                    // When no customer is chosen (an id of "" or "0"), the name row draws the
                    // last-style line, because the rows below it are hidden further down.
                    if (thisListItem.getDetailId().length() == 0 || thisListItem.getDetailId().equals("0"))
                    {
                        thisListItem.isSplitLeftMargin = 0;
                    } else
                    {
                        thisListItem.isSplitLeftMargin = -1;
                    }
                    break;
                case 2:
                    thisListItem.title = "证件类型";
                    thisListItem.detail = CustomerInfo.getIDTypeName();
                    thisListItem.detailId = "" + CustomerInfo.getIDType();
                    thisListItem.itemType = 1;
                    thisListItem.isShowArrow = true;
                    break;
                case 3:
                    thisListItem.title = "证件号码";
                    thisListItem.detail = CustomerInfo.getIDNumber();
                    thisListItem.itemType = 2;
                    break;
                case 4:
                    thisListItem.title = "性别";
                    thisListItem.detail = CustomerInfo.getGenderName();
                    thisListItem.detailId = "" + CustomerInfo.getGender();
                    thisListItem.itemType = 1;
                    thisListItem.isShowArrow = true;
                    break;
                case 5:
                    thisListItem.title = "出生日期";
                    thisListItem.detail = CustomerInfo.getBirthday();
                    thisListItem.itemType = 3;
                    thisListItem.isShowArrow = true;
                    break;
                case 6:
                    thisListItem.title = "手机";
                    thisListItem.detail = CustomerInfo.getMobilePhone();
                    thisListItem.itemType = 2;
                    thisListItem.editInputType = 1;
                    break;
                case 7:
                    thisListItem.title = "家庭电话";
                    thisListItem.detail = CustomerInfo.getHomePhone();
                    thisListItem.itemType = 2;
                    thisListItem.editInputType = 1;
                    break;
                case 8:
                    thisListItem.title = "邮寄地址";
                    thisListItem.detail = CustomerInfo.getMailAddress();
                    thisListItem.itemType = 2;
                    break;
                case 9:
                    thisListItem.title = "邮编";
                    thisListItem.detail = CustomerInfo.getPostCode();
                    thisListItem.itemType = 2;
                    thisListItem.isSplitLeftMargin = 0;
                    thisListItem.editInputType = 1;
                    break;
                default:
                    break;
            }

            // Detail mode turns rows 1 to 9 into read-only type 9 and clears their arrows. Row 0
            // stays a type 12 header.
            if (isDetail)//不可选择
            {
                if (i != 0)
                {
                    thisListItem.itemType = 9;
                    thisListItem.isShowArrow = false;
                }
            }

            // The descriptor is appended before the row is bound, so listItems.get(1) exists when
            // rows 2 and later check the chosen customer below.
            listItems.add(thisListItem);//1、先具体赋值、2、再加入到集合


            // Row index i is passed as the position, so taps on these rows report 0 to 9 within
            // the customer block.
            View view = creatItemView(viewGroup, thisListItem, true, i, parentPosition, parentParentPosition);

            // Rows 2 to 9 start hidden while the name row's id is "" or "0", unless detail mode is
            // on. Rows 0 and 1 are always shown, so the user can still pick a customer.
            if (i != 0 && i != 1 && (listItems.get(1).getDetailId().length() == 0 || listItems.get(1).getDetailId().equals("0")) && !isDetail)//没有选择客户的情况下无需显示下面的内容
            {
                view.setVisibility(View.GONE);
            } else
            {
                view.setVisibility(View.VISIBLE);
            }


            // The row goes into viewGroup, which sibling tap handlers walk, and also into the
            // visible container.
            viewGroup.add(view);
            itemLayout.addView(view);
        }
    }







    /**
     * item_PaidList:单个子布局
     */
    public View creatItemViewPaid(View view, List<BSale_PaidList> PaidList, int parentPosition)
    {
        // Builds one container holding a payment block for each entry. It uses the same
        // clear-or-create handling of per-entry lists as the customer builder, so rebuilding
        // replaces the rows instead of appending to them.
        View view2 = inflater.inflate(R.layout.basic_list_item_empty, null);//自定义layout
        LinearLayout itemLayout = (LinearLayout) view2.findViewById(R.id.list_item_lay);

        for (int i = 0; i < PaidList.size(); i++)
        {
            List<View> viewGroup = PaidList.get(i).PaidViewGroup;
            List<ListTitleEditText45dpObject> listItems = PaidList.get(i).PaidMoreTypeListItems;

            if (viewGroup == null)
            {
                viewGroup = new ArrayList<>();//重构
                PaidList.get(i).PaidViewGroup = viewGroup;
            } else
            {
                PaidList.get(i).PaidViewGroup.clear();//避免数据重新加载出错：
            }


            if (listItems == null)
            {
                listItems = new ArrayList<ListTitleEditText45dpObject>();//重构
                PaidList.get(i).PaidMoreTypeListItems = listItems;
            } else
            {
                PaidList.get(i).PaidMoreTypeListItems.clear();//避免数据重新加载出错：
            }

            boolean isDetail = PaidList.get(i).isDetail;


            // As with customers, the outer position is passed as the callee's parentParentPosition
            // and the entry index i as its parentPosition.
            creatItemViewPaidItem(parentPosition, i, itemLayout,  viewGroup, listItems, PaidList.get(i), isDetail);

            Log.d(TAG, "creatItemViewPaid over");
        }
        return view2;
    }

    /**
     * item_PaidItem:付款方式 + 款项明细
     */
    private void creatItemViewPaidItem(int parentParentPosition, int parentPosition, LinearLayout itemLayout,  List<View> viewGroup, List<ListTitleEditText45dpObject> listItems, BSale_PaidList Paid, boolean isDetail)
    {
        //title 付款方式  特有 仅一次
            ListTitleEditText45dpObject thisListItem = new ListTitleEditText45dpObject();
            // Builds one payment block. In order, it adds the payment-method row bound inline, a
            // 14 dp transparent spacer, a three-column header, one row per charge and a 1 px
            // divider. Only the rows go into viewGroup; the spacer and divider are added to the
            // container only.
            thisListItem.thisPosition = 0;
            thisListItem.title = "付款方式";
            thisListItem.detail = Paid.getPaidTypeName();
            thisListItem.detailId = "" + Paid.getPaidType();
            thisListItem.isSelcted = false;
            thisListItem.isShowArrow = true;
            thisListItem.editInputType = 0;
            thisListItem.itemType = 1;
            thisListItem.ParamTypeID = "0";
            // A value of 1 is neither -1 nor 0, so this row draws neither bottom line.
            thisListItem.isSplitLeftMargin = 1;
            // In detail mode the row becomes read-only type 9 without an arrow.
            if (isDetail)
            {
                thisListItem.isShowArrow = false;


                thisListItem.itemType = 9;
            }


            // This row is bound here rather than through creatItemView and handles only types 1
            // and 9. Its tap hides the keyboard and reports, but it does not clear sibling focus
            // or clear buttons first.
            View view = inflater.inflate(R.layout.basic_list_item_title_edittext_extend, null);//自定义layout


            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.list_item_lay);
            final TextView titleView = (TextView) view.findViewById(R.id.list_item_title);
            final TextView detailTextView = (TextView) view.findViewById(R.id.list_item_detail_text);
            final EditText list_item_detail_edit = (EditText) view.findViewById(R.id.list_item_detail_edit);
            final ImageButton list_item_clear = (ImageButton) view.findViewById(R.id.list_item_clear);
            final ImageButton arrowButton = (ImageButton) view.findViewById(R.id.list_item_arrow);
            Button btnView = (Button) view.findViewById(R.id.list_item_btn);
            final View list_item_middle_split = (View) view.findViewById(R.id.list_item_middle_split);
            final View list_item_last_split = (View) view.findViewById(R.id.list_item_last_split);

            if (thisListItem.isShowArrow)
            {
                arrowButton.setVisibility(View.VISIBLE);
            } else
            {
                arrowButton.setVisibility(View.GONE);
            }


            /*设置选中 选中项的背景*/
            if (thisListItem.isSelcted)
            {
                layout.setBackgroundResource(R.color.drop_down_check_bg);
            } else
            {
                layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
            }


            /*当前ítem 设置底部分割线*/
            int isSplitLeftMargin = thisListItem.isSplitLeftMargin;
            if (isSplitLeftMargin == -1)
            {
                list_item_middle_split.setVisibility(View.VISIBLE);
                list_item_last_split.setVisibility(View.GONE);
            } else if (isSplitLeftMargin == 0)
            {
                list_item_middle_split.setVisibility(View.GONE);
                list_item_last_split.setVisibility(View.VISIBLE);
            } else
            {
                list_item_middle_split.setVisibility(View.GONE);
                list_item_last_split.setVisibility(View.GONE);
            }


            titleView.setText(thisListItem.getTitle());

            if (thisListItem.itemType == 1)   //设置Detail的值: layout+detail_text
            {
                list_item_clear.setVisibility(View.GONE);
                list_item_detail_edit.setVisibility(View.GONE);
                list_item_detail_edit.addTextChangedListener(null);
                list_item_clear.setOnClickListener(null);

                detailTextView.setVisibility(View.VISIBLE);
                detailTextView.setText(thisListItem.getDetail());

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
                params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//layout_alignParentRight
                params.rightMargin = Utils.dp2px(context, 14);//layout_margin
                params.leftMargin = Utils.dp2px(context, 14);//layout_margin
                detailTextView.setLayoutParams(params);//设置显示

                layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏软键盘

                        // Reports (outer row, payment index, 0, type); 0 is always this row's
                        // position within the block.
                        onItemClickListener.onItemClick(parentParentPosition, parentPosition,0, thisListItem.getItemType());
                    }
                });

            } else if (thisListItem.itemType == 9) //不可编辑  设置Detail的值: layout+detail_text
            {
                list_item_clear.setVisibility(View.GONE);
                list_item_detail_edit.setVisibility(View.GONE);
                list_item_detail_edit.addTextChangedListener(null);
                list_item_clear.setOnClickListener(null);

                detailTextView.setVisibility(View.VISIBLE);
                detailTextView.setText(thisListItem.getDetail());

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailTextView.getLayoutParams();//父控件是什么Layout，就用什么LayoutParams！
                params.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//layout_alignParentRight
                params.rightMargin = Utils.dp2px(context, 14);//layout_margin
                params.leftMargin = Utils.dp2px(context, 14);//layout_margin
                detailTextView.setLayoutParams(params);//设置显示

                layout.setBackgroundResource(R.color.bg_common_item_color);
                layout.setOnClickListener(null);

            }

            // The payment-method row takes slot 0 of both the descriptor list and viewGroup.
            listItems.add(thisListItem);//1、先具体赋值、2、再加入到集合
            viewGroup.add(view);
            itemLayout.addView(view);


            /*创建布局*/
            View mSplitDet = new View(context);
            // The spacer is 14 dp tall and full width. It is not put into viewGroup, so sibling
            // walks skip it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 14));
            mSplitDet.setLayoutParams(lp);
            mSplitDet.setBackgroundResource(R.color.transparent);
            itemLayout.addView(mSplitDet);


            // A missing charge list is replaced with an empty one stored back on the bean, so the
            // loop below always has a list and the block still gets its header and divider.
            List<BSale_Paid_ChargeInfoList> PaidMoreTypeList = Paid.ChargeInfoList;
            if (PaidMoreTypeList == null)
            {
                PaidMoreTypeList = new ArrayList<BSale_Paid_ChargeInfoList>();//重构
                Paid.ChargeInfoList = PaidMoreTypeList;
            }


            //表头
            ListTitle30dpObject topTitleObject = new ListTitle30dpObject();
            // The table header is bound with index 0. That index selects the header text style and
            // turns off the amount and date dialogs in creatItemViewPaidItemDetailList.
            topTitleObject.thisPosition = 0;
            topTitleObject.title = "款项";
            topTitleObject.detail = "应收金额";
            topTitleObject.content = "应收日期";
            topTitleObject.backgroundResId = R.drawable.list_item_rank_up_noangle_sel;//背景
            View viewTopTitle = creatItemViewPaidItemDetailList(viewGroup, topTitleObject, true, 0, parentPosition, parentParentPosition, isDetail);
            viewGroup.add(viewTopTitle);
            itemLayout.addView(viewTopTitle);

            // The detail descriptor list is created or cleared in the same way as the per-entry
            // lists, so each rebuild fills it from empty.
            List<ListTitle30dpObject> listItems2 = Paid.PaidMoreTypeListItemsDetail;
            if (listItems2 == null)
            {
                listItems2 = new ArrayList<ListTitle30dpObject>();
                Paid.PaidMoreTypeListItemsDetail = listItems2;//重构
            } else
            {
                Paid.PaidMoreTypeListItemsDetail.clear();//避免数据重新加载出错：
            }


            //通过for循环创建item：ListTitle30dpObject
            for (int i = 0; i < PaidMoreTypeList.size(); i++)
            {
                ListTitle30dpObject mListTitle30dpObject = new ListTitle30dpObject();
                // thisPosition here holds the charge type code from the bean, not a row index.
                mListTitle30dpObject.thisPosition = PaidMoreTypeList.get(i).getChargeType();
                mListTitle30dpObject.title = PaidMoreTypeList.get(i).getChargeTypeName();
                mListTitle30dpObject.detail = PaidMoreTypeList.get(i).getShouldChargeSum();
                mListTitle30dpObject.content = PaidMoreTypeList.get(i).getShouldChargeDate();
                mListTitle30dpObject.backgroundResId = R.drawable.list_item_rank_middle_sel;//背景

                listItems2.add(mListTitle30dpObject);
                listItems2.add(mListTitle30dpObject);//添加2次
                int thisPosition = i + 1;//表头占用位置0
                // The index passed counts the table header as 0. Within viewGroup, though, the
                // payment-method row and the header come first, so charge i sits at slot i + 2.
                view = creatItemViewPaidItemDetailList(viewGroup, mListTitle30dpObject, true, thisPosition, parentPosition, parentParentPosition, isDetail);
                viewGroup.add(view);
                itemLayout.addView(view);


            }

            // The 1 px divider has a 14 dp top and left margin. Like the spacer, it is added to
            // the container only.
            View mSplit = new View(context);
            LinearLayout.LayoutParams mSplitLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            mSplitLayoutParams.topMargin = Utils.dp2px(context, 14);//实现实体分割线
            mSplitLayoutParams.leftMargin = Utils.dp2px(context, 14);//实现左边对齐
            mSplit.setLayoutParams(mSplitLayoutParams);
            mSplit.setBackgroundResource(R.color.bg_split_line_color);
            itemLayout.addView(mSplit);
        }




    public View creatItemViewPaidItemDetailList(List<View> viewGroup, ListTitle30dpObject viewDetailObject, boolean createNew, int index, int parentPosition, int parentParentPosition, boolean isDetail)
    {
        // Binds one three-column row: title, amount (detail) and date (content). createNew
        // inflates a fresh row; otherwise viewGroup.get(index) is rebound. Index 0 marks the
        // header. For other rows outside detail mode, tapping the amount opens a numeric dialog
        // and tapping the date opens a date picker. Both write straight into the descriptor and
        // the cell without calling the listener.
        View view;
        if (createNew)
        {
            view = inflater.inflate(R.layout.basic_list_item_title_30dp, null);
        } else
        {
            view = viewGroup.get(index);
        }
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.list_item_lay);
        TextView titleView = (TextView) view.findViewById(R.id.list_item_title);
        TextView list_item_detail = (TextView) view.findViewById(R.id.list_item_detail);
        TextView list_item_content = (TextView) view.findViewById(R.id.list_item_content);

        // The header and the charge rows pass different drawables through backgroundResId, so the
        // background comes entirely from the descriptor.
        layout.setBackgroundResource(viewDetailObject.getBackgroundResId());

        // The cast assumes list_item_lay's layout params are LinearLayout.LayoutParams. Both side
        // margins are set to 14 dp in one assignment.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.rightMargin = layoutParams.leftMargin = Utils.dp2px(context, 14);
        // A -1 top margin makes each row overlap the one above it by one pixel.
        layoutParams.topMargin = -1;
        layout.setLayoutParams(layoutParams);


        titleView.setText(viewDetailObject.getTitle());


        // title, detail and content must all be non-null. The bare length() calls below
        // dereference them and throw NullPointerException on null.
        String title = viewDetailObject.getTitle();
        String detail = viewDetailObject.getDetail();
        String content = viewDetailObject.getContent();


        //标题、金额、日期均不能为null
        title.length();
        titleView.setText(viewDetailObject.getTitle());

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // Weights 1.1 for the title and 1.2 for the amount set those two column widths. The date
        // column keeps the weight from the layout file.
        layoutParams2.weight = 1.1F;//实现比例
        titleView.setLayoutParams(layoutParams2);


        detail.length();
        list_item_detail.setText(viewDetailObject.getDetail());

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) list_item_detail.getLayoutParams();
        layoutParams3.weight = 1.2F;//实现比例
        list_item_detail.setLayoutParams(layoutParams3);


        content.length();
        list_item_content.setText(viewDetailObject.getContent());

        // Index 0 gets the header text style and every other index the small body style. The style
        // is applied again on each bind, so a reused view takes the style that matches its new
        // index.
        if (index == 0)//title
        {
            titleView.setTextAppearance(context, R.style.text_top_bar_btn_style);
            list_item_detail.setTextAppearance(context, R.style.text_top_bar_btn_style);
            list_item_content.setTextAppearance(context, R.style.text_top_bar_btn_style);

        } else
        {
            titleView.setTextAppearance(context, R.style.text_common_common_small_style);
            list_item_detail.setTextAppearance(context, R.style.text_common_common_small_style);
            list_item_content.setTextAppearance(context, R.style.text_common_common_small_style);
        }


        // Editing is only enabled for non-header rows outside detail mode. The else branch removes
        // both handlers, so rebinding a view into header or detail mode also drops its old
        // dialogs.
        if (!(index == 0) && !isDetail)
        {
            list_item_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The dialog's field starts empty; it is not filled with the current amount.
                    // It accepts decimal numbers.
                    final EditText inputServer = new EditText(context);
                    inputServer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//可选填类型
                    inputServer.setFocusable(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("应收金额").setView(inputServer).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Cancel only closes the keyboard. The dialog closes itself and the
                            // cell is left unchanged.
                            inputManager.hideSoftInputFromWindow(inputServer.getWindowToken(), 0);//隐藏软键盘
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            inputManager.hideSoftInputFromWindow(inputServer.getWindowToken(), 0);//隐藏软键盘

                            //获取EditText中的值
                            String detailInfo = inputServer.getText().toString().trim();
                            // The trimmed input is written even when it is empty. For example, "
                            // 12.5 " is stored as "12.5", and an empty confirm clears the amount
                            // in both the cell and the descriptor.
                            list_item_detail.setText(detailInfo);
                            viewDetailObject.detail = detailInfo;
                        }
                    });
                    builder.show();

                    //弹出键盘
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Runs 200 ms after show() on the thread that created the Handler, so
                            // the keyboard is requested for the dialog's field once the dialog is
                            // on screen, and is forced open.
                            inputManager.showSoftInput(inputServer, InputMethodManager.SHOW_FORCED);
                        }
                    }, 200);


                }
            });

            list_item_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int y, int m, int d)
                        {
                            // DatePicker months start at 0, so 1 is added back. Parts are not
                            // zero-padded: a pick of month index 2, day 9 gives year-3-9.
                            String selectDate = y + "-" + (m + 1) + "-" + d;

                            list_item_content.setText(selectDate);
                            // Only the cell and the descriptor's content are updated; the listener
                            // is not told about date changes.
                            viewDetailObject.content = selectDate;
                        }
                    };

                    //获取当前显示的日期
                    String dateStr = list_item_content.getText().toString().trim();

                    // The picker starts from the cell's current text. Text without "-", or text
                    // that does not split into exactly three parts, falls back to today. A
                    // non-numeric part makes Integer.valueOf throw NumberFormatException.
                    String[] dateStrList = new String[0];
                    if (dateStr.contains("-"))
                    {
                        dateStrList = dateStr.split("-");
                    }

                    if (dateStrList.length == 3)
                    {
                        // The stored month is one-based and is turned back into the picker's
                        // zero-based month. A cell showing month 3 opens the picker at index 2.
                        DatePickerDialog dialog = new DatePickerDialog(context, listener, Integer.valueOf(dateStrList[0]), Integer.valueOf(dateStrList[1]) - 1, Integer.valueOf(dateStrList[2]));
                        dialog.show();
                    } else
                    {
                        DatePickerDialog dialog = new DatePickerDialog(context, listener, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                        dialog.show();
                    }
                }
            });
        } else
        {
            list_item_detail.setOnClickListener(null);
            list_item_content.setOnClickListener(null);
        }


        return view;
    }


    /**
     * item_BargainList:单个子布局
     */
    public View creatItemViewBargain(View view, List<BSale_BargainList> BargainList, int parentPosition)
    {
        // Builds one container holding a bargain block for each entry. It clears or creates the
        // per-entry lists like the other group builders, so a rebuild starts from empty.
        View view2 = inflater.inflate(R.layout.basic_list_item_empty, null);//自定义layout
        LinearLayout itemLayout = (LinearLayout) view2.findViewById(R.id.list_item_lay);

        for (int i = 0; i < BargainList.size(); i++)
        {
            List<View> viewGroup = BargainList.get(i).BargainViewGroup;
            List<ListTitleEditText45dpObject> listItems = BargainList.get(i).BargainMoreTypeListItems;

            if (viewGroup == null)
            {
                viewGroup = new ArrayList<>();//重构
                BargainList.get(i).BargainViewGroup = viewGroup;
            } else
            {
                BargainList.get(i).BargainViewGroup.clear();//避免数据重新加载出错：
            }


            if (listItems == null)
            {
                listItems = new ArrayList<ListTitleEditText45dpObject>();//重构
                BargainList.get(i).BargainMoreTypeListItems = listItems;
            } else
            {
                BargainList.get(i).BargainMoreTypeListItems.clear();//避免数据重新加载出错：
            }

            boolean isDetail = BargainList.get(i).isDetail;
            // isShowBusinessUser is read per entry and passed on; when true, that entry's first
            // broker row is left off the screen.
            boolean isShowBusinessUser = BargainList.get(i).isShowBusinessUser;


            // As in the other builders, the outer position becomes the callee's
            // parentParentPosition and the entry index its parentPosition.
            creatItemViewBargainItem(parentPosition, i, itemLayout,  viewGroup, listItems, BargainList.get(i), isDetail, isShowBusinessUser);

            Log.d(TAG, "creatItemViewBargain over");
        }
        return view2;
    }

    /**
     * item_BargainItem:重复子项
     */
    private void creatItemViewBargainItem(int parentParentPosition, int parentPosition, LinearLayout itemLayout,  List<View> viewGroup, List<ListTitleEditText45dpObject> listItems, BSale_BargainList Bargain, boolean isDetail, boolean isShowBusinessUser)
    {
        // Builds two rows (category and broker) by default, or seven when getBargainType() equals
        // "3": three brokers, each followed by a rate. getBargainType() must be non-null for
        // equals. With the default of two, no rate row is built at all.
        int totalCount = 2;
        if (Bargain.getBargainType().equals("3"))//成交类别为3时显示全部经纪人及占比
        {
            totalCount = 7;
        }

        for (int i = 0; i < totalCount; i++)
        {
            ListTitleEditText45dpObject thisListItem = new ListTitleEditText45dpObject();
            thisListItem.thisPosition = i;
            thisListItem.title = "";
            thisListItem.detail = "";
            thisListItem.detailId = "";
            thisListItem.isSelcted = false;
            thisListItem.isShowArrow = false;
            // editInputType is 1 for every row here, so the type 2 rate rows use the decimal
            // keyboard.
            thisListItem.editInputType = 1;
            thisListItem.itemType = 1;
            thisListItem.ParamTypeID = "0";
            thisListItem.isSplitLeftMargin = -1;

            switch (i)
            {
                case 0:
                    thisListItem.title = "成交类别";
                    thisListItem.detail = Bargain.getBargainTypeName();
                    thisListItem.detailId = "" + Bargain.getBargainType();
                    thisListItem.itemType = 1;
                    thisListItem.isShowArrow = true;
                    break;
                case 1:
                    thisListItem.title = "经纪人";
                    thisListItem.detail = Bargain.getBusinessUserName();
                    thisListItem.detailId = "" + Bargain.getBusinessUserID();
                    thisListItem.itemType = 1;
                    thisListItem.isShowArrow = true;
                    break;
                case 2:
                    thisListItem.title = "占比(%)";
                    thisListItem.detail = Bargain.getBusinessRate();
                    thisListItem.itemType = 2;
                    break;
                case 3:
                    thisListItem.title = "经纪人2";
                    thisListItem.detail = Bargain.getOtherBusinessUserName();
                    thisListItem.detailId = "" + Bargain.getOtherBusinessUserID();
                    thisListItem.itemType = 1;
                    thisListItem.isShowArrow = true;
                    break;
                case 4:
                    thisListItem.title = "占比2(%)";
                    thisListItem.detail = Bargain.getOtherBusinessRate();
                    thisListItem.itemType = 2;
                    break;

                case 5:
                    thisListItem.title = "经纪人3";
                    thisListItem.detail = Bargain.getThirdBusinessUserName();
                    thisListItem.detailId = "" + Bargain.getThirdBusinessUserID();
                    thisListItem.itemType = 1;
                    thisListItem.isShowArrow = true;
                    break;
                case 6:
                    thisListItem.title = "占比3(%)";
                    thisListItem.detail = Bargain.getThirdBusinessRate();
                    thisListItem.itemType = 2;
                    break;
                default:
                    break;
            }

            // Detail mode makes every row read-only type 9, including the category row at index 0.
            if (isDetail)//不可选择
            {
                thisListItem.itemType = 9;
            }


            // Appending before binding lets the rate rows read listItems.get(1), get(3) and get(5)
            // for their broker when i reaches 2, 4 and 6.
            listItems.add(thisListItem);//1、先具体赋值、2、再加入到集合


            View view = creatItemView(viewGroup, thisListItem, true, i, parentPosition, parentParentPosition);


            // A rate field is disabled when its broker's id is exactly "0"; an empty id leaves it
            // enabled. For example, a second broker with id "0" disables the second rate field.
            if (i == 2 || i == 4 || i == 6)//占比
            {
                if (!isDetail)
                {
                    EditText detailEditText = ((EditText) view.findViewById(R.id.list_item_detail_edit));
                    if (i == 2)//占比1
                    {
                        if (listItems.get(1).getDetailId().equals("0"))//经纪人没选
                        {
                            detailEditText.setEnabled(false);
                        }
                    } else if (i == 4)//占比2
                    {
                        if (listItems.get(3).getDetailId().equals("0"))//经纪人没选
                        {
                            detailEditText.setEnabled(false);
                        }
                    } else if (i == 6)//占比3
                    {
                        if (listItems.get(5).getDetailId().equals("0"))//经纪人没选
                        {
                            detailEditText.setEnabled(false);
                        }
                    }


                }
            }

            //列表隐藏经纪人处理
            if (isShowBusinessUser && i == 1)
            {
                //经纪人项只隐藏视图，数据保留，下标与点击位置一致
            } else
            {
                // When isShowBusinessUser is true, the broker row at i == 1 is bound and kept in
                // listItems but never added to viewGroup or the container. From then on, viewGroup
                // holds one view fewer than listItems, and each later row's slot there is one less
                // than the position it reports.
                viewGroup.add(view);
                itemLayout.addView(view);
            }


        }
    }




    /**
     * Receives row events. Each event carries three positions and the row's itemType. For nested
     * rows, the positions are the outer form row, the customer, payment or bargain entry index,
     * and the row index within that entry. Only type 2 edits fire onItemEditAfterChange;
     * onItemClick comes from types 1, 3, 4 and 8 and from payment-method rows;
     * onItemClickCrmInfoBtn comes from type 12 header buttons.
     */
    public interface CreateListItemForEditViewExtendListener
    {
        //行号（参数：父行 子行）
        void onItemEditAfterChange(int parentParentPosition, int parentPosition, int position, int type);//文本框改变后回调

        /**
         * For the payment-method row, position is always 0 and type is 1; in detail mode that row
         * has no click handler at all.
         */
        void onItemClick(int parentParentPosition, int parentPosition, int position, int type);//item点击

        /**
         * type is always 12 here, because only header rows wire this button.
         */
        void onItemClickCrmInfoBtn(int parentParentPosition, int parentPosition, int position, int type);//item点击btn
    }

}
