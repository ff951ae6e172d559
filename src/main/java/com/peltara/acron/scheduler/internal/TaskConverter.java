/*
 * Maps tasks between the stored TaskInfoModel row and the Task2 object, and offers two helpers
 * used around them: an equivalence test between two tasks and a lookup for a usable public
 * constructor. Loading resolves the stored factory class by reflection and rebuilds the task
 * through Task2.Builder, while saving flattens the task, with its extras serialized to JSON, into
 * the model's constructor. The two directions must stay in step: a field added to one needs the
 * matching change in the other, or it is lost on a save and reload.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.task2.AutoValueTaskInfo;
import app.task2.Task2;
import app.task2.TaskExtrasJson;

import com.peltara.acron.greendao.TaskInfoModel;
import com.peltara.shaded.slf4j.Logger;

import scheduler.api.TaskExecutorFactory;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.lang.reflect.Constructor;
import java.util.Date;

public final class TaskConverter {

    public static final Logger log = LoggerFactory.getLogger(TaskConverter.class.getName());

    @Nullable
    @CheckResult
    public static AutoValueTaskInfo toTaskInfo(@NonNull TaskInfoModel taskInfoModel) {

        try {
            // The class named in the row must exist and implement TaskExecutorFactory; otherwise
            // null is returned, which the store passes to its callers or puts into its task map.
            Class clazz = Class.forName(taskInfoModel.getFactoryClass());
            if (!TaskExecutorFactory.class.isAssignableFrom(clazz)) {
                log.warn("failed to convert to taskInfo object for class: {}, as not assignable", taskInfoModel.getFactoryClass());
                return null;
            }
            Task2.Builder taskInfoBuilder = new Task2.Builder(clazz, taskInfoModel.getTag());
            // Extras are parsed from the JSON that toTaskInfoModel wrote with
            // TaskExtrasJson.toJson.
            taskInfoBuilder.extras = TaskExtrasJson.fromJson(taskInfoModel.getExtra());
            taskInfoBuilder.minLatency = taskInfoModel.getMinLatency();
            taskInfoBuilder.hasFlex = true;
            taskInfoBuilder.setOverrideDeadline(taskInfoModel.getMaxDelay());
            taskInfoBuilder.periodic = taskInfoModel.getIsPeriodic();
            taskInfoBuilder.flexInterval = taskInfoModel.getInterval();
            taskInfoBuilder.hasFlex = taskInfoModel.getHasEarlyConstraints();
            taskInfoBuilder.hasScheduling = taskInfoModel.getHasLateConstraints();
            taskInfoBuilder.persisted = taskInfoModel.getIsPersisted();
            taskInfoBuilder.attempts = taskInfoModel.getBatteryStatus();
            taskInfoBuilder.requiresCharging = taskInfoModel.getRequiresCharging();
            taskInfoBuilder.requiresDeviceIdle = taskInfoModel.getRequiresIdle();
            taskInfoBuilder.networkType = taskInfoModel.getNetworkType();
            taskInfoBuilder.setBackoffCriteria(taskInfoModel.getBackoffPolicy(), taskInfoModel.getInitialBackoff(), taskInfoModel.getBackoffPolicySet());
            // The Date is cloned so the built task does not share a mutable Date with the model,
            // and a later change to one does not change the other.
            taskInfoBuilder.startDate = (Date) taskInfoModel.getScheduledAt().clone();
            return taskInfoBuilder.build();
        } catch (ClassNotFoundException e) {
            log.error("failed to convert to taskInfo object for class: " + taskInfoModel.getFactoryClass(), e);
        }
        return null;
    }

    @NonNull
    public static TaskInfoModel toTaskInfoModel(@NonNull Task2 taskInfo) {

        String extraObj = TaskExtrasJson.toJson(taskInfo.getExtras());

        // Arguments are positional and many are adjacent booleans or longs, so a swap still
        // compiles but stores fields in the wrong columns; the order here must match
        // TaskInfoModel's constructor and the getters read back in toTaskInfo. getMinLatency()
        // comes first, the same value the store uses as the task id.
        return new TaskInfoModel(taskInfo.getMinLatency(), taskInfo.getTag(), taskInfo.getStartDate(),
            extraObj, taskInfo.getName(), taskInfo.getLatency(), taskInfo.getFlexMillis(), taskInfo.getIntervalMillis(),
                taskInfo.getOverrideDeadline(), taskInfo.isFlexSupported(), taskInfo.hasEarlyConstraint(),
                taskInfo.isPeriodic(), taskInfo.isPersisted(), taskInfo.hasConstraints(), taskInfo.getAttempts(),
                taskInfo.getBackoffPolicy(), taskInfo.isRequiresCharging(), taskInfo.isRequiresDeviceIdle(), taskInfo.isBackoffPolicySet(),
                taskInfo.getNetworkType());
    }

    public static boolean areEquivalent(Task2 prevInfo, Task2 newInfo) {
        // Two tasks are equivalent only if every field matches. For periodic tasks with the same
        // tag a different latency is tolerated.
        if (prevInfo == null || newInfo == null) {
            return false;
        }
        boolean latencyEquivalent;
        // Example: two periodic tasks with the same tag and latencies 1000 and 5000 pass this
        // check and only log; the same pair with either one not periodic fails, because latency
        // must then be equal.
        if (prevInfo.isPeriodic() && newInfo.isPeriodic() && prevInfo.getTag().equals(newInfo.getTag())) {
            if (prevInfo.getLatency() != newInfo.getLatency()) {
                log.info("[TaskInfo] Job {}'s min latency (initial delay) is different, but we are" +
                        "considering it equal by design: initial delays can be different due to grouping of " +
                        "backgroundjobs.", prevInfo.getTag());
            }
            latencyEquivalent = true;
        } else {
            latencyEquivalent = prevInfo.getLatency() == newInfo.getLatency();
        }
        boolean nameEqual = prevInfo.getName().equals(newInfo.getName());
        boolean minLatencyEqual = prevInfo.getMinLatency() == newInfo.getMinLatency();
        boolean tagEqual = prevInfo.getTag().equals(newInfo.getTag());
        boolean extrasEqual = prevInfo.getExtras().equals(newInfo.getExtras());
        // Every listed field must match; startDate is not compared, so tasks differing only in
        // start date count as equivalent.
        return nameEqual &&
                minLatencyEqual &&
                tagEqual &&
                extrasEqual &&
                prevInfo.getBackoffPolicy() == newInfo.getBackoffPolicy() &&
                prevInfo.getAttempts() == newInfo.getAttempts() &&
                prevInfo.getNetworkType() == newInfo.getNetworkType() &&
                prevInfo.isRequiresCharging() == newInfo.isRequiresCharging() &&
                prevInfo.isRequiresDeviceIdle() == newInfo.isRequiresDeviceIdle() &&
                prevInfo.isPersisted() == newInfo.isPersisted() &&
                latencyEquivalent &&
                prevInfo.isPeriodic() == newInfo.isPeriodic() &&
                prevInfo.getIntervalMillis() == newInfo.getIntervalMillis() &&
                prevInfo.getOverrideDeadline() == newInfo.getOverrideDeadline() &&
                prevInfo.getFlexMillis() == newInfo.getFlexMillis() &&
                prevInfo.hasEarlyConstraint() == newInfo.hasEarlyConstraint() &&
                prevInfo.isFlexSupported() == newInfo.isFlexSupported() &&
                prevInfo.isBackoffPolicySet() == newInfo.isBackoffPolicySet() &&
                prevInfo.hasConstraints() == newInfo.hasConstraints();
    }

    /**
     * Returns the first public constructor taking no arguments or exactly one Context, or null if
     * there is none. The parameter must be Context itself, so a constructor taking a Context
     * subclass does not match; and since getConstructors returns constructors in no fixed order,
     * which of two matching ones is chosen is not defined.
     */
    public static Constructor<?> getSuitableConstructor(Class<?> clazz) {
        Constructor<?>[] constructors = clazz.getConstructors();
        Class<?>[] parameters;
        for (int i = 0; i < constructors.length; i++) {
            final Constructor constructor = constructors[i];
            parameters = constructor.getParameterTypes();
            if (parameters.length == 0) {
                return constructor;
            } else if (parameters.length == 1 && parameters[0] == Context.class) {
                return constructor;
            }
        }
        return null;
    }

}
