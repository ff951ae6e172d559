package quota.control;

import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Provides a mechanism for signaling a throttle. Two methods provided allow or deny requests.
 */
public final class ThrottleSignal {
  public final String tag;
  public final Logger logger;

  /** The current state of the signal. NULL for unknown, true if allowed, false if denied. */
  public volatile Boolean state = null;

  public final CopyOnWriteArrayList<ThrottleListener> listeners = new CopyOnWriteArrayList<>();

  public final Object lock = new Object();

  public ThrottleSignal() {
    this(null);
  }

  public ThrottleSignal(final String tag) {
    this.tag = tag;
    this.logger = LoggerFactory.getLogger(ThrottleSignal.class.getName());
  }

  /** Denies requests by setting the state to FALSE. */
  public void deny() {
    synchronized (lock) {
      // Only a real change of state notifies, so repeated deny or allow calls leave listeners
      // untouched.
      if (state == null || state) {
        state = false;
        notifyListeners();
      }
    }
  }

  /** Notifies all listeners of the current state. State must be a definite value (not NULL). */
  public void notifyListeners() {
    // Listeners run on the caller's thread with the lock held; the copy-on-write list lets
    // listeners be added while this loop runs.
    for (ThrottleListener listener : listeners) {
      listener.onChanged(state);
    }
  }

  /** Allows requests by setting the state to TRUE. */
  public void allow() {
    synchronized (lock) {
      if (state == null || !state) {
        state = true;
        notifyListeners();
        // Wakes awaitAllowed callers; deny needs no wakeup because waiters only wait for true.
        lock.notifyAll();
      }
    }
  }

  /**
   * Blocks until allow() is called or the thread is interrupted.
   *
   * @throws InterruptedException if the thread is interrupted.
   */
  public void awaitAllowed() throws InterruptedException {
    synchronized (lock) {
      // The loop covers spurious wakeups and a deny that lands before the waiter gets the lock
      // back.
      while (state == null || !state) {
        lock.wait();
      }
    }
  }

  public interface ThrottleListener {
    void onChanged(boolean signal);
  }
}
