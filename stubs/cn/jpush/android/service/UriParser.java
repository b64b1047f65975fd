// Stand-in for the JPush SDK's cn.jpush.android.service.UriParser: turns package broadcast data
// ("package:com.example" or a bare package name) into the reports the push service keeps.
package cn.jpush.android.service;

import android.net.Uri;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UriParser {

    /** Report of a package that was installed. */
    public static String buildReport(String packageData) {
        return report("package_added", packageData);
    }

    /** Report of any other package change (removal, replacement). */
    public static String buildOtherReport(String packageData) {
        return report("package_changed", packageData);
    }

    private static String report(String type, String packageData) {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("type", type);
        report.put("package", Uri.parse(packageData).getSchemeSpecificPart());
        report.put("time", System.currentTimeMillis());
        return new JSONObject(report).toString();
    }
}
