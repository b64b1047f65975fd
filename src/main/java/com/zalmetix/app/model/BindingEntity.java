/*
 * Wraps a single PushBindingEntity in a serializable holder with one getter and one setter.
 */
package com.zalmetix.app.model;

import com.zalmetix.app.model.matter.PushBindingEntity;

import java.io.Serializable;

public class BindingEntity implements Serializable {
    private PushBindingEntity pushBinding;

    public PushBindingEntity getPushBinding() {
        return pushBinding;
    }

    public void setPushBinding(PushBindingEntity pushBinding) {
        this.pushBinding = pushBinding;
    }
}
