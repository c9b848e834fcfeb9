/*
 * Binds a list of GridIconObject items to grid cells that show one icon and an optional delete
 * overlay. getView inflates a cell once, caches its views in a ViewHolder stored as the view's
 * tag, and rebinds each reused cell from the item at its position. Each item picks its own icon
 * source: a drawable id or local URI when it is marked native, otherwise its URL is handed to the
 * inherited image loader. Taps on the delete overlay are passed, with position and item, to the
 * listener given to the second constructor.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirador.agent.R;
import com.brirador.agent.domain.GridIconObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GridIconImageView65dpAdapter extends BaseMyParentAdapter {
	private List<GridIconObject> items;
	private String TAG = "GridIconTitleAdapter";
	public boolean iconComeFromNative = false;
	public boolean iconContentNeedShow = false;
	public boolean canClick = true;
	
	/**
	 * Stays null when the three-argument constructor is used, so taps on the delete overlay then
	 * do nothing.
	 */
	private GridIconImageView65dpAdapterListener adapterListener = null;
	
	public interface GridIconImageView65dpAdapterListener{
		void deleteImageBtnClick(int position, GridIconObject gio);
	}
	
	public GridIconImageView65dpAdapter(Context context, List<GridIconObject> items, DisplayImageOptions options) {
		this.context = context;
		// The list is kept by reference; getCount and getView read it on every call, so they
		// always reflect its current contents.
		this.items = items;
		imageOptions = options; 
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public GridIconImageView65dpAdapter(Context context, List<GridIconObject> items, DisplayImageOptions options, 
			GridIconImageView65dpAdapterListener listener) {
		this.context = context;
		this.items = items;
		imageOptions = options; 
		adapterListener = listener;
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
		GridIconImageView65dpAdapter.ViewHolder holder;
		if (convertView == null) {
			holder = new GridIconImageView65dpAdapter.ViewHolder();

			convertView = inflater.inflate(
					R.layout.basic_grid_item_icon_imageview65dp, null);
			holder.grid_item_lay = (LinearLayout) convertView
					.findViewById(R.id.grid_item_lay);
			holder.grid_item_icon = (ImageView) convertView
					.findViewById(R.id.grid_item_icon);
			holder.grid_item_icon_delete_lay = (RelativeLayout)convertView.findViewById(R.id.grid_item_icon_delete_lay);
			convertView.setTag(holder);
		} else {
			holder = (GridIconImageView65dpAdapter.ViewHolder) convertView.getTag();
		}
		
		// Per-item flags decide the icon source and whether the delete overlay appears for this
		// cell.
		boolean iconComeFromNative =  items.get(position).iconComeFromNative;
		boolean iconCanDelete = items.get(position).iconCanDelete;
		if (iconComeFromNative) {
			int iconID = items.get(position).getIcon();
			String iconUrl = items.get(position).getIconUrl();
			// A drawable id above 0 wins: the image drawable is cleared so the background resource
			// shows alone. Otherwise the background is reset to 0 and iconUrl is parsed as a URI
			// for the image.
			if(iconID>0){
				holder.grid_item_icon.setImageDrawable(null);
				holder.grid_item_icon.setBackgroundResource(items.get(position).getIcon());
			}else{
				holder.grid_item_icon.setBackgroundResource(0);
				Uri uri = Uri.parse(items.get(position).getIconUrl());
				holder.grid_item_icon.setImageURI(uri);
			}
		} else {
			// Resetting the background keeps a drawable left by an earlier native item on this
			// reused cell from showing behind the loaded image.
			holder.grid_item_icon.setBackgroundResource(0);
			imageLoader.displayImage(items.get(position).getIconUrl(), holder.grid_item_icon, imageOptions);
		}
		
		if(iconCanDelete){
			holder.grid_item_icon_delete_lay.setVisibility(View.VISIBLE);
			// A new listener is made on each bind and captures this position, so a reused cell
			// reports the item it now shows.
			holder.grid_item_icon_delete_lay.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(adapterListener!=null)
						adapterListener.deleteImageBtnClick(position, items.get(position));
				}
			});
		}else{
			holder.grid_item_icon_delete_lay.setVisibility(View.GONE);
			// Dropping the listener stops a hidden overlay on a reused cell from still firing for
			// an earlier item.
			holder.grid_item_icon_delete_lay.setOnClickListener(null);
		}
		
		// The adapter-wide canClick flag gives every cell either the pressed-state selector or a
		// plain white background.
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
		private RelativeLayout grid_item_icon_delete_lay;
	}
}
