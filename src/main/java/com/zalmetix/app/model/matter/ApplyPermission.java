/*
 * Holds one result flag for an apply request. The getter is isSuccess, while the setter is
 * setIsSuccess.
 */
package com.zalmetix.app.model.matter;

import java.io.Serializable;

public class ApplyPermission implements Serializable {
        private boolean IsSuccess;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }
}
