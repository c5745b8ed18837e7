/*
 * Wraps one DataBean in an envelope of a code, a message and an encrypt flag. The DataBean holds
 * both sides' names and heads, a title, a question id and a reward. Those seven fields have the
 * same names and types as the first seven fields of PkData, which adds last_doubled, second_score
 * and question_list. The classes are unrelated, so moving values from one to the other means
 * copying each field.
 */
package com.belvalix.answer.home.pk.entity;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, adding, removing or retyping any field here or in DataBean
 * breaks deserialization of older instances.
 */
public class PkMatchEntity implements Serializable {

    private int code;
    private DataBean data;
    private boolean encrypt;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean implements Serializable {

        private String match_head;
        private String match_name;
        private String my_head;
        private String my_name;
        private String pk_title;
        private String question_id;
        /**
         * reward reads 0.0 when unset, and any double is accepted, including negatives and NaN.
         */
        private double reward;

        public String getMatch_head() {
            return match_head;
        }

        public void setMatch_head(String match_head) {
            this.match_head = match_head;
        }

        public String getMatch_name() {
            return match_name;
        }

        public void setMatch_name(String match_name) {
            this.match_name = match_name;
        }

        public String getMy_head() {
            return my_head;
        }

        public void setMy_head(String my_head) {
            this.my_head = my_head;
        }

        public String getMy_name() {
            return my_name;
        }

        public void setMy_name(String my_name) {
            this.my_name = my_name;
        }

        public String getPk_title() {
            return pk_title;
        }

        public void setPk_title(String pk_title) {
            this.pk_title = pk_title;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public double getReward() {
            return reward;
        }

        public void setReward(double reward) {
            this.reward = reward;
        }
    }
}
