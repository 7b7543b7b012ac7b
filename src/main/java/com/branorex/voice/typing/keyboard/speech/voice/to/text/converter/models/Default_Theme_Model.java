/*
 * Pairs a theme button string with an int theme image value; the constructor sets both at once,
 * and each setter replaces one.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models;

public class Default_Theme_Model {
    String theme_button;
    int themes_image;

    /**
     * There is no empty constructor, so every instance must be given both values when it is
     * created.
     */
    public Default_Theme_Model(String theme_button, int themes_image) {
        this.theme_button = theme_button;
        this.themes_image = themes_image;
    }

    public String getTheme_button() {
        return theme_button;
    }

    public void setTheme_button(String theme_button) {
        this.theme_button = theme_button;
    }

    public int getThemes_image() {
        return themes_image;
    }

    public void setThemes_image(int themes_image) {
        this.themes_image = themes_image;
    }
}
