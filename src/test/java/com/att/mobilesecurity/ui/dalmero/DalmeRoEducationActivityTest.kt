/*
 * Drives DalmeRoEducationActivity's permission chain through its Compose semantics and
 * Robolectric's shadows. Buttons are found by test tag across the activity's decor view and every
 * root view registered with WindowManagerGlobal, so bottom sheets in their own windows are
 * reachable. Each answer is simulated by granting on the application's shadow and calling
 * onRequestPermissionsResult directly, then idling the main looper. The tests expect request codes
 * 1000, 1001 and 1002 on the location, background location and camera requests respectively.
 */
package com.att.mobilesecurity.ui.dalmero

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The theft alert permission education screen: Enable now leads through location, background
 * location and camera, each asked for from its primer sheet or directly, and the screen ends with
 * RESULT_OK once the camera's answer has come.
 */
@RunWith(RobolectricTestRunner::class)
class DalmeRoEducationActivityTest {
    /**
     * Its shadow grants and denies permissions for every activity built in these tests, so the
     * permission state is read from here.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun enableNowAsksForLocationThenBackgroundLocationThenTheCameraAndFinishes() {
        val activity = Robolectric.buildActivity(DalmeRoEducationActivity::class.java).setup().get()
        // The main button starts the chain; click waits until the tagged node exists and exposes a
        // click action.
        click(activity, "threat_alert_education_screen_button")

        // No location permission yet: the foreground location primer, whose button asks for it.
        idleUntil { "Allow location access" in texts(activity) }
        click(activity, "theft_alert_education_bottom_sheet_foreground_location_permission_button")
        // lastRequestedPermission keeps only the most recent request, so it must be read before
        // the next click or answer replaces it.
        val location = shadowOf(activity).lastRequestedPermission
        assertEquals(1000, location.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), location.requestedPermissions)
        // answer grants on the shadow before delivering the result, so later permission checks see
        // these permissions as held.
        answer(activity, 1000, location.requestedPermissions)

        // Location granted: background location is asked for directly.
        val background = shadowOf(activity).lastRequestedPermission
        // No click comes between the two answers. The background request is made from the location
        // answer itself, so it is already the latest request here.
        assertEquals(1001, background.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), background.requestedPermissions)
        answer(activity, 1001, background.requestedPermissions)

        // Then the camera primer; the camera's answer ends the chain.
        idleUntil { "Allow camera access" in texts(activity) }
        // The camera primer is another sheet; its button is found by tag in whichever window holds
        // it.
        click(activity, "theft_alert_education_bottom_sheet_camera_permission_button")
        val camera = shadowOf(activity).lastRequestedPermission
        assertEquals(1002, camera.requestCode)
        answer(activity, 1002, camera.requestedPermissions)

        // Finishing with RESULT_OK follows the camera answer without any further tap.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The screen keeps one flag per permission in the theft_alerts preferences, keyed by the
        // permission name; both are expected true after the grants.
        val states = app.getSharedPreferences("theft_alerts", Context.MODE_PRIVATE)
        assertTrue(states.getBoolean(Manifest.permission.ACCESS_FINE_LOCATION, false))
        assertTrue(states.getBoolean(Manifest.permission.CAMERA, false))
    }

    @Test
    fun heldPermissionsEndTheScreenAtOnceAndALocationDeniedBeforeIsSentToTheSettings() {
        // Location (with background) and the camera held: Enable now ends the chain.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA)
        // All three permissions are held before launch, so no primer or request is expected and a
        // single click finishes the screen.
        val held = Robolectric.buildActivity(DalmeRoEducationActivity::class.java).setup().get()
        click(held, "threat_alert_education_screen_button")
        assertTrue(held.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(held).resultCode)

        // Location refused once before: its primer sends the user to the app's settings.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Fine location is denied and the rationale flag is set for it, and the test expects the
        // primer to offer Open settings instead of a request.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        val denied = Robolectric.buildActivity(DalmeRoEducationActivity::class.java).setup().get()
        click(denied, "threat_alert_education_screen_button")
        idleUntil { "Open settings" in texts(denied) }
        click(denied, "theft_alert_education_bottom_sheet_foreground_location_permission_button")
        // The settings screen is started for a result under the foreground location code 1000,
        // with the app-details action and a package: URI for this app.
        val settings = shadowOf(denied).nextStartedActivityForResult
        assertEquals(1000, settings.requestCode)
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:" + app.packageName, settings.intent.data.toString())
    }

    /** The user allows the permissions asked for: the system grants them and hands the result back. */
    private fun answer(activity: Activity, requestCode: Int, permissions: Array<String>) {
        // Every requested permission is granted; this helper has no refusal path, so the refusal
        // case sets the shadow state before launch instead.
        shadowOf(app).grantPermissions(*permissions)
        // The shadow only records the request, so the result is handed to the activity here, with
        // one GRANTED entry per permission.
        activity.onRequestPermissionsResult(requestCode, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        // Draining the looper lets the activity's reaction to the result run, such as the next
        // request or a sheet, before the test reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Up to 300 rounds of draining the main looper and sleeping 20 ms, which is about six seconds
     * plus the idle time, so posted work and recomposition can run.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        // A final check after the loop turns a timeout into an assertion failure with a message,
        // not a silent return.
        assertTrue("condition not met", condition())
    }

    /**
     * Gives the first node in traversal order with the tag, or null while it is not yet composed.
     */
    private fun tagged(activity: ComponentActivity, tag: String) =
        nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun click(activity: ComponentActivity, tag: String) {
        // The tag alone is not enough; the wait lasts until that node also exposes a click action.
        idleUntil { tagged(activity, tag)?.config?.getOrNull(SemanticsActions.OnClick) != null }
        // The node is looked up again because nodes() rebuilds the list on every call; the wait
        // keeps no reference.
        tagged(activity, tag)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The semantics of the activity's composition and of its windows (sheets), laid out first. */
    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        // Collects every Compose root under a view, not only the first.
        fun find(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Every root view registered with WindowManagerGlobal, including sheet windows outside the
        // activity's decor view.
        val windows = WindowManagerGlobal.getInstance().let { global -> global.viewRootNames.map { global.getRootView(it) } }
        // distinct() drops the decor view when the global list holds it too, so its nodes are not
        // read twice. Each root is measured and laid out first so its semantics match the current
        // composition.
        return (listOf(activity.window.decorView) + windows).distinct().flatMap(::find).flatMap { root ->
            root.measureAndLayoutForTest()
            all(root.semanticsOwner.unmergedRootSemanticsNode)
        }
    }

    /**
     * Unmerged semantics, so each Text value is its own entry.
     */
    private fun texts(activity: ComponentActivity) = nodes(activity).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }
}
