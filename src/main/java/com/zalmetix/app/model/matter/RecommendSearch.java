/*
 * Declares an empty type with no fields or methods.
 */
package com.zalmetix.app.model.matter;

public class RecommendSearch {
}
