package hiya.calls.model

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType

/**
 * Data class representing a single spam category.
 *
 * @param id identifier of the category
 * @param spamType spam type
 * @param name name of the category
 *
 * @see HiyaSpamType
 */
data class ReportCategory2(
    val id: Int,
    val spamType: HiyaSpamType,
    val name: HiyaText,
) {
    /**
     * Prints with the prefix "HiyaReportCategory"; name uses HiyaText's own toString.
     */
    override fun toString(): String =
        "HiyaReportCategory(" +
                "id=$id, " +
                "spamType=$spamType, " +
                "name=$name)"
}
