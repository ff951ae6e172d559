package com.att.mobilesecurity.ui.feature.info

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import com.att.mobilesecurity.R
import butterknife.internal.Utils

// Named after the holder's binary name so ButterKnife can find it.
class `FeatureInfoAdapter$FeatureInfoViewHolder_ViewBinding`(
    target: FeatureInfoAdapter.FeatureInfoViewHolder,
    view: View
) : Unbinder {

    /**
     * Nullable, so unbind can drop the reference and detect a second call.
     */
    private var target: FeatureInfoAdapter.FeatureInfoViewHolder? = target

    override fun unbind() {
        // A second unbind throws, because the first call cleared target.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // lateinit properties cannot be set to null from Kotlin, so clear their public backing fields
        target.javaClass.getField("title").set(target, null)
        target.javaClass.getField("descirption").set(target, null)
    }

    /**
     * Runs when ButterKnife.bind creates this binding. Each view is looked up by id and cast to
     * TextView.
     */
    init {
        target.title = Utils.castView(
            Utils.findRequiredView(view, R.id.feature_info_title_text, "field 'title'"),
            R.id.feature_info_title_text,
            "field 'title'",
            TextView::class.java
        )
        target.descirption = Utils.castView(
            Utils.findRequiredView(view, R.id.feature_info_description_text, "field 'descirption'"),
            R.id.feature_info_description_text,
            "field 'descirption'",
            TextView::class.java
        )
    }
}
