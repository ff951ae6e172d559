package app.scheduling

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import androidx.work.NetworkType
import androidx.work.c0_2
import androidx.work.y_2
import app.work.WorkManagerHelper
import callbacks.CallbackHandle
import client.ServiceClient
import client.ServiceProxy
import com.telteno.ufo.UltralightSettings
import com.telteno.ufo.scanner.workers.IdleWorker
import com.telteno.ufo.scanner.workers.TelemetrySenderWorker
import com.google.android.gms.common.api.internal.o_2
import com.google.android.gms.internal.measurement.sd_2
import com.google.android.gms.measurement.internal.h5_2
import com.google.android.gms.measurement.internal.n4_2
import com.google.android.gms.measurement.internal.o9_2
import com.google.android.gms.measurement.internal.q6_2
import com.peltara.appcoreui.ui.view.braze.discount.BrazeDiscountActivity
import common.ParcelableRequest
import app.scan.ErrorReporter
import app.scan.LogUtil
import keys.KeyArrays
import keys.KeyParameters
import app.network.result.ResultSource
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Multi-purpose holder; which members apply depends on [kind].
 */
class Dispatcher : o_2, o9_2 {
    /**
     * kind records which constructor built this object and so what target holds. A member used
     * with the wrong kind fails with ClassCastException when it casts target.
     */
    val kind: Int
    val target: Any?

