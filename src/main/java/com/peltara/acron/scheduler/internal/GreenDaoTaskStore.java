/*
 * Persists task definitions and one status row per task through greenDAO DAOs taken from a
 * process-wide DaoManager, which the constructor creates lazily under DaoManager.LOCK. Every
 * public method is synchronized on the store, so calls on one store run one at a time. A status
 * row is created or updated by saveTask, flagged by markExecuting, updated with counters by
 * saveExecutionResult, and deleted together with its task by removeTask. On database errors the
 * store logs, then either returns an empty or zero result or rethrows as TaskFetchException or
 * TaskStoreException. Tag-based methods locate a task by the tag's String hashCode.
 */
package com.peltara.acron.scheduler.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.jobs.TaskInfo;
import app.jobs.TaskRequest;

import app.scheduler2.DaoManager;
import app.scheduler2.TaskConverter;
import app.scheduler2.TaskStatusRecord;

import com.peltara.acron.greendao.TaskInfoModel;
import com.peltara.acron.greendao.TaskInfoModelDao;
import com.peltara.acron.greendao.TaskStatusModel;
import com.peltara.acron.greendao.TaskStatusModelDao;
import com.peltara.shaded.slf4j.Logger;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;

import db.ServiceLocator;

import provider.ApplicationProvider;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import v50.a_2;
import v50.e_2;
import v50.g_2;

/**
 *  Task store implementation based on a GreenDao ORM.
 */

public final class GreenDaoTaskStore implements TaskStore {

    public final Logger logger;
    /**
     * The same instance is shared with every other store, since each one takes
     * DaoManager.instance.
     */
    public final DaoManager daoManager;

    public GreenDaoTaskStore() throws SQLException {
        logger = LoggerFactory.getLogger(GreenDaoTaskStore.class.getName());
        DaoManager manager;
        // The null check and the creation both happen under DaoManager.LOCK, so concurrent
        // constructors create at most one manager and later stores reuse it.
        synchronized (DaoManager.LOCK) {
            if (DaoManager.instance == null) {
                DaoManager.instance = new DaoManager(ServiceLocator.locate(ApplicationProvider.class).application());
            }
            manager = DaoManager.instance;
        }
        daoManager = manager;
    }

    /**
     * Retrieve the status of all stored tasks. Returns an empty list if unable to open database.
     */

    public synchronized ArrayList<TaskStatusRecord> getAllTasks() {
        List<TaskStatusModel> all = null;
        ArrayList<TaskStatusRecord> statusList = new ArrayList<>();

        // A DaoException or SQLiteException here yields an empty list, the same result as an empty
        // table, so callers cannot tell the two apart.
        try {
            a_2 queryTaskStatusModels = daoManager.getTaskStatusDao()
                        .queryBuilder()
                        .a()
                        .c();

            all = queryTaskStatusModels.d();
        } catch (DaoException | SQLiteException e) {
            logger.error("Exception for getting list of task status: unable to open database.", e);
            return statusList;
        }

        if (all == null || all.isEmpty()) {
            return statusList;
        }

        for (TaskStatusModel taskStatusModel : all) {
            // Null rows are skipped, and each remaining model is wrapped in a TaskStatusRecord.
            if (taskStatusModel == null) continue;
            statusList.add(new TaskStatusRecord(taskStatusModel));
        }

        return statusList;
    }

    /**
     * Retrieve a specific TaskInfo based on the task id.
     *
     * The task id is expected to be unique, so at most one result is loaded.
     */

