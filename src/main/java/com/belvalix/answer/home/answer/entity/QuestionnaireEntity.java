package com.belvalix.answer.home.answer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One questionnaire question with its options; is_many 0 is single choice, anything else multiple
 * choice. The same shape holds a user's answer, whose answer_list is the chosen option texts.
 */
public class QuestionnaireEntity implements Serializable {

    private int id;
    private String question;
    /**
     * Null when the question came without options.
     */
    private List<String> answer_list;
    /**
     * Reads 0 when never set, so a missing value means single choice.
     */
    private int is_many;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswer_list() {
        return answer_list;
    }

    public int getIs_many() {
        return is_many;
    }
}
