/*
 * Describes one table row per pause reason. The reason type is the primary key, so the table holds
 * at most one row per type, alongside a count and the list of durations stored in the
 * pause_durations_seconds column. Equality and hashing both cover all three fields, so two
 * instances are equal only when the reason, the count and every duration match in order.
 */
package app.safebrowsing.paused

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import metrics.SafeBrowsingPausedReason

@Entity(tableName = "TordaNoReasonDetails")
internal class PausedReasonDetails (
        @PrimaryKey
        @ColumnInfo(name = "sb_paused_reason_type")
        val reasonType: SafeBrowsingPausedReason.TordaNoReasonType,
        val count: Int,
        @ColumnInfo(name = "pause_durations_seconds")
        val pauseDurations: TordaNoDurations) {
    override fun toString(): String {
        return "TordaNoReasonDetails(" +
                "sbPausedReasonType=$reasonType, " +
                "count=$count, " +
                "pauseDurationsSeconds=$pauseDurations)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PausedReasonDetails
        if (reasonType != other.reasonType) return false
        if (count != other.count) return false
        if(pauseDurations!= other.pauseDurations) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three field hashes as (h(reason) * 31 + count) * 31 + h(durations).
        var result = reasonType.hashCode()
        result = 31 * result + count //31 is a prime number which is not a bad choice to avoid collisions
        result = 31 * result + pauseDurations.hashCode()
        return result
    }


}
