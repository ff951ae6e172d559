/*
 * Process-wide static slot for a throttle database, plus a shared lock object. volatile makes a
 * stored database visible to other threads.
 */
package errorevents;

import com.att.mobilesecurity.sytara.db.OnboardingSytaraThrottleDb;

public final class SytaraThrottleDbHolder {

    public final static SytaraThrottleDbHolder.ThrottleLock lock = new SytaraThrottleDbHolder.ThrottleLock();
    public static volatile OnboardingSytaraThrottleDb database;

    public static final class ThrottleLock {
        public ThrottleLock() {
        }
    }
}
