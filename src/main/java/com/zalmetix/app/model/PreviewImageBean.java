/*
 * Holds a list of image URLs plus a current string, both exposed through getters only.
 */
package com.zalmetix.app.model;

import java.io.Serializable;
import java.util.List;

public class PreviewImageBean implements Serializable {

    private String current;
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }

    public String getCurrent() {
        return current;
    }
}
