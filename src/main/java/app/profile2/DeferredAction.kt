/*
 * Runs one side effect on the captured target each time it is called. The integer type picks the
 * effect. Types 0 through 10 each expect a specific receiver class, and any other type treats
 * target as a SafeBrowsingManager. Each branch casts target before using it. So pairing a type
 * with a receiver of another class throws ClassCastException when call runs, not when the action
 * is built.
 */
package app.profile2

import android.database.Cursor
import app.billing.PaymentErrorDialogs
import app.billing.ProvisioningPresenter
import app.dashboard3.DashboardPresenterImpl
import app.logging.ThreatScreen
import app.provisioning2.RegistrationProvisioner
import app.rx.functions.Command
import app.wifidialog.NetworkTrustPresenter
import subjects.AuthDataSubject
import com.att.mobilesecurity.compose.profile.ProfileViewModel
import com.att.mobilesecurity.ui.authentication.auto.AutoAuthenticationActivity
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf
import app.safebrowsing5.SafeBrowsingManager
import servicefactories.WifiSecurityVpnNotifier
import vpn.BradaRixControl

/**
 * Action shared by several callers: [type] selects the branch and [target] is the captured receiver.
 */
class DeferredAction(val target: Any?, val type: Int) : Command {

    override fun call() {
        when (type) {
            0 -> {
                val model = target as ProfileViewModel
                val uiState = model.profileUiStateMutableStateFlow
                // Stores a copy in which only showProgress changes, so name, email and the other
                // fields already held stay as they were.
                uiState.value = uiState.value.copy(showProgress = true)
            }
            1 -> {
                val registrationProvisioner = target as RegistrationProvisioner
                // A null listener makes this branch do nothing instead of failing.
                registrationProvisioner.listener?.onCancel()
            }
            2 -> {
                // The nullable cast followed by !! means a null target fails here with
                // NullPointerException before complete is reached.
                val subject = (target as AuthDataSubject?)!!
                try {
                    subject.complete()
                } catch (e: Throwable) {
                    // Failures are deliberately ignored.
                }
            }
            3 -> {
                (target as AutoAuthenticationActivity).presenter.view.finish()
            }
            4 -> {
                (target as AuthenticationLeaf).presenter.navigator.next()
            }
            5 -> {
                (target as DashboardPresenterImpl).setProvisioningVisible(true)
            }
            6 -> {
                (target as Cursor).close()
            }
            7 -> {
                val wifiSecurityVpnNotifier = target as WifiSecurityVpnNotifier
                val intent = wifiSecurityVpnNotifier.pushIntentGenerator.createIntent()
                wifiSecurityVpnNotifier.context.startActivity(intent)
            }
            8 -> {
                (target as NetworkTrustPresenter).navigator.navigate(ThreatScreen.AlertScreen, false)
            }
            9 -> {
                (target as ProvisioningPresenter).logger.info("Prov-GIAB Completed")
            }
            10 -> {
                (target as PaymentErrorDialogs).errorDialogsShownSubject.onNext(false)
            }
            else -> {
                val safeBrowsingManager = target as SafeBrowsingManager
                // SAFE_BROWSING is enabled in the configuration before the VPN service is started,
                // so the feature is already set when start runs.
                SafeBrowsingManager.logger.info("{} Starting VPN service", "[SafeBrowsingInitializer]")
                safeBrowsingManager.configProvider.enable(BradaRixControl.ProtectionFeature.SAFE_BROWSING)
                safeBrowsingManager.vpnService.start(false)
            }
        }
    }
}
