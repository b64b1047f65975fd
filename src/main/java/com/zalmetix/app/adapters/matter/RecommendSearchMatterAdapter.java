/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalmetix.app.adapters.matter;

public class RecommendSearchMatterAdapter {
}
