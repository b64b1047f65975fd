/*
 * Pairs a sample room's title with its image as two Strings, each stored and returned unchanged
 * through a getter and setter, in a Serializable class.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class HouseTypeProtoRoom implements Serializable {
    private String protoRoomTitle;
    private String protoRoomImage;

    public String getProtoRoomTitle() {
        return protoRoomTitle;
    }

    public void setProtoRoomTitle(String protoRoomTitle) {
        this.protoRoomTitle = protoRoomTitle;
    }

    public String getProtoRoomImage() {
        return protoRoomImage;
    }

    public void setProtoRoomImage(String protoRoomImage) {
        this.protoRoomImage = protoRoomImage;
    }
}
