package app.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse
import com.peltara.briletro.messages.safe_browsing.URLReportingReason

/**
 * a data entity used for the [RecordStore]
 */
@Entity(tableName = "UrlNotificationThrottleData")
data class UrlNotificationThrottleData constructor(
    @PrimaryKey @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "notification_shown_time")
    val notificationShownTime: Long,
    @ColumnInfo(name = "url_reporting_reason")
    val urlReportingReason: URLReportingReason,
    @ColumnInfo(name = "url_device_response")
    val urlDeviceResponse: URLDeviceResponse
)
