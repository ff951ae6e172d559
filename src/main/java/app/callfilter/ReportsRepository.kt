/*
 * Fetches report counts, reports and report categories from the API and submits user reports about
 * phone numbers. Each number-based call normalizes the number first, so an invalid number throws
 * before any request is sent. Each call passes the settings' country code as the region argument.
 * Category names are requested in the device's default locale, while a submitted comment is tagged
 * with the settings' language tag.
 */
package app.callfilter

import a00.CategoriesApi
import a00.ReportsApi
import a00.SubmitApi
import app.resources.toReportCategories
import app.resources.toReportCounts
import app.resources.toReports
import com.quavidex.client.companion.api.data.dto.ParsingHintsDTO
import com.quavidex.client.companion.api.data.dto.PhoneDTO
import com.quavidex.client.companion.api.data.dto.TextDTO
import com.quavidex.client.companion.api.data.dto.UserReportDTO
import com.quavidex.client.companion.data.PhoneNumber
import com.quavidex.client.companion.data.Report
import com.quavidex.client.companion.data.ReportCategory
import com.quavidex.client.companion.data.ReportCounts
import logging3.Logs as Logger
import app.callfilter.LogTags.TAG
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import xa.check
import xa.map
import java.util.Locale

class ReportsRepository(
    private val reportsApi: ReportsApi,
    private val categoriesApi: CategoriesApi,
    private val submitApi: SubmitApi,
    private val phoneChecker: PhoneNumberNormalizer,
    private val deviceInfo: CompanionSettings) : ReportDataSource {

  override fun fetchReportCounts(phoneNumber: PhoneNumber): ReportCounts {
    val normalizedNumber = phoneChecker.normalizeOrThrow(phoneNumber)
    val carrierId = deviceInfo.countryCode
    return reportsApi.getReportCounts(carrierId, normalizedNumber)
        .map("Unable to GET to Phone Report Counts")
        .toReportCounts()
        .also { Logger.debug(TAG, "getReportCount() api call: success.") }

  }

  override fun fetchReports(phoneNumber: PhoneNumber, limit: Int): ArrayList<Report> {
    val normalizedNumber = phoneChecker.normalizeOrThrow(phoneNumber)
    val carrierId = deviceInfo.countryCode

    // The limit is passed through unchanged, next to a fixed false flag.
    return reportsApi.getReports(limit, false, carrierId, normalizedNumber)
        .map("Unable to GET to Phone Reports")
        .toReports()
        .also { Logger.debug(TAG, "getReports() api call: success.") }

  }

  override fun fetchCategories(): Set<ReportCategory> {
    val languageCode = Locale.getDefault().toLanguageTag()
    return categoriesApi.getCategories(languageCode)
        .map("Unable to GET to ReportCategories")
        .toReportCategories()
        .also { Logger.debug(TAG, "getReportingCategories() api call: success.") }

  }

  /**
   * Builds the phone DTO from the normalized number with the type "RawPhoneNumber" and one parsing
   * hint that carries the country code as "InferredCountryHint".
   */
  override fun submitReport2(phoneNumber: PhoneNumber, category: Int, comment: String) {
    val normalizedNumber = phoneChecker.normalizeOrThrow(phoneNumber)
    val carrierId = deviceInfo.countryCode
    val phoneDto = PhoneDTO(
        normalizedNumber,
        "RawPhoneNumber",
        listOf(ParsingHintsDTO(carrierId, "InferredCountryHint"))
    )
    // The report carries the current wall-clock time, formatted into a string before it is sent.
    // ISO 8601 in UTC with milliseconds, for example "2020-11-04T22:30:42.000Z".
    val formattedDate = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .withZone(ZoneOffset.UTC)
        .format(Instant.ofEpochMilli(System.currentTimeMillis()))

    val languageCode = deviceInfo.languageTag.value

    // The report is built from the language-tagged comment text, the category id, a null third
    // field, the phone DTO and the timestamp.
    return submitApi.submit(UserReportDTO(TextDTO(languageCode, comment),
        category,
        null,
        phoneDto,
        formattedDate))
        .check("unable to POST to Phone Reports")
        .also { Logger.debug(TAG, "submitReport() api call: success") }
  }

}
