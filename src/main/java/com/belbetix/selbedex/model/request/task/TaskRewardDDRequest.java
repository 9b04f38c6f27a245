/*
 * Names the task to claim by its int taskid, which is 0 when never set.
 */
package com.belbetix.selbedex.model.request.task;

import com.belbetix.selbedex.model.request.BaseAbsDDRequest;

public class TaskRewardDDRequest extends BaseAbsDDRequest {
    private int taskid;

    public int getTaskid() { return taskid; }
    public void setTaskid(int taskid) { this.taskid = taskid; }
}
