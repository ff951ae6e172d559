/*
 * Supplies a current date that, when the NTP option is on, comes from a time fetched by background
 * work rather than from the device clock. Until a fetch succeeds, dates are built from the
 * monotonic elapsed-realtime clock plus offsetMillis, which starts as the wall clock plus an
 * offset saved in NtpSettings. Reading currentDate without a result enqueues the fetch, observed
 * with this object as its own started LifecycleOwner. SyncCallback then sets ntpDate and
 * requestTicks, recomputes offsetMillis and saves a fresh offset, all under the same instance lock
 * the readers use.
 */
package app.clock

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import com.telteno.ucf.services.fclock.SntpClient
import support.calendarOffsetDelta
import support.observeLiveData
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit
import app.work.o0_2

class ClockSync(context: Context, useNtp: Boolean) : LifecycleOwner {

    private val ntpSettings: NtpSettings = NtpSettings(
        context,
        NtpSettings.APP_ID,
        hashMapOf(NtpSettings.NtpOption.USE_NTP_CLOCK to useNtp)
    )

    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    /**
     * True when NTP is off, since nothing needs fetching, or once a fetch has set ntpDate; it
     * gates both the fetch and adjustedTime's choice of formula.
     */
    private val isNtpSynced: Boolean
        get() {
            synchronized(this) {
                val useNtp: Boolean = ntpSettings.getBoolean(NtpSettings.NtpOption.USE_NTP_CLOCK)
                if (!useNtp) return true

                return ntpDate != null
            }
        }

    /**
     * Runs during construction while ntpDate is still null. With NTP on the result is saved offset
     * + wall clock − elapsed time: offset 5000, wall 1,000,000 and elapsed 200 give 1,004,800, so
     * currentDate at elapsed 300 returns 1,005,100. With NTP off the saved offset is ignored.
     */
    private var offsetMillis = adjustedTime(
        ntpSettings.getLong(NtpSettings.NtpOption.CURRENT_SYSTEM_TIME_OFFSET_TO_REAL_TIME)
    )

    private var requestTicks: Long = 0

    private var ntpDate: Date? = null

    /**
     * Returns the value that, added to elapsedRealtime, gives this clock's time: taken from
     * currentDate when synced, otherwise the wall clock shifted by baseOffset.
     */
    private fun adjustedTime(baseOffset: Long): Long {
        val date = Date()
        date.time = if (isNtpSynced) {
            currentDate.time - SystemClock.elapsedRealtime()
        } else {
            baseOffset + date.time - SystemClock.elapsedRealtime()
        }
        return date.time
    }

    private fun requestNtpTime() {
        // Every currentDate read that finds no NTP result reaches this point.
        if (!isNtpSynced) {
            val constraints = Constraints.Builder().apply { setRequiredNetworkType(NetworkType.CONNECTED) }.build()
            val inputData = Data.Builder().apply {
                putString("key_ntp_server", "ntp.time-service.example")
                putInt("key_timeout", 10000)
            }.build()
            // SntpClient runs only with a connected network and is retried with exponential
            // backoff starting at 10 seconds.
            val request = OneTimeWorkRequest.Builder(SntpClient::class.java).apply {
                setConstraints(constraints)
                setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS)
                setInputData(inputData)
            }.build()

            // A null result ends the call with IllegalStateException before anything is enqueued.
            val workManager = o0_2.j()
                ?: throw IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
            workManager.g("get_ntp_time", ExistingWorkPolicy.KEEP, Collections.singletonList(request)).a()
            val observedWorkManager = o0_2.j()
                ?: throw IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.")
            // Each call attaches a new SyncCallback pointing back at this instance, keyed by this
            // request's id.
            observedWorkManager.f(request.id).observeLiveData(this, SyncCallback().apply { owner = this@ClockSync })
        }
    }

    /**
     * Locks on the instance, the same monitor isNtpSynced and SyncCallback use, so reads don't
     * interleave with the callback's updates.
     */
    @get:Synchronized
    val currentDate: Date
        get() {
            val useNtp: Boolean = ntpSettings.getBoolean(NtpSettings.NtpOption.USE_NTP_CLOCK)
            if (!useNtp) return Date()

            return if (ntpDate == null) {
                requestNtpTime()
                // No NTP result yet: request one and extrapolate from offsetMillis on the
                // monotonic clock, which changes to the wall clock don't move.
                Date().apply { time = offsetMillis + SystemClock.elapsedRealtime() }
            } else {
                // Adds the monotonic time since requestTicks to the stored NTP date.
                val elapsedTicks = SystemClock.elapsedRealtime() - requestTicks
                Date(ntpDate!!.time + elapsedTicks)
            }
        }

    override fun getLifecycle(): Lifecycle = this.lifecycleRegistry

    init {
        // STARTED is the state at which androidx lifecycle-aware observers count as active; the
        // registry is never moved further.
        this.lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    private class SyncCallback : Observer<WorkInfo?> {
        lateinit var owner: ClockSync

        /**
         * Acts only on SUCCEEDED work carrying both output values; -1 marks a missing one, so
         * other states or incomplete output leave the clock unchanged.
         */
        override fun onChanged(value: WorkInfo?) {
            value?.let { workInfo ->
                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                    val ticks = workInfo.outputData.getLong("key_request_ticks", -1)
                    val ntpMillis = workInfo.outputData.getLong("key_ntp_time", -1)
                    if (ticks != -1L && ntpMillis != -1L) {
                        owner.apply {
                            // Here this is the owning ClockSync, so the lock matches
                            // currentDate's.
                            synchronized(this) {
                                requestTicks = ticks

                                val delta = SystemClock.elapsedRealtime() - requestTicks
                                val date = Date(ntpMillis + delta)

                                val epochStart = Date(1483221600000L)

                                // NTP results earlier than this date are treated as invalid
                                if (date.before(epochStart)) {
                                    // Clearing ntpDate keeps isNtpSynced false, so the next
                                    // currentDate read requests a new fetch.
                                    ntpDate = null
                                } else {
                                    ntpDate = date

                                    // With ntpDate now set, adjustedTime takes currentDate, tying
                                    // offsetMillis to the NTP time; the 0 is unused.
                                    offsetMillis = adjustedTime(0L)

                                    val offset = offsetMillis + SystemClock.elapsedRealtime()
                                    val c = Calendar.getInstance()
                                    val c2 = Date().apply { time = offset }.let { d ->
                                        Calendar.getInstance().apply { time = d }
                                    }
                                    // Saved for the next construction: NTP-based time minus the
                                    // device calendar now, plus calendarOffsetDelta of the two
                                    // calendars.
                                    val storedOffset = c2.timeInMillis - c.timeInMillis +
                                            calendarOffsetDelta(c, c2)

                                    ntpSettings.putValue(
                                        NtpSettings.NtpOption.CURRENT_SYSTEM_TIME_OFFSET_TO_REAL_TIME,
                                        ntpSettings.serializer.serialize(storedOffset, Long::class.java)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
