/*
 * Persists scheduled tasks and their run status in two greenDAO tables, a task info row and a
 * status row per task, both keyed by a long id. Every public method is synchronized on the store,
 * and all of them reach the tables through one process-wide DatabaseHelper whose session and DAOs
 * are shared. Saving writes the info row, drops cached status entities, then reads back and writes
 * the status row. Execution results and the executing flag are recorded on the status row reached
 * from the tag's hashCode. Database failures are either logged and swallowed, giving an empty,
 * zero or unchanged result, or rethrown as TaskStoreException or TaskFetchException, depending on
 * the method.
 */
package com.peltara.acron.scheduler.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import androidx.annotation.Nullable;

import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;
import app.task2.AutoValueTaskInfo;
import app.task2.Task2;
import app.task2.TaskSnapshot;

import com.peltara.acron.greendao.TaskInfoModel;
import com.peltara.acron.greendao.TaskInfoModelDao;
import com.peltara.acron.greendao.TaskStatusModel;
import com.peltara.acron.greendao.TaskStatusModelDao;
import com.peltara.shaded.slf4j.Logger;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import vo0.Query;
import vo0.QueryBuilder;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class DaoTaskStore implements TaskStore {

    /**
     * Shared singleton helper; clearAll also locks on it, the same monitor that DatabaseHelper's
     * synchronized session and DAO getters use.
     */
    public final DatabaseHelper dbHelper;

    public final Logger log;

    /**
     * Creates the process-wide DatabaseHelper on first use under instanceLock, so concurrent
     * constructors end up with one helper and one database session; later stores reuse it.
     */
    public DaoTaskStore() throws SQLException {
        DatabaseHelper dbHelper;
        synchronized (DatabaseHelper.instanceLock) {
            if (DatabaseHelper.instance == null) {
                DatabaseHelper.instance = new DatabaseHelper(
                    ServiceLocator.get(ApplicationProvider.class)
                        .application());
            }
            dbHelper = DatabaseHelper.instance;
        }
        log = LoggerFactory.getLogger(DaoTaskStore.class.getName());
        this.dbHelper = dbHelper;
    }

    /**
     * Deletes status rows before info rows; a DaoException from either delete is logged through
     * the helper's logger and not thrown, so a failure in the first delete skips the second.
     */
    public synchronized void clearAll() {
        log.debug("clear all tasks");
        synchronized (dbHelper) {
            try {
                dbHelper.getTaskStatusDao().deleteAll();
                dbHelper.getTaskInfoDao().deleteAll();
            } catch (DaoException e) {
                dbHelper.log.error("cannot clear all data", e);
            }
        }
    }

    @Override
    public synchronized void logAllTasks() {
        final HashMap<String, Task2> taskMap = loadAllTaskInfos();
        // The count is queried separately from the map, so if two rows share a tag the logged
        // count can exceed the number of entries printed.
        final int taskSize = getTaskCount();
        log.debug("----------------------------");
        log.debug("Task Store has {} tasks", taskSize);
        for (Task2 task : taskMap.values()) {
            // getMinLatency() serves as the task id throughout this store: it is what saveTaskInfo
            // returns and what getTaskStatus is queried with.
            log.debug("Task ID: {}\r\n{}", task.getMinLatency(), task.toString());
            TaskStatus taskStatus;
            try {
                // A missing status is logged as null rather than stopping the dump.
                taskStatus = getTaskStatus(task.getMinLatency());
            } catch (TaskFetchException e) {
                log.debug(e.toString());
                taskStatus = null;
            }
            log.debug(Objects.toString(taskStatus));
        }
        log.debug("----------------------------");
    }

    /**
     * Saves the {@link Task2} to the store and creates or updates its
     * {@link TaskStatus}.
     *
     * @param task The task to save.
     * @return {@link Task2#getMinLatency()} of the saved task.
     */
    public synchronized long saveTaskInfo(Task2 task)
        throws TaskStoreException {

        if (task == null) {
            throw new TaskStoreException("TaskInfo can not be null");
        }

        //Save task to db
        TaskInfoModel taskInfoModel;
        try {
            taskInfoModel = TaskConverter.toTaskInfoModel(task);
            // insertOrReplaceInTx overwrites an existing row with the same primary key instead of
            // failing, so saving a task again updates it.
            dbHelper.getTaskInfoDao().insertOrReplaceInTx(taskInfoModel);
        } catch (DaoException | SQLiteException ex) {
            log.error("TaskInfo cannot be saved because of database issue.", ex);
            throw new TaskStoreException("Failed to update task in database", ex);
        }

        //Clear cached TaskStatusModel from the session
        try {
            // Detaching all cached status entities makes the getTaskStatus call below read the row
            // from the database instead of a stale object from the session's identity cache; a
            // failure here aborts the save after the info row is already written.
            dbHelper.getTaskStatusDao().detachAll();
        } catch (DaoException | SQLiteException ex) {
            log.error("Could not clear cached task status because of database issue.", ex);
            throw new TaskStoreException("Failed to clear cached task status in database", ex);
        }

        //Fetch TaskStatusModel
        TaskStatus taskStatus;
        // Any fetch failure, including a database error, is treated as no existing status, so a
        // new one is created below.
        try {
            taskStatus = getTaskStatus(task.getMinLatency());
        } catch (TaskFetchException e) {
            log.debug(e.toString());
            taskStatus = null;
        }

        // A new status starts from the model's scheduledAt time; an existing one only has its
        // last-executed time moved to the task's start date, with its other fields left as stored.
        if (taskStatus == null) {
            //create task status when already not present in db
            taskStatus = new TaskStatus(taskInfoModel, taskInfoModel.getScheduledAt());
        } else {
            //update existing task status
            taskStatus.setLastExecutedAt(task.getStartDate());
        }
        //Save task status
        try {
            dbHelper.getTaskStatusDao().insertOrReplaceInTx(taskStatus);
        } catch (DaoException | SQLiteException ex) {
            log.error("Task status cannot be saved because of database issue.", ex);
            throw new TaskStoreException("Failed to update task status in database", ex);
        }

        return task.getMinLatency();
    }

    /**
     * Removes the {@link Task2} and its {@link TaskStatus} from the store.
     *
     * @param taskTag The id of the task to remove.
     */
    public synchronized void removeTask(long taskTag) {

        log.trace("removing task with id: {}", taskTag);

        // A status that cannot be fetched leaves taskStatus null; the delete below also catches
        // NullPointerException, so that case is only logged and the info row is still removed.
        TaskStatus taskStatus;
        try {
            taskStatus = getTaskStatus(taskTag);
        } catch (TaskFetchException e) {
            log.debug(e.toString());
            taskStatus = null;
        }

        try {
            dbHelper.getTaskStatusDao().deleteInTx(taskStatus);
        } catch (DaoException | SQLiteException | NullPointerException ex) {
            log.error("Removing task status exception: cannot open database or key is null", ex);
        }

        // The info row is deleted by key whether or not a status existed; errors from either
        // delete are logged, never thrown, so callers cannot tell whether anything was removed.
        try {
            dbHelper.getTaskInfoDao().deleteByKeyInTx(taskTag);
        } catch (DaoException | SQLiteException ex) {
            log.error("Removing task info exception: cannot open database or key is null", ex);
        }
    }

    @Nullable
    public synchronized TaskStatus saveExecutionResult(String taskId, boolean success)
        throws TaskFetchException {

        // The tag becomes a key by widening String.hashCode() to long, e.g. "ab" gives 97*31+98 =
        // 3105; negative hashes stay negative.
        long taskHash = taskId.hashCode();
        TaskSnapshot taskInfo = null;
        try {
            // A missing info row makes loadTaskInfo throw, rethrown here as TaskFetchException; a
            // row whose factory class fails conversion yields null instead and ends in the warning
            // below.
            taskInfo = loadTaskInfo(taskHash);
        } catch (TaskFetchException e) {
            throw new TaskFetchException("TaskInfo fetch exception " + e);
        }

        if (taskInfo != null) {
            TaskStatus taskStatus = null;
            try {
                // The status is looked up by the loaded task's own id, not by the hash; if it is
                // missing getTaskStatus throws, so taskStatus is never null past this block.
                taskStatus = getTaskStatus(taskInfo.id);
            } catch (TaskFetchException e) {
                throw new TaskFetchException("TaskStatus fetch exception = " + e);
            }

            // Finishing a run clears the executing flag set by markExecuting and bumps
            // executionCount, while failureCount counts consecutive failures: with counts 4 and 2,
            // a failed run gives 5 and 3, a successful one gives 5 and 0.
            taskStatus.setLastExecutedAt(new Date());
            taskStatus.setExecutionCount(taskStatus.getExecutionCount() + 1);
            taskStatus.setIsExecuting(false);
            if (success) {
                taskStatus.setFailureCount(0);
            } else {
                taskStatus.setFailureCount(taskStatus.getFailureCount() + 1);
            }

            // update the status
            try {
                // On a write failure the caller gets TaskFetchException, with the in-memory status
                // already changed but not stored.
                dbHelper.getTaskStatusDao()
                    .insertOrReplaceInTx(taskStatus);
            } catch (DaoException | SQLiteException e) {
                log.error("Exception while saving execution result: unable to open " +
                    "database or database internal error.", e);
                throw new TaskFetchException("Exception while saving execution result: unable to open database or"
                    + "database internal error.", e);
            }
            log.debug("Execution result for  {} is updated: executionCount = {}, " +
                "failureCount={}", taskId, taskStatus.getExecutionCount(),
                taskStatus.getFailureCount());
            return taskStatus;

        } else {
            log.warn("saveExecutionResult: No task found for task tag " + taskId);
        }
        return null;
    }

    public synchronized void markExecuting(String taskTag) {

        // Uses the same hashCode key as saveExecutionResult but queries the status table directly;
        // a missing status only logs and returns.
        long taskHash = taskTag.hashCode();
        TaskStatus taskStatus;
        try {
            taskStatus = getTaskStatus(taskHash);
        } catch (TaskFetchException e) {
            log.debug(e.toString());
            taskStatus = null;
        }

        if (taskStatus == null) {
            log.debug("markExecuting: No task found for task tag " + taskTag);
            return;
        }

        taskStatus.setIsExecuting(true);
        try {
            // Every RuntimeException from the update is logged and swallowed, so callers are never
            // told whether the executing flag was stored.
            dbHelper.getTaskStatusDao().updateInTx(taskStatus);
        } catch (DaoException | SQLiteException ex) {
            log.error("Update executing status exception: cannot open database.", ex);
        } catch (RuntimeException ex) {
            log.error("Runtime exception while updating task status.", ex);
        }
    }

    /**
     * Counts by loading every info row and taking the list size; a database failure returns 0, the
     * same as an empty table.
     */
    public synchronized int getTaskCount() {
        try {
            final List<TaskInfoModel> taskInfoModelList = dbHelper.getTaskInfoDao().queryBuilder()
                .a().b().c();
            return taskInfoModelList.size();
        } catch (DaoException | SQLiteException e) {
            log.error("Unable to get Tasks count: cannot open database", e);
            return 0;
        }
    }

    /**
     * Returns the converted task for the row with this id; throws TaskFetchException when no row
     * matches or on database errors, and returns null when the row's factory class cannot be
     * converted.
     */
    public synchronized AutoValueTaskInfo loadTaskInfo(long taskId) throws TaskFetchException {
        try {
            QueryBuilder<TaskInfoModel> queryBuilder = dbHelper.getTaskInfoDao().queryBuilder();
            queryBuilder.c(new vo0.h_2.b_2(TaskInfoModelDao.Properties.Id, taskId));
            Query query = queryBuilder.a().b();
            // A query instance may only be used by the thread that created it
            if (Thread.currentThread() != query.e) {
                throw new DaoException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
            }
            // The query runs on the raw database and loadUniqueAndCloseCursor closes the cursor
            // itself; more than one matching row raises DaoException, reported as not unique.
            Cursor cursor = query.a.getDatabase().rawQuery(query.c, query.d);
            TaskInfoModel taskInfoModel = (TaskInfoModel) ((AbstractDao) query.b.c).loadUniqueAndCloseCursor(cursor);

            // No matching row is thrown directly and bypasses the catch below, since that catch
            // only covers DaoException and SQLiteException.
            if (taskInfoModel == null) {
                throw new TaskFetchException("taskInfoModel should not be null");
            }

            return TaskConverter.toTaskInfo(taskInfoModel);
        } catch (DaoException | SQLiteException e) {
            log.error("Exception: unable to open database or task is not unique with task id-" + taskId, e);
            throw new TaskFetchException("Exception: unable to open database or task is not unique with task id-" + taskId, e);
        }
    }

    /**
     * Unlike loadTaskInfo, a missing row is returned as null here; getTaskStatus turns that null
     * into an exception.
     */
    public synchronized TaskStatusModel loadTaskStatus(long taskId) throws TaskFetchException {
        try {
            QueryBuilder<TaskStatusModel> queryBuilder = dbHelper.getTaskStatusDao().queryBuilder();
            queryBuilder.c(new vo0.h_2.b_2(TaskStatusModelDao.Properties.TaskId, taskId));
            Query query = queryBuilder.a().b();
            // A query instance may only be used by the thread that created it
            if (Thread.currentThread() != query.e) {
                throw new DaoException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
            }
            Cursor cursor = query.a.getDatabase().rawQuery(query.c, query.d);
            return (TaskStatusModel) ((AbstractDao) query.b.c).loadUniqueAndCloseCursor(cursor);
        } catch (DaoException | SQLiteException e) {
            log.error("Exception while getting task status: cannot open database or task " +
                            "status is not unique with task id : " + taskId, e);
            throw new TaskFetchException("Exception while getting task status: cannot open database or task " +
                    "status is not unique with task id : " + taskId, e);
        }
    }

    public synchronized TaskStatus getTaskStatus(long taskId) throws TaskFetchException {
        TaskStatusModel taskStatusModel;
        try {
            // A database error and a missing row both end as TaskFetchException, so callers cannot
            // tell them apart by type.
            taskStatusModel = loadTaskStatus(taskId);
        } catch (TaskFetchException e) {
            throw new TaskFetchException("Error in getting TaskStatusModel");
        }

        if (taskStatusModel == null) {
            throw new TaskFetchException("TaskStatusModel should not be null");
        }

        return new TaskStatus(taskStatusModel);
    }

    public synchronized HashMap<String, Task2> loadAllTaskInfos() {

        // Keys are task tags, so rows sharing a tag collapse to the last one iterated, and a row
        // whose factory class fails conversion is stored with a null value; on a database error
        // the map built so far is returned.
        HashMap<String, Task2> taskMap = new HashMap<>();
        try {
            final QueryBuilder<TaskInfoModel> queryBuilder = dbHelper.getTaskInfoDao().queryBuilder();
            queryBuilder.b(TaskInfoModelDao.Properties.Id);
            final List<TaskInfoModel> list = queryBuilder.a().b().c();
            if (list == null || list.isEmpty()) {
                return taskMap;
            }

            for (TaskInfoModel model : list) {
                taskMap.put(model.getTag(), TaskConverter.toTaskInfo(model));
            }
        } catch (DaoException | SQLiteException e) {
            log.error("Exception for getting list of taskInfo: unable to open database.", e);
            return taskMap;
        }
        return taskMap;
    }

    public synchronized ArrayList<TaskStatus> getAllTaskStatuses() {

        // Null models are skipped; a database failure returns the list built so far, so an empty
        // list does not prove the table is empty.
        ArrayList<TaskStatus> taskStatuses = new ArrayList<>();
        try {
            final List<TaskStatusModel> list = dbHelper.getTaskStatusDao()
                .queryBuilder().a().b().c();
            if (list == null || list.isEmpty()) {
                return taskStatuses;
            }

            for (TaskStatusModel model : list) {
                if (model == null) {
                    continue;
                }
                TaskStatus taskStatus = new TaskStatus(model);
                taskStatuses.add(taskStatus);
            }
        } catch (DaoException | SQLiteException e) {
            log.error("Exception for getting list of task status: unable to open database.", e);
            return taskStatuses;
        }
        return taskStatuses;
    }

}
