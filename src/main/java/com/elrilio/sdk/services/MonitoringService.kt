/*
 * Sends breach monitoring requests to the JavaScript SDK in the web view. It builds array
 * arguments with org.json and returns replies either as raw strings or as a boolean. Each call
 * awaits the continuation resolver and casts its reply to String.
 */
package com.elrilio.sdk.services

import com.elrilio.sdk.interfaces.services.IMonitoringService
import com.elrilio.sdk.webview.WebViewInterface
import com.elrilio.shared.utils.encodeToJsonStringValue
import org.json.JSONArray
import org.json.JSONObject

class MonitoringService(
    private val webViewInterface: WebViewInterface,
) : IMonitoringService {
    override suspend fun getBreaches(breachGuids: List<String>): String {
        // JSONArray renders as JSON text inside the template, e.g. ["g1","g2"].
        val statsArray = JSONArray(breachGuids)
        val awaitablePromiseResult =
            webViewInterface.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.monitoringService.getBreaches(${statsArray})"
        ) as String
        return awaitablePromiseResult
    }

    override suspend fun archiveBreaches(
        breachDescriptors: List<Pair<String, Number>>
    ): Boolean {
        // Each pair becomes one object, e.g. ("g1", 3) gives [{"guid":"g1","breachVersion":3}].
        val descriptorsArray = JSONArray(breachDescriptors.map { (guid, version) ->
            JSONObject().put("guid", guid).put("breachVersion", version)
        })
        val awaitablePromiseResult = webViewInterface.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.monitoringService.archiveBreaches(${descriptorsArray})"
        ) as String
        // Only a reply of "true", in any letter case, counts as success.
        return awaitablePromiseResult.toBoolean()
    }

    override suspend fun getBreachStatistics(
        enterpriseGuid: String?,
        fromDate: Number?,
    ): String {
        val awaitablePromiseResult = webViewInterface.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.monitoringService.getBreachStatistics(${enterpriseGuid.encodeToJsonStringValue()}, $fromDate)"
        ) as String
        return awaitablePromiseResult
    }

}
