/*
 * Configures a WebView from flags carried as query parameters on the page URL, so the link itself
 * picks the layer type, layout, JavaScript, DOM storage, text encoding and whether the given
 * client is installed. setWebView parses the URL once and asks isParamOpen or getParam about each
 * setting. A flag is on only when its value is exactly the lowercase string "true". Each setting
 * is written in both branches, so a reused WebView does not keep settings from an earlier URL.
 */
package com.zalmetix.app.utils;

import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmetix.lib.util.StringUtil;

public class WebViewUtil {
	/**
	 * These are query parameter names; DEFAULT_TEXT_ENCODING_NAME carries its value as the
	 * encoding name, and the others are compared with "true".
	 */
	private static final String DEFAULT_TEXT_ENCODING_NAME = "defaultTextEncodingName";
	private static final String DISABLE_DOM_STORAGE = "disableDomStorage";
	private static final String OPEN_IN_EXTERNAL_BROWSER = "openInExternalBrowser";

	private static final String DISABLE_JAVASCRIPT = "disableJavascript";
	private static final String HARDWARE_ACCELERATED = "hardwareAccelerated";
	private static final String SOFTWARE_ACCELERATED = "softwareAccelerated";
	private static final String SINGLE_COLUMN = "singleColumn";

	/**
	 * A null view or empty URL returns at once and leaves the view's current settings untouched.
	 */
	public static void setWebView(final WebView webView, final String url, final WebViewClient client) {
		if (webView == null || StringUtil.isEmpty(url)) {
			return;
		}
		Uri uri = Uri.parse(url);
		// Software wins when both acceleration flags are true, and neither gives LAYER_TYPE_NONE.
		// Example: softwareAccelerated=true&hardwareAccelerated=true gives a software layer.
		if (isParamOpen(uri, SOFTWARE_ACCELERATED)) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} else if (isParamOpen(uri, HARDWARE_ACCELERATED)) {
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else {
			webView.setLayerType(View.LAYER_TYPE_NONE, null);
		}

		if (isParamOpen(uri, SINGLE_COLUMN)) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}else{
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}

		if (isParamOpen(uri, DISABLE_JAVASCRIPT)) {
			webView.getSettings().setJavaScriptEnabled(false);
		} else {
			webView.getSettings().setJavaScriptEnabled(true);
		}
		// An absent or empty encoding parameter falls back to utf-8.
		String encodingName = getParam(uri, DEFAULT_TEXT_ENCODING_NAME);
		if (!StringUtil.isEmpty(encodingName)) {
			webView.getSettings().setDefaultTextEncodingName(encodingName);
		} else {
			webView.getSettings().setDefaultTextEncodingName("utf-8");
		}
		if (isParamOpen(uri, DISABLE_DOM_STORAGE)) {
			webView.getSettings().setDomStorageEnabled(false);
		} else {
			webView.getSettings().setDomStorageEnabled(true);
		}
		// With no WebViewClient set, the WebView hands link navigation to the system instead of
		// loading links itself.
		if (isParamOpen(uri, OPEN_IN_EXTERNAL_BROWSER)) {
			webView.setWebViewClient(null);
		}else{
			webView.setWebViewClient(client);
		}
	}

	/**
	 * getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs and returns
	 * null for a missing parameter; both cases read as false here.
	 */
	private static boolean isParamOpen(final Uri uri, final String argName) {
		String argValue = "";
		try {
			if (uri != null) {
				argValue = uri.getQueryParameter(argName);
			}
		} catch (UnsupportedOperationException e) {

		}

		return "true".equals(argValue);
	}

	/**
	 * Returns the decoded parameter value, or null for a missing parameter or a non-hierarchical
	 * URI.
	 */
	private static String getParam(final Uri uri, final String argName) {
		try {
			if (uri != null) {
				return uri.getQueryParameter(argName);
			}
		} catch (UnsupportedOperationException e) {

		}
		return null;
	}
}
