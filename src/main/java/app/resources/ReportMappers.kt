/*
 * Converts the companion server's report DTOs into the app's report models, replacing each missing
 * value with a default: zero for counts and category ids, an empty string for text and an empty
 * collection for absent lists.
 */
@file:JvmName("ReportMappers")

package app.resources

import com.quavidex.client.companion.api.data.dto.CategoriesDTO
import com.quavidex.client.companion.api.data.dto.PhoneStatisticsDTO
import com.quavidex.client.companion.api.data.dto.ReportsDTO
import com.quavidex.client.companion.api.data.dto.TextDTO
import com.quavidex.client.companion.data.PhoneNumber
import com.quavidex.client.companion.data.Report
import com.quavidex.client.companion.data.ReportCategory
import com.quavidex.client.companion.data.ReportCounts
import com.quavidex.client.companion.data.Text

// The companion server's report answers as the app's report models.

// Missing counts count as zero.
fun PhoneStatisticsDTO.toReportCounts(): ReportCounts =
    ReportCounts(
        total = reportCounts?.total ?: 0,
        spam = reportCounts?.spam ?: 0,
        notSpam = reportCounts?.notSpam ?: 0,
    )

// Categories without an id are left out.
fun CategoriesDTO.toReportCategories(): Set<ReportCategory> =
    categories.orEmpty().mapNotNull { category ->
        category.categoryId?.let { ReportCategory(it, category.spamType.orEmpty(), category.name.toText()) }
    }.toSet()

// A report's phone "1/2025550101" is the country code and national number.
fun ReportsDTO.toReports(): ArrayList<Report> =
    ArrayList(
        reports.orEmpty().map { report ->
            val phone = report.phone.orEmpty()
            // Only the first slash splits the phone: "1/2025550101" gives country code "1" and
            // number "2025550101"; without a slash, as in "2025550101", the whole string is the
            // number and the country code is empty.
            val slash = phone.indexOf('/')
            Report(
                categoryId = report.category ?: 0,
                id = report.id.orEmpty(),
                phoneNumber = if (slash >= 0) PhoneNumber(phone.substring(0, slash), phone.substring(slash + 1)) else PhoneNumber("", phone),
                timestamp = report.timestamp.orEmpty(),
                comment = report.comment.toText(),
            )
        },
    )

/**
 * A missing text becomes Text("", ""), so every report and category gets a non-null text.
 */
private fun TextDTO?.toText(): Text = Text(this?.str.orEmpty(), this?.languageTag.orEmpty())
