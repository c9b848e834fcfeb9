/*
 * Builds or refreshes one row of an editable form-style list from a ListTitleEditText45dpObject,
 * choosing the row's layout, visibility and listeners by the object's itemType. createItemView
 * either inflates a new row or rebinds the row already stored at the given position in the
 * caller's list. The click and touch handlers it installs walk that whole shared itemViews list to
 * clear focus and hide clear buttons, so every row of the list is expected to hold the same child
 * ids. Edit rows write typed text straight back into the object's detail field, while navigation
 * rows report taps through the listener with the row position and type. replaceTextWatcher keeps
 * at most one watcher on each EditText across rebinds by storing it in a view tag.
 */
package com.brirador.agent.views.basic_views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.util.Utils;

import java.util.List;

/**
 * Keeps no per-row state in fields; everything row-specific lives in the captured row views and
 * the bound object, so one instance can build every row of a list.
 */
public class CreateListItemForEditView {
	
	// 用于创建可编辑列表项的View
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Used to show the keyboard when an edit row is tapped and to hide it before a navigation row
	 * reports its click.
	 */
	private InputMethodManager inputManager;
	/**
	 * Called only from the navigation rows (types 1, 3, 4 and 8), after focus has been cleared in
	 * every row.
	 */
	private CreatListItemViewForEditListener onItemClickListener;
	/**
	 * position is the index passed to createItemView for that row; type is the object's
	 * getItemType() read at click time, not at bind time.
	 */
	public interface CreatListItemViewForEditListener{
		void onItemClick(int position,int type);
	}
	
