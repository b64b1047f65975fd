package me.iwf.photopicker.event;

import me.iwf.photopicker.entity.PhotoItem;

/**
 * Asked before a grid photo is checked or unchecked.
 */
public interface OnItemCheckListener {

    /**
     * @param position          adapter position of the photo
     * @param item              the photo
     * @param isCheck           true when the photo is checked now and is about to be unchecked
     * @param selectedItemCount number of photos checked before this change
     * @return false to leave the photo as it is
     */
    boolean OnItemCheck(int position, PhotoItem item, boolean isCheck, int selectedItemCount);
}
