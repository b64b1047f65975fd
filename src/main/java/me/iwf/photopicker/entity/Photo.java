package me.iwf.photopicker.entity;

import java.io.Serializable;

/**
 * A photo known only by its file path, as a picker caller may pass it in the pre-selected list.
 */
public class Photo implements Serializable {

    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
