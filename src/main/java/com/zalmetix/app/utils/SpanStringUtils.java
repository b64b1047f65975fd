/*
 * Turns plain or editor text into clickable, blue-styled spans. It marks #topic# runs, @mentions,
 * web-style links and a trailing more-detail label. Clicks are reported to a ClickableListener,
 * except that links open NewsDetailActivity. getSpannableStr applies each pattern in turn; its
 * Editable form first removes earlier foreground, clickable and background spans so the text can
 * be restyled after each edit. getSpannable marks only the first occurrence of a given substring.
 * The remove methods delete a whole @mention or #tag that ends at the cursor, and avoidHintColor
 * clears the press highlight after a click.
 */
package com.zalmetix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.views.TextViewFixTouch;
import com.zalmetix.lib.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 前缀@显示工具类
 */
public class SpanStringUtils {

	/**
	 * Short form with no view and no editable.
	 */
	public static SpannableString getSpannableStr(Context context,
			String text, final ClickableListener listener) {
		return getSpannableStr(context, null, null, text, listener);
	}

	public static SpannableString getSpannableStr(final Context context,
			TextView view, String text, final ClickableListener listener) {
		return getSpannableStr(context, view, null, text, listener);
	}

	/**
	 * 编辑器内容需实时更新
	 * 
	 * @param context
	 * @param view
	 *            设置转换后的文本并且设置view的highlightLinks
	 * @param editable
	 *            需要转换的富文本
	 * @param text
	 *            文本
	 * @param listener
	 *            返回的为@后面的字符和话题关键字{前缀}
	 * @return
	 */
	public static SpannableString getSpannableStr(final Context context,
			TextView view, Editable editable, String text,
			final ClickableListener listener) {
		// Done before the empty check, so the view gets its movement method even when null is
		// returned.
		if (view != null)
			view.setMovementMethod(TextViewFixTouch.LocalLinkMovementMethod.getInstance());

		if (StringUtil.isEmpty(text))
			return null;

		final Spannable tmpSpannable;

		// Without an editable the spans go on a new SpannableString; with one, they are set on the
		// editable itself.
		if (editable == null)
			tmpSpannable = new SpannableString(text);
		else {
			tmpSpannable = editable;

			// 先清楚可能存在的其它样式
			ForegroundColorSpan[] foregroundSpans = editable.getSpans(0, text
					.length(), ForegroundColorSpan.class);
			for (ForegroundColorSpan foregroundSpan : foregroundSpans)
				editable.removeSpan(foregroundSpan);

			ClickableSpan[] clickableSpans = editable.getSpans(0, text.length(),
					ClickableSpan.class);
			for (ClickableSpan clickableSpan : clickableSpans)
				editable.removeSpan(clickableSpan);

			BackgroundColorSpan[] backgroundColorSpans = editable.getSpans(0,
					text.length(), BackgroundColorSpan.class);
			for (BackgroundColorSpan backgroundColorSpan : backgroundColorSpans)
				editable.removeSpan(backgroundColorSpan);
		}

		// #主题#
		Pattern pattern = Pattern.compile("#[^#]+#");
		Matcher matcher = null;

		matcher = pattern.matcher(text);

		while (matcher.find()) {
			final int start = matcher.start();
			final int end = matcher.end();
			final String textStr = text;

			ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(
					context.getResources().getColor(R.color.blue_light));
			tmpSpannable.setSpan(foregroundSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(context.getResources().getColor(R.color.blue_light));
					// 去掉下划线
					ds.setUnderlineText(false);
					ds.clearShadowLayer();
				}

				@Override
				public void onClick(View widget) {
					// With a null listener a click does nothing, not even the highlight change.
					if (listener != null) {
						listener.onTopicClick(textStr.substring(start + 1, end - 1));
						avoidHintColor(context, widget);
					}
				}
			};

			tmpSpannable.setSpan(clickableSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// @
		pattern = Pattern.compile("@([\\w\\.(\\)\\$!,-]|[^\\x00-\\xFF])+");

		matcher = pattern.matcher(text);

		while (matcher.find()) {
			final int start = matcher.start();
			final int end = matcher.end();
			final String textStr = text;
			
			String str = text.substring(start, end);
			
			// 过滤@了您
			if (str.equals("@了您") || str.equals("@了你"))
				continue;

			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(context.getResources().getColor(R.color.blue_light));
					// 去掉下划线
					ds.setUnderlineText(false);
					ds.clearShadowLayer();
				}

				@Override
				public void onClick(View widget) {
					if (listener != null) {
						// start + 1 drops the '@', so "@bob" reports "bob".
						listener.onClick(textStr.substring(start + 1, end));
						avoidHintColor(context, widget);
					}
				}
			};

			tmpSpannable.setSpan(clickableSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// http
		pattern = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)");
		matcher = pattern.matcher(text);

		while (matcher.find()) {
			final int start = matcher.start();
			final int end = matcher.end();
			final String textStr = text;

			BackgroundColorSpan bcs = new BackgroundColorSpan(context.getResources().getColor(R.color.matter_span_background));
			
			tmpSpannable.setSpan(bcs, start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(context.getResources().getColor(R.color.blue_light));
					ds.setUnderlineText(true);
					ds.clearShadowLayer();
				}

				@Override
				public void onClick(View widget) {
					// The matched link text opens NewsDetailActivity; the listener is not called,
					// but it must be non-null for anything to happen.
					if (listener != null){
						Intent intent = new Intent(context,NewsDetailActivity.class);
						intent.putExtra("PARAM_NEWS_URL", textStr.substring(start,end));
						context.startActivity(intent);
						avoidHintColor(context, widget);
					}
				}
			};

			tmpSpannable.setSpan(clickableSpan, start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		//读取更多详情
		String more_detail = context.getString(R.string.more_detail);

		// Text shorter than 2 characters skips the check; otherwise the last two characters are
		// compared whole with the more_detail string, so a label of any other length never
		// matches.
		int first = text.length();
		int third = text.length() >= 2 ? first - 2 : -1;

		if (third != -1) {
			String relevantStr = text.substring(third, first);
			if (relevantStr.equals(more_detail)) {
				final int start = third;
				final int end = first;
				final String textStr = text;
				
				ClickableSpan clickableSpan = new ClickableSpan() {
					@Override
					public void updateDrawState(TextPaint ds) {
						ds.setColor(context.getResources().getColor(R.color.blue_light));
						// 去掉下划线
						ds.setUnderlineText(false);
						ds.clearShadowLayer();
					}

					@Override
					public void onClick(View widget) {
						if (listener != null) {
							// Reports the label text itself, with nothing trimmed.
							listener.onClick(textStr.substring(start,end));
							avoidHintColor(context, widget);
						}
					}
				};

				tmpSpannable.setSpan(clickableSpan, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// A new SpannableString is returned; in the editable case null is returned and the spans
		// live on the editable.
		if (tmpSpannable instanceof SpannableString)
			return (SpannableString) tmpSpannable;
		else
			return null;
	}

	/**
	 * 获取部分文本和事件
	 * 
	 * @param context
	 * @param text
	 *            完整文本
	 * @param partialText
	 *            需要设置点击样式的部分文本
	 * @param listener
	 *            返回部分文本
	 * @return
	 */
	public static SpannableString getSpannable(final Context context,
			TextView view, String text, String partialText,
			final ClickableListener listener) {
		// view is used before any check, so it must be non-null here, unlike in getSpannableStr.
		view.setMovementMethod(TextViewFixTouch.LocalLinkMovementMethod.getInstance());

		SpannableString str = new SpannableString(text);

		// Empty input returns the text with no spans.
		if (StringUtil.isEmpty(text) || StringUtil.isEmpty(partialText))
			return str;

		// Only the first occurrence is marked. If it is missing, start is -1 ("abc" with "x" gives
		// -1 and 0), setSpan throws, and the catch below returns the text unstyled, skipping the
		// more-detail step too.
		int start = text.indexOf(partialText);
		int end = start + partialText.length();

		try {
			final int index1 = start;
			final int index2 = end;
			final String textStr = text;

			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(context.getResources().getColor(R.color.blue_light));
					// 去掉下划线
					ds.setUnderlineText(false);
					ds.clearShadowLayer();
				}

				@Override
				public void onClick(View widget) {
					if (listener != null) {
						listener.onClick(textStr.substring(index1, index2));
						avoidHintColor(context, widget);
					}
				}
			};

			str.setSpan(clickableSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// 读取更多详情
			String more_detail = context.getString(R.string.more_detail);

			int first = text.length();
			int third = text.length() >= 2 ? first - 2 : -1;

			// Same two-character label check as in getSpannableStr.
			if (third != -1) {
				String relevantStr = text.substring(third, first);
				if (relevantStr.equals(more_detail)) {
					final int start_str = third;
					final int end_str = first;

					ClickableSpan more_clickableSpan = new ClickableSpan() {
						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(context.getResources().getColor(R.color.blue_light));
							// 去掉下划线
							ds.setUnderlineText(false);
							ds.clearShadowLayer();
						}

						@Override
						public void onClick(View widget) {
							if (listener != null) {
								listener.onClick(textStr.substring(start_str,end_str));
								avoidHintColor(context, widget);
							}
						}
					};

					str.setSpan(more_clickableSpan, start_str, end_str,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * 删除编辑器上的页签@
	 * 
	 * @param beforeText
	 * @param seletion
	 *            当前光标的位置
	 * @return 返回删除的字符数
	 */
	public static int removeSpecificAt(Editable beforeText, int seletion) {
		// Same mention pattern as getSpannableStr. The first mention ending exactly at the cursor
		// is deleted: in "hi @bob" with cursor 7, characters 3 to 7 go and 4 is returned. If none
		// ends there, the Editable is untouched and 0 is returned.
		Pattern pattern = Pattern.compile("@([\\w\\.\\(\\)\\$!,-]|[^\\x00-\\xFF])+");
		Matcher matcher = pattern.matcher(beforeText);

		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();

			if (end == seletion) {
				beforeText.replace(start, end, "");
				return end - start;
			}
		}

		return 0;
	}
	
	/**
	 * 删除页签#之间的字符串
	 * 
	 * @param beforeText
	 * @param seletion
	 *            当前光标的位置
	 * @return 返回删除的字符数
	 */
	public static int removeSpecificSubject(Editable beforeText, int seletion) {
		// '#' and a run of the same characters as a mention, with no closing '#'. In "go #abc"
		// with cursor 7, "#abc" is removed and 4 is returned.
		Pattern pattern = Pattern.compile("#([\\w\\.\\(\\)\\$!,-]|[^\\x00-\\xFF])+");
		Matcher matcher = pattern.matcher(beforeText);
		
		int start = 0;
		
		while (matcher.find()) {
			start = matcher.start();
			int end = matcher.end();

			if (end == seletion) {
				beforeText.replace(start, seletion, "");
				return seletion - start;
			}
		}

		return 0;
	}

	/**
	 * onClick gets a mention without its '@', the more-detail label or the partial text;
	 * onTopicClick gets a topic without its '#'.
	 */
	public interface ClickableListener {
		void onClick(String value);
		void onTopicClick(String topic);
	}
	
	/**
	 * Only a TextViewFixTouch gets a transparent highlight; other widgets keep theirs.
	 */
	private static void avoidHintColor(Context context,View widget) {
		if (widget instanceof TextViewFixTouch)
			((TextViewFixTouch) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
	}
}
