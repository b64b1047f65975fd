/*
 * Static string helpers: a regex URL check, UTF-8 URL encoding that returns an empty string for
 * null or empty input, a blank test, a three-level password rating and a random ordering of 0 to
 * 6.
 */
package com.zalmetix.lib.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Result labels indexed by the level computed in checkPasswordStrength.
     */
    static String[] passwordStrength = new String[]{"0", "1", "2"};

	/**
	 * 是否是网址
	 */
	public static boolean isUrl(String urlCandidate) {
		String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
		return Pattern.compile(regex).matcher(urlCandidate).matches();
	}

	public static String encodeURL(String str)
			throws UnsupportedEncodingException {
		if (!TextUtils.isEmpty(str)) {
			return URLEncoder.encode(str, "UTF-8");
		}
		return "";
	}

	/**
	 * 是否为空（null 或仅含空白）
	 */
	public static boolean isEmpty(String resource) {
		// Trimming first makes a string of only spaces count as empty.
		if (resource == null || resource.trim().equals("")
				|| resource.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 检测密码强度
	 * 
	 * @return 0，密码强度弱;1，密码强度中等;2，密码强度强;
	 */
	public static String checkPasswordStrength(String password) {
		int strength = password.length();
		int return_int = 0;
		int numberNum = 0;
		int lowerNum = 0;
		int upperNum = 0;
		int otherNum = 0;
		char tempChar;
		for (int i = 0; i < password.length(); i++) {
			tempChar = password.charAt(i);
			if (tempChar >= '0' && tempChar <= '9') {
				numberNum = 1;
			} else if (tempChar >= 'a' && tempChar <= 'z') {
				lowerNum = 1;
			} else if (tempChar >= 'A' && tempChar <= 'Z') {
				upperNum = 1;
			} else {
				otherNum = 1;
			}
		}
		// Each flag is 0 or 1, so sum counts the character classes present: abcDEF12 has lower,
		// upper and digit, so sum is 3, and with length 8 the result is 2.
		int sum = numberNum + lowerNum + upperNum + otherNum;
		if (sum >= 3 && strength >= 8) {
			return_int = 2;
		} else if (sum >= 2 && strength >= 8) {
			return_int = 1;
		} else {
			return_int = 0;
		}
		return passwordStrength[return_int];
	}

	/**
	 * 随机生成 0-6 的排列
	 */
	public static int[] numberFormat() {
		int[] original = { 0, 1, 2, 3, 4, 5, 6 };
		Random rnd = new Random();
		int[] target = new int[7];
		for (int c = 0; c < 7; c++) {
			// Picks from the 7 - c values still left, then shifts the tail left to drop the pick,
			// so each value appears once.
			int i = rnd.nextInt(7 - c);
			target[c] = original[i];
			for (int j = i; j < 7 - c - 1; j++) {
				original[j] = original[j + 1];
			}
		}
		return target;
	}
}
