/*
 * A coupon message made of a coupons activity ID, an image string and a content string, in a
 * serializable bean without logic.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class CouponsMsgEntity implements Serializable{
    /**
     * An int ID; an unset value reads as 0.
     */
    private int CouponsActivityID;
    private String Img;
    private String Content;

    public void setImg(String img) {
        Img = img;
    }

    public void setCouponsActivityID(int couponsActivityID) {
        CouponsActivityID = couponsActivityID;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getImg() {
        return Img;
    }

    public int getCouponsActivityID() {
        return CouponsActivityID;
    }

    public String getContent() {
        return Content;
    }
}
