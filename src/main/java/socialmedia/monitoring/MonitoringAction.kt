/*
 * Defines the requests of the social media monitoring feature as a sealed hierarchy of Action data
 * classes. Each class has a default actionName and, where needed, the platform, account or alert
 * it acts on. MonitoringAlertAttributes matches on these classes to choose which event parameters
 * to report, so a `when` over the hierarchy can cover every case.
 */
package socialmedia.monitoring

import app.safety.SocialMediaMonitoringAccount
import app.safety.SocialMediaMonitoringAlert
import app.safety.SocialMediaPlatform
import app.sync.model.Action

sealed class MonitoringAction : Action {
    /**
     * Because actionName has a default, callers usually construct these with only the payload;
     * passing a value changes the name this action reports.
     */
    data class GetAvailablePlatformAction(override val actionName: String =
                                              "smm_get_available_platform_action") : MonitoringAction()
    data class GetMonitoredAccountsAction(override val actionName: String =
                                              "smm_get_monitored_accounts_action") : MonitoringAction()
    data class AddAccountToMonitorAction(val account: SocialMediaPlatform, override val actionName: String =
                                             "smm_add_account_to_monitor_action") : MonitoringAction()
    data class RemoveMonitoredAccountAction(val monitoredAccount: SocialMediaMonitoringAccount, override val actionName: String =
                                          "smm_remove_monitored_account_action") : MonitoringAction()
    data class ReauthenticateMonitoredAccountAction(val monitoredAccount: SocialMediaMonitoringAccount, override val actionName: String =
                                          "smm_reauthenticate_monitored_account_action") : MonitoringAction()
    /**
     * A null account means no platform filter, and then MonitoringAlertAttributes adds no platform
     * parameter.
     */
    data class GetAllAlertsAction(val account: SocialMediaPlatform?, override val actionName: String =
                                          "smm_get_all_alerts_action") : MonitoringAction()
    data class GetAlertByIdAction(override val actionName: String =
                                          "smm_get_alert_by_id_action") : MonitoringAction()
    data class DeleteAlertAction(val alert: SocialMediaMonitoringAlert, override val actionName: String =
                                          "smm_delete_alert_action") : MonitoringAction()
    data class CreateUserAction(override val actionName: String = "smm_create_user_action") : MonitoringAction()
}
