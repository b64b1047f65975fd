/*
 * Static helpers that turn bitmaps, HTTP responses, input streams and file ranges into byte
 * arrays, plus a lenient integer parse. getHtmlByteArray passes its response stream to
 * inputStreamToByte, so a failed request arrives there as a null stream and comes back as null.
 * Most failures are logged or printed rather than thrown.
 */
package com.zalmetix.app.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Util {
	private final static String TAG = "SDK_Sample.Util";
	private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;

	/**
	 * Encodes as PNG, which is lossless, so Android ignores the quality of 100. With needRecycle
	 * true the bitmap is recycled right after compressing and must not be used again by the
	 * caller.
	 */
	public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {

		ByteArrayOutputStream output = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A bad URL, an I/O error or any status other than 200 leaves inStream null, and
	 * inputStreamToByte turns that into null. The stream and the connection are released after the
	 * read in every case.
	 */
	public static byte[] getHtmlByteArray(final String url) {
		URL htmlUrl = null;
		InputStream inStream = null;
		HttpURLConnection connection = null;
		try {
			htmlUrl = new URL(url);
			connection = (HttpURLConnection) htmlUrl.openConnection();
			if (connection.getResponseCode() == 200) {
				inStream = connection.getInputStream();
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte[] result = inputStreamToByte(inStream);
		if (inStream != null) {
			try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (connection != null) {
			connection.disconnect();
		}
		return result;
	}

	/**
	 * Copies one byte per read call until read returns -1, and leaves the stream open for the
	 * caller to close. A null stream or a read error is caught and gives null.
	 */
	public static byte[] inputStreamToByte(InputStream is) {
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				bytestream.write(ch);
			}
			byte imgdata[] = bytestream.toByteArray();
			bytestream.close();
			return imgdata;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A len of -1 means the file length. Example: a 100-byte file with offset 10 and len -1 gives
	 * len 100, then 10 + 100 > 100 fails, so -1 only works with offset 0.
	 */
	public static byte[] readFromFile(String fileName, int offset, int len) {
		if (fileName == null) {
			return null;
		}

		File file = new File(fileName);
		if (!file.exists()) {
			Log.i(TAG, "readFromFile: file not found");
			return null;
		}
		if (len == -1) {
			len = (int) file.length();
		}

		Log.d(TAG, "readFromFile : offset = " + offset + " len = " + len + " offset + len = " + (offset + len));

		if (offset < 0) {
			Log.e(TAG, "readFromFile invalid offset:" + offset);
			return null;
		}
		// Also rejects an empty file read with len -1, because its length of 0 fails this test.
		if (len <= 0) {
			Log.e(TAG, "readFromFile invalid len:" + len);
			return null;
		}
		if (offset + len > (int) file.length()) {
			Log.e(TAG, "readFromFile invalid file len:" + file.length());
			return null;
		}

		byte[] b = null;
		try {
			RandomAccessFile in = new RandomAccessFile(fileName, "r");
			b = new byte[len]; // 创建合适文件大小的数组
			in.seek(offset);
			in.readFully(b);
			in.close();

		} catch (Exception e) {
			Log.e(TAG, "readFromFile : errMsg = " + e.getMessage());
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * "42" gives 42, while null, "", "4x" or " 7" give defValue, because Integer.parseInt does not
	 * trim spaces.
	 */
	public static int parseInt(final String str, final int defValue) {
		try {
			if (null == str || str.length() <= 0) {
				return defValue;
			}
			return Integer.parseInt(str);
		} catch (Exception e) {
			return defValue;
		}
	}

}
