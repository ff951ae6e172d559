/*
 * Gives the service a hostname and its parent-domain URLs for input that fileLiveData does not
 * report as allowed. The input is first given a scheme, then a lowercase hostname is derived and
 * the matched scheme prefix is kept in currentHost.
 */
package app.protection2

import app.cache3.SafeExecutor
import bradarix.AllowedWebsites
import bradarix.UrlPatterns
import bradarix.VaultViewModel
import java.net.URI
import javax.inject.Inject

class UrlHostResolver @Inject constructor(
    private val service: VaultViewModel
) : SafeExecutor<String, Unit>() {

    var currentHost: String = ""

    override fun execute(params: String) {
        val patterns = UrlPatterns.schemePrefix
        val urlWithPath = if (patterns.a(params)) {
            params
        } else {
            "https://$params"
        }
        val hostname =
            URI.create(urlWithPath).path.I(urlWithPath).lowercase()
        val prefix = patterns.find(params)?.value
        currentHost = prefix ?: "https://"
        // isAllowed is checked on the raw params, and a null fileLiveData value throws
        // NullPointerException.
        when (service.fileLiveData.value?.isAllowed(params)!!) {
            true -> Unit
            else -> {
                val levels = hostname.split(".")
                // Every parent domain below the top level, each with the scheme prefix
                val mappingUrls =
                    if (levels.size > 2) (1 until levels.size - 1).map {
                        val subLevels = levels.subList(it, levels.size)
                        val url = subLevels.joinToString(".")
                        "$currentHost$url"
                    } else {
                        emptyList()
                    }
                service.setPasswordCallback(AllowedWebsites.AllowedWebsite(hostname, mappingUrls))
            }
        }
    }

    companion object {
    }
}
