/*
 * Lists the task centre's tasks. Each TaskBean carries an id, a title and description, a tasktype
 * and a status, and video tasks also carry ctype and transmit_param. A caller picks the action
 * from status and tasktype: status 1 sends id as taskid in TaskRewardDDRequest, and a video task
 * hands ctype and transmit_param on to RewardVideoDDRequest.
 */
package com.belbetix.selbedex.model.response.task;

import com.belbetix.selbedex.model.response.CommonDDResponse;

import java.util.List;

/**
 * The task centre. status: 0 to do, 1 finished (claim at /task/reward), 2 done for today.
 * tasktype "video": done by watching a reward video, claimed with ctype and transmit_param.
 */
public class TaskCenterDDResponse extends CommonDDResponse {
    private List<TaskBean> taskList;

    public List<TaskBean> getTaskList() { return taskList; }
    public void setTaskList(List<TaskBean> taskList) { this.taskList = taskList; }

    public static class TaskBean {
        private int id;
        private String title;
        private String des;
        private String tasktype;
        /**
         * status is an int, so a task that arrives without it reads as 0, which means still to do.
         */
        private int status;
        /**
         * ctype and transmit_param matter only for video tasks; for other tasks they may be
         * absent, so read tasktype before using them.
         */
        private String ctype;
        private String transmit_param;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getDes() { return des; }
        public void setDes(String des) { this.des = des; }
        public String getTasktype() { return tasktype; }
        public void setTasktype(String tasktype) { this.tasktype = tasktype; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getCtype() { return ctype; }
        public void setCtype(String ctype) { this.ctype = ctype; }
        public String getTransmit_param() { return transmit_param; }
        public void setTransmit_param(String transmit_param) { this.transmit_param = transmit_param; }
    }
}
