/*
 * Binds ListTitleBtn45dpObject rows into recycled single-line rows with an optional icon, a title
 * and a right-side image that marks whether the row is selected. Public flags, read on every
 * getView, decide whether the icon shows and where it comes from, whether the right image shows,
 * which title style applies and whether radio mode is on. A change to a flag takes effect on the
 * next rebind. setSelectItem records one selected position and calls notifyDataSetChanged, so the
 * rows are bound again with the new highlight.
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
import com.brirador.agent.domain.ListTitleBtn45dpObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListTitleBtn45dpAdapter extends BaseMyParentAdapter {
	@SuppressWarnings("unused")
	private String TAG = "ListIconTitle45dpAdapter";

	private List<ListTitleBtn45dpObject> items;

	public boolean isShowIcon = false;
	public boolean iconComeFromNative = false;
	public boolean arrowNeedShow = true;
	public boolean isTitleGray = false;
	/**
	 * -1 means no position was chosen through setSelectItem; the items' own isSelect flags still
	 * mark rows.
	 */
	private int selectItem = - 1;
	public boolean isRadio = false;

	public ListTitleBtn45dpAdapter(final Context context,
			final List<ListTitleBtn45dpObject> items,
			DisplayImageOptions options) {
		this.context = context;
		this.items = items;
		imageOptions = options;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSelectItem(int selectItem)
	{
		this.selectItem = selectItem;
		notifyDataSetChanged();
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
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.basic_list_item_title_btn_45dp, null);
			
			holder.list_item_lay = (LinearLayout) view.findViewById(R.id.list_item_lay);
			holder.list_item_icon = (ImageView) view.findViewById(R.id.list_item_icon);
			holder.list_item_title = (TextView) view.findViewById(R.id.list_item_title);
			holder.list_item_arrow = (ImageView) view.findViewById(R.id.list_item_arrow);
			holder.list_item_middle_split = view.findViewById(R.id.list_item_middle_split);
			holder.list_item_last_split = view.findViewById(R.id.list_item_last_split);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		/*
		 * 1.绑定数据
		 */
		//获取LOGO的资源文件名
		if(isShowIcon){
			holder.list_item_icon.setVisibility(View.VISIBLE);
			// With native icons the item's resource id is set as the background; otherwise the
			// item's URL is loaded into the view by the inherited imageLoader with the options
			// given to the constructor.
			if(iconComeFromNative){
				holder.list_item_icon.setBackgroundResource(items.get(i).getIcon());
			}else{
				imageLoader.displayImage(items.get(i).getIconUrl(), holder.list_item_icon, imageOptions);
			}
		}else{
			holder.list_item_icon.setVisibility(View.GONE);
		}
		
		if(arrowNeedShow){
			holder.list_item_arrow.setVisibility(View.VISIBLE);
		}else{
			holder.list_item_arrow.setVisibility(View.GONE);
		}

		// In radio mode the right image marks a row when its item is selected or its position
		// equals selectItem; otherwise only the item flag counts. Example: with selectItem 2,
		// isRadio false and item 2 unselected, row 2 keeps customer_icon_select_01 while its
		// background still turns to drop_down_check_bg below.
		if(isRadio)
		{
			if(items.get(i).isSelect() || (selectItem !=  - 1 && i == selectItem)){
				holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select_03);
			}else{
				holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select_01);
			}
		}
		else
		{
			if(items.get(i).isSelect()){
				holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select_03);
			}else{
				holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select_01);
			}
		}

		holder.list_item_title.setText(items.get(i).getTitle());
		if(isTitleGray){
			holder.list_item_title.setTextAppearance(context,
					R.style.text_common_common_small_style);
		}else{
			holder.list_item_title.setTextAppearance(context,
					R.style.text_item_title_style);
		}

		// The background highlight counts selectItem whatever isRadio is set to.
		if (items.get(i).isSelect() || (selectItem !=  - 1 && i == selectItem)) {
			holder.list_item_lay.setBackgroundResource(R.color.drop_down_check_bg);
		} else {
			holder.list_item_lay.setBackgroundResource(R.drawable.all_click_selector);
		}
		
		
		holder.list_item_last_split.setVisibility(View.VISIBLE);


		return view;
	}

	/**
	 * Holds the child views found at inflation so each bind works on them directly.
	 */
	private static class ViewHolder {
		private LinearLayout list_item_lay;
		private ImageView list_item_icon;
		private TextView list_item_title;
		private ImageView list_item_arrow;
		private View list_item_middle_split;
		private View list_item_last_split;
	}
}
