/*
 * Defines the closed set of alert kinds the dashboard can show, each fixing an integer code in the
 * base constructor. Threat alerts carry a URI and an optional first ThreatRecord. Personal-data
 * breach alerts all extend the open BreachAlert, which stores the document id, monitoring id and
 * info type and takes its code from the subclass. Report and social media alerts simply wrap their
 * source items. The codes used are 0 and 2 through 14.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import app.breach4.BreachItem
import app.calbetra.SocialMediaMonitoringAlert
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import threat.model.ThreatRecord

sealed class DashboardAlert(val code: Int) {
    data object GardeRa : DashboardAlert(0)
    data class MaliciousAppAlert(val uri: String, val firstAssessment: ThreatRecord?) : DashboardAlert(2)
    data class MaliciousFileAlert(val uri: String, val firstAssessment: ThreatRecord?) : DashboardAlert(3)
    /**
     * As an open, non-data class, BreachAlert does not define equality; the data subclasses
     * compare by their own constructor properties, which repeat the same values under shorter
     * names.
     */
    open class BreachAlert(
        val documentId: String,
        val monitoringId: String,
        val userInfoType: SdkDVSecurityUserInfoType, alertcode: Int
    ) :
        DashboardAlert(alertcode)
    /**
     * alertCount exists only on the subclasses, so code that handles an alert as a BreachAlert, as
     * the resolve handler does, cannot read it.
     */
    data class UsernameBreachAlert(val docId: String,
                            val monitorId: String,
                            val type: SdkDVSecurityUserInfoType,
                            val alertCount: Int) : BreachAlert(docId, monitorId, type, 4)

    data class SSNBreachAlert(
        val docId: String,
        val monitorId: String,
        val type: SdkDVSecurityUserInfoType,
        val alertCount: Int
    ) : BreachAlert(docId, monitorId, type, 5)

    data class CreditCardBreachAlert(val docId: String,
                            val monitorId: String,
                            val type: SdkDVSecurityUserInfoType,
                            val alertCount: Int) : BreachAlert(docId, monitorId, type, 6)

    data class BankAccountBreachAlert(val docId: String,
                            val monitorId: String,
                            val type: SdkDVSecurityUserInfoType,
                            val alertCount: Int) : BreachAlert(docId, monitorId, type, 7)

    /**
     * Resolving this alert depends on the wrapped item's breach type, not on this code.
     */
    data class DataBreachReportAlert(val breachItem: BreachItem) : DashboardAlert(8)
    /**
     * The wrapped alert supplies the platform source and category used when it is dismissed.
     */
    data class SocialMediaBreachAlert(val socialMediaMonitoringAlert: SocialMediaMonitoringAlert) : DashboardAlert(9)

    /**
     * Code 10, passed through BreachAlert like the other personal-data kinds.
     */
    data class PassportBreachAlert(
        val docId: String,
        val monitorId: String,
        val type: SdkDVSecurityUserInfoType,
        val alertCount: Int) :
        BreachAlert(docId, monitorId, type, 10)

    data class HealthInsuranceBreachAlert(val docId: String,
                            val monitorId: String,
                            val type: SdkDVSecurityUserInfoType,
                            val alertCount: Int) : BreachAlert(docId, monitorId, type, 11)

    data class DriverLicenseBreachAlert(
        val docId: String,
        val monitorId: String,
        val type: SdkDVSecurityUserInfoType,
        val alertCount: Int
    ) : BreachAlert(docId, monitorId, type, 12)

    data class PhoneNumberBreachAlert(val docId: String,
                            val monitorId: String,
                            val type: SdkDVSecurityUserInfoType,
                            val alertCount: Int) : BreachAlert(docId, monitorId, type, 13)

    /**
     * Code 14, the highest code in the hierarchy.
     */
    data class EmailBreachAlert(val docId: String,
                            val monitorId: String,
                            val type: SdkDVSecurityUserInfoType,
                            val alertCount: Int) : BreachAlert(docId, monitorId, type, 14)

}
