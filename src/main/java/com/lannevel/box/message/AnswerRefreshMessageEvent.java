package com.lannevel.box.message;

/**
 * Asks the answer page to refresh: 1 loads a new question, 2 shows the lottery button still, 3
 * hides the guide pulse.
 */
public class AnswerRefreshMessageEvent {

    public int code;

    public AnswerRefreshMessageEvent(int code) {
        this.code = code;
    }
}
