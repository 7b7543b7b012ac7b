package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.whatsapp;

/**
 * One sticker of a pack, by the file name of its image in the pack's asset folder.
 */
public class Sticker {
    String imageFileName;

    public Sticker(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public String getImageFileName() {
        return imageFileName;
    }
}
