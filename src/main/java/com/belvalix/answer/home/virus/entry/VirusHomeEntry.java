/*
 * Holds a response made of an int code, a message and a DataBean payload. DataBean groups progress
 * and count values with a RuleInfoBean, a MasterInfoBean, two lists of Friend entries and a list
 * of strings. Every class here is a plain mutable holder: each setter stores its argument as given
 * and each getter returns the stored field, with no checks and no derived values apart from the
 * widening in DataBean.getEnergy. All types implement Serializable so a whole tree can be written
 * as one object graph; none declares a serialVersionUID, so adding, removing or retyping a field
 * changes the computed one, and copies serialized earlier then fail to deserialize.
 */
package com.belvalix.answer.home.virus.entry;

import java.io.Serializable;
import java.util.List;

public class VirusHomeEntry implements Serializable {
    /**
     * Stays 0 until setCode runs; nothing in this class gives any value a meaning or checks it.
     */
    private int code;
    /**
     * Null until setData is called, so callers reading nested values must check it first; getData
     * hands back this same instance, so changes made through it show in this entry.
     */
    private DataBean data;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Declared static so it serializes without an enclosing VirusHomeEntry instance; it also
     * implements Serializable because data is a field of a Serializable class, and writing the
     * entry would fail otherwise.
     */
    public static class DataBean implements Serializable {
        private String head_bg;
        private int process;
        private int energy;
        private String title;
        private int extract_money;
        private int is_novice;
        private String novice_msg;
        /**
         * Kept as a String while extract_money is an int, so comparing the two needs a parse by
         * the caller; any text, numeric or not, is stored unchanged.
         */
        private String aim_extract_money;
        private String my_code;
        private int friends_count;
        private int second_friends_count;
        private String contribute_desc;
        private String income_desc;
        private RuleInfoBean rule_info;
        private MasterInfoBean master_info;
        /**
         * friends and second_friends hold the same Friend type in separate lists, and
         * friends_count and second_friends_count are stored on their own: nothing here keeps a
         * count equal to its list's size.
         */
        private List<Friend> friends;
        private List<Friend> second_friends;
        /**
         * A List field serializes only if its runtime class is Serializable, as ArrayList is; a
         * list type that is not makes writing the whole entry fail.
         */
        private List<String> winner_list;

        /**
         * Returns the int field widened to double; since setEnergy only takes an int, the result
         * is always a whole number, e.g. a stored 42 comes back as 42.0.
         */
        public double getEnergy() {
            return energy;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }


        /**
         * Held as an int, unlike aim_extract_money, so no parsing is needed to read it.
         */
        public int getExtract_money() {
            return extract_money;
        }

        public void setExtract_money(int extract_money) {
            this.extract_money = extract_money;
        }

        public String getHead_bg() {
            return head_bg;
        }

        public void setHead_bg(String head_bg) {
            this.head_bg = head_bg;
        }

        public int getIs_novice() {
            return is_novice;
        }

        public void setIs_novice(int is_novice) {
            this.is_novice = is_novice;
        }

        public MasterInfoBean getMaster_info() {
            return master_info;
        }

        public void setMaster_info(MasterInfoBean master_info) {
            this.master_info = master_info;
        }

        public String getNovice_msg() {
            return novice_msg;
        }

        public void setNovice_msg(String novice_msg) {
            this.novice_msg = novice_msg;
        }

        public int getProcess() {
            return process;
        }

        public void setProcess(int process) {
            this.process = process;
        }

        public RuleInfoBean getRule_info() {
            return rule_info;
        }

