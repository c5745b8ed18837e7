/*
 * Holds one set of result values as a plain Serializable bean with no logic: a nested
 * AdRewardInfoBean, a button string, a reward string and four ints.
 */
package com.belvalix.answer.home.pk.entity;

import java.io.Serializable;

public class RewardData implements Serializable {

    /**
     * Stays null until set, so reading ad_type or match_id through it needs a null check.
     */
    private AdRewardInfoBean ad_reward_info;
    private String btn;
    /**
     * reward is a String here, while PkData, PkMatchEntity and PkQuestionData hold it as a double.
     * Moving values between them needs parsing or formatting by the caller.
     */
    private String reward;
    private int score;
    /**
     * win, force_video and match_score are ints, not booleans, and read 0 when never set.
     */
    private int win;
    private int force_video;
    private int match_score;

    public AdRewardInfoBean getAd_reward_info() {
        return ad_reward_info;
    }

    public void setAd_reward_info(AdRewardInfoBean ad_reward_info) {
        this.ad_reward_info = ad_reward_info;
    }

    public int getMatch_score() {
        return match_score;
    }

    public void setMatch_score(int match_score) {
        this.match_score = match_score;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getForce_video() {
        return force_video;
    }

    public void setForce_video(int force_video) {
        this.force_video = force_video;
    }

    /**
     * Holds two Strings. Neither is checked, and both stay null until their setters are called.
     */
    public static class AdRewardInfoBean implements Serializable {

        private String ad_type;
        private String match_id;

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }
    }
}
