/*
 * Models one question payload as a large mutable bean plus nested beans for lucky levels, game
 * data, answer options, invite data, idiom cells, a day icon and scrolling messages. A
 * QuestionEntity reaches its nested data through game_data, which holds answer_list,
 * idiom_answer_list, idiom_list and position_list, and through lucky_levels, invite_data, day_icon
 * and scroll_msg_list. No method computes anything; each accessor reads or overwrites one field.
 * Several accessor names differ from the field they touch, so callers must use those names, and a
 * few fields have only a getter.
 */
package com.belvalix.answer.home.answer.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Primitive fields start at 0 or false and object fields at null until set, so every list and
 * nested bean may be null on a fresh or partly filled instance.
 */
public class QuestionEntity implements Serializable {

    private String img_url;
    /**
     * No accessor carries this field's name; getMusic_id and setMusic_id are the only methods that
     * read or write it.
     */
    private String subject_id;
    private String subject_type;
    private String question_id;
    private int game_level;
    private int total_game_count;
    private int next_extract;
    /**
     * Read and written only through getRight_answer and setRight_answer; there is no
     * getShow_guide.
     */
    private String show_guide;
    private int next_luck_level;
    private int can_luck;
    private int can_luck_level;
    /**
     * tip_text and tip_delay have getters but no setters in this class, so code that fills the
     * bean only through setters leaves them at null and 0.
     */
    private String tip_text;
    private int tip_delay;
    private int evaluation_rule;
    private int invite_rule;
    private String invite_url;
    private int show_novice_extract;
    private int show_novice_draw;
    private int lucky_game_max;
    private int lucky_extract_level;
    /**
     * lucky_game_max, lucky_extract_level and lucky_game_count are independent ints; nothing in
     * this class keeps lucky_game_count within lucky_game_max.
     */
    private int lucky_game_count;
    private String lucky_desc;

    private String video_url;
    private String cover_url;

    /**
     * count is a plain int, and no relation to total_game_count or any other field is enforced.
     */
    private int count;

    /**
     * show_market_guide, show_novice_extract, show_novice_draw, show_big_extract_notice and
     * show_friends are ints, not booleans, so any int can be stored; this class does not limit
     * them to 0 or 1.
     */
    private int show_market_guide;
    private DayIcon day_icon;

    /**
     * Its accessors are named getShow_friend and setShow_friend, in the singular, while the field
     * name is plural.
     */
    private int show_friends; //是不是展示找好友弹窗
    private String lucky_phone_msg;
    /**
     * Unlike the int show_ flags around it, this one is a boolean, so its getter is
     * isShow_lucky_phone_window and it defaults to false.
     */
    private boolean show_lucky_phone_window;
    private String lucky_phone_bg;

    private String big_extract_notice_btn;
    private String big_extract_notice_msg;
    private int show_big_extract_notice;

    private String continuous_content;
    private String continuous_win;

    /**
     * Declared as the List interface, which is not Serializable. Java serialization of a
     * QuestionEntity succeeds only if the list instance stored here is serializable.
     */
    private List<LuckyLevels> lucky_levels;
    private InviteData invite_data;
    /**
     * game_data is null until setGame_data is called, so calling getGame_data().getAnswer_list()
     * on a fresh instance throws NullPointerException.
     */
    private GameDataBean game_data;

    private List<ScrollMsgListBean> scroll_msg_list;

    /**
     * Returns the stored list itself, not a copy; this holds for every list getter in this file.
     */
    public List<ScrollMsgListBean> getScroll_msg_list() {
        return scroll_msg_list;
    }

    public void setScroll_msg_list(List<ScrollMsgListBean> scroll_msg_list) {
        this.scroll_msg_list = scroll_msg_list;
    }

    public String getContinuous_win() {
        return continuous_win;
    }

    public void setContinuous_win(String continuous_win) {
        this.continuous_win = continuous_win;
    }

    public String getContinuous_content() {
        return continuous_content;
    }

    public void setContinuous_content(String continuous_content) {
        this.continuous_content = continuous_content;
    }

