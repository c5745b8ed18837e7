/*
 * Carries reward amounts, flags and text at the top level, plus nested beans for a dialog (with
 * its own button bean), ad reward details, a chapter result and level info, all Serializable.
 * Every member is a field with a getter and setter and no further logic, with two exceptions: the
 * int setReward overload widens to float, and four AdRewardInfoBean getters turn null into an
 * empty string. Unset primitives read as 0 or false and unset objects as null, so a caller cannot
 * tell a missing number from a zero.
 */
package com.belvalix.answer.home.answer.entity;

import java.io.Serializable;

/**
 * Each nested bean type also implements Serializable, which Java serialization needs for every
 * non-transient object field it writes. No serialVersionUID is declared, so the runtime derives
 * one from the class structure, and adding or removing fields changes it.
 */
public class AnswerEntity implements Serializable {

    /**
     * Written by both setReward overloads; getReward returns it as a float whichever one was used.
     */
    private float reward;
    private String desc;
    private int next_extract;
    private DialogInfoBean dialog_info;
    private AdRewardInfoBean ad_reward_info;
    private int ad_frequency;

    private LevelInfoBean level_info;
    /**
     * Any int is stored as given with no range check, and an unset value reads 0.
     */
    private int is_end;
    /**
     * Separate from DialogInfoBean's own force_video; setting one leaves the other unchanged.
     */
    private int force_video;
    /**
     * total_reward, game_reward and more_reward are independent floats, and nothing here computes
     * one from the others.
     */
    private float total_reward;
    private ChapterResultBean chapter_result;
    /**
     * Boolean fields default to false, so an absent value reads the same as an explicit false.
     */
    private boolean display_anti_addiction;
    private String anti_addiction_msg;
    private boolean is_right;
    private String title;
    private float game_reward;
    private float more_reward;
    private String music_id;

    /**
     * The accessors for continuous_win sit above its field declaration; member order has no effect
     * on behaviour.
     */
    public String getContinuous_win() {
        return continuous_win;
    }

    public void setContinuous_win(String continuous_win) {
        this.continuous_win = continuous_win;
    }

    private String continuous_win;


    public float getMore_reward() {
        return more_reward;
    }

    public void setMore_reward(float more_reward) {
        this.more_reward = more_reward;
    }

    public float getGame_reward() {
        return game_reward;
    }

