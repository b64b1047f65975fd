/*
 * Shows a list of strings as single-text rows and highlights one of them, the selected index, in a
 * different text color. Tapping a row makes it the selection, reports its position to the optional
 * listener and redraws the list so the old row returns to the plain color. The index starts at 0
 * unless a starting position is passed to the constructor.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.app.R;

import java.util.List;

public class MortgageCalculatorAdapter extends BaseAdapter {
    public static class ViewHolder {
        public TextView textView;
    }

    private Context mContext;
    List<String> mItems;
    private final LayoutInflater mInflater;
    private int mSelectedHouseTypeIndex = 0;

    public MortgageCalculatorAdapter(Context context, List<String> items) {
        // Without a position the first row starts highlighted.
        this(context, items, 0);
    }

    public MortgageCalculatorAdapter(Context context, List<String> items, int position) {
        this.mItems = items;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSelectedHouseTypeIndex = position;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_mortgage_calculator_item, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.vmc_item_text);
            convertView.setTag(holder);
        }

        String txt = mItems.get(position);
        // A null entry skips setText, leaving the text view's current text.
        if (txt != null) {
            holder.textView.setText(txt);
        }

        if (position == mSelectedHouseTypeIndex) {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.recommend_text_reset));
        } else {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.gray_dark_text));
        }
        // A new listener is set on every bind so it captures this row's current position; for
        // example with row 0 selected, tapping row 2 sets the index to 2, calls onSelected(2), and
        // the redraw colors row 2 and resets row 0.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedHouseTypeIndex = position;
                if (mListener != null) {
                    mListener.onSelected(position);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private OnSelectListener mListener;

    public void setListener(OnSelectListener listener) {
        this.mListener = listener;
    }

    public interface OnSelectListener {
        void onSelected(int position);
    }
}
