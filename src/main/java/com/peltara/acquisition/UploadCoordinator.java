/*
 * Runs a loop that takes the highest-priority entry with a token out of a PriorityStore, uploads
 * it through SinkClient, and puts it back when a retry is wanted. The constructor wraps the task
 * in a named thread without starting it. close() only sets the stop flag, which the loop checks
 * between targets. All direct reads and writes of the store's entries happen while holding its
 * lock.
 */
package com.peltara.acquisition;

import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import acquisition.priority.PriorityEntry;
import acquisition.priority.PriorityStore;
import quota.control.ThrottleSignal;

import java.io.Closeable;
import java.util.Collection;

/**
 * Coordinates uploads of chunks to Sink.
 */
public final class UploadCoordinator implements Closeable {

  public static final Logger LOGGER = LoggerFactory.getLogger(UploadCoordinator.class.getName());

  public final UploadTask task;
  public final Thread thread;

  public UploadCoordinator(ThrottleSignal jobs, PriorityStore targets, SinkClient client) {
    task = new UploadTask(jobs, targets, client, new NoOpSleepStrategy());
    thread = new Thread(task, "UploadCoordinatorThread");
  }

  @Override
  public void close() {
    // Takes effect only at the loop's next check; a wait or sleep already in progress is not
    // interrupted.
    task.stopped = true;
  }

  public static final class UploadTask implements Runnable {
    public final ThrottleSignal jobs;
    public final PriorityStore targets;
    public final SinkClient sinkClient;
    public final SleepStrategy sleeper;
    public boolean stopped = false;

    public UploadTask(ThrottleSignal jobs, PriorityStore targets, SinkClient sinkClient, NoOpSleepStrategy sleeper) {
      this.jobs = jobs;
      this.targets = targets;
      this.sinkClient = sinkClient;
      this.sleeper = sleeper;
    }

    @Override
    public void run() {
      // An interrupt during awaitAllowed or the sleep ends the loop and falls through to the final
      // log.
      try {
        while (!stopped) {
          jobs.awaitAllowed();

          try {
            processNextTarget();
          } catch (RateLimitException e) {
            // Waits at least one second: 200 ms remaining gives 1000 ms, 5000 ms remaining gives
            // 5000 ms.
            long sleepTime = Math.max(1000, e.policy.getRemainingMillis());
            LOGGER.warn("[Acquisition] sleeping for {} ms", sleepTime);
            Thread.sleep(sleepTime);
          }
        }
      } catch (InterruptedException ignore) {
      }
      LOGGER.info("[Acquisition] UploadCoordinatorThread finished");
    }

    public void processNextTarget() throws RateLimitException {
      PriorityStore store = this.targets;
      PriorityEntry target;
      // Take the entry with the highest priority that has both a priority and a token
      synchronized (store.lock) {
        PriorityEntry best = null;
        for (PriorityEntry entry : (Collection<PriorityEntry>) store.entries.values()) {
          Integer priority = entry.priority;
          // Entries lacking a priority or token are skipped, and only a strictly higher priority
          // replaces the current best, so ties keep the first seen.
          if (priority != null && entry.token != null
              && (best == null || priority.intValue() > best.priority.intValue())) {
            best = entry;
          }
        }
        if (best == null) {
          target = null;
        } else {
          // Removing the pick by its sha1 keeps it out of later picks while its upload runs.
          target = (PriorityEntry) store.entries.remove(best.binary.sha1);
          store.onEntryRemoved();
          store.onEntriesChanged();
        }
      }
      // Nothing eligible: return at once so run() goes back to awaitAllowed.
      if (target == null) {
        return;
      }

      try {
        SinkClient.UploadResult uploadResult = sinkClient.upload(target);
        // DROP_TARGET leaves the entry out of the store.
        if (uploadResult == SinkClient.UploadResult.RESCHEDULE_TARGET) {
          targets.update(target);
        }
      } catch (SinkClient.ExpiredPriorityTokenError e) {
        // Put the target back without a valid token, keeping a non-installed binary if one is stored
        PriorityStore expiredStore = this.targets;
        String sha1 = target.binary.sha1;
        synchronized (expiredStore.lock) {
          PriorityEntry existing = (PriorityEntry) expiredStore.entries.get(sha1);
          AcquirableBinary binary = target.binary;
          // An entry re-added under this sha1 during the upload supplies its priority and token,
          // and its binary wins when not installed.
          if (existing != null) {
            AcquirableBinary existingBinary = existing.binary;
            if (!existingBinary.isInstalled()) {
              binary = existingBinary;
            }
          }
          // With no such entry the target returns with null priority and token, so the selection
          // loop skips it.
          PriorityEntry refreshed = existing == null
              ? new PriorityEntry(binary, null, null)
              : new PriorityEntry(binary, existing.priority, existing.token);
          expiredStore.entries.put(sha1, refreshed);
          expiredStore.onEntriesChanged();
        }
      } catch (RateLimitException e) {
        LOGGER.warn("[Acquisition] rate limited while uploading chunks for target: {}", e);
        targets.update(target);
        // Rethrown so run() sleeps for the policy's remaining time.
        throw e;
      } catch (Exception e) {
        LOGGER.warn("[Acquisition] error uploading chunks for target: {}", e);
        // Other failures requeue the target without sleeping.
        targets.update(target);
      }
    }
  }

  public static final class NoOpSleepStrategy implements SleepStrategy {
  }

  public interface SleepStrategy {
  }
}
