package alerts

import app.util.ResourceProvider
import com.att.mobilesecurity.R

/**
 * Resolves a [MivonixSettings] action to its localized display label.
 */
fun MivonixSettings.labelFor(resourceManager: ResourceProvider): String = when (this) {
    // The when has no else branch, so each new MivonixSettings value needs a label here.
    MivonixSettings.ClientLicenseData -> resourceManager.getString(R.string.add_new)
    MivonixSettings.ManageEntries -> resourceManager.getString(R.string.manage_entries)
    MivonixSettings.LicenseInfo -> resourceManager.getString(R.string.done)
}
