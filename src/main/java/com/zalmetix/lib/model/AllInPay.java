/*
 * Holds three text settings with plain getters and setters; it must stay Serializable because
 * PaymentInfo holds it and is written to FileCache, where any non-serialisable field makes the
 * write fail.
 */
package com.zalmetix.lib.model;

import java.io.Serializable;

/**
 * Protocol settings of the AllinPay gateway sent in the configuration.
 */
public class AllInPay implements Serializable {

    private String InputCharset;
    private String SignType;
    private String Version;

    public String getInputCharset() {
        return InputCharset;
    }

    public void setInputCharset(String inputCharset) {
        InputCharset = inputCharset;
    }

    public String getSignType() {
        return SignType;
    }

    public void setSignType(String signType) {
        SignType = signType;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
