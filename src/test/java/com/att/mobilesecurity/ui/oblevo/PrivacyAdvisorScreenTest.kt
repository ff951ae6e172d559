package com.att.mobilesecurity.ui.oblevo

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.components.ServiceLocator
import app.list.AppListFragment
import app.list.AppPermissionDetailsFragment
import app.list.PermissionListFragment
import app.navigation2.Destination
import app.navigation2.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The privacy advisor screen as the program opens it (the navigator's ObleVo destination): the
 * permission groups that hold apps installed on the device, the apps of a group, and one app's
 * granted and denied groups.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyAdvisorScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun installApps() {
        install("com.example.maps", "City Maps", "3.2",
            Manifest.permission.ACCESS_FINE_LOCATION to true, Manifest.permission.CAMERA to false)
        install("com.example.camera", "Snap Camera", "2.1", Manifest.permission.CAMERA to true)
        install("com.example.recorder", "Voice Notes", "1.0", Manifest.permission.RECORD_AUDIO to false)
    }

    private fun install(name: String, label: String, version: String, vararg permissions: Pair<String, Boolean>) {
        val info = PackageInfo().apply {
            packageName = name
            versionName = version
            applicationInfo = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label }
            requestedPermissions = permissions.map { it.first }.toTypedArray()
            requestedPermissionsFlags = permissions.map { if (it.second) PackageInfo.REQUESTED_PERMISSION_GRANTED else 0 }.toIntArray()
        }
        val packages = shadowOf(app.packageManager)
        packages.installPackage(info)
        val main = ComponentName(name, "$name.Main")
        packages.addActivityIfNotPresent(main)
        packages.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /**
     * Opens the destination through the graph's navigator from the screen in front (the privacy
     * card's dashboard, not in the build, stands here as a plain activity) and starts the activity
     * that it asks for.
     */
    private fun open(destination: Destination): ObleVoActivity {
        val front = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ServiceLocator.get(Navigator::class.java).navigate(destination, false)
        val intent = shadowOf(front).nextStartedActivity
        assertEquals(ObleVoActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ObleVoActivity::class.java, intent).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val roots = mutableListOf<ViewRootForTest>()
        fun find(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(activity.window.decorView)
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun textsOf(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { textsOf(it) }

    private fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the innermost clickable node that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        nodes(activity).filter { SemanticsActions.OnClick in it.config && text in textsOf(it) }
            .minBy { textsOf(it).size }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the top bar's up arrow, the one clickable node that shows no text. */
    private fun up(activity: Activity) {
        nodes(activity).first { SemanticsActions.OnClick in it.config && textsOf(it).isEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun shown(activity: Activity): Class<*>? =
        (activity as ObleVoActivity).supportFragmentManager.findFragmentById(com.att.mobilesecurity.R.id.fragmentContainer)?.javaClass

    private fun waitFor(activity: Activity, vararg wanted: String) {
        val end = System.currentTimeMillis() + 10_000
        while (!texts(activity).containsAll(wanted.toList()) && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
        assertTrue(texts(activity).toString(), texts(activity).containsAll(wanted.toList()))
    }

    @Test
    fun theAdvisorShowsTheGroupsOfTheInstalledAppsAndATapOpensTheirDetails() {
        val activity = open(Destination.ObleVo(null))
        assertEquals(PermissionListFragment::class.java, shown(activity))

        // The groups granted to some app, in the models' order (location before camera); the
        // microphone was asked for but granted to none, so it is not listed.
        waitFor(activity, "Location", "Camera")
        val texts = texts(activity)
        assertTrue(texts.indexOf("Location") < texts.indexOf("Camera"))
        assertFalse(texts.toString(), "Microphone" in texts)
        assertTrue(texts.toString(), "1 app" in texts)

        // A tap on a group lists its apps.
        tap(activity, "Camera")
        assertEquals(AppListFragment::class.java, shown(activity))
        waitFor(activity, "Snap Camera", "2.1", "These apps have access to your Camera.")
        assertFalse("City Maps" in texts(activity))

        // A tap on an app opens its permission details.
        tap(activity, "Snap Camera")
        assertEquals(AppPermissionDetailsFragment::class.java, shown(activity))
        waitFor(activity, "This app can access", "Camera", "Version 2.1")

        // Up goes back through the screens shown, and on the first one closes the advisor.
        up(activity)
        assertEquals(AppListFragment::class.java, shown(activity))
        up(activity)
        assertEquals(PermissionListFragment::class.java, shown(activity))
        assertFalse(activity.isFinishing)
        up(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePrivacyCardOpensOneGroupsAppsWhoseDetailsShowTheDeniedGroupsAndOpenTheSystemSettings() {
        // As the dashboard's privacy card asks: the group's name as PERMISSION_TYPE.
        val activity = open(Destination.ObleVo(android.os.Bundle().apply {
            putString("PERMISSION_TYPE", "android.permission-group.LOCATION")
        }))
        assertEquals(AppListFragment::class.java, shown(activity))
        waitFor(activity, "City Maps", "3.2", "These apps have access to your Location.")
        assertFalse("Snap Camera" in texts(activity))

        // The app's details: the group it was granted, and the camera it asked for but was denied.
        tap(activity, "City Maps")
        waitFor(activity, "This app can access", "Location", "Currently disabled", "Camera")
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.indexOf("Location") < texts.indexOf("Currently disabled"))
        assertTrue(texts.toString(), texts.indexOf("Currently disabled") < texts.lastIndexOf("Camera"))

        // "Manage permissions" opens the system's details of that app.
        tap(activity, "Manage permissions")
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.example.maps", settings.dataString)
    }
}
