/*
 * Binds a list of ListTitle30dpObject rows into recycled three-cell rows (title, detail, content),
 * taking each row's text, background, column weights, sort-icon position and clickability from its
 * object. getView inflates basic_list_item_title_30dp_extend only when no view is passed in and
 * caches the children in a ViewHolder. It then sets the arrow, background, texts, visibility,
 * weights, text styles and sort icon again on every bind, so a reused row does not show those
 * settings from the row it last held. When an item allows clicks, taps on its detail or content
 * cell go to the ListTitle30dpExtendAdapterListener given to the four-argument constructor, along
 * with both cells, the item, its position and its type.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListTitle30dpExtendAdapter extends BaseMyParentAdapter {
	private String TAG = "ListTitle30dpExtendAdp";
	/**
	 * Held by reference, not copied; getCount and getView read it on each call, so changes the
	 * caller makes to the list show once the list is rebound.
	 */
	private List<ListTitle30dpObject> items;
	/** 定义回调对象 */
	private ListTitle30dpExtendAdapterListener adapterListener;
    /** 自定义回调接口 */
    public interface ListTitle30dpExtendAdapterListener   
    { 
    	/**
    	 * Receives both cells of the tapped row together with the row's item, position and type
    	 * value, so the receiver can update either cell.
    	 */
    	public void detailClickMethod(final TextView list_item_detail_temp,final TextView list_item_content_temp,
				final ListTitle30dpObject listItemObject,final int position,final int type);

		public void contentClickMethod(final TextView list_item_detail_temp,final TextView list_item_content_temp,
				final ListTitle30dpObject listItemObject,final int position,final int type); 
    } 
	/**
	 * Leaves adapterListener null, so items shown through this constructor must keep
	 * isDetailAndcontentEnableClick false; the click handlers in getView call the listener
	 * directly.
	 */
	public ListTitle30dpExtendAdapter(final Context context,final List<ListTitle30dpObject> items, DisplayImageOptions options){
		this.context = context;
		this.items = items;
		imageOptions = options;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public ListTitle30dpExtendAdapter(final Context context,final List<ListTitle30dpObject> items, 
			DisplayImageOptions options,ListTitle30dpExtendAdapterListener adapterListener) {
		this.context = context;
		this.items = items;
		imageOptions = options;
		this.adapterListener = adapterListener;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	} 

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids follow positions rather than items when the list
		// changes.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflation runs only when no recycled view is passed in; the lookups below run once
			// per view and are kept in the holder.
			view = inflater.inflate(R.layout.basic_list_item_title_30dp_extend, null);

			holder.list_item_lay = (LinearLayout) view.findViewById(R.id.list_item_lay);
			holder.list_item_title = (TextView) view.findViewById(R.id.list_item_title);
			holder.list_item_detail = (TextView) view.findViewById(R.id.list_item_detail);
			holder.list_item_content = (TextView) view.findViewById(R.id.list_item_content);
			holder.list_item_arrow = (ImageView) view.findViewById(R.id.list_item_arrow);
			holder.list_item_middle_split = view.findViewById(R.id.list_item_middle_split);
			holder.list_item_last_split = view.findViewById(R.id.list_item_last_split);
			
			// Storing the holder as the tag lets later binds of this recycled view skip every
			// findViewById.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		/*
		 * 1.绑定数据
		 */
		//不需要显示的
		holder.list_item_arrow.setVisibility(View.GONE);
		//背景色
		holder.list_item_lay.setBackgroundResource(items.get(position).getBackgroundResId());
		//赋值
		String title = items.get(position).getTitle();
		// getTitle, getDetail and getContent must not return null, because length() is called on
		// each; an empty string hides the matching cell.
		String detail = items.get(position).getDetail();
		String content = items.get(position).getContent();
		boolean moreLine = items.get(position).isMoreLine();
		title.length();
 
		holder.list_item_title.setText(items.get(position).getTitle());
		if (detail.length() == 0) {
			holder.list_item_detail.setVisibility(View.GONE);
		} else {
			holder.list_item_detail.setVisibility(View.VISIBLE);
		}
		holder.list_item_detail.setText(items.get(position).getDetail());
		if (content.length() == 0) {
			holder.list_item_content.setVisibility(View.GONE);
		} else {
			holder.list_item_content.setVisibility(View.VISIBLE);
		}
		holder.list_item_content.setText(items.get(position).getContent());
		
		// moreLine overrides the visibility set above: title and content are hidden even when they
		// have text, leaving only a centered detail. Otherwise the title is shown again and
		// content keeps the visibility its own text decided.
		if(moreLine){
			holder.list_item_title.setVisibility(View.GONE);
			holder.list_item_content.setVisibility(View.GONE);
			holder.list_item_detail.setGravity(Gravity.CENTER);
		}else{
			holder.list_item_title.setVisibility(View.VISIBLE);
			holder.list_item_detail.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
 
		int type = items.get(position).getType();
		float titleWeight = items.get(position).getTitleWeight();
		float detailWeight = items.get(position).getDetailWeight();
		float contentWeight = items.get(position).getContentWeight();
		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) holder.list_item_title
				.getLayoutParams();
		LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) holder.list_item_detail
				.getLayoutParams();
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) holder.list_item_content
				.getLayoutParams();

		// A weight of 0 means unset and falls back to a default; with all three at 0 the cells are
		// weighted 0.9 : 1.3 : 1.2.
		if (titleWeight != 0) {
			titleParams.weight = titleWeight;
			holder.list_item_title.setLayoutParams(titleParams);
		} else {
			titleParams.weight = 0.9f;
			holder.list_item_title.setLayoutParams(titleParams);
		}

		// An explicit detail weight forces centered text even when moreLine is false, replacing
		// the right alignment set above.
		if (detailWeight != 0) {
			picParams.weight = detailWeight;
			holder.list_item_detail.setLayoutParams(picParams);
			holder.list_item_detail.setGravity(Gravity.CENTER);
		} else {
			picParams.weight = 1.3f;
			holder.list_item_detail.setLayoutParams(picParams);
			if(moreLine){
				holder.list_item_detail.setGravity(Gravity.CENTER);
			}else{
				holder.list_item_detail.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
		}

		if (contentWeight != 0) {
			contentParams.weight = contentWeight;
			holder.list_item_content.setLayoutParams(contentParams);
		} else {
			contentParams.weight = 1.2f;
			holder.list_item_content.setLayoutParams(contentParams);
		}
  
		 // Row 0 gets the top-bar text style on all three cells; every other row gets the small
		 // common style.
		 if(position == 0){
			 holder.list_item_title.setTextAppearance(context,
					 R.style.text_top_bar_btn_style);
			 holder.list_item_detail.setTextAppearance(context,
					 R.style.text_top_bar_btn_style);
			 holder.list_item_content.setTextAppearance(context,
					 R.style.text_top_bar_btn_style);
		 }else{
			 holder.list_item_title.setTextAppearance(context,
					 R.style.text_common_common_small_style);
			 
			 // setTextSize after setTextAppearance replaces the style's size with 11sp and long
			 // titles are cut at the end; with titleType 0 the style size is kept and long titles
			 // are cut at the start.
			 if(items.get(position).getTitleType() != 0){
				 holder.list_item_title.setEllipsize(TextUtils.TruncateAt.END);  
				 holder.list_item_title.setTextSize(11.0f);
			 }else{
				 holder.list_item_title.setEllipsize(TextUtils.TruncateAt.START);  
				 holder.list_item_title.setTextAppearance(context,
						 R.style.text_common_common_small_style);
			 }
				 
			 
			 
			 holder.list_item_detail.setTextAppearance(context,
					 R.style.text_common_common_small_style);
			 holder.list_item_content.setTextAppearance(context,
					 	R.style.text_common_common_small_style);
		 }
		 
		// 存在由左至右三个控件
		int orderType = items.get(position).getOrderType();
		boolean detailAndcontentEnableClick = items.get(position).isDetailAndcontentEnableClick();
		// orderType 1 puts icon_order_desc to the right of the detail text, 2 puts it to the right
		// of the content text, and any other value clears both. The clearing is needed because a
		// recycled view may come from a row that showed the icon.
		if(orderType == 1){
			holder.list_item_detail.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.icon_order_desc), null);
	        holder.list_item_content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); 
		}else if(orderType == 2){
			holder.list_item_detail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	        holder.list_item_content.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.icon_order_desc), null); 
		}else{
			holder.list_item_detail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	        holder.list_item_content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); 
		}
		
		// Each listener captures position and type as they were at this bind; a rebind of a
		// click-enabled row replaces both listeners.
		if(detailAndcontentEnableClick){
			final TextView list_item_detail_temp = holder.list_item_detail;
			final TextView list_item_content_temp = holder.list_item_content;
			holder.list_item_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adapterListener.detailClickMethod(list_item_detail_temp,list_item_content_temp,items.get(position),position,type);
				}
			});
			holder.list_item_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adapterListener.contentClickMethod(list_item_detail_temp,list_item_content_temp,items.get(position),position,type);
				}
			});
		}else{
			// Listeners left from an earlier bind stay attached, but the cells stop taking clicks
			// once they are not clickable.
			holder.list_item_detail.setClickable(false);
			holder.list_item_content.setClickable(false);
		}	
		
		return view;
	}

	/**
	 * Holds the child views found at inflation so each bind works on them directly.
	 */
	private static class ViewHolder {
		private LinearLayout list_item_lay;
		private TextView list_item_title;
		private TextView list_item_detail;
		private TextView list_item_content;
		private ImageView list_item_arrow;
		private View list_item_middle_split;
		private View list_item_last_split;
	}
}
