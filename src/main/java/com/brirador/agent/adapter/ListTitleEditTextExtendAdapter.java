/*
 * Builds the rows of a form list from a list of ListTitleEditText45dpObject entries, choosing a
 * layout for each entry by its itemType: text beside or under a title, a single-line or multi-line
 * editor, a 64dp-indented variant, or a thin divider or group header. getView inflates one row per
 * call, applies the parts every row shares (arrow, selected background, split lines, a read-only
 * remark box), then applies the type-specific part in one switch. Editor rows write each text
 * change back into the entry's detail field, so the caller reads edited values from the same list
 * it passed in. Clickable text rows hide the keyboard and report the position and item type to the
 * listener given at construction. Tapping most rows first hides the clear button in every child of
 * the parent view.
 */
package com.brirador.agent.adapter;

import android.content.Context;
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
 * context, inflater and imageOptions are not declared here, so they come from BaseMyParentAdapter;
 * this class only fills them in its constructor and reads context and inflater in getView.
 */
public class ListTitleEditTextExtendAdapter extends BaseMyParentAdapter {
    /**
     * Callback for the clickable text rows (itemType 1, 3, 4 and 8), which pass the tapped row's
     * position and that entry's itemType.
     */
    public interface ListTitleEditTextExtendAdapterListener {
        void onItemClick(int position, int viewType);
    }

    private String TAG = "ListTitleEditText45dpAdapter";

    /**
     * Looked up once in the constructor; getView uses it to force the keyboard open when an editor
     * row gets focus and to close it when a text row is tapped.
     */
    private InputMethodManager inputManager;

    /**
     * Held by reference, so the text watchers in getView update the caller's own entries: for
     * example, typing "12" into the editor at position 3 sets items.get(3).detail to "12".
     */
    private List<ListTitleEditText45dpObject> items;

    /**
     * Used by the click handlers of types 1, 3 and 4 without a null check; type 8 checks for null
     * first.
     */
    private ListTitleEditTextExtendAdapterListener onItemClickListener;

