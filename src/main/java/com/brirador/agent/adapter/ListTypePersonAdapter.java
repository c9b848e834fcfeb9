/*
 * Renders person-style rows built from ListTypePersonObject: a left icon frame with a count badge,
 * a title with an optional title icon and right-hand text, and three detail texts below. Public
 * flags, set by the caller after construction, choose which parts are visible and whether icons
 * come from local resources or from URLs loaded through imageLoader. clickListenerType picks the
 * behaviour attached to each row. Type 1 opens a follow-up screen from the title icon and dials
 * from the icon frame. Type 2 toggles the entry's isSelect. Type 3 only dials. Type 4 enlarges the
 * icon and dials from the title icon using getTempContent. The dialling flows store the number in
 * the shared phoneNum field between the click and the dialog's confirm callback.
 */
package com.brirador.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerCrmFollowUpActivity;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.helper.PermissionHelper;
import com.brirador.agent.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListTypePersonAdapter extends BaseMyParentAdapter {

    private String TAG = "ListTypePersonAdapter";

    private List<ListTypePersonObject> items = null;

    /**
     * true means the left icon is set from getIcon() as a resource id. false means getIconUrl() is
     * loaded through imageLoader with imageOptions.
     */
    public boolean iconComeFromNative = false;
    public boolean iconNeedShow = true;
    /**
     * Boxed Boolean, auto-unboxed where getView tests it. true sets getTitleIcon() as the title
     * icon's background resource. false loads getTitleIconUrl() into it.
     */
    public Boolean titleIconFromNative = false;
    public boolean titleIconNeedShow = false;
    public boolean arrowNeedShow = false;
    /**
     * Type 3 attaches only the dial action to the icon frame. Type 4 dials from the title icon
     * using getTempContent. Any value outside 1 to 4 leaves the row with no click listeners.
     */
    public int clickListenerType = 1;//clickListenerType:1点击事件为打电话||写备注  2点击事件为选择
    /**
     * Shared by every row. The click handler writes it and the dialog's confirm reads it later, so
     * the number dialled is the one from the most recently clicked row.
     */
    private String phoneNum = "";

    public ListTypePersonAdapter(Context context, List<ListTypePersonObject> items, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.imageOptions = options;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        ViewHolder holder = null;
        // Inflates and caches the child views only when no recycled row is given. A reused row
        // keeps earlier visibility, text, listeners and layout params, so each one is set again
        // below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_type_person, null);
            // 图片布局
            holder.list_item_lay = (FrameLayout) convertView.findViewById(R.id.list_item_lay);
            holder.list_item_icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
            holder.list_item_icon_count = (TextView) convertView.findViewById(R.id.list_item_icon_count);
            holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
            // 内容布局
            holder.list_item_content_title_title = (TextView) convertView.findViewById(R.id.list_item_content_title_title);
            holder.list_item_content_title_icon = (ImageView) convertView.findViewById(R.id.list_item_content_title_icon);
            holder.list_item_content_title_right = (TextView) convertView.findViewById(R.id.list_item_content_title_right);
            holder.list_item_content_detail_left = (TextView) convertView.findViewById(R.id.list_item_content_detail_left);
            holder.list_item_content_detail_center = (TextView) convertView.findViewById(R.id.list_item_content_detail_center);
            holder.list_item_content_detail_right = (TextView) convertView.findViewById(R.id.list_item_content_detail_right);
            holder.list_item_middle_split = (View) convertView.findViewById(R.id.list_item_middle_split);
            holder.list_item_last_split = (View) convertView.findViewById(R.id.list_item_last_split);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(iconNeedShow){
            holder.list_item_lay.setVisibility(View.VISIBLE);
        } else{
            holder.list_item_lay.setVisibility(View.GONE);
        }
        if(titleIconNeedShow){
            holder.list_item_content_title_icon.setVisibility(View.VISIBLE);
        } else{
            // 适配样式:titleIconNeedShow == false 则标题右侧占1.5比重
            LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams )holder.list_item_content_title_right.getLayoutParams();
            layoutParams.weight = (float)1.5;
            holder.list_item_content_title_right.setLayoutParams(layoutParams);
            holder.list_item_content_title_icon.setVisibility(View.GONE);
        }
        if(arrowNeedShow){
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        } else{
            holder.list_item_arrow.setVisibility(View.GONE);
        }

        if (iconComeFromNative) {
            holder.list_item_icon.setImageResource(items.get(position).getIcon());
        } else {
            // Only for URL icons under type 4: the icon frame and the image become 45dp squares
            // with a 10dp right margin and no padding. The casts assume the frame sits in a
            // LinearLayout and the image sits in a FrameLayout.
            if(clickListenerType == 4){
                LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams )holder.list_item_lay.getLayoutParams();
                layoutParams.width  = Utils.dp2px(context, 45);
                layoutParams.height  = Utils.dp2px(context, 45);
                layoutParams.setMargins(Utils.dp2px(context, 0), 0, Utils.dp2px(context, 10), 0);
                holder.list_item_lay.setLayoutParams(layoutParams);
                holder.list_item_lay.setPadding(0,0, 0, 0);
                FrameLayout.LayoutParams  pics_layoutParams = (FrameLayout.LayoutParams )holder.list_item_icon.getLayoutParams();
                pics_layoutParams.width  = Utils.dp2px(context, 45);
                pics_layoutParams.height  = Utils.dp2px(context, 45);
                holder.list_item_icon.setLayoutParams(pics_layoutParams);
                holder.list_item_icon.setPadding(0,0, 0, 0);
            }
            imageLoader.displayImage(items.get(position).getIconUrl(), holder.list_item_icon, imageOptions);
        }

        // The title icon is filled on every row even when titleIconNeedShow has hidden it. A
        // native icon is set as the background resource, while a URL is loaded as the image
        // content.
        if (titleIconFromNative) {
            holder.list_item_content_title_icon.setBackgroundResource(items.get(position).getTitleIcon());
        } else {
            imageLoader.displayImage(items.get(position).getTitleIconUrl(), holder.list_item_content_title_icon, imageOptions);
        }

        String iconCount = items.get(position).getIconCount();
        String title = items.get(position).getTitle();
        int title_isRed = items.get(position).getTitleIsRed();
        String titleRight = items.get(position).getTitleRight();
        String detailLeft = items.get(position).getDetailLeft();
        String detailCenter = items.get(position).getDetailCenter();
        String detailRight = items.get(position).getDetailRight();

        // An empty or null count hides the badge and clears its text, so a recycled row cannot
        // show a stale number.
        if (iconCount == null || iconCount.length() == 0) {
            holder.list_item_icon_count.setVisibility(View.GONE);
            holder.list_item_icon_count.setText("");
        } else {
            holder.list_item_icon_count.setVisibility(View.VISIBLE);
            holder.list_item_icon_count.setText(iconCount);
        }

        // The title is always visible. A missing or empty title shows fixed placeholder text
        // instead of leaving the line blank.
        if (title == null || title.length() == 0) {
            holder.list_item_content_title_title.setVisibility(View.VISIBLE);
            holder.list_item_content_title_title.setText("未设置标题");
        } else {
            holder.list_item_content_title_title.setVisibility(View.VISIBLE);
            holder.list_item_content_title_title.setText(title);
        }

        //标题和[内容]颜色
        if ( title_isRed > 0) {
            holder.list_item_content_title_title.setTextColor(context.getResources().getColor(R.color.text_common_some_tip_im_color));
        } else{
            holder.list_item_content_title_title.setTextColor(context.getResources().getColor(R.color.text_title_common_color));
        }

        if (titleRight == null || titleRight.length() == 0) {
            holder.list_item_content_title_right.setVisibility(View.GONE);
            holder.list_item_content_title_right.setText("");
        } else {
            holder.list_item_content_title_right.setVisibility(View.VISIBLE);
            holder.list_item_content_title_right.setText(titleRight);
        }

        if (detailLeft == null || detailLeft.length() == 0) {
            holder.list_item_content_detail_left.setVisibility(View.GONE);
            holder.list_item_content_detail_left.setText("");
        } else {
            holder.list_item_content_detail_left.setVisibility(View.VISIBLE);
            holder.list_item_content_detail_left.setText(detailLeft);
        }

        // Unlike the other texts, the centre detail stays VISIBLE even when empty, so it keeps its
        // space in the detail line.
        if (detailCenter == null || detailCenter.length() == 0) {
            holder.list_item_content_detail_center.setVisibility(View.VISIBLE);
            holder.list_item_content_detail_center.setText("");
        } else {
            holder.list_item_content_detail_center.setVisibility(View.VISIBLE);
            holder.list_item_content_detail_center.setText(detailCenter);
        }

        if (detailRight == null || detailRight.length() == 0) {
            holder.list_item_content_detail_right.setVisibility(View.GONE);
            holder.list_item_content_detail_right.setText("");
        } else {
            holder.list_item_content_detail_right.setVisibility(View.VISIBLE);
            holder.list_item_content_detail_right.setText(detailRight);
        }

        // The closing divider appears only under the last position. Every other row shows the
        // inner divider.
        if (position == items.size() - 1) {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        // A final copy of holder, since the anonymous listeners below capture it and holder itself
        // is reassigned above.
        final ViewHolder itemHolder = holder;
        if(clickListenerType == 1){
            holder.list_item_content_title_icon.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, CustomerCrmFollowUpActivity.class);
                    // The clicked entry's thisPosition value travels to the follow-up screen as
                    // the "ClueID" extra.
                    intent.putExtra("ClueID", items.get(position).thisPosition);
                    context.startActivity(intent);
                }
            });
            holder.list_item_lay.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    // A null number is taken as empty and rejected by the empty check. confirm()
                    // drops numbers with fewer than 8 characters.
                    phoneNum = items.get(position).getDetailLeft() == null ? "" : items.get(position).getDetailLeft();
                    // 号码有效
                    if (phoneNum.length() == 0) {
                        toastShow(context, "无效的手机号码", 0);
                        return ;
                    }
                    // The dialog text includes the number. The call is placed only from confirm(),
                    // and cancel() does nothing.
                    setOnDialogListener("将要拨打："+phoneNum, new OnDialogListener() {
                        @Override
                        public void confirm() {
                            // 电话拨打的逻辑
                            if(phoneNum.length() < 8) return;

                            Intent intent=new Intent();
                            // A direct-call intent with a tel: URI is handed to
                            // PermissionHelper.startCall. The cast means the adapter must be built
                            // with an Activity context for dialling to work.
                            intent.setAction("android.intent.action.CALL");
                            intent.setData(Uri.parse("tel:"+phoneNum));
                            PermissionHelper.startCall((Activity) context, intent);
                        }
                        @Override
                        public void cancel() {
                        }
                    });
                }
            });
        } else if(clickListenerType == 2){
            /**********************************选择***********************************/
            if(items.get(position).isSelect){
                // The left icon shows the selection state in place of the item's own icon,
                // overriding whatever the icon-loading branch set above.
                holder.list_item_icon.setImageResource(R.mipmap.customer_icon_select_04);
            }else{
                holder.list_item_icon.setImageResource(R.mipmap.customer_icon_select_05);
            }
            holder.list_item_lay.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The click flips isSelect on the entry itself and swaps the drawable through
                    // itemHolder without calling notifyDataSetChanged. The caller can therefore
                    // read the choices straight from its list: for example, clicking an unselected
                    // row sets isSelect true and shows the selected drawable.
                    if(items.get(position).isSelect){
                        items.get(position).isSelect = false;
                        itemHolder.list_item_icon.setImageResource(R.mipmap.customer_icon_select_05);
                    }else{
                        items.get(position).isSelect = true;
                        itemHolder.list_item_icon.setImageResource(R.mipmap.customer_icon_select_04);
                    }
                }
            });
        }else if(clickListenerType == 3){
            // Clears any listener on the title icon, so in this mode only the icon frame reacts,
            // by dialling.
            holder.list_item_content_title_icon.setOnClickListener(null);
            holder.list_item_lay.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    phoneNum = items.get(position).getDetailLeft() == null ? "" : items.get(position).getDetailLeft();
                    // 号码有效
                    if (phoneNum.length() == 0) {
                        toastShow(context, "无效的手机号码", 0);
                        return ;
                    }
                    setOnDialogListener("将要拨打："+phoneNum, new OnDialogListener() {
                        @Override
                        public void confirm() {
                            // 电话拨打的逻辑
                            if(phoneNum.length() < 8) return;

                            Intent intent=new Intent();
                            intent.setAction("android.intent.action.CALL");
                            intent.setData(Uri.parse("tel:"+phoneNum));
                            PermissionHelper.startCall((Activity) context, intent);
                        }
                        @Override
                        public void cancel() {
                        }
                    });
                }
            });
        }else if(clickListenerType == 4){
            holder.list_item_content_title_icon.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // String concatenation turns a null getTempContent() into the text "null",
                    // which is four characters long. It therefore passes the empty check, and
                    // confirm() then rejects it as shorter than 8.
                    phoneNum = "" + items.get(position).getTempContent();
                    // 号码有效
                    if (phoneNum.length() == 0) {
                        toastShow(context, "无效的手机号码", 0);
                        return ;
                    }
                    setOnDialogListener("将要拨打："+phoneNum, new OnDialogListener() {
                            @Override
                            public void confirm() {
                                // 电话拨打的逻辑
                                if(phoneNum.length() < 8) {
                                    toastShow(context, "无效的手机号码", 0);
                                    return;
                                }
                                Intent intent=new Intent();
                                intent.setAction("android.intent.action.CALL");
                                intent.setData(Uri.parse("tel:"+phoneNum));
                                PermissionHelper.startCall((Activity) context, intent);
                        }
                        @Override
                        public void cancel() {
                        }
                    });
                }
            });
        }

        return convertView;
    }


    /**
     * Caches the row's child views once per inflated row, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        // 图片布局
        private FrameLayout list_item_lay;
        private ImageView list_item_icon;
        private TextView list_item_icon_count;
        // 内容布局
        private ImageView list_item_arrow;
        private TextView list_item_content_title_title;
        private ImageView list_item_content_title_icon;
        private TextView list_item_content_title_right;
        private TextView list_item_content_detail_left;
        private TextView list_item_content_detail_center;
        private TextView list_item_content_detail_right;
        private View list_item_middle_split;
        private View list_item_last_split;
    }
}
