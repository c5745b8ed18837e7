package com.belvalix.answer.home.task.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the tasks/task_list reply: the pass-level tasks and next_level, the level of the
 * first task not yet done.
 */
public class TaskEntity implements Serializable {

    private int next_level;
    private List<CgTaskListBean> cg_task_list;

    public int getNext_level() {
        return next_level;
    }

    public List<CgTaskListBean> getCg_task_list() {
        return cg_task_list;
    }

    /**
     * One task: pass `level` levels for `reward` (yuan). current_level is how far the user got
     * (at most level), status 1 means done, btn_desc is the text of its state.
     */
    public static class CgTaskListBean implements Serializable {

        private String title;
        private int level;
        private int current_level;
        private String reward;
        private int status;
        private String btn_desc;

        public String getTitle() {
            return title;
        }

        public int getLevel() {
            return level;
        }

        public int getCurrent_level() {
            return current_level;
        }

        public String getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }

        public String getBtn_desc() {
            return btn_desc;
        }
    }
}
