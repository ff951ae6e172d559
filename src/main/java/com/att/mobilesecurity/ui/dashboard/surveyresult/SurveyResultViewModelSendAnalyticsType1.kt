/*
 * Gson type token capturing List<SurveyItemsModel> so parsed lists keep their element type.
 */
package com.att.mobilesecurity.ui.dashboard.surveyresult

import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel
import com.google.gson.reflect.TypeToken

internal class SurveyResultViewModelSendAnalyticsType1 :
    TypeToken<List<SurveyItemsModel>>()
