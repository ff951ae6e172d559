/*
 * Installs fake packages in Robolectric's package manager, collects what
 * VpnBypassAppsUseCase.buildFlow emits, and sends package broadcasts to check that the list
 * follows installs and removals. Each expected emission holds only apps with a launcher activity,
 * ordered by label, and marks true only the packages passed to buildFlow. The collector and the
 * use case both run on Dispatchers.Unconfined, so emissions land in the list synchronously and
 * each assertion can follow its broadcast directly.
 */
package com.telteno.ucf.domain.privacy

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import app.result.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VpnBypassAppsUseCaseTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Registers a package labelled through nonLocalizedLabel; unless launchable is false it also
     * gets a MAIN/LAUNCHER activity, which is what separates offered apps from the background one.
     */
    private fun install(packageName: String, label: String, launchable: Boolean = true) {
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
            }
        })
        if (launchable) {
            val activity = ComponentName(packageName, "$packageName.Main")
            packageManager.addActivityIfNotPresent(activity)
            packageManager.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            })
        }
    }

    /**
     * Sends the broadcast with a package: URI and EXTRA_REPLACING, then idles the main looper so
     * registered receivers run before the caller asserts.
     */
    private fun broadcast(action: String, packageName: String, replacing: Boolean = false) {
        app.sendBroadcast(
            Intent(action, Uri.fromParts("package", packageName, null))
                .putExtra(Intent.EXTRA_REPLACING, replacing)
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsLaunchableAppsByLabelAndFollowsRemovalsAndInstalls() {
        install("com.example.zeta", "zeta")
        install("com.example.alpha", "Alpha")
        install("com.example.service", "Background", launchable = false)
        val emitted = mutableListOf<List<AppInfo>>()
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            VpnBypassAppsUseCase(app, Dispatchers.Unconfined).buildFlow(listOf("com.example.zeta"))
                .collect { outcome ->
                    val apps = (outcome as Outcome.Success).data
                    // Keeping only com.example. packages drops anything else installed on the
                    // device, so the expected lists hold just the packages this test installed.
                    emitted += apps.filter { it.packageName!!.startsWith("com.example.") }
                }
        }

        // Alpha comes first by label, only zeta is marked true as the one package passed to
        // buildFlow, and the package without a launcher activity is absent.
        assertEquals(
            listOf(
                AppInfo("com.example.alpha", "Alpha", false),
                AppInfo("com.example.zeta", "zeta", true)
            ),
            emitted.single()
        )

        // An update's removal keeps the entry and emits nothing.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.zeta", replacing = true)
        assertEquals(1, emitted.size)

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.zeta")
        // A removal that is not a replacement drops zeta, leaving only Alpha.
        assertEquals(listOf(AppInfo("com.example.alpha", "Alpha", false)), emitted.last())

        install("com.example.beta", "Beta")
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.beta")
        assertEquals(
            listOf(AppInfo("com.example.alpha", "Alpha", false), AppInfo("com.example.beta", "Beta", false)),
            emitted.last()
        )
        // An app without a launcher activity is not offered.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.service")
        // The count stays at three: the initial list, zeta's removal and beta's install.
        assertEquals(3, emitted.size)
        // Cancels the collector so it does not outlive the test.
        job.cancel()
    }
}
