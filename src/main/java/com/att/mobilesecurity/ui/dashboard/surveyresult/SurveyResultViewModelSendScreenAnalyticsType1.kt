/*
 * Captures List<SurveyItemsModel> as a runtime Gson type, since generic arguments are erased.
 */
package com.att.mobilesecurity.ui.dashboard.surveyresult

import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel
import com.google.gson.reflect.TypeToken

internal class SurveyResultViewModelSendScreenAnalyticsType1 :
    TypeToken<List<SurveyItemsModel>>()
