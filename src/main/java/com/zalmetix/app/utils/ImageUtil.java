package com.zalmetix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.zalmetix.app.model.matter.ImgsWithSizeEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo helpers for the upload screens: the file a camera shot or crop is written to, the crop
 * request, and the Base64 conversions used for uploads and shares.
 */
public class ImageUtil {

    private static final int JPEG_QUALITY = 85;

    /**
     * The file made by the last createImageFile call; camera, crop and upload all use it.
     */
    private static File sCurrentPhotoFile;

    /**
     * Creates an empty, time-stamped JPEG file in the app's pictures folder and makes it the
     * current photo file. Returns null when the file cannot be created.
     */
    public static File createImageFile(Context context) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try {
            File file = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", dir);
            sCurrentPhotoFile = file;
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File getCurrentPhotoFile() {
        return sCurrentPhotoFile;
    }

    /**
     * The current photo file as a file:// uri for the image loader, or null when there is none.
     */
    public static String getCurrentPhotoPath() {
        if (sCurrentPhotoFile == null) {
            return null;
        }
        return Uri.fromFile(sCurrentPhotoFile).toString();
    }

    /**
     * Asks the system crop screen to crop uri to outputX x outputY (same aspect ratio) and to
     * write the JPEG back to the current photo file; the result comes back under requestCode.
     */
    public static void cropImageUri(Activity activity, Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sCurrentPhotoFile != null ? Uri.fromFile(sCurrentPhotoFile) : uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The bytes of the file at path as Base64 text, or null when it cannot be read.
     */
    public static String convertToBase64(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The image at path scaled down to fit maxWidth x maxHeight, as Base64 JPEG text. When size
     * is given it receives the width and height sent. Returns null when the image cannot be
     * decoded.
     */
    public static String convertToBase64(String path, int maxWidth, int maxHeight, ImgsWithSizeEntity size) {
        BitmapFactory.Options bounds = decodeBounds(path);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int[] target = fitSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, target[0], target[1]);
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        Bitmap scaled = decoded;
        if (decoded.getWidth() != target[0] || decoded.getHeight() != target[1]) {
            scaled = Bitmap.createScaledBitmap(decoded, target[0], target[1], true);
            decoded.recycle();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        scaled.recycle();
        if (size != null) {
            size.setWidth(target[0]);
            size.setHeight(target[1]);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Puts into size the dimensions of the image at path once scaled down to fit maxWidth x
     * maxHeight (an image already inside keeps its size). size stays unchanged when the file is
     * not an image.
     */
    public static void getScaledSize(String path, int maxWidth, int maxHeight, ImgsWithSizeEntity size) {
        BitmapFactory.Options bounds = decodeBounds(path);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return;
        }
        int[] target = fitSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
        size.setWidth(target[0]);
        size.setHeight(target[1]);
    }

    /**
     * Decodes Base64 image text as sent by a web page, with or without a "data:image/...;base64,"
     * prefix. Returns null when it is not an image.
     */
    public static Bitmap Base64ToBitmaps(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma >= 0) {
            base64 = base64.substring(comma + 1);
        }
        return convertStringToIcon(base64);
    }

    /**
     * Decodes Base64 text into a bitmap, or null when the text is not a Base64 image.
     */
    public static Bitmap convertStringToIcon(String st) {
        if (st == null || st.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(st, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * width x height scaled down, keeping the aspect ratio, to fit maxWidth x maxHeight.
     */
    private static int[] fitSize(int width, int height, int maxWidth, int maxHeight) {
        if (width <= maxWidth && height <= maxHeight) {
            return new int[]{width, height};
        }
        float ratio = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return new int[]{Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio))};
    }

    /**
     * The largest power of two that keeps the decoded image at least as big as the target.
     */
    private static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
        int sample = 1;
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }
}
