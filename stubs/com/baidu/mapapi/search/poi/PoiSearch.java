// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiSearch, searching the local data
// set of PoiStore. Results arrive on the main thread, after the call returns, as with the SDK. Each
// search returns the first page of ten.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static final int PAGE_CAPACITY = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** POIs matching the keyword within the radius, nearest first. */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (option.location == null) {
            return false;
        }
        List<PoiStore.Entry> found = new ArrayList<>();
        for (PoiStore.Entry entry : PoiStore.all()) {
            if (entry.matches(option.keyword)
                    && PoiStore.distance(option.location, entry.info.location) <= option.radius) {
                found.add(entry);
            }
        }
        Collections.sort(found, new Comparator<PoiStore.Entry>() {
            @Override
            public int compare(PoiStore.Entry a, PoiStore.Entry b) {
                return Double.compare(PoiStore.distance(option.location, a.info.location),
                        PoiStore.distance(option.location, b.info.location));
            }
        });
        deliver(found);
        return true;
    }

    /** POIs of the city matching the keyword, in data-set order. */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiStore.Entry> found = new ArrayList<>();
        for (PoiStore.Entry entry : PoiStore.all()) {
            if (entry.inCity(option.city) && entry.matches(option.keyword)) {
                found.add(entry);
            }
        }
        deliver(found);
        return true;
    }

    /** Results of searches still pending are dropped. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver(List<PoiStore.Entry> found) {
        List<PoiInfo> page = new ArrayList<>();
        for (int i = 0; i < found.size() && i < PAGE_CAPACITY; i++) {
            page.add(found.get(i).info);
        }
        final PoiResult result = new PoiResult(page);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
