/*
 * Binds follow-up records to rows of the list_item_my_follow_up layout, each with a title bar and
 * a detail area below it, reusing recycled rows through a ViewHolder in the tag. The detail area
 * changes by FileType: 1 shows a voice button and its length, 0 shows the left detail text, and 2
 * loads a photo by URL. When clickListenerType is 1, the title bar opens CustomerDetailActivity
 * for the record. In that case the title icon also opens the base class's confirm dialog, which on
 * confirm places a phone call to the number kept in phoneNum. Public flags set before drawing
 * control the title icon.
 */
package com.brirador.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerDetailActivity;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.helper.PermissionHelper;
import com.brirador.agent.util.VoicePlayClickListener;
import com.brirador.agent.views.basic_views.popupMenu.PhotoShowViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class CustomerMyFollowUpAdapter extends BaseMyParentAdapter {
    private String TAG = "MyFollowUpAdapter";
    private List<ListTypePersonObject> items;

    public boolean iconComeFromNative = false;
    /**
     * Boxed, unlike the other flags, and unboxed in getView. True takes the title icon from a
     * drawable resource id; false loads it from the record's URL.
     */
    public Boolean titleIconFromNative = false;
    public boolean titleIconNeedShow = false;
    /**
     * Only the value 1 makes this adapter attach the title bar and title icon click handlers; any
     * other value leaves them unset.
     */
    public int clickListenerType = 1;
    /**
     * Shared by all rows: a tap on a title icon writes the number here, and the dialog's confirm
     * callback reads it back later, so it holds the number of the row tapped last.
     */
    private String phoneNum = "";

    public CustomerMyFollowUpAdapter(Context context, List<ListTypePersonObject> items, DisplayImageOptions imageOptions) {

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
     * position is final so that the click handlers created below can read it after getView has
     * returned.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row, inflated once with its child views stored in a
        // ViewHolder as the tag. Recycled rows take the holder back from the tag and are rebound
        // below.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_my_follow_up,
                    null);
            holder.list_item_top_split = convertView.findViewById((R.id.list_item_top_split));

            holder.list_item_title_lay = convertView.findViewById((R.id.list_item_title_lay));
            holder.list_item_title_title = convertView.findViewById((R.id.list_item_title_title));
            holder.list_item_title_icon_lay = convertView.findViewById((R.id.list_item_title_icon_lay));
            holder.list_item_title_icon = convertView.findViewById((R.id.list_item_title_icon));
            holder.list_item_detail_pic= convertView.findViewById((R.id.list_item_detail_pic));
            holder.list_item_title_detail = convertView.findViewById((R.id.list_item_title_detail));

            holder.list_item_detail_icon_lay = convertView.findViewById((R.id.list_item_detail_icon_lay));
            holder.list_item_detail_pic_RL = convertView.findViewById((R.id.list_item_detail_pic_RL));
            holder.list_item_detail_icon = convertView.findViewById((R.id.list_item_detail_icon));
            holder.list_item_detail_icon_second = convertView.findViewById((R.id.list_item_detail_icon_second));
            holder.list_item_detail_title = convertView.findViewById((R.id.list_item_detail_title));
            holder.list_item_detail_detail_top = convertView.findViewById((R.id.list_item_detail_detail_top));
            holder.list_item_detail_detail_bottom = convertView.findViewById((R.id.list_item_detail_detail_bottom));
            holder.list_item_addr_bottom= convertView.findViewById((R.id.list_item_addr_bottom));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (titleIconNeedShow) {
            holder.list_item_title_icon.setVisibility(View.VISIBLE);
        }else{
            holder.list_item_title_icon.setVisibility(View.GONE);
        }
        // The image is set whether or not the icon is shown; titleIconNeedShow above controls only
        // visibility.
        if (titleIconFromNative) {
            holder.list_item_title_icon.setBackgroundResource(items.get(position).getTitleIcon());
        } else {
            imageLoader.displayImage(items.get(position).getTitleIconUrl(),holder.list_item_title_icon, imageOptions);
        }

        int icon = items.get(position).getIcon();
        String title = items.get(position).getTitle();
        String titleRight = items.get(position).getTitleRight();
        String detailLeft = items.get(position).getDetailLeft();
        String detailCenter = items.get(position).getDetailCenter();
        String detailRight = items.get(position).getDetailRight();
        items.get(position).isRecorderVoice();
        int recordLength = items.get(position).getRecordLength();
        // Location text is written on every row before the FileType branches.
        holder.list_item_addr_bottom.setText(items.get(position).PositionDes);

        //图标
        if (icon == 0) {
            holder.list_item_detail_icon.setVisibility(View.GONE);
        } else {
            holder.list_item_detail_icon.setVisibility(View.VISIBLE);
            holder.list_item_detail_icon.setBackgroundResource(icon);
        }

        //标题
        if (title == null || title.length() == 0){
            holder.list_item_title_title.setVisibility(View.VISIBLE);
            holder.list_item_title_title.setText("未设置标题");
        }else{
            holder.list_item_title_title.setVisibility(View.VISIBLE);
            holder.list_item_title_title.setText(title);
        }

        //标题细节
        if (titleRight == null || titleRight.length() == 0){
            holder.list_item_title_detail.setVisibility(View.GONE);
            holder.list_item_title_detail.setText("   ");
        } else {
            holder.list_item_title_detail.setVisibility(View.VISIBLE);
            holder.list_item_title_detail.setText(titleRight);
        }

        //录音
        if (items.get(position).FileType == 1) {
            holder.list_item_detail_pic_RL.setVisibility(View.GONE);
            holder.list_item_detail_title.setVisibility(View.GONE);
            holder.list_item_detail_icon_lay.setVisibility(View.VISIBLE);
            holder.list_item_detail_icon.setVisibility(View.VISIBLE);
            holder.list_item_detail_icon.setImageResource(R.mipmap.customer_icon_stop_voice);
            // The length is shown with a closing quote mark after it, so a recordLength of 12
            // reads 12”.
            holder.list_item_detail_icon_second.setText(recordLength + "”");
            // Unlike the CRM adapter, the voice listener here receives the left detail text rather
            // than the title.
            holder.list_item_detail_icon_lay.setOnClickListener(new VoicePlayClickListener(context, position, detailLeft, holder.list_item_detail_icon, this));
        }

        //文字
        if (items.get(position).FileType == 0) {
            holder.list_item_detail_pic_RL.setVisibility(View.GONE);
            holder.list_item_detail_icon_lay.setVisibility(View.GONE);
            // The text label stays visible even when its text is empty, holding filler spaces so
            // that a recycled row's old text is cleared.
            if (detailLeft == null || detailLeft.length() == 0) {
                holder.list_item_detail_title.setVisibility(View.VISIBLE);
                holder.list_item_detail_title.setText("   ");
            } else {
                holder.list_item_detail_title.setVisibility(View.VISIBLE);
                holder.list_item_detail_title.setText(detailLeft);
            }
        }

        //照片
        if (items.get(position).FileType == 2){
            holder.list_item_detail_pic_RL.setVisibility(View.VISIBLE);
            holder.list_item_detail_title.setVisibility(View.GONE);
            holder.list_item_detail_icon_lay.setVisibility(View.GONE);
            // The photo URL goes into the view's tag, where the click handler below reads it.
            holder.list_item_detail_pic.setTag(items.get(position).VoiceFileUrl);
            imageLoader.displayImage(items.get(position).VoiceFileUrl,holder.list_item_detail_pic, imageOptions);
        }
        // Attached on every bind, it passes the tag URL to PhotoShowViewActivity as a static
        // source, with isURL set to true.
        holder.list_item_detail_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoShowViewActivity.setPaperSource((String) view.getTag());
                Intent intent = new Intent(context, PhotoShowViewActivity.class);
                intent.putExtra("isURL", true);//是否是网络url
                context.startActivity(intent);
            }
        });


        if (detailCenter == null || detailCenter.length() == 0){
            holder.list_item_detail_detail_top.setVisibility(View.GONE);
            holder.list_item_detail_detail_top.setText("   ");
        } else {
            holder.list_item_detail_detail_top.setVisibility(View.VISIBLE);
            holder.list_item_detail_detail_top.setText(detailCenter);
        }

        // Unlike detailCenter, an empty detailRight keeps its label visible and fills it with
        // spaces, so the bottom line still takes up room.
        if (detailRight == null || detailRight.length() == 0){
            holder.list_item_detail_detail_bottom.setVisibility(View.VISIBLE);
            holder.list_item_detail_detail_bottom.setText("   ");
        } else {
            holder.list_item_detail_detail_bottom.setVisibility(View.VISIBLE);
            holder.list_item_detail_detail_bottom.setText(detailRight);
        }

        // Only the first row hides the top divider.
        if (position == 0){
            holder.list_item_top_split.setVisibility(View.GONE);
        } else {
            holder.list_item_top_split.setVisibility(View.VISIBLE);
        }

        if (clickListenerType == 1){
            // Opens the customer detail screen, passing the record's thisPosition value as the
            // ClueID extra.
            holder.list_item_title_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到客户详情页面
                    Intent intent = new Intent ();
                    intent.setClass(context, CustomerDetailActivity.class);
                    intent.putExtra("ClueID", items.get(position).thisPosition);
                    context.startActivity(intent);
                }
            });

            holder.list_item_title_icon_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read again from the current record at tap time. Null becomes
                    // an empty string, which shows a toast instead of a dialog.
                    String number = items.get(position).getTitleRight();
                    phoneNum = number == null ? "" : number;
                    if (phoneNum.length() == 0){
                        toastShow(context, "无效的手机号码", Toast.LENGTH_SHORT);
                    } else {
                        //确定跳转
                        setOnDialogListener("将要拨打：" + phoneNum, new OnDialogListener() {

                            @Override
                            public void confirm() {
                                // Numbers shorter than eight characters do nothing on confirm; for
                                // example, 1234567 is ignored while 12345678 is dialled.
                                if (phoneNum.length() < 8) {
                                }else{
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + phoneNum));
                                    // The context is cast to Activity, so this adapter must be
                                    // built with an Activity context for the call to start.
                                    // PermissionHelper.startCall is given the ACTION_CALL intent
                                    // with a tel: URI.
                                    PermissionHelper.startCall((Activity) context, intent);
                                }
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }
                }
            });
        }

        return convertView;
    }


    /**
     * Caches a row's child views, looked up once when the row is inflated, for reuse when the row
     * is recycled.
     */
    private static class ViewHolder {
        private View list_item_top_split;              //上面的护格
        private RelativeLayout list_item_detail_pic_RL;

        private LinearLayout list_item_title_lay;
        private TextView list_item_title_title;
        private LinearLayout list_item_title_icon_lay;
        private ImageView list_item_title_icon;          //标签栏上的图标
        private ImageView list_item_detail_pic;
        private TextView list_item_title_detail;

        private RelativeLayout list_item_detail_icon_lay;        //录音播放的图标布局
        private ImageView list_item_detail_icon;         //录音播放的图标，播放或停止
        private TextView list_item_detail_icon_second;    //图标下的秒数
        private TextView list_item_detail_title;        //内容详细信息
        private TextView list_item_detail_detail_top;
        private TextView list_item_detail_detail_bottom;
        private TextView list_item_addr_bottom;

    }


}
