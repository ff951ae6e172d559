/*
 * Walks every window of an AssistStructure depth-first, recording the page's web domain and
 * pairing input nodes with hint names such as "password" and "username". Each input's hint comes
 * from its HTML attributes, autofillHints, hint text, id or text. Text of a non-input node serves
 * as a label for the input before it or for the next one. getAutoFillableFields drives the walk,
 * then fills gaps from password inputs and merges the label-derived pairs. State lives in instance
 * fields that are never reset.
 */
package com.elrilio.shared.autofill.detection

import android.app.assist.AssistStructure
import android.app.assist.AssistStructure.ViewNode
import com.elrilio.shared.autofill.AutofillNodeDebug
import com.elrilio.shared.interfaces.InclusionList
import java.util.regex.Pattern
import publicsuffix.PublicSuffixList

class NodeParserLogic(
    var structure: AssistStructure,
    inclusionList: InclusionList,
    private val exclusionList: List<String>
) {

    private val htmlAnalyzer: HtmlAnalyzer = HtmlAnalyzer(inclusionList)

    /**
     * Last node visited in document order; text that follows an input labels that input.
     */
    private var previousNode: ViewNode? = null
    /**
     * Hint from the latest non-input text, held until the next input without a hint claims it.
     */
    private var relatedHint: String? = null
    var webDomain: String? = null
        private set
    /**
     * Set once a label is seen right after its input; from then on, labels are never attached
     * forward to a following input.
     */
    private var isHintBehindInput: Boolean? = null

    private val autofillResultFields = mutableListOf<Pair<String, ViewNode>>()
    private val autofillNodeDebugEntries = mutableListOf<AutofillNodeDebug>()

    private val foundInputNodes = mutableListOf<ViewNode>()
    /**
     * Keyed by hint, so a later label with the same hint replaces the node but keeps the first
     * insertion order.
     */
    private val foundInputNodesRelativeHints = linkedMapOf<String, ViewNode>()
    private var hintMatchers: List<Pair<String, Pattern>>

    /** hints considered valid according to the inclusion list */
    private var validHints: List<String>

    val autofillNodeDebug: List<AutofillNodeDebug>
        get() = autofillNodeDebugEntries

    init {
        hintMatchers = AutofillHintUtils.getHintMatchers(inclusionList)
        validHints = AutofillHintUtils.getValidHints(inclusionList)
    }

    private fun addPasswordFieldIfNotInFieldsList() {
        val node = foundInputNodes.firstOrNull { it.isPasswordNode() }
        if (node !== null) {
            autofillResultFields.addHint("password", node)
        }
    }

    /**
     * Pre-order recursion keeps previousNode equal to the node just before the current one in
     * document order.
     */
    private fun checkChildNodeForHints(node: ViewNode) {

        parseDomain(node)

        getViewNodeByHint(node)

        (0 until node.childCount).forEach { i -> checkChildNodeForHints(node.getChildAt(i)) }

    }

    /**
     * Tags the input just before the password as "username". Inputs [email, password] give index
     * 1, so the email node is tagged unless it is a URL bar; an index of 0 or -1 adds nothing.
     */
    private fun getFieldBeforePassword(passwordNode: ViewNode) {
        val index = foundInputNodes.indexOf(passwordNode)
        if (index - 1 < 0) return
        val usernameField = foundInputNodes[index - 1]
        if (
            index != 0 &&
            !usernameField.isUrlBar()
        ) {
            autofillResultFields.addHint("username", usernameField)
        }
    }

    /**
     * Returns the first match from HTML attributes, then from autofillHints, then from the hint,
     * id and text through the regex matchers.
     */
    private fun getHint(node: ViewNode): String? {

        val hintFromHtmlElement = getHintFromHtmlElement(node)
        hintFromHtmlElement?.let { return it }

        val hintFromAutofillHints = getHintFromAutofillHints(node)
        hintFromAutofillHints?.let { return it }

        inferHint(node.hint)?.let { return it }
        inferHint(node.idEntry)?.let { return it }

        if (!node.text.isNullOrEmpty()) {
            inferHint(node.text.toString())?.let { return it }
        }

        return null
    }

    /**
     * hint derived from the node's `autofillHints` property
     */
    private fun getHintFromAutofillHints(node: ViewNode): String? {
        val hints = node.autofillHints
        if (hints.isNullOrEmpty()) return null
        return AutofillHintUtils.getHintByAutofillHintsProperty(hints)
    }

    /**
     * hint matched from the attributes of an html input element
     */
    private fun getHintFromHtmlElement(node: ViewNode): String? {
        if (!node.isHtmlInput()) return null
        return this.htmlAnalyzer.matchHintFromHtmlInput(node, hintMatchers)
    }

    /**
     * Non-input text becomes a pending label. An input is recorded and added with its hint unless
     * that hint is already taken, the node is a URL bar, or its hint or id contains an exclusion
     * term.
     */
    private fun getViewNodeByHint(node: ViewNode) {
        if (!node.isInput()) {

            if (node.text !== null && node.text != "") {
                // Replaces any pending label, and sets it to null when the text matches no hint.
                relatedHint = inferHint(node.text.toString())
                val prevNode = this.previousNode

                if (prevNode !== null) {
                    if (prevNode.isInput()) {
                        relatedHint?.let {
                            foundInputNodesRelativeHints[it] = prevNode
                            relatedHint = null
                            isHintBehindInput = true
                        }
                    }
                }

            }

            this.previousNode = node
            return

        }

        autofillNodeDebugEntries.addNode(node, this.relatedHint)
        foundInputNodes.add(node)

        val hint = getHint(node)

        // associate textView content with related inputField
        if (hint == null && this.relatedHint !== null && this.isHintBehindInput != true) {
            // Only inputs whose hint text is empty or "input-text" claim the label; otherwise it
            // stays pending.
            val hintProperty = node.hint
            if (hintProperty.isNullOrEmpty() || hintProperty == "input-text") {
                if (node.isUrlBar()) {
                    this.relatedHint = null
                    this.previousNode = node
                    return
                }
                this.relatedHint?.let { foundInputNodesRelativeHints[it] = node }
                this.relatedHint = null
                this.previousNode = node
            }
        }

        if (hint == null
        ) {
            this.previousNode = node
            return
        }

        // do not overwrite hints that were already found, skip .urlBar node
        if (autofillResultFields.hasHint(hint) || node.isUrlBar()) {
            this.previousNode = node
            return
        }

        val labelContainsTerm = valueContainsAnyTerms(node.hint?.lowercase(), exclusionList)
        if (valueContainsAnyTerms(node.idEntry?.lowercase(), exclusionList) || labelContainsTerm) {
            this.previousNode = node
            return
        }

        autofillResultFields.addHint(hint, node)

    }

    private fun inferFieldsByPasswordNodeWhenNoHintsDetected() {
        val node = foundInputNodes.firstOrNull { it.isPasswordNode() } ?: return
        autofillResultFields.addHint("password", node)
        getFieldBeforePassword(node)
    }

    /**
     * Text containing "label" or "container", e.g. "username_label", yields null before any regex
     * match.
     */
    private fun inferHint(actualHint: String?): String? {
        if (actualHint == null) return null
        val hintLowercase = actualHint.lowercase()

        if (hintLowercase.contains("label") || hintLowercase.contains("container")) {
            return null
        }

        return AutofillHintUtils.getHintByRegex(hintLowercase, hintMatchers)
    }

    /**
     * Only the first non-empty domain is stored. A parsable domain whose public suffix index is
     * not 1 becomes its ancestor at one index less. Unparsable input, or any exception including
     * the failed check, keeps the raw string.
     */
    private fun parseDomain(node: ViewNode) {

        var domain = node.webDomain

        if (webDomain == null && !domain.isNullOrEmpty()) {
            try {
                val isParsable = try {
                    PublicSuffixList(domain)
                    true
                } catch (e: IllegalArgumentException) {
                    // keep the raw domain when it cannot be parsed
                    false
                }
                if (isParsable) {
                    var publicSuffixList = PublicSuffixList(domain)
                    if (publicSuffixList.publicSuffixIndex() != 1) {
                        check(publicSuffixList.publicSuffixIndex() > 0) {
                            "Not under a public suffix: ${publicSuffixList.name}"
                        }
                        publicSuffixList = publicSuffixList.ancestor(
                            publicSuffixList.publicSuffixIndex() - 1
                        )
                    }
                    domain = publicSuffixList.name
                }
            } catch (e: Exception) {
            }
            webDomain = domain
        }

    }

    /**
     * Applies a fallback by result count: 0 infers from the first password input; 1 adds a
     * username before a lone password, or a password beside another lone field; more adds nothing.
     * Label pairs are merged last and skipped when their hint or their node (by autofillId) is
     * already present.
     */
    fun getAutoFillableFields(): List<Pair<String, ViewNode>> {
        (0 until this.structure.windowNodeCount).forEach { i ->
            checkChildNodeForHints(this.structure.getWindowNodeAt(i).rootViewNode)
        }

        when (autofillResultFields.count()) {
            0 -> inferFieldsByPasswordNodeWhenNoHintsDetected()
            1 -> {
                val passwordNode = autofillResultFields.getPasswordNode()
                if (passwordNode != null) getFieldBeforePassword(passwordNode)
                else addPasswordFieldIfNotInFieldsList()
            }
        }

        /* add associated definitions from hints found in textviews */
        foundInputNodesRelativeHints.forEach { (hint, node) ->
            val nodeAlreadyExists = autofillResultFields.any { it.second.autofillId == node.autofillId }
            if (!autofillResultFields.hasHint(hint) && !nodeAlreadyExists) {
                autofillResultFields.addHint(hint, node)
            }
        }

        return autofillResultFields
    }
}
