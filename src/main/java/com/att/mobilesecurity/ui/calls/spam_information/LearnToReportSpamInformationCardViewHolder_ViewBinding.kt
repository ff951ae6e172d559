/*
 * Binder for the step-card view holder. On construction it finds both TextViews by id in the row
 * view and casts them, failing if a view is missing or has the wrong type. unbind clears the
 * fields once and throws on any later call.
 */
package com.att.mobilesecurity.ui.calls.spam_information

import android.view.View
import android.widget.TextView
import butterknife.internal.Utils
import butterknife.Unbinder
import com.att.mobilesecurity.R

class `LearnToReportSpamInformationAdapter$LearnToReportSpamInformationCardViewHolder_ViewBinding`(
    target: LearnToReportSpamInformationAdapter.LearnToReportSpamInformationCardViewHolder,
    view: View
) : Unbinder {

    /**
     * Kept nullable so that unbind can mark the bindings as cleared.
     */
    private var target: LearnToReportSpamInformationAdapter.LearnToReportSpamInformationCardViewHolder? =
        target

    /**
     * The messages passed here name the field in any error thrown for a missing or mistyped view.
     */
    init {
        target.stepTextView = Utils.castView(
            Utils.findRequiredView(
                view,
                R.id.item_report_spam_info_step,
                "field 'stepTextView'"
            ),
            R.id.item_report_spam_info_step, "field 'stepTextView'", TextView::class.java
        )
        target.descriptionTextView = Utils.castView(
            Utils.findRequiredView(
                view, R.id.item_report_spam_info_description,
                "field 'descriptionTextView'"
            ),
            R.id.item_report_spam_info_description, "field 'descriptionTextView'",
            TextView::class.java
        )
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        // Clearing target before the fields means a second unbind reaches the throw above.
        this.target = null
        // lateinit properties cannot be set to null from Kotlin, so clear their public backing fields
        target.javaClass.getField("stepTextView").set(target, null)
        // getField only finds public fields, which is why this relies on the lateinit properties
        // exposing public backing fields.
        target.javaClass.getField("descriptionTextView").set(target, null)
    }
}
