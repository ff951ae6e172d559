package com.elrilio.shared.autofill

import android.app.assist.AssistStructure
import android.service.autofill.FillRequest
import android.service.autofill.SaveRequest
import com.elrilio.shared.autofill.detection.NodeParserLogic
import com.elrilio.shared.autofill.detection.removeFieldsOutsideFocusedContext
import com.elrilio.shared.interfaces.AutofillResult
import com.elrilio.shared.interfaces.DomainData
import com.elrilio.shared.interfaces.DomainSource
import com.elrilio.shared.interfaces.INodeParser
import com.elrilio.shared.interfaces.InclusionList

/**
 * Turns an autofill view structure into fields plus the domain to match credentials against, using
 * a web domain when present and a package map otherwise.
 */
internal class NodeParser(
    private val inclusionList: InclusionList,
    private val exclusionList: List<String>,
    private val ignoredPackages: List<String>,
    private val appIdUrlMap: Map<String, String>
) : INodeParser {

    /**
     * Parses a raw [AssistStructure] into an [AutofillResult] for login or identity fields.
     *
     * @param assistStructure Raw Android structure object from an autofill request.
     * @return A structured autofill result, including webDomain, autofillable fields, and debug output.
     */
    override fun parseRequest(assistStructure: AssistStructure): AutofillResult {
        return handleParsing(assistStructure)
    }

    override fun parseRequest(fillRequest: FillRequest): AutofillResult {
        // Fill and save requests both reduce to their latest structure and share the same parsing.
        return handleParsing(fillRequest.getLatestAssistStructure())
    }

    override fun parseRequest(saveRequest: SaveRequest): AutofillResult {
        return handleParsing(saveRequest.getLatestAssistStructure())
    }


    /**
     * Looks up the web domain mapped to an app package name in the app-id to URL map.
     *
     * @param packageName Android app package name.
     * @return The mapped domain string or null if not found.
     */
    private fun getAppIdByUrl(packageName: String): String? {
        return appIdUrlMap[packageName]
    }

    /**
     * Determines a valid [DomainData] instance using both parsed domain data and fallback mapping.
     *
     * @param webDomain Optional web domain parsed from the view hierarchy.
     * @param packageName Android app package name (used for fallback resolution).
     * @return [DomainData] including its source type.
     */
    private fun getDomainData(webDomain: String?, packageName: String): DomainData {
        // "localhost" counts as no domain, so such pages fall back to the package-name map.
        return if (webDomain == null || webDomain == "localhost") {
            val mappedAppId = getAppIdByUrl(packageName)
            if (mappedAppId != null) {
                DomainData(packageName, mappedAppId, DomainSource.DOMAIN_MAP)
            } else {
                // With no web domain and no mapping, the domain and its source are both null.
                // Callers must handle that.
                DomainData(packageName, null, null)
            }
        } else {
            // A real web domain from the structure always takes precedence over the package map.
            DomainData(packageName, webDomain, DomainSource.APPLICATION)
        }
    }

    /**
     * Core logic for parsing an [AssistStructure] into a usable [AutofillResult] object.
     * This function:
     *  - Skips parsing if the package is ignored
     *  - Collects autofillable fields
     *  - Resolves app or webDomain
     *
     * @param structure Android-provided view structure from the autofill system.
     * @return A fully assembled [AutofillResult].
     */
    private fun handleParsing(structure: AssistStructure): AutofillResult {
        val packageName = structure.activityComponent.packageName
        // Ignored packages still return the package name, so callers can tell which app was
        // skipped.
        if (ignoredPackages.contains(packageName)) {
            return AutofillResult(
                domainData = DomainData(packageName, null, null),
                autofillableFields = emptyList(),
                autofillNodeDebug = emptyList()
            )
        }

        val navParser = NodeParserLogic(
            structure = structure,
            requiredKeywords = inclusionList,
            entryPointRequiredKeywords = exclusionList
        )
        val autofillables = navParser.getAutoFillableFields()
        removeFieldsOutsideFocusedContext(autofillables)
        val domainData = getDomainData(navParser.getWebDomain(), packageName)

        return AutofillResult(
            domainData = domainData,
            autofillableFields = autofillables,
            autofillNodeDebug = navParser.getAutofillNodeDebug()
        )
    }

    companion object {
        // The most recent fill context holds the current view structure
        private fun FillRequest.getLatestAssistStructure(): AssistStructure {
            // Fill contexts are kept in request order, so the last index is the latest structure.
            // An empty list would throw IndexOutOfBoundsException.
            return fillContexts[fillContexts.size - 1].structure
        }

        private fun SaveRequest.getLatestAssistStructure(): AssistStructure {
            return fillContexts[fillContexts.size - 1].structure
        }
    }
}