        public void setRule_info(RuleInfoBean rule_info) {
            this.rule_info = rule_info;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Friend> getFriends() {
            return friends;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getFriends; null is stored as is.
         */
        public void setFriends(List<Friend> friends) {
            this.friends = friends;
        }

        public List<Friend> getSecond_friends() {
            return second_friends;
        }

        public void setSecond_friends(List<Friend> second_friends) {
            this.second_friends = second_friends;
        }

        public List<String> getWinner_list() {
            return winner_list;
        }

        public void setWinner_list(List<String> winner_list) {
            this.winner_list = winner_list;
        }

        public String getAim_extract_money() {
            return aim_extract_money;
        }

        public void setAim_extract_money(String aim_extract_money) {
            this.aim_extract_money = aim_extract_money;
        }

        public String getMy_code() {
            return my_code;
        }

        public void setMy_code(String my_code) {
            this.my_code = my_code;
        }

        public int getFriends_count() {
            return friends_count;
        }

        public void setFriends_count(int friends_count) {
            this.friends_count = friends_count;
        }

        public int getSecond_friends_count() {
            return second_friends_count;
        }

        public void setSecond_friends_count(int second_friends_count) {
            this.second_friends_count = second_friends_count;
        }

        public String getContribute_desc() {
            return contribute_desc;
        }

        public void setContribute_desc(String contribute_desc) {
            this.contribute_desc = contribute_desc;
        }

        public String getIncome_desc() {
            return income_desc;
        }

        public void setIncome_desc(String income_desc) {
            this.income_desc = income_desc;
        }

        /**
         * The four energy values here are held as strings, while active_game_level and the list
         * entries hold ints, so mixing them in arithmetic needs a parse.
         */
        public static class RuleInfoBean implements Serializable {
            private int active_game_level;
            private String firend_contribute_energy;
            private String friend_invite_energy;
            private String second_contribute_energy;
            private String second_invite_energy;
            /**
             * Each entry pairs an energy value with a money value as ints; the list keeps whatever
             * order it was set in and may be null.
             */
            private List<InviteExtractListBean> invite_extract_list;

            public int getActive_game_level() {
                return active_game_level;
            }

            public void setActive_game_level(int active_game_level) {
                this.active_game_level = active_game_level;
            }

            public String getFirend_contribute_energy() {
                return firend_contribute_energy;
            }

            public void setFirend_contribute_energy(String firend_contribute_energy) {
                this.firend_contribute_energy = firend_contribute_energy;
            }

            public String getFriend_invite_energy() {
                return friend_invite_energy;
            }

            public void setFriend_invite_energy(String friend_invite_energy) {
                this.friend_invite_energy = friend_invite_energy;
            }

            public String getSecond_contribute_energy() {
                return second_contribute_energy;
            }

            public void setSecond_contribute_energy(String second_contribute_energy) {
                this.second_contribute_energy = second_contribute_energy;
            }

            public String getSecond_invite_energy() {
                return second_invite_energy;
            }

            public void setSecond_invite_energy(String second_invite_energy) {
                this.second_invite_energy = second_invite_energy;
            }

            public List<InviteExtractListBean> getInvite_extract_list() {
                return invite_extract_list;
            }

            public void setInvite_extract_list(List<InviteExtractListBean> invite_extract_list) {
                this.invite_extract_list = invite_extract_list;
            }

            /**
             * Both fields default to 0, so an entry whose values were never set reads as zero
             * energy and zero money.
             */
            public static class InviteExtractListBean implements Serializable {
                private int energy;
                private int money;

                public int getEnergy() {
                    return energy;
                }

                public void setEnergy(int energy) {
                    this.energy = energy;
                }

                public int getMoney() {
                    return money;
                }

                public void setMoney(int money) {
                    this.money = money;
                }
            }
        }

        /**
         * master_money is the only double field in these types, and energy here is returned as an
         * int, unlike DataBean.getEnergy.
         */
        public static class MasterInfoBean implements Serializable {
            private String master_code;
            private String master_name;
            private String master_head;
            private int energy;
            private double master_money;

            public int getEnergy() {
                return energy;
            }

            public void setEnergy(int energy) {
                this.energy = energy;
            }

            public String getMaster_code() {
                return master_code;
            }

            public void setMaster_code(String master_code) {
                this.master_code = master_code;
            }

            public String getMaster_head() {
                return master_head;
            }

            public void setMaster_head(String master_head) {
                this.master_head = master_head;
            }

            public String getMaster_name() {
                return master_name;
            }

            public void setMaster_name(String master_name) {
                this.master_name = master_name;
            }

            public double getMaster_money() {
                return master_money;
            }

            public void setMaster_money(double master_money) {
                this.master_money = master_money;
            }
        }

        /**
         * Entry type shared by both friend lists; status is an int whose values are not
         * interpreted anywhere in this code.
         */
        public static class Friend implements Serializable {
            private String name;
            private String head;
            private int status;
            private String msg;
            private int today_contribute;

            public int getToday_contribute() {
                return today_contribute;
            }

            public void setToday_contribute(int today_contribute) {
                this.today_contribute = today_contribute;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }
        }
    }
}
