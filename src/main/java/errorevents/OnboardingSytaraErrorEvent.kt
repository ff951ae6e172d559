/*
 * Room row for one onboarding error event keyed by error_id, holding its detection count and event
 * data, which is stored as JSON through ErrorEventParser.
 */
package errorevents

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import app.sytara.error.OnboardingSytaraErrorEventData

@Entity(tableName = "OnboardingSytaraErrorEvent")
data class OnboardingSytaraErrorEvent(
    @PrimaryKey @ColumnInfo(name = "error_id") val errorId: String,
    @ColumnInfo(name = "detection_count") val detectionCount: Int,
    @TypeConverters(ErrorEventParser::class) @ColumnInfo(name = "event_data") val eventData: OnboardingSytaraErrorEventData?
)