    public synchronized TaskInfo getTaskInfo(long id) throws TaskFetchException {
        TaskInfoModel taskInfoModel=null;
        try {
            e_2<TaskInfoModel> queryBuilder = daoManager.getTaskInfoDao().queryBuilder();
            Property idProperty = TaskInfoModelDao.Properties.Id;
            // Filters on the Id column equal to the requested id.
            queryBuilder.c(new g_2.b_2(idProperty, Long.valueOf(id)));

            a_2 query = queryBuilder.a().c();
            // Load the single matching row
            query.a();
            Cursor cursor = query.a.getDatabase().rawQuery(query.c, query.d);
            // greenDAO's loadUniqueAndCloseCursor closes the cursor, returns null when no row
            // matches, and throws DaoException when more than one row does, which the catch below
            // turns into a TaskFetchException.
            taskInfoModel = (TaskInfoModel) ((AbstractDao) query.b.b).loadUniqueAndCloseCursor(cursor);
            // A missing task is reported as an exception rather than returned as null.
            if (taskInfoModel == null) {
                throw new TaskFetchException("taskInfoModel should not be null");
            }
        } catch (DaoException | SQLiteException e) {
            logger.error("Exception: unable to open database or task is not unique with task id-" + id, e);
            throw new TaskFetchException("Exception: unable to open database or task is not unique with task id-" + id, e);
        }
        return (taskInfoModel == null) ? null : TaskConverter.toTaskInfo(taskInfoModel);
    }

    /**
     * Retrieve count of tasks from the task info table of the database.
     */

    public synchronized int countTasks() {
        try {
            // Loads every task info row and counts them in memory; on failure it returns 0, the
            // same as an empty table.
            List<TaskInfoModel> taskInfoModels = daoManager.getTaskInfoDao()
                            .queryBuilder()
                            .a()
                            .c()
                            .d();
            return taskInfoModels.size();
        } catch (DaoException | SQLiteException e) {
            logger.error("Unable to get Tasks count: cannot open database", e);
            return 0;
        }
    }

    /**
     * Retrieve task status for a specific task from the database.
     */

    public synchronized TaskStatusRecord getTaskStatus(long taskId) throws TaskFetchException {
        TaskStatusModel taskStatusModel;
        try {
            taskStatusModel = queryTaskStatusModel(taskId);
        } catch (TaskFetchException e) {
            throw new TaskFetchException("Error in getting TaskStatusModel");
        }
        // A query failure and a missing row both end in TaskFetchException, so a returned record
        // is never null.
        if(taskStatusModel == null){
            throw new TaskFetchException("TaskStatusModel should not be null");
        }
        return new TaskStatusRecord(taskStatusModel);
    }

    /**
     * Query task status by task id.
     */
    public synchronized TaskStatusModel queryTaskStatusModel(long taskId) throws TaskFetchException {
        // Unlike getTaskStatus, this returns null when no status row has this task id; it throws
        // only when the query fails or several rows match.
        TaskStatusModel taskStatusModel = null;
        try {
            e_2<TaskStatusModel> queryBuilder = daoManager.getTaskStatusDao().queryBuilder();
            Property taskIdProperty = TaskStatusModelDao.Properties.TaskId;
            // Filters on the TaskId column, not on the status row's own key.
            queryBuilder.c(new g_2.b_2(taskIdProperty, Long.valueOf(taskId)));
            a_2 query = queryBuilder.a().c();
            // Load the single matching row
            query.a();
            Cursor cursor = query.a.getDatabase().rawQuery(query.c, query.d);
            taskStatusModel = (TaskStatusModel) ((AbstractDao) query.b.b).loadUniqueAndCloseCursor(cursor);
        } catch (DaoException | SQLiteException e) {
            logger.error("Exception while getting task status: cannot open database or task status is not unique with task id : " + taskId, e);
            throw new TaskFetchException("Exception while getting task status: cannot open database or task status is not unique with task id : " + taskId,e);
        }
        return taskStatusModel;
    }

    /**
     * Removes previously saved task and its status from the database.
     *
     * @param id the id of the task
     */

    public synchronized void removeTask(long id){
        TaskStatusRecord taskStatusRecord = null;

        try {
            taskStatusRecord = getTaskStatus(id);
        }catch (TaskFetchException e) {
            // status stays null; the delete below then fails and is logged
        }

        // The status row is deleted first, then the task info row by id. Each delete runs in its
        // own transaction, and a failure in one is logged without stopping the other.
        try {
            daoManager.getTaskStatusDao().deleteInTx(taskStatusRecord);
        } catch (DaoException | SQLiteException | NullPointerException e) {
            logger.error("Removing task status exception: cannot open database or key is null",e);
        }

        try {
            daoManager.getTaskInfoDao().deleteByKeyInTx(id);
        } catch (DaoException | SQLiteException e) {
            logger.error("Removing task info exception: cannot open database or key is null",e);
        }
    }

