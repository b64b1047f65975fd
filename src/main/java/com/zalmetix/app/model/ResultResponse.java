package com.zalmetix.app.model;

import com.dorvenor.sheep.common.base.BaseEntity;

/**
 * Bare result of a request: code 0 means it succeeded.
 */
public class ResultResponse extends BaseEntity {
    private int code;

    public int getCode() {
        return code;
    }
}
