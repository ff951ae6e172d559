package app.inject

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import account2.AccountSettingsProvider
import app.analytics8.AnalyticsHelper
import app.analytics8.DeviceAnalyticsTracker
import app.di.components.ServiceLocator
import app.events3.EventSource
import app.list.PermissionGroupModels
import app.list.PrivacyGroupsViewModel
import app.list.UpdatePermissionListUiStateCoroutine
import app.navigation2.Navigator
import app.util.ConnectivityObserverImpl
import app.privacy.advisor.PermissionGroupSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Observable
import rx.schedulers.Schedulers

/**
 * The privacy advisor's permission groups as the graph serves them (ObleVoStates over the
 * application's PackageManager): each group of the advisor with the launchable installed apps
 * that were granted (or, asked so, denied) one of its permissions; and the permission list's view
 * model, which shows the groups that it has a model for and that hold apps, in the models' order.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyAdvisorGroupsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun installApps() {
        install("com.example.maps", launchable = true,
            Manifest.permission.ACCESS_FINE_LOCATION to true, Manifest.permission.CAMERA to false)
        install("com.example.camera", launchable = true, Manifest.permission.CAMERA to true)
        install("com.example.recorder", launchable = true, Manifest.permission.RECORD_AUDIO to false)
        install("com.example.people", launchable = true, Manifest.permission.READ_CONTACTS to true)
        // Granted location, but nothing to launch: the advisor leaves it out.
        install("com.example.service", launchable = false, Manifest.permission.ACCESS_COARSE_LOCATION to true)
        // Launchable, but it asks for no permission at all.
        install("com.example.plain", launchable = true)
    }

    private fun install(name: String, launchable: Boolean, vararg permissions: Pair<String, Boolean>) {
        val info = PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name }
            requestedPermissions = permissions.map { it.first }.toTypedArray()
            requestedPermissionsFlags = permissions.map { if (it.second) PackageInfo.REQUESTED_PERMISSION_GRANTED else 0 }.toIntArray()
        }
        val packages = shadowOf(app.packageManager)
        packages.installPackage(info)
        if (launchable) {
            val main = ComponentName(name, "$name.Main")
            packages.addActivityIfNotPresent(main)
            packages.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    private fun groups(granted: Boolean): Map<String, List<String>> =
        ServiceLocator.get(PermissionGroupSource::class.java).observeGranteesInfo(granted)
            .toList().toBlocking().single()
            .associate { group ->
                group.permissionGroupInfo.name.removePrefix("android.permission-group.") to
                    group.packageInfoList.map { it.packageName }.filter { it.startsWith("com.example.") }.sorted()
            }

    @Test
    fun eachGroupListsTheLaunchableAppsGrantedOneOfItsPermissions() {
        val groups = groups(granted = true)

        assertEquals(setOf("SENSORS", "LOCATION", "CONTACTS", "SMS", "MICROPHONE", "CAMERA", "CALENDAR", "PHONE", "STORAGE"), groups.keys)
        assertEquals(listOf("com.example.maps"), groups["LOCATION"])
        assertEquals(listOf("com.example.camera"), groups["CAMERA"])
        assertEquals(emptyList<String>(), groups["MICROPHONE"])
        assertEquals(listOf("com.example.people"), groups["CONTACTS"])
    }

    @Test
    fun askedForDeniedPermissionsEachGroupListsTheAppsThatRequestedButWereNotGranted() {
        val groups = groups(granted = false)

        assertEquals(listOf("com.example.maps"), groups["CAMERA"])
        assertEquals(listOf("com.example.recorder"), groups["MICROPHONE"])
        assertEquals(emptyList<String>(), groups["LOCATION"])
    }

    @Test
    fun thePermissionListShowsTheModelledGroupsThatHoldAppsInTheModelsPriorityOrder() {
        val viewModel = PrivacyGroupsViewModel(
            ServiceLocator.get(AccountSettingsProvider::class.java),
            ServiceLocator.get(PermissionGroupSource::class.java),
            ServiceLocator.get(PermissionGroupModels::class.java),
            ServiceLocator.get(Navigator::class.java),
            DeviceAnalyticsTracker(ServiceLocator.get(AnalyticsHelper::class.java)),
            ConnectivityObserverImpl(app),
            EventSource { Observable.empty() },
            Schedulers.immediate(),
            Schedulers.immediate(),
        )

        viewModel.loadPackageGroups()

        // Microphone has no app granted, so it is not listed; the rest in the graph's models'
        // order: location, camera, contacts.
        val shown = listOf("android.permission-group.LOCATION", "android.permission-group.CAMERA",
            "android.permission-group.CONTACTS")
        assertEquals(shown, viewModel.groups.value!!.map { it.permissionGroupInfo.name })
        assertEquals(listOf("com.example.people"),
            viewModel.groups.value!![2].packageInfoList.map { it.packageName }.filter { it.startsWith("com.example.") }.sorted())
        // A new install's account is not a paid one.
        assertFalse(viewModel.isPaid.value!!)

        // The list screen's state, as the permission list fragment updates it on each emission.
        UpdatePermissionListUiStateCoroutine(viewModel).updatePermissionListUiState()
        assertEquals(shown, viewModel.uiState.value.allPermissionsList.map { it.permissionGroupInfo.name })
    }
}
