/*
 * Builds grid cells for a list of added users, each a vertical LinearLayout with a square avatar
 * above a one-line name, all made in code. A new cell stores a ViewHolder in its tag, so a
 * recycled cell skips building views and only rebinds the name and image. getCount and getItem
 * read the shared user list, so the grid shows changes to it after a data-changed notice. Avatars
 * are loaded through ImageLoaderUtil with a default drawable.
 */
package com.zalmetix.app.adapters.matter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.model.AddPointUserModel;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.ScreenUtil;

import java.util.List;

/**
 * Cells of the grid of users already added at the top of the add-user screen: avatar over name.
 * The list is kept by reference; grid position i is users.get(i).
 */
public class AddUserTopAdapter extends BaseAdapter {

    private final List<AddPointUserModel> mUsers;
    private final Context mContext;

    public AddUserTopAdapter(List<AddPointUserModel> users, Context context) {
        mUsers = users;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // The same 5 dp value pads all four sides and later sets the gap between avatar and
            // name, so changing it changes both.
            int padding = ScreenUtil.getPxByDp(5, mContext);
            cell.setPadding(padding, padding, padding, padding);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));

            holder = new ViewHolder();
            holder.avatar = new ImageView(mContext);
            holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The avatar is a fixed 48 dp square; CENTER_CROP fills it by cropping, so a wide
            // photo loses its left and right edges.
            int size = ScreenUtil.getPxByDp(48, mContext);
            cell.addView(holder.avatar, new LinearLayout.LayoutParams(size, size));

            holder.name = new TextView(mContext);
            holder.name.setSingleLine(true);
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
            holder.name.setGravity(Gravity.CENTER);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.name.setTextColor(Color.parseColor("#333333"));
            // A MATCH_PARENT width lets the centered name use the whole cell width before the end
            // ellipsis cuts a long name.
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = padding;
            cell.addView(holder.name, nameParams);

            // The else branch reads this tag; a convertView without a ViewHolder tag would give a
            // null holder and fail at setText.
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled cells alike, so a reused cell never keeps the previous
        // user's name or avatar.
        AddPointUserModel user = mUsers.get(position);
        holder.name.setText(user.getUserName());
        ImageLoaderUtil.load(mContext, user.getAvatar(), holder.avatar, R.drawable.default_image);
        return convertView;
    }

    /**
     * Keeps the two child views of one cell so rebinding a recycled cell needs no child lookups.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView name;
    }
}
