/*
 * Holds the name, width and height of one image in a review. JSONField on each getter fixes the
 * keys to "Name", "Width" and "Height". The setters store values unchecked, so zero or negative
 * sizes pass through.
 */
package com.zalmetix.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 点评中每张图片的尺寸实体
 */
public class ImgsWithSizeEntity implements Serializable {
    private String Name;
    private int Width;
    private int Height;

    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @JSONField(name = "Width")
    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    @JSONField(name = "Height")
    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }
}
