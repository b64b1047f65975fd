/*
 * Carries an old password, a new one and a strength value for a password change, with each key
 * named explicitly for fastjson.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UpdatePasswordRequest implements Serializable {

    private String OldPassword;

    private String NewPassword;

    /**
     * A String, not a number, so its value is passed on as given.
     */
    private String PasswordStrength;

    /**
     * Each getter pins its capitalized key, e.g. "OldPassword" rather than fastjson's default
     * "oldPassword"; the setters have no annotation.
     */
    @JSONField(name = "OldPassword")
    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    @JSONField(name = "NewPassword")
    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    @JSONField(name = "PasswordStrength")
    public String getPasswordStrength() {
        return PasswordStrength;
    }

    public void setPasswordStrength(String passwordStrength) {
        PasswordStrength = passwordStrength;
    }
}
