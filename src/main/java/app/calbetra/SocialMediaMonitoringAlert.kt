/*
 * An immutable alert record built by toAlert, in which offendingUrl is the only nullable field.
 */
package app.calbetra

import java.net.URL
import java.time.Instant

data class SocialMediaMonitoringAlert(
    val id: String,
    val type: DataCategory,
    val source: SocialPlatform,
    val date: Instant,
    val severity: SeverityLevel,
    val offendingUrl: URL?,
    val category: AlertCategory
) {
    /**
     * The URL field is labelled offendingURL here.
     */
    override fun toString(): String =
        "SdkFsSocialMediaMonitoringAlert(id=$id, type=$type, source=$source, date=$date, " +
            "severity=$severity, offendingURL=$offendingUrl, category=$category)"
}
