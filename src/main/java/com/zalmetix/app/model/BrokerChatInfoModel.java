/*
 * Pairs a list of ChatInfo messages with a ListInfoModel, and declares six distinct int status
 * codes, 1 to 6: three for message sending and three for image upload.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class BrokerChatInfoModel implements Serializable {

    private List<ChatInfo> itemList;
    private ListInfoModel listInfo;
    //消息发送成功
    public static final int SEND_SUCCESS = 0x01;
    //消息发送失败
    public static final int SEND_ERROR = 0x02;
    //消息发送加载中
    public static final int SEND_LOADING = 0x03;
    //图片上传中
    public static final int IMAGE_UPLOADING = 0x04;
    //图片上传成功
    public static final int IMAGE_UPLOAD_SUCCESS = 0x05;
    //图片上传失败
    public static final int IMAGE_UPLOAD_ERROR = 0x06;


    /**
     * Returns the stored list itself, or null when none has been set, since the field has no
     * initial value.
     */
    public List<ChatInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<ChatInfo> itemList) {
        this.itemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }
}
