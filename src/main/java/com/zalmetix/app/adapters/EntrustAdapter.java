/*
 * Shows each tag of a tag group as a radio button row and keeps the user's choice in the hosting
 * SeekEstateSubActivity's tagList, which is read when a row is bound and changed when a row is
 * clicked. The context passed in must be that activity, since the constructor casts it. Selection
 * is held by tag name, not by position.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.SeekEstateSubActivity;
import com.zalmetix.app.model.RequestList;

import java.util.List;

public class EntrustAdapter extends BaseAdapter {

    private List<RequestList.TagGroup.Tag> arrays = null;
    private LayoutInflater inflater;
    private SeekEstateSubActivity activity;

    public EntrustAdapter(List<RequestList.TagGroup.Tag> items, Context context) {
        arrays = items;
        inflater = LayoutInflater.from(context);
        activity = (SeekEstateSubActivity) context;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list given to the constructor, so that list must not
        // be null.
        return arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_entrust, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        onBindViewHolder(holder, position);
        return view;
    }

    private void onBindViewHolder(final ViewHolder holder, final int position) {
        final RequestList.TagGroup.Tag tag = arrays.get(position);
        holder.entrustItem.setText(tag.getTagName());
        // The view tag records the toggle state: 0 means unselected and 1 means selected. Binding
        // restores the row's state from activity.tagList.
        boolean selected = activity.tagList.contains(tag.getTagName());
        holder.entrustItem.setChecked(selected);
        holder.entrustItem.setTag(selected ? 1 : 0);
        holder.entrustItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous state comes from the view tag and not from isChecked. A
                // RadioButton's own click handling has already checked the button before this
                // listener runs, and it never unchecks it. Clearing a selected row therefore
                // depends on the code here.
                int tagStatus = (int) holder.entrustItem.getTag();
                if (tagStatus == 1) {
                    holder.entrustItem.setChecked(false);
                    activity.tagList.remove(tag.getTagName());
                    holder.entrustItem.setTag(0);
                } else {
                    holder.entrustItem.setChecked(true);
                    activity.tagList.add(tag.getTagName());
                    holder.entrustItem.setTag(1);
                }
            }
        });
    }

    private class ViewHolder {
        public RadioButton entrustItem;
        public ViewHolder(View view) {
            entrustItem = (RadioButton) view.findViewById(R.id.entrustItem);
        }
    }
}
