/*
 * Supplies the current time in Unix milliseconds. On API 33 and above it uses the platform network
 * clock; below that it queries an NTP server on the IO dispatcher through GetCurrentTimeCoroutine.
 */
package app.evrato;

import android.os.Build;
import android.os.SystemClock;

import com.peltara.shaded.slf4j.Logger;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class NtpTimeClient {

    public static final Logger logger = LoggerFactory.getLogger("NTPTimeClient");

    /**
     * Fetches the current network time in milliseconds
     */
    public static Object getCurrentTime(Continuation<? super Long> continuation) {
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                long networkTimeMillis = SystemClock.currentNetworkTimeClock().millis();
                return (long) networkTimeMillis;
            } catch (Exception e) {
                logger.error("EVRATO-NTPTimeClient: Error fetching NTP time", e);
                // The platform clock can throw when no network time is known, so this falls back
                // to the same UDP query used below API 33.
                return BuildersKt.withContext(
                    Dispatchers.getIO(), new GetCurrentTimeCoroutine(2, null), continuation
                );
            }
        } else {
            return BuildersKt.withContext(
                Dispatchers.getIO(), new GetCurrentTimeCoroutine(2, null), continuation
            );
        }
    }
}
