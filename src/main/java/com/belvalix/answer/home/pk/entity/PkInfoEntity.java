/*
 * Wraps one DataBean in an envelope of a status code, a message and an encrypt flag. The DataBean
 * holds game levels, lucky info, today's and total counts with win rates, a day icon and a list of
 * song entries. The nesting runs from PkInfoEntity to DataBean, then to DayIconBean, LuckyInfoBean
 * and a list of SongListBean, and each SongListBean holds one TopUserInfoBean. All of these are
 * passive Serializable beans: getters return what the setters stored or the Java default, and no
 * method computes, validates or relates one field to another.
 */
package com.belvalix.answer.home.pk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Uses the same envelope fields as PkMatchEntity (code, data, encrypt, message). The nested
 * DataBean types differ, so neither entity can stand in for the other. With no declared
 * serialVersionUID, any field change alters the computed ID and breaks reading of older serialized
 * instances.
 */
public class PkInfoEntity implements Serializable {

    /**
     * code reads 0 and message reads null until they are set, so an instance that was never filled
     * in looks the same as one filled with code 0 and no message.
     */
    private int code;
    private DataBean data;
    /**
     * Because the getter is named isEncrypt, the bean property is "encrypt". The flag is only
     * stored: nothing in these classes decrypts or transforms data based on it.
     */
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

    /**
     * Every field of this bean is independent. The setters accept any value, and the getters
     * return the stored value unchanged.
     */
    public static class DataBean implements Serializable {

        private DayIconBean day_icon;
        private String desc;
        /**
         * game_level and need_game_level are separate ints that nothing here compares. A check of
         * one level against the other has to be made by the caller from both getters.
         * LuckyInfoBean also has its own game_level, which can hold a different value.
         */
        private int game_level;
        private LuckyInfoBean lucky_info;
        private int need_game_level;
        /**
         * status is an int that reads 0 when unset. No constant or check here limits which values
         * it may take.
         */
        private int status;
        private String title;
        /**
         * The counts are ints, but today_win_rate and total_win_rate are Strings that are never
         * computed from the counts. For example, with today_count 4 and today_win_count 1,
         * getToday_win_rate still returns whatever string was set (null if none), not anything
         * derived from 1 out of 4.
         */
        private int today_count;
        private int today_win_count;
        private String today_win_rate;
        private int total_count;
        private int total_win_count;
        private String total_win_rate;
        /**
         * Stays null until set. The getter returns the stored list itself, so edits made by a
         * caller show up in this bean.
         */
        private List<SongListBean> song_list;

        public DayIconBean getDay_icon() {
            return day_icon;
        }

        public void setDay_icon(DayIconBean day_icon) {
            this.day_icon = day_icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getGame_level() {
            return game_level;
        }

        public void setGame_level(int game_level) {
            this.game_level = game_level;
        }

        public LuckyInfoBean getLucky_info() {
            return lucky_info;
        }

        public void setLucky_info(LuckyInfoBean lucky_info) {
            this.lucky_info = lucky_info;
        }

        public int getNeed_game_level() {
            return need_game_level;
        }

        public void setNeed_game_level(int need_game_level) {
            this.need_game_level = need_game_level;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getToday_count() {
            return today_count;
        }

        public void setToday_count(int today_count) {
            this.today_count = today_count;
        }

        public int getToday_win_count() {
            return today_win_count;
        }

        public void setToday_win_count(int today_win_count) {
            this.today_win_count = today_win_count;
        }

        public String getToday_win_rate() {
            return today_win_rate;
        }

        public void setToday_win_rate(String today_win_rate) {
            this.today_win_rate = today_win_rate;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public int getTotal_win_count() {
            return total_win_count;
        }

        public void setTotal_win_count(int total_win_count) {
            this.total_win_count = total_win_count;
        }

        public String getTotal_win_rate() {
            return total_win_rate;
        }

        public void setTotal_win_rate(String total_win_rate) {
            this.total_win_rate = total_win_rate;
        }

        public List<SongListBean> getSong_list() {
            return song_list;
        }

        public void setSong_list(List<SongListBean> song_list) {
            this.song_list = song_list;
        }

        /**
         * Holds a String and an int. icon_status reads 0 when unset.
         */
        public static class DayIconBean implements Serializable {

            private String bottom_desc;
            private int icon_status;

            public String getBottom_desc() {
                return bottom_desc;
            }

            public void setBottom_desc(String bottom_desc) {
                this.bottom_desc = bottom_desc;
            }

            public int getIcon_status() {
                return icon_status;
            }

            public void setIcon_status(int icon_status) {
                this.icon_status = icon_status;
            }
        }

        /**
         * Holds five ints, all reading 0 when unset. The accessors are listed in a different order
         * from the fields, which has no effect on behaviour or on serialization.
         */
        public static class LuckyInfoBean implements Serializable {

            private int can_luck;
            private int can_luck_level;
            /**
             * This field is separate from DataBean.game_level. Setting one never updates the
             * other.
             */
            private int game_level;
            private int next_extract;
            private int next_luck_level;

            public int getGame_level() {
                return game_level;
            }

            public void setGame_level(int game_level) {
                this.game_level = game_level;
            }

            public int getCan_luck() {
                return can_luck;
            }

            public void setCan_luck(int can_luck) {
                this.can_luck = can_luck;
            }

            public int getCan_luck_level() {
                return can_luck_level;
            }

            public void setCan_luck_level(int can_luck_level) {
                this.can_luck_level = can_luck_level;
            }

            public int getNext_extract() {
                return next_extract;
            }

            public void setNext_extract(int next_extract) {
                this.next_extract = next_extract;
            }

            public int getNext_luck_level() {
                return next_luck_level;
            }

            public void setNext_luck_level(int next_luck_level) {
                this.next_luck_level = next_luck_level;
            }
        }

        /**
         * my_rank is a String while my_reward and reward are doubles. The rank is never parsed
         * here, so sorting or comparing ranks numerically needs a conversion by the caller.
         */
        public static class SongListBean implements Serializable {

            private String desc;
            private String list_id;
            private String my_rank;
            private double my_reward;
            private double reward;
            private String title;
            /**
             * Holds a single nested object that is null when unset, so a caller reading its name
             * or head must check for null first.
             */
            private TopUserInfoBean top_user_info;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getList_id() {
                return list_id;
            }

            public void setList_id(String list_id) {
                this.list_id = list_id;
            }

            public String getMy_rank() {
                return my_rank;
            }

            public void setMy_rank(String my_rank) {
                this.my_rank = my_rank;
            }

            public double getMy_reward() {
                return my_reward;
            }

            public void setMy_reward(double my_reward) {
                this.my_reward = my_reward;
            }

            public double getReward() {
                return reward;
            }

            public void setReward(double reward) {
                this.reward = reward;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public TopUserInfoBean getTop_user_info() {
                return top_user_info;
            }

            public void setTop_user_info(TopUserInfoBean top_user_info) {
                this.top_user_info = top_user_info;
            }

            /**
             * Holds two Strings, a double reward and an int win_count. As with the other beans,
             * nothing keeps reward consistent with win_count or with SongListBean.reward.
             */
            public static class TopUserInfoBean implements Serializable {

                private String head;
                private String name;
                private double reward;
                private int win_count;

                public String getHead() {
                    return head;
                }

                public void setHead(String head) {
                    this.head = head;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public double getReward() {
                    return reward;
                }

                public void setReward(double reward) {
                    this.reward = reward;
                }

                public int getWin_count() {
                    return win_count;
                }

                public void setWin_count(int win_count) {
                    this.win_count = win_count;
                }
            }
        }
    }
}
