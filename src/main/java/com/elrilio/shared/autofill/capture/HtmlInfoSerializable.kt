/*
 * Copies the tag and attribute pairs of a platform ViewStructure.HtmlInfo into a form that
 * kotlinx.serialization can encode.
 */
package com.elrilio.shared.autofill.capture

import android.view.ViewStructure
import kotlinx.serialization.Serializable

@Serializable
data class HtmlInfoSerializable(
  val tag: String,
  val attributes: List<Pair<String?, String?>>? = null,
) {
  companion object {
    /**
     * Null input gives null, and a null attribute list stays null instead of becoming an empty
     * list.
     */
    fun htmlInfoToJson(htmlInfo: ViewStructure.HtmlInfo?): HtmlInfoSerializable? {
      if (htmlInfo == null) return null
      return HtmlInfoSerializable(
        tag = htmlInfo.tag,
        attributes = htmlInfo.attributes?.map { it.first to it.second },
      )
    }
  }
}
