// Part of the Baidu search stand-in (no SDK counterpart): the local POI data set that PoiSearch and
// RoutePlanSearch search instead of Baidu's servers. It is read once, from the file named by the
// system property baidu.poi.file, else from the class-path resource /baidu-poi.json: a JSON array of
// {"name", "address", "city", "category", "lat", "lng"} objects in BD-09 coordinates.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiStore {

    private static final String FILE_PROPERTY = "baidu.poi.file";
    private static final String RESOURCE = "/baidu-poi.json";
    private static final double EARTH_RADIUS = 6378137d;

    /** A POI with the category it is filed under. */
    public static final class Entry {
        public final PoiInfo info;
        public final String category;

        Entry(PoiInfo info, String category) {
            this.info = info;
            this.category = category;
        }

        /** True when the keyword is part of the name, the address or the category. */
        public boolean matches(String keyword) {
            String k = keyword.trim();
            return k.isEmpty() || info.name.contains(k) || info.address.contains(k) || category.contains(k);
        }

        /** True when one city name contains the other, so "成都" matches "成都市". */
        public boolean inCity(String city) {
            String c = city.trim();
            return info.city.contains(c) || c.contains(info.city);
        }
    }

    private static List<Entry> entries;

    public static synchronized List<Entry> all() {
        if (entries == null) {
            entries = Collections.unmodifiableList(parse(read()));
        }
        return entries;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String read() {
        String path = System.getProperty(FILE_PROPERTY);
        try (InputStream in = path != null ? new FileInputStream(path) : PoiStore.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException(RESOURCE + " is not on the class path and " + FILE_PROPERTY + " is not set");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the POI data", e);
        }
    }

    private static List<Entry> parse(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<Entry> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiInfo info = new PoiInfo();
                info.name = o.getString("name");
                info.address = o.optString("address");
                info.city = o.optString("city");
                info.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                list.add(new Entry(info, o.optString("category")));
            }
            return list;
        } catch (JSONException e) {
            throw new IllegalStateException("malformed POI data", e);
        }
    }
}