    /**
     * Saves the given task to the database.
     *
     * @throws TaskStoreException
     * @return the id of the saved task
     */

    public synchronized long saveTask(TaskRequest task) throws TaskStoreException {
        // A null task is rejected before any database work.
        if(task == null){
            throw new TaskStoreException();
        }

        TaskInfoModel taskInfoModel;

        try{
            taskInfoModel = TaskConverter.toModel(task);
            // insertOrReplace lets the same call both create a task and overwrite an existing row
            // with the same key.
            daoManager.getTaskInfoDao().insertOrReplaceInTx(taskInfoModel);
        }catch(DaoException | SQLiteException e){
            logger.error("TaskInfo cannot be saved because of database issue.",e);
            throw new TaskStoreException("Failed to update task in database", e);
        }

        try{
            // detachAll empties the status DAO's identity cache, so the lookup below reads the
            // status row from the database instead of a cached entity.
            daoManager.getTaskStatusDao().detachAll();
        }catch(DaoException | SQLiteException e){
            logger.error("Could not clear cached task status because of database issue.",e);
            throw new TaskStoreException("Failed to clear cached task status in database", e);
        }

        TaskStatusRecord taskStatusRecord = null;

        try {
            // The getDelayMs value serves as the task id for this lookup and is also what saveTask
            // returns.
            taskStatusRecord = getTaskStatus(task.getDelayMs());
        }catch (TaskFetchException e){
            // A failed lookup is handled like a missing status: a fresh record is built below.
            logger.getClass();
        }

        // A new task gets a status built from the model and its scheduled time. An existing status
        // keeps its counters and only has lastExecutedAt moved to the task's scheduled time.
        if(taskStatusRecord == null){
            taskStatusRecord = new TaskStatusRecord(taskInfoModel,taskInfoModel.getScheduledAt());
        }else{
            taskStatusRecord.setLastExecutedAt(task.getScheduledAt());
        }

        try{
            // A failure here throws after the task info row has already been written, so a caller
            // can see this exception while the task itself is stored.
            daoManager.getTaskStatusDao().insertOrReplaceInTx(taskStatusRecord);
        } catch (DaoException | SQLiteException e){
            logger.error("Task status cannot be saved because of database issue.",e);
            throw new TaskStoreException("Failed to update task status in database", e);
        }

        return task.getDelayMs();
    }


    /**
     *  All rows of the task status and task info tables will be deleted.
     */
    public synchronized void deleteAllTasks() {
        logger.getClass();
        DaoManager manager = this.daoManager;
        // The manager's monitor is held as well as the store's, and status rows are cleared before
        // task info rows. Only DaoException is caught, so an SQLiteException reaches the caller.
        synchronized (manager) {
            try {
                manager.getTaskStatusDao().deleteAll();
                manager.getTaskInfoDao().deleteAll();
            } catch (DaoException e) {
                manager.logger.error("cannot clear all data", e);
            }
        }
    }

    /**
     * Retrieve all stored TaskInfo objects, from the Greendao, and store them in a Hashmap with Tag/TaskInfo
     * as key/value. Returns an empty map if there are no tasks or if unable to open database.
     */

    public synchronized HashMap<String, TaskInfo> loadTaskInfoMap() {
        HashMap<String, TaskInfo> map = new HashMap<>();
        List<TaskInfoModel> all = null;

        try {
            e_2<TaskInfoModel> queryBuilder = daoManager.getTaskInfoDao().queryBuilder();
            queryBuilder.b(TaskInfoModelDao.Properties.Id);
            all = queryBuilder.a().c().d();
        } catch (DaoException | SQLiteException e) {
            logger.error("Exception for getting list of taskInfo: unable to open database.", e);
            return map;
        }

        if (all == null || all.isEmpty()) {
            return map;
        }

        for (TaskInfoModel taskInfoModel : all) {
            // Keys are tags: if two rows share a tag, the one iterated later replaces the earlier
            // one in the map.
            map.put(taskInfoModel.getTag(), TaskConverter.toTaskInfo(taskInfoModel));
        }

        return map;
    }