    /**
     * Must be built with a context that can supply both the layout inflater and the input method
     * service, since both are fetched here and used by every getView call.
     */
    public ListTitleEditTextExtendAdapter(Context context, List<ListTitleEditText45dpObject> items,
                                          DisplayImageOptions imageOptions,
                                          ListTitleEditTextExtendAdapterListener onItemClickListener) {
        this.context = context;
        this.items = items;
        this.imageOptions = imageOptions;
        this.onItemClickListener = onItemClickListener;

        // getView uses the inflater to build every row, and the input manager is captured by the
        // row listeners, so both must be set before the list is first drawn.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Groups one row's child views; getView builds a new one per call and the row's listeners
     * close over it, so each listener always acts on its own row's views.
     */
    private static class ViewHolder {
        private View rl_wrapper;
        private LinearLayout list_item_lay;

        /**
         * Holds the entry's title on every row type.
         */
        private TextView list_item_title;

        /**
         * Shows the entry's detail for the text types, or the detailDetail text for the editor
         * types; its layout rules are changed per type in getView.
         */
        private TextView list_item_detail_text;
        /**
         * Visible only for the editor types 2, 5 and 6; its text is copied into the entry's detail
         * on every change.
         */
        private EditText list_item_detail_edit;
        /**
         * Shown only while its row's editor holds text and was last focused or edited; tapping it
         * empties both the editor and the entry's detail.
         */
        private ImageButton list_item_clear;

        /**
         * Shown or hidden by the entry's isShowArrow flag, except that the divider types 7, 70 and
         * 71 always hide it.
         */
        private ImageButton list_item_arrow;

        /**
         * Exactly one of these two lines is shown, or neither, depending on isSplitLeftMargin and
         * on the divider types.
         */
        private View list_item_middle_split;
        private View list_item_last_split;

        /**
         * Group header text, shown only for itemType 71.
         */
        private TextView tvTitle;
        /**
         * Read-only remark box, shown only when the entry's detail is one of the two spellings
         * checked in getView.
         */
        private EditText etRemark;
        private View lineBottom;
    }

    @Override
    public int getCount() {
        // The row count is the current size of the list, so adding or removing entries only shows
        // after the list view is told its data changed.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry object itself, so changes made through it reach the same object the
        // rows edit.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry if the list is reordered.
        return position;
    }

    /**
     * Builds a complete row for one entry: shared settings first, then the itemType switch, whose
     * later settings override the earlier ones. The incoming convertView is replaced by a fresh
     * inflation, so no listener, layout rule or padding from an earlier row can carry over.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        // With a null root the row's own XML width and height are not attached at inflation; the
        // list view gives the row its layout params when it adds it.
        convertView = inflater.inflate(R.layout.basic_list_item_title_edittext_extend, null);
        holder.rl_wrapper = convertView;
        holder.list_item_lay = (LinearLayout) convertView.findViewById(R.id.list_item_lay);
        holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
        holder.list_item_detail_text = (TextView) convertView.findViewById(R.id.list_item_detail_text);
        holder.list_item_detail_edit = (EditText) convertView.findViewById(R.id.list_item_detail_edit);
        holder.list_item_clear = (ImageButton) convertView.findViewById(R.id.list_item_clear);

        holder.list_item_arrow = (ImageButton) convertView.findViewById(R.id.list_item_arrow);
        holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
        holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

        // Plain findViewById calls without casts; the result types come from the generic form of
        // findViewById.
        holder.tvTitle = convertView.findViewById(R.id.tv_title);
        holder.etRemark = convertView.findViewById(R.id.et_remark);
        holder.lineBottom = convertView.findViewById(R.id.line_bottom);

        convertView.setTag(holder);

        // Hidden by default; only the itemType 71 case makes it visible again.
        holder.tvTitle.setVisibility(View.GONE);

        // A plain on/off flag; the divider cases later hide the arrow again regardless of this
        // flag.
        if (items.get(position).isShowArrow) {
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_arrow.setVisibility(View.GONE);
        }

        // Every itemType handled in the switch below replaces this background, so the selected
        // highlight stays only when itemType matches no case.
        if (items.get(position).isSelcted) {
            holder.list_item_lay.setBackgroundResource(R.color.drop_down_check_bg);
        } else {
            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        }

        // isSplitLeftMargin picks the split line: -1 shows the middle line, 0 shows the last line,
        // and any other value, for example 5, hides both. The divider cases 7, 70 and 71 set the
        // lines again afterwards.
        if (items.get(position).isSplitLeftMargin == -1)
        {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        } else if (items.get(position).isSplitLeftMargin == 0)
        {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        // The title is set for every type, including the divider types, before the switch changes
        // the row's layout.
        holder.list_item_title.setText(items.get(position).getTitle());
        // Remark box and its bottom line start hidden and are shown only by the check below.
        holder.etRemark.setVisibility(View.GONE);
        holder.lineBottom.setVisibility(View.GONE);

        // Concatenation turns any null field into the text "null", so this trace never throws on
        // null fields.
        Log.d("TAG", "----->>>>" + items.get(position).title + ", " + items.get(position).RemarkKey +
                ", " + items.get(position).detailId+ "， " + items.get(position).detail + ", " + items.get(position).detailDetail);

        // 其它的时候显示备注
        if (items.get(position).detailId != null && (items.get(position).detail.equals("其它") ||
                items.get(position).detail.equals("其他"))) {
            // Reached only when detailId is non-null and detail equals one of the two spellings
            // tested; detail must not be null whenever detailId is set, because equals is called
            // on it.
            holder.etRemark.setVisibility(View.VISIBLE);
            // The remark text comes from the entry's Remark field, which nothing in this adapter
            // ever writes.
            holder.etRemark.setText(items.get(position).Remark);
            holder.lineBottom.setVisibility(View.VISIBLE);

            // Makes the remark box display-only so it cannot take focus or bring up the keyboard.
            setEditReadOnly(holder.etRemark);
        }

        // Cases 1 to 11 plus 70 and 71 are handled; any other itemType leaves the row with its XML
        // defaults and the shared settings made above.
        switch (items.get(position).itemType) {

            // 样式 - 文本
            case 1:
            {
                // Text row: the editor and its clear button are hidden, so only the title and the
                // detail text remain.
                holder.list_item_clear.setVisibility(View.GONE);
                holder.list_item_detail_edit.setVisibility(View.GONE);
                holder.list_item_detail_edit.addTextChangedListener(null);
                holder.list_item_clear.setOnClickListener(null);


                holder.list_item_detail_text.setVisibility(View.VISIBLE);
                // Shows the entry's detail as plain text; the editor is not used for this type.
                holder.list_item_detail_text.setText(items.get(position).getDetail());

                RelativeLayout.LayoutParams detailLayoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text
                        .getLayoutParams();
                // Anchoring the text right of the title and to the parent's right edge lets it
                // fill the space between them, with 14dp margins on both sides.
                detailLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
                detailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                detailLayoutParams.rightMargin = Utils.dp2px(context, 14);
                detailLayoutParams.leftMargin = Utils.dp2px(context, 14);
                holder.list_item_detail_text.setLayoutParams(detailLayoutParams);

                // The selector background gives visual feedback when pressed, since this row is
                // clickable.
                holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
                // Tapping the row closes any open keyboard and reports the position and itemType 1
                // to the listener.
                holder.list_item_lay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Walks only the rows currently attached to the parent; every child must
                        // contain a list_item_clear view, because findViewById's result is used
                        // without a null check.
                        for (int j = 0; j < parent.getChildCount(); j++) {
                            parent.getChildAt(j).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                        }

                        // Uses the tapped view's window token, which closes the keyboard even if
                        // an editor on another row still has focus.
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        onItemClickListener.onItemClick(position, items.get(position).getItemType());
                    }
                });
            }
            break;

            // 样式 - 输入框
            case 2:
            {
                // For editor rows detailDetail is a second label shown beside the editor; it must
                // not be null, since its length is read.
                String detailDetail = items.get(position).getDetailDetail();
                // A non-empty detailDetail is shown with a 14dp right margin; an empty one is made
                // INVISIBLE rather than GONE, so it keeps its space in the layout.
                if (detailDetail.length() > 0) {
                    holder.list_item_detail_text.setVisibility(View.VISIBLE);
                    holder.list_item_detail_text.setText(detailDetail);

                    RelativeLayout.LayoutParams detailDetailLayoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text.getLayoutParams();
                    detailDetailLayoutParams.rightMargin = Utils.dp2px(context, 14);
                    holder.list_item_detail_text.setLayoutParams(detailDetailLayoutParams);
                } else {
                    holder.list_item_detail_text.setVisibility(View.INVISIBLE);
                    holder.list_item_detail_text.setText("");
                }

                holder.list_item_detail_edit.setVisibility(View.VISIBLE);
                // Prefixing "" makes a null detail appear as the text "null" in the editor. The
                // text is set before the watcher below is added, so filling the editor does not
                // write back to the entry.
                String itemDetail = "" + items.get(position).getDetail();
                holder.list_item_detail_edit.setText(itemDetail);

                // editInputType 1 selects a decimal number keyboard; any other value, such as 0 or
                // 2, gives plain text input.
                if (items.get(position).getEditInputType() == 1) {
                    holder.list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else {
                    holder.list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                // Plain item color instead of the press selector, since a tap here focuses the
                // editor instead of opening anything.
                holder.list_item_lay.setBackgroundResource(R.color.bg_common_item_color);
                // Tapping anywhere on the row behaves like tapping the editor: all clear buttons
                // are hidden, then this row's editor takes focus and the keyboard is forced open.
                holder.list_item_lay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < parent.getChildCount(); j++) {
                            parent.getChildAt(j).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                        }

                        // 获取焦点
                        String s = "" + holder.list_item_detail_edit.getText();
                        // Focus is requested before the caret is moved, so the caret lands in the
                        // now-focused editor.
                        holder.list_item_detail_edit.requestFocus();
                        // With text present the caret goes to its end and the clear button
                        // appears; for example "12.5" puts the caret at index 4. Empty text keeps
                        // the clear button hidden.
                        if (s.length() != 0) {
                            holder.list_item_detail_edit.setSelection(holder.list_item_detail_edit.getText().length());
                            holder.list_item_clear.setVisibility(View.VISIBLE);
                        } else {
                            holder.list_item_clear.setVisibility(View.GONE);
                        }
                        inputManager.showSoftInput(holder.list_item_detail_edit, InputMethodManager.SHOW_FORCED);
                    }
                });

                // Runs the same focus steps as the row click when a finger first touches the
                // editor.
                holder.list_item_detail_edit.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN triggers the steps, so a single tap runs them once and
                        // not again on move or up events.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            for (int j = 0; j < parent.getChildCount(); j++) {
                                parent.getChildAt(j).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                            }

                            // 获取焦点
                            String s = "" + holder.list_item_detail_edit.getText();
                            holder.list_item_detail_edit.requestFocus();
                            if (s.length() != 0) {
                                holder.list_item_detail_edit.setSelection(holder.list_item_detail_edit.getText().length());
                                holder.list_item_clear.setVisibility(View.VISIBLE);
                            } else {
                                holder.list_item_clear.setVisibility(View.GONE);
                            }
                            inputManager.showSoftInput(holder.list_item_detail_edit, InputMethodManager.SHOW_FORCED);
                        }
                        // Returning false leaves the event to the editor's own touch handling, so
                        // normal caret placement and text selection still work.
                        return false;
                    }
                });

                // Keeps the clear button in step with the editor's text and copies every edit into
                // the entry.
                holder.list_item_detail_edit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Runs after each change, with the new text: an empty editor hides the
                        // clear button.
                        if (TextUtils.isEmpty(s)) {
                            holder.list_item_clear.setVisibility(View.GONE);
                        } else {
                            holder.list_item_clear.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Runs before each change, with the old text; since onTextChanged runs
                        // right after, the final state follows the new text. Deleting the last
                        // character "a": before shows the button, then onTextChanged hides it.
                        if (TextUtils.isEmpty(s)) {
                            holder.list_item_clear.setVisibility(View.GONE);
                        } else {
                            holder.list_item_clear.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Copies the editor's full text into the entry on every change, so the
                        // list always holds what the user last typed.
                        items.get(position).detail = "" + s;
                    }
                });

                // Empties the editor and the entry; setText("") also fires the watcher, which sets
                // detail to the same empty value.
                holder.list_item_clear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.list_item_detail_edit.setText("");
                        items.get(position).detail = "";
                    }
                });
            }
            break;

            // 样式 - 可点击的文本
            case 3:
            {
                // Clickable text row, built and wired exactly like type 1; the listener receives
                // itemType 3.
                holder.list_item_clear.setVisibility(View.GONE);
                holder.list_item_detail_edit.setVisibility(View.GONE);
                holder.list_item_detail_edit.addTextChangedListener(null);
                holder.list_item_clear.setOnClickListener(null);

                holder.list_item_detail_text.setVisibility(View.VISIBLE);
                holder.list_item_detail_text.setText(items.get(position).getDetail());

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text
                        .getLayoutParams();
                // Places the text right of the title and against the parent's right edge, as in
                // type 1.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                layoutParams.rightMargin = Utils.dp2px(context, 14);
                layoutParams.leftMargin = Utils.dp2px(context, 14);
                holder.list_item_detail_text.setLayoutParams(layoutParams);

                holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
                // Same click steps as type 1: hide all clear buttons, close the keyboard, then
                // report the position and itemType 3.
                holder.list_item_lay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < parent.getChildCount(); j++) {
                            parent.getChildAt(j).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                        }

                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        onItemClickListener.onItemClick(position, items.get(position).getItemType());
                    }
                });
            }
            break;

            // 样式 - 标题下方的可点击文本
            case 4:
            {
                // Clickable text placed under the title instead of beside it; the editor and clear
                // button stay hidden.
                holder.list_item_clear.setVisibility(View.GONE);
                holder.list_item_detail_edit.setVisibility(View.GONE);
                holder.list_item_detail_edit.addTextChangedListener(null);
                holder.list_item_clear.setOnClickListener(null);

                RelativeLayout.LayoutParams detailLayoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text
                        .getLayoutParams();
                // Moves the text below the title; adding LEFT_OF and RIGHT_OF with anchor 0
                // removes those rules so the text is no longer tied to the title's side.
                detailLayoutParams.addRule(RelativeLayout.BELOW, R.id.list_item_title);

                detailLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                detailLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                detailLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                detailLayoutParams.rightMargin = Utils.dp2px(context, 14);
                detailLayoutParams.leftMargin = Utils.dp2px(context, 14);

                // Gives the text under the title a fixed 45dp height.
                detailLayoutParams.height = Utils.dp2px(context, 45);
                holder.list_item_detail_text.setLayoutParams(detailLayoutParams);

                holder.list_item_detail_text.setVisibility(View.VISIBLE);
                holder.list_item_detail_text.setText(items.get(position).getDetail());

                // getLayoutParams returns the same params object changed above, so these removals
                // add to the earlier rules instead of starting over.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text
                        .getLayoutParams();
                // Removing RIGHT_OF and ALIGN_PARENT_RIGHT leaves the text anchored only below the
                // title and centred horizontally.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

                layoutParams.rightMargin = Utils.dp2px(context, 14);
                layoutParams.leftMargin = Utils.dp2px(context, 14);
                holder.list_item_detail_text.setLayoutParams(layoutParams);

                holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
                // Same click steps as type 1, reporting itemType 4.
                holder.list_item_lay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < parent.getChildCount(); j++) {
                            parent.getChildAt(j).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                        }

                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        onItemClickListener.onItemClick(position, items.get(position).getItemType());
                    }
                });
            }
            break;

            // 样式 - 标题下方的多行输入框
            case 5:
            {
                // Multi-line editor under the title; the detailDetail label handling matches type
                // 2.
                String detailDetail = items.get(position).getDetailDetail();
                if (detailDetail.length() > 0) {
                    holder.list_item_detail_text.setVisibility(View.VISIBLE);
                    holder.list_item_detail_text.setText(detailDetail);

                    RelativeLayout.LayoutParams detailDetailLayoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text
                            .getLayoutParams();
                    detailDetailLayoutParams.rightMargin = Utils.dp2px(context, 14);
                    holder.list_item_detail_text.setLayoutParams(detailDetailLayoutParams);
                } else {
                    holder.list_item_detail_text.setVisibility(View.INVISIBLE);
                    holder.list_item_detail_text.setText("");
                }

                // Moves the editor below the title and removes its side anchors, mirroring the
                // type 4 text layout.
                RelativeLayout.LayoutParams detailLayoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_edit
                        .getLayoutParams();
                detailLayoutParams.addRule(RelativeLayout.BELOW, R.id.list_item_title);

                detailLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                detailLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                detailLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                detailLayoutParams.rightMargin = Utils.dp2px(context, 14);
                detailLayoutParams.leftMargin = Utils.dp2px(context, 14);

                // A 66dp editor height; together with the 3-line limit this keeps the row's size
                // fixed.
                detailLayoutParams.height = Utils.dp2px(context, 66);
                holder.list_item_detail_edit.setLayoutParams(detailLayoutParams);
                holder.list_item_detail_edit.setMaxLines(3);
                // Replaces any XML filters with a 99-character limit, which also applies to
                // setText below: a detail of 120 characters shows only its first 99, while the
                // entry keeps all 120 until the user edits.
                holder.list_item_detail_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(99)});

                holder.list_item_detail_edit.setVisibility(View.VISIBLE);
                String itemDetail = "" + items.get(position).getDetail();
                holder.list_item_detail_edit.setText(itemDetail);

                if (items.get(position).getEditInputType() == 1) {
                    holder.list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else {
                    // Multi-line text input unless editInputType is 1, which gives a decimal
                    // number keyboard.
                    holder.list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
                // setInputType can reset the line limit when it switches between single-line and
                // multi-line input, so the 3-line limit is applied again after it.
                holder.list_item_detail_edit.setMaxLines(3);

                holder.list_item_lay.setBackgroundResource(R.color.bg_common_item_color);
                // Row click, editor touch, text watcher and clear button work exactly as in type
                // 2.
                holder.list_item_lay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < parent.getChildCount(); j++) {
                            parent.getChildAt(j).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                        }

                        // 获取焦点
                        String s = "" + holder.list_item_detail_edit.getText();
                        holder.list_item_detail_edit.requestFocus();
                        if (s.length() != 0) {
                            holder.list_item_detail_edit.setSelection(holder.list_item_detail_edit.getText().length());
                            holder.list_item_clear.setVisibility(View.VISIBLE);
                        } else {
                            holder.list_item_clear.setVisibility(View.GONE);
                        }
                        inputManager.showSoftInput(holder.list_item_detail_edit, InputMethodManager.SHOW_FORCED);
                    }
                });

                // Same ACTION_DOWN focus steps as type 2, returning false so the editor still
                // handles the touch.
                holder.list_item_detail_edit.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            for (int j = 0; j < parent.getChildCount(); j++) {
                                parent.getChildAt(j).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                            }

                            // 获取焦点
                            String s = "" + holder.list_item_detail_edit.getText();
                            holder.list_item_detail_edit.requestFocus();
                            if (s.length() != 0) {
                                holder.list_item_detail_edit.setSelection(holder.list_item_detail_edit.getText().length());
                                holder.list_item_clear.setVisibility(View.VISIBLE);
                            } else {
                                holder.list_item_clear.setVisibility(View.GONE);
                            }
                            inputManager.showSoftInput(holder.list_item_detail_edit, InputMethodManager.SHOW_FORCED);
                        }
                        return false;
                    }
                });

                // Same watcher as type 2: toggles the clear button and copies each edit into the
                // entry's detail.
                holder.list_item_detail_edit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (TextUtils.isEmpty(s)) {
                            holder.list_item_clear.setVisibility(View.GONE);
                        } else {
                            holder.list_item_clear.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (TextUtils.isEmpty(s)) {
                            holder.list_item_clear.setVisibility(View.GONE);
                        } else {
                            holder.list_item_clear.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        items.get(position).detail = "" + s;
                    }
                });

                // Empties the editor and the entry, as in type 2.
                holder.list_item_clear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.list_item_detail_edit.setText("");
                        items.get(position).detail = "";
                    }
                });
            }
            break;

            // 样式 - 左侧缩进64dp的输入框
            case 6:
            {
                // Indents the whole row by 64dp; setPadding also sets the top, right and bottom
                // padding to 0.
                holder.list_item_lay.setPadding(Utils.dp2px(context, 64), 0, 0, 0);

                // Everything after the indent matches type 2: label, single-line editor, input
                // type, focus handling, text watcher and clear button.
                String detailDetail = items.get(position).getDetailDetail();
                if (detailDetail.length() > 0) {
                    holder.list_item_detail_text.setVisibility(View.VISIBLE);
                    holder.list_item_detail_text.setText(detailDetail);

                    RelativeLayout.LayoutParams detailDetailLayoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text.getLayoutParams();
                    detailDetailLayoutParams.rightMargin = Utils.dp2px(context, 14);
                    holder.list_item_detail_text.setLayoutParams(detailDetailLayoutParams);
                } else {
                    holder.list_item_detail_text.setVisibility(View.INVISIBLE);
                    holder.list_item_detail_text.setText("");
                }

                holder.list_item_detail_edit.setVisibility(View.VISIBLE);
                String itemDetail = "" + items.get(position).getDetail();
                holder.list_item_detail_edit.setText(itemDetail);

                if (items.get(position).getEditInputType() == 1) {
                    holder.list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else {
                    holder.list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                holder.list_item_lay.setBackgroundResource(R.color.bg_common_item_color);
                // Row click focuses the editor and opens the keyboard, as in type 2.
                holder.list_item_lay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < parent.getChildCount(); j++) {
                            parent.getChildAt(j).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                        }

                        // 获取焦点
                        String s = "" + holder.list_item_detail_edit.getText();
                        holder.list_item_detail_edit.requestFocus();
                        if (s.length() != 0) {
                            holder.list_item_detail_edit.setSelection(holder.list_item_detail_edit.getText().length());
                            holder.list_item_clear.setVisibility(View.VISIBLE);
                        } else {
                            holder.list_item_clear.setVisibility(View.GONE);
                        }
                        inputManager.showSoftInput(holder.list_item_detail_edit, InputMethodManager.SHOW_FORCED);
                    }
                });

                // Editor touch runs the same focus steps on ACTION_DOWN and returns false.
                holder.list_item_detail_edit.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            for (int j = 0; j < parent.getChildCount(); j++) {
                                parent.getChildAt(j).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                            }

                            // 获取焦点
                            String s = "" + holder.list_item_detail_edit.getText();
                            holder.list_item_detail_edit.requestFocus();
                            if (s.length() != 0) {
                                holder.list_item_detail_edit.setSelection(holder.list_item_detail_edit.getText().length());
                                holder.list_item_clear.setVisibility(View.VISIBLE);
                            } else {
                                holder.list_item_clear.setVisibility(View.GONE);
                            }
                            inputManager.showSoftInput(holder.list_item_detail_edit, InputMethodManager.SHOW_FORCED);
                        }
                        return false;
                    }
                });

                // Copies each edit into the entry and toggles the clear button, as in type 2.
                holder.list_item_detail_edit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (TextUtils.isEmpty(s)) {
                            holder.list_item_clear.setVisibility(View.GONE);
                        } else {
                            holder.list_item_clear.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (TextUtils.isEmpty(s)) {
                            holder.list_item_clear.setVisibility(View.GONE);
                        } else {
                            holder.list_item_clear.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        items.get(position).detail = "" + s;
                    }
                });

                // Empties the editor and the entry, as in type 2.
                holder.list_item_clear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.list_item_detail_edit.setText("");
                        items.get(position).detail = "";
                    }
                });
            }
            break;

            // 样式分隔View 14dp
            case 7:
            {
                // Turns the row into a 14dp gap in the common background color; the params object
                // is the one list_item_lay already has from its parent layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.list_item_lay
                        .getLayoutParams();
                layoutParams.height = Utils.dp2px(context, 14);
                holder.list_item_lay.setLayoutParams(layoutParams);
                holder.list_item_lay.setBackgroundResource(R.color.bg_common_color);

                holder.list_item_middle_split.setVisibility(View.GONE);
                // Overrides the isSplitLeftMargin choice: a gap row always shows only the last
                // split line.
                holder.list_item_last_split.setVisibility(View.VISIBLE);

                // Hides the arrow whatever isShowArrow says.
                holder.list_item_arrow.setVisibility(View.GONE);
            }
            break;

            // 高度为0的分隔，无分割线
            case 70:
            {
                // Collapses the row's content area to zero height and hides both split lines and
                // the arrow.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.list_item_lay.getLayoutParams();
                layoutParams.height = 0;
                holder.list_item_lay.setLayoutParams(layoutParams);
                holder.list_item_lay.setBackgroundResource(R.color.bg_common_color);

                holder.list_item_middle_split.setVisibility(View.GONE);
                holder.list_item_last_split.setVisibility(View.GONE);

                holder.list_item_arrow.setVisibility(View.GONE);
            }
            break;

            // 高度为0的分隔，显示分组标题
            case 71:
            {
                // Collapses the row's content area like type 70 but shows the entry's title in
                // tvTitle as a group header.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.list_item_lay.getLayoutParams();
                layoutParams.height = 0;
                holder.list_item_lay.setLayoutParams(layoutParams);
                holder.list_item_lay.setBackgroundResource(R.color.bg_common_color);

                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(items.get(position).title);

                holder.list_item_middle_split.setVisibility(View.GONE);
                holder.list_item_last_split.setVisibility(View.GONE);

                holder.list_item_arrow.setVisibility(View.GONE);
            }
            break;

            // 样式位左侧缩进64dp的可点击的文本
            case 8:
            {
                // Indented clickable text: the layout matches type 1 after a 64dp left indent that
                // also zeroes the other paddings.
                holder.list_item_lay.setPadding(Utils.dp2px(context, 64), 0, 0, 0);

                holder.list_item_clear.setVisibility(View.GONE);
                holder.list_item_detail_edit.setVisibility(View.GONE);
                holder.list_item_detail_edit.addTextChangedListener(null);
                holder.list_item_clear.setOnClickListener(null);

                holder.list_item_detail_text.setVisibility(View.VISIBLE);
                holder.list_item_detail_text.setText(items.get(position).getDetail());

                RelativeLayout.LayoutParams detailLayoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text
                        .getLayoutParams();
                detailLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
                detailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                detailLayoutParams.rightMargin = Utils.dp2px(context, 14);
                detailLayoutParams.leftMargin = Utils.dp2px(context, 14);
                holder.list_item_detail_text.setLayoutParams(detailLayoutParams);

                holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
                // Same click steps as type 1, except that the listener call is skipped when none
                // was given.
                holder.list_item_lay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < parent.getChildCount(); j++) {
                            parent.getChildAt(j).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
                        }

                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        if (onItemClickListener  != null) {
                            onItemClickListener.onItemClick(position, items.get(position).getItemType());
                        }
                    }
                });
            }
            break;

            // 样式位左边距14的不可点击的文本
            case 9:
            {
                // Text beside the title like type 1, but not clickable: the row keeps the plain
                // item color.
                holder.list_item_clear.setVisibility(View.GONE);
                holder.list_item_detail_edit.setVisibility(View.GONE);
                holder.list_item_detail_edit.addTextChangedListener(null);
                holder.list_item_clear.setOnClickListener(null);

                holder.list_item_detail_text.setVisibility(View.VISIBLE);
                holder.list_item_detail_text.setText(items.get(position).getDetail());

                RelativeLayout.LayoutParams detailLayoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text
                        .getLayoutParams();
                detailLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
                detailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                detailLayoutParams.rightMargin = Utils.dp2px(context, 14);
                detailLayoutParams.leftMargin = Utils.dp2px(context, 14);
                holder.list_item_detail_text.setLayoutParams(detailLayoutParams);

                holder.list_item_lay.setBackgroundResource(R.color.bg_common_item_color);
                // The click listener is cleared, so tapping this row neither hides the keyboard
                // nor calls the listener.
                holder.list_item_lay.setOnClickListener(null);
            }
            break;

            // 样式自动换行 - 标题下方的文本
            case 10:
            {
                // Text under the title that wraps over as many lines as it needs; the editor and
                // clear button stay hidden.
                holder.list_item_clear.setVisibility(View.GONE);
                holder.list_item_detail_edit.setVisibility(View.GONE);
                holder.list_item_detail_edit.addTextChangedListener(null);
                holder.list_item_clear.setOnClickListener(null);

                RelativeLayout.LayoutParams detailLayoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text
                        .getLayoutParams();
                // Anchors the text below the title and removes its side anchors, as in type 4.
                detailLayoutParams.addRule(RelativeLayout.BELOW, R.id.list_item_title);

                detailLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                detailLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                detailLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                detailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                detailLayoutParams.rightMargin = Utils.dp2px(context, 14);
                detailLayoutParams.leftMargin = Utils.dp2px(context, 14);

                // WRAP_CONTENT instead of a fixed height lets the row grow with the wrapped text.
                detailLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                holder.list_item_detail_text.setLayoutParams(detailLayoutParams);
                holder.list_item_detail_text.setGravity(Gravity.LEFT);
                // Turning off single-line mode lets the text wrap; the 10dp bottom padding keeps
                // the last line off the row's edge.
                holder.list_item_detail_text.setSingleLine(false);
                holder.list_item_detail_text.setPadding(0, 0, 0, Utils.dp2px(context, 10));

                holder.list_item_detail_text.setVisibility(View.VISIBLE);
                holder.list_item_detail_text.setText(items.get(position).getDetail());

                // Plain background with no click listener, so this row does not react to taps.
                holder.list_item_lay.setBackgroundResource(R.color.bg_common_item_color);
                holder.list_item_lay.setOnClickListener(null);
            }
            break;

            // 样式位左侧缩进64dp的不可点击的文本
            case 11:
            {
                // Indented non-clickable text: type 9's layout after a 64dp left indent that also
                // zeroes the other paddings.
                holder.list_item_lay.setPadding(Utils.dp2px(context, 64), 0, 0, 0);

                holder.list_item_clear.setVisibility(View.GONE);
                holder.list_item_detail_edit.setVisibility(View.GONE);
                holder.list_item_detail_edit.addTextChangedListener(null);
                holder.list_item_clear.setOnClickListener(null);

                holder.list_item_detail_text.setVisibility(View.VISIBLE);
                holder.list_item_detail_text.setText(items.get(position).getDetail());

                RelativeLayout.LayoutParams detailLayoutParams = (RelativeLayout.LayoutParams) holder.list_item_detail_text
                        .getLayoutParams();
                detailLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
                detailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                detailLayoutParams.rightMargin = Utils.dp2px(context, 14);
                detailLayoutParams.leftMargin = Utils.dp2px(context, 14);
                holder.list_item_detail_text.setLayoutParams(detailLayoutParams);

                holder.list_item_lay.setBackgroundResource(R.color.bg_common_item_color);
                // The click listener is cleared, so the row does not react to taps.
                holder.list_item_lay.setOnClickListener(null);
            }
            break;
        }

        // Returns the newly inflated row with all of its listeners bound to this position.
        return convertView;
    }

    /**
     * 只读处理
     */
    private void setEditReadOnly(EditText editText) {

        // A null view is ignored, so callers need no check of their own.
        if (editText == null) {
            return;
        }

        // 不可获取焦点
        editText.setFocusableInTouchMode(false);
        // Turning off both touch-mode focus and normal focus keeps the box from ever taking focus,
        // so no caret appears and no keyboard opens; the text can still be changed through
        // setText.
        editText.setFocusable(false);
        editText.setClickable(false);

        // Setting a long-click listener makes the view long-clickable again; the handler consumes
        // the press so nothing further happens.
        editText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 返回true的时候不弹出长按的PopWindow
                return true;
            }
        });
    }
}
