/*
 * Builds the rows of an Android edit form from ListTitleEditText45dpObject descriptors, and
 * reports taps and edits back through a listener. creatItemView either inflates a new row or
 * reuses one from the caller's view list, then styles it by the descriptor's itemType. Types 20,
 * 21 and 22 hand off to the customer, payment and deal builders. Each of those fills an empty
 * container with sub-rows, mostly by calling creatItemView again, and stores the created views and
 * descriptors back on its bean. Typed text, dialog input and picked dates are written into the
 * descriptor fields, so the caller reads results from the descriptors rather than from the views.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
 * Holds only the context, the listener and two system services. All per-row state lives in the
 * descriptors and view lists that callers pass in, so one instance can build rows for any number
 * of lists.
 */
public class CreateListItemForEditViewExtendDetail {
	/**
	 * Tag used for the debug log lines that each composite builder writes after it finishes a
	 * group.
	 */
	private static final String TAG = "CreateListItemExtendDet";
	/**
	 * Used to convert dp sizes through Utils.dp2px, and to create dialogs, spacer views and the
	 * date picker, so it must be a context that can show dialogs.
	 */
	private Context context;
	/**
	 * Receives every click, edit and header-button event, with the three position indexes that
	 * were captured when the row was built. It is called without a null check, so it must not be
	 * null.
	 */
	private CreateListItemForEditViewExtendDetailListener onItemClickListener;
	/**
	 * Shared inflater for every row layout and empty container that this class creates.
	 */
	private LayoutInflater inflater;
	/**
	 * Shared input-method service used to show the soft keyboard on editable rows and hide it on
	 * clickable ones.
	 */
	private InputMethodManager inputManager;


	/**
	 * In every call, thisType is the descriptor's itemType. For sub-rows built by the composite
	 * builders, parentParentPosition is the outer row's index, parentPosition is the group index
	 * (customer, payment or deal), and position is the field index inside that group.
	 */
	public interface CreateListItemForEditViewExtendDetailListener{
		/** 点击item事件
		 * @param parentParentPosition
		 * @param parentPosition
		 * @param position
		 * @param thisType
		 */
		public void onItemClick(int parentParentPosition,int parentPosition,int position,int thisType);
		
		/** item的editText触发afterTextChanged事件
		 * @param parentParentPosition
		 * @param parentPosition
		 * @param position
		 * @param thisType
		 */
		public void onItemEditAfterChange(int parentParentPosition,int parentPosition,int position,int thisType);
		/** itemType == 12的按钮事件 如 客户基础信息
		 * @param parentParentPosition
		 * @param parentPosition
		 * @param position
		 * @param thisType
		 */
		public void onItemClickCrmInfoBtn(int parentParentPosition,int parentPosition,int position,int thisType);
	}

	/**
	 * @param context
	 * @param onItemClickListener
	 */
	public CreateListItemForEditViewExtendDetail(Context context,CreateListItemForEditViewExtendDetailListener onItemClickListener) {
		super();
		this.context = context;
		this.onItemClickListener = onItemClickListener;
		// Both services are fetched once here and reused by every row and listener built later, so
		// the context passed in must already be able to provide system services.
		inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inputManager =  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}


