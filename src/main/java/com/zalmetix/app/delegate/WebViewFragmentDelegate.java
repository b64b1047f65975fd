/*
 * Supplies the activity_webview_jsbridge layout as the root view and adds nothing to the base
 * widget setup.
 */
package com.zalmetix.app.delegate;

import com.zalmetix.app.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;

public class WebViewFragmentDelegate extends AppDelegate {


    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_webview_jsbridge;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

}
