package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.whatsapp;

/**
 * A sticker pack: its asset folder (identifier), its name and its tray icon's file name.
 */
public class StickerPack {
    String identifier;
    String name;
    String trayImageFile;

    public StickerPack(String identifier, String name, String trayImageFile) {
        this.identifier = identifier;
        this.name = name;
        this.trayImageFile = trayImageFile;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }
}