    public int getShow_big_extract_notice() {
        return show_big_extract_notice;
    }

    public void setShow_big_extract_notice(int show_big_extract_notice) {
        this.show_big_extract_notice = show_big_extract_notice;
    }


    public String getBig_extract_notice_msg() {
        return big_extract_notice_msg;
    }

    public void setBig_extract_notice_msg(String big_extract_notice_msg) {
        this.big_extract_notice_msg = big_extract_notice_msg;
    }

    public String getBig_extract_notice_btn() {
        return big_extract_notice_btn;
    }

    public void setBig_extract_notice_btn(String big_extract_notice_btn) {
        this.big_extract_notice_btn = big_extract_notice_btn;
    }

    public String getLucky_phone_bg() {
        return lucky_phone_bg;
    }

    public void setLucky_phone_bg(String lucky_phone_bg) {
        this.lucky_phone_bg = lucky_phone_bg;
    }

    public String getLucky_phone_msg() {
        return lucky_phone_msg;
    }

    public void setLucky_phone_msg(String lucky_phone_msg) {
        this.lucky_phone_msg = lucky_phone_msg;
    }

    public boolean isShow_lucky_phone_window() {
        return show_lucky_phone_window;
    }

    public void setShow_lucky_phone_window(boolean show_lucky_phone_window) {
        this.show_lucky_phone_window = show_lucky_phone_window;
    }

    public int getShow_friend() {
        return show_friends;
    }

    public void setShow_friend(int show_friend) {
        this.show_friends = show_friend;
    }

    public DayIcon getDay_icon() {
        return day_icon;
    }

    public void setDay_icon(DayIcon day_icon) {
        this.day_icon = day_icon;
    }

    public int getShow_market_guide() {
        return show_market_guide;
    }

