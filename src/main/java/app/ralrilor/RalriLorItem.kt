package app.ralrilor

import androidx.annotation.StringRes

/**
 * One feature row of the compare-plans screen. isInBasicPlan is true for the features that the
 * basic plan already includes; the others come with the premium plan only.
 */
data class RalriLorItem(
    val featureName: String,
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    val isInBasicPlan: Boolean,
)
