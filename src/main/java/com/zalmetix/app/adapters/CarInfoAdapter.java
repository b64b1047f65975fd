/*
 * Drives a car-booking list that works in one of two modes, picked by whether the items list has
 * entries. With no items there is a single make-appointment row, a form bound from adapter fields:
 * address, coordinates, destination, time and the progress flag. Its clicks go to
 * MakeAppointListener. With items, each row tracks one CarInfoItem, showing its times, estate,
 * status image and optional review and call-driver buttons. The setters and hideProgress change
 * the adapter fields and then call notifyDataSetChanged, so the form is rebound with the new
 * values.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.model.CarInfoItem;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import java.util.Date;
import java.util.List;

public class CarInfoAdapter extends PagingBaseAdapter<CarInfoItem> {
    /**
     * View type ids returned by getItemViewType; the list view needs them in the range 0 to
     * getViewTypeCount() - 1, which these two meet.
     */
    public static final int ITEM_TYPE_MAKE_APPOINTMENT = 0;
    public static final int ITEM_TYPE_TRACK_APPOINTMENT = 1;

    private Context mContext;

    /**
     * True shows the location button and hides the progress bar; false does the reverse. It starts
     * true.
     */
    private boolean mNeedHide = true;

    /**
     * Form values are kept in the adapter rather than the holder, so they survive view recycling
     * and every rebind caused by notifyDataSetChanged.
     */
    private String mAddress, mEstateName, mTime;

    private LatLng mLatLng;

    private MakeAppointListener mListener;

    /**
     * The items list is handed to PagingBaseAdapter; it may be null or empty, which selects the
     * make-appointment mode.
     */
    public CarInfoAdapter(Context context, List<CarInfoItem> items, MakeAppointListener makeAppointListener) {
        super(items);
        mListener = makeAppointListener;
        mContext = context;
        mListener = makeAppointListener;
    }

    public List<CarInfoItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // An empty or null list still reports one row, so the form appears. For example, 0 items
        // give 1 row of type 0, and 3 items give 3 rows of type 1.
        return items != null && items.size() > 0 ? items.size() : 1;
    }

    @Override
    public CarInfoItem getItem(int position) {
        // The form row has no backing item, so it yields null.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two declared types, the list view keeps separate recycled views per type, so a
        // convertView passed in always comes from the layout of the same type.
        return 2;
    }

    /**
     * 手动赋值地址
     *
     * @param address
     */
    public void setAddress(String address, LatLng latLng) {
        // Both values are read by bindMakeAppoint on the rebind that notifyDataSetChanged
        // triggers.
        mAddress = address;
        mLatLng = latLng;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        ViewHolder holder;

        // Only the holder fields for the row's own layout are looked up; the fields of the other
        // layout stay null.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();

            if (type == ITEM_TYPE_MAKE_APPOINTMENT) {
                convertView =
                        LayoutInflater.from(mContext).inflate(R.layout.view_car_info_cell_make_appointment, parent,
                                false);
                holder.appointProgressBar =
                        (ProgressBar) convertView.findViewById(R.id.car_info_list_start_location_progressbar);
                holder.appointMsgTime = (TextView) convertView.findViewById(R.id.appoint_msg_time);
                holder.appointStart = (EditText) convertView.findViewById(R.id.car_info_list_start_place);
                holder.locationBtn = (TextView) convertView.findViewById(R.id.car_info_list_start_location_btn);
                holder.appointDest = (TextView) convertView.findViewById(R.id.car_info_list_cell_dest);
                holder.appointWhen = (TextView) convertView.findViewById(R.id.car_info_list_cell_when);
                holder.appointMakeAppointment = (TextView) convertView.findViewById(R.id.car_info_list_cell_make_appointment);
            } else {
                convertView =
                        LayoutInflater.from(mContext).inflate(R.layout.view_car_info_cell_track_appointment, parent,
                                false);
                holder.appointmentTitle = (TextView) convertView.findViewById(R.id.appointment_msg_title);
                holder.appointmentMsgTime = (TextView) convertView.findViewById(R.id.appointment_msg_time);
                holder.appointmentTime = (TextView) convertView.findViewById(R.id.track_appoint_appointment_time);
                holder.appointmentEstate = (TextView) convertView.findViewById(R.id.track_appoint_appointment_estate);
                holder.appointmentProgressImage =
                        (ImageView) convertView.findViewById(R.id.track_appoint_appointment_progress_image);
                holder.appointmentCallDriver =
                        (TextView) convertView.findViewById(R.id.track_appoint_appointment_call_driver);
                holder.appointmentReviewDriver =
                        (TextView) convertView.findViewById(R.id.track_appoint_appointment_review_driver);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (type == ITEM_TYPE_MAKE_APPOINTMENT) {
            // The form's message time is reset to the current time, in MM-dd HH:mm, on every bind.
            holder.appointMsgTime.setText(DateUtil.formatMillionSeconds(new Date().getTime(), "MM-dd HH:mm"));
            bindMakeAppoint(holder);
        } else if (type == ITEM_TYPE_TRACK_APPOINTMENT) {
            // Safe to index directly, because this type is returned only when items is non-empty.
            final CarInfoItem item = items.get(position);

            if (!StringUtil.isEmpty(item.getLastEditDate())) {
                holder.appointmentMsgTime.setText(DateUtil
                        .formatStandardDateStr(item.getLastEditDate(), "MM-dd HH:mm"));
            } else {
                holder.appointmentMsgTime.setText("");
            }

            // The pattern quotes month and day literals around the numbers; the edit date above
            // uses MM-dd HH:mm and falls back to an empty string.
            holder.appointmentTime.setText(DateUtil.formatStandardDateStr(item.getSubscribeTime(),
                    "M'月'dd'日' HH:mm"));
            holder.appointmentEstate.setText(item.getSubscribeEstateName());

            // Statuses 0, 1 and 2 pick the three progress images; any other value leaves the image
            // the view already had.
            switch (item.getStatus()) {
            case 0:
                holder.appointmentProgressImage.setImageResource(R.drawable.progress_first);
                break;
            case 1:
                holder.appointmentProgressImage.setImageResource(R.drawable.progress_second);
                break;
            case 2:
                holder.appointmentProgressImage.setImageResource(R.drawable.progress_third);
                break;
            default:

                break;
            }

            // Both buttons are hidden first and shown again only when their data is present, so a
            // recycled row does not keep the previous item's buttons.
            holder.appointmentCallDriver.setVisibility(View.GONE);
            holder.appointmentReviewDriver.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(item.getEvaluateWebPageUrl())) {

                holder.appointmentReviewDriver.setVisibility(View.VISIBLE);

                holder.appointmentReviewDriver.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the review page in NewsDetailActivity with a fixed title, sharing
                        // turned off and the item's evaluation URL.
                        Intent i = new Intent(mContext, NewsDetailActivity.class);
                        i.putExtra("PARAM_NEWS_TITLE",
                                mContext.getString(R.string.page_title_review_driver));
                        i.putExtra("PARAM_NO_SHARE", true);
                        i.putExtra("PARAM_NEWS_URL", item.getEvaluateWebPageUrl());
                        mContext.startActivity(i);
                    }
                });

            }

            if (!StringUtil.isEmpty(item.getDriverTelephone())) {

                holder.appointmentCallDriver.setVisibility(View.VISIBLE);

                holder.appointmentCallDriver.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Intent altIntent = new Intent(Intent.ACTION_CALL);

                        String prefix = "tel:";

                        // Prefers a dial intent and falls back to a direct call intent. Each is
                        // checked with resolveActivity before its tel: data is set, and if neither
                        // resolves the tap does nothing.
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            intent.setData(Uri.parse(prefix + item.getDriverTelephone()));
                            mContext.startActivity(intent);
                        } else if (altIntent.resolveActivity(mContext.getPackageManager()) != null) {
                            altIntent.setData(Uri.parse(prefix + item.getDriverTelephone()));
                            mContext.startActivity(altIntent);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    private void bindMakeAppoint(final ViewHolder holder) {
        // A null address becomes "", so the later checks and setText never see null.
        if (StringUtil.isEmpty(mAddress)) {
            mAddress = "";
        }
        holder.appointProgressBar.setVisibility(mNeedHide ? View.GONE : View.VISIBLE);
        holder.locationBtn.setVisibility(mNeedHide ? View.VISIBLE : View.GONE);

        // The field is filled only when an address exists. The old watcher is removed before
        // setText so that watchers do not build up on the same EditText across rebinds.
        if (!StringUtil.isEmpty(mAddress)) {
            if (holder.appointStartWatcher != null) {
                holder.appointStart.removeTextChangedListener(holder.appointStartWatcher);
            }
            holder.appointStart.setText(mAddress);
            holder.appointStartWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int begin, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int begin, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null && !StringUtil.isEmpty(s.toString())) {
                        mAddress = s.toString();
                    }
                }
            };
            holder.appointStart.addTextChangedListener(holder.appointStartWatcher);
        }

        holder.locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the progress bar, with mNeedHide false, before handing control to the
                // listener; the caller is expected to follow with setAddress and hideProgress.
                if (mListener != null) {
                    mNeedHide = false;
                    notifyDataSetChanged();
                    mListener.onLocationClick();
                }
            }
        });

        holder.appointDest.setText(mEstateName);
        holder.appointWhen.setText(mTime);

        holder.appointDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onDestClick();
                }
            }
        });

        holder.appointWhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onWhenClick();
                }
            }
        });

        holder.appointMakeAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the live start-place field and the coordinates last given to
                    // setAddress, which are null if it was never called.
                    mListener.onMakeClick(holder.appointStart, mLatLng);
                }
            }
        });
    }

    /**
     * Stored and then shown in the destination field on the rebind.
     */
    public void setAppointEstate(String estateName) {
        mEstateName = estateName;
        notifyDataSetChanged();
    }

    public void setAppointTime(String time) {
        mTime = time;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // The mode depends only on whether any items exist, so every row in a non-empty list is a
        // tracking row.
        if (items != null && items.size() > 0) {
            return ITEM_TYPE_TRACK_APPOINTMENT;
        } else {
            return ITEM_TYPE_MAKE_APPOINTMENT;
        }
    }

    /**
     * Callbacks from the make-appointment row; each one is invoked only when a listener was
     * supplied.
     */
    public interface MakeAppointListener {
        public void onLocationClick();

        public void onMakeClick(EditText startPlace, LatLng latLng);

        public void onDestClick();

        public void onWhenClick();
    }

    /**
     * Holds views for both layouts; only the group matching the row's type is filled in.
     */
    private static class ViewHolder {
        /** 约车 */
        // 位置
        TextView appointMsgTime, locationBtn;
        ProgressBar appointProgressBar;
        // 出发地，关联
        EditText appointStart;
        TextWatcher appointStartWatcher;
        // 目的地
        TextView appointDest;
        // 出发时间
        TextView appointWhen;
        // 约车按钮
        TextView appointMakeAppointment;

        /** 约车跟踪 */
        TextView appointmentMsgTime, appointmentTitle, appointmentTime, appointmentEstate, appointmentCallDriver,
                appointmentReviewDriver;
        ImageView appointmentProgressImage;
    }

    /**
     * Restores the location button and hides the progress bar on the next rebind, undoing the
     * location click.
     */
    public void hideProgress() {
        mNeedHide = true;
        notifyDataSetChanged();
    }
}
