/*
 * Defines the daily and hourly periodic scan schedules as static TaskSnapshots, each built as a
 * Task2 for FailedToWatchProcessorFactory, and configFor maps a TaskTag to its snapshot.
 */
package filescan;

import com.peltara.filesecurity.internal.FailedToWatchProcessorFactory;
import com.peltara.filesecurity.internal.ScanSettings;
import com.peltara.shaded.slf4j.Logger;

import app.task2.Task2;
import app.task2.TaskExtras;
import app.task2.TaskSnapshot;
import com.peltara.shaded.slf4j.LoggerFactory;
import scheduler.api.JobStoreProvider;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ScanTaskConfig {
    public static final Logger LOGGER;
    
    public final Collection<ScanSettings.TaskTag> tags;
    
    public final JobStoreProvider context;

    static {
        LOGGER = LoggerFactory.getLogger(ScanTaskConfig.class.getName());
    }
    
    public ScanTaskConfig(JobStoreProvider context, Set tags) {
        this.context = context;
        this.tags = tags;
    }
    
    public static final TaskSnapshot HOURLY_CONFIG;
    public static final TaskSnapshot DAILY_CONFIG;
    
    static {
        // The value is in milliseconds: 24 hours is 86,400,000 ms, and the deadline adds five
        // minutes for 86,700,000 ms.
        long oneDayInNS = TimeUnit.HOURS.toMillis(24);
        long oneDayDeadline = oneDayInNS + TimeUnit.MINUTES.toMillis(5);
        Task2.Builder builder =
                new Task2.Builder(FailedToWatchProcessorFactory.class, ScanSettings.TaskTag.FSM_SCAN_DAILY.name());
        builder.periodMs = oneDayInNS;
        builder.hasPeriod = true;
        builder.deadlineMs = oneDayDeadline;
        builder.hasDeadline = true;
        // Built before the builder variable is reassigned below, so the daily task carries no
        // extras and no charging requirement.
        DAILY_CONFIG = builder.build();
        
        // One hour is 3,600,000 ms, and its deadline adds two minutes for 3,720,000 ms.
        long oneHourInNS = TimeUnit.HOURS.toMillis(1);
        long oneHourDeadline = oneHourInNS + TimeUnit.MINUTES.toMillis(2);
        TaskExtras extras = new TaskExtras();
        // FileScanTask.run reads this flag and then checks battery status and level itself, in
        // addition to requiresCharging.
        extras.putBoolean("fsm_scanner_task_battery_required", true);
        builder = new Task2.Builder(FailedToWatchProcessorFactory.class, ScanSettings.TaskTag.FSM_SCAN_HOURLY.name());
        builder.periodMs = oneHourInNS;
        builder.hasPeriod = true;
        builder.deadlineMs = oneHourDeadline;
        builder.hasDeadline = true;
        builder.limitBackoffMs = 1;
        builder.requiresCharging = true;
        builder.extras = extras;
        builder.setBackoffCriteria(0, oneHourInNS, true);
        HOURLY_CONFIG = builder.build();
    }
    
    public static TaskSnapshot configFor(ScanSettings.TaskTag taskTag) {
        switch (taskTag) {
            case FSM_SCAN_DAILY:
                return DAILY_CONFIG;
            case FSM_SCAN_HOURLY:
                return HOURLY_CONFIG;
            default:
                // Any other tag throws, and a null tag makes the enum switch throw
                // NullPointerException.
                throw new IllegalArgumentException("TaskTag not supported: " + taskTag);
        }
    }
}
