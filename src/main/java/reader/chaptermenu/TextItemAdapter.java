/*
 * Shows chapter titles held as strings in a list, inflating na_novel_chapter_list_item rows and
 * reusing them through ItemViewHolder. A title containing the ##已下架## marker is shown with the
 * marker removed and a 已下架 postfix label instead. The adapter keeps the caller's list reference
 * rather than a copy, so changes by either side are shared.
 */
package reader.chaptermenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.Collections;
import java.util.List;

public class TextItemAdapter extends BaseAdapter {
    public Context context;
    public List<String> items;

    public TextItemAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;

        context.getResources().getColor(R.color.ff666666);
        context.getResources().getColor(R.color.ff333333);
        context.getResources().getColor(R.color.ff999999);
    }

    /**
     * Reverses the shared list in place, which also changes the caller's list. Calling it twice
     * restores the original order.
     */
    public void reverseItems() {
        Collections.reverse(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows.
        int count = 0;

        if (items != null) {
            count = items.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or beyond the size return null. A negative position still reaches List.get
        // and throws.
        if (items == null || items.size() <= position) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ItemViewHolder holder;
        // Recycled rows take the holder from the tag, avoiding findViewById on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.na_novel_chapter_list_item, parent, false);
            holder = new ItemViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.postfixText = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Unlike getCount, this line assumes items is non-null and the position is in range.
        String title = items.get(position);
        boolean isDelete = false;
        // For example, "Chapter 3##已下架##" shows the title "Chapter 3" with the postfix 已下架.
        // replace removes every occurrence of the marker.
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("##已下架##")) {
                title = title.replace("##已下架##", "");
                isDelete = true;
            }
        }

        // The postfix is cleared for normal titles because a recycled row may still carry the
        // label from an earlier delisted title.
        holder.postfixText.setText(isDelete ? "已下架" : "");
        holder.titleText.setText(title);

        return convertView;
    }
}