    public void setShow_market_guide(int show_market_guide) {
        this.show_market_guide = show_market_guide;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public int getLucky_game_max() {
        return lucky_game_max;
    }

    public void setLucky_game_max(int lucky_game_max) {
        this.lucky_game_max = lucky_game_max;
    }

    public String getLucky_desc() {
        return lucky_desc;
    }

    public void setLucky_desc(String lucky_desc) {
        this.lucky_desc = lucky_desc;
    }

    public List<LuckyLevels> getLucky_levels() {
        return lucky_levels;
    }

    public void setLucky_levels(List<LuckyLevels> lucky_levels) {
        this.lucky_levels = lucky_levels;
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

    public int getShow_novice_draw() {
        return show_novice_draw;
    }

    public void setShow_novice_draw(int show_novice_draw) {
        this.show_novice_draw = show_novice_draw;
    }

    /**
     * Static nested and Serializable because lucky_levels stores it inside a serializable
     * QuestionEntity. A non-serializable element would make serialization throw
     * NotSerializableException.
     */
    public static class LuckyLevels implements Serializable {

        private int level;
        private String icon;
        private int status;
        /**
         * Starts at -1 rather than 0. A LuckyLevels built by its no-argument constructor and never
         * given an icon_type still holds -1, which a caller can test to detect that case.
         */
        private int icon_type = -1;

        public int getIcon_type() {
            return icon_type;
        }

        public void setIcon_type(int icon_type) {
            this.icon_type = icon_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Returns subject_id. The music id and the subject id are one stored value, so setMusic_id
     * also changes what this returns.
     */
    public String getMusic_id() {
        return subject_id;
    }

    public void setMusic_id(String music_id) {
        this.subject_id = music_id;
    }

    public int getInvite_rule() {
        return invite_rule;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setInvite_rule(int invite_rule) {
        this.invite_rule = invite_rule;
    }

    public InviteData getInvite_data() {
        return invite_data;
    }

    public void setInvite_data(InviteData invite_data) {
        this.invite_data = invite_data;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public int getShow_novice_extract() {
        return show_novice_extract;
    }

    public void setShow_novice_extract(int show_novice_extract) {
        this.show_novice_extract = show_novice_extract;
    }

    public int getEvaluation_rule() {
        return evaluation_rule;
    }

    public void setEvaluation_rule(int evaluation_rule) {
        this.evaluation_rule = evaluation_rule;
    }

    public int getCan_luck_level() {
        return can_luck_level;
    }

    public void setCan_luck_level(int can_luck_level) {
        this.can_luck_level = can_luck_level;
    }

    public int getCan_luck() {
        return can_luck;
    }

    public void setCan_luck(int can_luck) {
        this.can_luck = can_luck;
    }

    public String getTip_text() {
        return tip_text;
    }

    public int getTip_delay() {
        return tip_delay;
    }

    public int getNext_luck_level() {
        return next_luck_level;
    }

    public void setNext_luck_level(int next_luck_level) {
        this.next_luck_level = next_luck_level;
    }

    /**
     * Returns the show_guide field; calling setRight_answer overwrites this same value.
     */
    public String getRight_answer() {
        return show_guide;
    }

    public void setRight_answer(String right_answer) {
        this.show_guide = right_answer;
    }

    public int getNext_extract() {
        return next_extract;
    }

    public void setNext_extract(int next_extract) {
        this.next_extract = next_extract;
    }

    public int getGame_level() {
        return game_level;
    }

    public void setGame_level(int game_level) {
        this.game_level = game_level;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public int getTotal_game_count() {
        return total_game_count;
    }

    public void setTotal_game_count(int total_game_count) {
        this.total_game_count = total_game_count;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public GameDataBean getGame_data() {
        return game_data;
    }

    public void setGame_data(GameDataBean game_data) {
        this.game_data = game_data;
    }

    /**
     * Holds the per-question game content. The answer and idiom lists sit here rather than on
     * QuestionEntity, so callers reach them through getGame_data, which may be null.
     */
    public static class GameDataBean implements Serializable {

        private String bg_url;
        private List<AnswerListBean> answer_list;
        /**
         * Declared with the concrete ArrayList type at both levels, so setIdiom_list accepts only
         * an ArrayList of ArrayLists, unlike the List-typed fields beside it.
         */
        private ArrayList<ArrayList<Integer>> idiom_list;  //成语考试使用
        private List<AnswerListBean> idiom_answer_list; //成语考试使用
        private String pic_url;  //成语考试使用
        private String play_url;  //成语考试使用
        private String subject_name;  //成语考试使用
        /**
         * Holds IdiomDataEntry rows, while answer_list and idiom_answer_list hold AnswerListBean
         * rows; the two kinds are separate types with separate flags.
         */
        private List<IdiomDataEntry> position_list; //记录用户输入成语答案 key 下标

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public ArrayList<ArrayList<Integer>> getIdiom_list() {
            return idiom_list;
        }

        public void setIdiom_list(ArrayList<ArrayList<Integer>> idiom_list) {
            this.idiom_list = idiom_list;
        }

        public List<AnswerListBean> getIdiom_answer_list() {
            return idiom_answer_list;
        }

        public void setIdiom_answer_list(List<AnswerListBean> idiom_answer_list) {
            this.idiom_answer_list = idiom_answer_list;
        }

        public List<IdiomDataEntry> getPosition_list() {
            return position_list;
        }

        public void setPosition_list(List<IdiomDataEntry> position_list) {
            this.position_list = position_list;
        }

        public List<AnswerListBean> getAnswer_list() {
            return answer_list;
        }

        public void setAnswer_list(List<AnswerListBean> answer_list) {
            this.answer_list = answer_list;
        }

        public String getBg_url() {
            return bg_url;
        }

        public void setBg_url(String bg_url) {
            this.bg_url = bg_url;
        }

    }


    /**
     * Shared row type for both answer_list and idiom_answer_list in GameDataBean.
     */
    public static class AnswerListBean implements Serializable {
        private int show_type;  //0代表图片， 1代表文字，2代表纯色+文字
        private String desc; //文字内容描述
        private String id;
        private String answer_name;
        /**
         * There is no getIs_right; getWrong_status and setWrong_status are the only accessors, and
         * they read and write this same field.
         */
        private int is_right; //0否 1是
        private int wrong_mask; //0 否 1是 比例遮罩
        /**
         * Named in camelCase, unlike the snake_case fields around it. Renaming any field here
         * changes the name Java serialization records for it.
         */
        private int viewType; //选项标识

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getWrong_mask() {
            return wrong_mask;
        }

        public void setWrong_mask(int wrong_mask) {
            this.wrong_mask = wrong_mask;
        }

        public String getAnswer_name() {
            return answer_name;
        }

        public void setAnswer_name(String answer_name) {
            this.answer_name = answer_name;
        }

        public int getShow_type() {
            return show_type;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public int getWrong_status() {
            return is_right;
        }

        public void setWrong_status(int is_right) {
            this.is_right = is_right;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Static nested bean reached through QuestionEntity.invite_data. Its strings default to null
     * and share_status to 0, which is not among the codes listed beside that field.
     */
    public static class InviteData implements Serializable {

        private String icon;
        private String first_title;
        private String second_title;
        private String button;
        private String notice;

        private int share_status;  //1:分享 2：查看 3：不能分享
        /**
         * Starts at -5 instead of 0, so an InviteData never given a task_status keeps -5 and can
         * be told apart from one set to 0.
         */
        private int task_status = -5; //唯一值

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }


        public int getShare_status() {
            return share_status;
        }

        public void setShare_status(int share_status) {
            this.share_status = share_status;
        }

        public String getSecond_title() {
            return second_title;
        }

        public void setSecond_title(String second_title) {
            this.second_title = second_title;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getFirst_title() {
            return first_title;
        }

        public void setFirst_title(String first_title) {
            this.first_title = first_title;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }
    }


    /**
     * One cell of the idiom game, stored in GameDataBean.position_list; the int flags default to 0
     * on a new instance.
     */
    public static class IdiomDataEntry implements Serializable {

        private String id;  //遮盖按钮id
        private String desc; //内容
        /**
         * Its accessors use camelCase, getIsAnswerPosition and setIsAnswerPosition, while the
         * field stays in snake_case.
         */
        private int is_answer_position;   //0/1  // 错误选项 正确位置内容
        private int position;  //Value值
        /**
         * isSelect, isSubmit, isRight and isAllRight are each set independently; nothing here
         * keeps isAllRight consistent with the others.
         */
        private int isSelect;   //0/1  // 未被选中 被选中
        private int isSubmit;    //0/1   //未提交 已提交
        private int isRight;    //0/1//错选 正选
        private int isAllRight;    //0/1//未完成/ 全部选中
        /**
         * submit_id is a String separate from id, and nothing in this class ties the two together.
         */
        private String submit_id;

        /**
         * position is a plain int with no range check; this class does not verify it against
         * idiom_list or any list index.
         */
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getIsAnswerPosition() {
            return is_answer_position;
        }

        public void setIsAnswerPosition(int is_answer_position) {
            this.is_answer_position = is_answer_position;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public int getIsSubmit() {
            return isSubmit;
        }

        public void setIsSubmit(int isSubmit) {
            this.isSubmit = isSubmit;
        }

        public int getIsRight() {
            return isRight;
        }

        public void setIsRight(int isRight) {
            this.isRight = isRight;
        }

        public int getIsAllRight() {
            return isAllRight;
        }

        public void setIsAllRight(int isAllRight) {
            this.isAllRight = isAllRight;
        }

        public String getSubmit_id() {
            return submit_id;
        }

        public void setSubmit_id(String submit_id) {
            this.submit_id = submit_id;
        }
    }

    /**
     * Reached through QuestionEntity.day_icon, which is null until setDay_icon is called.
     */
    public static class DayIcon implements Serializable {

        private String bottom_desc; //底部描述
        /**
         * A new DayIcon holds 0 here, which is none of the codes listed beside this field.
         */
        private int icon_status;   //icon 状态 1:未开始  2:体现完成  3:领取红包，4:无任务 ，5：提现中 6：打卡  8:一直不消失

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
     * One entry of scroll_msg_list, a pair of head and msg strings that are both null until set.
     */
    public static class ScrollMsgListBean implements Serializable {

        private String head;
        private String msg;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
