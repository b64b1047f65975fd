package com.dorvenor.sheep.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to model with Gson.
 */
public class GsonTool {

    private static final Gson GSON = new Gson();

    /**
     * Returns null for null or empty JSON and for JSON that does not fit the class, so callers only
     * need a null check.
     */
    public static <T> T parseOneFromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
