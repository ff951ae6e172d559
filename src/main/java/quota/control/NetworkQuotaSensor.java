package quota.control;

import android.content.SharedPreferences;

import com.peltara.shaded.slf4j.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import acquisition.priority.QuotaPredicate;

import app.device2.NamedThreadFactory;

import app.dns2.DnsCodec;

import com.peltara.shaded.slf4j.LoggerFactory;

import timing.Stopwatch;

/**
 * A quota governor that enforces a quota to minimize data usage. A {@link
 * ThrottleSignal} can be notified along with a way to wake it up in the case where bytes cannot be
 * sent. Bytes are deducted each time they're sent and recovery is scheduled after the signal is
 * denied.
 *
 * <p>This limits user network usage to approximately 1GB of data per 30 days.
 */
public final class NetworkQuotaSensor implements QuotaPredicate, Closeable {
  public static final Logger LOG = LoggerFactory.getLogger(NetworkQuotaSensor.class.getName());

  /**
   * When the stored quota falls below 32768 bytes, the signal is denied and recovery is scheduled.
   */
  public final long lowWatermark = 32768;
  /**
   * Upper bound for refills, and the starting quota when nothing is stored under "quota".
   */
  public final long maxQuota = (long) (1e8); // 100MB
  public final SharedPreferences prefs;
  public final ThrottleSignal signal;
  public final DnsCodec clock;
  public final ScheduledExecutorService executor;
  public final Object lock = new Object();
  public final Stopwatch stopwatch;
  public boolean closed;
  public boolean recovering;

  public NetworkQuotaSensor(final ThrottleSignal signal,
                            final SharedPreferences prefs,
                            final DnsCodec clock) throws IllegalArgumentException, ClassCastException {
    this.prefs = prefs;
    this.signal = signal;
    this.clock = clock;
    this.executor =
        Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("NetworkQuotaSensorThread"));
    this.stopwatch = new Stopwatch();

    // Sets the initial signal from the stored quota, so construction can already deny and schedule
    // recovery.
    updateSignal();
  }

  @Override
  public boolean isAllowed(int bytesToSend) {
    // Don't bother with the accounting if the sensor is closed.
    if (closed) {
      // After close every request passes and nothing is deducted.
      return true;
    }

    // Refill first so the time since the last update is credited before this request is checked.
    refill();

    boolean allowed = false;
    synchronized (lock) {
      // Lazily initialize the quota at the max quota.
      long currentQuota = prefs.getLong("quota", maxQuota);
      // A request larger than what remains is refused whole and nothing is deducted.
      if (currentQuota >= bytesToSend) {
        // persist the updated quota
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong("quota", currentQuota - bytesToSend);
        ed.apply();
        allowed = true;
      }
    }
    updateSignal();
    return allowed;
  }

  /** Refills the quota if needed. */
  public void refill() {
    synchronized (lock) {
      final long now = System.currentTimeMillis();
      // With no stored timestamp, elapsed time is about zero, so the first call credits nothing.
      final long lastUpdated = prefs.getLong("lastUpdated", System.currentTimeMillis());
      final long elapsedMillis = now - lastUpdated;
      // Quota regained per elapsed millisecond.
      final double bytesSinceUpdate = elapsedMillis * 0.38;
      final long currentQuota = prefs.getLong("quota", maxQuota);
      // Capped at maxQuota; the cast drops fractional bytes, and since lastUpdated is reset below
      // they are not carried over.
      final long updatedQuota = (long) Math.min(currentQuota + bytesSinceUpdate, maxQuota);

      SharedPreferences.Editor ed = prefs.edit();
      ed.putLong("quota", updatedQuota);
      ed.putLong("lastUpdated", now);
      ed.apply();
    }
  }

  /** Schedules recovery for when the quota will have refilled up to the low watermark. */
  public void scheduleRecovery() {
    // This local holds the current stored quota, not the cap.
    final long maxQuota = prefs.getLong("quota", this.maxQuota);
    final double bytesNeededForHigh = lowWatermark - maxQuota;
    // Example: quota 10,000 needs 22,768 bytes, so ceil(22768 / 0.38) = 59,916 ms.
    final long recoveryMillis = (long) Math.ceil(bytesNeededForHigh / 0.38);
    if (recoveryMillis * 0.38 < bytesNeededForHigh) {
      throw new IllegalStateException("The recovery function is not properly implemented");
    }
    // Stops updateSignal from scheduling a second recovery while this one is pending; the task
    // clears it before refilling.
    recovering = true;
    executor.schedule(
        new Runnable() {
          @Override
          public void run() {
            recovering = false;
            refill();
            updateSignal();
          }
        },
        recoveryMillis,
        TimeUnit.MILLISECONDS);
  }

  @Override
  public void close() throws IOException {
    executor.shutdown();
    // Set before updateSignal so that call takes the allow branch and no new recovery is scheduled
    // on the shut-down executor.
    closed = true;
    updateSignal(); // Again run the algorithm to allow requests to go through.
  }

  /** Updates the throttle signal depending on the quota. Also schedules recovery if needed. */
  public void updateSignal() {
    synchronized (lock) {
      final long maxPerms = prefs.getLong("quota", maxQuota);
      if (maxPerms < lowWatermark && !closed) {
        // While a recovery is pending the signal is left as it is.
        if (!recovering) { // if not already scheduled for waking up, prepare recovery
          signal.deny();
          scheduleRecovery();
        }
      } else {
        signal.allow();
      }
    }
  }
}
