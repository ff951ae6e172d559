package root.detection.internal;

import android.content.SharedPreferences;

import app.rx.functions.ValueAction;
import app.task2.Task2;
import app.task2.TaskSnapshot;
import com.peltara.rootdetectionfeature.internal.ManifestRootDetectionTaskExecutor;
import root.detection.RootDetectionFeatureInfo;
import root.detection.RootDetectionMode;
import scheduler.api.JobStoreProvider;

import java.util.Date;

/**
 * Three callbacks keyed by actionId. Id 0 wipes the root_data preferences, id 1 schedules or
 * cancels the periodic manifest detection task, and any other id only logs the incoming flag.
 * RootDetectionFeature subscribes id 0 to its startup observable and id 1 to the stream that
 * combines base state with the schedulerB group.
 */
public final class ManifestTaskEnableAction implements ValueAction {

    public final int actionId;
    public final RootDetectionFeature feature;

    public ManifestTaskEnableAction(RootDetectionFeature rootDetectionFeature, int i) {
        this.actionId = i;
        this.feature = rootDetectionFeature;
    }

    @Override // app.rx.functions.ValueAction
    public final void call(Object obj) {
        int i = this.actionId;
        RootDetectionFeature rootDetectionFeature = this.feature;
        switch (i) {
            case 0:
                RootSharedPreferences rootSharedPreferences = rootDetectionFeature.preferencesHolder;
                SharedPreferences sharedPreferences = rootSharedPreferences.preferences;
                // clear() removes every key in the file, including Detected and DetectedDate.
                // getDetectionStatus then falls back to NONE when its subject is still empty.
                sharedPreferences.edit().clear().apply();
                return;
            case 1:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ManifestRootDetectionTaskExecutor manifestRootDetectionTaskExecutor = rootDetectionFeature.taskExecutor;
                if (booleanValue) {
                    // The task id string must equal the one passed to cancel below, or disabling
                    // would leave the job scheduled.
                    Task2.Builder builder = new Task2.Builder(ManifestRootDetectionTaskExecutor.ExecutorFactory.class, "RootManager.TASK_ID_UPDATE");
                    builder.persisted = true;
                    // 86400000 ms is 24 hours between runs. The backoff delay of 3600000 ms is 1
                    // hour.
                    builder.setInterval(86400000L);
                    builder.setBackoffCriteria(0, 3600000L, true);
                    TaskSnapshot build = builder.build();
                    JobStoreProvider jobStoreProvider = manifestRootDetectionTaskExecutor.jobStoreProvider;
                    // Returns early when an equal task is already scheduled, so a repeated true
                    // neither reschedules the task nor tracks the analytics event twice.
                    if (jobStoreProvider.get().isScheduled(build)) {
                        return;
                    }
                    manifestRootDetectionTaskExecutor.analytics.track("manifest.root.detection.task.schedule");
                    jobStoreProvider.get().schedule(build);
                    return;
                }
                manifestRootDetectionTaskExecutor.jobStoreProvider.get().cancel("RootManager.TASK_ID_UPDATE");
                manifestRootDetectionTaskExecutor.detectionRepository.reset();
                // On disable, after the repository reset, listeners of the executor's status
                // subject are told NONE with the current time.
                RootDetectionFeatureInfo rootDetectionFeatureInfo = new RootDetectionFeatureInfo(RootDetectionMode.NONE, new Date());
                manifestRootDetectionTaskExecutor.statusSubject.onNext(rootDetectionFeatureInfo);
                return;
            default:
                String valueOf = String.valueOf((Boolean) obj);
                rootDetectionFeature.logger.info("in setupRemoteManifestDetectionTask enable=" + valueOf);
                return;
        }
    }
}
