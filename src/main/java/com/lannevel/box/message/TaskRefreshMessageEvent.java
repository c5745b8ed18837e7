package com.lannevel.box.message;

/**
 * Asks the title bar to load the task list again.
 */
public class TaskRefreshMessageEvent {

    public int code;

    public TaskRefreshMessageEvent(int code) {
        this.code = code;
    }
}
