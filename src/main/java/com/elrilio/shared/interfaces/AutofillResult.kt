/*
 * Carries one parsed request's domain data, string-keyed detected view nodes and per-node debug
 * records.
 */
package com.elrilio.shared.interfaces

import android.app.assist.AssistStructure
import com.elrilio.shared.autofill.AutofillNodeDebug

data class AutofillResult(
    val domainData: DomainData,
    val detectedFields: List<Pair<String, AssistStructure.ViewNode>>,
    val autofillNodeDebug: List<AutofillNodeDebug>
)
