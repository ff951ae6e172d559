/*
 * Runs the theft-alert permission education screen and walks the user through fine location, then
 * background location, then camera access, finishing with RESULT_OK at the end of that chain. The
 * Compose screen's callbacks start the chain, and onRequestPermissionsResult moves it forward by
 * request code. showPermissionDialog hands a request code to the view model, which holds the
 * dialog's visibility and code as state. A subcomponent from ComponentLookup must inject this
 * activity before the view model is read, because the view model factory is field-injected.
 */
package com.att.mobilesecurity.ui.dalmero

import account2.AccountSettingsValue
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2 as UserAction
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import app.main.ContextWrappingActivity
import androidx.core.content.ContextCompat as ServiceStarter
import common.ComponentLookup
import app.device2.SdkVersion
import app.di.AppComponent2
import dalmero.DalmeRoEducationInjector
import javax.inject.Inject
import com.peltara.shaded.slf4j.LoggerFactory as LogFactory
import permission.model.PermissionState
import app.util.ValueProvider
import app.fenrorel.ThreatAlertEducationScreen
import app.fenrorel.DalmeRoViewModel
import app.ui2.setEdgeToEdgeContent
import app.ui2.setLightSystemBars
import app.viewmodel.SingleViewModelFactory

/**
 * Implements ValueProvider so that code holding this activity can get its injector through get().
 */
class DalmeRoEducationActivity : ContextWrappingActivity(), ValueProvider<DalmeRoEducationInjector> {

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory
    /**
     * viewModels is lazy, so viewModelFactory is only read when viewModel is first accessed. That
     * must happen after inject in onCreate, or the lateinit read throws.
     */
    private val viewModelDelegate: Lazy<DalmeRoViewModel> =
        viewModels { viewModelFactory }

    /**
     *  Activity Subcomponent
     */

    private val appComponentLazy = lazy(AppComponentInitializer)
    /**
     * The subcomponent is built once, on first access, by AppComponentInitializer, and get()
     * returns that same instance.
     */
    private val appComponent get() = appComponentLazy.value

    override fun get() = appComponent

    private val viewModel get() = viewModelDelegate.value

    companion object {
        private val logger = LogFactory.getLogger(DalmeRoEducationActivity::class.java.name)

        /**
         * Distinct codes let onRequestPermissionsResult tell the three prompts apart. The same
         * codes are also passed to showPermissionDialog and startActivityForResult.
         */
        private const val LOCATION_ACCESS_REQUEST_CODE = 1000
        private const val BACKGROUND_LOCATION_ACCESS_REQUEST_CODE = 1001
        private const val CAM_REQUEST_CODE = 1002
    }

