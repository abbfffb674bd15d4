/*
 * Holds the task-centre reply: how many tasks are finished out of the total, plus one entry per
 * task with type, name, caption and a status flag.
 */
package cn.jalvefen.dslc.modules.monkeymoneycenter.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 任务中心（getUserTaskList）：完成数/总数和任务列表
 */
public class GetUserTaskListBean extends BaseEntity {

    private int finishCount;
    private int totalCount;
    /**
     * Capitalised to match the reply key Task; the getter returns null when that key is missing.
     */
    private List<TaskBean> Task;

    public int getFinishCount() {
        return finishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<TaskBean> getTask() {
        return Task;
    }

    /**
     * 一个任务；status 0 未完成（可点击）
     */
    public static class TaskBean {
        private String taskType;
        private String taskName;
        private String taskCaption;
        /**
         * Defaults to 0 when absent, which the class comment reads as unfinished and clickable.
         */
        private int status;

        public String getTaskType() {
            return taskType;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskCaption() {
            return taskCaption;
        }

        public int getStatus() {
            return status;
        }
    }
}
