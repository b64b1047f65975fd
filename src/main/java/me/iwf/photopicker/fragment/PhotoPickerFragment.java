/*
 * Hosts a PhotoGridAdapter in a four-column grid built in code, fills it with the device's photos
 * once the view exists, and seeds its selection from the fragment arguments. The camera cell calls
 * takePhoto, which inserts an empty MediaStore image row and asks a camera app to write into it.
 * That row's uri is kept in mCaptureUri and saved in instance state, so it survives the fragment
 * being recreated while the camera is open. onActivityResult then either deletes the unused row,
 * or reads back the file path, adds that photo checked and tells the OnTakePhotoListener. Callers
 * read the final selection through getPhotoGridAdapter.
 */
package me.iwf.photopicker.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.adapter.PhotoGridAdapter;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoItem;
import me.iwf.photopicker.utils.PhotosHelper;

/**
 * Grid of the device's photos (PhotosHelper) to check, led by a camera cell. The arguments may carry
 * the photos to show checked under "PARAM_SELECT_PHOTOS", as PhotoItem or Photo objects. A photo
 * taken with the camera cell is added checked, then the OnTakePhotoListener is told.
 */
public class PhotoPickerFragment extends Fragment {

    /**
     * Called after a captured photo has been added, checked, to the grid.
     */
    public interface OnTakePhotoListener {
        void onTakePhoto();
    }

    private static final String ARG_SELECT_PHOTOS = "PARAM_SELECT_PHOTOS";
    private static final String STATE_CAPTURE_URI = "STATE_CAPTURE_URI";
    /**
     * Matched in onActivityResult to tell the camera's result from others.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int COLUMNS = 4;

    /**
     * Created in onCreate; null until then.
     */
    private PhotoGridAdapter mPhotoGridAdapter;
    private OnTakePhotoListener mListener;
    /** MediaStore row the camera is writing to, while it is open. */
    private Uri mCaptureUri;

    public void setListener(OnTakePhotoListener listener) {
        mListener = listener;
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return mPhotoGridAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so it lives as long as the fragment and is
        // reused if the view is rebuilt.
        mPhotoGridAdapter = new PhotoGridAdapter();
        if (savedInstanceState != null) {
            // Restores a capture that was pending when the fragment was recreated.
            mCaptureUri = savedInstanceState.getParcelable(STATE_CAPTURE_URI);
        }
        List<PhotoItem> selected = new ArrayList<>();
        // With no arguments, or anything other than a List under the key, the selection stays
        // empty.
        Object passed = getArguments() != null ? getArguments().getSerializable(ARG_SELECT_PHOTOS) : null;
        if (passed instanceof List) {
            // Callers fill this list with PhotoItem objects even where it is typed as Photo.
            for (Object photo : (List<?>) passed) {
                if (photo instanceof PhotoItem) {
                    selected.add((PhotoItem) photo);
                } else if (photo instanceof Photo) {
                    String path = ((Photo) photo).getPath();
                    // A bare Photo becomes a PhotoItem built from its path alone, given for both
                    // arguments. Entries of any other type are skipped.
                    selected.add(new PhotoItem(path, path));
                }
            }
        }
        mPhotoGridAdapter.setSelectedPhotos(selected);
        mPhotoGridAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        // The same adapter instance each time, so the selection and listeners set in onCreate
        // carry over.
        recyclerView.setAdapter(mPhotoGridAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback's list replaces the grid's photos, leaving the selection set in onCreate in
        // place.
        PhotosHelper.getPhotoDirs(requireActivity(), new PhotosHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoItem> photos) {
                mPhotoGridAdapter.setPhotos(photos);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, so a restored fragment never holds a stale uri.
        outState.putParcelable(STATE_CAPTURE_URI, mCaptureUri);
    }

    /** Opens the camera on a new MediaStore image; nothing happens without a camera app or storage. */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No activity answers ACTION_IMAGE_CAPTURE, so nothing opens and no row is created.
        if (intent.resolveActivity(requireActivity().getPackageManager()) == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The empty row is created first, so the camera has a content uri to write the JPEG into.
        mCaptureUri = requireActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (mCaptureUri == null) {
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        // Lets the camera app write to this app's MediaStore row.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a result with no pending capture, are ignored.
        if (requestCode != REQUEST_TAKE_PHOTO || mCaptureUri == null) {
            return;
        }
        Uri captured = mCaptureUri;
        // Cleared before any branch, so every path below leaves no pending capture and a repeated
        // result returns early.
        mCaptureUri = null;
        if (resultCode != Activity.RESULT_OK) {
            // The camera wrote nothing, so the empty row is dropped.
            requireActivity().getContentResolver().delete(captured, null, null);
            return;
        }
        String path = null;
        // The DATA column holds the row's file path; only the first row is read.
        Cursor cursor = requireActivity().getContentResolver().query(captured,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        // Without a path, nothing is added and the listener is not told.
        if (path == null) {
            return;
        }
        // ContentUris.parseId takes the row's id from the last segment of its uri.
        mPhotoGridAdapter.addCapturedPhoto(new PhotoItem(path, path, ContentUris.parseId(captured)));
        if (mListener != null) {
            mListener.onTakePhoto();
        }
    }
}
