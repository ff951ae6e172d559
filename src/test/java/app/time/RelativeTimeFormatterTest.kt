/*
 * Checks that RelativeTimeFormatter rounds the gap to the current clock down to the largest whole
 * unit, for both past and future times.
 */
package app.time

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RelativeTimeFormatterTest {
    private val minute = 60_000L
    private val hour = 60 * minute
    private val day = 24 * hour

    @Test
    fun picksTheLargestWholeUnitForPastAndFutureTimes() {
        val formatter = RelativeTimeFormatter(RuntimeEnvironment.getApplication())
        val now = System.currentTimeMillis()

        assertEquals("less than a minute ago", formatter.format(now - 30_000L))
        // 90 minutes is one whole hour and is not rounded up.
        assertEquals("1 hour ago", formatter.format(now - 90 * minute))
        assertEquals("13 days ago", formatter.format(now - 13 * day))
        // 20 days counts as two whole weeks, while 13 days above stays in days.
        assertEquals("2 weeks ago", formatter.format(now - 20 * day))
        assertEquals("1 year ago", formatter.format(now - 400 * day))
        // The extra minute keeps the gap above three hours while the clock moves on during the
        // call.
        assertEquals("in 3 hours", formatter.format(now + 3 * hour + minute))
    }
}
