package app.evrato;

import android.os.Build;
import android.os.SystemClock;

import com.peltara.shaded.slf4j.Logger;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineLauncher;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class NtpTimeClient {

    public static final Logger logger = LoggerFactory.getLogger("NTPTimeClient");

    /**
     * Fetches the current network time in milliseconds
     */
    public static Object getCurrentTime(ContinuationImpl continuation) {
        // API 33 and up read the platform network-time clock; older devices always query NTP over
        // UDP.
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                long networkTimeMillis = SystemClock.currentNetworkTimeClock().millis();
                return (long) networkTimeMillis;
            } catch (Exception e) {
                logger.error("EVRATO-NTPTimeClient: Error fetching NTP time", e);
                // currentNetworkTimeClock throws when no network time is known; the UDP query then
                // runs on the IO dispatcher instead.
                return CoroutineLauncher.withContext(
                    continuation, CoroutineDispatchers.io, new GetCurrentTimeCoroutine(2, null)
                );
            }
        } else {
            return CoroutineLauncher.withContext(
                continuation, CoroutineDispatchers.io, new GetCurrentTimeCoroutine(2, null)
            );
        }
    }
}
