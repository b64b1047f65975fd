/*
 * Binds a list of order records to list rows, showing estate, description, amount, status text
 * and, for payable orders, a running countdown. getView reuses rows through a holder kept in each
 * row's tag and hands it to onBindViewHolder. That method sets the visibility of the countdown,
 * the pay button and the status description from the order's status, payable flag and lock time.
 * Countdowns are registered with the shared CountDownTimerUtil instance, and each holder keeps its
 * latest timer key so that callbacks from an earlier bind of a recycled row do nothing. The pay
 * button opens one of two payment screens, chosen by order type.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.OrderApartmentPayActivity;
import com.zalmetix.app.activities.OrderCouponPayActivity;
import com.zalmetix.app.model.CouponOrderInfo;
import com.zalmetix.app.model.MyOrderInfo;
import com.zalmetix.lib.util.CountDownTimerUtil;

import java.util.List;
import java.util.UUID;

/**
 * Desc: 我的订单列表适配器
 */
public class MyOrderAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Held by reference and replaced by updateView; getCount and getItem read it directly, so it
     * must be non-null before the list is drawn.
     */
    private List<MyOrderInfo.OrderInfo> arrays = null;

    /**
     * Caches a row's child views once per inflated row, plus the key of the countdown most
     * recently bound to that row.
     */
    private class ViewHolder {
        public View orderItem;

        public TextView estateName;
        public TextView orderDescription;
        public TextView orderAmount;
        public TextView statusTypeText;
        public TextView time;
        public TextView orderStatusDescription;
        public TextView orderDefrayBtn;
        public String timerKey;

        public ViewHolder(View view) {
            orderItem = view.findViewById(R.id.order_item);
            estateName = (TextView) view.findViewById(R.id.estateName);
            orderDescription = (TextView) view.findViewById(R.id.orderDescription);
            orderAmount = (TextView) view.findViewById(R.id.orderAmount);//订单金额
            statusTypeText = (TextView) view.findViewById(R.id.statusTypeText);
            time = (TextView) view.findViewById(R.id.time);
            orderStatusDescription = (TextView) view.findViewById(R.id.orderStatusDescription);
            orderDefrayBtn = (TextView) view.findViewById(R.id.order_defray_btn);
        }
    }

    public MyOrderAdapter(List<MyOrderInfo.OrderInfo> arrays, Context context) {
        this.arrays = arrays;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A convertView is reused only if it carries a holder in its tag; otherwise a fresh row is
        // inflated against the parent without attaching it, because the list attaches rows itself.
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(R.layout.view_my_order_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        onBindViewHolder(holder, i);
        return view;
    }


    @Override
    public int getCount() {
        return arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private void onBindViewHolder(final ViewHolder holder, int i) {
        final MyOrderInfo.OrderInfo order = (MyOrderInfo.OrderInfo) getItem(i);

        holder.estateName.setText(order.getEstateName());
        holder.orderDescription.setText(order.getOrderDescription());
        double amount = order.getOrderAmount();
        // The amount gets two decimals and then the yuan sign, so 1234.5 becomes 1234.50元.
        String amountStr = String.format("%.2f", amount) + "元";

        holder.orderAmount.setText(amountStr);

        // This is only a first setting: the payable check below and the status branch can both
        // hide the view again, so it ends up visible only for orders with status 0 that allow
        // payment and have a positive lock time.
        if (order.getProductLockTime() == 0 && order.getOrderStatus() == 0) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
        }

        long lockTime = order.getProductLockTime();
        //只有允许支付才有倒计时
        if (order.isAllowPayOrder() && lockTime > 0) {
            //倒计时需要使用ID作为唯一的key
            lockTime = lockTime / 1000;
            // The key joins the order ID with a random UUID, so every bind registers a timer under
            // a new key. Only the timer of the row's latest bind writes to its time view.
            final String timerKey = order.getOrderID() + UUID.randomUUID().toString();
            holder.timerKey = timerKey;
            CountDownTimerUtil.getInstance().addCountDownTimer(timerKey, lockTime,
                new CountDownTimerUtil.OnCountDownTimeTickListener() {
                    @Override
                    public void onTick(long time) {
                        // Compares against the holder's current key, which a later bind replaces
                        // with a new key or sets to null, so a superseded timer returns before
                        // touching the view.
                        if (!timerKey.equals(holder.timerKey)) {
                            return;
                        }
                        // Whole hours are dropped before the split into minutes and seconds: 3725
                        // gives 125, which shows as 2分5秒.
                        long sec = time % 3600;
                        holder.time.setText(sec / 60 + "分" + sec % 60 + "秒");
                    }

                    @Override
                    public void onCountDownFinish() {
                    }
                });
        } else {
            // Clearing the key silences any timer still running from an earlier bind of this row.
            holder.timerKey = null;
            holder.time.setVisibility(View.GONE);
        }

        // A non-zero status shows the status and paid-type texts and hides both the countdown and
        // the pay button.
        if (order.getOrderStatus() != 0) {
            holder.statusTypeText.setText(order.getPaidTypeDescription());
            holder.time.setVisibility(View.GONE);
            holder.orderDefrayBtn.setVisibility(View.GONE);
            holder.orderStatusDescription.setVisibility(View.VISIBLE);
            holder.orderStatusDescription.setText(order.getOrderStatusDescription());
        } else {
            holder.orderDefrayBtn.setVisibility(View.VISIBLE);
            holder.orderStatusDescription.setVisibility(View.GONE);

            // With status 0, the pay button and the status description are exclusive: the button
            // appears only when payment is allowed, and the description appears otherwise.
            if (order.isAllowPayOrder()) {
                holder.orderDefrayBtn.setVisibility(View.VISIBLE);
                holder.orderStatusDescription.setVisibility(View.GONE);
            } else {
                holder.orderDefrayBtn.setVisibility(View.GONE);
                holder.orderStatusDescription.setVisibility(View.VISIBLE);
            }

            holder.orderStatusDescription.setText(order.getOrderStatusDescription());
            holder.statusTypeText.setText(order.getPaidTypeDescription());
        }

        // The listener is attached on every bind, whether or not the button is visible, and it
        // captures this bind's order.
        holder.orderDefrayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the apartment payment screen with the paid type as an extra. Any
                // other type opens the coupon screen, where the description goes into the coupon
                // title. Both screens get the same order ID as subscribe and coupon order ID.
                if (order.getType() == 1) {
                    Intent intent = new Intent(mContext, OrderApartmentPayActivity.class);
                    CouponOrderInfo apartment = new CouponOrderInfo();
                    apartment.setOrderAmount(order.getOrderAmount());
                    apartment.setOrderDescription(order.getOrderDescription());
                    apartment.setOrderDate(order.getOrderDate());
                    apartment.setProductSubscribeOrderID(order.getOrderID());
                    apartment.setCouponsOrderID(order.getOrderID());
                    intent.putExtra("PARAM_PAY_TYPE", order.getPaidType());
                    intent.putExtra("PARAM_IS_FROM_ORDER", true);
                    intent.putExtra("PARAM_ORDER_APARTMENT_INFO", apartment);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OrderCouponPayActivity.class);
                    CouponOrderInfo coupon = new CouponOrderInfo();
                    coupon.setOrderAmount(order.getOrderAmount());
                    coupon.setCouponsTitle(order.getOrderDescription());
                    coupon.setOrderDate(order.getOrderDate());
                    coupon.setProductSubscribeOrderID(order.getOrderID());
                    coupon.setCouponsOrderID(order.getOrderID());
                    intent.putExtra("PARAM_ORDER_COUPON_INFO", coupon);
                    intent.putExtra("PARAM_IS_FROM_ORDER", true);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Swaps in the new list by reference and asks the list to redraw its visible rows.
     */
    public void updateView(List<MyOrderInfo.OrderInfo> src) {
        arrays = src;
        notifyDataSetChanged();
    }

}
