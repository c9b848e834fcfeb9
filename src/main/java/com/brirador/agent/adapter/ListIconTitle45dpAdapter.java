/*
 * Shows icon-and-title rows in one layout, recycling views through a holder stored in each row's
 * tag. Public flags, read on every getView, decide whether the icon shows and where it comes from,
 * which trailing image is used and whether it shows, and which title style applies. A row is
 * highlighted when its item reports isSelect or when its position equals selectItem, which
 * setSelectItem changes before redrawing. Visibility, backgrounds and styles are set on both
 * branches, so a recycled row takes on the current item's state.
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
import com.brirador.agent.domain.ListIconTitle45dpObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListIconTitle45dpAdapter extends BaseMyParentAdapter {
    private String TAG = "ListIconTitle45dpAdapter";
    private List<ListIconTitle45dpObject> items;
    public boolean isShowIcon = true;//是否显示图标
    public boolean isShowDuiGou = false;//显示对号还是向右箭头
    public boolean iconComeFromNative = false;//显示网络图片还是本地图片
    /**
     * When false, the trailing image is hidden for every row, whatever the selection or
     * isShowDuiGou.
     */
    public boolean arrowNeedShow = false;
    public boolean isTitleGray = false;
    /**
     * Position highlighted in addition to items that flag themselves selected; -1 means none.
     */
    private int selectItem = -1;

    public ListIconTitle45dpAdapter(Context context, List<ListIconTitle45dpObject> items, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        imageOptions = options;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectItem(int position) {
        this.selectItem = position;
        notifyDataSetChanged();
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_icon_title_45dp, null);

            holder.list_item_lay = (LinearLayout) convertView.findViewById(R.id.list_item_lay);
            holder.list_item_icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
            holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
            holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
            holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
            holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isShowIcon) {
            holder.list_item_icon.setVisibility(View.VISIBLE);

            // A local icon is a resource id set as the background. A remote one is loaded by URL
            // through the inherited imageLoader with the options given to the constructor.
            if (iconComeFromNative) {
                holder.list_item_icon.setBackgroundResource(items.get(position).getIcon());
            } else {
                imageLoader.displayImage(items.get(position).getIconUrl(), holder.list_item_icon, imageOptions);
            }

        } else {
            holder.list_item_icon.setVisibility(View.GONE);
        }

        if (isShowDuiGou) {
            holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select);
        } else {
            holder.list_item_arrow.setBackgroundResource(R.mipmap.arrow_right_01);
        }

        // The image starts hidden, then shows if the item is selected or the arrow is in use. With
        // isShowDuiGou true, only selected items show the select image; with it false, every row
        // shows the arrow.
        if (arrowNeedShow) {
            holder.list_item_arrow.setVisibility(View.GONE);

            if (items.get(position).isSelect()) {
                holder.list_item_arrow.setVisibility(View.VISIBLE);
            }

            if (!isShowDuiGou) {
                holder.list_item_arrow.setVisibility(View.VISIBLE);
            }
        } else {
            holder.list_item_arrow.setVisibility(View.GONE);
        }

        holder.list_item_title.setText(items.get(position).getTitle());

        if (isTitleGray) {
            holder.list_item_title.setTextAppearance(context, R.style.text_common_common_small_style);
        } else {
            holder.list_item_title.setTextAppearance(context, R.style.text_item_title_style);
        }

        // The two sources add up: with selectItem at 2 and item 0 flagged selected, rows 0 and 2
        // both get the check background.
        if (items.get(position).isSelect() || (selectItem != -1 && position == selectItem)) {
            holder.list_item_lay.setBackgroundResource(R.color.drop_down_check_bg);
        } else {
            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        }

        // Only the final row shows the last split in place of the middle one.
        if (position == (items.size() - 1)) {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout list_item_lay;
        private ImageView list_item_icon;
        private TextView list_item_title;
        private ImageView list_item_arrow;
        private View list_item_middle_split;
        private View list_item_last_split;
    }

}
