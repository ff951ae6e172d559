/*
 * Holds two nullable strings, and toString prints them under a different type name and field
 * label.
 */
package app.errors4

public data class SocialMediaAlertData(
    val cancel: String?,
    val progressForWorkSpecId: String?
) {
    override fun toString(): String =
        "SocialMediaMonitoringAlertTypeSelf(cancel=$cancel, getProgressForWorkSpecId=$progressForWorkSpecId)"
}
