/*
 * Runs one scheduled task inside WorkManager. doWork copies the input's String entries into
 * TaskExtras and derives the task id from the request's tags. It then loads, by reflection, the
 * TaskExecutorFactory class that the input names and runs the executor it creates. The executor's
 * RetryResult is mapped to success, retry or failure, and failure can also cancel the unique work
 * named by the task id. Missing or unusable factories end in failure, and an interruption ends in
 * retry.
 */
package com.peltara.workmanagercore.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.peltara.acron.scheduler.internal.TaskConverter;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.workmanagercore.internal.helper.ExecutorNotFoundException;
import com.peltara.workmanagercore.internal.helper.FactoryNotFoundException;
import com.peltara.workmanagercore.internal.helper.ReflectionException;

import java.lang.reflect.Constructor;
import java.util.Map;

import app.task2.TaskExtras;
import app.taskparams.TaskParams;
import scheduler.api.RetryResult;
import scheduler.api.TaskExecutor;
import scheduler.api.TaskExecutorFactory;

/**
 * Runs one task that WorkManagerTaskScheduler enqueued: builds the executor factory named in the
 * input data, and runs its executor with the task's tag and the extras that WorkRequestMapper put
 * in the input data.
 */
public final class WorkManagerWorker extends Worker {
    private static final Logger logger = LoggerFactory.getLogger(WorkManagerWorker.class.getName());
    /**
     * This suffix marks the initial one-off run of a periodic task. taskId() strips it, so both
     * kinds of run report the same id. It is 19 characters long.
     */
    private static final String INITIAL_ONE_OFF = ".___initial_one_off";

    public WorkManagerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        // The id is computed before the try block, so log lines in every branch can name the task.
        String taskId = taskId();
        TaskExtras extras = new TaskExtras();
        // Values that are not Strings, such as numbers or booleans, are left out of the extras.
        for (Map.Entry<String, Object> entry : input.getKeyValueMap().entrySet()) {
            String key = entry.getKey();
            // The factory class and the constraints summary are the scheduler's own entries; the
            // task id and periodicity are numbers.
            if (entry.getValue() instanceof String
                    && !"task_executor_factory_class".equals(key) && !"constraints".equals(key)) {
                extras.putString(key, (String) entry.getValue());
            }
        }
        try {
            // A missing factory entry reaches createExecutor as null and ends as
            // FactoryNotFoundException, so the work fails.
            TaskExecutor executor = createExecutor(input.getString("task_executor_factory_class"));
            RetryResult result = executor.execute(new TaskParams(taskId, extras));
            logger.debug("[WorkManager] {} ran: {}", taskId, result);
            // Success is checked first, so shouldRetry and cancelSubsequent are ignored after a
            // successful run.
            if (result.isSuccess) {
                return Result.success();
            }
            if (result.shouldRetry) {
                return Result.retry();
            }
            // This cancels the unique work whose name equals the task id, so unfinished work under
            // that name is dropped. The current run still reports failure.
            if (result.cancelSubsequent) {
                WorkManager.getInstance(getApplicationContext()).cancelUniqueWork(taskId);
            }
            return Result.failure();
        } catch (FactoryNotFoundException | ReflectionException | ExecutorNotFoundException e) {
            logger.error("[WorkManager] " + taskId + " could not be run", e);
            return Result.failure();
        } catch (InterruptedException e) {
            logger.warn("[WorkManager] {} was interrupted", taskId);
            // An interrupted run is handed back to WorkManager to be tried again.
            return Result.retry();
        }
    }

    /**
     * The tag the task was scheduled under: the request's tag other than this worker's class name,
     * without the suffix of a periodic task's initial one-off run.
     */
    private String taskId() {
        // WorkManager tags every request with its worker class name, so that tag is skipped. If
        // there are several other tags, whichever the set yields first wins. Example:
        // "sync.___initial_one_off" is 23 characters, and removing the 19-character suffix leaves
        // "sync".
        for (String tag : getTags()) {
            if (!tag.equals(WorkManagerWorker.class.getName())) {
                return tag.endsWith(INITIAL_ONE_OFF) ? tag.substring(0, tag.length() - INITIAL_ONE_OFF.length()) : tag;
            }
        }
        // With no other tag, the work request's UUID string is used as the id.
        return getId().toString();
    }

    private TaskExecutor createExecutor(String factoryClassName)
            throws FactoryNotFoundException, ReflectionException, ExecutorNotFoundException {
        if (factoryClassName == null) {
            throw new FactoryNotFoundException("No executor factory in the task's input data");
        }
        Class<?> factoryClass;
        try {
            // Class.forName looks the name up in the app's class path, and a class it cannot find
            // becomes FactoryNotFoundException.
            factoryClass = Class.forName(factoryClassName);
        } catch (ClassNotFoundException e) {
            throw new FactoryNotFoundException("Executor factory " + factoryClassName + " not found");
        }
        Constructor<?> constructor = TaskConverter.getSuitableConstructor(factoryClass);
        // This check runs before the cast below. A class that is not a TaskExecutorFactory, or has
        // no constructor that getSuitableConstructor accepts, therefore fails as
        // FactoryNotFoundException rather than ClassCastException.
        if (!TaskExecutorFactory.class.isAssignableFrom(factoryClass) || constructor == null) {
            throw new FactoryNotFoundException(factoryClassName + " is no TaskExecutorFactory with an empty or Context constructor");
        }
        TaskExecutorFactory factory;
        try {
            // A constructor with no parameters is called without arguments, and any other receives
            // the application context as its one argument.
            factory = (TaskExecutorFactory) (constructor.getParameterTypes().length == 0
                    ? constructor.newInstance()
                    : constructor.newInstance(getApplicationContext()));
        } catch (ReflectiveOperationException e) {
            // Instantiation, access and constructor-thrown errors are all wrapped in the same
            // ReflectionException.
            throw new ReflectionException(e);
        }
        TaskExecutor executor = factory.createTaskExecutor(getApplicationContext());
        // A factory that returns null is reported as ExecutorNotFoundException, so doWork fails
        // the work instead of calling execute on null.
        if (executor == null) {
            throw new ExecutorNotFoundException(factoryClassName + " created no executor");
        }
        return executor;
    }
}
