/*
 * Controls update timing by reading the delay, scheduling a run after a given time and toggling
 * whether scheduling is enabled.
 */
package app.ota;

import com.peltara.androidcommons.LookoutException;

public interface OtaScheduler {
    long getDelay();

    void scheduleAfter(long j) throws LookoutException;

    boolean trySetEnabled(boolean z);
}
