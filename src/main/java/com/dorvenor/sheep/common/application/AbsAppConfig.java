package com.dorvenor.sheep.common.application;

/**
 * Base of the app's configuration class, which holds its settings as static constants.
 */
public abstract class AbsAppConfig {
}
