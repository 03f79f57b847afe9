package com.zero.zerolib.common.entity;

/**
 * An item with an image address
 */
public class ImagePathEntity {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
