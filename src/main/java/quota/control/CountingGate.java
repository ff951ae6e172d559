package quota.control;

import java.util.List;

/**
 * Counts inputs that send allowed signals to see if all of them are allowed or not.
 */

public final class CountingGate implements ThrottleSignal.ThrottleListener {
  public final ThrottleSignal signal;
  public final Object lock = new Object();

  /** The number of signals to allow. */
  public final int total;

  /** The number of allowed signals received. */
  public int openCount; // guarded by lock

  /**
   * @param signal  The signal that is allowed once all inputs are allowed.
   * @param signals All the signals that must be allowed.
   */
  public CountingGate(final ThrottleSignal signal, final List<ThrottleSignal> signals) {
    this.signal = signal;
    total = signals.size();
    openCount = 0;
    // Output and inputs are forced to denied before this gate listens, so openCount 0 matches and
    // no callback arrives during construction.
    signal.deny();

    for (ThrottleSignal s : signals) {
      s.deny();
      s.listeners.add(this);
    }
  }

  @Override
  public void onChanged(boolean signal) {
    synchronized (lock) {
      // Inputs notify only on transitions, so each alternates true and false and openCount stays
      // within 0..total. With an empty list the output stays denied.
      if (signal) {
        openCount++;
      } else {
        openCount--;
      }

      if (openCount == total) {
        this.signal.allow();
      } else {
        this.signal.deny();
      }
    }
  }
}
