/*
 * One survey choice with icon, title, category and a mutable selection flag, unselected by
 * default.
 */
package com.att.mobilesecurity.ui.dashboard.quicksurvey

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SurveyItemsModel(
    val surveyIcon: Int,
    val surveyTitle: Int,
    val surveyCategory: String,
    var isSurveySelected: Boolean = false
) : Serializable
