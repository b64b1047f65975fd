/*
 * Resizes and recompresses Android bitmaps. compressImage lowers JPEG quality until the encoded
 * data drops to about 70 KB, then decodes the result. The scaling methods build a Matrix and call
 * Bitmap.createBitmap to make a resized copy: compressBitmap keeps the aspect ratio and fits
 * inside a bound, the two-argument compressBitmap1 stretches to an exact size, and the
 * one-argument form halves both sides. getThumbnail delegates to ThumbnailUtils.
 */
package com.zalmetix.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (image == null) {
            return null;
        }
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Sizes are compared in whole kilobytes, so 72,000 bytes counts as 70 and stops the loop.
        // Quality runs 100, 90, ... 0; after the pass at 0, options becomes -10 and the loop ends
        // even if the data is still larger.
        while (baos.toByteArray().length / 1024 > 70 && options >= 0) { //循环判断如果压缩后图片是否大于70kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    public static Bitmap getThumbnail(Bitmap bitmap, int width, int height) {
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    /**
     * Both scale factors work out to 0.5 whatever the size, so 800x600 becomes 400x300.
     */
    public static Bitmap compressBitmap1(Bitmap bitMap) {
        int bmWidth = bitMap.getWidth();
        int bmHeight = bitMap.getHeight();
        float bitWidthF = bmWidth;
        float bitHeightF = bmHeight;
        float scaleWidth = 1F;
        float scaleHeight = 1F;

        if (bmWidth > bmHeight) {
            scaleWidth = bitWidthF / 2 / bmWidth;
            scaleHeight = bitHeightF / 2 / bmHeight;
        } else {
            scaleWidth = bitWidthF / 2 / bmWidth;
            scaleHeight = bitHeightF / 2 / bmHeight;
        }
        Matrix mtx = new Matrix(); // 产生resize后的Bitmap对象
        mtx.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBmp = Bitmap.createBitmap(bitMap, 0, 0,
                bmWidth, bmHeight, mtx, true);
        return resizeBmp;
    }

    /**
     * Scales each axis on its own to reach exactly width x height, so the aspect ratio can change:
     * 400x200 to 100x100 uses 0.25 and 0.5.
     */
    public static Bitmap compressBitmap1(Bitmap bitMap, double width, double height) {
        int bmWidth = bitMap.getWidth();
        int bmHeight = bitMap.getHeight();
        float scaleWidth = 1F;
        float scaleHeight = 1F;

        if (bmWidth > bmHeight) {
            scaleWidth = (float) width / (float) bmWidth;
            scaleHeight = (float) height / (float) bmHeight;
        } else {
            scaleWidth = (float) width / (float) bmWidth;
            scaleHeight = (float) height / (float) bmHeight;
        }
        Matrix mtx = new Matrix(); // 产生resize后的Bitmap对象
        mtx.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBmp = Bitmap.createBitmap(bitMap, 0, 0,
                bmWidth, bmHeight, mtx, true);
        return resizeBmp;
    }

    public static Bitmap compressBitmap(Bitmap bitmap, double width, double height) {
        float widthF = bitmap.getWidth();
        float heightF = bitmap.getHeight();
        // Returns the same instance, not a copy, when the bitmap already fits.
        if (widthF <= width && heightF <= height) return bitmap;
        float scaleWidth = 1f;
        // The smaller ratio is used on both axes so the result fits both limits; 2000x1000 into
        // 1000x1000 gives min(0.5, 1.0) = 0.5 and 1000x500.
        scaleWidth = Math.min((float) width / widthF, (float) height / heightF);
        Log.d("BitmapUtils", "before[" + widthF + ", " + heightF + "] max[" + width + ", " + height + "] scale:" + scaleWidth);
        Matrix mtx = new Matrix();
        mtx.postScale(scaleWidth, scaleWidth);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
                (int) widthF, (int) heightF, mtx, true);

        return resizeBmp;
    }
}
