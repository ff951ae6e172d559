/*
 * Captures the generic type List<SurveyItemsModel> so that Gson can deserialize lists of survey
 * items.
 */
package com.att.mobilesecurity.ui.dashboard

import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel
import com.google.gson.reflect.TypeToken

class SurveyItemsTypeToken : TypeToken<List<SurveyItemsModel>>() {
}
