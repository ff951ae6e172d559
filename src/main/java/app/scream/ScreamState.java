package app.scream;

import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import com.google.android.gms.common.util.Clock;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * screamComplete is volatile so the vibration loop sees writes from other threads without holding
 * the lock.
 */
public final class ScreamState {
    public static final Logger logger = LoggerFactory.getLogger(ScreamState.class.getName());

  public volatile boolean screamComplete;

  public final Clock clock;

  /**
   * Time the scream last started, in milliseconds.
   */
  public long startTimeMillis;

  /**
   * The duration that we need to keep screaming for, in seconds.
   */
  public long durationSeconds;

  public ScreamState(Clock clock) {
    this.clock = clock;
  }

  /**
   * Lock and condition used to wait between vibration pulses, so that the wait can end early.
   */
  public final ReentrantLock lock = new ReentrantLock();
  public final Condition finished = lock.newCondition();
}