	/**
	 * Both system services are looked up once here; context is also kept for the dp-to-pixel
	 * conversions done on every bind.
	 */
	public CreateListItemForEditView(Context context,CreatListItemViewForEditListener onItemClickListener) {
		this.context = context;
		this.onItemClickListener = onItemClickListener;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	/**
	 * Returns the bound row: a new one when showNewView is true, otherwise the reused itemViews
	 * entry. The handlers read itemViews when they run, not when they are installed, so rows added
	 * to the list after this call are also covered by the focus and clear-button resets.
	 */
	public View createItemView(final List<View> itemViews,final ListTitleEditText45dpObject viewDetailObject, boolean showNewView,final int position) {
		View itemView; 
		if(showNewView){
			itemView = inflater.inflate(R.layout.basic_list_item_title_edittext_extend,null);
		}else{
			// With showNewView false, the row at position in itemViews is reused rather than
			// inflated, so position must be a valid index. Everything set on a reused row stays
			// from earlier calls unless a branch below sets it again: listeners, visibility and
			// layout rules. Its height and left padding start again from the layout's.
			itemView = itemViews.get(position);
		}
		LinearLayout listLay = (LinearLayout) itemView.findViewById(R.id.list_item_lay);
		if(!showNewView){
			// Undoes per-type changes from an earlier bind of this row: types 7, 70 and 71 shrink
			// the height, and types 6, 8 and 11 raise the left padding to 64dp, so 14dp is the
			// baseline indent.
			listLay.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			listLay.setPadding(Utils.dp2px(context, 14), 0, 0, 0);
		}
		TextView title = (TextView) itemView.findViewById(R.id.list_item_title);
		TextView detailText = (TextView) itemView.findViewById(R.id.list_item_detail_text);
		final EditText list_item_detail_edit = (EditText) itemView.findViewById(R.id.list_item_detail_edit);
		final ImageButton list_item_clear = (ImageButton) itemView.findViewById(R.id.list_item_clear);
		ImageButton list_item_arrow = (ImageButton) itemView.findViewById(R.id.list_item_arrow);
		View isSplitMidd = itemView.findViewById(R.id.list_item_middle_split);
		final View list_item_last_split = (View) itemView.findViewById(R.id.list_item_last_split);
		TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
		
		/**
		 * 判断是否显示箭头
		 */
        if(viewDetailObject.isShowArrow){
        	list_item_arrow.setVisibility(View.VISIBLE);
        }else{
        	list_item_arrow.setVisibility(View.GONE);
        }
		
        /**
         * 判断是否选中
         */
        if(viewDetailObject.isSelcted){
        	listLay.setBackgroundResource(R.color.drop_down_check_bg);
        }else{
        	listLay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        }
        
        // -1 shows only the middle divider, 0 shows only the last divider, and any other value
        // hides both; types 7, 70 and 71 set the dividers again for themselves.
        int isSplitLeftMargin = viewDetailObject.isSplitLeftMargin;
        if (isSplitLeftMargin == -1) {
        	isSplitMidd.setVisibility(View.VISIBLE);
        	list_item_last_split.setVisibility(View.GONE);
		}else if (isSplitLeftMargin == 0) {
			isSplitMidd.setVisibility(View.GONE);
        	list_item_last_split.setVisibility(View.VISIBLE);
		}else {
			isSplitMidd.setVisibility(View.GONE);
        	list_item_last_split.setVisibility(View.GONE);
		}
		
		title.setText(viewDetailObject.getTitle());
		// Removes the watcher from an earlier bind before any branch calls setText, so text set
		// for this object can't be written into the previously bound object, and types that
		// install no watcher (7, 70, 71 or an unlisted type) keep none.
		replaceTextWatcher(list_item_detail_edit, null);
		int itemType = viewDetailObject.itemType;
		// Type 1 shows the detail as read-only text to the right of the title and makes the whole
		// row a navigation target.
		if (itemType == 1) {
			/**
			 * 点击一整行时跳转的item
			 */
			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			replaceTextWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);
        	
        	detailText.setVisibility(View.VISIBLE);
			detailText.setText(viewDetailObject.getDetail());
			// The detail text sits right of the title and stretches to the parent's right edge,
			// with 14dp (converted to pixels by Utils.dp2px) on each side.
			LayoutParams textParams = (LayoutParams) detailText.getLayoutParams();
			textParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			textParams.rightMargin = Utils.dp2px(context, 14);
			textParams.leftMargin = Utils.dp2px(context, 14);
			detailText.setLayoutParams(textParams);
			
			listLay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        	// Clears focus in every row's EditText and hides every row's clear button before
        	// hiding the keyboard, so no edit row stays active when the listener is told about the
        	// tap.
        	listLay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for(int i = 0 ; i < itemViews.size() ; i++){
						((EditText)itemViews.get(i).findViewById(R.id.list_item_detail_edit)).clearFocus();
						((ImageButton)itemViews.get(i).findViewById(R.id.list_item_clear)).setVisibility(View.GONE);
					}
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					onItemClickListener.onItemClick(position,viewDetailObject.getItemType());
				}
			});
		}else if(itemType == 2) {
			String detailDetail = viewDetailObject.getDetailDetail();
			if (detailDetail.length() > 0) {
				detailText.setVisibility(View.VISIBLE);
				detailText.setText(detailDetail);
				LayoutParams textParams = (LayoutParams) detailText.getLayoutParams();
				textParams.rightMargin = Utils.dp2px(context, 14);
				detailText.setLayoutParams(textParams);
			}else{
				// INVISIBLE rather than GONE keeps the view's space in the layout while hiding it.
				detailText.setVisibility(View.INVISIBLE);
				detailText.setText("");
			}
			
        	list_item_detail_edit.setVisibility(View.VISIBLE);
			list_item_detail_edit.setText(""+viewDetailObject.getDetail());
			// Edit input type 1 allows decimal numbers; any other value switches back to plain
			// text, which also undoes a numeric type left by an earlier bind.
			if(viewDetailObject.getEditInputType() == 1){
				list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}else{
				list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			listLay.setBackgroundResource(R.color.bg_common_item_color);
        	// Tapping anywhere on the row focuses the field, moves the cursor to the end and shows
        	// the clear button only when there is text. Unlike types 5 and 6, it does not hide
        	// other rows' clear buttons first.
        	listLay.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					String text = ""+list_item_detail_edit.getText();
                	list_item_detail_edit.requestFocus();
					if (text.length() == 0) {
						list_item_clear.setVisibility(View.GONE);
					}else{
						list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
						list_item_clear.setVisibility(View.VISIBLE);
					}
                	inputManager.showSoftInput(list_item_detail_edit, InputMethodManager.SHOW_IMPLICIT); 
				}
        	});
        	
        	// On ACTION_DOWN, first hides every row's clear button, then shows this row's only if
        	// its field has text. Returning false lets the EditText still handle the touch itself,
        	// such as placing the cursor and taking focus.
        	list_item_detail_edit.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						for(int i = 0 ; i < itemViews.size() ; i++){
							((ImageButton)itemViews.get(i).findViewById(R.id.list_item_clear)).setVisibility(View.GONE);
						}

						String text = ""+list_item_detail_edit.getText();
						list_item_detail_edit.requestFocus();
						if (text.length() == 0) {
							list_item_clear.setVisibility(View.GONE);
						}else{
							list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
							list_item_clear.setVisibility(View.VISIBLE);
						}
						inputManager.showSoftInput(list_item_detail_edit, InputMethodManager.SHOW_IMPLICIT); 
					default:
						break;
					}
					
					return false;
				}
			});
        	
        	// For typing "5" into an empty field: beforeTextChanged sees "" and hides the clear
        	// button, onTextChanged sees "5" and shows it, and afterTextChanged stores "5" in the
        	// object's detail field.
        	replaceTextWatcher(list_item_detail_edit, new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					}else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					}else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					viewDetailObject.detail = ""+s;
				}
			});
        	
        	// setText("") also runs the watcher, which hides the button and stores "" in detail;
        	// the explicit assignment sets the same value again.
        	list_item_clear.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					list_item_detail_edit.setText("");
					viewDetailObject.detail = "";
				}
			});
        	
			
		}else if (itemType == 3) {
			/**
			 * 点击一整行时跳转的item
			 */
			list_item_clear.setVisibility(View.GONE);
			// Type 3 is bound the same way as type 1: read-only detail right of the title and a
			// whole-row navigation click.
			list_item_detail_edit.setVisibility(View.GONE);
			replaceTextWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);
        	
        	detailText.setVisibility(View.VISIBLE);
			detailText.setText(viewDetailObject.getDetail());
			LayoutParams textParams = (LayoutParams) detailText.getLayoutParams();
			textParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			textParams.rightMargin = Utils.dp2px(context, 14);
			textParams.leftMargin = Utils.dp2px(context, 14);
			detailText.setLayoutParams(textParams);
			
			listLay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        	// Same focus-clearing and keyboard-hiding sequence as type 1, reporting position and
        	// the current item type.
        	listLay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for(int i = 0 ; i < itemViews.size() ; i++){
						((EditText)itemViews.get(i).findViewById(R.id.list_item_detail_edit)).clearFocus();
						((ImageButton)itemViews.get(i).findViewById(R.id.list_item_clear)).setVisibility(View.GONE);
					}
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					onItemClickListener.onItemClick(position,viewDetailObject.getItemType());
				}
			});
		}else if(itemType == 4) {
			/**
			 * 点击一整行时跳转的item
			 */
			list_item_detail_edit.setVisibility(View.GONE);
			list_item_clear.setVisibility(View.GONE);
			replaceTextWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);
			LayoutParams textParams = (LayoutParams) detailText.getLayoutParams();
			textParams.addRule(RelativeLayout.BELOW, R.id.list_item_title);
			// addRule with an anchor of 0 removes that rule, dropping any RIGHT_OF or LEFT_OF
			// anchor left on the params.
			textParams.addRule(RelativeLayout.RIGHT_OF,0);
			textParams.addRule(RelativeLayout.LEFT_OF,0);
			textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			textParams.rightMargin = Utils.dp2px(context, 14);
			textParams.leftMargin = Utils.dp2px(context, 14); 
			textParams.height = LayoutParams.WRAP_CONTENT;
			detailText.setLayoutParams(textParams);
			detailText.setGravity(Gravity.LEFT);
			detailText.setSingleLine(false);
			detailText.setPadding(0, 0, 0,Utils.dp2px(context, 10));
        	
        	detailText.setVisibility(View.VISIBLE);
			detailText.setText(viewDetailObject.getDetail());
			// These rules are added to the same params object, so the final layout keeps BELOW the
			// title, both parent-edge alignments and CENTER_HORIZONTAL, and also gains RIGHT_OF
			// the title.
			textParams = (LayoutParams) detailText.getLayoutParams();
			textParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			textParams.rightMargin = Utils.dp2px(context, 14);
			textParams.leftMargin = Utils.dp2px(context, 14);
			detailText.setLayoutParams(textParams);
			
			listLay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        	// Same whole-row navigation click as type 1.
        	listLay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for(int i = 0 ; i < itemViews.size() ; i++){
						((EditText)itemViews.get(i).findViewById(R.id.list_item_detail_edit)).clearFocus();
						((ImageButton)itemViews.get(i).findViewById(R.id.list_item_clear)).setVisibility(View.GONE);
					}
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					onItemClickListener.onItemClick(position,viewDetailObject.getItemType());
				}
			});
		}else if (itemType == 5) {
			/**
			 * 输入
			 */
			String detailDetail = viewDetailObject.getDetailDetail();
			// Type 5 is a multi-line input row; its optional side text is handled exactly as in
			// type 2.
			if (detailDetail.length() > 0) {
				detailText.setVisibility(View.VISIBLE);
				detailText.setText(detailDetail);
				LayoutParams textParams = (LayoutParams) detailText.getLayoutParams();
				textParams.rightMargin = Utils.dp2px(context, 14);
				detailText.setLayoutParams(textParams);
			}else{
				detailText.setVisibility(View.INVISIBLE);
				detailText.setText("");
			}
			
			// The field moves below the title, fills the width up to the clear button, and grows
			// with its content, with top-left gravity so text starts in the corner.
			LayoutParams editParams = (LayoutParams) list_item_detail_edit.getLayoutParams();
			editParams.addRule(RelativeLayout.BELOW, R.id.list_item_title);
			editParams.addRule(RelativeLayout.LEFT_OF, R.id.list_item_clear);
			editParams.addRule(RelativeLayout.RIGHT_OF,0);
			editParams.rightMargin = Utils.dp2px(context, 14);
			editParams.leftMargin = Utils.dp2px(context, 14); 
			editParams.height = LayoutParams.WRAP_CONTENT;
			editParams.width = LayoutParams.MATCH_PARENT;
			list_item_detail_edit.setLayoutParams(editParams);
			list_item_detail_edit.setGravity(Gravity.LEFT | Gravity.TOP);
			list_item_detail_edit.setPadding(0, 0, 0,Utils.dp2px(context, 10));
			// setFilters replaces the field's filter list, so this 100-character limit is its only
			// filter; for example a 120-character paste is cut to the first 100.
			list_item_detail_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
			list_item_detail_edit.setMaxLines(3);
			// Only value 1 changes the input type here; for any other value the field keeps the
			// type it already had.
			if(viewDetailObject.getEditInputType() == 1){
				list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			

			// The clear button becomes a 16dp square below the title at the right edge, 12dp in
			// from the right and 4dp down from the top.
			LayoutParams clearParams = (LayoutParams) list_item_clear.getLayoutParams();
			clearParams.addRule(RelativeLayout.BELOW, R.id.list_item_title);
			clearParams.addRule(RelativeLayout.LEFT_OF, R.id.list_item_detail_text);
			clearParams.addRule(RelativeLayout.RIGHT_OF,0);
			clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			clearParams.rightMargin = Utils.dp2px(context, 12);
			clearParams.topMargin = Utils.dp2px(context, 4);
			clearParams.width = Utils.dp2px(context, 16);
			clearParams.height = Utils.dp2px(context, 16);
			list_item_clear.setLayoutParams(clearParams);
        	
        	list_item_detail_edit.setVisibility(View.VISIBLE);
			list_item_detail_edit.setText(""+viewDetailObject.getDetail());
			listLay.setBackgroundResource(R.color.bg_common_item_color);
        	// Unlike type 2, a row tap first hides the clear buttons of all rows, then shows this
        	// row's only when it has text.
        	listLay.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					for(int i = 0 ; i < itemViews.size() ; i++){
						((ImageButton)itemViews.get(i).findViewById(R.id.list_item_clear)).setVisibility(View.GONE);
					}
					String text = ""+list_item_detail_edit.getText();
                	list_item_detail_edit.requestFocus();
                	if (text.length() == 0) {
						list_item_clear.setVisibility(View.GONE);
					}else{
						list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
						list_item_clear.setVisibility(View.VISIBLE);
					}
                	inputManager.showSoftInput(list_item_detail_edit, InputMethodManager.SHOW_IMPLICIT); 
				}
        	});
        	
        	// Same touch handling as type 2; returning false leaves normal EditText touch behavior
        	// in place.
        	list_item_detail_edit.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						for(int i = 0 ; i < itemViews.size() ; i++){
							((ImageButton)itemViews.get(i).findViewById(R.id.list_item_clear)).setVisibility(View.GONE);
						}
						String text = ""+list_item_detail_edit.getText();
						list_item_detail_edit.requestFocus();
						if (text.length() == 0) {
							list_item_clear.setVisibility(View.GONE);
						}else{
							list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
							list_item_clear.setVisibility(View.VISIBLE);
						}
						inputManager.showSoftInput(list_item_detail_edit, InputMethodManager.SHOW_IMPLICIT); 
					default:
						break;
					}
					
					return false;
				}
			});
        	
        	// Same watcher as type 2: toggles the clear button by emptiness and writes each change
        	// back into detail.
        	replaceTextWatcher(list_item_detail_edit, new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					}else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					}else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					viewDetailObject.detail = ""+s;
				}
			});
        	
        	// Clearing goes through setText, so the watcher above also fires and hides the button.
        	list_item_clear.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					list_item_detail_edit.setText("");
					viewDetailObject.detail = "";
				}
			});
			
		}else if (itemType == 6) {
			// Type 6 is a type 2 edit row indented by 64dp; the padding is reset to 14dp on the
			// next rebind of the row.
			listLay.setPadding(Utils.dp2px(context, 64),0, 0, 0);
			
			String detailDetail = viewDetailObject.getDetailDetail();
			if (detailDetail.length() > 0) {
				detailText.setVisibility(View.VISIBLE);
				detailText.setText(detailDetail);
				LayoutParams textParams = (LayoutParams) detailText.getLayoutParams();
				textParams.rightMargin = Utils.dp2px(context, 14);
				detailText.setLayoutParams(textParams);
			}else{
				detailText.setVisibility(View.INVISIBLE);
				// An empty side text leaves the view invisible but still taking space, as in type
				// 2.
				detailText.setText("");
			}
			
        	list_item_detail_edit.setVisibility(View.VISIBLE);
			list_item_detail_edit.setText(""+viewDetailObject.getDetail());
			// As in type 2, any value other than 1 forces plain text input.
			if(viewDetailObject.getEditInputType() == 1){
				list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}else{
				list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			listLay.setBackgroundResource(R.color.bg_common_item_color);
        	// Like type 5, a row tap hides every row's clear button before showing this row's.
        	listLay.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					for(int i = 0 ; i < itemViews.size() ; i++){
						((ImageButton)itemViews.get(i).findViewById(R.id.list_item_clear)).setVisibility(View.GONE);
					}
					String text = ""+list_item_detail_edit.getText();
                	list_item_detail_edit.requestFocus();
					if (text.length() == 0) {
						list_item_clear.setVisibility(View.GONE);
					}else{
						list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
						list_item_clear.setVisibility(View.VISIBLE);
					}
                	inputManager.showSoftInput(list_item_detail_edit, InputMethodManager.SHOW_IMPLICIT);
				}
        	});
        	
        	// Same touch handling as type 2.
        	list_item_detail_edit.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						for(int i = 0 ; i < itemViews.size() ; i++){
							((ImageButton)itemViews.get(i).findViewById(R.id.list_item_clear)).setVisibility(View.GONE);
						}
						String text = ""+list_item_detail_edit.getText();
						list_item_detail_edit.requestFocus();
						if (text.length() == 0) {
							list_item_clear.setVisibility(View.GONE);
						}else{
							list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
							list_item_clear.setVisibility(View.VISIBLE);
						}
						inputManager.showSoftInput(list_item_detail_edit, InputMethodManager.SHOW_IMPLICIT);
					default:
						break;
					} 
					
					return false;
				}
			});
        	
        	// Same watcher as type 2, writing edits back into detail.
        	replaceTextWatcher(list_item_detail_edit, new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					}else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					if (TextUtils.isEmpty(s)) {
						list_item_clear.setVisibility(View.GONE);
					}else {
						list_item_clear.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					viewDetailObject.detail = ""+s;
				}
			});
        	
        	// Clears the field and the object's detail together.
        	list_item_clear.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					list_item_detail_edit.setText("");
					viewDetailObject.detail = "";
				}
			});
        	
			
		}else if (itemType == 7) {
			// Type 7 is a 14dp spacer with the page background color that shows only the last
			// divider, overriding the divider choice made above.
			LayoutParams layoutParams = (LayoutParams) listLay.getLayoutParams();
			layoutParams.height = Utils.dp2px(context, 14);
			listLay.setLayoutParams(layoutParams);
			listLay.setBackgroundResource(R.color.bg_common_color);
			isSplitMidd.setVisibility(View.GONE);
        	list_item_last_split.setVisibility(View.VISIBLE);
        	list_item_arrow.setVisibility(View.GONE);
        }else if (itemType == 70) {
        	// Type 70 collapses the row to zero height with both dividers hidden.
        	LayoutParams layoutParams = (LayoutParams) listLay.getLayoutParams();
			layoutParams.height = 0;
			listLay.setLayoutParams(layoutParams);
			listLay.setBackgroundResource(R.color.bg_common_color);
			isSplitMidd.setVisibility(View.GONE);
        	list_item_last_split.setVisibility(View.GONE);
        	list_item_arrow.setVisibility(View.GONE);
		}else if (itemType == 71) {
			LayoutParams layoutParams = (LayoutParams) listLay.getLayoutParams();
			layoutParams.height = 0;
			listLay.setLayoutParams(layoutParams);
			listLay.setBackgroundResource(R.color.bg_common_color);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(viewDetailObject.title);
			isSplitMidd.setVisibility(View.GONE);
        	list_item_last_split.setVisibility(View.GONE);
        	list_item_arrow.setVisibility(View.GONE);
		}else if (itemType == 8) {
			listLay.setPadding(Utils.dp2px(context, 64), 0, 0, 0);
			/**
			 * 点击一整行时跳转的item
			 */
			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			replaceTextWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);
        	
        	detailText.setVisibility(View.VISIBLE);
			detailText.setText(viewDetailObject.getDetail());
			LayoutParams textParams = (LayoutParams) detailText.getLayoutParams();
			textParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			textParams.rightMargin = Utils.dp2px(context, 14);
			textParams.leftMargin = Utils.dp2px(context, 14);
			detailText.setLayoutParams(textParams);
			
			listLay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        	listLay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for(int i = 0 ; i < itemViews.size() ; i++){
						((EditText)itemViews.get(i).findViewById(R.id.list_item_detail_edit)).clearFocus();
						((ImageButton)itemViews.get(i).findViewById(R.id.list_item_clear)).setVisibility(View.GONE);
					}
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// Reports the tap the same way as type 1.
					onItemClickListener.onItemClick(position,viewDetailObject.getItemType());
				}
			});
		}else if (itemType == 9) {
			/**
			 * 只读、不可点击的item
			 */
			list_item_clear.setVisibility(View.GONE);
			// Type 9 shows read-only detail text right of the title with no click action.
			list_item_detail_edit.setVisibility(View.GONE);
			replaceTextWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);
        	
        	detailText.setVisibility(View.VISIBLE);
			detailText.setText(viewDetailObject.getDetail());
			LayoutParams textParams = (LayoutParams) detailText.getLayoutParams();
			textParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			textParams.rightMargin = Utils.dp2px(context, 14);
			textParams.leftMargin = Utils.dp2px(context, 14);
			detailText.setLayoutParams(textParams);
			
			listLay.setBackgroundResource(R.color.bg_common_item_color);
        	// Setting a null listener drops any click handler this row kept from an earlier bind.
        	listLay.setOnClickListener(null);
		}else if(itemType == 10) {
			/**
			 * 只读、不可点击的多行item
			 */
			list_item_detail_edit.setVisibility(View.GONE);
			// Type 10 is a read-only multi-line row with the detail below the title, laid out like
			// the first part of type 4 but without the right-of-title rules added afterwards.
			list_item_clear.setVisibility(View.GONE);
			replaceTextWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);
			LayoutParams textParams = (LayoutParams) detailText.getLayoutParams();
			textParams.addRule(RelativeLayout.BELOW, R.id.list_item_title);
			textParams.addRule(RelativeLayout.RIGHT_OF,0);
			textParams.addRule(RelativeLayout.LEFT_OF,0);
			textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			textParams.rightMargin = Utils.dp2px(context, 14);
			textParams.leftMargin = Utils.dp2px(context, 14); 
			textParams.height = LayoutParams.WRAP_CONTENT;
			detailText.setLayoutParams(textParams);
			detailText.setGravity(Gravity.LEFT);
			detailText.setSingleLine(false);
			detailText.setPadding(0, 0, 0,Utils.dp2px(context, 10));
        	
        	detailText.setVisibility(View.VISIBLE);
			detailText.setText(viewDetailObject.getDetail());
			listLay.setBackgroundResource(R.color.bg_common_item_color);
        	// Drops any click handler left from an earlier bind.
        	listLay.setOnClickListener(null);
		}else if (itemType == 11) {
			listLay.setPadding(Utils.dp2px(context, 64), 0, 0, 0);
			/**
			 * 只读、不可点击的item
			 */
			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			replaceTextWatcher(list_item_detail_edit, null);
			list_item_clear.setOnClickListener(null);
        	
        	detailText.setVisibility(View.VISIBLE);
			detailText.setText(viewDetailObject.getDetail());
			LayoutParams textParams = (LayoutParams) detailText.getLayoutParams();
			textParams.addRule(RelativeLayout.RIGHT_OF, R.id.list_item_title);
			textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			textParams.rightMargin = Utils.dp2px(context, 14);
			textParams.leftMargin = Utils.dp2px(context, 14);
			detailText.setLayoutParams(textParams);
			
			listLay.setBackgroundResource(R.color.bg_common_item_color);
        	// Drops any click handler left from an earlier bind.
        	listLay.setOnClickListener(null);
		}
		
		
		// Applied last because the branches above replace the background set earlier; unselected
		// rows keep the background their branch chose.
		if(viewDetailObject.isSelcted){
			listLay.setBackgroundResource(R.color.drop_down_check_bg);
		}
		
		return itemView;
	}
	
	/**
	 * Uses the EditText's tag under the key R.id.list_item_detail_edit to remember the one watcher
	 * it added. Passing null removes the current watcher and stores null, so after any sequence of
	 * binds the field holds at most one watcher from this method; binding a reused row twice as
	 * type 2 still leaves one watcher, which writes only into the latest object.
	 */
	private void replaceTextWatcher(EditText edit, TextWatcher watcher) {
		Object old = edit.getTag(R.id.list_item_detail_edit);
		if (old instanceof TextWatcher) {
			edit.removeTextChangedListener((TextWatcher) old);
		}
		edit.setTag(R.id.list_item_detail_edit, watcher);
		if (watcher != null) {
			edit.addTextChangedListener(watcher);
		}
	}

}
