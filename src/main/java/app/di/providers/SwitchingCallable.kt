/*
 * Implements six callback interfaces in one object, and a single switchingValue is shared by all
 * of them. Each method reads that value on its own: the single-argument call has 21 behaviours,
 * apply has three, create has three and evaluate has two. The vararg call and accept ignore it.
 * One instance therefore behaves consistently only for the method its value was chosen for.
 */
package app.di.providers

import account2.AccountSettings
import android.database.Cursor
import app.analysis.ReportSubscriber
import app.billing.subscription.BillingSubscriptionChecker
import app.alvovik.StatusMapper
import app.bootstrap.DispatchingFunc1
import app.combine.CombinedState
import app.eligibility.ServiceAccountInfo2
import app.eventstore.EventStore2
import app.permission.control.PermissionGateway
import app.handler.Handler
import app.permissions.PermissionInfo
import app.pool.PoolPair
import app.rating.RatingState
import app.receiver.ReceiverFeature
import app.rx.functions.Mapper
import app.rx.functions.PairAction
import app.rx.functions.TriMapper
import app.rx.functions.VarargMapper
import app.safebrowsing5.EnabledObservables
import app.safebrowsing5.SafeBrowsingManager
import app.security.event.ScanOptions
import app.state.ValueMapper
import app.vpn.CallbackDispatcher
import billing2.BillingHistory
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.quavidex.api.data.dao.AuthenticationDaoImpl
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer
import vpn.PermissionState
import rx.Observable
import java.util.concurrent.ScheduledExecutorService

/** Bundles several small callbacks; [switchingValue] picks the behaviour of each one. */
class SwitchingCallable(private val switchingValue: Int) : VarargMapper<Any?>, EventStore2.Callback, Handler, PairAction<Any?, Any?>,
    TriMapper<Any?, Any?, Any?, Any?>, Mapper<Any?, Any?>, ComponentFactory<Any> {

    /**
     * Values 0 to 19 have their own branches, and any other value, including negatives, treats p0
     * as a PermissionState. Most branches fail with ClassCastException when p0 has the wrong type.
     */
    override fun call(p0: Any?): Any? {
        when (switchingValue) {
            0 -> {
                // The comparison is case-sensitive, so "Global" returns true and only the exact
                // "global" returns false.
                return !"global".equals(p0 as String)
            }
            1 -> {
                // Turns the list into a stream that emits each element in list order.
                return Observable.from(p0 as List<Any?>)
            }
            2 -> {
                p0 as ReceiverFeature
                return p0.observeEnabled().y().filter(ValueMapper(4)).map(DispatchingFunc1(p0, 7))
            }
            3 -> return p0 as Boolean
            // Compares the Int first to second with equals. Boxed types must match, so an Int
            // first of 5 against a Long second of 5 counts as different and returns true.
            4 -> return !((p0 as PoolPair<*>).first as Int).equals((p0 as PoolPair<*>).second)
            5 -> return p0 as Boolean
            6 -> {
                p0 as List<*>
                // Only checks that p0 is a List, then always returns null.
                return null
            }
            7 -> return (p0 as ServiceAccountInfo2).serviceAccount
            // Only the PRO account type gives true.
            8 -> return (p0 as AccountSettings).accountType == AccountSettings.AccountType.PRO
            9 -> return p0 as Boolean
            10 -> {
                p0 as BillingHistory
                BillingSubscriptionChecker.ZERO_BILLING_AMOUNT
                // Returns false only for "bulk_license" with a null transactionId. For example,
                // bulk_license with an id gives true, and any other billing type gives true.
                return !"bulk_license".equals(p0.billingType) || p0.transactionId != null
            }
            11 -> return !(p0 as Boolean)
            12 -> {
                p0 as Boolean
                PermissionInfo.logger
                return p0
            }
            // Keeps states that pass StatusMapper(10), then maps each through a CallbackDispatcher
            // tied to this same gateway.
            13 -> return (p0 as PermissionGateway).observeState().y()
                .filter(StatusMapper(10))
                .map(CallbackDispatcher(p0, 13))
            14 -> {
                p0 as Boolean
                return p0
            }
            15 -> {
                p0 as EnabledObservables
                ReportSubscriber.logger
                return p0.observeActive()
            }
            16 -> {
                p0 as ScanOptions
                // Checks the ScanOptions type, then always returns null.
                return null
            }
            17 -> return (p0 as RatingState) == RatingState.SHOWN
            18 -> {
                p0 as Boolean
                SafeBrowsingManager.logger
                return p0
            }
            19 -> {
                p0 as PermissionState
                SafeBrowsingManager.logger
                // Returns true only for PermissionGranted.
                return p0 == PermissionState.PermissionGranted
            }
            else -> {
                // Returns true for every state except PermissionRequested, so PermissionGranted
                // also gives true.
                return (p0 as PermissionState) != PermissionState.PermissionRequested
            }
        }
    }

    /**
     * Drops every argument that is not a CombinedState.Part, keeping the order of the rest. The
     * result of the call is cast to a nullable Part.
     */
    override fun call(vararg p0: Any?): Any? {
        return kq0.e0_2.N(p0.filterIsInstance<CombinedState.Part>()) as CombinedState.Part?
    }

    /**
     * Appends the enabled stream of the ReceiverFeature p1 to the list p0. Because of startWith,
     * subscribers see false before any real value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(p0: Any?, p1: Any?) {
        (p0 as MutableList<Any?>).add((p1 as ReceiverFeature).observeEnabled().startWith(false))
    }

    /**
     * Only 2 and 3 have their own branches; every other value goes to the last branch.
     */
    override fun apply(p0: Any?): Any? {
        return when(switchingValue) {
            2 -> {
                p0 as Throwable
                EventStore2.holder
                // Never returns; p0 is kept as the cause of the thrown SynchronizationException.
                throw SynchronizationException("Timed out while trying to open db.", p0)
            }
            // Advances the cursor one row and returns false once it moves past the last row.
            3 -> (p0 as Cursor).moveToNext()
            else -> AuthenticationDaoImpl.e(p0 as String)
        }
    }

    /**
     * Branch 0 does not use container; branches 1 and 2 pass it on.
     */
    override fun create(container: ComponentContainer): Any {
        return when(switchingValue) {
            0 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            1 -> TransportRegistrar.a(container)
            else -> FirebaseSessionsRegistrar.f(container)
        }
    }

    /**
     * Both branches short-circuit, so later arguments are cast only when they are needed.
     */
    override fun evaluate(p0: Any?, p1: Any?, p2: Any?): Any {
        return when(switchingValue) {
            // Requires p1, plus either p0 or p2. For example, false, true, true gives true, while
            // any false p1 gives false, and then p0 and p2 are not read.
            6 -> (p1 as Boolean) && ((p0 as Boolean) || (p2 as Boolean))
            else -> {
                // Returns true only when all three arguments are true.
                SafeBrowsingUsageInitializer.INITIAL_DELAY
                (p0 as Boolean) && (p1 as Boolean) && (p2 as Boolean)
            }
        }
    }
}
