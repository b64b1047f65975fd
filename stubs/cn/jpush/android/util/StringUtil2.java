// Stand-in for the JPush SDK's cn.jpush.android.util.StringUtil2.
package cn.jpush.android.util;

public final class StringUtil2 {

    /** Null, empty and blank strings count as empty. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
