/*
 * Supplies a list widget with one plain text row per search keyword, building each row in code
 * with no layout file. getCount, getItem and getView read the shared keyword list when they are
 * called, so changes to that list appear once the adapter is told its data changed. Rows are
 * recycled by reusing the convertView TextView and resetting only its text.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.lib.util.ScreenUtil;

import java.util.List;

/**
 * Rows of the search history: one keyword per row, in the order of the list given (the caller
 * passes it newest first). The list is kept by reference.
 */
public class HouseSearchHistoryAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mKeywords;

    public HouseSearchHistoryAdapter(Context context, List<String> keywords) {
        mContext = context;
        mKeywords = keywords;
    }

    @Override
    public int getCount() {
        return mKeywords.size();
    }

    @Override
    public Object getItem(int position) {
        return mKeywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id moves to another keyword when keywords are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view was made by this method; any other view type here
        // would throw.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(mContext);
            // Padding and minimum height are converted from dp so rows keep the same physical size
            // at any screen density: 15 dp on each side and at least 44 dp tall.
            int padding = ScreenUtil.getPxByDp(15, mContext);
            row.setPadding(padding, 0, padding, 0);
            row.setMinHeight(ScreenUtil.getPxByDp(44, mContext));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(Color.parseColor("#333333"));
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Runs for new and recycled rows alike, since a recycled row still shows the keyword of
        // the position it last held.
        row.setText(mKeywords.get(position));
        return row;
    }
}
