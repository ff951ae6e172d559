package hiya.calls.model

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import java.util.Date

/**
 * Data class representing a single report.
 *
 * @param id identifier of the report
 * @param categoryId identifier of the spam category
 * @param phone phone number
 * @param timestamp date applied to the report
 * @param comment comment applied to the report
 */
data class Report2(
    val id: String,
    val categoryId: Int,
    val phone: HiyaPhoneNumber,
    val timestamp: Date?,
    val comment: HiyaText,
) {
    /**
     * Prints with the prefix "HiyaReport". A missing timestamp prints as "timestamp=null", and
     * comment uses HiyaText's own toString.
     */
    override fun toString(): String =
        "HiyaReport(" +
                "id=$id, " +
                "categoryId=$categoryId, " +
                "phone=$phone, " +
                "timestamp=$timestamp, " +
                "comment=$comment)"
}
