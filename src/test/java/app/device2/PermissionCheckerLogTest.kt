package app.device2

import android.Manifest
import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PermissionCheckerLogTest {

    /**
     * A denied permission is logged at warn level, under the tag that the logger factory derives
     * from the package ("app.device2.PermissionChecker" gives "Acme_device2"), with the permission
     * filled into the "{}" placeholder: once by the check of that permission, once by the scan that
     * stops at it. A granted permission logs nothing.
     */
    @Test
    fun deniedPermissionIsLoggedAsWarningWithItsName() {
        val app = RuntimeEnvironment.getApplication()
        val checker = PermissionChecker(app, SdkVersion(), StorageAccessCheckerImpl())
        ShadowLog.clear()

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertFalse(checker.anyPermissionDenied(arrayOf(Manifest.permission.CAMERA)))
        assertTrue(ShadowLog.getLogsForTag("Acme_device2").isEmpty())

        assertTrue(checker.anyPermissionDenied(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS)))
        val logs = ShadowLog.getLogsForTag("Acme_device2")
        assertEquals(listOf(Log.WARN, Log.WARN), logs.map { it.type })
        assertEquals(
            listOf(
                "android.permission.READ_CONTACTS permission denied by user",
                "android.permission.READ_CONTACTS permission is denied by user",
            ),
            logs.map { it.msg },
        )
    }
}
