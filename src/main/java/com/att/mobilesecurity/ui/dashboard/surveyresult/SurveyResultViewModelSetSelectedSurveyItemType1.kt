/*
 * Subclasses TypeToken so Gson can read the erased List<SurveyItemsModel> type at runtime.
 */
package com.att.mobilesecurity.ui.dashboard.surveyresult

import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel
import com.google.gson.reflect.TypeToken

internal class SurveyResultViewModelSetSelectedSurveyItemType1 :
    TypeToken<List<SurveyItemsModel>>()
