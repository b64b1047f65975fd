package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

/**
 * Result of a publish request: code 0 means it was accepted.
 */
public class ResultDataResponse extends BaseEntity {
    private int code;

    public int getCode() {
        return code;
    }
}
