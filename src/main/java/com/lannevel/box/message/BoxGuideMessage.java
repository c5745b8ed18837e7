package com.lannevel.box.message;

/**
 * From the lucky box flow: 1 reloads the question now, 2 reloads it on the next resume.
 */
public class BoxGuideMessage {

    public int code;

    public BoxGuideMessage(int code) {
        this.code = code;
    }
}
