package com.lannevel.box.message;

/**
 * A barrage message to show on the answer page (code 1 adds text to the barrage).
 */
public class BarrageMessageEvent {

    public int code;
    public String text;

    public BarrageMessageEvent(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
