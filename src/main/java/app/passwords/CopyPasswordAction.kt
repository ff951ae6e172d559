/*
 * Copies a username or password to the clipboard, logs an analytics click for it, and confirms
 * with a snackbar.
 */
package app.passwords

import android.content.ClipData
import app.analytics4.ClickEventData
import app.account.AccountDetailsData
import app.account.FlowStep
import app.account.SensitiveDataType
import app.account.AppScreen
import com.att.mobilesecurity.R

internal class CopyPasswordAction(
    private val viewModel: PasswordAccountViewModel,
) : (String) -> Unit {

    override fun invoke(param: String) {
        with(viewModel) {
            // The value counts as a password only when it equals the current details password, so
            // any other string is reported as a username.
            val isPassword = param == detailsState.value.password

            val map = ClickEventData(
                context = AppScreen.ACCOUNT_DETAILS.value,
                flowStep = FlowStep.ID_AND_PASSWORD.value,
                elementType = if (isPassword) SensitiveDataType.PASSWORD.type
                else SensitiveDataType.USERNAME.type,
                detailsState = AccountDetailsData(detailsState.value).toAnalyticsValue()
            ).toMap()
            dataCopiedClickEvent.analytics.trackClick(map, false)

            val data = ClipData.newPlainText("COPY_PASSWORD", param)

            // With no clipboard manager the copy is skipped silently, yet the analytics click and
            // the snackbar still happen.
            clipboardManager?.setPrimaryClip(data)

            showSnackbar(R.string.copied_to_clipboard)
        }
    }
}
