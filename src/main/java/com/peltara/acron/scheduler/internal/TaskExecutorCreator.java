/*
 * Runs one JobRequest by reading its tag as the fully qualified name of an AcronComponentFactory
 * subclass, creating that factory by reflection, asking it for a TaskExecutor and executing it
 * with the callback. Any failure before a factory exists returns CANCEL, a factory that returns no
 * executor gives FAILED, and otherwise the executor's own result is returned. The nested Factory
 * only wraps the two-argument constructor.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;

import com.peltara.acron.AcronComponentFactory;
import com.peltara.scheduling.api.TaskCallback;
import com.peltara.scheduling.api.TaskExecutor;
import com.peltara.scheduling.api.TaskResult;
import com.peltara.acron.task.JobRequest;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang3.StringUtils;

public class TaskExecutorCreator {
    private final Logger logger = LoggerFactory.getLogger(TaskExecutorCreator.class);
    final Context context;
    final JobRequest taskInfo;
    final TaskCallback callback;

    TaskExecutorCreator(Context context, JobRequest taskInfo) {
        // Without an explicit callback, uses the one that TaskUtils.toTaskKey derives from the
        // same request.
        this(context, taskInfo, TaskUtils.toTaskKey(taskInfo));
    }

    TaskExecutorCreator(Context context, JobRequest taskInfo, TaskCallback callback) {
        this.context = context;
        this.taskInfo = taskInfo;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    TaskResult execute() {
        String factoryClassName = taskInfo.getTag();
        // CANCEL is the default result, so every early return below, up to the point where a
        // factory exists, reports CANCEL.
        TaskResult result = TaskResult.CANCEL;

        if (StringUtils.isEmpty(factoryClassName)) {
            logger.warn("factoryClassName is empty - cancel task");
            return result;
        }

        AcronComponentFactory factory = null;
        try {
            // A class that exists but is not an AcronComponentFactory makes asSubclass throw
            // ClassCastException, which none of the catch blocks below handle, so it leaves this
            // method.
            Class<? extends AcronComponentFactory> factoryClass = (Class<? extends AcronComponentFactory>) Class.forName(factoryClassName)
                    .asSubclass(AcronComponentFactory.class);
            Constructor<? extends AcronComponentFactory> ctor = TaskUtils.findConstructor(factoryClass);

            if (ctor == null) {
                logger.warn("No constructor found for TaskExecutorFactory - cancel task");
                return result;
            }

            // Only a no-argument constructor or a one-argument constructor, which is given the
            // Context, is used; any other parameter count leaves factory null, and that case is
            // handled after the try block.
            Class<?>[] paramTypes = ctor.getParameterTypes();
            if (paramTypes.length == 0) {
                factory = ctor.newInstance();
            } else if (paramTypes.length == 1) {
                factory = ctor.newInstance(context);
            }
        } catch (ClassNotFoundException e) {
            logger.error("Failed to create TaskExecutorFactory instance - cancel task", e);
            return result;
        } catch (InstantiationException e) {
            logger.error("Failed to create TaskExecutorFactory instance - cancel task", e);
            return result;
        } catch (IllegalAccessException e) {
            logger.error("Failed to create TaskExecutorFactory instance - cancel task", e);
            return result;
        } catch (InvocationTargetException e) {
            logger.error("Failed to create TaskExecutorFactory instance - cancel task", e);
            return result;
        }

        // Reached when the constructor had two or more parameters, since every exception path has
        // already returned.
        if (factory == null) {
            logger.warn("Failed to create TaskExecutorFactory instance - cancel task");
            return result;
        }

        TaskExecutor task = factory.create(context);

        // A missing executor is reported as FAILED rather than CANCEL, because the factory itself
        // was created and only the executor could not be built.
        if (task == null) {
            logger.warn("Failed to create TaskExecutor instance - Task Execution failed");
            return TaskResult.FAILED;
        }

        return task.execute(callback);
    }

    public static class Factory {
        TaskExecutorCreator create(Context context, JobRequest taskInfo) {
            return new TaskExecutorCreator(context, taskInfo);
        }
    }
}
