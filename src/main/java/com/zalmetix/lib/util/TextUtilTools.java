/*
 * Returns the text with every regex match of target colored red.
 */
package com.zalmetix.lib.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtilTools {
	public static SpannableStringBuilder highLight(String text, String target) {
		SpannableStringBuilder spannableString = new SpannableStringBuilder(
				text);
		CharacterStyle span = null;

		// target is compiled as a regular expression, so characters such as a dot match broadly.
		Pattern p = Pattern.compile(target);
		Matcher m = p.matcher(text);
		while (m.find()) {
			// A new span object is needed per match; setting the same span again would move it
			// rather than add another.
			span = new ForegroundColorSpan(Color.RED);// 需要重复！
			spannableString.setSpan(span, m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
