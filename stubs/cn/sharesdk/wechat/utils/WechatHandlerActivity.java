// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the activity WeChat starts
// (as <package>.wxapi.WXEntryActivity) with a request. The request is read from the intent with the
// WeChat open SDK's own classes and handed to the subclass; then the activity closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public abstract class WechatHandlerActivity extends Activity {

    /** The command type field of every WeChat request bundle. */
    private static final String KEY_COMMAND_TYPE = "_wxapi_command_type";

    /** WeChat asks the app for content; the request carries no message, so msg is null. */
    public abstract void onGetMessageFromWXReq(WXMediaMessage msg);

    /** WeChat asks the app to show a message, e.g. one the app shared earlier. */
    public abstract void onShowMessageFromWXReq(WXMediaMessage msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        switch (extras.getInt(KEY_COMMAND_TYPE)) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                onGetMessageFromWXReq(null);
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                onShowMessageFromWXReq(convert(new ShowMessageFromWX.Req(extras).message));
                break;
            default:
                break;
        }
    }

    private static WXMediaMessage convert(com.tencent.mm.opensdk.modelmsg.WXMediaMessage source) {
        if (source == null) {
            return null;
        }
        WXMediaMessage message = new WXMediaMessage();
        if (source.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = ((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) source.mediaObject).extInfo;
            message.mediaObject = object;
        }
        return message;
    }
}
