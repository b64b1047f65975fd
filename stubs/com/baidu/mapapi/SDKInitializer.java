// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer. There is no licence server here;
// initializing warms the local POI data set that the search stand-ins read.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiStore;

public class SDKInitializer {

    public static void initialize(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiStore.all();
            }
        }, "baidu-sdk-init").start();
    }
}
