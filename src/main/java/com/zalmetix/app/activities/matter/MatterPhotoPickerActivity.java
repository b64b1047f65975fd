/*
 * Hosts a PhotoPickerFragment for choosing photos up to a limit and returns the chosen paths to
 * the caller. onCreate reads the preselected photos and the limit from the intent, then either
 * restores the fragment saved in onSaveInstanceState or creates one with those values as
 * arguments. The check listener set in onResume enforces the limit and keeps the done menu item's
 * title and enabled state in step with the count. Both the done item and the fragment's take-photo
 * callback end in bringBackPhoto, which sets RESULT_OK with the selected paths and finishes.
 */
package com.zalmetix.app.activities.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoItem;
import me.iwf.photopicker.event.OnItemCheckListener;
import me.iwf.photopicker.fragment.PhotoPickerFragment;

public class MatterPhotoPickerActivity extends BaseActivity {

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String KEY_MAX_PHOTO_COUNT = "KEY_MAX_PHOTO_COUNT";
    private static final String KEY_SAVED_FRAGMENT = "KEY_SAVED_FRAGMENT";

    private MenuItem mMenuDoneItem;

    private PhotoPickerFragment mPickerFragment;
    /**
     * Static, so each launch overwrites a single value shared by all instances; it becomes 6 when
     * the intent lacks the extra.
     */
    public static int DEFAULT_MAX_COUNT = 6;

    /**
     * Shared by all instances; isFastClick compares each call against it.
     */
    private static long lastClickTime;
    private List<Photo> mPhotos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker, true, true);

        mPhotos = new ArrayList<>();
        // mPhotos stays an empty list unless the intent carries a selection, so the menu code sees
        // zero photos rather than null.
        if (getIntent() != null && getIntent().getSerializableExtra(KEY_SELECTED_PHOTOS) != null){
            mPhotos = (List<Photo>) getIntent().getSerializableExtra(KEY_SELECTED_PHOTOS);
        }
        if (getIntent() != null) {
            DEFAULT_MAX_COUNT = getIntent().getIntExtra(KEY_MAX_PHOTO_COUNT, 6);
        }
        // After recreation the fragment manager restores the fragment itself, so it is only looked
        // up by key instead of being created and committed again.
        if (savedInstanceState != null) {
            mPickerFragment = (PhotoPickerFragment) getSupportFragmentManager().getFragment(savedInstanceState, KEY_SAVED_FRAGMENT);
        } else {
            mPickerFragment = new PhotoPickerFragment();

            Bundle arguments = new Bundle();
            // The selection and the limit reach the fragment only through these argument keys.
            arguments.putSerializable("PARAM_SELECT_PHOTOS", (Serializable) mPhotos);
            arguments.putInt("PARAM_MAX_PHOTO_COUNT", DEFAULT_MAX_COUNT);
            mPickerFragment.setArguments(arguments);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, mPickerFragment);
            transaction.commit();
        }
        // The callback is set after either branch so a restored fragment gets it as well.
        mPickerFragment.setListener(new PhotoPickerFragment.OnTakePhotoListener() {

            @Override
            public void onTakePhoto() {
                bringBackPhoto();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPickerFragment.getPhotoGridAdapter().setShowCamera(true);
        mPickerFragment.getPhotoGridAdapter().setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean OnItemCheck(int position, PhotoItem item, boolean isCheck, int selectedItemCount) {
                // With a limit of 6, selectedItemCount 6 and isCheck false, total is 7, so the
                // toast shows and false refuses the change; with isCheck true, total is 5 and the
                // change is accepted.
                int total = selectedItemCount + (isCheck ? -1 : 1);

                if (total > DEFAULT_MAX_COUNT) {
                    Toast.makeText(MatterPhotoPickerActivity.this, getString(R.string.photo_picker_max, DEFAULT_MAX_COUNT), Toast.LENGTH_LONG).show();
                    return false;
                }

                // A count of zero disables done and removes the number from its title.
                if (total <= 0) {
                    mMenuDoneItem.setEnabled(false);
                    mMenuDoneItem.setTitle(R.string.photo_picker_done_title);
                } else {
                    mMenuDoneItem.setEnabled(true);
                    mMenuDoneItem.setTitle(getString(R.string.photo_picker_done_title_with_num,
                            total, DEFAULT_MAX_COUNT));
                }

                return true;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_picker, menu);
        mMenuDoneItem = menu.findItem(R.id.menu_photo_picker_item);

        // The initial title reflects the photos preselected through the intent, before any check
        // listener call.
        if (mPhotos!=null && mPhotos.size()>0) {
            mMenuDoneItem.setTitle(getString(R.string.photo_picker_done_title_with_num,
                    mPhotos.size(), DEFAULT_MAX_COUNT));
            mMenuDoneItem.setEnabled(true);
        } else {
            mMenuDoneItem.setEnabled(false);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_photo_picker_item) {
            bringBackPhoto();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bringBackPhoto() {
        Intent data = new Intent();
        // Returns the adapter's selected paths, not the incoming Photo list, under the same key
        // the caller used for input.
        data.putExtra(KEY_SELECTED_PHOTOS, (Serializable) mPickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths());
        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the fragment so onCreate can find it under KEY_SAVED_FRAGMENT after recreation.
        getSupportFragmentManager().putFragment(outState, KEY_SAVED_FRAGMENT, mPickerFragment);
    }

    /**
     * Returns true for a call within 500 ms of the last accepted one; only accepted calls move
     * lastClickTime, so rapid taps stay blocked until 500 ms after the first, and synchronization
     * keeps the check and update together.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
