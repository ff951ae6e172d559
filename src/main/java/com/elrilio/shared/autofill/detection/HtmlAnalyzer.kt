/*
 * Guesses an autofill hint for a web form field from its HTML attributes, trying sources in a
 * fixed order. A password type or autocomplete value comes first. Next comes a computed hint code
 * mapped through AutofillHintUtils. Last, the caller's regex matchers are run on the first
 * identifying attribute.
 */
package com.elrilio.shared.autofill.detection

import android.app.assist.AssistStructure
import com.elrilio.shared.interfaces.InclusionList
import java.util.regex.Pattern

class HtmlAnalyzer(private val inclusionList: InclusionList) {
    fun matchHintFromHtmlInput(
            node: AssistStructure.ViewNode,
            hintMatchers: List<Pair<String, Pattern>>
    ): String? {
        val valuePairs = node.htmlInfo?.attributes
        val inputType = valuePairs?.firstOrNull { it.first == "type" }?.second
        val inputAutocompleteHint =
                valuePairs?.firstOrNull { it.first == "autocomplete" }?.second
        // This runs before the computed hint, so a password input is never relabelled by it.
        if (valuePairs != null && (inputType == "password" || inputAutocompleteHint == "current-password")) {
            return "password"
        }

        val computedAutofillHint =
                valuePairs
                        ?.firstOrNull { it.first == "computed-autofill-hints" }
                        ?.second
                        ?.takeIf { it != "UNKNOWN" }
        // If the computed code has no mapping, control falls through to the attribute scan instead
        // of returning.
        if (computedAutofillHint != null) {
            val hint =
                    AutofillHintUtils.getHintConstantForComputedHTMLInputs(computedAutofillHint)
            if (hint != null) {
                return hint
            }
        }

        // The first identifying attribute decides the result, whether or not it matches
        valuePairs?.forEach {
            // Attributes are taken in the order htmlInfo lists them, so id="email" listed before
            // placeholder="Password" is matched on "email" only.
            when (it.first) {
                "aria-label",
                "id",
                "name",
                "class",
                "label",
                "placeholder",
                "ng-model" -> return AutofillHintUtils.getHintByRegex(it.second, hintMatchers)
            }
        }

        // Reached when there are no HTML attributes or none of the identifying kind.
        return null
    }

}
