/*
 * Copies a text to the system clipboard under a label, announces the copy through a snackbar sent
 * on the UI event bus, and records an import-log analytics event through the view model's tracker.
 */
package app.navigation

import analytics.EventAction
import app.account.FlowStep
import analytics.ScreenName
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.activity.ComponentActivity
import com.att.mobilesecurity.R
import eventproperties.EventPropertiesBuilder
import alerts.UiEventBus
import app.importcomplete.ImportResultViewModel
import snackbar.createSnackbarData

class CopyToClipboardHandler(
    private val activity: ComponentActivity,
    private val viewModel: ImportResultViewModel,
) : (String, String) -> Unit {
    override fun invoke(text: String, label: String) {
        // The safe cast yields null when the service is not a ClipboardManager; the copy is then
        // skipped, but the snackbar and the analytics event still go out.
        val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText(label, text))
        val snackbarData = createSnackbarData(
            labelKey = "",
            messageKey = R.string.import_complete_copied_to_clipboard,
            iconKey = R.drawable.active_armor_call_checkmark_icon,
        )
        UiEventBus.send(snackbarData)

        val properties = EventPropertiesBuilder(
            ScreenName.DATA_IMPORT_COMPLETE.value,
            FlowStep.ID_AND_PASSWORD.value,
            EventAction.IMPORT_LOG.type,
        ).build()
        viewModel.analyticsEvent.tracker.trackEvent(properties, false)
    }
}
