/*
 * Builds a flow of launchable apps for the VPN bypass choice. It queries launcher activities once
 * and marks packages in the given list as selected. It then registers a receiver that changes the
 * same set and sends it again on each install or removal. The receiver is unregistered when
 * collection stops, and each set is wrapped as a success outcome.
 */
package com.telteno.ucf.domain.privacy

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import app.cache3.FlowUseCase
import app.result.Outcome
import java.util.SortedSet
import java.util.TreeSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlin.comparisons.nullsLast

/**
 * The launchable apps that may bypass the VPN, sorted by label, each marked selected when its
 * package is in the given bypass list; a new set follows each app removed or added.
 */
class VpnBypassAppsUseCase(
    private val context: Context,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : FlowUseCase<Collection<String>, SortedSet<AppInfo>>(dispatcher) {

    override fun createFlow(p: Collection<String>): Flow<Outcome<SortedSet<AppInfo>>> = callbackFlow {
        val packageManager = context.packageManager
        // The BY_LABEL ordering also decides duplicates, so an app with several launcher
        // activities gives equal entries that collapse into one.
        val apps: SortedSet<AppInfo> = TreeSet(BY_LABEL)
        packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            0
        ).mapNotNullTo(apps) { toAppInfo(packageManager, it.activityInfo.packageName, p) }
        val receiver = VpnBypassAppsBroadcastReceiver(apps, this, this@VpnBypassAppsUseCase)
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
        // Not exported, so the receiver gets only broadcasts from the system or this app. It is
        // registered after the initial fill because it changes the same set.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        // This first send and every later one from the receiver pass the same mutable instance,
        // not a copy.
        trySend(apps)
        // Suspends until the collector cancels, then unregisters the receiver.
        awaitClose { context.unregisterReceiver(receiver) }
    }.map { Outcome.Success(it) }

    companion object {
        /**
         * Labels compare case-insensitively, with null labels last and ties broken by package
         * name. For example, "maps" sorts before "Notes", and two apps both labelled "Mail" are
         * ordered by package.
         */
        private val BY_LABEL: Comparator<AppInfo> =
            compareBy<AppInfo, String?>(nullsLast(String.CASE_INSENSITIVE_ORDER)) { it.label }
                .thenBy { it.packageName }

        /**
         * Null for a package without a launcher activity or one that is not installed.
         */
        fun toAppInfo(
            packageManager: PackageManager,
            packageName: String,
            selectedPackages: Collection<String>
        ): AppInfo? {
            // Checked first, so a package with no launcher entry is dropped before the label
            // lookup.
            if (packageManager.getLaunchIntentForPackage(packageName) == null) return null
            val label = try {
                packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0))
                    .toString()
            } catch (e: PackageManager.NameNotFoundException) {
                return null
            }
            return AppInfo(packageName, label, packageName in selectedPackages)
        }
    }
}
