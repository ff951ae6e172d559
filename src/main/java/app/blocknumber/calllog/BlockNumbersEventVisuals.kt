package app.blocknumber.calllog

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import app.ui2.ErrorSnackbarData
import com.att.mobilesecurity.R

/**
 * The snackbar that tells of a block request's outcome: the number (or the contact's label, or
 * the count of numbers) that will be blocked, or that the request failed.
 */
fun BlockNumbersEvent.toVisuals(context: Context): SnackbarVisuals {
    val message = when (this) {
        is BlockNumbersEvent.BlockNumbersSuccessEvent -> context.getString(
            R.string.calls_block_bottom_sheet_success_message,
            blockedContact.label ?: blockedContact.number ?: blockedContact.count.toString()
        )
        BlockNumbersEvent.ErrorEvent -> context.getString(R.string.calls_error_hiya_exception_message)
    }
    return ErrorSnackbarData(message, null, null, null, false, SnackbarDuration.Short)
}
