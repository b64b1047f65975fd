/*
 * Input checks: a phone pattern, resident ID numbers of 15 or 18 characters, and an empty EditText
 * test that shows a toast. isValidCitizenID routes by length to getInfof and then Convert for
 * 15-character numbers, or to getInfoe for 18-character ones. Both parse fixed substrings with
 * Integer.parseInt, and isValidCitizenID catches any NumberFormatException from them and turns it
 * into false.
 */
package com.zalmetix.lib.util;

import android.content.Context;
import android.widget.EditText;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证检测
 */
public class ValidateUtil {

    /** 电话号码验证 */
    public static boolean isValidPhone(String phone) {
        // Accepts exactly eleven digits whose first is 1.
        Pattern pattern = Pattern.compile("^[1]\\d{10}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /** 身份证号 验证 */
    public static boolean isValidCitizenID(String IDStr) {
        if (StringUtil.isEmpty(IDStr)) {
            return false;
        }
        // Upper-casing lets a lowercase x in the last position match the X check code.
        IDStr = IDStr.toUpperCase();
        try {
            if (IDStr.length() == 15) {
                if (getInfof(IDStr)) {
                    try {
                        Convert(IDStr);
                        return true;
                    } catch (IOException e) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            if (IDStr.length() == 18) {
                return getInfoe(IDStr);
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 验证15位身份证的年月日
    public static boolean getInfof(String IDStr) {
        String yearStr;
        String monthStr;
        String dayStr;
        int year, month, day;
        // Positions 6-7 hold a two-digit year, 8-9 the month and 10-11 the day.
        yearStr = IDStr.substring(6, 8);
        monthStr = IDStr.substring(8, 10);
        dayStr = IDStr.substring(10, 12);
        year = Integer.parseInt(yearStr);
        month = Integer.parseInt(monthStr);
        day = Integer.parseInt(dayStr);
        if ((month < 1) || (month > 12)) {
            return false;
        }
        if ((day < 1) || (day > 31)) {
            return false;
        }
        if ((month == 4) || (month == 6) || (month == 9) || (month == 11)) {
            if (day > 30) {
                return false;
            }
        }
        if (month == 2) {
            // The two-digit year gets 1900 added, so 96 becomes 1996, which is divisible by 4 and
            // so allows 29 February.
            year = year + 1900;
            if (year % 4 > 0) {
                if (day > 28) {
                    return false;
                }
            } else {
                if (day > 29) {
                    return false;
                }
            }
        }
        if (Integer.parseInt(IDStr.substring(14, 15)) % 2 == 0) {
        } else {
        }
        return true;
    }

    // 验证18位身份证的年月日及校验位
    public static boolean getInfoe(String IDStr) {
        String yearStr;
        String monthStr;
        String dayStr;
        int year, month, day;
        // In 18-character numbers the year takes four digits at positions 6-9, the month 10-11 and
        // the day 12-13.
        yearStr = IDStr.substring(6, 10);
        monthStr = IDStr.substring(10, 12);
        dayStr = IDStr.substring(12, 14);
        year = Integer.parseInt(yearStr);
        month = Integer.parseInt(monthStr);
        day = Integer.parseInt(dayStr);
        int[] weight = new int[] { 2, 4, 8, 5, 10, 9, 7, 3, 6, 1, 2, 4, 8, 5,
                10, 9, 7 };
        char[] checkCodes = new char[] { '1', '0', 'X', '9', '8', '7', '6',
                '5', '4', '3', '2' };
        int[] id = new int[18];
        if (year < 1900) {
            return false;
        }
        if ((month < 1) || (month > 12)) {
            return false;
        }
        if ((day < 1) || (day > 31)) {
            return false;
        }
        if ((month == 4) || (month == 6) || (month == 9) || (month == 11)) {
            if (day > 30) {
                return false;
            }
        }
        if (month == 2) {
            if (year % 4 > 0) {
                if (day > 28) {
                    return false;
                }
            } else {
                if (day > 29) {
                    return false;
                }
            }
        }
        if (Integer.parseInt(IDStr.substring(16, 17)) % 2 == 0) {
        } else {
        }
        // 前17位按从后往前的顺序取出，与权重对应
        for (int i = 1; i < 18; i++) {
            int pos = 17 - i;
            id[i - 1] = Integer.parseInt(IDStr.substring(pos, pos + 1));
        }
        int temp = 0;
        for (int i = 0; i < 17; i++) {
            temp += weight[i] * id[i];
        }
        // The weighted sum mod 11 indexes checkCodes; for example, if position 16 is 1 and the
        // rest are 0, the sum is 2 and the expected check character is X.
        temp = temp % 11;
        return IDStr.charAt(17) == checkCodes[temp];
    }

    // 15位号码补全年份后计算校验值
    public static void Convert(String IDStr) throws IOException {
        StringBuffer buffer = new StringBuffer(IDStr);
        // Inserting 19 after the sixth character gives 17 digits; a non-digit among them throws
        // NumberFormatException, which reaches isValidCitizenID.
        buffer.insert(6, "19");
        int[] weight = new int[] { 2, 4, 8, 5, 10, 9, 7, 3, 6, 1, 2, 4, 8, 5,
                10, 9, 7 };
        int temp = 0;
        int[] id = new int[18];
        for (int i = 1; i < 18; i++) {
            int pos = 17 - i;
            id[i - 1] = Integer.parseInt(buffer.substring(pos, pos + 1));
        }
        for (int i = 0; i < 17; i++) {
            temp += weight[i] * id[i];
        }
        temp = temp % 11;
    }

    /**
     * 判断输入框内容是否为空，且提示输入框内容
     * 
     * @return true 为空；false 不为空
     */
    public static boolean isEmptyEditText(Context context, EditText editText,
            int toastContentResId) {
        // Returns true and shows the message from toastContentResId when the text is null, empty
        // or only whitespace.
        if (editText.getText() == null
                || StringUtil.isEmpty(editText.getText().toString())) {
            ToastUtil.show(context, context.getString(toastContentResId));
            return true;
        }
        return false;
    }
}
