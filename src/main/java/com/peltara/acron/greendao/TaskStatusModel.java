package com.peltara.acron.greendao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

/**
 * Row for a task's execution state. taskId is a not-null key to TaskInfoModel, and daoSession and
 * myDao are set only while the entity is attached to a session.
 */
public class TaskStatusModel {

    private Long id;

    private Date lastExecutedAt;

    private boolean isExecuting;

    private int failureCount;

    private int executionCount;

    private long taskId;

    private TaskInfoModel taskInfoModel;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TaskStatusModelDao myDao;

    /**
     * Key that taskInfoModel was last loaded for. Null means nothing has been resolved yet.
     */
    private Long taskInfoModel__resolvedKey;

    public TaskStatusModel(Long id, Date lastExecutedAt, boolean isExecuting,
            int failureCount, int executionCount, long taskId) {
        this.id = id;
        this.lastExecutedAt = lastExecutedAt;
        this.isExecuting = isExecuting;
        this.failureCount = failureCount;
        this.executionCount = executionCount;
        this.taskId = taskId;
    }

    public TaskStatusModel() {}

    public TaskStatusModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getLastExecutedAt() {
        return this.lastExecutedAt;
    }

    public void setLastExecutedAt(Date lastExecutedAt) {
        this.lastExecutedAt = lastExecutedAt;
    }

    public boolean getIsExecuting() {
        return this.isExecuting;
    }

    public void setIsExecuting(boolean isExecuting) {
        this.isExecuting = isExecuting;
    }

    public int getFailureCount() {
        return this.failureCount;
    }

    public void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
    }

    public int getExecutionCount() {
        return this.executionCount;
    }

    public void setExecutionCount(int executionCount) {
        this.executionCount = executionCount;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /** To-one relationship, resolved on first access. */
    public TaskInfoModel getTaskInfoModel() {
        long __key = this.taskId;
        if (taskInfoModel__resolvedKey == null
                || !taskInfoModel__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TaskInfoModelDao targetDao = daoSession.getTaskInfoModelDao();
            TaskInfoModel taskInfoModelNew = targetDao.load(__key);
            // The cached object and its key are written together so that later calls see them as a
            // pair.
            synchronized (this) {
                taskInfoModel = taskInfoModelNew;
                taskInfoModel__resolvedKey = __key;
            }
        }
        return taskInfoModel;
    }

    /** Sets the to-one relation together with its key. */
    public void setTaskInfoModel(TaskInfoModel taskInfoModel) {
        if (taskInfoModel == null) {
            throw new DaoException(
                    "To-one property 'taskId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.taskInfoModel = taskInfoModel;
            taskId = taskInfoModel.getId();
            taskInfoModel__resolvedKey = taskId;
        }
    }

    /** Deletes this entity through its DAO. The entity must be attached to a DAO session. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Reloads this entity through its DAO. The entity must be attached to a DAO session. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Updates this entity through its DAO. The entity must be attached to a DAO session. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Attaches this entity to a DAO session, or detaches it when null. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTaskStatusModelDao() : null;
    }
}
