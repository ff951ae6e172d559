/*
 * Maps one argument to a result in one of twenty-three unrelated ways, chosen by the case index
 * given at construction. Each branch casts the stored target and the argument to the types that
 * branch expects. It then builds its result from the target's fields: usually an RxJava 1
 * Observable or Single, sometimes a plain value such as a Boolean, a ReceiverState, a Triple or
 * null. Indexes 0 through 21 each have their own branch, and every other value falls through to
 * the rating-trigger branch.
 */
package app.rx.dispatch

import mivalor.MivaLorErrorLog
import app.analysis.ReportSubscriber
import app.analytics.AnalyticsEvent
import android.content.pm.PackageInfo
import android.database.Cursor
import app.bootstrap.DispatchingCallable
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager
import com.att.mobilesecurity.ui.onboarding.upgrade.ProvisioningErrorMapper
import com.att.mobilesecurity.ui.onboarding.upgrade.UpgradeAccountException
import com.google.android.gms.internal.measurement.q4_2
import com.peltara.appssecurity.security.AppSecurityResult
import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.pelvilor.exception.UnauthorizedActionException
import com.peltara.plugin.pelvilor.vpn.VpnProfileRequestException
import com.peltara.plugin.billing.cashier.CashierClientRestException
import com.peltara.plugin.lmscommons.utils.SimInfoProvider
import com.peltara.plugin.notifications.internal.sticky.StickyForegroundPipeline
import app.vpn3.VpnConnectionManager
import connection.VpnStateResolver
import eligibility.StatusCode
import app.events6.BroadcastRelay
import functions.MappingFunction
import app.eligibility.InEligibilityReasonCode
import app.inject.ObleVoStates
import java.util.Objects
import java.util.concurrent.TimeUnit
import lifecycle.ActivityLifecycleEvent
import listeners.Listener
import app.module.PackageChangeHandler
import app.navigation5.NavigationController
import app.notify.model.NotificationModel
import org.apache.commons.lang3.tuple.Triple
import org.json.JSONException
import permissionstate.PermissionStateTracker
import app.premium3.RedemptionResult
import app.di.providers.SwitchingCallable
import provisioning.AccessTokenManager
import app.rating.RatingTriggerController
import app.rating.RatingTriggerSource
import redeem.RedeemCodeHandler
import provisioning.anonymous.AnonymousRegistrationManager
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable
import rx.Single
import selectors.CaseSelector
import app.lifecycle4.SessionStream
import app.lifecycle4.ValueSelector
import sim.SimChangeObserver
import app.init2.ListenerErrorHandler
import app.init2.ListenerManager
import app.state.ValueMapper
import app.status2.StatusFlowHolder
import app.billing.subscription.BillingSubscriptionChecker
import app.calllog.MultiTaskCallable
import weldedor.DispatchCallable
import app.threats.AppInfoProvider
import app.telemetry2.Event2
import app.vpn6.ConnectionDetails
import app.vpn6.ConnectionDetails.ConnectionError
import app.vpn6.ConnectionDetails.ConnectionState
import app.vpn6.ConnectionDetails.DisconnectReason
import app.vpn6.LocationPermissionNames
import app.vpn6.VpnProfile2
import app.vpn.CallbackDispatcher
import app.vpn.Func1Adapter
import app.vpn.VpnCallback
import app.vpn.VpnRxMapper
import app.vpn2.VpnConnectionInfo
import app.vpn2.VpnState

