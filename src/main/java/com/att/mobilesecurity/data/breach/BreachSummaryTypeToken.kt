/*
 * Gson type token that keeps the generic HashMap<String, BreachSummaryInfo> type available for
 * deserialization.
 */
package com.att.mobilesecurity.data.breach

import com.google.gson.reflect.TypeToken
import insight.BreachSummaryInfo
import java.util.HashMap

class BreachSummaryTypeToken: TypeToken<HashMap<String, BreachSummaryInfo>>()
