/*
 * Binds GridIconTitleObject items to grid cells with an icon, an optional content label and a
 * title. getView reuses cells through a ViewHolder kept in the view's tag, then sets each part
 * from the item at the position. Three public flags, read on every bind, switch all cells at once:
 * where icons come from, whether the content label is shown, and whether cells get a clickable
 * background.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.domain.GridIconTitleObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GridIconTitleAdapter extends BaseMyParentAdapter {
	private List<GridIconTitleObject> items;
	private String TAG = "GridIconTitleAdapter";
	/**
	 * Read in getView for all rows: true uses each item's drawable id, false loads each item's
	 * icon URL.
	 */
	public boolean iconComeFromNative = false;
	public boolean iconContentNeedShow = false;
	public boolean canClick = true;
	
	public GridIconTitleAdapter(Context context, List<GridIconTitleObject> items, DisplayImageOptions options) {
		this.context = context;
		this.items = items;
		imageOptions = options; 
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridIconTitleAdapter.ViewHolder holder;
		if (convertView == null) {
			holder = new GridIconTitleAdapter.ViewHolder();

			convertView = inflater.inflate(
					R.layout.basic_grid_item_icon_title, null);
			holder.grid_item_lay = (LinearLayout) convertView
					.findViewById(R.id.grid_item_lay);
			holder.grid_item_icon = (ImageView) convertView
					.findViewById(R.id.grid_item_icon);
			holder.grid_item_icon_content = (TextView)convertView.findViewById(R.id.grid_item_icon_content);
			holder.grid_item_title = (TextView) convertView
					.findViewById(R.id.grid_item_title);

			convertView.setTag(holder);
		} else {
			holder = (GridIconTitleAdapter.ViewHolder) convertView.getTag();
		}

		// Native icons are set as the background resource; URL icons go through the inherited
		// image loader with the options passed to the constructor.
		if (iconComeFromNative) {
			holder.grid_item_icon.setBackgroundResource(items.get(position).getIcon());
		} else {
			imageLoader.displayImage(items.get(position).getIconUrl(), holder.grid_item_icon, imageOptions);
		}
		
		if(iconContentNeedShow){
			holder.grid_item_icon_content.setVisibility(View.VISIBLE);
			
			String content = items.get(position).getIconContent();
			// A null or empty content string is shown as blank text, so a reused cell never keeps
			// an earlier item's label.
			if(content!=null && content.length()>0){
				holder.grid_item_icon_content.setText(content);
			}else{
				holder.grid_item_icon_content.setText("");
			}
		}else{
			holder.grid_item_icon_content.setVisibility(View.GONE);
			holder.grid_item_icon_content.setText("");
		}

		holder.grid_item_title.setText(items.get(position).getTitle());
		
		// With canClick false every cell gets a plain white background instead of the
		// pressed-state selector.
		if(canClick){
			holder.grid_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
		}else{
			holder.grid_item_lay.setBackgroundResource(R.color.white);
		}

		return convertView;
	}
	
	private static class ViewHolder {
		private LinearLayout grid_item_lay;
		private ImageView grid_item_icon;
		private TextView grid_item_icon_content;
		private TextView grid_item_title;
	}
}
