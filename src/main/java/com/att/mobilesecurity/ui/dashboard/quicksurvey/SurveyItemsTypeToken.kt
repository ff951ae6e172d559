/*
 * Captures the generic type List<SurveyItemsModel> so Gson can deserialize such lists at runtime.
 */
package com.att.mobilesecurity.ui.dashboard.quicksurvey

import com.google.gson.reflect.TypeToken

class SurveyItemsTypeToken: TypeToken<List<SurveyItemsModel>>()
