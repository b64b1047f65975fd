/*
 * Source-retained int annotation that limits a value to View.VISIBLE, View.INVISIBLE or View.GONE
 * for lint checks.
 */
package com.zalmetix.lib.anotations;

import android.view.View;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
@Retention(RetentionPolicy.SOURCE)
public @interface Visibility {
}
