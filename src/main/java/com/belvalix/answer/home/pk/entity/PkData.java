/*
 * Holds the data for one pk round as a mutable bean. The top level stores the names and heads of
 * both sides, a title, a question id, a reward and two ints. It also holds an ordered list of
 * QuestionListBean entries, and each entry holds one MatchActionBean and a list of AnswerListBean.
 * Nothing here validates or derives a value: each getter returns what its setter last stored, or
 * the Java default (0, 0.0, null) if the setter was never called. Every class implements
 * Serializable, so serializing a PkData also serializes the nested beans and the list held in
 * question_list.
 */
package com.belvalix.answer.home.pk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field makes PkData instances serialized earlier fail to deserialize with
 * InvalidClassException.
 */
public class PkData implements Serializable {

    /**
     * last_doubled and second_score are plain ints with no range check. If they are never set they
     * read 0, which cannot be told apart from an explicit 0.
     */
    private int last_doubled;
    private String match_head;
    private String match_name;
    private String my_head;
    private String my_name;
    private String pk_title;
    private String question_id;
    /**
     * reward is a double here but a String in RewardData, so moving it between the two needs
     * parsing or formatting by the caller.
     */
    private double reward;
    private int second_score;
    /**
     * Stays null until set. The getter hands back the stored list itself, not a copy, so a caller
     * that adds or removes entries changes this bean. For serialization to succeed, the list
     * implementation stored here must itself be Serializable.
     */
    private List<QuestionListBean> question_list;

    public int getLast_doubled() {
        return last_doubled;
    }

    public void setLast_doubled(int last_doubled) {
        this.last_doubled = last_doubled;
    }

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

    public int getSecond_score() {
        return second_score;
    }

    public void setSecond_score(int second_score) {
        this.second_score = second_score;
    }

    public List<QuestionListBean> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<QuestionListBean> question_list) {
        this.question_list = question_list;
    }

    /**
     * Has the same fields and nested layout as PkQuestionData.QuestionInfoBean, but the two are
     * unrelated types, so values move between them only by copying field by field. index is stored
     * as given and is never checked against the entry's position in question_list.
     */
    public static class QuestionListBean implements Serializable {

        private int index;
        private MatchActionBean match_action;
        private String music_id;
        private String play_url;
        private String title;
        private List<AnswerListBean> answer_list;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public MatchActionBean getMatch_action() {
            return match_action;
        }

        public void setMatch_action(MatchActionBean match_action) {
            this.match_action = match_action;
        }

        public String getMusic_id() {
            return music_id;
        }

        public void setMusic_id(String music_id) {
            this.music_id = music_id;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<AnswerListBean> getAnswer_list() {
            return answer_list;
        }

        public void setAnswer_list(List<AnswerListBean> answer_list) {
            this.answer_list = answer_list;
        }

        /**
         * Each question holds one of these, not a list, so getMatch_action returns null for an
         * entry whose setter was never called. cost_time and score read 0 when unset.
         */
        public static class MatchActionBean implements Serializable {

            private String color;
            private int cost_time;
            private String his_selected_id;
            private int score;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public int getCost_time() {
                return cost_time;
            }

            public void setCost_time(int cost_time) {
                this.cost_time = cost_time;
            }

            public String getHis_selected_id() {
                return his_selected_id;
            }

            public void setHis_selected_id(String his_selected_id) {
                this.his_selected_id = his_selected_id;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }

        /**
         * Holds three Strings: answer_id, answer_name and color. These are the same three fields
         * SelectionsData starts with, but the two classes share no type.
         */
        public static class AnswerListBean implements Serializable {

            private String answer_id;
            private String answer_name;
            private String color;

            public String getAnswer_id() {
                return answer_id;
            }

            public void setAnswer_id(String answer_id) {
                this.answer_id = answer_id;
            }

            public String getAnswer_name() {
                return answer_name;
            }

            public void setAnswer_name(String answer_name) {
                this.answer_name = answer_name;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }
}
