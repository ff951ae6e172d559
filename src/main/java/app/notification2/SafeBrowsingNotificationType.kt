/*
 * Lists the safe browsing notifications, each pairing a notification id with string resources for
 * its title and message and, when it has one, an action label. The two permission-revoked entries
 * share one id and title and differ only in message, and they leave actionResId null.
 */
package app.notification2

import com.att.mobilesecurity.R

enum class SafeBrowsingNotificationType(
    val id: String,
    val titleResId: Int,
    val messageResId: Int,
    val actionResId: Int? = null
) {
    SAFE_BROWSING_DISABLED(
        "NOTIFICATION_ID_SAFE_BROWSING_DISABLED",
        R.string.safe_browsing_disabled_notification_title,
        R.string.safe_browsing_disabled_notification_message,
        R.string.safe_browsing_disabled_notification_action_text
    ),
    SAFE_BROWSING_INACTIVE(
        "NOTIFICATION_ID_SAFE_BROWSING_INACTIVE",
        R.string.safe_browsing_inactive_notification_title,
        R.string.safe_browsing_inactive_notification_message,
        R.string.safe_browsing_inactive_notification_action_text
    ),
    SAFE_SHOPPING_AND_BANKING_WHEN_OVERLAY_PERMISSION_REVOKED(
        "NOTIFICATION_ID_SAFE_BROWSING_STOPPED_WORKING",
        R.string.safe_shopping_stopped_working_notification_title,
        R.string.safe_shopping_stopped_working_when_overlay_revoked_notification_message
    ),
    SAFE_SHOPPING_AND_BANKING_WHEN_ACCESSIBILITY_PERMISSION_REVOKED(
        "NOTIFICATION_ID_SAFE_BROWSING_STOPPED_WORKING",
        R.string.safe_shopping_stopped_working_notification_title,
        R.string.safe_shopping_stopped_working_when_accessibility_revoked_notification_message
    )
}
