/*
 * Submits a JobRequest for scheduling, or turns one into a JobSpec for a given TaskEnvironment.
 */
package com.peltara.acron.scheduler.internal;

import com.peltara.acron.TaskEnvironment;
import com.peltara.acron.task.JobRequest;

interface TaskSubmitter {
    void submitTask(JobRequest task);
    JobSpec buildJob(JobRequest task, TaskEnvironment taskEnvironment);
}
