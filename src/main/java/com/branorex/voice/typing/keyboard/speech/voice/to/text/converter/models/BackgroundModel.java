/*
 * Holds one background entry: a name string that Gson fills from the JSON key "image", and an int
 * image value supplied through the constructor or setter.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models;

import com.google.gson.annotations.SerializedName;

public class BackgroundModel {

    @SerializedName("image")
    String imagename;
    /**
     * This field has no SerializedName, so Gson matches it by its field name and leaves it at 0
     * when the key is missing.
     */
    private int imageView;

    /**
     * Gson can build instances through this empty constructor before it fills the fields.
     */
    public BackgroundModel() {
    }

    public BackgroundModel(int imageView, String imagename) {
        this.imagename = imagename;
        this.imageView = imageView;
    }

    public String getImagename() {
        return imagename;


    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public int getImageView() {
        return imageView;
    }

    public void setImageView(int imageView) {
        this.imageView = imageView;
    }


}
