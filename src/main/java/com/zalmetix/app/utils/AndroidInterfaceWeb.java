/*
 * Bridges JavaScript in a web page to native actions: the page calls invoke_native with a method
 * name, a parameter string and a callback function name, and the switch forwards the call to the
 * matching WebJsInterfaceCallback method. Most cases pass only the params string; toHomePage,
 * toFinish and goToHouseKeeper take no argument. Method names not in the switch are ignored, and
 * every case is skipped when no callback was supplied. Parameter strings are handed on
 * uninterpreted, so parsing them is up to the callback implementation.
 */
package com.zalmetix.app.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zalmetix.lib.util.TLog;
import com.just.agentweb.AgentWeb;

/**
 * h5网页跳转
 */
public class AndroidInterfaceWeb {

    private Activity activity;
    private AgentWeb agent;
    private WebJsInterfaceCallback interfaceCallback;

    private String TAG = "AndroidInterfaceWeb";
    /**
     * The callback may be null; each switch case checks it before dispatching.
     */
    public AndroidInterfaceWeb(AgentWeb agent,Activity activity,WebJsInterfaceCallback interfaceCallback){
        this.agent=agent;
        this.activity=activity;
        this.interfaceCallback=interfaceCallback;
    }
    /**
     * The JavascriptInterface annotation exposes this method to page scripts. Android runs such
     * methods on a background thread rather than the UI thread, so callback implementations that
     * touch views must switch threads themselves.
     */
    @JavascriptInterface
    public void invoke_native(final String method,final String params,final String callbackfunction){
        TLog.d("method="+method+";params="+params+";callbackfunction="+callbackfunction);
        // This guards the string switch, which would throw a NullPointerException on a null method
        // name; empty names are ignored as well.
        if(!TextUtils.isEmpty(method)){
            switch (method) {
                case "toHomePage"://返回首页
                    if(interfaceCallback!=null) interfaceCallback.toHomePage();
                    break;
                case "toFinish"://关闭
                    if(interfaceCallback!=null) interfaceCallback.toFinish();
                    break;
                case "openMiniProgram"://外部小程序
                    if(interfaceCallback!=null) interfaceCallback.openMiniProgram(params);
                    break;
                case "toEstateDetail"://楼盘详情
                    if(interfaceCallback!=null) interfaceCallback.toEstateDetail(params);
                    break;
                case "openFile"://预览文件
                    if(interfaceCallback!=null) interfaceCallback.openFile(params);
                    break;
                case "previewImage"://预览图片
                    if(interfaceCallback!=null) interfaceCallback.previewImage(params);
                    break;
                case "sendTitle"://修改标题
                    if(interfaceCallback!=null) interfaceCallback.sendTitle(params);
                    break;
                case "toH5Path"://打开新页面
                    if(interfaceCallback!=null) interfaceCallback.toH5Path(params);
                    break;
                // This is the one case that forwards callbackfunction rather than params; every
                // other case that takes an argument ignores callbackfunction.
                case "toLogin":
                    if(interfaceCallback!=null) interfaceCallback.toLogin(callbackfunction);
                    break;
                case "toTabPage":
                    if(interfaceCallback!=null) interfaceCallback.toTabPage(params);
                    break;
                case "goToHouseKeeper":
                    if(interfaceCallback!=null) interfaceCallback.goToHouseKeeper();
                    break;
                case "showShare":
                    if(interfaceCallback!=null) interfaceCallback.showShare(params);
                    break;
                case "toArticleDetail":
                    if(interfaceCallback!=null) interfaceCallback.toArticleDetail(params);
                    break;
                case "contentToShare":
                    if(interfaceCallback!=null) interfaceCallback.contentToShare(params);
                    break;
                case "call":
                    if(interfaceCallback!=null) interfaceCallback.call(params);
                    break;
                case "mobilewxPay":
                    if(interfaceCallback!=null) interfaceCallback.mobilewxPay(params);
                    break;
                case "mapLocation":
                    if(interfaceCallback!=null) interfaceCallback.mapLocation(params);
                    break;
                case "toHouseListByTag":
                    if(interfaceCallback!=null) interfaceCallback.toHouseListByTag(params);
                    break;
            }
        }
    }

    /**
     * Receives each recognised page request; implementations decide what the string argument
     * means, since invoke_native passes it through unchanged.
     */
    public interface WebJsInterfaceCallback{
        void openMiniProgram(String params);
        void openFile(String params);
        void previewImage(String params);
        void sendTitle(String title);
        void toH5Path(String url);
        void toEstateDetail(String url);
        void toArticleDetail(String url);
        void toTabPage(String params);
        void toLogin(String functionName);
        void toHomePage();
        void toHouseListByTag(String params);
        void toFinish();
        void goToHouseKeeper();
        void showShare(String type);
        void contentToShare(String contentToShare);
        void call(String phoneNum);
        void mobilewxPay(String orderId);
        void mapLocation(String params);
    }
}
