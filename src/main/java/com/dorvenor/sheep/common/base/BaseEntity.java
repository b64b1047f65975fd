package com.dorvenor.sheep.common.base;

import java.io.Serializable;

/**
 * Base of the JSON response models. Serializable, so a parsed model can be cached or passed in an
 * Intent as it is.
 */
public class BaseEntity implements Serializable {
}