// Maps a single argument in the way selected by the case index given at construction.
class CaseDispatcher(
    @JvmField val target: Any,
    @JvmField val caseIndex: Int,
) : MappingFunction<Any?, Any?> {
    /**
     * A target or argument of the wrong type for the index throws ClassCastException instead of
     * returning null, so the index and the objects handed in must match. Indexes are not
     * range-checked: 22, 99 or -1 all reach the final else branch.
     */
    override fun call(arg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val logger = target as ErrorLogger
                val cursor = arg as Cursor
                // Builds an Event2 from the cursor's current row. This branch does not move the
                // cursor. A JSONException is logged with its text and turns into null, so an
                // unparseable row yields null instead of an error. Other exception types propagate
                // to the caller.
                return try {
                    Event2(cursor)
                } catch (e: JSONException) {
                    val errorMessage = "Error parsing event in security event timeline. $e"
                    logger.logger.error(errorMessage)
                    null
                }
            }
            1 -> {
                val setup = target as BriroRoManager
                val throwable = arg as Throwable
                // Every throwable is logged and then mapped to null, whatever its type.
                setup.logger.error("SnVpn getVpnProfile failure: $throwable")
                if (throwable is VpnProfileRequestException) {
                    val requestException: VpnProfileRequestException = throwable
                }
                return null
            }
            2 -> {
                val manager = target as AccountUpgradeManager
                val throwable = arg as Throwable
                manager.logger.info("Prov-Upgrade Failed error ${throwable.message.orEmpty()}")
                // The outcome is decided by the value q4_2.n returns for the throwable, not by the
                // throwable itself. UpgradeAccountException and UnauthorizedActionException are
                // passed on unchanged as Single.error. Any type not listed becomes
                // UpgradeAccountException.Unknown(0).
                val rootCause = q4_2.n(throwable)
                return when (rootCause) {
                    is UpgradeAccountException -> Single.error(rootCause)
                    is ServiceProvisioningRequestException -> {
                        // A provisioning failure triggers a fresh requestProvisioning call.
                        // ProvisioningErrorMapper is built with the original root cause so that
                        // error is still available to the chain.
                        manager.serviceProvisioningManager.requestProvisioning().j(AccountPasswordMapping(19, billing.ResultMapper(manager))).h(Func1Adapter(12, ProvisioningErrorMapper(rootCause)))
                    }
                    is CashierClientRestException -> {
                        // A cashier REST failure is reported as a provisioning upgrade error with
                        // NO_NETWORK status, reason OTHER, stage UPGRADING_CA_USER and system
                        // CASHIER. The cashier exception itself is not carried along.
                        Single.error(
                            UpgradeAccountException.Provisioning(
                                ServiceProvisioningRequestException(StatusCode.NO_NETWORK, null, null),
                                InEligibilityReasonCode.OTHER,
                                MivaLorErrorLog.AuthenticationError.ErrorStage.UPGRADING_CA_USER,
                                MivaLorErrorLog.AuthenticationError.ErrorSystem.CASHIER
                            )
                        )
                    }
                    is UnauthorizedActionException -> Single.error(rootCause)
                    else -> Single.error(UpgradeAccountException.Unknown(0))
                }
            }
            3 -> {
                val handler = target as PackageChangeHandler
                val packageName = arg as String
                // The result is true only when the package manager returns a launch intent for the
                // name. An installed package with no launchable activity gives false.
                return handler.packageManager.getLaunchIntentForPackage(packageName) != null
            }
            4 -> {
                val manager = target as ListenerManager
                val listener = arg as Listener
                // fromCallable defers the listener work until subscription, so nothing runs at
                // mapping time. An error from it is replaced by the observable
                // ListenerErrorHandler produces for this manager.
                return Observable.fromCallable(DispatchCallable(listener, 6)).onErrorResumeNext(ListenerErrorHandler(manager, 1))
            }
            5 -> {
                val relay = target as BroadcastRelay
                @Suppress("UNCHECKED_CAST")
                val items = arg as List<Observable<Any?>>
                // combineLatest emits only after every source in the list has emitted at least
                // once, and then again on each later emission from any source.
                // distinctUntilChanged drops a result equal to the one just before it.
                return Observable.combineLatest(items, androidx.compose.foundation.text.selection.d_2())
                    .flatMap(CaseSelector(5))
                    .distinctUntilChanged()
            }
            6 -> {
                val receiver = target as BroadcastRelayReceiver
                val isActive = arg as Boolean
                // Wraps the receiver and the flag in a ReceiverState value; no stream is involved.
                return BroadcastRelay.ReceiverState(receiver, isActive)
            }
            7 -> {
                val provider = target as AccessTokenManager
                val error = arg as Throwable
                // INVALID_GRANT and INVALID_CLIENT both go on to fetch a new access token from the
                // snap token provider. Every other error is logged and handed to Single.g without a
                // token request.
                when {
                    // INVALID_GRANT is checked first, so an error matching both codes logs only
                    // the grant message.
                    AccessTokenManager.hasErrorCode(error, StatusCode.INVALID_GRANT) -> {
                        AccessTokenManager.LOG.error("Prov INVALID_GRANT so shouldRepeatDeviceAuthentication returns true")
                    }
                    AccessTokenManager.hasErrorCode(error, StatusCode.INVALID_CLIENT) -> {
                        AccessTokenManager.LOG.error("Prov INVALID_CLIENT so shouldRepeatDeviceAuthentication returns true")
                    }
                    else -> {
                        AccessTokenManager.LOG.error("Prov error getting access token")
                        // The original throwable is returned unchanged, so downstream sees the
                        // same error it would have seen without this mapping.
                        return Single.error(error)
                    }
                }
                // Reached only for the two codes above. The token request starts when this Single
                // is subscribed, not here.
                return provider.snapTokenProvider.accessToken.h(messaging.ResultMapper(provider.snapTokenSource, 5))
            }
            8 -> {
                val manager = target as AnonymousRegistrationManager
                val registered = arg as Boolean
                // An already-registered state emits one null and completes, without analytics or
                // any registration call.
                return if (registered) {
                    ScalarSynchronousObservable.create(null)
                } else {
                    AnonymousRegistrationManager.LOG.info("Prov-Snap-AnonymousRegistrationManager getAnonymousRegistrationParameters")
                    // The analytics event is built and tracked at mapping time, before anything
                    // subscribes to the returned stream.
                    val eventBuilder = AnalyticsEvent.newEventBuilder()
                    eventBuilder.setType(AnalyticsEvent.EventType2.PROCESS)
                    eventBuilder.name = "Snap Initiation Anonymous Registration Started"
                    manager.featureFlags.track(eventBuilder.build())
                    // The registration API callable runs lazily on subscription. Its result is
                    // flat-mapped into the repository callback, and the Single is converted so
                    // both branches return an Observable.
                    Single.fromCallable(DispatchingCallable(manager.registrationApi, 6))
                            .flatMap(CallbackDispatcher(manager.registrationRepository, 6)).toObservable()
                }
            }
            // Delegates the connection to the manager and converts the result to an Observable.
            9 -> return (target as VpnConnectionManager).connectWithProfile(arg as VpnProfile2).toObservable()
            10 -> return (target as VpnStateResolver).resolve(arg as ConnectionDetails)
            11 -> {
                val handler = target as RedeemCodeHandler
                val result = arg as RedemptionResult
                // Only SUCCESS refreshes settings and waits for premium. Every other status is
                // handed straight to ScalarSynchronousObservable.
                return if (result.status == RedemptionResult.RedemptionStatus.SUCCESS) {
                    // The settings refresh runs synchronously during this call, before the
                    // returned stream is subscribed.
                    handler.settings.refresh()
                    val premiumUpdates = handler.analytics.observe()
                        .x(CaseSelector(11))
                        .F(messaging.ResultMapper(result, 8))
                        .V(handler.scheduler)
                        .X(1)
                    // amb mirrors whichever source emits first and drops the other. Example:
                    // premium arrives after 3 seconds, so that result is emitted and the 15-second
                    // PREMIUM_TIMEOUT never fires. If nothing arrives within 15 seconds on the
                    // handler's scheduler, PREMIUM_TIMEOUT is emitted carrying the original error.
                    // startWith makes WAITING_FOR_PREMIUM the first item either way.
                    Observable.amb(
                        premiumUpdates,
                        ScalarSynchronousObservable.create(RedemptionResult(RedemptionResult.RedemptionStatus.PREMIUM_TIMEOUT, result.error))
                            .delay(15L, TimeUnit.SECONDS, handler.scheduler)
                    ).startWith(RedemptionResult(RedemptionResult.RedemptionStatus.WAITING_FOR_PREMIUM, result.error))
                } else {
                    ScalarSynchronousObservable.create(result)
                }
            }
            12 -> {
                val checker = target as BillingSubscriptionChecker
                val showDialog = arg as Boolean
                // toList emits a single list only when the filtered upstream completes. A billing
                // stream that never completes therefore never yields a list. subscribeOn moves the
                // subscription work onto the checker's io scheduler.
                return checker.billingClient.observe(2)
                    .l(androidx.compose.foundation.pager.f0_2(7))
                    .filter(ValueMapper(12))
                    .toList()
                    .subscribeOn(checker.ioScheduler)
            }
            13 -> {
                val holder = target as SimChangeObserver
                val venomEvent = arg as SimInfoProvider.SimChangeEvent
                // The SIM change event is captured in the VpnRxMapper built with index 13, so each
                // item from the observer's changes is combined with that one event.
                return holder.changes.z(state.ResultMapper(19)).F(VpnRxMapper(venomEvent, 13))
            }
            14 -> {
                val tracker = target as PermissionStateTracker
                val events = arg as Observable<*>
                // The incoming events are combined with a 500-millisecond window on the tracker's
                // UI scheduler before being returned.
                return events.q(500L, TimeUnit.MILLISECONDS, tracker.uiScheduler).X(3)
            }
            15 -> {
                val pipeline = target as StickyForegroundPipeline
                val model = arg as NotificationModel
                // A notification without a content intent goes through the pipeline callable
                // before use. One that already has an intent is handed to ScalarSynchronousObservable as is.
                return if (model.contentIntent == null) {
                    // The callable runs only on subscription. Its failure is replaced by the
                    // stream rxutil.ResultMapper builds for this pipeline and model.
                    Observable.fromCallable(MultiTaskCallable(pipeline, model, 7))
                        .onErrorResumeNext(rxutil.ResultMapper(pipeline, model, 1))
                } else {
                    ScalarSynchronousObservable.create(model)
                }
            }
            16 -> {
                val states = target as ObleVoStates
                val withActivities = arg as PackageInfo
                // The callable built with the states object and package info runs when subscribed,
                // not during this call.
                return Observable.fromCallable(MultiTaskCallable(states, withActivities, 8))
            }
            17 -> {
                val subscriber = target as ReportSubscriber
                val shouldCompleteSideEffect = arg as Boolean
                // The flag only chooses which function each handler is flat-mapped through. An
                // empty handler list completes without emitting in both cases.
                return if (shouldCompleteSideEffect)
                    Observable.from(subscriber.handlers).flatMap(SwitchingCallable(15))
                else
                    Observable.from(subscriber.handlers).flatMap(state.ResultMapper(20))
            }
            18 -> {
                val stream = target as SessionStream
                val event = arg as ActivityLifecycleEvent
                // Only a RESUMED event starts the tracker stream. Each distinct mapped value that
                // passes the filter is turned into an output tied to that triggering event. Any
                // other lifecycle event gets a stream that neither emits nor completes.
                return if (event.type == ActivityLifecycleEvent.ActivityLifecycleState.RESUMED) {
                    stream.tracker.events()
                        .map(ValueMapper(23))
                        .distinctUntilChanged()
                        .filter(CaseSelector(22))
                        .map(ValueSelector(event, 0))
                } else {
                    rx.internal.operators.NeverObservableHolder.instance()
                }
            }
            19 -> {
                val controller = target as NavigationController
                val phase = arg as Boolean
                // True returns a stream that neither emits nor completes. False follows state
                // changes, and each switchMap unsubscribes the previous inner stream when a newer
                // item arrives.
                return if (phase) {
                    rx.internal.operators.NeverObservableHolder.instance()
                } else {
                    controller.stateSource.observeChanges()
                        .switchMap(messaging.ResultMapper(controller, 17))
                        .switchMap(profile.ResultMapper(controller, 22))
                }
            }
            20 -> {
                val provider = target as AppInfoProvider
                val result = arg as AppSecurityResult?
                return if (result != null) {
                    provider.observeEntry(result)
                } else {
                    ScalarSynchronousObservable.create(null)
                }
            }
            21 -> {
                val holder = target as StatusFlowHolder
                val detections = arg as List<*>
                val count = detections.size
                // An empty detection list returns null. A list of one uses that report's category
                // label in the title and its display name in the text.
                if (count != 0) {
                    val app = holder.context
                    val builder = holder.textIds
                    when (count) {
                        1 -> {
                            val report = detections[0] as AppSecurityResult
                            builder.titleRes()
                            val title = app.resources.getString(R.string.security_not_title, holder.settings.labelFor(report.category()))
                            builder.textRes()
                            val message = app.resources.getString(R.string.security_not_text, report.displayName)
                            return Triple.of(count, title, message)
                        }
                        else -> {
                            val firstReport = detections[0] as AppSecurityResult
                            val newIssues = count
                            builder.multiTitleRes()
                            val title = app.resources.getString(R.string.security_not_multi_title)
                            builder.multiTextRes()
                            // With several detections the plural text is keyed on the count minus
                            // one and names the first report. Example: 3 detections give quantity
                            // 2, with the first report's name and 2 as format arguments. The
                            // Triple still carries the full count of 3.
                            val message = app.resources.getQuantityString(R.plurals.security_not_multi_text, newIssues - 1, firstReport.displayName, newIssues - 1)
                            return Triple.of(count, title, message)
                        }
                    }
                } else {
                    return null
                }
            }
            else -> {
                // Every index not matched above lands here.
                val controller = target as RatingTriggerController
                val source = arg as RatingTriggerSource
                // The trigger stream is handled by the controller's callback, then filtered, and
                // then passed to a VpnCallback that holds both the controller and this source.
                return source.triggers().z(CallbackDispatcher(controller, 25)).x(ValueMapper(24)).W(VpnCallback(controller, source, 2))
            }
        }
    }
}
