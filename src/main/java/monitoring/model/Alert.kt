/*
 * Turns a raw alert, filled by Gson from snake_case JSON keys, into the app's
 * SocialMediaMonitoringAlert. toModel first maps alert_type to an AlertType. It then picks a
 * category branch from group_name and refines it with rule_name. It builds the result only when
 * both lookups succeed, so an unrecognized type, group or rule gives null rather than an
 * exception.
 */
package monitoring.model

import app.safety.AccountBehaviorRule
import app.safety.AlertCategory
import app.safety.AlertType
import app.safety.AlertType2
import app.safety.MonitoringStatus
import app.safety.PhysicalAndTravelRule
import app.safety.ScanOutcome
import app.safety.SocialMediaMonitoringAlert
import com.google.gson.annotations.SerializedName
import java.time.Instant

data class Alert(
    @SerializedName("id")
    var id: Int,

    @SerializedName("network")
    var network: String,

    @SerializedName("alert_type")
    var alertType: String,

    @SerializedName("offending_content_url")
    var offendingContentUrl: String,

    @SerializedName("severity")
    var severity: Int,

    @SerializedName("rule_name")
    var ruleName: String?,

    @SerializedName("group_name")
    var groupName: String,

    @SerializedName("created_at")
    var createdAt: String,
) {
    /**
     * Every key is lowercased before matching, so case does not matter, but the spelling must
     * otherwise match exactly, including account_behaviour. Example: alert_type "EMAIL",
     * group_name "Physical_Security" and rule_name "violence" yield AlertType.Phishing with
     * AlertCategory.PhysicalAndTravelSecurity(PhysicalAndTravelRule.PhysicalAlertRule).
     */
    fun toModel(): SocialMediaMonitoringAlert? {
        // Convert the raw alert_type to an AlertType
        val alertTypeEnum: AlertType? = when (alertType.lowercase()) {
            "self_post" -> AlertType.Scam.InvestmentScam
            "entity_discovery_content" -> AlertType.FinancialFraud.CreditCardFraud
            "incoming_comment" -> AlertType.Misinformation.MisinfoHealth
            "incoming_post" -> AlertType.Misinformation.MisinfoPolitical
            "impersonating_comment" -> AlertType.Harassment.HarassmentSlur
            "impersonating_post" -> AlertType.Harassment.HarassmentDoxxing
            "incoming_private_message" -> AlertType.Misinformation.MisinfoFinancial
            "email" -> AlertType.Phishing
            "self_comment" -> AlertType.Scam.RomanceScam
            "search_query" -> AlertType.Malware
            "outgoing_private_message" -> AlertType.Piracy.CopyrightPiracy
            "entity_discovery_profile" -> AlertType.FinancialFraud.IdentityFraud
            "impersonating_account" -> AlertType.Harassment.HarassmentThreat
            "location" -> AlertType.Extortion
            "account_information" -> AlertType.Spam
            else -> null
        }
        // if we can't determine the type we should not continue further
        if (alertTypeEnum == null) {
            // Returning here skips the category lookup and the timestamp parse for an alert that
            // would be dropped anyway.
            return null
        }
        // parse the group_name and rule_name into its category
        val alertCategory: AlertCategory? = when (groupName.lowercase()) {
            "inappropriate_use" -> {
                // A null rule_name goes through the safe call into the else branch, so a known
                // group with a missing or unknown rule produces no category.
                val rule = when (ruleName?.lowercase()) {
                    "drugs_severe" -> AlertType2.Waiters
                    "profanity" -> AlertType2.PersonalInfo
                    "sexually_explicit_emoji" -> AlertType2.SelfAlert
                    "drugs" -> AlertType2.Progress
                    "sexually_explicit" -> AlertType2.ObbDir
                    "intolerance" -> AlertType2.Idprot
                    "negative_sentiment" -> AlertType2.Timeline
                    "sexually_explicit_severe" -> AlertType2.Xed
                    "intolerance_severe" -> AlertType2.Cancelled
                    "profanity_severe" -> AlertType2.Infection
                    else -> null
                }
                // The rule is wrapped only when one matched. Each later group follows the same
                // pattern with its own rule type: AccountBehaviorRule, ScanOutcome,
                // MonitoringStatus and PhysicalAndTravelRule.
                rule?.let { AlertCategory.InappropriateUse(it) }
            }
            "account_behaviour" -> {
                val rule = when (ruleName?.lowercase()) {
                    "risky_name_change" -> AccountBehaviorRule.IgnoreRule
                    "risky_image_change" -> AccountBehaviorRule.MonitorRule
                    "hacked_account_self_post" -> AccountBehaviorRule.WarnRule
                    "hacked_account_incoming_post" -> AccountBehaviorRule.BlockRule
                    else -> null
                }
                rule?.let { AlertCategory.AccountBehavior(it) }
            }
            "malicious_links_files" -> {
                val rule =  when (ruleName?.lowercase()) {
                    "phishing_link" -> ScanOutcome.Cancelled
                    "spam_link" -> ScanOutcome.Pending
                    "malware_link" -> ScanOutcome.Completed
                    "suspicious_link" -> ScanOutcome.Failed
                    else -> null
                }
                rule?.let { AlertCategory.MaliciousLinksAndFiles(it) }
            }
            "fraud_scams_piracy" -> {
                val rule = when (ruleName?.lowercase()) {
                    "scams_money_flipping" -> MonitoringStatus.Cancelled
                    "scams_fake_coupon" -> MonitoringStatus.Waiting
                    "scams_giveaway" -> MonitoringStatus.Progress
                    else -> null
                }
                rule?.let { AlertCategory.FraudScamsAndPiracy(it) }
            }
            "physical_security" -> {
                val rule = when (ruleName?.lowercase()) {
                    "object_detection_weapons" -> PhysicalAndTravelRule.TravelAlertRule
                    "violence" -> PhysicalAndTravelRule.PhysicalAlertRule
                    else -> null
                }
                rule?.let { AlertCategory.PhysicalAndTravelSecurity(it) }
            }
            else -> null
        }

        // if we can't determine the alert category we should not continue further
        if (alertCategory == null) {
            // Both the type and the category must resolve; if either is missing, the whole alert
            // is discarded.
            return null
        }

        // The numeric id becomes a string. created_at must be an ISO-8601 instant, because
        // Instant.parse throws DateTimeParseException on text it cannot read, unlike the
        // unknown-value cases above, which return null.
        return SocialMediaMonitoringAlert(
            alertId = id.toString(),
            network = network,
            timestamp = Instant.parse(createdAt),
            severity = severity,
            urlString = offendingContentUrl,
            type = alertTypeEnum,
            category = alertCategory,
        )
    }
}
