/*
 * Binds each view field of OrderDetailActivity to its view in the layout and wires the pay and
 * cancel buttons to the activity's handlers. inject looks up 25 views by id in source, casts each
 * one to the type of the field it fills and stores it on target. The last two views also get click
 * listeners that call back into target. reset sets the same 25 fields back to null. Because the
 * assignments write the activity's package-private fields directly, both classes must stay in one
 * package, and every field named here must exist there.
 */
package com.zalmetix.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmetix.app.R;

/**
 * The type bound lets inject write OrderDetailActivity's fields and call its click methods without
 * casts; ButterKnife.Injector is the contract that ButterKnife.inject runs on the activity.
 */
public class OrderDetailActivity$$ViewInjector<T extends com.zalmetix.app.activities.OrderDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object the views are searched in; for ButterKnife.inject(this) in an activity,
     * that is the activity itself. One local view is reused for every lookup, so each cast must
     * read it right after it is assigned.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // the layout, so injection stops there instead of leaving a null field. castView then
        // throws with the same text if the view's class does not match the field's type, for
        // example if BuyerName were declared as an ImageView.
        view = finder.findRequiredView(source, R.id.BuyerName, "field 'BuyerName'");
        target.BuyerName = finder.castView(view, R.id.BuyerName, "field 'BuyerName'");
        view = finder.findRequiredView(source, R.id.CellPhone, "field 'CellPhone'");
        target.CellPhone = finder.castView(view, R.id.CellPhone, "field 'CellPhone'");
        view = finder.findRequiredView(source, R.id.IDNumber, "field 'IDNumber'");
        target.IDNumber = finder.castView(view, R.id.IDNumber, "field 'IDNumber'");
        view = finder.findRequiredView(source, R.id.IDImageName, "field 'IDImageName'");
        target.IDImageName = finder.castView(view, R.id.IDImageName, "field 'IDImageName'");
        view = finder.findRequiredView(source, R.id.Description, "field 'Description'");
        target.Description = finder.castView(view, R.id.Description, "field 'Description'");
        view = finder.findRequiredView(source, R.id.DescriptionHouse, "field 'DescriptionHouse'");
        target.DescriptionHouse = finder.castView(view, R.id.DescriptionHouse, "field 'DescriptionHouse'");
        view = finder.findRequiredView(source, R.id.EstateName, "field 'EstateName'");
        target.EstateName = finder.castView(view, R.id.EstateName, "field 'EstateName'");
        view = finder.findRequiredView(source, R.id.ProductTotalAmount, "field 'ProductTotalAmount'");
        target.ProductTotalAmount = finder.castView(view, R.id.ProductTotalAmount, "field 'ProductTotalAmount'");
        view = finder.findRequiredView(source, R.id.ProductTotalAmountLayout, "field 'ProductTotalAmountLayout'");
        target.ProductTotalAmountLayout = finder.castView(view, R.id.ProductTotalAmountLayout, "field 'ProductTotalAmountLayout'");
        view = finder.findRequiredView(source, R.id.SubscribeTotalAmount, "field 'SubscribeTotalAmount'");
        target.SubscribeTotalAmount = finder.castView(view, R.id.SubscribeTotalAmount, "field 'SubscribeTotalAmount'");
        view = finder.findRequiredView(source, R.id.SubscribeTotalAmountLayout, "field 'SubscribeTotalAmountLayout'");
        target.SubscribeTotalAmountLayout = finder.castView(view, R.id.SubscribeTotalAmountLayout, "field 'SubscribeTotalAmountLayout'");
        view = finder.findRequiredView(source, R.id.OrderAmount, "field 'OrderAmount'");
        target.OrderAmount = finder.castView(view, R.id.OrderAmount, "field 'OrderAmount'");
        view = finder.findRequiredView(source, R.id.OrderAmount1, "field 'OrderAmount1'");
        target.OrderAmount1 = finder.castView(view, R.id.OrderAmount1, "field 'OrderAmount1'");
        view = finder.findRequiredView(source, R.id.OrderStatusDescription, "field 'OrderStatusDescription'");
        target.OrderStatusDescription = finder.castView(view, R.id.OrderStatusDescription, "field 'OrderStatusDescription'");
        view = finder.findRequiredView(source, R.id.OrderDate, "field 'OrderDate'");
        target.OrderDate = finder.castView(view, R.id.OrderDate, "field 'OrderDate'");
        view = finder.findRequiredView(source, R.id.PaidDate, "field 'PaidDate'");
        target.PaidDate = finder.castView(view, R.id.PaidDate, "field 'PaidDate'");
        view = finder.findRequiredView(source, R.id.PaidTypeDescription, "field 'PaidTypeDescription'");
        target.PaidTypeDescription = finder.castView(view, R.id.PaidTypeDescription, "field 'PaidTypeDescription'");
        view = finder.findRequiredView(source, R.id.PaySerialNo, "field 'PaySerialNo'");
        target.PaySerialNo = finder.castView(view, R.id.PaySerialNo, "field 'PaySerialNo'");
        view = finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumber'");
        target.orderNumber = finder.castView(view, R.id.orderNumber, "field 'orderNumber'");
        // The id and the field name differ here (buy_messgae fills mBuyMsgLayout); the quoted text
        // names the field, so any error message points at the Java side.
        view = finder.findRequiredView(source, R.id.buy_messgae, "field 'mBuyMsgLayout'");
        target.mBuyMsgLayout = finder.castView(view, R.id.buy_messgae, "field 'mBuyMsgLayout'");
        view = finder.findRequiredView(source, R.id.PaidDatel_lay, "field 'mPayDataLay'");
        target.mPayDataLay = finder.castView(view, R.id.PaidDatel_lay, "field 'mPayDataLay'");
        view = finder.findRequiredView(source, R.id.favourableLayout, "field 'favourableLayout'");
        target.favourableLayout = finder.castView(view, R.id.favourableLayout, "field 'favourableLayout'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        // The description names both the field and the click method, because this one lookup
        // serves both the binding and the listener below.
        view = finder.findRequiredView(source, R.id.orders_play, "field 'mOrdersPlay' and method 'playClick'");
        target.mOrdersPlay = finder.castView(view, R.id.orders_play, "field 'mOrdersPlay'");
        // DebouncingOnClickListener ignores further clicks until a re-enable step, posted after
        // the first click, has run on the main thread. A quick double tap therefore calls
        // playClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.playClick(p0);
            }
        });
        // Same pattern for cancel; cancelClick opens a confirmation dialog, so the debounce keeps
        // a double tap from opening two dialogs.
        view = finder.findRequiredView(source, R.id.orders_cancel, "field 'mOrdersCancel' and method 'cancelClick'");
        target.mOrdersCancel = finder.castView(view, R.id.orders_cancel, "field 'mOrdersCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.cancelClick(p0);
            }
        });
    }

    /**
     * Clears the same 25 fields that inject sets, in the same order, so the activity no longer
     * holds its views; the click listeners set in inject are not touched here.
     */
    @Override public void reset(T target) {
        target.BuyerName = null;
        target.CellPhone = null;
        target.IDNumber = null;
        target.IDImageName = null;
        target.Description = null;
        target.DescriptionHouse = null;
        target.EstateName = null;
        target.ProductTotalAmount = null;
        target.ProductTotalAmountLayout = null;
        target.SubscribeTotalAmount = null;
        target.SubscribeTotalAmountLayout = null;
        target.OrderAmount = null;
        target.OrderAmount1 = null;
        target.OrderStatusDescription = null;
        target.OrderDate = null;
        target.PaidDate = null;
        target.PaidTypeDescription = null;
        target.PaySerialNo = null;
        target.orderNumber = null;
        target.mBuyMsgLayout = null;
        target.mPayDataLay = null;
        target.favourableLayout = null;
        target.scrollView = null;
        target.mOrdersPlay = null;
        target.mOrdersCancel = null;
    }
}
