/*
 * Keeps a shared sorted app set in step with package broadcasts. A removal that is not part of a
 * replace drops the matching entry, and an install adds the app when it is launchable. Each actual
 * change sends the same mutable set to the flow producer.
 */
package com.telteno.ucf.domain.privacy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.SortedSet
import kotlinx.coroutines.channels.ProducerScope

class VpnBypassAppsBroadcastReceiver(
    private val apps: SortedSet<AppInfo>,
    private val callbackFlow: ProducerScope<SortedSet<AppInfo>>,
    private val useCase: VpnBypassAppsUseCase
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Package broadcasts carry the package name as the scheme-specific part of a package: URI,
        // and an intent without data is ignored.
        val packageName = (intent?.getData())?.getSchemeSpecificPart() ?: return
        val apps = apps
        val callbackFlow = callbackFlow
        // Skipping removals flagged REPLACING keeps an updated app's entry and its selection.
        if (intent.action == "android.intent.action.PACKAGE_REMOVED" && !intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
            val removed = apps.removeIf { it.packageName == packageName }
            if (removed) {
                callbackFlow.trySend(apps)
            }
        } else if (intent.action == "android.intent.action.PACKAGE_ADDED") {
            // A newly installed app starts unselected; an update of a listed app adds nothing.
            val appInfo = VpnBypassAppsUseCase.toAppInfo(context!!.packageManager, packageName, emptyList())
                ?: return
            // The name check is needed because the set finds duplicates by label and package, so
            // an entry whose label changed would not count as a duplicate in add.
            if (apps.none { it.packageName == packageName } && apps.add(appInfo)) {
                callbackFlow.trySend(apps)
            }
        }
    }
}
