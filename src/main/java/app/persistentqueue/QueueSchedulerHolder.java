/*
 * Builds one QueueProcessingScheduler from the Application when constructed and keeps it in a
 * final field.
 */
package app.persistentqueue;

import android.app.Application;

import com.peltara.persistentqueue.internal.QueueProcessingScheduler;

public final class QueueSchedulerHolder {
    
    public final QueueProcessingScheduler scheduler;

    public QueueSchedulerHolder(Application application) {
        this.scheduler = new QueueProcessingScheduler(application);
    }
}
