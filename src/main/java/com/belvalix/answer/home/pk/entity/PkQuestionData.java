/*
 * Holds the state of one pk question step. It stores both sides' names, heads and scores, counters
 * for questions, time and wins, an end flag, and one QuestionInfoBean. Where PkData keeps a list
 * of question entries, this class keeps a single question_info with the same nested
 * MatchActionBean and AnswerListBean layout. Values are passed in through setters and read back
 * unchanged. No method here computes scores, totals or the end state from the other fields.
 */
package com.belvalix.answer.home.pk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, changing any field here or in the nested classes breaks
 * deserialization of older instances.
 */
public class PkQuestionData implements Serializable {

    /**
     * question_count is not checked against question_info.index, so an index at or beyond
     * question_count is stored without complaint.
     */
    private int question_count;
    /**
     * is_end is an int, not a boolean, and reads 0 when unset. Its getter and setter sit apart in
     * the class, which has no effect.
     */
    private int is_end;
    private int last_doubled;
    private String match_head;
    private String match_name;
    /**
     * match_score, my_score and total_score are independent ints. For example, setting my_score 30
     * and match_score 20 leaves total_score at whatever was last set, or 0 if it was never set.
     */
    private int match_score;
    private String my_head;
    private String my_name;
    private int my_score;
    private String pk_title;
    private String question_id;
    /**
     * Stays null until set, so every getter chain into question_info needs a null check first.
     */
    private QuestionInfoBean question_info;
    private double reward;
    private int second_score;
    private int total_score;
    /**
     * total_time and continue_win are plain ints with no bounds, and both read 0 when unset.
     */
    private int total_time;
    private int continue_win;

    public int getIs_end() {
        return is_end;
    }

    public int getContinue_win() {
        return continue_win;
    }

    public void setContinue_win(int continue_win) {
        this.continue_win = continue_win;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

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

    public int getMatch_score() {
        return match_score;
    }

    public void setMatch_score(int match_score) {
        this.match_score = match_score;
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

    public int getMy_score() {
        return my_score;
    }

    public void setMy_score(int my_score) {
        this.my_score = my_score;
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

    public QuestionInfoBean getQuestion_info() {
        return question_info;
    }

    public void setQuestion_info(QuestionInfoBean question_info) {
        this.question_info = question_info;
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

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    /**
     * Has the same fields as PkData.QuestionListBean, but it is a different type with its own
     * nested classes. A PkData entry cannot be assigned here; values have to be copied one by one.
     */
    public static class QuestionInfoBean implements Serializable {

        private String title;
        private String play_url;
        private String music_id;
        private int index;
        /**
         * Holds a single object, null until set. Its score field is separate from
         * PkQuestionData.my_score and match_score and never updates them.
         */
        private MatchActionBean match_action;
        /**
         * The getter returns the stored list reference, so changes made by a caller affect this
         * question.
         */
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
         * This MatchActionBean is a different class from PkData.QuestionListBean.MatchActionBean,
         * even though their fields match.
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
         * This AnswerListBean is a different class from PkData's nested AnswerListBean, even
         * though both hold the same three Strings.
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
