/*
 * Holds the collaborators for the pending-state info dialog: the retry navigator, the pending-type
 * source, two analytics objects and a network monitor, which is also handed to BaseViewModel. The
 * two schedulers are kept as plain fields, and a logger is made for each instance.
 */
package app.pending

import app.analytics.events3.UpgradeAccountScreenViewEvent
import app.analytics2.AnalyticsSink
import app.norredor.StateSource
import app.upgrade.UpgradeObserver
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

class NorreDorInfoDialogPresenter(
  val provisioningTryAgainNavigator: UpgradeObserver,
  val pendingTypeProvider: StateSource,
  val upgradeAccountScreenViewEvent: UpgradeAccountScreenViewEvent,
  val upgradeAccountInfoDialogClickEvent: AnalyticsSink,
  val networkConnectivityObserver: NetworkMonitor,
  observeScheduler: schedulers.Scheduler?,
  subscribeScheduler: rx.Scheduler?,
) : BaseViewModel(networkConnectivityObserver) {

  val observeScheduler: rx.Scheduler? = observeScheduler
  val subscribeScheduler: rx.Scheduler? = subscribeScheduler

  /**
   * Named after this class, so log lines from every instance share one logger name.
   */
  val logger: Logger = LoggerFactory.getLogger(NorreDorInfoDialogPresenter::class.java.name)
}
