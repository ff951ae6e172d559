/*
 * Serializes REST requests with Gson and stores each one as a row in the "persisted_requests"
 * table. Each row is tagged with this queue's name. After a successful insert it schedules
 * processing for the queue and logs an analytics event. The constructor builds the store with a
 * QueueCondition fetched through ServiceLocator and gets its analytics tracker the same way.
 * enqueue does disk work and checks that it is off the main thread. addListener registers into a
 * static cache keyed by queue name.
 */
package app.persistentqueue;

import android.content.ContentValues;
import android.content.Context;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.device2.MainThreadGuard;
import app.di.components.ServiceLocator;
import app.lanrirel.RequestCompletionListener;
import cache.AppLogger;

import com.google.gson.Gson;
import com.peltara.persistentqueue.internal.QueueProcessingScheduler;
import com.peltara.persistentqueue.internal.serializer.RequestSerializer;
import com.peltara.persistentqueue.internal.serializer.gson.GsonRequestSerializer;
import com.peltara.restclient.LookoutRestRequest;

import org.apache.commons.lang3.StringUtils;

import persistence.PersistentRequest;

public final class PersistentRequestQueue {

    public final String queueName;
    public final RequestSerializer serializer;
    public final AppLogger listenerMap;
    public final AnalyticsTracker analytics;
    public final MainThreadGuard tracker;
    public final QueueProcessingScheduler scheduler;
    public final persistent.queue.PersistentRequestQueue requestStore;

    public PersistentRequestQueue(Context context, String queueName) {
        Gson gson = new Gson();
        this.serializer = new GsonRequestSerializer(gson);
        new Gson();
        this.requestStore = new persistent.queue.PersistentRequestQueue(context,
                ServiceLocator.get(PersistentQueueComponent.class).getRestClientConfig());
        this.scheduler = new QueueProcessingScheduler(context);
        this.tracker = new MainThreadGuard();
        this.analytics = ServiceLocator.get(AnalyticsComponent.class).getLogger();
        this.listenerMap = new AppLogger();
        this.queueName = queueName;
    }

    public final boolean enqueue(LookoutRestRequest request) {
        // The serialization and database insert below block, so this guard runs before any of that
        // work starts.
        this.tracker.assertNotOnMainThread();
        String serializedRequest = this.serializer.serialize(request);

        String queue = this.queueName;
        // The id starts null and is filled in only after the insert succeeds.
        PersistentRequest persistentRequest = new PersistentRequest(null, queue, serializedRequest, null, 0);
        persistent.queue.PersistentRequestQueue store = this.requestStore;

        boolean success;
        // Holding the store's lock from the trim through the insert stops other enqueues that lock
        // this same store from interleaving between those steps.
        synchronized (store) {
            store.dropOldestIfFull(queue);
            ContentValues values;
            // oversized serialized requests are converted by the store's separate path
            if (serializedRequest.length() > 256000) {
                values = store.toContentValuesWithFile(persistentRequest);
            } else {
                // A serialized length of exactly 256000 still takes this path; 256001 goes through
                // the file path.
                values = persistent.queue.PersistentRequestQueue.toContentValues(persistentRequest);
            }
            success = false;
            // A null conversion result skips the insert, and enqueue returns false.
            if (values != null) {
                long rowId = store.database.getWritableDatabase().insert("persisted_requests", null, values);
                // SQLiteDatabase.insert returns -1 when the row could not be written.
                if (rowId != -1L) {
                    // The cast keeps only the low 32 bits of the row id.
                    int id = (int) rowId;
                    synchronized (persistentRequest) {
                        persistentRequest.mId = id;
                    }
                    success = true;
                }
            }
        }

        // Scheduling and logging run outside the lock and only after a successful insert. A failed
        // enqueue does neither and just returns false.
        if (success) {
            scheduleProcessing();
            // For a queue named "upload", this logs "persistent.queue.upload.enqueue".
            analytics.logEvent("persistent.queue." + queue + ".enqueue");
        }
        return success;
    }


    public final void addListener(RequestCompletionListener listener) {
        String queue = this.queueName;
        // StringUtils.isEmpty is true for both null and "". The cache is static, so listeners are
        // shared by every instance that uses the same queue name.
        if (!StringUtils.isEmpty(queue)) {
            AppLogger.cache.put(queue, listener);
        } else {
            // With no queue name, the listener is not stored anywhere; only this warning is
            // logged.
            listenerMap.logger.warn("[PersistentQueueEventListenerMap] Trying to add a null entry to listener list");
        }
    }

    public final void scheduleProcessing() {
        // enqueue calls this after each successful insert. Calling it directly requests processing
        // without adding a request.
        scheduler.jobScheduler.schedule(0, queueName);
    }
}
