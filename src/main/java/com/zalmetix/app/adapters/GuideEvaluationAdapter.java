/*
 * Shows evaluations as list rows with subject, average score, analyst name, price, summary, tag,
 * estate name and cover image. Items come from PagingBaseAdapter's items list. getView reuses a
 * row through its tagged ViewHolder or inflates a new one, and onBindViewHolder copies one
 * EvaluationItem into it.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.Evaluation;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

public class GuideEvaluationAdapter extends PagingBaseAdapter<Evaluation.EvaluationItem> {
    private LayoutInflater inflater;
    private Context mContext;

    public GuideEvaluationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with parent and attachToRoot false applies the row layout's params without
            // adding the row, which the list view does itself.
            convertView = inflater.inflate(R.layout.view_guide_evaluation, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Binding runs for new and reused rows alike, so every field set in onBindViewHolder is
        // overwritten each time.
        onBindViewHolder(viewHolder, position);
        return convertView;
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
    public long getItemId(int i) {
        // All rows share ID 0.
        return 0;
    }

    private void onBindViewHolder(ViewHolder viewHolder, int position) {
        Evaluation.EvaluationItem evaluation = (Evaluation.EvaluationItem) getItem(position);
        viewHolder.subject.setText(evaluation.getSubject());
        viewHolder.total.setText(evaluation.getAvgScore());
        viewHolder.analyserDisplayName.setText(evaluation.getAnalyserDisplayName());
        // Without price info the row shows the price_not_provide string instead, which also
        // replaces any price left in a reused row.
        if(evaluation.getPriceInfo() != null){
            viewHolder.averagePrice.setText(evaluation.getPriceInfo().getPriceComplete(mContext));
        }else{
            viewHolder.averagePrice.setText(mContext.getString(R.string.price_not_provide));
        }
        viewHolder.summary.setText(evaluation.getSummary());
        viewHolder.tagName.setText(evaluation.getTagName());
        viewHolder.EstateName.setText(evaluation.getEstateName());
        ImageLoaderUtil.load(mContext, evaluation.getCoverImage(), 67, 50, viewHolder.houseIV, true);
    }

    /**
     * Caches the row's eight child views so binding a recycled row skips findViewById; some field
     * names differ from their view IDs, e.g. total is found by R.id.fraction and holds the average
     * score.
     */
    private class ViewHolder {
        public TextView subject;
        public TextView total;
        public TextView analyserDisplayName;
        public TextView averagePrice;
        public TextView summary;
        public TextView tagName;
        public TextView EstateName;
        public ImageView houseIV;

        public ViewHolder(View convertView) {
            subject = (TextView) convertView.findViewById(R.id.subject);
            total = (TextView) convertView.findViewById(R.id.fraction);
            analyserDisplayName = (TextView) convertView.findViewById(R.id.analyserDisplayName);
            averagePrice = (TextView) convertView.findViewById(R.id.averagePrice);
            summary = (TextView) convertView.findViewById(R.id.summary);
            tagName = (TextView) convertView.findViewById(R.id.tagName);
            EstateName = (TextView) convertView.findViewById(R.id.EstateName);
            houseIV = (ImageView) convertView.findViewById(R.id.houseIV);
        }
    }

}
