package com.zalmetix.lib.model;

import java.io.Serializable;

/**
 * Server-side notification address for one kind of payment.
 */
public class PayUrl implements Serializable {

    private String ReceiveUrl;

    public String getReceiveUrl() {
        return ReceiveUrl;
    }

    public void setReceiveUrl(String receiveUrl) {
        ReceiveUrl = receiveUrl;
    }
}
