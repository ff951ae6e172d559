/*
 * Runs queue processing as a scheduled task. QueueJobScheduler builds a task tagged with the
 * queue's name and puts that name in the task's extras. The task scheduler later creates a
 * QueueProcessor through QueueTaskExecutorFactory, and execute reads the name back to work through
 * that queue. Each request is deserialized, sent through the rest client, deleted on success and
 * reported to any RequestCallback cached under the queue's name. The first failed send ends the
 * run with RETRY.
 */
package com.peltara.persistentqueue.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.peltara.persistentqueue.internal.serializer.RequestSerializer;
import com.peltara.persistentqueue.internal.serializer.gson.GsonRequestSerializer;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientConfig;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import app.di.components.ServiceLocator;
import app.persistentqueue.PersistentQueueComponent;
import app.persistentqueue.RequestCallback;
import app.task2.Task2;
import app.taskparams.TaskParams;
import cache.AppLogger;
import persistence.PersistentRequest;
import persistent.queue.PersistentRequestQueue;
import scheduler.api.JobStoreProvider;
import scheduler.api.RetryResult;
import scheduler.api.TaskExecutor;
import scheduler.api.TaskExecutorFactory;

/**
 * Schedules the processing of a persistent request queue as a task of the shared task scheduler:
 * one task per queue, which sends the queue's requests through the rest client, oldest first.
 */
public final class QueueProcessingScheduler {
    /**
     * The task tag is this prefix plus the queue name, so each queue gets its own task.
     */
    public static final String TASK_TAG_PREFIX = "PersistentQueue.process.";
    public static final String QUEUE_EXTRA = "queue";
    public final Logger logger = LoggerFactory.getLogger(QueueProcessingScheduler.class.getName());
    public final Context context;
    public final JobStoreProvider taskSchedulerProvider;
    public final QueueJobScheduler jobScheduler = new QueueJobScheduler();

    public QueueProcessingScheduler(Context context) {
        this.context = context;
        // The task scheduler provider is looked up once, when this scheduler is constructed.
        this.taskSchedulerProvider = ServiceLocator.get(JobStoreProvider.class);
    }

    /**
     * Hands the processing task of one queue to the task scheduler, to run after the given delay;
     * a send that fails is retried with the task's backoff.
     */
    public final class QueueJobScheduler {
        public void schedule(long delayMillis, String queueName) {
            Task2.Builder builder = new Task2.Builder(QueueTaskExecutorFactory.class, TASK_TAG_PREFIX + queueName);
            // minLatency is the earliest start after scheduling, in milliseconds; 0 allows the
            // task to run at once.
            builder.minLatency = delayMillis;
            // This extra is the only link between the scheduled task and its queue: execute reads
            // it to learn which queue to work through.
            builder.extras.putString(QUEUE_EXTRA, queueName);
            logger.info("Schedule processing of queue " + queueName);
            taskSchedulerProvider.get().schedule(builder.build());
        }
    }

    public static final class QueueTaskExecutorFactory implements TaskExecutorFactory {
        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            // A new processor is made for each run; it keeps nothing between runs besides its own
            // serializer.
            return new QueueProcessor(context);
        }
    }

    /**
     * Sends the queue's requests, oldest first. A request answered with a 2xx status, or that can
     * no longer be read, leaves the queue; one that fails counts an attempt (dropped at the store's
     * maximum) and the rest wait for the task's retry.
     */
    public static final class QueueProcessor implements TaskExecutor {
        public static final Logger LOGGER = LoggerFactory.getLogger(QueueProcessor.class.getName());
        public final Context context;
        public final RequestSerializer serializer = new GsonRequestSerializer(new Gson());

        public QueueProcessor(Context context) {
            this.context = context;
        }

        @Override
        public RetryResult execute(TaskParams task) {
            String queue = task.extras.getString(QUEUE_EXTRA);
            // The store and the rest client are looked up again from the service locator on every
            // run.
            PersistentRequestQueue store = new PersistentRequestQueue(context,
                    ServiceLocator.get(PersistentQueueComponent.class).getRestClientConfig());
            LookoutRestClient client = ServiceLocator.get(RestClientConfig.class).getRestClientProvider().getRestClient();
            PersistentRequest pending;
            // Each pass either deletes the first request or returns, so the loop ends when the
            // queue is empty or a send fails.
            while ((pending = store.getFirstRequest(queue)) != null) {
                LookoutRestRequest request;
                try {
                    request = serializer.deserialize(pending.mRequest);
                } catch (RequestSerializer.SerializationException e) {
                    LOGGER.error("[persistent-queue] dropping unreadable request of queue " + queue, e);
                    // An unreadable request is deleted without counting an attempt, and the loop
                    // moves on to the next one.
                    store.delete2(pending);
                    continue;
                }
                LookoutRestResponse response = null;
                try {
                    response = client.execute(request);
                } catch (Exception e) {
                    LOGGER.warn("[persistent-queue] request of queue " + queue + " failed", e);
                }
                if (response == null || response.httpStatusCode < 200 || response.httpStatusCode >= 300) {
                    // The stored or deleted copy has the attempt count raised by one. For example,
                    // with a maxAttempts of 3, a request at 2 attempts reaches 3 and is deleted
                    // rather than kept.
                    PersistentRequest failed = new PersistentRequest(pending.getId(), queue, pending.mRequest,
                            pending.mRequestFilename, pending.getNumberOfAttempts() + 1);
                    if (failed.getNumberOfAttempts() < PersistentRequestQueue.maxAttempts) {
                        store.updateAttempts(failed);
                    } else {
                        store.delete2(failed);
                    }
                    // Returning right after the first failure keeps the order: later requests wait
                    // behind the failed one until the scheduler runs the task again.
                    return RetryResult.RETRY;
                }
                // The request leaves the store before the callback runs, so a callback that throws
                // does not cause it to be sent again.
                store.delete2(pending);
                // AppLogger.cache is looked up by queue name; a missing entry, or one that is not
                // a RequestCallback, means no notification.
                Object listener = AppLogger.cache.get(queue);
                if (listener instanceof RequestCallback) {
                    ((RequestCallback) listener).onComplete(request, response);
                }
            }
            // This is reached only once getFirstRequest finds the queue empty.
            return RetryResult.SUCCESS;
        }
    }
}
