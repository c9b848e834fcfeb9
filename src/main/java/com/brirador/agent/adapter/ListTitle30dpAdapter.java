/*
 * Binds ListTitle30dpObject items into rows of the basic_list_item_title_30dp layout, each with a
 * title, a detail text, a content text, an optional arrow and a per-item background. The
 * constructor fills the inherited context, imageOptions and inflater fields that getView uses. Row
 * 0 is styled with a larger text style and every other row with a small one. The detail and
 * content views collapse when their strings are empty.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class ListTitle30dpAdapter extends BaseMyParentAdapter {
	private String TAG = "ListTitle30dpAdapter";
	private List<ListTitle30dpObject> items;
	
	/**
	 * Read on every getView call, so a change applies to every row bound after it.
	 */
	public boolean arrowNeedShow = false;
	
	public ListTitle30dpAdapter(Context context, List<ListTitle30dpObject> items, DisplayImageOptions imageOptions) {		
		this.context = context;
		this.items = items;
		this.imageOptions = imageOptions;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are cached in a ViewHolder tag. A recycled row gets
		// its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basic_list_item_title_30dp, null);
			holder.list_item_lay = (LinearLayout) convertView.findViewById(R.id.list_item_lay);
			holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
			holder.list_item_detail = (TextView) convertView.findViewById(R.id.list_item_detail);
			holder.list_item_content = (TextView) convertView.findViewById(R.id.list_item_content);
			holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
			holder.list_item_middle_split = (View) convertView.findViewById(R.id.list_item_middle_split);
			holder.list_item_last_split = (View) convertView.findViewById(R.id.list_item_last_split);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (arrowNeedShow) {
			holder.list_item_arrow.setVisibility(View.VISIBLE);
		} else {
			holder.list_item_arrow.setVisibility(View.GONE);
		}
		
		int type = items.get(position).getType();
		if (type == 1) {
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.list_item_title.getLayoutParams(); //取控件textView当前的布局参数
			holder.list_item_title.setLayoutParams(linearParams);
		} else if (type == 2) {
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.list_item_title.getLayoutParams(); //取控件textView当前的布局参数
			holder.list_item_title.setLayoutParams(linearParams);
		} else {
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.list_item_title.getLayoutParams(); //取控件textView当前的布局参数
			holder.list_item_title.setLayoutParams(linearParams);
		}

		// 设置背景
		holder.list_item_lay.setBackgroundResource(items.get(position).getBackgroundResId());
		
		// Detail and content must be non-null, because their length() is read below. An empty
		// string hides the matching view: for example, "" gives GONE and "5" gives VISIBLE.
		String title = items.get(position).getTitle();
		String detail = items.get(position).getDetail();
		String content = items.get(position).getContent();
		
		title.length();
		
		holder.list_item_title.setText(items.get(position).getTitle());
		
		if (detail.length() == 0) {
			holder.list_item_detail.setVisibility(View.GONE);
		} else {
			holder.list_item_detail.setVisibility(View.VISIBLE);
		}
		
		// The text is set even when the view is hidden, so a recycled row never keeps the previous
		// item's detail.
		holder.list_item_detail.setText(items.get(position).getDetail());
		
		if (content.length() == 0) {
			holder.list_item_content.setVisibility(View.GONE);
		} else {
			holder.list_item_content.setVisibility(View.VISIBLE);
		}
		
		holder.list_item_content.setText(items.get(position).getContent());
		
		// Position 0 uses text_top_bar_btn_style for all three text views. Other rows use
		// text_common_common_small_style, which is applied after the title-type branch below.
		if (position == 0) { // 第0个标题字体比较大
			holder.list_item_title.setTextAppearance(context, R.style.text_top_bar_btn_style);
			holder.list_item_detail.setTextAppearance(context, R.style.text_top_bar_btn_style);
			holder.list_item_content.setTextAppearance(context, R.style.text_top_bar_btn_style);
		} else {		// 第其它为小字体
			// A non-zero title type truncates a long title at the end and sets the size to 10.
			// Type 0 truncates at the start, so the tail of the title stays visible.
			if (items.get(position).getTitleType() != 0) {
				holder.list_item_title.setEllipsize(TextUtils.TruncateAt.END);
				holder.list_item_title.setTextSize(10);
			} else {
				holder.list_item_title.setEllipsize(TextUtils.TruncateAt.START);
				holder.list_item_title.setTextAppearance(context, R.style.text_common_common_small_style);
			}
			
			holder.list_item_title.setTextAppearance(context, R.style.text_common_common_small_style);
			holder.list_item_detail.setTextAppearance(context, R.style.text_common_common_small_style);
			holder.list_item_content.setTextAppearance(context, R.style.text_common_common_small_style);
		}
		
		return convertView;
	}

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