	/**
	 * create itemView
	 * @param viewGroup 保存所有view的集合，不新建时从中取出view
	 * @param viewDetailObject 跟view相关的数据
	 * @param isCreat 为true时新建view，否则直接从viewGroup中get到view
	 * @param thisChildPosition
	 */@SuppressWarnings("unused")
	public View creatItemView(List<View>  viewGroup,ListTitleEditText45dpObject viewDetailObject , boolean isCreat
			,int thisChildPosition,int parentPosition,int parentParentPosition){
		 // Builds the row in a fixed order: common settings first (arrow, background, split lines,
		 // title), then settings that depend on itemType. When isCreat is false, thisChildPosition
		 // must be a valid index into viewGroup. The position arguments are captured by the
		 // listeners and passed back unchanged in callbacks.
		 View view;
		 if(isCreat){ 
			 //加载布局
			 view = inflater.inflate(R.layout.basic_list_item_title_edittext_extend, null);
		 }else{
			 view = viewGroup.get(thisChildPosition); 
		 }
		 // All lookups assume the basic_list_item_title_edittext_extend layout. A reused view from
		 // viewGroup must have been inflated from the same layout, or the casts and ids fail.
		 @SuppressWarnings("deprecation") LinearLayout layout =(LinearLayout) view.findViewById(R.id.list_item_lay);
		 TextView titleView =(TextView) view.findViewById(R.id.list_item_title);
		 TextView detailView =(TextView) view.findViewById(R.id.list_item_detail_text);
		 EditText list_item_detail_edit =(EditText) view.findViewById(R.id.list_item_detail_edit);
		 ImageButton list_item_clear =(ImageButton) view.findViewById(R.id.list_item_clear);
		 ImageButton arrowButton =(ImageButton) view.findViewById(R.id.list_item_arrow);
		 Button btnView =(Button) view.findViewById(R.id.list_item_btn);
		 View list_item_middle_split = (View) view.findViewById(R.id.list_item_middle_split);
		 View list_item_last_split = (View) view.findViewById(R.id.list_item_last_split);
		 
		 //箭头是否显示
		 if(viewDetailObject.isShowArrow){
			 // Arrow visibility comes only from isShowArrow. The itemType branches below do not
			 // touch it, except type 7, which hides it.
			 arrowButton.setVisibility(View.VISIBLE);
		 }else{
			 arrowButton.setVisibility(View.GONE);
		 }
		 //是否选中显示
		 if(viewDetailObject.isSelcted){
			 // Several itemType branches set their own background later, which replaces the one
			 // chosen here. Only types that never set a background keep the selected highlight.
			 layout.setBackgroundResource(R.color.drop_down_check_bg);
		 }else{
			 layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
		 }
		 //分隔线的左边距离
		 int isSplitLeftMargin = viewDetailObject.isSplitLeftMargin;
		 // isSplitLeftMargin picks the divider. -1 shows the indented middle line, 0 shows the
		 // full-width last line, and any other value hides both. For example, the customer header
		 // uses 0, and most fields use -1.
		 if(isSplitLeftMargin == -1){
			 list_item_middle_split.setVisibility(View.VISIBLE);
			 list_item_last_split.setVisibility(View.GONE);
		 }else if(isSplitLeftMargin == 0){
			 list_item_middle_split.setVisibility(View.GONE);
			 list_item_last_split.setVisibility(View.VISIBLE);
		 }else{
			 list_item_middle_split.setVisibility(View.GONE);
			 list_item_last_split.setVisibility(View.GONE);
		 }
		 //标题内容
		 titleView.setText(viewDetailObject.getTitle());
		 // Type groups: 1, 3 and 8 are read-only rows that report a tap. Types 2, 5 and 6 are
		 // inline editors. Types 4 and 10 show multi-line text. Type 7 is a spacer, 9 and 11 are
		 // static text, and 12 is a header with a button. Types 20 to 22 are composite groups. Any
		 // other value keeps only the common settings.
		 int itemType = viewDetailObject.itemType;
		 //按 itemType 设置详情的显示方式
		 if(itemType==1){
				// Hides the inline editor and its clear button. Because rows can be reused, a view
				// that was used as an editor before must not keep showing the editor.
				list_item_clear.setVisibility(View.GONE);
				list_item_detail_edit.setVisibility(View.GONE);
				list_item_detail_edit.addTextChangedListener(null);
				list_item_clear.setOnClickListener(null);
				
				detailView.setVisibility(View.VISIBLE);
				detailView.setText(viewDetailObject.getDetail());
				// The detail text is placed to the right of the title and stretched to the
				// parent's right edge. Its 14 dp side margins are converted to pixels for the
				// current screen density.
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
				params2.addRule(RelativeLayout.RIGHT_OF,R.id.list_item_title);  
				params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params2.rightMargin=Utils.dp2px(context, 14);
				params2.leftMargin=Utils.dp2px(context, 14);
				
				detailView.setLayoutParams(params2);
				// This selector background replaces the one chosen from isSelcted above, so type 1
				// rows always show the normal clickable background.
				layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
				// The tap handler first removes focus and clear buttons from every row in
				// viewGroup, then hides the keyboard, and only then notifies the listener. The
				// list is read when the tap happens, so rows added after this one are included
				// too.
				layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//清除所有输入框焦点并隐藏小键盘
						for (int i = 0; i < viewGroup.size(); i++) {
							// viewGroup.get(i) must be a row built from the same layout. A view
							// without these ids would make findViewById return null here.
							viewGroup.get(i).findViewById(R.id.list_item_detail_edit).clearFocus();
							viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
						}
						// The window token comes from the tapped row, which is in the same window
						// as the editors, so the keyboard closes no matter which editor opened it.
						inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
						//回调监听
						onItemClickListener.onItemClick(parentParentPosition,parentPosition,thisChildPosition,viewDetailObject.getItemType());
					}
				});
		 
		 }else if(itemType==2){
			 //修改 右方文本
			 String detailDetail = viewDetailObject.getDetailDetail();
			 //如果没有内容，则不显示
			 if(detailDetail.length() > 0){
				 // detailDetail is a second piece of text shown to the right of the editor.
				 // length() is called on it directly, so getDetailDetail must not return null.
				 detailView.setVisibility(View.VISIBLE);
				 detailView.setText(detailDetail);
				 RelativeLayout.LayoutParams detailViewParams = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
				 detailViewParams.rightMargin=Utils.dp2px(context, 14);
				 detailView.setLayoutParams(detailViewParams);
			 }else{
				 // INVISIBLE rather than GONE keeps the view's space in the layout, so the editor
				 // keeps the same width whether or not this text is present.
				 detailView.setVisibility(View.INVISIBLE);
				 detailView.setText("");
			 }
			 //实现功能
			 list_item_detail_edit.setVisibility(View.VISIBLE);
			 // Concatenating with an empty string makes sure setText receives a String. Setting
			 // the text here also fires any text watchers already on the view.
			 list_item_detail_edit.setText(""+viewDetailObject.getDetail());
			 // An editInputType of 1 opens a numeric keypad that accepts a decimal point. Any
			 // other value gives a plain text keyboard.
			 if(viewDetailObject.getEditInputType() == 1){
				 list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
			 }else{
				 list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT);
			 }
				
			 // Editable rows use a plain colour instead of the clickable selector, so they show no
			 // pressed state.
			 layout.setBackgroundResource(R.color.bg_common_item_color);
			 // Tapping anywhere in the row focuses the editor and moves the cursor to the end. The
			 // clear button is shown only when there is text to clear, then the keyboard is
			 // requested.
			 layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String string = list_item_detail_edit.getText()+"";
						//first step add cursor to it
						list_item_detail_edit.requestFocus();
						//second step add it followed mark to set it at the end of this editText
						if(string.length()!=0){
							//set this cursor at the end of it
							list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
							list_item_clear.setVisibility(View.VISIBLE);
						}else{
							list_item_clear.setVisibility(View.GONE);
						}
						//弹出小键盘  
						inputManager.showSoftInput(list_item_detail_edit,InputMethodManager.SHOW_IMPLICIT);
					}
				});
			 
			 // Value 0 is MotionEvent.ACTION_DOWN, so this runs once per touch. It hides every
			 // row's clear button before showing this row's one, which keeps at most one clear
			 // button visible. Returning false lets the EditText handle the touch as it normally
			 // would.
			 list_item_detail_edit.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						//button down
						if (event.getAction() == 0) {
							//clear everyone's clear button
							for (int i = 0; i < viewGroup.size(); i++) {
								viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
							}
							String string = list_item_detail_edit.getText()+"";
							//first step add cursor to it
							list_item_detail_edit.requestFocus();
							//second step add it followed mark to set it at the end of this editText
							if(string.length()!=0){
								//set this cursor at the end of it
								list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
								list_item_clear.setVisibility(View.VISIBLE);
							}else{
								list_item_clear.setVisibility(View.GONE);
							}
							//弹出小键盘  
							inputManager.showSoftInput(list_item_detail_edit,InputMethodManager.SHOW_IMPLICIT);
						}

						return false;
					}
				});
			// afterTextChanged writes the current text into the descriptor and notifies the parent
			// after every keystroke. Types 5 and 6 only store the text and do not notify.
			list_item_detail_edit.addTextChangedListener(new TextWatcher() {  
				  
		            public void afterTextChanged(Editable s) {  
		            	viewDetailObject.detail = s+"";
		            	//每写一项的时候马上传给父级
		            	onItemClickListener.onItemEditAfterChange(parentParentPosition,parentPosition,thisChildPosition,viewDetailObject.getItemType());
		            }  
		  
		            public void beforeTextChanged(CharSequence s, int start,  
		                    int count, int after) {  
		            	
		            	// beforeTextChanged sees the old text and onTextChanged sees the new text.
		            	// Because both set the clear button, it ends up matching the new text:
		            	// shown when there is any character, hidden when the field is empty.
		            	if(TextUtils.isEmpty(s)){
		            		list_item_clear.setVisibility(View.GONE);
		            	}else{
		            		list_item_clear.setVisibility(View.VISIBLE);
		            	}
		            }  
		  
		            public void onTextChanged(CharSequence s, int start,int before,  
		            		int count) {  
		            	if(TextUtils.isEmpty(s)){
		            		list_item_clear.setVisibility(View.GONE);
		            	}else{
		            		list_item_clear.setVisibility(View.VISIBLE);
		            	}
		            }  
		        });   
			
			// Clearing calls setText(""), which fires the watcher above. That watcher stores ""
			// and notifies the listener, so the parent sees the cleared value. The assignment
			// after it stores the same empty string again.
			list_item_clear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					list_item_detail_edit.setText("");
					viewDetailObject.detail ="";
				}
			});
			
		}else if(itemType==3){
				 // Type 3 is built exactly like type 1. Only the itemType passed in the tap
				 // callback is different, which lets the parent open a different picker, such as
				 // for a date.
				 list_item_clear.setVisibility(View.GONE);
				 list_item_detail_edit.setVisibility(View.GONE);
				 list_item_detail_edit.addTextChangedListener(null);
				 list_item_clear.setOnClickListener(null);
				 
				detailView.setVisibility(View.VISIBLE);
				detailView.setText(viewDetailObject.getDetail());
				RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
				params3.addRule(RelativeLayout.RIGHT_OF,R.id.list_item_title);  
				params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params3.rightMargin=Utils.dp2px(context, 14);
				params3.leftMargin=Utils.dp2px(context, 14);
				
				detailView.setLayoutParams(params3);
				layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
				layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//清除所有输入框焦点并隐藏小键盘
						for (int i = 0; i < viewGroup.size(); i++) {
							viewGroup.get(i).findViewById(R.id.list_item_detail_edit).clearFocus();
							viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
						}
						inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
						//回调监听
						onItemClickListener.onItemClick(parentParentPosition,parentPosition,thisChildPosition,viewDetailObject.getItemType());
					}
				});
		}else if(itemType==4){
			 list_item_clear.setVisibility(View.GONE);
			 list_item_detail_edit.setVisibility(View.GONE);
			 list_item_detail_edit.addTextChangedListener(null);
			 list_item_clear.setOnClickListener(null);
			 
			// First moves the detail below the title, across the full width and left-aligned. In
			// RelativeLayout, addRule with anchor 0 removes that rule. The text may wrap onto
			// several lines, with 10 dp of bottom padding.
			RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			//清除已定义的规则
			params4.addRule(RelativeLayout.BELOW,R.id.list_item_title); 
			params4.addRule(RelativeLayout.LEFT_OF,0);
			params4.addRule(RelativeLayout.RIGHT_OF,0); 
			params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params4.rightMargin=Utils.dp2px(context, 14);
			params4.leftMargin=Utils.dp2px(context, 14);
			params4.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
			detailView.setLayoutParams(params4);
			detailView.setGravity(Gravity.LEFT);
			detailView.setSingleLine(false);
			detailView.setPadding(0, 0, 0, Utils.dp2px(context, 10));
			//再次添加规则
			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());
			// params5 is the same LayoutParams object as params4. The BELOW rule stays, and
			// RIGHT_OF the title and ALIGN_PARENT_RIGHT are set again, so the detail ends up below
			// the title and to its right.
			RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params5.addRule(RelativeLayout.RIGHT_OF,R.id.list_item_title);  
			params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params5.rightMargin=Utils.dp2px(context, 14);
			params5.leftMargin=Utils.dp2px(context, 14);
			detailView.setLayoutParams(params5);
			
			layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
			// Uses the same tap handling as type 1. All editors lose focus and the keyboard closes
			// before the listener is told.
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//清除所有输入框焦点并隐藏小键盘
					for (int i = 0; i < viewGroup.size(); i++) {
						viewGroup.get(i).findViewById(R.id.list_item_detail_edit).clearFocus();
						viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
					}
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					//回调监听
					onItemClickListener.onItemClick(parentParentPosition,parentPosition,thisChildPosition,viewDetailObject.getItemType());
				}
			});
		}else if(itemType==5){
			//修改 右方文本
			 String detailDetail = viewDetailObject.getDetailDetail();
			 //如果没有内容，则不显示
			 if(detailDetail.length() > 0){
				 detailView.setVisibility(View.VISIBLE);
				 detailView.setText(detailDetail);
				 RelativeLayout.LayoutParams detailViewParams = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
				 detailViewParams.rightMargin=Utils.dp2px(context, 14);
				 detailView.setLayoutParams(detailViewParams);
			 }else{
				 detailView.setVisibility(View.INVISIBLE);
				 detailView.setText("");
			 }
			 
			// Type 5 is a multi-line editor: the input goes below the title, to the left of the
			// clear button, and fills the width. Its height grows with the content.
			RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) list_item_detail_edit.getLayoutParams();
			//输入框置于标题下方
			params4.addRule(RelativeLayout.BELOW,R.id.list_item_title);  
			params4.addRule(RelativeLayout.LEFT_OF,R.id.list_item_clear);
			params4.addRule(RelativeLayout.RIGHT_OF,0);
			params4.rightMargin=Utils.dp2px(context, 14);
			params4.leftMargin=Utils.dp2px(context, 14);
			params4.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
			params4.width=RelativeLayout.LayoutParams.MATCH_PARENT;
			list_item_detail_edit.setLayoutParams(params4);
			
			list_item_detail_edit.setGravity(51);
			list_item_detail_edit.setPadding(0, 0, 0, Utils.dp2px(context, 10));
			// Input is limited to 100 characters and 3 visible lines. These limits are set only on
			// type 5 rows, so a reused view keeps them if it is later given another type.
			list_item_detail_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
			list_item_detail_edit.setMaxLines(3);
			// Unlike type 2, there is no else branch. A value other than 1 keeps whatever input
			// type the view already has.
			if(viewDetailObject.getEditInputType() == 1){
				 list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
			}
			
			// The clear button is moved below the title at the right edge, 4 dp down from the top,
			// at a fixed 16 dp square.
			RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) list_item_clear.getLayoutParams();
			//清除按钮置于标题下方右侧
			params5.addRule(RelativeLayout.BELOW,R.id.list_item_title);  
			params5.addRule(RelativeLayout.LEFT_OF,R.id.list_item_detail_text);
			params5.addRule(RelativeLayout.RIGHT_OF,0);
			params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params5.rightMargin=Utils.dp2px(context, 12);
			params5.topMargin=Utils.dp2px(context, 4);
			params5.width=Utils.dp2px(context, 16);
			params5.height=Utils.dp2px(context, 16);
			list_item_clear.setLayoutParams(params5);
			
			list_item_detail_edit.setVisibility(View.VISIBLE);
			// The descriptor's detail is loaded after the watcher-free layout setup. The watcher
			// for this branch is added further down, so this setText is not stored back.
			list_item_detail_edit.setText(viewDetailObject.getDetail()+"");
				
			 layout.setBackgroundResource(R.color.bg_common_item_color);
			 // Same focus, cursor and keyboard steps as the type 2 row tap. The only difference is
			 // that it first hides the clear button on every row.
			 layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						for (int i = 0; i < viewGroup.size(); i++) {
							viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
						}
						String string = list_item_detail_edit.getText()+"";
						//first step add cursor to it
						list_item_detail_edit.requestFocus();
						//second step add it followed mark to set it at the end of this editText
						if(string.length()!=0){
							//set this cursor at the end of it
							list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
							list_item_clear.setVisibility(View.VISIBLE);
						}else{
							list_item_clear.setVisibility(View.GONE);
						}
						//弹出小键盘  
						inputManager.showSoftInput(list_item_detail_edit,InputMethodManager.SHOW_IMPLICIT);
					}
				});
			 
			 list_item_detail_edit.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == 0) {
							for (int i = 0; i < viewGroup.size(); i++) {
								viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
							}
							String string = list_item_detail_edit.getText()+"";
							//first step add cursor to it
							list_item_detail_edit.requestFocus();
							//second step add it followed mark to set it at the end of this editText
							if(string.length()!=0){
								//set this cursor at the end of it
								list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
								list_item_clear.setVisibility(View.VISIBLE);
							}else{
								list_item_clear.setVisibility(View.GONE);
							}
							//弹出小键盘  
							inputManager.showSoftInput(list_item_detail_edit,InputMethodManager.SHOW_IMPLICIT);
							
						}
						return false;
					}
				});
			// Keeps the descriptor's detail equal to the typed text but sends no callback. The
			// parent must read detail itself, for example when saving.
			list_item_detail_edit.addTextChangedListener(new TextWatcher() {  
				  
		            public void afterTextChanged(Editable s) {  
		            	viewDetailObject.detail =s+"";
		            }  
		  
		            public void beforeTextChanged(CharSequence s, int start,  
		                    int count, int after) {  
		            	
		            	if(TextUtils.isEmpty(s)){
		            		list_item_clear.setVisibility(View.GONE);
		            	}else{
		            		list_item_clear.setVisibility(View.VISIBLE);
		            	}
		            }  
		  
		            public void onTextChanged(CharSequence s, int start,int before,  
		            		int count) {  
		            	if(TextUtils.isEmpty(s)){
		            		list_item_clear.setVisibility(View.GONE);
		            	}else{
		            		list_item_clear.setVisibility(View.VISIBLE);
		            	}
		            }  
		        });   
			
			// Clearing empties both the view and the descriptor. No listener call follows, because
			// this type's watcher does not notify.
			list_item_clear.setOnClickListener(new OnClickListener() {

				
				@Override
				public void onClick(View v) {
					list_item_detail_edit.setText("");
					viewDetailObject.detail ="";
				}
			});
						
		}else if(itemType==6){
			// Type 6 is a type 2 editor indented by 64 dp of left padding. The padding is set on
			// the row container, so the title moves right as well.
			layout.setPadding(Utils.dp2px(context, 64), 0, 0, 0);
			//修改 右方文本
			 String detailDetail = viewDetailObject.getDetailDetail();
			 //如果没有内容，则不显示
			 if(detailDetail.length() > 0){
				 detailView.setVisibility(View.VISIBLE);
				 detailView.setText(detailDetail);
				 RelativeLayout.LayoutParams detailViewParams = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
				 detailViewParams.rightMargin=Utils.dp2px(context, 14);
				 detailView.setLayoutParams(detailViewParams);
			 }else{
				 detailView.setVisibility(View.INVISIBLE);
				 detailView.setText("");
			 }
			 //实现功能
			 list_item_detail_edit.setVisibility(View.VISIBLE);
			 list_item_detail_edit.setText(""+viewDetailObject.getDetail());
			 if(viewDetailObject.getEditInputType() == 1){
				 list_item_detail_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
			 }else{
				 list_item_detail_edit.setInputType(InputType.TYPE_CLASS_TEXT);
			 }
				
			 layout.setBackgroundResource(R.color.bg_common_item_color);
			 layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						for (int i = 0; i < viewGroup.size(); i++) {
							viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
						}
						String string = list_item_detail_edit.getText()+"";
						//first step add cursor to it
						list_item_detail_edit.requestFocus();
						//second step add it followed mark to set it at the end of this editText
						if(string.length()!=0){
							//set this cursor at the end of it
							list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
							list_item_clear.setVisibility(View.VISIBLE);
						}else{
							list_item_clear.setVisibility(View.GONE);
						}
						//弹出小键盘  
						inputManager.showSoftInput(list_item_detail_edit,InputMethodManager.SHOW_IMPLICIT);
					}
				});
			 
			 list_item_detail_edit.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						//button down
						if (event.getAction() == 0) {
							for (int i = 0; i < viewGroup.size(); i++) {
								viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
							}
							String string = list_item_detail_edit.getText()+"";
							//first step add cursor to it
							list_item_detail_edit.requestFocus();
							//second step add it followed mark to set it at the end of this editText
							if(string.length()!=0){
								//set this cursor at the end of it
								list_item_detail_edit.setSelection(list_item_detail_edit.getText().length());
								list_item_clear.setVisibility(View.VISIBLE);
							}else{
								list_item_clear.setVisibility(View.GONE);
							}
							//弹出小键盘  
							inputManager.showSoftInput(list_item_detail_edit,InputMethodManager.SHOW_IMPLICIT);
						}

						return false;
					}
				});
			// Like type 5, edits are stored in detail without telling the listener.
			list_item_detail_edit.addTextChangedListener(new TextWatcher() {  
				  
		            public void afterTextChanged(Editable s) {  
		            	viewDetailObject.detail = s+"";
		            }  
		  
		            public void beforeTextChanged(CharSequence s, int start,  
		                    int count, int after) {  
		            	
		            	if(TextUtils.isEmpty(s)){
		            		list_item_clear.setVisibility(View.GONE);
		            	}else{
		            		list_item_clear.setVisibility(View.VISIBLE);
		            	}
		            }  
		  
		            public void onTextChanged(CharSequence s, int start,int before,  
		            		int count) {  
		            	if(TextUtils.isEmpty(s)){
		            		list_item_clear.setVisibility(View.GONE);
		            	}else{
		            		list_item_clear.setVisibility(View.VISIBLE);
		            	}
		            }  
		        });   
			
			// Same clear behaviour as type 2, but with no callback, since this branch's watcher
			// does not notify.
			list_item_clear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					list_item_detail_edit.setText("");
					viewDetailObject.detail ="";
				}
			});
		}else if(itemType==7){
			// Type 7 turns the row into a 14 dp tall grey spacer. The cast requires list_item_lay
			// to sit inside a RelativeLayout in the row layout.
			RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) layout.getLayoutParams();
			
			params6.height=Utils.dp2px(context, 14);
			
			layout.setLayoutParams(params6);
			layout.setBackgroundResource(R.color.bg_common_color);
			
			// Overrides the split choice made from isSplitLeftMargin. A spacer always ends with
			// the full-width line and never shows the arrow or the button.
			list_item_middle_split.setVisibility(View.GONE);
			list_item_last_split.setVisibility(View.VISIBLE);
			arrowButton.setVisibility(View.GONE);
			btnView.setVisibility(View.GONE);
		}else if(itemType==8){
			// Type 8 is a type 1 read-only tap row with the same 64 dp indent as type 6.
			layout.setPadding(Utils.dp2px(context, 64), 0, 0, 0);
			
			//清除原edittext
			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			list_item_detail_edit.addTextChangedListener(null);
			list_item_clear.setOnClickListener(null);
			
			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());
			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params3.addRule(RelativeLayout.RIGHT_OF,R.id.list_item_title);  
			params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params3.rightMargin=Utils.dp2px(context, 14);
			params3.leftMargin=Utils.dp2px(context, 14);
			
			detailView.setLayoutParams(params3);
			layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
			// The tap handler clears all editors and hides the keyboard before reporting the tap,
			// the same as for type 1.
			layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//清除所有输入框焦点并隐藏小键盘
					for (int i = 0; i < viewGroup.size(); i++) {
						viewGroup.get(i).findViewById(R.id.list_item_detail_edit).clearFocus();
						viewGroup.get(i).findViewById(R.id.list_item_clear).setVisibility(View.GONE);
					}
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					//回调监听
					onItemClickListener.onItemClick(parentParentPosition,parentPosition,thisChildPosition,viewDetailObject.getItemType());
				}
			});
		}else if(itemType==9){
			 // Type 9 is the display-only form of a field. The composite builders switch rows to
			 // this type when their bean's isDetail is set.
			 list_item_clear.setVisibility(View.GONE);
			 list_item_detail_edit.setVisibility(View.GONE);
			 list_item_detail_edit.addTextChangedListener(null);
			 list_item_clear.setOnClickListener(null);
			 
			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());
			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params3.addRule(RelativeLayout.RIGHT_OF,R.id.list_item_title);  
			params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params3.rightMargin=Utils.dp2px(context, 14);
			params3.leftMargin=Utils.dp2px(context, 14);
			
			detailView.setLayoutParams(params3);
			layout.setBackgroundResource(R.color.bg_common_item_color);
			// Removing the click listener means a reused view that used to be clickable no longer
			// reports taps.
			layout.setOnClickListener(null);
			
		}else if(itemType==10){
			 list_item_clear.setVisibility(View.GONE);
			 list_item_detail_edit.setVisibility(View.GONE);
			 list_item_detail_edit.addTextChangedListener(null);
			 list_item_clear.setOnClickListener(null);
			 
			// Type 10 shows the detail below the title, full width and wrapping. Unlike type 4,
			// the right-of rules are not added back.
			RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			//清除已定义的规则
			params4.addRule(RelativeLayout.BELOW,R.id.list_item_title); 
			params4.addRule(RelativeLayout.LEFT_OF,0);
			params4.addRule(RelativeLayout.RIGHT_OF,0); 
			params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params4.rightMargin=Utils.dp2px(context, 14);
			params4.leftMargin=Utils.dp2px(context, 14);
			params4.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
			detailView.setLayoutParams(params4);
			detailView.setGravity(Gravity.LEFT);
			detailView.setSingleLine(false);
			
			detailView.setPadding(0, 0, 0, Utils.dp2px(context,10));
			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());
			layout.setBackgroundResource(R.color.bg_common_item_color);
			layout.setOnClickListener(null);
			
		}else if(itemType==11){
			// Type 11 is a type 9 static row indented by 64 dp.
			layout.setPadding(Utils.dp2px(context, 64), 0, 0, 0);
			 list_item_clear.setVisibility(View.GONE);
			 list_item_detail_edit.setVisibility(View.GONE);
			 list_item_detail_edit.addTextChangedListener(null);
			 list_item_clear.setOnClickListener(null);
			 
			detailView.setVisibility(View.VISIBLE);
			detailView.setText(viewDetailObject.getDetail());
			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params3.addRule(RelativeLayout.RIGHT_OF,R.id.list_item_title);  
			params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params3.rightMargin=Utils.dp2px(context, 14);
			params3.leftMargin=Utils.dp2px(context, 14);
			
			detailView.setLayoutParams(params3);
			layout.setBackgroundResource(R.color.bg_common_item_color);
			layout.setOnClickListener(null);
		}else if(itemType==12){
			//隐藏输入框与详情文本
			 list_item_clear.setVisibility(View.GONE);
			 list_item_detail_edit.setVisibility(View.GONE);
			 detailView.setVisibility(View.GONE);
			 //设置按钮
			 if(viewDetailObject.getDetail().length() == 0){
				 btnView.setVisibility(View.GONE);
			 }else{
				 btnView.setVisibility(View.VISIBLE);
			 }
			 btnView.setText(viewDetailObject.getDetail());
			 // The button reports through onItemClickCrmInfoBtn rather than onItemClick, passing
			 // the same three positions and type 12.
			 btnView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onItemClickListener.onItemClickCrmInfoBtn(parentParentPosition,parentPosition,thisChildPosition,itemType);
				}
			});
			layout.setBackgroundResource(R.color.bg_performance_chart_color);
		}else if(itemType==20){ //CRM 客户信息  具体item联动单独设置
			// A composite type replaces the inflated or reused row with a new container. When the
			// list is null or empty, the returned view is the plain row with only the common
			// settings applied.
			if(viewDetailObject.CustomerInfoList != null && viewDetailObject.CustomerInfoList.size() != 0){
				view = creatItemViewCrmInfo(view, viewDetailObject.CustomerInfoList, thisChildPosition);
			}
		}else if(itemType==21){ //Paid 收费  具体item联动单独设置
			if(viewDetailObject.PaidList != null && viewDetailObject.PaidList.size() != 0){
				view = creatItemViewPaid(view, viewDetailObject.PaidList, thisChildPosition);
			}
		}else if(itemType==22){ //Bargain 成交情况  具体item联动单独设置
			if(viewDetailObject.BargainList != null && viewDetailObject.BargainList.size() != 0){
				view = creatItemViewBargain(view, viewDetailObject.BargainList, thisChildPosition);
			}
		}
	    return view;
	}
	
	/**
	 * Inflates an empty LinearLayout container and adds one header plus ten field rows per
	 * customer. The mlayout argument is not read. thisChildPosition becomes parentParentPosition
	 * in every callback from these rows.
	 */
	public View creatItemViewCrmInfo(View mlayout,List<BSale_CustomerInfoList> mListItems,int thisChildPosition){
		
	    //空容器布局，用于装载所有子项
		View view1 = inflater.inflate(R.layout.basic_list_item_empty, null);
		LinearLayout mlayoutRoot = (LinearLayout)view1.findViewById(R.id.list_item_lay);
		
	    for(int j=0;j<mListItems.size();j++){
	    	// Each customer bean stores its own view list and descriptor list. They are created
	    	// here on first use and written back to the bean, so later code can reach the built
	    	// rows through the bean.
	    	List<View> mList2 = mListItems.get(j).CustomerInfoViewGroup;
	    	List<ListTitleEditText45dpObject> mListItems2 = mListItems.get(j).CustomerInfoMoreTypeListItems;
	    	//如果不存在则创建新对象
	    	if(mList2 == null){
	    		mList2 = new ArrayList<View>();
	    		mListItems.get(j).CustomerInfoViewGroup=mList2;
	    	}
	    	//如果不存在则创建新对象
	    	if(mListItems2 == null){
	    		mListItems2 = new ArrayList<ListTitleEditText45dpObject>();
	    		mListItems.get(j).CustomerInfoMoreTypeListItems=mListItems2;
	    	}
	    	
	    	// Only indexes 1 and 2 get numbered headings. Index 0, and any index from 3 upwards,
	    	// uses the plain heading.
	    	String titleItem = "客户信息";
		    if(j == 1){ //客户2信息
		    	titleItem = "客户2信息";
		    }else if(j == 2){ //客户3信息
		    	titleItem = "客户3信息";
		    }
		    
		    // The header button's label. Customer 0 offers to add a customer, and every later
		    // customer offers to delete itself. With three customers, the label for customer 0 is
		    // "", so its button is hidden.
		    String extralItem = "增加客户";
		    if(j != 0){ //移除操作按钮
		    	extralItem = "删除客户";
		    }
		    //客户超过两个时，不显示增加客户
		    if(j == 0 && mListItems.size() > 2){
		    	extralItem = "";
			}
		    //处理编辑与展示两种状态下的不同字段显示情况
		    boolean isDetail = mListItems.get(j).isDetail;
		    // In detail mode, every header label is cleared, so no header shows a button.
		    if(isDetail){
		    	extralItem = "";
		    }

		    //创建 小标题+对应数组 
		    creatItemViewCrmInfoItem(thisChildPosition, j, mlayoutRoot, titleItem,
		    		extralItem, mList2, mListItems2, mListItems.get(j), isDetail);
		    
		    Log.d(TAG,"creatItemViewCrmInfoItem over");
		}
	    return view1;
	}
	
	/**
	 * Builds the fixed ten rows for one customer and appends each descriptor and view to the
	 * customer's lists before adding the view to the shared container. j is the customer index,
	 * which is passed on as parentPosition.
	 */
	private void creatItemViewCrmInfoItem(int thisChildPosition,
			final int j,LinearLayout mlayoutRoot,String titleItem,
			String extralItem,List<View> mList2,
			List<ListTitleEditText45dpObject> mListItems2,
			BSale_CustomerInfoList bSale_CustomerInfoList,boolean isDetail) {
		
		LinearLayout mlayout = mlayoutRoot;
		
	    // Every descriptor starts from the same defaults: empty text, no arrow, text input, type 1
	    // and the middle split line. The branches below override only what differs.
	    for(int i=0;i<10;i++){
	    	ListTitleEditText45dpObject item = new ListTitleEditText45dpObject();
	    	item.thisPosition = i;
	    	item.title = "";
	    	item.detail = "";
	    	item.detailId = "";
	    	item.isSelcted = false;
	    	item.isShowArrow = false;
	    	item.editInputType = 0;
	    	item.itemType = 1;
	    	item.ParamTypeID = "0";
	    	
	    	item.isSplitLeftMargin = -1;
	    	
	    	
	    	//0为标题行，1-9为客户字段
	    	if(i == 0){ 
	    		// The title is set in both branches. Only edit mode puts the add or delete label
	    		// into detail, and that label drives the type 12 button.
	    		if(isDetail){
	    			item.title = titleItem;
	    		}else{
	    			item.title = titleItem;
					item.detail = extralItem;
	    		}
				item.itemType = 12;
				item.isSplitLeftMargin = 0;
			}else if(i == 1){ 
				item.title = "客户名称";
				item.detail = bSale_CustomerInfoList.getCustomerName();
				// Concatenating with "" turns the ID into the String stored in detailId. The name
				// row's detailId later decides whether the other fields are shown.
				item.detailId = bSale_CustomerInfoList.getCustomerID()+"";
				item.itemType = 1;
				item.isShowArrow = true;
				// The customer id of this row decides whether the name row ends with the
				// full-width split or the indented one.
				if(item.getDetailId().length() == 0 || item.getDetailId().equals("0")){
					item.isSplitLeftMargin = 0;
				}else{
					item.isSplitLeftMargin = -1;
				}
			}else if(i == 2){ 
				item.title = "证件类型";
				item.detail = bSale_CustomerInfoList.getIDTypeName();
				item.detailId = bSale_CustomerInfoList.getIDType()+"";
				item.itemType = 1;
				item.isShowArrow = true;
			}else if(i == 3){ 
				item.title = "证件号码";
				item.detail = bSale_CustomerInfoList.getIDNumber();
				item.itemType = 2;
			}else if(i == 4){ 
				item.title = "性别";
				item.detail = bSale_CustomerInfoList.getGenderName();
				item.detailId = bSale_CustomerInfoList.getGender()+"";
				item.itemType = 1;
				item.isShowArrow = true;
			}else if(i == 5){ 
				item.title = "出生日期";
				item.detail = bSale_CustomerInfoList.getBirthday();
				// Birthday uses type 3, so the listener can tell it apart from the list pickers of
				// type 1.
				item.itemType = 3;
				item.isShowArrow = true;
			}else if(i == 6){ 
				item.title = "手机";
				item.detail = bSale_CustomerInfoList.getMobilePhone();
				item.itemType = 2;
			}else if(i == 7){ 
				item.title = "家庭电话";
				item.detail = bSale_CustomerInfoList.getHomePhone();
				item.itemType = 2;
			}else if(i == 8){ 
				item.title = "邮寄地址";
				item.detail = bSale_CustomerInfoList.getMailAddress();
				item.itemType = 2;
			}else if(i == 9){ 
				item.title = "邮编";
				item.detail = bSale_CustomerInfoList.getPostCode();
				item.itemType = 2;
				// Postcode is the last field, so it ends with the full-width split line.
				item.isSplitLeftMargin = 0;
			}
			
	    	//详情的格式不同
			if(isDetail){
				if(i != 0){
					item.itemType = 9;
					item.isShowArrow = false;
				}
			}
			
	    	mListItems2.add(item);
	    	
	    	// The row is always newly inflated, with positions (i, j, thisChildPosition). A tap on
	    	// the ID type row of customer 1 under outer row 5 reports onItemClick(5, 1, 2, 1).
	    	View view = creatItemView(mList2, item, true, i, j , thisChildPosition);
	    	
	    	//未选客户时，编辑状态下隐藏前两项以外的项
	    	if(i != 0 && i != 1 && mListItems2.get(1).getDetailId().length() == 0 && !isDetail){
				view.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.VISIBLE);
			}
	    	
	    	// The view is added both to the customer's list and to the shared container. Hidden
	    	// rows stay in both, so list indexes do not change when visibility does.
	    	mList2.add(view);
	    	mlayout.addView(view);
		}
	}

	/**
	 * Inflates an empty container and adds one payment block per payment bean. The mlayout
	 * argument is not read. Each bean's view and descriptor lists are created when missing and
	 * stored back on the bean.
	 */
	public View creatItemViewPaid(View mlayout,List<BSale_PaidList> mListItems,int thisChildPosition){

	    //空容器布局，用于装载所有子项
		View view1 = inflater.inflate(R.layout.basic_list_item_empty, null);
		LinearLayout mlayoutRoot = (LinearLayout)view1.findViewById(R.id.list_item_lay);
		
	    for(int j=0;j<mListItems.size();j++){
	    	List<View> mList2 = mListItems.get(j).PaidViewGroup;
	    	List<ListTitleEditText45dpObject> mListItems2 = mListItems.get(j).PaidMoreTypeListItems;
	    	//如果不存在则创建新对象
	    	if(mList2 == null){
	    		mList2 = new ArrayList<View>();
	    		mListItems.get(j).PaidViewGroup=mList2;
	    	}
	    	//如果不存在则创建新对象
	    	if(mListItems2 == null){
	    		mListItems2 = new ArrayList<ListTitleEditText45dpObject>();
	    		mListItems.get(j).PaidMoreTypeListItems=mListItems2;
	    	}
	    	
		    //创建 付款方式+收费明细 
	    	boolean isDetail = mListItems.get(j).isDetail;
		    // isDetail is read per bean, so a single container can mix editable and display-only
		    // payment blocks.
		    creatItemViewPaidItem(thisChildPosition, j, mlayoutRoot, mList2, mListItems2, mListItems.get(j), isDetail);
		    
		    Log.d(TAG,"creatItemViewPaid over");
		}
	    return view1;
	}
	
	/**
	 * Builds one payment block, in this order: the payment-method row, a 14 dp spacer, a header
	 * row, one row per charge, and a 1 px split line. Only the method, header and charge rows are
	 * added to mList2, so their indexes are 0, 1, then 2 onwards.
	 */
	private void creatItemViewPaidItem(int thisChildPosition,
			final int j,LinearLayout mlayoutRoot,
			List<View> mList2,
			List<ListTitleEditText45dpObject> mListItems2,
			BSale_PaidList bSale_PaidList,boolean isDetail) {
		
		LinearLayout mlayout = mlayoutRoot;

		// This row is built here directly instead of through creatItemView. Only itemType 1 and 9
		// are handled below.
		ListTitleEditText45dpObject item = new ListTitleEditText45dpObject();
    	item.thisPosition = 0;
    	item.title = "付款方式";
    	item.detail = bSale_PaidList.getPaidTypeName();
    	item.detailId = bSale_PaidList.getPaidType()+"";
    	item.isSelcted = false;
    	item.isShowArrow = true;
    	item.editInputType = 0;
    	item.itemType = 1;
    	item.ParamTypeID = "0";
    	
    	// A value of 1 matches neither -1 nor 0, so this row shows no split line. The spacer added
    	// after it separates it from the charge table.
    	item.isSplitLeftMargin = 1;
    	
    	//详情的格式不同
		if(isDetail){
			item.isShowArrow = false;
			// Detail mode shows the payment method as static text without an arrow or tap handler.
			item.itemType = 9;
		}
    	
    	//加载付款方式
        View view1 = inflater.inflate(R.layout.basic_list_item_title_edittext_extend, null);
        LinearLayout layout =(LinearLayout) view1.findViewById(R.id.list_item_lay);
		TextView titleView =(TextView) view1.findViewById(R.id.list_item_title);
		TextView detailView =(TextView) view1.findViewById(R.id.list_item_detail_text);
		EditText list_item_detail_edit =(EditText) view1.findViewById(R.id.list_item_detail_edit);
		ImageButton list_item_clear =(ImageButton) view1.findViewById(R.id.list_item_clear);
		ImageButton arrowButton =(ImageButton) view1.findViewById(R.id.list_item_arrow);
		Button btnView =(Button) view1.findViewById(R.id.list_item_btn);
		View list_item_middle_split = (View) view1.findViewById(R.id.list_item_middle_split);
		View list_item_last_split = (View) view1.findViewById(R.id.list_item_last_split);
		
		//箭头是否显示
		if(item.isShowArrow){
   		 arrowButton.setVisibility(View.VISIBLE);
   	 }else{
   		 arrowButton.setVisibility(View.GONE);
   	 }
   	 //是否选中显示
   	 if(item.isSelcted){
   		 layout.setBackgroundResource(R.color.drop_down_check_bg);
   	 }else{
   		 layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
   	 }
   	 
   	 //分隔线的左边距离
   	 int isSplitLeftMargin = item.isSplitLeftMargin;
	 if(isSplitLeftMargin == -1){
		 list_item_middle_split.setVisibility(View.VISIBLE);
		 list_item_last_split.setVisibility(View.GONE);
	 }else if(isSplitLeftMargin == 0){
		 list_item_middle_split.setVisibility(View.GONE);
		 list_item_last_split.setVisibility(View.VISIBLE);
	 }else{
		 list_item_middle_split.setVisibility(View.GONE);
		 list_item_last_split.setVisibility(View.GONE);
	 }
	//标题内容
	 titleView.setText(item.getTitle());
	 int itemType = item.itemType;
	//按 itemType 设置详情的显示方式
	 if(itemType==1){
		list_item_clear.setVisibility(View.GONE);
		list_item_detail_edit.setVisibility(View.GONE);
		list_item_detail_edit.addTextChangedListener(null);
		list_item_clear.setOnClickListener(null);
		
		detailView.setVisibility(View.VISIBLE);
		detailView.setText(item.getDetail());
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
		params2.addRule(RelativeLayout.RIGHT_OF,R.id.list_item_title);  
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.rightMargin=Utils.dp2px(context, 14);
		params2.leftMargin=Utils.dp2px(context, 14);
		
		detailView.setLayoutParams(params2);
		layout.setBackgroundResource(R.drawable.all_click_with_bg_selector);
		// A tap hides the keyboard and reports onItemClick(thisChildPosition, j, 0, 1). Position 0
		// identifies the payment-method row inside payment block j.
		layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//隐藏小键盘
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				//回调监听
				onItemClickListener.onItemClick(thisChildPosition,j,0,item.getItemType());
			}
		});
		
		}else if(itemType==9){
			list_item_clear.setVisibility(View.GONE);
			list_item_detail_edit.setVisibility(View.GONE);
			list_item_detail_edit.addTextChangedListener(null);
			list_item_clear.setOnClickListener(null);
			
			detailView.setVisibility(View.VISIBLE);
			detailView.setText(item.getDetail());
			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
			params3.addRule(RelativeLayout.RIGHT_OF,R.id.list_item_title);  
			params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params3.rightMargin=Utils.dp2px(context, 14);
			params3.leftMargin=Utils.dp2px(context, 14);
			
			detailView.setLayoutParams(params3);
			layout.setBackgroundResource(R.color.bg_common_item_color);
			layout.setOnClickListener(null);
			
		}
	 
	 	// mListItems2 holds only this one descriptor. The charge rows use ListTitle30dpObject and
	 	// go into the bean's PaidMoreTypeListItemsDetail list.
	 	mListItems2.add(item);
        mList2.add(view1);
        mlayout.addView(view1);
        
        
        // A plain transparent view 14 dp tall, used only for spacing and kept out of mList2.
        View view2 = new View(context);
        LinearLayout.LayoutParams  layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 14)); //定义控件的宽高
        view2.setLayoutParams(layoutParams2); //设置控件的宽高
        view2.setBackgroundResource(R.color.transparent);
        mlayout.addView(view2);
        
	    //缴费项目 价格 日期
	    List<BSale_Paid_ChargeInfoList> mListItems = bSale_PaidList.ChargeInfoList;
	    // A missing charge list is replaced by an empty one and stored on the bean, so the loop
	    // below runs zero times and only the header row is shown.
	    if(mListItems == null){
	    	mListItems = new ArrayList<BSale_Paid_ChargeInfoList>();
	    	bSale_PaidList.ChargeInfoList = mListItems;
	    }
	    
		//表头
    	ListTitle30dpObject item2 = new ListTitle30dpObject();
		item2.thisPosition = 0;
		item2.title = "款项";
		item2.detail = "应收金额";
		item2.content = "应收日期";
		item2.backgroundResId = R.drawable.list_item_rank_up_noangle_sel;
		// The header uses position 0, which gives it the header text style and no edit handlers in
		// creatItemViewPaidItemDetailList.
		View view3=creatItemViewPaidItemDetailList(mList2,item2,true,0,j,thisChildPosition, isDetail);
		mList2.add(view3);
		mlayout.addView(view3);
		
	    //收费项目  价格  日期  
	    List<ListTitle30dpObject> mListItems3 = bSale_PaidList.PaidMoreTypeListItemsDetail;
	    //如果不存在则创建新对象
	    if(mListItems3 == null){
	    	mListItems3 = new ArrayList<ListTitle30dpObject>();
	    	bSale_PaidList.PaidMoreTypeListItemsDetail=mListItems3;
	    }
	    
	    //遍历收费项
	    for(int i=0;i<mListItems.size();i++){
	    	
	    	ListTitle30dpObject item3 = new ListTitle30dpObject();
			// For charge rows, thisPosition holds the charge type code, not an index, so it cannot
			// be used to find the row in any list.
			item3.thisPosition = mListItems.get(i).getChargeType();
			item3.title = mListItems.get(i).getChargeTypeName();
			item3.detail = mListItems.get(i).getShouldChargeSum();
			item3.content = mListItems.get(i).getShouldChargeDate();
			item3.backgroundResId = R.drawable.list_item_rank_middle_sel;
			mListItems3.add(item3);
			mListItems3.add(item3);
			// Charge rows use positions i + 1, which keeps them from ever being 0. That position
			// is what enables the amount and date editors in edit mode.
			View view4=creatItemViewPaidItemDetailList(mList2,item3,true,i+1,j,thisChildPosition, isDetail);
			mList2.add(view4);
			mlayout.addView(view4);
	    }
	    
	    //分隔线
	    View view4 = new View(context);
	    // A 1 px line indented 14 dp from the left and 14 dp below the last charge row. It closes
	    // the block and is not kept in mList2.
	    LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1); //定义控件的宽高
	    layoutParams.setMargins(Utils.dp2px(context, 14), Utils.dp2px(context, 14), 0, 0);
	    view4.setLayoutParams(layoutParams); //设置控件的宽高
	    view4.setBackgroundResource(R.color.bg_split_line_color);
	    mlayout.addView(view4);
	}
	
	/** 构建详情清单   创建item
	 * @param viewGroup
	 * @param viewDetailObject
	 * @param isNew
	 * @param thisChildPosition
	 * @param parentPosition
	 * @param parentParentPosition
	 * @param isDetail
	 * @return item的view
	 */
	@SuppressWarnings("unused")
	public View creatItemViewPaidItemDetailList(List<View>  viewGroup,ListTitle30dpObject viewDetailObject , boolean isNew
			,int thisChildPosition,int parentPosition,int parentParentPosition, boolean isDetail){
        // Builds one three-column row of the payment table: charge item, amount due and due date.
        // When isNew is false, thisChildPosition must be a valid index into viewGroup.
        View view;
        if(isNew){
        	view = inflater.inflate(R.layout.basic_list_item_title_30dp, null);
        }else{
        	view = viewGroup.get(thisChildPosition); 
        }
		LinearLayout layout =(LinearLayout) view.findViewById(R.id.list_item_lay);
		TextView titleView =(TextView) view.findViewById(R.id.list_item_title);
		TextView list_item_detail =(TextView) view.findViewById(R.id.list_item_detail);
		TextView list_item_content =(TextView) view.findViewById(R.id.list_item_content);
		
		layout.setBackgroundResource(viewDetailObject.getBackgroundResId());
		// The cast requires list_item_lay in basic_list_item_title_30dp to sit inside a
		// LinearLayout. The 14 dp side margins line the table up with the rows above it.
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) layout.getLayoutParams();
		params3.leftMargin=params3.rightMargin=Utils.dp2px(context, 14);
		layout.setLayoutParams(params3);
		
		titleView.setText(viewDetailObject.getTitle());
		titleView.setText(viewDetailObject.getTitle());
		LinearLayout.LayoutParams paramTitle= (LinearLayout.LayoutParams) titleView.getLayoutParams();
		// Sets the column weights: title 1.1 and amount 1.2. The date column keeps the weight from
		// the layout.
		paramTitle.weight=1.1f;
		titleView.setLayoutParams(paramTitle);
		list_item_detail.setText(viewDetailObject.getDetail());
		LinearLayout.LayoutParams paramDetail= (LinearLayout.LayoutParams) list_item_detail.getLayoutParams();
		paramDetail.weight=1.2f;
		list_item_detail.setLayoutParams(paramDetail);
		list_item_content.setText(viewDetailObject.getContent());
		// Position 0 is always the header row and gets the header text style. Every other position
		// gets the small body style.
		if(thisChildPosition == 0){
			titleView.setTextAppearance(context, R.style.text_top_bar_btn_style);
			list_item_detail.setTextAppearance(context, R.style.text_top_bar_btn_style);
			list_item_content.setTextAppearance(context, R.style.text_top_bar_btn_style);
			
		}else{
			titleView.setTextAppearance(context,R.style.text_common_common_small_style);
			list_item_detail.setTextAppearance(context,R.style.text_common_common_small_style);
			list_item_content.setTextAppearance(context,R.style.text_common_common_small_style);
		}

		// Header rows and detail-mode rows fall through to the else branch, which removes both
		// handlers. A reused view therefore cannot stay editable.
		if(thisChildPosition != 0 && !isDetail){
			//修改 应收金额  确认弹出框需要弹出小键盘
			list_item_detail.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// A new numeric decimal input is created for every tap, so nothing typed
	            	// earlier is carried over.
	            	final EditText inputServer = new EditText(context);
	                inputServer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
	                inputServer.setFocusable(true);
	            	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	                builder.setTitle("应收金额").setView(inputServer).setNegativeButton(
	                        "取消", new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int which) {
	                            	inputManager.hideSoftInputFromWindow(inputServer.getWindowToken(),0);
	                            }
	                        });
	                builder.setPositiveButton("确定",
	                        new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int which) {
	                            	inputManager.hideSoftInputFromWindow(inputServer.getWindowToken(),0);
	                            	// OK trims the input and writes it to both the cell and the
	                            	// descriptor. An empty or whitespace-only entry clears the
	                            	// amount. Cancel leaves both unchanged.
	                            	String strServer = inputServer.getText().toString().trim();     
	                            	list_item_detail.setText(strServer);
	                            	viewDetailObject.detail  = strServer;
	                            }
	                        });
	                builder.show();
	                
	    			// The keyboard is requested 200 ms after show() returns, so the dialog and its
	    			// input are already on screen. SHOW_FORCED keeps the keyboard open even though
	    			// the input never got focus from a touch.
	    			Handler handler = new Handler();
	    			handler.postDelayed(new Runnable() {
	    				public void run() {
	    					inputManager.showSoftInput(inputServer, InputMethodManager.SHOW_FORCED);
	    				}
	    			}, 200);
	    			
	            }
	        });
			//修改 应收日期
			list_item_content.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DatePickerDialog.OnDateSetListener listener=new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							// DatePicker months start at 0, so 1 is added back. Numbers are not
							// zero-padded: the third month is written as "-3-", not "-03-".
							String message = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
							list_item_content.setText(message);
		                	viewDetailObject.content  = message;
						}
					};
				     // The picker opens at the date already in the cell. The text must split on
				     // "-" into exactly three parts, otherwise today's date is used.
				     String date=list_item_content.getText().toString().trim();
				     String[] dataTime = new String[]{};
				     // 判断是否包含时间分割符
				     if (date.contains("-")) {
				    	 dataTime = date.split("-");
				     }
				     // Each of the three parts must be an integer string, or Integer.valueOf
				     // throws. The month is lowered by 1 to match DatePicker's zero-based months.
				     if(dataTime.length==3){
				    	 // 以文本中的日期为初始值
				    	 DatePickerDialog dialog = new DatePickerDialog(context,
				    			 listener,
				    			 Integer.valueOf(dataTime[0]),
				    			 Integer.valueOf(dataTime[1])-1,
				    			 Integer.valueOf(dataTime[2])
				    			 );
				    	 dialog.show();
					 }else{
						 // 以当前日期为初始值
				    	 DatePickerDialog dialog = new DatePickerDialog(context,
				    			 listener,
				    			 Calendar.getInstance().get(Calendar.YEAR),
				    			 Calendar.getInstance().get(Calendar.MONTH),
				    			 Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
				    			 );
				    	 dialog.show();
					 }
				}
			});
			
		} else {
			// Clears any handlers left from an earlier use of this view, so headers and display
			// rows ignore taps.
			list_item_detail.setOnClickListener(null);
			list_item_content.setOnClickListener(null);
		}

	    return view;
	}

	
	/**
	 * Inflates an empty container and adds one deal block per deal bean. The mlayout argument is
	 * not read. Each bean's lists are created when missing and stored back on the bean.
	 */
	public View creatItemViewBargain(View mlayout,List<BSale_BargainList> mListItems,int thisChildPosition){

	    //空容器布局，用于装载所有子项
		View view1 = inflater.inflate(R.layout.basic_list_item_empty, null);
		LinearLayout mlayoutRoot = (LinearLayout)view1.findViewById(R.id.list_item_lay);
		
	    for(int j=0;j<mListItems.size();j++){
	    	List<View> mList2 = mListItems.get(j).BargainViewGroup;
	    	List<ListTitleEditText45dpObject> mListItems2 = mListItems.get(j).BargainMoreTypeListItems;
	    	//如果不存在则创建新对象
	    	if(mList2 == null){
	    		mList2 = new ArrayList<View>();
	    		mListItems.get(j).BargainViewGroup=mList2;
	    	}
	    	//如果不存在则创建新对象
	    	if(mListItems2 == null){
	    		mListItems2 = new ArrayList<ListTitleEditText45dpObject>();
	    		mListItems.get(j).BargainMoreTypeListItems=mListItems2;
	    	}
	    	
	    	
		    //创建 成交情况各项 
		    boolean isDetail = mListItems.get(j).isDetail;
		    // isShowBusinessUser is passed through to the item builder, where it drops the first
		    // agent row from the block.
		    boolean isShowBusinessUser = mListItems.get(j).isShowBusinessUser;
		    creatItemViewBargainItem(thisChildPosition, j, mlayoutRoot, mList2, mListItems2, 
		    		mListItems.get(j), isDetail, isShowBusinessUser);
		    
		    Log.d(TAG,"creatItemViewBargain over");
		}
	    return view1;
	}
	
	/**
	 * Builds the rows of one deal: deal type, then up to three agents, each followed by that
	 * agent's share in percent. Every row goes through creatItemView with positions (i, j,
	 * thisChildPosition).
	 */
	private void creatItemViewBargainItem(int thisChildPosition,
			final int j,LinearLayout mlayoutRoot,
			List<View> mList2,
			List<ListTitleEditText45dpObject> mListItems2,
			BSale_BargainList bSale_BargainList,boolean isDetail,boolean isShowBusinessUser) {
		
		LinearLayout mlayout = mlayoutRoot;
		
		//成交类别为3时显示7项，其他显示2项
		int item_num = bSale_BargainList.getBargainType().equals("3") ? 7 : 2;
	    for(int i=0;i<item_num;i++){
	    	
	    	ListTitleEditText45dpObject item = new ListTitleEditText45dpObject();
	    	item.thisPosition = i;
	    	item.title = "";
	    	item.detail = "";
	    	item.detailId = "";
	    	item.isSelcted = false;
	    	item.isShowArrow = false;
	    	// Every row defaults to editInputType 1, so the share rows of type 2 get the decimal
	    	// numeric keypad.
	    	item.editInputType = 1;
	    	item.itemType = 1;
	    	item.ParamTypeID = "0";
	    	
	    	item.isSplitLeftMargin = -1;
	    	
	    	//成交类别 经纪人 占比(%) 经纪人2 占比(%) 经纪人3 占比(%)
	    	if(i == 0){
				item.title = "成交类别";
				item.detail = bSale_BargainList.getBargainTypeName();
				item.detailId = bSale_BargainList.getBargainType()+"";
				item.itemType = 1;
				item.isShowArrow = true;
			}else if(i == 1){ 
				item.title = "经纪人";
				item.detail = bSale_BargainList.getBusinessUserName();
				item.detailId = bSale_BargainList.getBusinessUserID()+"";
				item.itemType = 1;
				item.isShowArrow = true;
			}else if(i == 2){ 
				item.title = "占比(%)";
				item.detail = bSale_BargainList.getBusinessRate();
				item.itemType = 2;
			}else if(i == 3){ 
				item.title = "经纪人2";
				item.detail = bSale_BargainList.getOtherBusinessUserName();
				item.detailId = bSale_BargainList.getOtherBusinessUserID()+"";
				item.itemType = 1;
				item.isShowArrow = true;
			}else if(i == 4){ 
				item.title = "占比2(%)";
				item.detail = bSale_BargainList.getOtherBusinessRate();
				item.itemType = 2;
			}else if(i == 5){ 
				item.title = "经纪人3";
				item.detail = bSale_BargainList.getThirdBusinessUserName();
				item.detailId = bSale_BargainList.getThirdBusinessUserID()+"";
				item.itemType = 1;
				item.isShowArrow = true;
			}else if(i == 6){ 
				item.title = "占比3(%)";
				item.detail = bSale_BargainList.getThirdBusinessRate();
				item.itemType = 2;
			}
	    	
	    	//详情的格式不同
			if(isDetail){
				// Detail mode makes every row static type 9. isShowArrow is not cleared here, and
				// arrow visibility is set before the type branches, so the arrow rows keep it.
				item.itemType = 9;
			}
	    	
	    	mListItems2.add(item);
	    	
	    	View view = creatItemView(mList2, item, true, i, j, thisChildPosition);
	    	
	    	
	    	// A share input is disabled when its agent's ID string is "0". For example, with no
	    	// second agent, the row at i = 4 cannot be typed into, and it stays disabled until the
	    	// row is rebuilt.
	    	if(i == 2 ||  i == 4 || i==6){
	    		
	    		if(!isDetail){
	    			//对应经纪人id为"0"时禁止输入占比
		    		EditText etView =(EditText) view.findViewById(R.id.list_item_detail_edit);
		    		if( i == 2){
		    			if((bSale_BargainList.getBusinessUserID()+"").equals("0")){
		    				etView.setEnabled(false);
		    			}
		    		}else if( i == 4){
		    			if((bSale_BargainList.getOtherBusinessUserID()+"").equals("0")){
		    				etView.setEnabled(false);
		    			}
		    		}else if( i == 6){
		    			if((bSale_BargainList.getThirdBusinessUserID()+"").equals("0")){
		    				etView.setEnabled(false);
		    			}
		    		}
	    		}
	    	}
	    	
	    	// With isShowBusinessUser set, the agent row's view is built but never attached, and
	    	// its descriptor is removed again. In the seven-row case, the first share descriptor
	    	// then sits at index 1, and the later share descriptors (i = 4, i = 6) sit at index i
	    	// - 1.
	    	if(isShowBusinessUser && i==1){
	    		mListItems2.remove(i);
	    	}else{
	    		// All other rows are appended to the deal's view list and to the shared container
	    		// in building order.
	    		mList2.add(view);
		    	mlayout.addView(view);
	    	}
		}
	}

	
}
