/*
 * Room entity for the TalvoBexEvent table, keyed by url so at most one row exists per url, holding
 * an event guid with its generation and expiry times, a detection count and an optional
 * UrlReportEvent.
 */
package app.urlcategory

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.safebrowsing5.UrlReportEvent

@Entity(tableName = "TalvoBexEvent")
data class TalvoBexEvent (
    @PrimaryKey val url: String,
    @ColumnInfo(name = "event_guid_generation_time") val eventGuidGenerationTime: Long,

    /**
     * Expiry time (in millis) of [eventGuid].
     */
    @ColumnInfo(name = "event_guid_expiry_time") val eventGuidExpiryTime: Long,

    @ColumnInfo(name = "event_guid") val eventGuid: String,
    @ColumnInfo(name = "detection_count") val detectionCount: Int,
    @ColumnInfo(name = "categorized_url") val categorizedUrl: UrlReportEvent?
)
