/*
 * Connects a LorraVanViewHolder to the views of its row. Construction finds each required view by
 * id, casts it to TextView and stores it on the holder, and unbind undoes that. A lookup or cast
 * failure throws with the field name in its message.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.call_reports

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.att.mobilesecurity.R

class `LorraVanAdapter$LorraVanViewHolder_ViewBinding`(
  target: LorraVanAdapter.LorraVanViewHolder,
  source: View
) : Unbinder {
  @JvmField
  var target: LorraVanAdapter.LorraVanViewHolder? = target

  init {
    target.titleText = Utils.castView(
      Utils.findRequiredView(
        source,
        R.id.item_call_report_title,
        "field 'titleText'"
      ),
      R.id.item_call_report_title,
      "field 'titleText'",
      TextView::class.java
    )
    target.dateText = Utils.castView(
      Utils.findRequiredView(
        source,
        R.id.item_call_report_date,
        "field 'dateText'"
      ),
      R.id.item_call_report_date,
      "field 'dateText'",
      TextView::class.java
    )
  }

  override fun unbind() {
    // A second unbind throws, because the first one cleared target.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    // Once these fields are null, onBindViewHolder throws UninitializedPropertyAccessException for
    // this holder.
    target.titleText = null
    target.dateText = null
  }
}
