/*
 * Models a response with a message, an integer code and a DataBean payload. DataBean carries
 * counters, description strings and three lists: LuckyListBean entries, LuckyLevelsBean entries
 * and plain user strings. Each LuckyListBean holds its own list of LuckyBoxIconBean items, giving
 * three levels of nesting below the top object. Every class has fields with plain getters and
 * setters and no validation.
 */
package com.belvalix.answer.home.answer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable together with all four nested types, which Java serialization needs for every
 * non-transient object it reaches. The List fields also need list implementations that are
 * themselves Serializable.
 */
public class LottieEntry implements Serializable {

    private String message;
    /**
     * Reads 0 when never set, so a missing code and a zero code look the same.
     */
    private int code;
    /**
     * Null until setData is called; every nested value is reached through it.
     */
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
     * Its list fields stay null when unset rather than empty, so iterating getLucky_list,
     * getLucky_levels or getLucky_users needs a null check first.
     */
    public static class DataBean implements Serializable {

        private String lucky_draw_desc;
        private String lucky_desc;
        /**
         * The int fields in this bean default to 0. No range is enforced, and negative values are
         * stored as given.
         */
        private int lucky_draw_pop;
        private int lucky_draw_time;
        private int lucky_extract_level;
        /**
         * lucky_game_max and lucky_game_count are stored separately, and nothing here keeps the
         * count at or below the max.
         */
        private int lucky_game_max;
        private int lucky_game_count;
        private int correct_songs;
        private List<LuckyListBean> lucky_list;
        private List<LuckyLevelsBean> lucky_levels;
        private List<String> lucky_users;

        public int getCorrect_songs() {
            return correct_songs;
        }

        public void setCorrect_songs(int correct_songs) {
            this.correct_songs = correct_songs;
        }

        public String getLucky_desc() {
            return lucky_desc;
        }

        public void setLucky_desc(String lucky_desc) {
            this.lucky_desc = lucky_desc;
        }

        public String getLucky_draw_desc() {
            return lucky_draw_desc;
        }

        public void setLucky_draw_desc(String lucky_draw_desc) {
            this.lucky_draw_desc = lucky_draw_desc;
        }

        public int getLucky_draw_pop() {
            return lucky_draw_pop;
        }

        public void setLucky_draw_pop(int lucky_draw_pop) {
            this.lucky_draw_pop = lucky_draw_pop;
        }

        public int getLucky_draw_time() {
            return lucky_draw_time;
        }

        public void setLucky_draw_time(int lucky_draw_time) {
            this.lucky_draw_time = lucky_draw_time;
        }

        public int getLucky_extract_level() {
            return lucky_extract_level;
        }

        public void setLucky_extract_level(int lucky_extract_level) {
            this.lucky_extract_level = lucky_extract_level;
        }


        public int getLucky_game_count() {
            return lucky_game_count;
        }

        public void setLucky_game_count(int lucky_game_count) {
            this.lucky_game_count = lucky_game_count;
        }

        public int getLucky_game_max() {
            return lucky_game_max;
        }

        public void setLucky_game_max(int lucky_game_max) {
            this.lucky_game_max = lucky_game_max;
        }

        public List<LuckyListBean> getLucky_list() {
            return lucky_list;
        }

        /**
         * Stores the list reference itself, so later changes to the caller's list show through
         * this bean; the other list setters behave the same way.
         */
        public void setLucky_list(List<LuckyListBean> lucky_list) {
            this.lucky_list = lucky_list;
        }

        public List<LuckyLevelsBean> getLucky_levels() {
            return lucky_levels;
        }

        public void setLucky_levels(List<LuckyLevelsBean> lucky_levels) {
            this.lucky_levels = lucky_levels;
        }

        public List<String> getLucky_users() {
            return lucky_users;
        }

        public void setLucky_users(List<String> lucky_users) {
            this.lucky_users = lucky_users;
        }

        /**
         * Three ints (button_action, button_status and button_mark) default to 0, expire_time is a
         * long, and lucky_box_icon is a nested list that stays null until set.
         */
        public static class LuckyListBean implements Serializable {

            private String top_desc;
            private String bottom_desc;
            private int button_action;
            private String button_desc;
            private int button_status;
            private String box_icon;
            private String box_level;
            /**
             * A long, so values beyond the int range are kept without truncation.
             */
            private long expire_time;
            private List<LuckyBoxIconBean> lucky_box_icon;
            private String tips;
            /**
             * Declared last but read through getButton_mark at the top of the class; member order
             * has no effect.
             */
            private int button_mark;

            public int getButton_mark() {
                return button_mark;
            }

            public void setButton_mark(int button_mark) {
                this.button_mark = button_mark;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }



            public String getBottom_desc() {
                return bottom_desc;
            }

            public void setBottom_desc(String bottom_desc) {
                this.bottom_desc = bottom_desc;
            }

            public String getBox_icon() {
                return box_icon;
            }

            public void setBox_icon(String box_icon) {
                this.box_icon = box_icon;
            }

            public String getBox_level() {
                return box_level;
            }

            public void setBox_level(String box_level) {
                this.box_level = box_level;
            }

            public int getButton_action() {
                return button_action;
            }

            public void setButton_action(int button_action) {
                this.button_action = button_action;
            }

            public String getButton_desc() {
                return button_desc;
            }

            public void setButton_desc(String button_desc) {
                this.button_desc = button_desc;
            }

            public int getButton_status() {
                return button_status;
            }

            public void setButton_status(int button_status) {
                this.button_status = button_status;
            }

            public long getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(long expire_time) {
                this.expire_time = expire_time;
            }

            public String getTop_desc() {
                return top_desc;
            }

            public void setTop_desc(String top_desc) {
                this.top_desc = top_desc;
            }

            public List<LuckyBoxIconBean> getLucky_box_icon() {
                return lucky_box_icon;
            }

            public void setLucky_box_icon(List<LuckyBoxIconBean> lucky_box_icon) {
                this.lucky_box_icon = lucky_box_icon;
            }

            /**
             * Two Strings, icon and desc, each null until set.
             */
            public static class LuckyBoxIconBean implements Serializable {

                private String icon;
                private String desc;

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }

        /**
         * Pairs an icon string with an int level; level reads 0 when unset.
         */
        public static class LuckyLevelsBean implements Serializable {

            private String icon;
            private int level;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }
        }
    }
}
