/*
 * Binds a list of follow-up records to rows of the list_item_crm_follow_up layout, reusing
 * recycled rows through a ViewHolder kept in each row's tag. Each getView call picks one of three
 * layouts by the record's FileType: 1 shows a voice play button with its length, 0 shows the title
 * text, and 2 loads a photo from a URL through the shared ImageLoader. Two public flags, set by
 * the caller before the list draws, decide whether a per-row icon is drawn and where it comes
 * from. Tapping a photo opens PhotoShowViewActivity with the URL kept in the image's tag.
 */
package com.brirador.agent.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.util.VoicePlayClickListener;
import com.brirador.agent.views.basic_views.popupMenu.PhotoShowViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class CustomerCrmFollowUpAdapter extends BaseMyParentAdapter {
    private String TAG = "CustomerCrmFollowUpAdapter";
    private List<ListTypePersonObject> items;

    /**
     * When true and iconNeedShow is set, the row icon comes from the record's drawable resource
     * id; when false, it is loaded from the record's icon URL.
     */
    public boolean iconComeFromNative = false;
    public boolean iconNeedShow = false;

    /**
     * The inflater is taken from the given context. The list is held by reference, so later
     * changes to it appear once the list is refreshed.
     */
    public CustomerCrmFollowUpAdapter(Context context, List<ListTypePersonObject> items, DisplayImageOptions imageOptions) {
        this.context = context;
        this.items = items;
        this.imageOptions = imageOptions;
        this.inflater = (LayoutInflater) context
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

    /**
     * A null convertView means a fresh row: it is inflated once, its child views are looked up and
     * stored in a ViewHolder set as the tag. A recycled row takes the holder back from its tag, so
     * the code below resets the visibility of each view it relies on.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_crm_follow_up,
                    null);
            holder.list_item_top_split = convertView.findViewById((R.id.list_item_top_split));
            holder.list_item_icon_lay = convertView.findViewById((R.id.list_item_icon_lay));
            holder.list_item_detail_pic_RL = convertView.findViewById((R.id.list_item_detail_pic_RL));
            holder.list_item_icon = convertView.findViewById((R.id.list_item_icon));
            holder.list_item_detail_pic = convertView.findViewById((R.id.list_item_detail_pic));
            holder.list_item_icon_second = convertView.findViewById((R.id.list_item_icon_second));
            holder.list_item_title = convertView.findViewById((R.id.list_item_title));
            holder.list_item_detail_right_top = convertView.findViewById((R.id.list_item_detail_right_top));
            holder.list_item_detail_right_bottom = convertView.findViewById((R.id.list_item_detail_right_bottom));
            holder.list_item_addr_bottom= convertView.findViewById((R.id.list_item_addr_bottom));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Whatever this block decides, the icon check below runs after it and sets the same view's
        // visibility again from getIcon(), and the voice branch makes it visible once more.
        if (iconNeedShow) {
            holder.list_item_icon.setVisibility(View.VISIBLE);
            if (iconComeFromNative) {
                holder.list_item_icon.setBackgroundResource(items.get(position).getTitleIcon());
            } else {
                imageLoader.displayImage(items.get(position).getTitleIconUrl(),holder.list_item_icon, imageOptions);
            }
        }else{
            holder.list_item_icon.setVisibility(View.GONE);
        }


        int icon = items.get(position).getIcon();
        String title = items.get(position).getTitle();
        String detailCenter = items.get(position).getDetailCenter();
        String detailRight = items.get(position).getDetailRight();
        items.get(position).isRecorderVoice();
        int recordLength = items.get(position).getRecordLength();
        // Location text is set on every row, whatever the FileType.
        holder.list_item_addr_bottom.setText(items.get(position).PositionDes);

        //图标
        if (icon == 0) {
            holder.list_item_icon.setVisibility(View.GONE);
        } else {
            holder.list_item_icon.setVisibility(View.VISIBLE);
            holder.list_item_icon.setBackgroundResource(icon);
        }

        //录音
        if (items.get(position).FileType == 1){
            holder.list_item_detail_pic_RL.setVisibility(View.GONE);
            holder.list_item_title.setVisibility(View.GONE);
            holder.list_item_icon_lay.setVisibility(View.VISIBLE);
            holder.list_item_icon.setVisibility(View.VISIBLE);
            holder.list_item_icon.setImageResource(R.mipmap.customer_icon_stop_voice);
            // The seconds label is the length followed by a closing quote mark; for example, 12
            // gives 12”.
            holder.list_item_icon_second.setText(recordLength + "”");
            // A new listener is built on every bind, replacing the one left from the row's last
            // use. It is given the position, the title, the icon view and this adapter.
            holder.list_item_icon_lay.setOnClickListener(new VoicePlayClickListener(context, position, title, holder.list_item_icon,this));
        }

        //文字
        if (items.get(position).FileType == 0){
            holder.list_item_detail_pic_RL.setVisibility(View.GONE);
            holder.list_item_icon_lay.setVisibility(View.GONE);
            holder.list_item_title.setVisibility(View.VISIBLE);
            // A null or empty title shows placeholder text instead, so the row is never blank.
            if (title == null || title.length() == 0){
                holder.list_item_title.setVisibility(View.VISIBLE);
                holder.list_item_title.setText("未设置标题");
            }else{
                holder.list_item_title.setVisibility(View.VISIBLE);
                holder.list_item_title.setText(title);
            }
        }

        //照片
        if (items.get(position).FileType == 2){
            holder.list_item_detail_pic_RL.setVisibility(View.VISIBLE);
            holder.list_item_title.setVisibility(View.GONE);
            holder.list_item_icon_lay.setVisibility(View.GONE);
            // The URL is stored in the tag because the click handler below reads the photo address
            // from the clicked view rather than from the list.
            holder.list_item_detail_pic.setTag(items.get(position).VoiceFileUrl);
            imageLoader.displayImage(items.get(position).VoiceFileUrl,holder.list_item_detail_pic, imageOptions);
        }
        
        
        // Attached on every bind, it hands the tag string to PhotoShowViewActivity as a static
        // source and marks it as a network URL through the isURL extra.
        holder.list_item_detail_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoShowViewActivity.setPaperSource((String) view.getTag());
                Intent intent = new Intent(context, PhotoShowViewActivity.class);
                intent.putExtra("isURL", true);//是否是网络url
                context.startActivity(intent);
            }
        });


        
      

        // Null or empty right-side text hides its label, and the filler spaces replace any text
        // left from a recycled row.
        if (detailCenter == null || detailCenter.length() == 0){
            holder.list_item_detail_right_top.setVisibility(View.GONE);
            holder.list_item_detail_right_top.setText("   ");
        } else {
            holder.list_item_detail_right_top.setVisibility(View.VISIBLE);
            holder.list_item_detail_right_top.setText(detailCenter);
        }

        if (detailRight == null || detailRight.length() == 0){
            holder.list_item_detail_right_bottom.setVisibility(View.GONE);
            holder.list_item_detail_right_bottom.setText("  ");
        } else {
            holder.list_item_detail_right_bottom.setVisibility(View.VISIBLE);
            holder.list_item_detail_right_bottom.setText(detailRight);
        }

        // Only the first row hides the top divider, so dividers appear between rows but not above
        // the list.
        if (position == 0){
            holder.list_item_top_split.setVisibility(View.GONE);
        } else {
            holder.list_item_top_split.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds one row's looked-up child views, so findViewById runs only when a row is first
     * inflated.
     */
    private static class ViewHolder {
		private View list_item_top_split;
		private RelativeLayout list_item_icon_lay;        //录音播放的图标布局
		private RelativeLayout list_item_detail_pic_RL;         //照片布局
		private TextView list_item_addr_bottom;       //描述
        private TextView list_item_title;
        private TextView list_item_detail_right_top;
        private TextView list_item_detail_right_bottom;

        private ImageView list_item_icon;
        private ImageView list_item_detail_pic;

        private TextView list_item_icon_second;    //图标下的秒数

    }
}
