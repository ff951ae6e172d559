/*
 * Contract for the layer behind a broker. It lists running task ids and reports device readiness
 * and the state of each ConstraintType. It records execution start and finish times by tag, and
 * adds, updates, saves and removes tasks. SchedulerFactory picks the implementation.
 */
package com.peltara.acron.scheduler.internal;

import com.peltara.acron.debug.Dumpable;
import com.peltara.acron.task.JobRequest;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Scheduler backend to which jobs are submitted and from which their status is queried
 */
interface SchedulerBackend extends Dumpable {

    Set<Long> getRunningTaskIds();

    boolean isDeviceReady();

    Map<ConstraintType, Boolean> getConstraintStatus();

    void markTaskExecuting(String tag, long timestamp);

    void markTaskFinished(String tag, long timestamp);

    void deleteTasks(List<TaskStatus> taskStatuses);

    boolean removeTask(TaskStatus taskStatus);

    JobSpec updateTask(TaskStatus taskStatus, JobSpec spec);

    void addTasks(List<JobRequest> jobRequests);

    void saveTasks(List<TaskStatus> taskStatusList);
}