    public void setGame_reward(float game_reward) {
        this.game_reward = game_reward;
    }


    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    /**
     * Float overload; the int overload further down writes the same field.
     */
    public void setReward(float reward) {
        this.reward = reward;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns null until setDialog_info is called, as do the getters for the other nested beans.
     */
    public DialogInfoBean getDialog_info() {
        return dialog_info;
    }

    public void setDialog_info(DialogInfoBean dialog_info) {
        this.dialog_info = dialog_info;
    }

    public int getNext_extract() {
        return next_extract;
    }

    public void setNext_extract(int next_extract) {
        this.next_extract = next_extract;
    }

    public float getReward() {
        return reward;
    }

    /**
     * Widens the int to float, which is exact only up to 16777216; for example, 16777217 is stored
     * as 16777216.0.
     */
    public void setReward(int reward) {
        this.reward = reward;
    }

    public AdRewardInfoBean getAd_reward_info() {
        return ad_reward_info;
    }

    public void setAd_reward_info(AdRewardInfoBean ad_reward_info) {
        this.ad_reward_info = ad_reward_info;
    }

    public int getAd_frequency() {
        return ad_frequency;
    }

    public void setAd_frequency(int ad_frequency) {
        this.ad_frequency = ad_frequency;
    }

    public LevelInfoBean getLevel_info() {
        return level_info;
    }

    public void setLevel_info(LevelInfoBean level_info) {
        this.level_info = level_info;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public int getForce_video() {
        return force_video;
    }

    public void setForce_video(int force_video) {
        this.force_video = force_video;
    }

    public float getTotal_reward() {
        return total_reward;
    }

    public void setTotal_reward(float total_reward) {
        this.total_reward = total_reward;
    }

    public ChapterResultBean getChapter_result() {
        return chapter_result;
    }

    public void setChapter_result(ChapterResultBean chapter_result) {
        this.chapter_result = chapter_result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDisplay_anti_addiction() {
        return display_anti_addiction;
    }

    public void setDisplay_anti_addiction(boolean display_anti_addiction) {
        this.display_anti_addiction = display_anti_addiction;
    }

    public String getAnti_addiction_msg() {
        return anti_addiction_msg;
    }

    public void setAnti_addiction_msg(String anti_addiction_msg) {
        this.anti_addiction_msg = anti_addiction_msg;
    }

    /**
     * The getter name adds the boolean "is" prefix to the field name is_right.
     */
    public boolean isIs_right() {
        return is_right;
    }

    public void setIs_right(boolean is_right) {
        this.is_right = is_right;
    }



    /**
     * Four of its five getters return an empty string in place of null; getTask_id returns the
     * field as it is.
     */
    public static class AdRewardInfoBean implements Serializable {

        private String ad_type;
        private String question_id;
        private String task_order_num;
        private String task_level;
        private String task_id;

        public String getAd_type() {
            // With ad_type never set, this returns an empty string rather than null, so callers
            // can call String methods on the result directly.
            return ad_type == null ? "" : ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getQuestion_id() {
            return question_id == null ? "" : question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getTask_order_num() {
            return task_order_num == null ? "" : task_order_num;
        }

        public void setTask_order_num(String task_order_num) {
            this.task_order_num = task_order_num;
        }

        public String getTask_level() {
            return task_level==null ? "" : task_level;
        }

        public void setTask_level(String task_level) {
            this.task_level = task_level;
        }

        public String getTask_id() {
            // May return null, unlike the other getters in this bean.
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }
    }

    /**
     * Mixes number types: ad_reward is a double, ratio is a float, and dialogType and force_video
     * are ints that default to 0.
     */
    public static class DialogInfoBean implements Serializable {

        private String strTitleInfo;
        private String strMessageInfo;
        private double ad_reward;
        private PBtnsInfoBean pBtnsInfo;
        private int dialogType;
        private int force_video;
        private String reward_type;
        private float ratio;

        public int getDialogType() {
            return dialogType;
        }

        public void setDialogType(int dialogType) {
            this.dialogType = dialogType;
        }

        public int getForce_video() {
            return force_video;
        }

        public void setForce_video(int force_video) {
            this.force_video = force_video;
        }

        /**
         * The accessor names capitalise the first letter of the field pBtnsInfo, giving
         * getPBtnsInfo and setPBtnsInfo.
         */
        public PBtnsInfoBean getPBtnsInfo() {
            return pBtnsInfo;
        }

        public void setPBtnsInfo(PBtnsInfoBean pBtnsInfo) {
            this.pBtnsInfo = pBtnsInfo;
        }


        public String getReward_type() {
            return reward_type;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public String getStrMessageInfo() {
            return strMessageInfo;
        }

        public void setStrMessageInfo(String strMessageInfo) {
            this.strMessageInfo = strMessageInfo;
        }

        public String getStrTitleInfo() {
            return strTitleInfo;
        }

        public void setStrTitleInfo(String strTitleInfo) {
            this.strTitleInfo = strTitleInfo;
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public double getAd_reward() {
            return ad_reward;
        }

        public void setAd_reward(double ad_reward) {
            this.ad_reward = ad_reward;
        }

        /**
         * Holds three Strings with plain accessors, each returning null when unset.
         */
        public static class PBtnsInfoBean implements Serializable {

            private String desc;
            private String descs;
            private String strBtnType;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getDescs() {
                return descs;
            }

            public void setDescs(String descs) {
                this.descs = descs;
            }

            public String getStrBtnType() {
                return strBtnType;
            }

            public void setStrBtnType(String strBtnType) {
                this.strBtnType = strBtnType;
            }
        }
    }



    /**
     * Three Strings with plain accessors and no null handling.
     */
    public static class ChapterResultBean implements Serializable {

        private String desc;
        private String desc_detail;
        private String pic_url;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc_detail() {
            return desc_detail;
        }

        public void setDesc_detail(String desc_detail) {
            this.desc_detail = desc_detail;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }

    /**
     * Stores all three values as Strings and returns them unchanged, null included.
     */
    public static class LevelInfoBean implements Serializable {

        private String current_level;
        private String current_advance;
        private String level_desc;

        public String getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(String current_level) {
            this.current_level = current_level;
        }

        public String getCurrent_advance() {
            return current_advance;
        }

        public void setCurrent_advance(String current_advance) {
            this.current_advance = current_advance;
        }

        public String getLevel_desc() {
            return level_desc;
        }

        public void setLevel_desc(String level_desc) {
            this.level_desc = level_desc;
        }
    }
}