    /**
     * Save the task execution result and update the task status information in the database.
     */

    public synchronized TaskStatusRecord saveExecutionResult(String tag, boolean success) throws TaskFetchException {

        // The task id is the tag's String.hashCode widened to long; for example, the tag "a" gives
        // 97. A lookup succeeds only when the stored task id equals this hash.
        long id = tag.hashCode();

        TaskInfo taskInfo = null;
        try {
            taskInfo = getTaskInfo(id);
        } catch (TaskFetchException e) {
            throw new TaskFetchException("TaskInfo fetch exception "+e);
        }

        if (taskInfo == null) {
            logger.warn("saveExecutionResult: No task found for task tag " + tag);
            return null;
        }

        TaskStatusRecord taskStatusRecord = null;

        try {
            // getTaskStatus throws instead of returning null, so the record is non-null after this
            // block.
            taskStatusRecord = getTaskStatus(taskInfo.id);
        } catch (TaskFetchException e) {
            throw new TaskFetchException("TaskStatus fetch exception = "+e);
        }

        taskStatusRecord.setLastExecutedAt(new Date());
        // Each call counts one execution and clears the executing flag set by markExecuting.
        taskStatusRecord.setExecutionCount(taskStatusRecord.getExecutionCount() + 1);
        taskStatusRecord.setIsExecuting(false);

        // Success resets the failure count and failure adds one (for example, 2 becomes 3);
        // handlePostExecution reads this count to size the retry delay.
        if (success) {
            taskStatusRecord.setFailureCount(0);
        } else {
            taskStatusRecord.setFailureCount(taskStatusRecord.getFailureCount() + 1);
        }

        try{
            // insertOrReplace writes the updated counters over the existing status row.
            daoManager.getTaskStatusDao().insertOrReplaceInTx(taskStatusRecord);
        }catch (DaoException | SQLiteException e){
            logger.error("Exception while saving execution result: unable to open database or database internal error.",e);
            throw new TaskFetchException("Exception while saving execution result: unable to open database or" +
                    "database internal error.",e);
        }

        return taskStatusRecord;
    }

    /**
     * Mark the task as executing in the task status.
     *
     * @param tag the unique identifier of the task
     */

    public synchronized void markExecuting(String tag) {
        // Uses the same tag-to-id hashing as saveExecutionResult.
        long id = tag.hashCode();

        TaskStatusModel taskStatusModel = null;

        try {
            // A TaskStatusRecord is assigned to a TaskStatusModel variable, so it is a subtype
            // that the status DAO can update directly.
            taskStatusModel = getTaskStatus(id);
        } catch (TaskFetchException e) {
            // no status stored for this task
        }

        // With no stored status, the flag is not set and nothing is logged.
        if(taskStatusModel == null){
            return;
        }

        taskStatusModel.setIsExecuting(true);
        try {
            // updateInTx rewrites the existing row by key. Any failure, including unexpected
            // runtime exceptions, is logged and swallowed.
            daoManager.getTaskStatusDao().updateInTx(taskStatusModel);
        } catch (DaoException | SQLiteException e) {
            logger.error("Update executing status exception: cannot open database.", e);
        }
        catch (RuntimeException e)  {
            logger.error("Runtime exception while updating task status.", e);
        }
    }

    /**
     * Loads every stored task together with its status.
     */
    @Override
    public synchronized void dumpTasks() {
        // Reads every task, the task count and each task's status. A status that fails to load is
        // skipped, so the loop continues over the rest.
        HashMap<String, TaskInfo> taskmap = loadTaskInfoMap();

        countTasks();
        for (TaskInfo info : taskmap.values()) {
            TaskStatusRecord status = null;
            try {
                // Uses each TaskInfo's getDelayMs value as the task id, as saveTask does.
                status = getTaskStatus(info.getDelayMs());
            } catch (TaskFetchException e) {
                e.toString();
            }
        }
    }
}
