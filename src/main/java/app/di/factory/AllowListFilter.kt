package app.di.factory

import app.device2.UrlUtils
import com.google.common.net.InternetDomainName
import app.safebrowsing5.SafeBrowsingUtils
import app.safebrowsing5.UrlEventFilter
import app.safebrowsing5.UrlListProvider
import com.peltara.net.UrlEvent
import java.util.ArrayList
import java.util.Objects

/**
 * Matches when the event's domain or any host suffix is on the allow list.
 */
class AllowListFilter constructor(
    private val extractor: SafeBrowsingUtils,
    allowListProvider: AllowListProvider
) : UrlEventFilter {
    private val allowList: UrlListProvider = allowListProvider

    override fun matches(event: UrlEvent): Boolean {
        //try to extract the full domain name.
        val url: String = event.getUrl()
        // Stays null when the URL has no public suffix or is not a valid domain name, leaving only
        // the suffix check.
        var fullDomain: String? = null
        try {
            val strippedUrl: String? = UrlUtils.stripScheme(url)
            // A null from stripScheme throws NullPointerException, which the catch below does not
            // handle.
            val domainName = InternetDomainName.from(Objects.requireNonNull(strippedUrl))
            if (domainName.hasPublicSuffix()) {
                fullDomain = domainName.publicSuffix()!!.toString()
                }
        } catch (e: IllegalArgumentException) {
            // Not a valid domain name; fall back to the suffix check below.
        }
        @Suppress("UNCHECKED_CAST")
        val urls: List<String?> = allowList.getUrls() as List<String?>

        // first attempt to check if domain name is in url list. If it does, we are done.
        if (fullDomain != null) {
            // Entries may carry a leading dot, so both forms of the domain count as allowed.
            if (urls.contains(fullDomain) || urls.contains(".$fullDomain")) {
                return true
            }
        }

        //if not, construct possible suffixes and check allow list.
        @Suppress("UNCHECKED_CAST")
        val suffixes: ArrayList<String> = extractor.getHostSuffixes(event.getUrl()) as ArrayList<String>
        for (suffix in suffixes) {
            if (urls.contains(suffix)) {
                return true
            }
        }

        //if not, we are done.
        return false
    }
}