    constructor(params: KeyParameters?, publicKey: Array<ByteArray>?) {
        // Kind 20 stores the checked key. There must be exactly params.keyCount arrays of
        // params.elementSize bytes each, for example 3 arrays of 32 bytes when keyCount is 3 and
        // elementSize is 32.
        kind = 20
        if (params == null) {
            throw NullPointerException("params == null")
        }
        if (KeyArrays.hasNull(publicKey)) {
            throw NullPointerException("publicKey byte array == null")
        }
        if (publicKey!!.size != params.keyCount) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        for (i in publicKey.indices) {
            if (publicKey[i].size != params.elementSize) {
                throw IllegalArgumentException("wrong publicKey format")
            }
        }
        target = KeyArrays.deepCopy(publicKey)
    }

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
        // If getInstance throws IllegalStateException, the manager is initialized with a freshly
        // built configuration and then fetched again.
        target = try {
            WorkManagerHelper.getInstance(context)
        } catch (err: IllegalStateException) {
            val config = androidx.work.c_2(androidx.work.c_2.a_2())
            WorkManagerHelper.initialize(context, config)
            WorkManagerHelper.getInstance(context)
        }
    }

    constructor(client: CallbackHandle?) {
        kind = 3
        if (client == null) {
            throw NullPointerException("null reference")
        }
        target = client
    }

    constructor(value: String?) {
        kind = 19
        target = value
    }

    /**
     * Kind 18 is a growable list. Only add, addSpread, size and toArray use it.
     */
    constructor(capacity: Int) {
        kind = 18
        target = ArrayList<Any?>(capacity)
    }

    constructor(mActivity: BrazeDiscountActivity) {
        kind = 8
        target = mActivity
    }

    fun add(element: Any?) {
        (target as ArrayList<Any?>).add(element)
    }

    @Throws(RemoteException::class)
    override fun accept(client: Any, source: Any) {
        val c = client as ServiceClient
        val taskSource = source as ResultSource
        val `in` = c.getService() as ServiceProxy
        // The request written to the parcel may be null. The 0 or 1 flag written before it tells
        // the receiving side whether a request follows.
        val request = target as ParcelableRequest?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(`in`.descriptor)
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        // Flag 1 makes transaction code 1 one-way, so no reply parcel is passed. The finally block
        // recycles the parcel even when transact throws.
        try {
            // one-way call, no reply parcel
            `in`.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        // The result is set only after transact returns. A RemoteException propagates and leaves
        // taskSource unset.
        taskSource.setResult(null)
    }

    /**
     * A null spread adds nothing. Arrays grow the list's capacity once and then add every element.
     * Collection is tested before Iterable because every Collection is also Iterable. An Iterator
     * is drained.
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
            (target as ArrayList<Any?>).plusAssign(spread)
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
     * Only a null or empty origin is accepted. The event is forwarded with origin "auto" and the
     * current wall-clock time.
     */
    override fun c(origin: String?, name: String?, params: Bundle?) {
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        val v9 = target as q6_2
        val `val` = System.currentTimeMillis()
        v9.y("auto", name, params, true, true, `val`)
    }

    /**
     * Cancellation failures are logged and reported rather than thrown to the caller.
     */
    fun removeIdleWorker() {
        try {
            (target as c0_2).a("ULSDK_IDLE_WORKER")
        } catch (t: Exception) {
            LogUtil.log("Cancelling idle worker failed")
            ErrorReporter.report(t)
        }
    }

    fun scheduleDataSenderWorker() {
        // With ULSETT_a20 set, the sender runs every 15 minutes without needing charging.
        // Otherwise it runs every 12 hours and only while charging.
        val useMinutes = UltralightSettings.getInstance().getBoolean("ULSETT_a20")
        val timeUnit: TimeUnit
        val requiresCharging: Boolean
        val interval: Int
        if (useMinutes) {
            timeUnit = TimeUnit.MINUTES
            requiresCharging = false
            interval = 15
        } else {
            timeUnit = TimeUnit.HOURS
            requiresCharging = true
            interval = 12
        }
        val constraints = androidx.work.e_2.a_2().run {
            // With ULSETT_a14 set, any connected network is enough. Otherwise only an unmetered
            // network satisfies the constraint.
            b(if (UltralightSettings.getInstance().getBoolean("ULSETT_a14")) NetworkType.CONNECTED else NetworkType.UNMETERED)
            a = requiresCharging
            a()
        }
        // Retries back off exponentially from 1 minute. Enqueueing under the same unique name with
        // UPDATE keeps a single telemetry entry instead of stacking copies.
        val work = (y_2.a_2(TelemetrySenderWorker::class.java, interval.toLong(), timeUnit).a("ULSDK_TELEMETRY_SENDER_WORKER") as y_2.a_2).run {
            d.j = constraints
            (f(androidx.work.a_2.EXPONENTIAL, 1L, TimeUnit.MINUTES) as y_2.a_2).b() as y_2
        }
        (target as c0_2).b("ULSDK_TELEMETRY_SENDER_WORKER", androidx.work.h_2.UPDATE, work)
    }

    fun removeDataSenderWorker() {
        try {
            (target as c0_2).a("ULSDK_TELEMETRY_SENDER_WORKER")
        } catch (t: Exception) {
            LogUtil.log("Cancelling telemetry worker failed")
            ErrorReporter.report(t)
        }
    }

    fun scheduleIdleWorker() {
        // The idle worker runs hourly with ULSETT_a20 set and every 12 hours otherwise. Its
        // constraint sets a to true in every case.
        val interval = if (UltralightSettings.getInstance().getBoolean("ULSETT_a20")) 1 else 12
        val constraints = androidx.work.e_2.a_2().run {
            a = true
            b(if (UltralightSettings.getInstance().getBoolean("ULSETT_a14")) NetworkType.CONNECTED else NetworkType.UNMETERED)
            a()
        }
        val timeUnit = TimeUnit.HOURS
        val request = (y_2.a_2(IdleWorker::class.java, interval.toLong(), timeUnit).a("ULSDK_IDLE_WORKER") as y_2.a_2).run {
            d.j = constraints
            (f(androidx.work.a_2.EXPONENTIAL, 1L, TimeUnit.MINUTES) as y_2.a_2).b() as y_2
        }
        (target as c0_2).b("ULSDK_IDLE_WORKER", androidx.work.h_2.UPDATE, request)
    }

    val size: Int
        get() = (target as ArrayList<*>).size

    fun <T> toArray(array: Array<T>): Array<T> {
        return (target as ArrayList<*>).toArray(array)
    }

    /**
     * ERROR and WARN pick one of three loggers. serviceSide takes precedence over clientSide.
     */
    fun log(level: sd_2, msg: String?, args: List<*>, serviceSide: Boolean, clientSide: Boolean) {
        val logger: n4_2 = when (level) {
            sd_2.DEBUG -> (target as h5_2).G().m
            sd_2.ERROR -> {
                val d = (target as h5_2).G()
                when {
                    serviceSide -> d.g
                    !clientSide -> d.h
                    else -> d.f
                }
            }
            sd_2.WARN -> {
                val d = (target as h5_2).G()
                when {
                    serviceSide -> d.j
                    !clientSide -> d.k
                    else -> d.i
                }
            }
            sd_2.VERBOSE -> (target as h5_2).G().n
            else -> (target as h5_2).G().l
        }
        // One to three args are passed through. Any other count, including zero or more than
        // three, logs msg alone and drops the args.
        when (args.size) {
            1 -> logger.a(args[0], msg)
            2 -> logger.c(msg, args[0], args[1])
            3 -> logger.d(msg, args[0], args[1], args[2])
            else -> logger.b(msg)
        }
    }

    /**
     * Only kind 19 prints its stored string.
     */
    override fun toString(): String {
        return when (kind) {
            19 -> target as String
            else -> super.toString()
        }
    }
}
