/*
 * Packs scheduler commands into intents and queues them as work for SchedulerBrokerIntentService,
 * which JobIntentService runs off the caller's thread. Each command is an action string plus at
 * most one extra: a tag, a task id, a JobRequest or a delay.
 */
package com.peltara.acron.scheduler.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

import com.peltara.acron.task.JobRequest;
import app.error2.SentinelException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TaskIntentSender {
    private final Logger log = LoggerFactory.getLogger(TaskIntentSender.class);
    private static final Class<?> serviceClass = SchedulerBrokerIntentService.class;

    private void sendIntent(Context context, Intent intent) {
        log.error("Executed enqueueWork with intent: " + intent, SentinelException.INSTANCE);
        // JobIntentService needs one fixed job id per service class; hashing the service's simple
        // name gives the same id on every call.
        JobIntentService.enqueueWork(context, serviceClass, serviceClass.getSimpleName().hashCode(), intent);
    }

    void sendExecuteTaskByTag(Context context, String tag) {
        // Shares its action with sendExecuteTaskById; the two intents differ only in which extra,
        // TASK_TAG or TASK_ID, is set.
        Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.EXECUTE_TASK");
        intent.putExtra("TASK_TAG", tag);
        sendIntent(context, intent);
    }

    void sendAddTask(Context context, JobRequest task) {
        Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.ADD_TASK");
        intent.putExtra("TASK_INFO", task);
        sendIntent(context, intent);
    }

    void sendCancelTask(Context context, String tag) {
        Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.CANCEL_TASK");
        intent.putExtra("TASK_TAG", tag);
        sendIntent(context, intent);
    }

    void sendCancelAll(Context context) {
        Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.CANCEL_ALL");
        sendIntent(context, intent);
    }

    void sendExecuteTaskById(Context context, long taskId) {
        Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.EXECUTE_TASK");
        intent.putExtra("TASK_ID", taskId);
        sendIntent(context, intent);
    }

    void sendDebugBlock(Context context, int delaySeconds) {
        Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.DEBUG_BLOCK");
        // A zero delay becomes 10, so a debug broadcast with no DELAY extra still blocks for 10;
        // other values, negatives included, pass through.
        intent.putExtra("DELAY", delaySeconds == 0 ? 10 : delaySeconds);
        sendIntent(context, intent);
    }
}
