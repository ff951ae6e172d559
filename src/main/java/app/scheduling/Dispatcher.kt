/*
 * Wraps one object whose role is chosen by kind: kind 1 holds a WorkManager used to schedule and
 * cancel the idle and telemetry periodic workers, kind 18 holds an ArrayList filled through add
 * and addSpread, and kind 19 holds a string returned by toString. Each method casts target to its
 * own expected type, so calling a method meant for another kind throws ClassCastException. Workers
 * are enqueued under unique names with the UPDATE policy, so scheduling again replaces the
 * existing request instead of adding another.
 */
package app.scheduling

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.telteno.ufo.UltralightSettings
import com.telteno.ufo.scanner.workers.IdleWorker
import com.telteno.ufo.scanner.workers.TelemetrySenderWorker
import app.scan.ErrorReporter
import app.scan.LogUtil
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Multi-purpose holder; which members apply depends on [kind].
 */
class Dispatcher {
    /**
     * Fixed at construction; it decides which of the methods below can be used on this instance.
     */
    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Construct access class with the context.
     *
     * @param context The application context.
     */
    constructor(context: Context) {
        kind = 1
        // WorkManager.getInstance throws IllegalStateException when WorkManager has not been
        // initialized yet; in that case it is initialized with a default configuration and fetched
        // again.
        target = try {
            WorkManager.getInstance(context)
        } catch (err: IllegalStateException) {
            val config = Configuration.Builder().build()
            WorkManager.initialize(context, config)
            WorkManager.getInstance(context)
        }
    }

    constructor(value: String?) {
        kind = 19
        target = value
    }

    constructor(capacity: Int) {
        kind = 18
        target = ArrayList<Any?>(capacity)
    }

    fun add(element: Any?) {
        (target as ArrayList<Any?>).add(element)
    }

    /**
     * Null is ignored. Collection is tested before Iterable so collections take the bulk addAll
     * path; arrays reserve room first, so 3 items added to a list of 2 ensure capacity 5.
     * Iterators are drained, and any other type throws.
     */
    fun addSpread(spread: Any?) {
        if (spread == null) {
            return
        }
        if (spread is Array<*>) {
            if (spread.size > 0) {
                (target as ArrayList<Any?>).let {
                    it.ensureCapacity(it.size + spread.size)
                    Collections.addAll(it, *spread)
                }
            }
        } else if (spread is Collection<*>) {
            (target as ArrayList<Any?>).addAll(spread)
        } else if (spread is Iterable<*>) {
            for (s in spread) {
                (target as ArrayList<Any?>).add(s)
            }
        } else if (spread is Iterator<*>) {
            while (spread.hasNext()) {
                (target as ArrayList<Any?>).add(spread.next())
            }
        } else {
            throw UnsupportedOperationException("Don't know how to spread " + spread.javaClass)
        }
    }

    /**
     * Failures are logged and reported but not rethrown, so callers continue.
     */
    fun cancelIdleWorker() {
        try {
            (target as WorkManager).cancelUniqueWork("ULSDK_IDLE_WORKER")
        } catch (t: Exception) {
            LogUtil.log("Cancelling idle worker failed")
            ErrorReporter.report(t)
        }
    }

    fun scheduleTelemetryWorker() {
        val useMinutes = UltralightSettings.getInstance().getBoolean("ULSETT_a20")
        val timeUnit: TimeUnit
        val requiresCharging: Boolean
        val interval: Int
        // With ULSETT_a20 set, the worker runs every 15 minutes, the smallest WorkManager period,
        // without needing charging; otherwise every 12 hours and only while charging.
        if (useMinutes) {
            timeUnit = TimeUnit.MINUTES
            requiresCharging = false
            interval = 15
        } else {
            timeUnit = TimeUnit.HOURS
            requiresCharging = true
            interval = 12
        }
        val constraints = Constraints.Builder().run {
            // ULSETT_a14 selects any connected network; without it only an unmetered network
            // satisfies the constraint.
            setRequiredNetworkType(if (UltralightSettings.getInstance().getBoolean("ULSETT_a14")) NetworkType.CONNECTED else NetworkType.UNMETERED)
            setRequiresCharging(requiresCharging)
            build()
        }
        val work = PeriodicWorkRequest.Builder(TelemetrySenderWorker::class.java, interval.toLong(), timeUnit).addTag("ULSDK_TELEMETRY_SENDER_WORKER").run {
            setConstraints(constraints)
            // Failed runs retry with exponential backoff starting at one minute.
            setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.MINUTES).build()
        }
        (target as WorkManager).enqueueUniquePeriodicWork("ULSDK_TELEMETRY_SENDER_WORKER", ExistingPeriodicWorkPolicy.UPDATE, work)
    }

    fun cancelTelemetryWorker() {
        try {
            (target as WorkManager).cancelUniqueWork("ULSDK_TELEMETRY_SENDER_WORKER")
        } catch (t: Exception) {
            LogUtil.log("Cancelling telemetry worker failed")
            ErrorReporter.report(t)
        }
    }

    fun scheduleIdleWorker() {
        // The idle worker runs hourly with ULSETT_a20 set and every 12 hours otherwise. Its
        // constraint requires charging in every case.
        val interval = if (UltralightSettings.getInstance().getBoolean("ULSETT_a20")) 1 else 12
        val constraints = Constraints.Builder().run {
            setRequiresCharging(true)
            setRequiredNetworkType(if (UltralightSettings.getInstance().getBoolean("ULSETT_a14")) NetworkType.CONNECTED else NetworkType.UNMETERED)
            build()
        }
        val timeUnit = TimeUnit.HOURS
        // The tag and the unique work name are the same string, which cancelIdleWorker uses to
        // cancel this request.
        val request = PeriodicWorkRequest.Builder(IdleWorker::class.java, interval.toLong(), timeUnit).addTag("ULSDK_IDLE_WORKER").run {
            setConstraints(constraints)
            setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.MINUTES).build()
        }
        (target as WorkManager).enqueueUniquePeriodicWork("ULSDK_IDLE_WORKER", ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    /**
     * Valid only for the list-backed kind 18.
     */
    val size: Int
        get() = (target as ArrayList<*>).size

    fun <T> toArray(array: Array<T>): Array<T> {
        // Follows ArrayList.toArray: a large enough array is filled in place, otherwise a new
        // array of the same element type is returned.
        return (target as ArrayList<*>).toArray(array)
    }

    override fun toString(): String {
        // Kind 19 returns the wrapped string; every other kind uses the default Object
        // description.
        return when (kind) {
            19 -> target as String
            else -> super.toString()
        }
    }
}
