/*
 * Pairs an autofill node id with the keywords collected for it.
 */
package com.elrilio.shared.autofill

import android.view.autofill.AutofillId

data class AutofillNodeDebug(
    val autofillId: AutofillId,
    val keywords: List<String>
)
