package com.lannevel.box.message;

/**
 * From the person page: 7 reloads the current question, 8 refreshes the lucky-day dialog while it
 * shows, 9 opens the lucky-day info.
 */
public class PersonRefreshMessageEvent {

    public int code;

    public PersonRefreshMessageEvent(int code) {
        this.code = code;
    }
}
