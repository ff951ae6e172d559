/*
 * Operations a broker offers: start it, look up, list, execute, cancel or delete tasks by tag or
 * job id, and stop scheduling.
 */
package com.peltara.acron.scheduler.internal;

import com.peltara.acron.debug.Dumpable;
import com.peltara.acron.task.JobRequest;

import java.util.Map;

interface SchedulerBroker extends Dumpable {

    void start();

    TaskStatus getTask(String tag);
    Map<String, JobRequest>getTasks();
    boolean hasTask(JobRequest task);
    void executeTask(long jobId);
    void cancel(String tag);
    void stopScheduler();

    void deleteTask(String tag);
}
