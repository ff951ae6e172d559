/*
 * Draws the full-width Save button for the add/edit password account screen. Its enabled state and
 * progress indicator are read from the passed state, and clicks go straight to onSaveClick. The
 * full-width modifier is first passed through helper wrappers that use the current composer. The
 * horizontal and vertical padding is applied after those wrappers, so it sits inside whatever
 * bounds they produce. The progress indicator is shown while isSaving is true.
 */
package app.passwords

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

@Composable
fun SaveButtonContent(
    onSaveClick: Function0<Unit>,
    addEditPasswordAccountState: AddEditPasswordAccountState,
) {
    app.ui2.PrimaryButton(
        onClick = onSaveClick,
        modifier = com.google.firebase.b_2.C(
            g0.u0_2.c(
                Modifier.fillMaxWidth(),
                androidx.compose.material3.q0_2.a(currentComposer),
            ),
        )
            .padding(horizontal = app.ui2.Dimens.buttonHorizontalPadding)
            .padding(top = app.ui2.Dimens.buttonTopPadding, bottom = app.ui2.Dimens.bottomSpacing)
            .testTag("AddAccountScreenSaveButton"),
        isEnabled = addEditPasswordAccountState.isSaveEnabled,
        isProgressEnabled = addEditPasswordAccountState.isSaving,
        content = {
            Text(text = stringResource(R.string.save))
        },
    )
}
