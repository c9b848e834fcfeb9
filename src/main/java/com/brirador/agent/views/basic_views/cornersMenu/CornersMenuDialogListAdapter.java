/*
 * Binds a caller-owned list of CornersMenuObejct to menu rows, reusing recycled rows through a
 * ViewHolder. The two flags fixed in the constructor decide whether a selected row shows a tick
 * and highlight colour, and whether split lines are drawn. The caller changes rows by editing its
 * list and calling notifyDataSetChanged.
 */
package com.brirador.agent.views.basic_views.cornersMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.agent.R;

import java.util.List;

/**
 * Rows of the corners menu: the title of each CornersMenuObejct. In a radio menu the row whose
 * isSelect is set shows a tick. With isShowSplitLine a split line separates the rows (none under
 * the last one).
 */
public class CornersMenuDialogListAdapter extends BaseAdapter {

    private Context                 context;
    private LayoutInflater          inflater;
    private List<CornersMenuObejct> items;
    private boolean                 isShowSplitLine;
    private boolean                 isRadio;

    public CornersMenuDialogListAdapter(Context context, List<CornersMenuObejct> items,
                                        boolean isShowSplitLine, boolean isRadio) {
        this.context = context;
        // Keeps a reference to the caller's list, which is why the caller's edits show after
        // notifyDataSetChanged.
        this.items = items;
        this.isShowSplitLine = isShowSplitLine;
        this.isRadio = isRadio;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty menu.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow its item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and the holder stored as the
        // tag saves the findViewById lookups on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.basic_corners_menu_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.corners_menu_item_title);
            holder.select = (ImageView) convertView.findViewById(R.id.corners_menu_item_select);
            holder.split = convertView.findViewById(R.id.corners_menu_item_split);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CornersMenuObejct item = items.get(position);
        holder.title.setText(item.getTitle());

        // A recycled row may still show another item's tick or line, so both states are set.
        if (isRadio && item.isSelect) {
            holder.select.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.text_common_tip_color));
        } else {
            // INVISIBLE keeps the tick's space in the row, whereas GONE would remove it.
            holder.select.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.text_common_common_color));
        }

        // With 3 items, rows 0 and 1 get a line and row 2 does not.
        if (isShowSplitLine && position < items.size() - 1) {
            holder.split.setVisibility(View.VISIBLE);
        } else {
            holder.split.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView  title;
        private ImageView select;
        private View      split;
    }
}
