/*
 * Lists people, each with an avatar, a name and a bracketed title, and lets the user tick any
 * number of them. Selection lives in two public maps keyed by list position: `isSelected` holds a
 * flag for each position, and `mCheckedMap` holds the names of ticked rows. A tap on a row flips
 * its checkbox and updates both maps, and each bind restores the checkbox from `isSelected`, so
 * ticks survive row recycling. Callers read the selection from the maps directly.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.matter.QuestionAnswersMan;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class QuestionAnswersManAdapter extends BaseAdapter {

    private Context mContext;
    private List<QuestionAnswersMan> mQuestion;
    /**
     * Maps each position to whether it is ticked. The constructor seeds false for every position,
     * and `getView` reseeds it if the map has been emptied.
     */
    public HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    /**
     * Holds the user name for each ticked position only. Taps add and remove entries, so duplicate
     * names can appear under different positions.
     */
    public HashMap<Integer, String> mCheckedMap;

    public QuestionAnswersManAdapter(Context context,
                                     List<QuestionAnswersMan> question) {
        mContext = context;
        mQuestion = question;
        mCheckedMap = new HashMap<Integer, String>();
        // `question` must be non-null, since its size is read here and the list is kept for
        // `getCount`.
        for (int i = 0; i < question.size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return mQuestion.size();
    }

    @Override
    public Object getItem(int position) {
        return mQuestion.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(
                    mContext).inflate(R.layout.question_answers_man_item,
                    parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.q_a_man_name);
            holder.level = (TextView) convertView.findViewById(R.id.q_a_man_level);
            holder.head = (ImageView) convertView.findViewById(R.id.q_a_man_head);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.lly_close_man);
            holder.cloesMan = (CheckBox) convertView.findViewById(R.id.close_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QuestionAnswersMan man = mQuestion.get(position);
        if (man != null) {
            final String name = man.getUserName();
            String level = man.getUserTitle();
            // Loads a 40x40 avatar, with `default_header` as the fallback image.
            ImageLoaderUtil.load(mContext, man.getAvatar(),
                    40, 40, holder.head,
                    R.drawable.default_header, true);
            // If a caller cleared the map, every current position is reseeded to unticked before
            // this row reads its flag.
            if (isSelected.size() == 0) {
                for (int i = 0; i < mQuestion.size(); i++) {
                    isSelected.put(i, false);
                }
            }
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox's current state decides the direction, and both maps change in
                    // the same step, so `mCheckedMap` gains or loses exactly the position whose
                    // flag flips.
                    if (holder.cloesMan.isChecked()) {
                        isSelected.put(position, false);
                        mCheckedMap.remove(position);
                        holder.cloesMan.setChecked(false);
                    } else {
                        isSelected.put(position, true);
                        mCheckedMap.put(position, name);
                        holder.cloesMan.setChecked(true);
                    }
                }
            });
            // The tick must be restored on every bind, because a recycled checkbox still holds the
            // previous row's state.
            if (isSelected.size() > 0) {
                // A position added after the maps were filled has no entry and shows unchecked.
                holder.cloesMan.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
            }
            if (!StringUtil.isEmpty(name)) {
                holder.name.setText(name);
            } else {
                holder.name.setText("");
            }
            if (!StringUtil.isEmpty(level)) {
                // The title is wrapped in parentheses, so "Mentor" shows as "(Mentor)"; an empty
                // or null title leaves the text blank.
                holder.level.setText("(" + level + ")");
            } else {
                holder.level.setText("");
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView level;
        ImageView head;
        CheckBox cloesMan;
        LinearLayout layout;
    }
}
