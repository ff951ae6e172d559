package com.att.mobilesecurity.ui.devicescan

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui2.Dimens
import com.att.mobilesecurity.R

/** The label of the details screens' main button, as analytics reports it. */
enum class ActionButton(val value: String) {
    ACTION_FIX_NOW("Fix now"),
}

/**
 * The list of a threat's details screen: when it was detected, and the link that asks to dismiss
 * the alert (it sets dismissAlertDialog, which shows the confirmation sheet).
 */
fun RootAccessDetailListContent(scope: LazyListScope, date: String, dismissAlertDialog: MutableState<Boolean>) {
    scope.item {
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        Text(
            text = stringResource(R.string.threat_detected_on, date),
            modifier = Modifier.testTag("RootAccessDetectDetailScreen_date"),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    scope.item {
        TextButton(
            onClick = { dismissAlertDialog.value = true },
            modifier = Modifier.testTag("RootAccessDetectDetailScreen_dismiss_link"),
        ) { Text(text = stringResource(R.string.dismiss_alert)) }
    }
}
