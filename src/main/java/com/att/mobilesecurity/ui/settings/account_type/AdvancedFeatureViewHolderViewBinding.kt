/*
 * Looks up the holder's feature text view in the source view, stores it as a TextView on the
 * holder, and on unbind clears both this binding's holder reference and that field.
 */
package com.att.mobilesecurity.ui.settings.account_type

import android.view.View
import android.widget.TextView

import butterknife.Unbinder

import com.att.mobilesecurity.R

import butterknife.internal.Utils

class `AccountTypeFeatureAdapter$AdvancedFeatureViewHolder_ViewBinding`(
    target: AccountTypeFeatureAdapter.AdvancedFeatureViewHolder,
    source: View
) : Unbinder {
    private var target: AccountTypeFeatureAdapter.AdvancedFeatureViewHolder? = target

    init {
        // The field description is passed so that a missing or wrongly typed view reports which
        // binding failed.
        this.target!!.featureText = Utils.castView(
            Utils.findRequiredView(source, R.id.advanced_feature_text, "field 'featureText'"),
            R.id.advanced_feature_text, "field 'featureText'",
            TextView::class.java
        )
    }

    override fun unbind() {
        // A second unbind finds the target already null and throws.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // lateinit properties cannot be set to null from Kotlin, so clear their public backing fields
        target.javaClass.getField("featureText").set(target, null)
    }

}