    override fun onCreate(savedInstanceState: Bundle?)  {
        setLightSystemBars()
        super.onCreate(savedInstanceState)

        // Injection must come before the composable content reads viewModel, since the view model
        // delegate reads the injected factory.
        appComponent.inject(this)

        setEdgeToEdgeContent {
            ThreatAlertEducationScreen(
                viewModel = viewModel,
                onEnableClick = {
                    logger.info("enableNowClicked, sendAnalyticsEvent")
                    viewModel.markEducationViewed()
                    val page = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        UserAction.OPEN_LOCATION_ACCESS_PRIMER_DRAWER.value
                    } else {
                        UserAction.OPEN_PRECISE_LOCATION_ACCESS_INSTRUCTIONS_DRAWER.value
                    }
                    viewModel.sendAnalyticsEvent(
                        objectType = UiElementType.BUTTON.type,
                        elementText = "Enable now",
                        navigationAction = page,
                    )

                    if (viewModel.networkObserver.hasLocationPermission()) {
                        val isCameraPermissionGranted = viewModel.context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        if(isCameraPermissionGranted) {
                            // The cast throws ClassCastException if settings holds anything other
                            // than an AccountSettingsValue.
                            val value = viewModel.accountSettingsStorage.settings as AccountSettingsValue
                            val storedEmail = value.email
                            val email = if (storedEmail.isNullOrEmpty()) {
                                "test-1@mail.example"
                            } else {
                                storedEmail
                            }
                            if (email.isNotEmpty()) {
                                setResult(RESULT_OK)
                                finish()
                            } else {
                                requestCameraPermission()
                            }
                        } else {
                            requestCameraPermission()
                        }
                    } else {
                        // Fine location is granted here but not reported by the network observer.
                        // On Q and later with background location missing, the background step
                        // runs. Otherwise, on S with background location denied, the in-app dialog
                        // is shown for the location code. If neither holds, the click does nothing
                        // more.
                        if (ServiceStarter.checkSelfPermission(this@DalmeRoEducationActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.Q) &&
                                ServiceStarter.checkSelfPermission(viewModel.networkObserver.context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
                            ) {
                                requestBackgroundLocationPermission()
                            } else if (viewModel.isAndroidS &&
                                ServiceStarter.checkSelfPermission(this@DalmeRoEducationActivity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_DENIED
                            ) {
                                showPermissionDialog(LOCATION_ACCESS_REQUEST_CODE)
                            }
                        } else {
                            // Without fine location, every branch shows the location dialog. Only
                            // when a rationale is due and the device is not R is the rationale
                            // flag set first.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                if (viewModel.isAndroidR) {
                                    showPermissionDialog(LOCATION_ACCESS_REQUEST_CODE)
                                } else {
                                    viewModel.isLocationRationaleShown.value = true
                                    showPermissionDialog(LOCATION_ACCESS_REQUEST_CODE)
                                }
                            } else {
                                showPermissionDialog(LOCATION_ACCESS_REQUEST_CODE)
                            }
                        }
                    }
                },
                onForGroundLocationPermission = {
                    logger.info("allowAccessLocation")
                    viewModel.logScreenView(AppScreen.THEFT_ALERTS_PERMISSION_EDUCATION.value, "os location access request prompt")
                    viewModel.markEducationViewed()
                    requestPermissions(viewModel.networkObserver.locationPermissions, LOCATION_ACCESS_REQUEST_CODE)
                },
                onBackgroundLocationPermission = {
                    logger.info("allowBackgroundAccessLocation")
                    viewModel.logScreenView(AppScreen.THEFT_ALERTS_PERMISSION_EDUCATION.value, "os location access request prompt")
                    viewModel.markEducationViewed()
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                        BACKGROUND_LOCATION_ACCESS_REQUEST_CODE
                    )
                },
                onCameraPermission = {
                    logger.info("allowCameraAccess")
                    viewModel.logScreenView(AppScreen.THEFT_ALERTS_PERMISSION_EDUCATION.value, "os camera access request prompt")
                    viewModel.markEducationViewed()
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        CAM_REQUEST_CODE
                    )
                },
                onRequestLocationPermissionInSettings = {
                    logger.info("viewSettings")
                    viewModel.logScreenView(AppScreen.THEFT_ALERTS_PERMISSION_EDUCATION.value, "os location access request prompt")

                    if(viewModel.isAndroidS) {
                        // On S, location is requested again directly. Below S, the user is sent to
                        // this app's details page in system settings.
                        viewModel.markEducationViewed()
                        requestPermissions(viewModel.networkObserver.locationPermissions, LOCATION_ACCESS_REQUEST_CODE)
                    } else {
                        val intent = Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", packageName, null)
                            // FLAG_ACTIVITY_NEW_TASK opens the settings page in its own task.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        // The result of this launch comes back through onActivityResult with the
                        // location code, not through onRequestPermissionsResult.
                        startActivityForResult(intent, LOCATION_ACCESS_REQUEST_CODE)
                    }
                },

            )
        }
    }

    /**
     * This is the background-location step. If the permission is already granted, it moves
     * straight to the camera step. If a rationale is due, it shows the in-app dialog for the
     * background code; otherwise it marks education viewed and asks the OS directly.
     */
    private fun requestBackgroundLocationPermission() {
        if (ServiceStarter.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission()
            return
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            showPermissionDialog(BACKGROUND_LOCATION_ACCESS_REQUEST_CODE)
        } else {
            viewModel.markEducationViewed()
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                BACKGROUND_LOCATION_ACCESS_REQUEST_CODE
            )
        }
    }

    /**
     * This is the last step of the chain: an already-granted camera permission ends the activity
     * with RESULT_OK. If a rationale is due, it opens the app's settings page instead of asking
     * again. Otherwise it shows the in-app dialog on Q and asks the OS on other versions.
     */
    private fun requestCameraPermission() {
        if (ServiceStarter.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setResult(RESULT_OK)
            finish()
            return
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", packageName, null)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivityForResult(intent, CAM_REQUEST_CODE)
        } else if (viewModel.isAndroidQ) {
            showPermissionDialog(CAM_REQUEST_CODE)
        } else {
            viewModel.markEducationViewed()
            requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA
                ), CAM_REQUEST_CODE
            )
        }
    }

    /**
     * Records a permission outcome. The previous state comes from a boolean kept in featureFlags
     * under the permission name, and the new state comes from the first grant result. The stored
     * boolean is rewritten, then the change is sent to permissionAnalytics.
     */
    private fun updatePermissionState(
        grantResults: IntArray,
        permission: String,
        eventObjectAction: String
    ) {
        val prevState = if (viewModel.featureFlags.getBoolean(permission)) {
            PermissionState.GRANTED
        } else {
            PermissionState.PROMPT_FIRST_TIME
        }
        // An empty result array, which Android delivers when the request is interrupted, keeps the
        // previous state. Example: with a stored true, a denial and a due rationale, the state
        // goes from GRANTED to PREVIOUSLY_DENIED and the flag is stored as false.
        val state = if (grantResults.isEmpty()) {
            prevState
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PermissionState.GRANTED
        } else if (shouldShowRequestPermissionRationale(permission)) {
            PermissionState.PREVIOUSLY_DENIED
        } else {
            PermissionState.DENIED_WITH_NEVER_ASK_AGAIN
        }
        // Only GRANTED is stored as true, so both denial states read back as PROMPT_FIRST_TIME on
        // the next call.
        viewModel.featureFlags.setBoolean(permission, state == PermissionState.GRANTED)
        viewModel.permissionAnalytics.trackPermissionChange(
            eventObjectAction,
            prevState.name,
            state.name
        )
    }

    @SuppressLint("NewApi")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        logger.info("Permissions requested:$permissions, requestCode: $requestCode, grantResult$grantResults")
        when (requestCode) {
            // Only a grant moves on. On Q and later without background location, the background
            // step follows. On S with background location granted, or on R, the camera step
            // follows. A denial, or any other case, stops here with the activity still open.
            LOCATION_ACCESS_REQUEST_CODE -> {
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.Q) &&
                        ServiceStarter.checkSelfPermission(
                            viewModel.networkObserver.context,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestBackgroundLocationPermission()
                    } else if (viewModel.isAndroidS &&
                        ServiceStarter.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ) {
                        requestCameraPermission()
                    } else if (viewModel.isAndroidR) {
                        requestCameraPermission()
                    }
                }
            }

            // Both branches record the outcome under ACCESS_FINE_LOCATION with the same analytics
            // label. Only a grant continues to the camera step.
            BACKGROUND_LOCATION_ACCESS_REQUEST_CODE -> {
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    updatePermissionState(
                        grantResults,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        "location access"
                    )
                    requestCameraPermission()
                } else {
                    updatePermissionState(
                        grantResults,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        "location access"
                    )
                }
            }

            // Whatever the camera answer, the outcome is recorded and the activity finishes with
            // RESULT_OK.
            CAM_REQUEST_CODE -> {
                updatePermissionState(
                    grantResults,
                    Manifest.permission.CAMERA,
                    "camera access"
                )
                setResult(RESULT_OK)
                finish()
            }

            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }

    }

    /**
     * Does not ask the OS. It only sets view-model state for the Compose screen to read, with the
     * request code saying which permission the dialog is for.
     */
    fun showPermissionDialog(requestCode: Int) {
        viewModel.isPermissionDialogVisible.value = true
        viewModel.permissionDialogRequestCode.value = requestCode
    }

    /**
     * Gets the builder for DalmeRoEducationSubcomponent from the AppComponent2 component and
     * builds it. As the lazy initializer, it runs once per activity instance.
     */
    private object AppComponentInitializer : () -> DalmeRoEducationInjector {
        override fun invoke(): DalmeRoEducationInjector = ComponentLookup
            .getSubcomponentBuilder(AppComponent2::class.java, DalmeRoEducationInjector.DalmeRoEducationSubcomponent::class.java)
            .get()
    }
}
