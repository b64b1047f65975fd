/*
 * Wraps the single MessageId int returned when a conversation is opened; an absent value reads as
 * 0.
 */
package com.zalmetix.app.model.used;

import java.io.Serializable;

/**
 * 开始对话返回对象
 */
public class BrokerResponseModel implements Serializable {

    private int MessageId;

    public int getMessageId() {
        return MessageId;
    }

    public void setMessageId(int messageId) {
        MessageId = messageId;
    }
}
