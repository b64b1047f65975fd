/*
 * Holds price figures for a listing and turns them into display text. The price is picked in this
 * order: the not-provided string when priceIsNotSure, else roomMinPrice when isDefaultPrice, else
 * averagePrice. A chosen price of zero or less also yields the not-provided string. getPrice
 * returns the bare number, getPriceComplete adds a unit string matched to the chosen price, and
 * getSpannablePrice styles the number and unit in different sizes.
 */
package com.zalmetix.app.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalmetix.app.R;
import com.zalmetix.lib.util.ScreenUtil;

import java.io.Serializable;

public class PriceInfo implements Serializable {

    private int averagePrice;
    private int roomMinPrice;
    /**
     * fastjson maps these two flags under the capitalised JSON keys IsDefaultPrice and
     * PriceIsNotSure.
     */
    @JSONField(name = "IsDefaultPrice")
    private boolean isDefaultPrice;
    @JSONField(name = "PriceIsNotSure")
    private boolean priceIsNotSure;

    public int getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(int averagePrice) {
        this.averagePrice = averagePrice;
    }

    public int getRoomMinPrice() {
        return roomMinPrice;
    }

    public void setRoomMinPrice(int roomMinPrice) {
        this.roomMinPrice = roomMinPrice;
    }

    public boolean isDefaultPrice() {
        return isDefaultPrice;
    }

    public void setDefaultPrice(boolean defaultPrice) {
        isDefaultPrice = defaultPrice;
    }

    public boolean isPriceIsNotSure() {
        return priceIsNotSure;
    }

    public void setPriceIsNotSure(boolean priceIsNotSure) {
        this.priceIsNotSure = priceIsNotSure;
    }

    /**
     * Example: isDefaultPrice true with roomMinPrice 12000 gives "12000" plus price_start;
     * roomMinPrice 0 gives price_not_provide; with neither flag set and averagePrice 8500 the
     * result is "8500" plus price_per_size.
     */
    public String getPriceComplete(Context context) {
        return isPriceIsNotSure() ? context.getString(R.string.price_not_provide) : isDefaultPrice() ? getRoomMinPrice() > 0 ?
                getRoomMinPrice() + context.getString(R.string.price_start) : context.getString(R.string.price_not_provide) :
                getAveragePrice() > 0 ? getAveragePrice() + context.getString(R.string.price_per_size) : context.getString(R.string.price_not_provide);
    }

    /**
     * Uses the same selection as getPriceComplete without a unit, so the result is either digits
     * or the not-provided text; getSpannablePrice depends on that split.
     */
    public String getPrice(Context context) {
        return isPriceIsNotSure() ? context.getString(R.string.price_not_provide) : isDefaultPrice() ? getRoomMinPrice() > 0 ?
                getRoomMinPrice() + "" : context.getString(R.string.price_not_provide) :
                getAveragePrice() > 0 ? getAveragePrice() + "" : context.getString(R.string.price_not_provide);
    }

    /**
     * 价格部分加粗放大，单位部分使用小号字体
     */
    public SpannableString getSpannablePrice(Context context) {
        String price = getPrice(context);
        // An equality check against the not-provided text detects the no-price case, which is
        // returned without any styling.
        if (context.getString(R.string.price_not_provide).equals(price))
            return new SpannableString(price);
        // The unit follows the same isDefaultPrice flag that chose the number in getPrice, so
        // number and unit stay paired; for "8500" the number spans 0–4 and the unit the rest.
        String priceDdUnit = price + (isDefaultPrice() ? context.getString(R.string.price_start) : context.getString(R.string.price_per_size));
        SpannableString spannablePrice = new SpannableString(priceDdUnit);
        spannablePrice.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // AbsoluteSizeSpan takes pixels, hence the sp2px conversion; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at a span's edges from taking its style.
        spannablePrice.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(20, context)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrice.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(14, context)), price.length(), priceDdUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannablePrice;
    }
}
