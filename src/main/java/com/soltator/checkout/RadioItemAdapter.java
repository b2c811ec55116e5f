/*
 * Shows RadioItem entries in a list using the radio_item layout, with a checkmark visible only on
 * checked items and an optional details line. Rows are reused through a ViewHolder stored as the
 * row's tag, so each child view is looked up only once per inflated row.
 */
package com.soltator.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class RadioItemAdapter extends ArrayAdapter<RadioItem> {

    private LayoutInflater inflater;

    RadioItemAdapter(Context context, List<RadioItem> objects) {
        super(context, R.layout.radio_item, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.radio_item, parent, false);

            holder = new ViewHolder();
            holder.checkmark = (ImageView) convertView.findViewById(R.id.checkmark);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.details = (TextView) convertView.findViewById(R.id.details);
            convertView.setTag(holder);

        } else {
            // A recycled row always carries the ViewHolder that was attached when it was inflated
            // above.
            holder = (ViewHolder) convertView.getTag();
        }

        RadioItem item = getItem(position);

        if (item != null) {
            holder.title.setText(item.title);

            if (item.details == null) {
                holder.details.setVisibility(View.GONE);

            } else {
                holder.details.setVisibility(View.VISIBLE);
                // details holds a string resource id, so setText(int) loads that resource; a null
                // details value hides the line, which recycled rows need because they may have
                // shown details before.
                holder.details.setText(item.details.intValue());
            }

            // Visibility is set in both directions because a reused row may still show the
            // checkmark from another item.
            holder.checkmark.setVisibility(item.checked ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    static final class ViewHolder {
        public ImageView checkmark;
        public TextView title;
        public TextView details;
    }
}
