package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.events;

/**
 * Posted sticky on the EventBus when a sticker pack is chosen, with the pack's list position.
 */
public class StickersEvent {
    private final boolean success;
    private final int position;

    public StickersEvent(boolean success, int position) {
        this.success = success;
        this.position = position;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getPosition() {
        return position;
    }
}
