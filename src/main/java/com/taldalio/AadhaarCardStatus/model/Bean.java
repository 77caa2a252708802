/*
 * Plain holder with getters and setters and no logic. VoterDetailAdapter passes image to
 * Picasso.load and shows key and value as text, so every field may be null without the row failing
 * to bind.
 */
package com.taldalio.AadhaarCardStatus.model;

/**
 * One entry of the /getdata response: an image, a key and its value.
 */
public class Bean {

    private String image;
    private String key;
    private String value;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
