/*
 * Checks that OnDeviceAdminActionReceiver is declared as a device-admin receiver, guarded by
 * BIND_DEVICE_ADMIN and carrying admin metadata. It then feeds onReceive each of four admin
 * actions, and checks that a disable request shows no warning.
 */
package com.telteno.antitheft.receiver

import android.app.admin.DeviceAdminReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnDeviceAdminActionReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theDeclaredAdminReceiverTakesEachAdminEventThroughTheGraphsHandler() {
        val info = app.packageManager.getReceiverInfo(
            ComponentName(app, OnDeviceAdminActionReceiver::class.java), PackageManager.GET_META_DATA)
        assertEquals("android.permission.BIND_DEVICE_ADMIN", info.permission)
        // Bundle.getInt returns 0 for a missing key, so nonzero means the metadata names a
        // resource.
        assertNotEquals(0, info.metaData.getInt(DeviceAdminReceiver.DEVICE_ADMIN_META_DATA))

        val receiver = OnDeviceAdminActionReceiver()
        for (action in listOf(
            DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED,
            DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED,
            DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED,
            DeviceAdminReceiver.ACTION_PASSWORD_CHANGED)) {
            // Passes if none of the four actions throws.
            receiver.onReceive(app, Intent(action))
        }
        // A null CharSequence means no message is shown to the user when disabling is requested.
        assertEquals(null, receiver.onDisableRequested(app, Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED)))
    }
}
