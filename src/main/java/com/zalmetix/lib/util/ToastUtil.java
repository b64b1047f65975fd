package com.zalmetix.lib.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetix.lib.R;

/**
 * 单例toast工具类
 * 
 */
public class ToastUtil {
	private static Toast mToast;

	public static void show(Context context, final String text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	public static void show(Context context, final String text, int duration) {
		// A null context or blank text shows nothing.
		if (context != null && !StringUtil.isEmpty(text)) {
			// One Toast is shared, so a new message replaces the one showing instead of queuing.
			// It is built with the application context of the first call that reaches here.
			if (mToast == null) {
				mToast = new Toast(context.getApplicationContext());
				mToast.setGravity(
						Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
						0, ScreenUtil.getPxByDp(70, context));
			}

			// A fresh view is inflated on every call from that call's application context.
			mToast.setView(getToastView(text, context.getApplicationContext()));

			mToast.setDuration(duration);
			mToast.show();
		}
	}

	private static LinearLayout getToastView(String text, Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.toast_layout, null);

		TextView toastMsg = (TextView) view.findViewById(R.id.toast_msg);
		toastMsg.setText(text);
		return view;
	}
}
