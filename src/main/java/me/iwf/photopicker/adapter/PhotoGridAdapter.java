/*
 * Shows a list of PhotoItem as a grid of square thumbnail cells, optionally led by one camera
 * cell, and tracks which photos are checked. While the camera cell is shown every position is one
 * past its photo's index, so each lookup into mPhotos subtracts that offset. A tap on a photo cell
 * goes through toggle, which asks the check listener first and then adds or removes the photo in
 * the selection list. New picks are appended, so the selection keeps check order. setPhotos,
 * setSelectedPhotos and addCapturedPhoto replace or grow the two lists and refresh the whole grid.
 */
package me.iwf.photopicker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;
import me.iwf.photopicker.event.OnItemCheckListener;

/**
 * Square photo cells with a check box, led by a camera cell while showCamera is on. Tapping a photo
 * toggles it, unless the OnItemCheckListener refuses.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and read back in onCreateViewHolder to build either
     * cell.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    /**
     * Photos shown, in grid order after the camera cell.
     */
    private final List<PhotoItem> mPhotos = new ArrayList<>();
    /**
     * Checked photos in check order. Membership tests use PhotoItem's equals, so an item passed to
     * setSelectedPhotos shows checked only when it equals a grid photo.
     */
    private final ArrayList<PhotoItem> mSelectedPhotos = new ArrayList<>();
    /**
     * The camera cell is shown until setShowCamera(false).
     */
    private boolean mShowCamera = true;
    private OnItemCheckListener mOnItemCheckListener;
    private View.OnClickListener mOnCameraClickListener;

    public void setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
        notifyDataSetChanged();
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        mOnItemCheckListener = listener;
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        mOnCameraClickListener = listener;
    }

    /**
     * The checked photos in the order they were checked. Each carries its file path; items passed
     * in through setSelectedPhotos keep their other fields (such as an uploaded url).
     */
    public ArrayList<PhotoItem> getSelectedPhotoPaths() {
        // A new list, so callers can change it without touching the selection; the PhotoItem
        // objects themselves are shared.
        return new ArrayList<>(mSelectedPhotos);
    }

    public void setPhotos(List<PhotoItem> photos) {
        mPhotos.clear();
        // The caller's list is copied, not kept.
        mPhotos.addAll(photos);
        notifyDataSetChanged();
    }

    public void setSelectedPhotos(List<PhotoItem> photos) {
        mSelectedPhotos.clear();
        mSelectedPhotos.addAll(photos);
        notifyDataSetChanged();
    }

    /** Puts a photo just taken first in the grid and checks it. */
    public void addCapturedPhoto(PhotoItem photo) {
        // Index 0 is position 1 while the camera cell shows. Appending to the selection makes this
        // the latest check.
        mPhotos.add(0, photo);
        mSelectedPhotos.add(photo);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with the camera on, position 0 is the camera and position 1 the first photo;
        // with it off, position 0 is the first photo.
        return mShowCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // Example: 10 photos with the camera cell give 11 items.
        return mPhotos.size() + (mShowCamera ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        SquareFrameLayout cell = new SquareFrameLayout(context);
        // One dp in pixels, rounded, as padding on every side, so two neighbouring cells show a
        // two-dp gap.
        int gap = Math.round(context.getResources().getDisplayMetrics().density);
        cell.setPadding(gap, gap, gap, gap);
        ImageView image = new ImageView(context);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (viewType == TYPE_CAMERA) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(android.R.drawable.ic_menu_camera);
            cell.setBackgroundColor(0xff333333);
            // An anonymous holder, because the camera cell's views are never read again.
            return new RecyclerView.ViewHolder(cell) {
            };
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CheckBox check = new CheckBox(context);
        // Not clickable, so the box only shows state and taps reach the cell's own click listener.
        check.setClickable(false);
        cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new PhotoViewHolder(cell, image, check);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            // The camera offset is subtracted: with the camera shown, position 3 reads mPhotos
            // index 2.
            PhotoItem photo = mPhotos.get(position - (mShowCamera ? 1 : 0));
            Glide.with(photoHolder.image).load(photo.getThumbnailUri()).into(photoHolder.image);
            // Recomputed on every bind, because holders are reused for other photos.
            photoHolder.check.setChecked(mSelectedPhotos.contains(photo));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time, not the bound one, which goes stale when
                    // items move. It is NO_POSITION while the grid waits for a relayout.
                    toggle(holder.getAdapterPosition());
                }
            });
        } else {
            // With no camera listener set, a tap on the camera cell does nothing.
            holder.itemView.setOnClickListener(mOnCameraClickListener);
        }
    }

    private void toggle(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Same camera offset as onBindViewHolder.
        PhotoItem photo = mPhotos.get(position - (mShowCamera ? 1 : 0));
        boolean isCheck = mSelectedPhotos.contains(photo);
        // The listener gets the adapter position (camera cell counted), the photo, whether it is
        // checked now and the count before this change. Returning false leaves the selection
        // untouched.
        if (mOnItemCheckListener != null
                && !mOnItemCheckListener.OnItemCheck(position, photo, isCheck, mSelectedPhotos.size())) {
            return;
        }
        if (isCheck) {
            mSelectedPhotos.remove(photo);
        } else {
            mSelectedPhotos.add(photo);
        }
        // Rebinds only this cell, so its check box shows the new state.
        notifyItemChanged(position);
    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final CheckBox check;

        PhotoViewHolder(View itemView, ImageView image, CheckBox check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }

    /** A cell as tall as it is wide. */
    private static class SquareFrameLayout extends FrameLayout {

        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed as the height spec too, so the cell is measured as tall as
            // it is wide: a 270 px column gives a 270 by 270 cell.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
