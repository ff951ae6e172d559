package app.marketing

import android.annotation.SuppressLint
import android.net.Uri
import app.marketing.MarketingLogHolder as AppLog
import java.time.LocalDate
import java.time.ZoneId

/**
 * Date checks and click-URL validation shared by the marketing cards.
 */
object MarketingUpShellUtils {

    /**
     * Parses an expiration date string (yyyy-MM-dd) into epoch milliseconds
     * at the start of that day in the system time zone.
     * Returns Long.MAX_VALUE if the date is missing or cannot be parsed.
     */
    fun parseExpirationMillis(expirationDate: String?): Long {
        // Missing dates map to Long.MAX_VALUE, the largest Long, so undated cards order after
        // every dated one in an ascending sort.
        if (expirationDate.isNullOrEmpty()) return Long.MAX_VALUE

        return try {
            // Anything other than three parts yields Long.MAX_VALUE without logging. A non-numeric
            // part makes toInt throw, and an impossible date such as month 13 makes LocalDate.of
            // throw. Both are caught below.
            expirationDate.split("-")
                .takeIf { it.size == 3 }
                ?.map { it.toInt() }
                ?.let { (year, month, day) ->
                    LocalDate.of(year, month, day)
                        .atStartOfDay(ZoneId.systemDefault())
                        .toInstant()
                        .toEpochMilli()
                }
                ?: Long.MAX_VALUE
        } catch (e: Exception) {
            // A parse failure is logged and then treated like a missing date.
            AppLog.logger.error("MarketingUpShellUtils Error parsing expiration date for sorting: $expirationDate", e)
            Long.MAX_VALUE
        }
    }

    /**
     * Checks if the card is expired based on the provided expiration date and current time.
     *
     * @param currentTimeMillis The current time in milliseconds
     * @param expirationDate The expiration date in ISO format (yyyy-MM-dd)
     * @return true if the card is expired or the date is missing or not in yyyy-MM-dd format, false otherwise
     */
    fun isExpired(currentTimeMillis: Long, expirationDate: String?): Boolean {
        // Unlike parseExpirationMillis, a missing date here means expired, not never-expiring.
        if (expirationDate.isNullOrEmpty()) return true

        return try {
            // Only the yyyy-MM-dd format is accepted
            val datePattern = Regex("^\\d{4}-\\d{2}-\\d{2}$")
            // The regex checks digit shape only, so month and day ranges are not checked here.
            if (!datePattern.matches(expirationDate)) return true

            val expirationTime = parseExpirationMillis(expirationDate)
            // The comparison is strictly greater, so at exactly expirationTime the card still
            // counts as live.
            currentTimeMillis > expirationTime
        } catch (e: Exception) {
            // Any exception hides the card instead of showing it.
            AppLog.logger.error("MarketingUpShellUtils Error parsing expiration date: $expirationDate", e)
            // If parsing fails, consider it expired for safety
            true
        }
    }

    // Routes of the identity, password and threat screens
    val IDENTITY_PATHS = listOf(
        "id_dashboard",
        "password_dashboard",
        "personal_data_list",
        "bank_accounts_list",
        "credit_cards_list",
        "id_documents_list",
        "threat_details",
        "active_threats_list",
    )

    // Allowlist of destinations that a click URL may resolve to
    public val ALLOWED_PATHS = listOf(
        "network_dashboard.vpn_card",
        "network_dashboard.safe_browsing",
        "summary",
        "compare_plans",
        "active_threats_list",
        "breach_news_list",
        "account_profile",
        "password_dashboard",
        "id_dashboard",
        "network_dashboard",
        "upgrade_to_advanced",
        "survey",
        "device_dashboard",
        "MyDevice",
        "MyIdentity",
        "Calls",
        "Text",
        "ThreatDetail",
        "calls_dashboard",
        "call_log",
        "calls_dashboard.call_routing_card",
        "texts_dashboard",
        "texts_dashboard.spam_protection",
        "sms_protection",
        "personal_data_list",
        "bank_accounts_list",
        "credit_cards_list",
        "id_documents_list",
        "id_dashboard.social_media_monitoring_connections_card",
        "threat_details",
        "safe_shopping_and_banking",
    )

    /**
     * Extracts the target destination from a click URL.
     * Uses the part of the host after the first '=', if that is in the allowlist;
     * otherwise the last path segment with '-' replaced by '.', if that is in the allowlist.
     * Returns empty string if unable to extract a valid destination, which will fail allowlist validation.
     */
    @SuppressLint("UseKtx")
    fun extractTarget(clickUrl: String): String {
        // Uri.parse does not validate, so host and path may come back null.
        val parsed = Uri.parse(clickUrl)

        // Destination given in the host as "key=value"
        val queryDestination = parsed.host
            ?.let { host -> host.split("=", limit = 2).getOrNull(1)?.trim() }

        // Last path segment, with '-' replaced by '.'
        val rawTarget = parsed.path?.let { path -> path.substringAfterLast('/', path).trim() }
            ?.replace("-", ".") ?: ""

        // The host value wins over the path. A null queryDestination never matches, because the
        // list holds no null. For example, a host of "x=summary" gives "summary", and a last
        // segment of "texts_dashboard-spam_protection" gives "texts_dashboard.spam_protection".
        return if (queryDestination in ALLOWED_PATHS) {
            queryDestination ?: ""
        } else if (rawTarget in ALLOWED_PATHS) {
            rawTarget
        } else {
             // Anything outside the allowlist is blocked
             ""
        }
    }

    /**
     * Validates if a URL is valid for external opening.
     *
     * A URL is considered valid if:
     * - It has a scheme
     * - For the app's own custom scheme: the extracted target is in the allowlist
     * - For HTTP/HTTPS: It must have a host (domain name)
     * Any other scheme is rejected.
     *
     * @param url The URL string to validate
     * @return true if the URL is valid for external opening, false otherwise
     */
    fun isValidUrl(url: String?): Boolean {
        // Null, empty and whitespace-only input are rejected before parsing.
        if (url.isNullOrBlank()) return false

        return try {
            val uri = Uri.parse(url)
            // Verify syntax and extract scheme
            val scheme = uri.scheme?.lowercase()
            
            // Relative references have no scheme and are rejected.
            if (scheme == null) {
                AppLog.logger.warn("MarketingUpShellUtils Invalid URL syntax: '$url' - no scheme")
                return false
            }
            
            val isHttp = scheme == "http" || scheme == "https"
            // This is a prefix match on the lowercased scheme, so any scheme that begins with the
            // app's scheme string counts as custom.
            val isCustomScheme = scheme?.startsWith("com.att.mobilesecurity") ?: false
            // The target is computed for every scheme but only decides the outcome for the custom
            // scheme.
            val extractedTarget = extractTarget(url)
            val isTargetAllowed = extractedTarget in ALLOWED_PATHS
            
            // Allow deep link only if it resolves to an allowed destination
            if (isCustomScheme) {
                // A custom scheme needs no host; only the allowlisted target matters.
                return isTargetAllowed
            }
            
            // HTTP/HTTPS URLs need a host
            if (isHttp && (uri.host != null)) {
                return true
            }
            
            // Every other scheme falls through to here, including http or https without a host.
            AppLog.logger.warn("MarketingUpShellUtils Invalid URL format: '$url' - scheme: $scheme, host: ${uri.host}")
            false
        } catch (e: Exception) {
            // Any exception during validation rejects the URL.
            AppLog.logger.error("MarketingUpShellUtils Error validating URL: '$url'", e)
            false
        }
    }
}
