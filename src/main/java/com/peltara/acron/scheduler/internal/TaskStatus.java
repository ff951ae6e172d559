/*
 * Adds behavior to the persisted TaskStatusModel row: copying a loaded model, creating a fresh
 * status attached to a TaskInfoModel, converting to a JobRequest and counting runs. Value
 * equality, hashing and toString are defined over the status columns. getLastExecutedAt returns a
 * copy of the stored Date so callers can't change the row's timestamp.
 */
package com.peltara.acron.scheduler.internal;

import android.database.SQLException;

import com.peltara.acron.greendao.TaskInfoModel;
import com.peltara.acron.greendao.TaskStatusModel;
import com.peltara.acron.task.JobRequest;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import e.a.a.d_2;

import java.util.Date;

public class TaskStatus extends TaskStatusModel {
    private final Logger logger = LoggerFactory.getLogger(TaskStatus.class);

    TaskStatus(TaskStatusModel model) {
        // Copies every column from the loaded model, then tries to attach its related
        // TaskInfoModel; if that throws d_2, the status is kept without one and a warning is
        // logged.
        super(model.getId(), model.getLastExecutedAt(), model.getIsExecuting(), model.getFailureCount(), model.getExecutionCount(), model.getTaskId());
        try {
            this.setTaskInfoModel(model.getTaskInfoModel());
        } catch (d_2 e) {
            logger.warn("Created a TaskStatus without TaskInfo");
        }
    }

    TaskStatus(TaskInfoModel model, int executionCount, int failureCount, Date date){
        // A fresh status starts with a null id and is not executing, and its task id comes from
        // the given TaskInfoModel's id.
        super(null, date, false, failureCount, executionCount, model.getId());
        this.setTaskInfoModel(model);
    }

    public JobRequest getTaskInfo() {
        try {
            TaskInfoModel taskInfoModel = getTaskInfoModel();
            // Returns null both when no related model is attached and when reading it throws
            // SQLException.
            return taskInfoModel == null ? null : TaskUtils.toTaskInfo(taskInfoModel);
        } catch (SQLException e) {
            logger.error("Could not get TaskInfo from TaskStatus. ", e);
            return null;
        }
    }

    void incrementExecutionCount() {
        // Only the in-memory value changes here; the row is written only when the status is saved.
        setExecutionCount(getExecutionCount() + 1);
    }

    public boolean isExecuting() {
        return getIsExecuting();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TaskStatus)) {
            return false;
        }

        TaskStatus that = (TaskStatus) o;

        if (!getId().equals(that.getId())) {
            return false;
        }

        if (getTaskId() != that.getTaskId()) {
            return false;
        }

        if (getExecutionCount() != that.getExecutionCount()) {
            return false;
        }

        if (getFailureCount() != that.getFailureCount()) {
            return false;
        }

        if (isExecuting() != that.isExecuting()) {
            return false;
        }

        // Compares the dates by value, and getLastExecutedAt supplies copies rather than the
        // stored instance.
        return getLastExecutedAt().equals(that.getLastExecutedAt());
    }

    @Override
    public Date getLastExecutedAt() {
        // Cloning keeps the stored Date from being changed through the returned reference; this
        // assumes the value is not null.
        return (Date) super.getLastExecutedAt().clone();
    }

    @Override
    public int hashCode() {
        int result = getId().intValue();
        result = 31 * result + (getTaskInfo() == null ? 0 : getTaskInfo().hashCode());
        result = 31 * result + getExecutionCount();
        result = 31 * result + getFailureCount();
        result = 31 * result + getLastExecutedAt().hashCode();
        result = 31 * result + (isExecuting() ? 1 : 0);
        // intValue keeps only the low 32 bits of the long task id.
        result = 31 * result + Long.valueOf(getTaskId()).intValue();
        return result;
    }

    @Override
    public String toString() {
        return "TaskStatus{" +
                "mTaskId=" + getTaskId() +
                ", mExecutionCount=" + getExecutionCount() +
                ", mFailureCount=" + getFailureCount() +
                ", mLastExecutedAt=" + getLastExecutedAt() +
                ", mIsExecuting=" + isExecuting() +
                '}';
    }
}
