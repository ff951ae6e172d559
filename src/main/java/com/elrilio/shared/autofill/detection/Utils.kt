/*
 * Node predicates and helpers over (hint, node) lists: tests for native or HTML inputs, password
 * types and URL-bar ids, plus debug-entry building and autofill-id filtering.
 */
package com.elrilio.shared.autofill.detection

import android.app.assist.AssistStructure.ViewNode
import android.text.InputType
import android.view.View
import com.elrilio.shared.autofill.AutofillNodeDebug

const val INPUT_CLASS_EDIT_TEXT = "android.widget.EditText"
const val INPUT_AUTOCOMPLETE_TEXT_VIEW = "android.widget.AutoCompleteTextView"

/**
 * Text autofill type alone suffices; otherwise the class name must match one of the two exactly.
 */
internal fun ViewNode.isNativeInput() =
    this.autofillType == View.AUTOFILL_TYPE_TEXT ||
            (this.className == INPUT_CLASS_EDIT_TEXT || this.className == INPUT_AUTOCOMPLETE_TEXT_VIEW)

/**
 * A null htmlInfo makes the tag null, and null.equals("input") is false.
 */
internal fun ViewNode.isHtmlInput() = this.htmlInfo?.tag.equals("input")

internal fun ViewNode.isInput() = isNativeInput() || isHtmlInput()

/**
 * Splits inputType with the class and variation masks; e.g. TYPE_CLASS_TEXT |
 * TYPE_TEXT_VARIATION_PASSWORD (0x81) gives class 0x1 and variation 0x80, which matches.
 */
internal fun ViewNode.isPasswordInputType(): Boolean {
    val variation = this.inputType and InputType.TYPE_MASK_VARIATION
    val clazz = this.inputType and InputType.TYPE_MASK_CLASS
    return ((clazz == InputType.TYPE_CLASS_TEXT && variation == InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
            (clazz == InputType.TYPE_CLASS_TEXT && variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) ||
            (clazz == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD) ||
            (clazz == InputType.TYPE_CLASS_TEXT && variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD))
}

internal fun ViewNode.isPasswordNode(): Boolean {
    if (this.isPasswordInputType()) {
        return true
    }
    // An HTML field counts as a password when it has an attribute named type with the value
    // password; a null htmlInfo gives null, treated as false.
    val htmlPasswordAttribute = this.htmlInfo?.attributes?.any { it.first == "type" && it.second == "password" }
    return htmlPasswordAttribute == true
}

/**
 * Exact, case-sensitive match of idEntry against this fixed list; a null id matches none.
 */
internal fun ViewNode.isUrlBar(): Boolean {
    return (
            this.idEntry.equals("url_bar") ||
                    this.idEntry.equals("url_field") ||
                    this.idEntry.equals("url") ||
                    this.idEntry.equals("mozac_browser_toolbar_edit_url_view") ||
                    this.idEntry.equals("edit_text_search_data") ||
                    this.idEntry.equals("location_bar_edit_text") ||
                    this.idEntry.equals("omnibarTextInput")
            )
}

internal fun MutableList<Pair<String, ViewNode>>.getPasswordNode() = this.find { it.first == "password" }?.second

/**
 * Appends without a duplicate check; hints stay unique only where the caller checks hasHint first.
 */
internal fun MutableList<Pair<String, ViewNode>>.addHint(hint: String, node: ViewNode) {
    add(Pair(hint, node))
}

/**
 * Nodes without an autofillId are skipped. Values are collected in this order: HTML attribute
 * values, autofillHints, hint, id, text, then the pending label.
 */
internal fun MutableList<AutofillNodeDebug>.addNode(node: ViewNode, relatedHint: String?) {
    val values = mutableListOf<String>()
    val autofillId = node.autofillId
    val autofillHints = node.autofillHints
    val hint = node.hint
    val idEntry = node.idEntry
    val text = node.text
    val attributes = node.htmlInfo?.attributes

    if (autofillId === null) return

    if (attributes !== null) values.addAll(attributes.map { it.second })
    if (!autofillHints.isNullOrEmpty()) values.addAll(autofillHints)
    if (!hint.isNullOrEmpty()) values.add(hint)
    if (!idEntry.isNullOrEmpty()) values.add(idEntry)
    if (text !== null && text.toString() != "") values.add(text.toString())
    if (relatedHint !== null) values.add(relatedHint)

    add(AutofillNodeDebug(autofillId, values))
}

/**
 * Keeps only the fields that share the focused field's autofill id prefix (the part before `:`).
 * If the focused field's id has no such prefix, removes the fields whose id has one.
 */
internal fun removeFieldsOutsideFocusedContext(fields: MutableList<Pair<String, ViewNode>>) {
    val focusedAutofillNode = fields.find { it.second.isFocused }?.second ?: return
    val nodeAutofillId = focusedAutofillNode.autofillId

    if (nodeAutofillId === null) return

    // Example: a focused id rendered as "5:12" keeps "5:3" and drops "7:3"; an unprefixed focused
    // id drops every prefixed field.
    if (nodeAutofillId.toString().contains(":")) {
        val focusId = "${nodeAutofillId}".split(":")[0]
        fields.removeIf { "${it.second.autofillId}".split(":")[0] != focusId }
    } else {
        fields.removeIf { "${it.second.autofillId}".split(":").size > 1 }
    }
}

internal fun List<Pair<String, ViewNode>>.hasHint(hint: String): Boolean {
    return this.any { it.first == hint }
}

/**
 * Only the value is lowercased; a null or empty value, or an empty term list, gives false.
 */
fun valueContainsAnyTerms(value: String?, terms: List<String>): Boolean {
    if (value.isNullOrEmpty()) return false
    return terms.any { value.lowercase().contains(it) }
}
