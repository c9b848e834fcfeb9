/*
 * Binds GridIconTitleDetailObject items to grid cells that add, beside icon and title, an upper
 * and a lower detail line, each with a value, a unit and an optional text color. getView builds a
 * ViewHolder once per inflated cell, also saving the default text colors of both value views, and
 * on each bind sets icon, content label, title, background, a divider and the detail block from
 * the item at the position. Public flags read during binding switch icon source, content label and
 * clickable background for all cells together. The detail block, and each of its lines, is hidden
 * when its value text is empty.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.domain.GridIconTitleDetailObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GridIconTitleDetailAdapter extends BaseMyParentAdapter {
	private List<GridIconTitleDetailObject> items;
	private String TAG = "GridIconTitleAdapter";
	public boolean iconComeFromNative = false;
	public boolean iconContentNeedShow = false;
	public boolean canClick = true;
	
	public GridIconTitleDetailAdapter(Context context, List<GridIconTitleDetailObject> items, DisplayImageOptions options) {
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
		GridIconTitleDetailAdapter.ViewHolder holder;
		if (convertView == null) {
			holder = new GridIconTitleDetailAdapter.ViewHolder();

			convertView = inflater.inflate(
					R.layout.basic_grid_item_icon_title_detail, null);
			holder.grid_item_lay = (LinearLayout) convertView
					.findViewById(R.id.grid_item_lay);
			holder.grid_item_icon = (ImageView) convertView
					.findViewById(R.id.grid_item_icon);
			holder.grid_item_icon_content = (TextView)convertView.findViewById(R.id.grid_item_icon_content);
			holder.grid_item_title = (TextView) convertView
					.findViewById(R.id.grid_item_title);
			
			holder.grid_item_detail_lay = (RelativeLayout) convertView
					.findViewById(R.id.grid_item_detail_lay);
			
			holder.grid_item_detail_up_lay = (LinearLayout) convertView
					.findViewById(R.id.grid_item_detail_up_lay);
			holder.grid_item_detail_up_content = (TextView) convertView
					.findViewById(R.id.grid_item_detail_up_content);
			// Captured right after inflation, before any bind recolors the view, so this is the
			// layout's own color that items without a color id fall back to.
			holder.grid_item_detail_up_default_colors = holder.grid_item_detail_up_content.getTextColors();
			holder.grid_item_detail_up_unit = (TextView) convertView
					.findViewById(R.id.grid_item_detail_up_unit);
			
			holder.grid_item_detail_down_lay = (LinearLayout) convertView
					.findViewById(R.id.grid_item_detail_down_lay);
			holder.grid_item_detail_down_content = (TextView) convertView
					.findViewById(R.id.grid_item_detail_down_content);
			holder.grid_item_detail_down_default_colors = holder.grid_item_detail_down_content.getTextColors();
			holder.grid_item_detail_down_unit = (TextView) convertView
					.findViewById(R.id.grid_item_detail_down_unit);
			
			holder.grid_item_lay_vertical_split = (View)convertView.findViewById(R.id.grid_item_lay_vertical_split);

			convertView.setTag(holder);
		} else {
			holder = (GridIconTitleDetailAdapter.ViewHolder) convertView.getTag();
		}

		if (iconComeFromNative) {
			// Native icons are set as the image resource here, not as the background.
			holder.grid_item_icon.setImageResource(items.get(position).getIcon());
		} else {
			imageLoader.displayImage(items.get(position).getIconUrl(), holder.grid_item_icon, imageOptions);
		}
		
		if(iconContentNeedShow){
			holder.grid_item_icon_content.setVisibility(View.VISIBLE);
			
			String content = items.get(position).getIconContent();
			// A null or empty content string is shown as blank text so a reused cell drops an
			// earlier item's label.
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
		
		if(canClick){
			holder.grid_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
		}else{
			// Non-clickable cells get the bg_common_tip_select_color resource as a flat background
			// in place of the selector.
			holder.grid_item_lay.setBackgroundColor(context.getResources().getColor(R.color.bg_common_tip_select_color));
		}
		
		// Concatenating with "" turns whatever the getter returns into text; only an empty result
		// counts as no value in the checks below.
		String detailUp = "" + items.get(position).getDetailUp();
		String detailUpUnit = "" + items.get(position).getDetailUpUnit();
		// Colors are resource ids. A value of 0 or less restores the layout's default text color.
		int detailUpColor = items.get(position).getDetailUpColor();
		String detailDown = "" + items.get(position).getDetailDown();
		String detailDownUnit = "" + items.get(position).getDetailDownUnit();
		int detialDownColor = items.get(position).getDetialDownColor();
		
		// Even positions show the divider and odd ones hide it: positions 0, 2 and 4 show it, 1
		// and 3 do not.
		if( (position%2)==0){
			holder.grid_item_lay_vertical_split.setVisibility(View.VISIBLE);
		}else{
			holder.grid_item_lay_vertical_split.setVisibility(View.GONE);
		}
		
		// The whole detail block hides only when both values are empty; one non-empty value is
		// enough to show it.
		if(detailUp.length()>0 || detailDown.length()>0){
			holder.grid_item_detail_lay.setVisibility(View.VISIBLE);
		}else{
			holder.grid_item_detail_lay.setVisibility(View.GONE);
		}
		
		// Example: detailUp "12", unit "km", color 0 shows "12" and "km" in the layout's default
		// color; an empty detailUp hides the upper line without touching its old text.
		if(detailUp.length()>0){
			holder.grid_item_detail_up_lay.setVisibility(View.VISIBLE);
			
			holder.grid_item_detail_up_content.setText(detailUp);
			// Restoring the saved defaults matters on reused cells: without it a color set for an
			// earlier item would stay on this one.
			if(detailUpColor>0){
				holder.grid_item_detail_up_content.setTextColor(context.getResources().getColor(detailUpColor));
			}else{
				holder.grid_item_detail_up_content.setTextColor(holder.grid_item_detail_up_default_colors);
			}
			// An empty unit clears the unit text.
			holder.grid_item_detail_up_unit.setText(detailUpUnit);
		}else{
			holder.grid_item_detail_up_lay.setVisibility(View.GONE);
		}
		
		// The lower line follows the same rules as the upper one, with its own saved default
		// colors.
		if(detailDown.length()>0){
			holder.grid_item_detail_down_lay.setVisibility(View.VISIBLE);
			
			holder.grid_item_detail_down_content.setText(detailDown);
			if(detialDownColor>0){
				holder.grid_item_detail_down_content.setTextColor(context.getResources().getColor(detialDownColor));
			}else{
				holder.grid_item_detail_down_content.setTextColor(holder.grid_item_detail_down_default_colors);
			}
			holder.grid_item_detail_down_unit.setText(detailDownUnit);
		}else{
			holder.grid_item_detail_down_lay.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	private static class ViewHolder {
		private LinearLayout grid_item_lay;
		private ImageView grid_item_icon;
		private TextView grid_item_icon_content;
		private TextView grid_item_title;
		
		private RelativeLayout grid_item_detail_lay;
		
		private LinearLayout grid_item_detail_up_lay;
		private TextView grid_item_detail_up_content;
		private TextView grid_item_detail_up_unit;
		private ColorStateList grid_item_detail_up_default_colors;
		
		private LinearLayout grid_item_detail_down_lay;
		private TextView grid_item_detail_down_content;
		private TextView grid_item_detail_down_unit;
		private ColorStateList grid_item_detail_down_default_colors;
		
		private View grid_item_lay_vertical_split;
	}
}
