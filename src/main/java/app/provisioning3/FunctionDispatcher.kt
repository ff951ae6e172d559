/*
 * Indices 0 through 16 each expect one result type, and any other index, negative ones included,
 * expects a List. A non-null result of the wrong type throws ClassCastException from call, while
 * null passes every check. The index must therefore agree with what the wrapped function returns.
 */
package app.provisioning3

import apps.AppPackageInfoLoader
import apps.AppStatusChecker
import billing2.BillingHistoryEntry
import com.peltara.restclient.RetryPolicy
import com.peltara.shaded.slf4j.Logger
import kotlin.jvm.functions.Function1
import app.privacy.advisor.AppPackageInfo
import app.registration.params.RegistrationParameters
import rest.RestRequestSender
import rx.Observable
import rx.Single
import safebrowsing.UrlStatisticsLoader
import app.vpn2.VpnState
import rx.functions.Func1

// adapts a Kotlin function to an Rx function, casting the result according to the index
class FunctionDispatcher(private val index: Int,
                         private val function: Function1<*, *>) : Func1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun call(x: Any?): Any? {
        // The wrapped function's parameter type is erased, so call accepts any argument; a
        // mismatched argument throws ClassCastException once the function runs.
        val invoker = function as Function1<Any?, Any?>
        return when (index) {
            // For example, index 2 wrapping NotInProgressFunction yields a Boolean, so that cast
            // succeeds.
            0 -> invoker(x) as RegistrationParameters?
            1 -> invoker(x) as Single<*>?
            2 -> invoker(x) as Boolean?
            3 -> invoker(x) as Single<*>?
            4 -> invoker(x) as Observable<*>?
            5 -> invoker(x) as BillingHistoryEntry?
            6 -> invoker(x) as Single<*>?
            7 -> {
                val logger: Logger = AppStatusChecker.LOGGER
                invoker(x) as Boolean?
            }
            8 -> {
                val logger: Logger = AppPackageInfoLoader.LOGGER
                invoker(x) as AppPackageInfo?
            }
            9 -> invoker(x) as Observable<*>?
            10 -> invoker(x) as Observable<*>?
            11 -> invoker(x) as Observable<*>?
            12 -> invoker(x) as Boolean?
            13 -> invoker(x) as VpnState?
            14 -> invoker(x) as Single<*>?
            15 -> {
                val retryPolicy: RetryPolicy = RestRequestSender.RETRY_POLICY
                invoker(x) as Boolean?
            }
            16 -> invoker(x) as Boolean?
            else -> {
                val logger: Logger = UrlStatisticsLoader.LOGGER
                invoker(x) as List<*>?
            }
        }
    }
}
