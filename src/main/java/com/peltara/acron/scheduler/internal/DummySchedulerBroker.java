/*
 * No-op broker that AcronRuntime.getBroker returns when building the database broker throws
 * SQLException. It reports no tasks and ignores every command. It is not stored in the broker
 * field, so the next getBroker call tries the database again.
 */
package com.peltara.acron.scheduler.internal;

import com.peltara.acron.task.JobRequest;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

class DummySchedulerBroker implements SchedulerBroker {

    private final Logger log = LoggerFactory.getLogger(DummySchedulerBroker.class);

    DummySchedulerBroker() {
    }

    @Override
    public void start() {
    }

    @Override
    public TaskStatus getTask(String tag) {
        return null;
    }

    @Override
    public boolean hasTask(JobRequest task) {
        return false;
    }

    @Override
    public void executeTask(long jobId) {
    }

    @Override
    public void cancel(String tag) {
    }

    @Override
    public void stopScheduler() {
    }

    @Override
    public void deleteTask(String tag) {
    }

    @Override
    public Map<String, JobRequest> getTasks() {
        // A new empty map is made on each call, so a caller that changes it does not affect later
        // results.
        return new HashMap<>();
    }

    @Override
    public void dump(String prefix) {
        log.b("\n" + prefix + " ******* " + this + " is DummySchedulerBroker ******");
    }
}
