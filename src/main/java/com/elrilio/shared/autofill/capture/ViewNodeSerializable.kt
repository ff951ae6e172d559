/*
 * Mirrors an Android AssistStructure.ViewNode tree as a kotlinx.serialization data class. The
 * companion's converter walks the tree depth-first: it converts each child before building its
 * parent, and copies node properties into plain fields.
 */
package com.elrilio.shared.autofill.capture

import android.app.assist.AssistStructure
import kotlinx.serialization.Serializable

/**
 * Every field except id has a default, so kotlinx.serialization can decode input that omits those
 * keys.
 */
@Serializable
data class ViewNodeSerializable(
    val id: Int,
    val idEntry: String? = null,
    val className: String? = null,
    val text: String? = null,
    val hint: String? = null,
    val autofillId: String? = null,
    val isFocusable: Boolean = false,
    val htmlInfo: HtmlInfoSerializable? = null,
    val autofillHints: List<String>? = null,
    val inputType: Int = 0,
    val isFocused: Boolean = false,
    val webDomain: String? = null,
    val children: List<ViewNodeSerializable> = emptyList(),
    val autofillType: Int = 0,
    val autofillOptions: String? = null
) {
    companion object {

        /**
         * Recursion depth equals the view tree's depth.
         */
        fun viewNodeToJson(viewNode: AssistStructure.ViewNode): ViewNodeSerializable {
            val children = mutableListOf<ViewNodeSerializable>()
            // Children are added in index order; a leaf with childCount 0 keeps an empty list,
            // matching the default.
            for (i in 0 until viewNode.childCount) {
                children += viewNodeToJson(viewNode.getChildAt(i))
            }

            // Text becomes a plain String without its spans, and the autofill hints array becomes
            // a List; null sources stay null.
            return ViewNodeSerializable(
                id = viewNode.id,
                idEntry = viewNode.idEntry,
                className = viewNode.className,
                text = viewNode.text?.toString(),
                hint = viewNode.hint,
                autofillId = viewNode.autofillId?.toString(),
                isFocusable = viewNode.isFocusable,
                htmlInfo = HtmlInfoSerializable.htmlInfoToJson(viewNode.htmlInfo),
                autofillHints = viewNode.autofillHints?.toList(),
                autofillType = viewNode.autofillType,
                autofillOptions = viewNode.autofillOptions?.toString(),
                inputType = viewNode.inputType,
                isFocused = viewNode.isFocused,
                webDomain = viewNode.webDomain,
                children = children
            )
        }

    }
}
