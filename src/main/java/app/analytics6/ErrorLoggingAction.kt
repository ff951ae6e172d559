/*
 * Handles a value given to an RxJava 1 Action1 with one of several fixed branches chosen by
 * errorHandlerId. Most branches cast the value to Throwable and write it to the logger of a
 * particular class. Ids 1 and 6 drop the value. Id 10 logs nothing: it casts the value to a
 * commons-lang3 Pair and registers the right element as a listener on the left. Any id outside
 * 0–13 logs a VPN start failure.
 */
package app.analytics6

import app.animation.ComposeHelpers
import app.devicescan2.ThreatDetailsViewModel
import feature.gate.SafeBrowsingSettingsSync
import app.list.AppPermissionsViewModel
import app.passwords.AccountViewModel
import app.permission.control.PermissionNotifier
import app.permission2.DeviceAdminStatePublisher
import app.safebrowsing5.SafeBrowsingManager
import app.sample.data.PasswordsViewModel
import com.peltara.plugin.lmscommons.utils.SimInfoProvider
import com.peltara.safebrowsingcore.internal.SafeBrowsingEventPublisher
import org.apache.commons.lang3.tuple.Pair
import provisioning.ProvisioningClient
import evlavan.SocialMediaThreatsViewModel
import vpn.service.SessionTracker

class ErrorLoggingAction(
    private val errorHandlerId: Int,
) : rx.functions.Action1<Any?> {
    /**
     * Each cast happens inside its own branch, so a value of the wrong type throws from call only
     * for the chosen id. The target types are non-null, so a null t also fails the cast in every
     * branch except 1 and 6.
     */
    override fun call(t: Any?) {
        when (errorHandlerId) {
            0 -> {
                MivaLorAttributeManager.LOGGER.error("error while getting fetchAllBreachCompanies", t as Throwable)
            }
            1 -> {
                // error is ignored
            }
            2 -> {
                PasswordsViewModel.LOG.error("Error on getting Account information", t as Throwable)
            }
            3 -> {
                AccountViewModel.logger.error("Error on getting Account information", t as Throwable)
            }
            4 -> {
                val error = t as Throwable
                // The throwable is folded into the message string, and only that string goes to
                // the logger, with no separate exception argument.
                val message = "Error getting threat info, msg = ${error.message}, throwable = $error"
                ThreatDetailsViewModel.LOG.error(message)
            }
            5 -> {
                SocialMediaThreatsViewModel.LOGGER.error("Error during observePlanCharges : ${t as Throwable}")
            }
            6 -> {
                // error is ignored
            }
            7 -> {
                // The throwable and a prefix StringBuilder go to
                // ComposeHelpers.appendErrorMessage, and its result is logged as the whole
                // message.
                val errorMsg = ComposeHelpers.appendErrorMessage(t as Throwable, StringBuilder("An error occurred when getting the app's permission list: "))
                AppPermissionsViewModel.logger.error(errorMsg)
            }
            8 -> {
                // The two placeholders take the tag and the exception message, so only the message
                // text is logged, not the throwable itself.
                ProvisioningClient.LOG.error("{} RefreshToken Failed: ", "Prov-SA", (t as Throwable).message)
            }
            9 -> {
                DeviceAdminStatePublisher.logger.error("Unable to send device admin permission state to sytara", t as Throwable)
            }
            10 -> {
                // The cast checks only Pair because of generic erasure, so a Pair holding other
                // types fails at left or right use. Left is the notifier, and right is the event
                // passed to addListener.
                val simInfoProvider = t as Pair<PermissionNotifier, SimInfoProvider.SimChangeEvent>
                simInfoProvider.left.addListener(simInfoProvider.right)
            }
            11 -> {
                SafeBrowsingSettingsSync.logger.error("[SafeBrowsingFeaturePublisher] Error while observing for PcpEnforcement group feature changes", t as Throwable)
            }
            12 -> {
                SafeBrowsingManager.logger.error("{} SafeBrowsing setting error: ", "[SafeBrowsingInitializer]", t as Throwable)
            }
            13 -> {
                // As with id 8, only the exception message fills the second placeholder.
                SafeBrowsingEventPublisher.logger.error("{} problem in sending UrlUserResponse to backend: {}", "[SafeBrowsingSytaraEventPublisher]", (t as Throwable).message)
            }
            else -> {
                // Catches every id from 14 upward and every negative id.
                SessionTracker.logger.error("[vpn-service] Error starting VPN", t as Throwable)
            }
        }
    }
}
