// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage: a message exchanged with WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** The payload carried by a message. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
