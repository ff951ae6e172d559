/*
 * A callback that, when executed, logs a message and hands
 * QueueProcessingScheduler.PERIODIC_TASK_INFO to the queue scheduler's task scheduler, so that
 * periodic processing is scheduled for the queues.
 */
package app.persistentqueue2;

import com.peltara.persistentqueue.internal.QueueProcessingScheduler;

import app.init2.Callback;
import app.persistentqueue.QueueSchedulerHolder;

public final class PeriodicProcessingScheduler implements Callback {

    public final QueueSchedulerHolder queueComponent;

    public PeriodicProcessingScheduler(QueueSchedulerHolder queueComponent) {
        this.queueComponent = queueComponent;
    }

    @Override
    public final void execute() {
        QueueProcessingScheduler scheduler = this.queueComponent.scheduler;
        scheduler.logger.info("Schedule periodic processing for all queues.");
        // The task scheduler is looked up through its provider on every execute call rather than
        // being stored in this class.
        scheduler.taskSchedulerProvider.get().schedule(QueueProcessingScheduler.PERIODIC_TASK_INFO);
    }
}
