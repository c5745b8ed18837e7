/*
 * Models a response with a message, an integer code and a DataBean payload of reward fields, all
 * Serializable with plain getters and setters.
 */
package com.belvalix.answer.home.answer.entity;

import java.io.Serializable;

public class LottieRewardEntry implements Serializable{

    private String message;
    private int code;
    private DataBean data;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A separate class from LottieEntry.DataBean despite the same simple name, so code using both
     * must qualify it with its outer class.
     */
    public static class DataBean implements Serializable{

        private String reward_desc;
        private String reward_title;
        /**
         * reward is a String here, whereas AnswerEntity keeps reward as a float, so the two are
         * not interchangeable without conversion.
         */
        private String reward;
        private String reward_icon;
        private String reward_type;
        private String button_desc;
        /**
         * A long, like LuckyListBean's expire_time.
         */
        private long expire_time;

        /**
         * The accessors for icon_type come before its declaration further down; it is an int that
         * reads 0 when unset.
         */
        public int getIcon_type() {
            return icon_type;
        }

        public void setIcon_type(int icon_type) {
            this.icon_type = icon_type;
        }

        private int icon_type;

        public String getButton_desc() {
            return button_desc;
        }

        public void setButton_desc(String button_desc) {
            this.button_desc = button_desc;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getReward_desc() {
            return reward_desc;
        }

        public void setReward_desc(String reward_desc) {
            this.reward_desc = reward_desc;
        }

        public String getReward_icon() {
            return reward_icon;
        }

        public void setReward_icon(String reward_icon) {
            this.reward_icon = reward_icon;
        }

        public String getReward_title() {
            return reward_title;
        }

        public void setReward_title(String reward_title) {
            this.reward_title = reward_title;
        }

        public String getReward_type() {
            return reward_type;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }
    }
}
