/*
 * Drives one dashboard segment. onPrimary picks an active placeholder state from the runtime type
 * of stateProvider and pushes it to the view right away. It then subscribes to
 * stateProvider.observeStatus() and hands each emitted SegmentUIState first to
 * statusMapper.labelFor and then to the view. The subscription lives in initViewSubscription until
 * onSecondary clears it. Calling onPrimary twice without onSecondary in between leaves two live
 * subscriptions feeding the same view.
 */
package app.dashboard.segment

import android.content.Context
import app.activation.ActivationState
import app.activation.CallsDashboardStateSource
import app.alert2.DeviceFeatureCategoryObserver
import app.alerts.MonitoringStatus
import app.alerts.MyIdentityStateStream
import app.navigation2.Destination
import app.navigation2.Navigator
import app.plan.PlanRepository
import app.status4.SecurityState
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import androidx.core.content.ContextCompat
import app.alert2.AlertState as DeviceState
import rx.Scheduler
import rx.subscriptions.CompositeSubscription

class DashboardSegmentPresenterImpl(
    val context: Context,
    val view: StatusReceiver,
    val stateProvider: StatusObservable,
    val statusMapper: StatusLabeler,
    appScreenDataInput: Destination,
    val appNavigator: Navigator,
    val initViewSubscription: CompositeSubscription,
    val mainThreadScheduler: Scheduler,
    val computationScheduler: Scheduler,
    val logger: Logger,
    val userTypeProvider: PlanRepository
) : ActionCallbacks {

    override fun onPrimary() {
        // Shows the active state of the provider's category until the provider emits
        val fValue: SegmentUIState = when (stateProvider) {
            is MyIdentityStateStream -> {
                // Every placeholder uses SAFE icon and text states, CircleStatus(2, 2) and
                // UpgradeState.NONE. Only the drawable and the segmentStatus variant differ by
                // provider.
                SegmentUIState(
                    homeIconState = AlertState.SAFE,
                    homeTextState = AlertState.SAFE,
                    homeMessage = context.getString(R.string.dashboard_segment_home_message_active),
                    categoryIcon = MainIcon(ContextCompat.getDrawable(context, R.drawable.ic_id_password), context.resources.getDimension(R.dimen.layout_dashboard_segment_main_icon_padding).toInt()),
                    circleStatus = CircleStatus(2, 2),
                    segmentStatus = SegmentStatus.MyIdentity(MonitoringStatus.ACTIVE),
                    segmentProvisioningState = UpgradeState.NONE
                )
            }
            is DeviceFeatureCategoryObserver -> {
                SegmentUIState(
                    homeIconState = AlertState.SAFE,
                    homeTextState = AlertState.SAFE,
                    homeMessage = context.getString(R.string.dashboard_segment_home_message_active),
                    categoryIcon = MainIcon(ContextCompat.getDrawable(context, R.drawable.ic_device), context.resources.getDimension(R.dimen.layout_dashboard_segment_main_icon_padding).toInt()),
                    circleStatus = CircleStatus(2, 2),
                    segmentStatus = SegmentStatus.MyDevice(DeviceState.ACTIVE),
                    segmentProvisioningState = UpgradeState.NONE
                )
            }
            is CallsDashboardStateSource -> {
                // This is the only placeholder that passes userTypeProvider into the state.
                SegmentUIState(
                    homeIconState = AlertState.SAFE,
                    homeTextState = AlertState.SAFE,
                    homeMessage = context.getString(R.string.dashboard_segment_home_message_active),
                    categoryIcon = MainIcon(ContextCompat.getDrawable(context, R.drawable.ic_call_text), context.resources.getDimension(R.dimen.layout_dashboard_segment_main_icon_padding).toInt()),
                    circleStatus = CircleStatus(2, 2),
                    segmentStatus = SegmentStatus.Calls(ActivationState.ACTIVE),
                    segmentProvisioningState = UpgradeState.NONE,
                    userTypeProvider = userTypeProvider
                )
            }
            else -> {
                // Any provider that is not one of the three checked types lands here. Until it
                // emits, it shows the network icon and SecurityState.ACTIVE.
                SegmentUIState(
                    homeIconState = AlertState.SAFE,
                    homeTextState = AlertState.SAFE,
                    homeMessage = context.getString(R.string.dashboard_segment_home_message_active),
                    categoryIcon = MainIcon(ContextCompat.getDrawable(context, R.drawable.ic_network), context.resources.getDimension(R.dimen.layout_dashboard_segment_main_icon_padding).toInt()),
                    circleStatus = CircleStatus(2, 2),
                    segmentStatus = SegmentStatus.Network(SecurityState.ACTIVE),
                    segmentProvisioningState = UpgradeState.NONE
                )
            }
        }
        // This runs synchronously on the caller's thread before subscribing, so the view already
        // has a state when the first emission arrives.
        view.onStatusUpdate(fValue)
        // Both lambdas cast their input to SegmentUIState. Any other value makes the cast throw,
        // which ends the stream through the logging error handler.
        val labelStatus: (Any?) -> Unit = { value ->
            val state = value as SegmentUIState
            statusMapper.labelFor(state.segmentStatus)
        }
        val showStatus: (Any?) -> Unit = { value ->
            view.onStatusUpdate(value as SegmentUIState)
        }
        // subscribeOn runs the provider's work on computationScheduler. observeOn moves labeling
        // and view updates to mainThreadScheduler, so the view is only touched there.
        val subscriptionOfAllStatus = stateProvider.observeStatus()
            .subscribeOn(computationScheduler).observeOn(mainThreadScheduler)
            .doOnNext(labelStatus)
            .subscribe(showStatus) { error -> logger.error("Error observing segment status", error) }
        // Holding the subscription in the shared composite is what lets onSecondary cancel it.
        initViewSubscription.add(subscriptionOfAllStatus)
    }

    override fun onSecondary() {
        // clear() unsubscribes everything held but keeps the composite reusable, so a later
        // onPrimary can add a new subscription. With unsubscribe(), later adds would be cancelled
        // at once.
        initViewSubscription.clear()
    }
}
