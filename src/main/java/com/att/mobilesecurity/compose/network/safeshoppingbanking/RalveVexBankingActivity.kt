/*
 * Shows the banking protection permission screen and, on every resume, rebuilds the view model's
 * state from the intent, saved preferences and the live overlay and service permission status.
 * onCreate injects the component and sets Compose content that collects viewModel.state. onResume
 * runs a fixed sequence of stateFlow updates, each later copy overriding fields set before it:
 * intent flags, a one-time JSON snapshot restore, live permission checks, step visibility, overlay
 * button state and hide timing. It then starts a blocked-count subscription and analytics.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.annotation.SuppressLint
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import app.di.AppComponent2
import common.ComponentLookup
import app.animation.putBooleanPreference
import app.main.ContextWrappingActivity
import app.ralvevex.permission.BlockedCountUpdater
import app.ralvevex.permission.PermissionType
import app.ui2.AppTheme
import app.util.ValueProvider
import app.viewmodel.SingleViewModelFactory
import com.google.gson.Gson

class RalveVexBankingActivity : ContextWrappingActivity(), ValueProvider<RalveVexBankingComponent> {
    /**
     * Set by component.inject in onCreate. Reading viewModel before that throws, because the
     * factory is still uninitialised.
     */
    lateinit var viewModelFactory: SingleViewModelFactory

    // ViewModel injection
    val viewModel: RalveVexBankingViewModel by viewModels { viewModelFactory }

    // Dependency injection component
    private val component: RalveVexBankingComponent by lazy {
        ComponentLookup.getSubcomponentBuilder(AppComponent2::class.java, RalveVexBankingComponent.Factory::class.java)
            .get()
    }

    override fun get(): RalveVexBankingComponent = component

    @SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppTheme.setLightSystemBars(this)
        super.onCreate(savedInstanceState)
        // Must run before setContent, whose content reads viewModel and so needs viewModelFactory.
        component.inject(this)
        setContent {
            val state = viewModel.state.collectAsState()

            AppTheme.ThemedContent {
                RootComposable(this, state)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        with(viewModel) {
            // Returning from the settings screen named in EVENT_TYPE raises a flag that a later
            // step consumes: isSessionActive in the snapshot restore and isMonitoring in the
            // overlay check.
            val eventType = intent.getStringExtra("EVENT_TYPE")
            val restoreStateJson = intent.getStringExtra("STATE_DATA")

            // --- Session active or need callback from system setting ---
            if (Settings.ACTION_ACCESSIBILITY_SETTINGS == eventType) {
                isSessionActive.set(true)
            } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION == eventType) {
                isMonitoring.set(true)
            }

            // --- Restore UI snapshot from JSON if available and not dismissed ---
            if (restoreStateJson != null) {
                // getAndSet makes the restore run only while isDismissed is still false. Every
                // later resume skips it.
                if (!isDismissed.getAndSet(true)) {
                    // --- Restore state from snapshot ---
                    val currentState = stateFlow.value
                    // Gson turns JSON booleans into Boolean and numbers into Double, so after
                    // toString only a value reading "true" (ignoring case) yields true. A 1
                    // becomes "1.0" and parses as false, and missing keys fall back to false.
                    val parsed: Map<*, *> = Gson().fromJson(restoreStateJson, Map::class.java)
                    val restoredValues = parsed
                        .mapKeys { it.key.toString() }
                        .mapValues { it.value.toString() }
                    val requestType = restoredValues["requestType"]

                    stateFlow.value = currentState.copy(
                        showPermissionBottomSheet = restoredValues["bottomSheet"]?.toBoolean() ?: false,
                        accessibilityPermissionGranted = restoredValues["accessibilityGranted"]?.toBoolean() ?: false,
                        overlayPermissionGranted = restoredValues["overlayGranted"]?.toBoolean() ?: false,
                        showStepCompletionImage = restoredValues["stepCompletionImage"]?.toBoolean() ?: false,
                        requestedPermissionType = if (requestType != null && requestType.toBoolean()) {
                            // A requestType of "true" selects ACCESSIBILITY. An absent or any
                            // other value gives OVERLAY.
                            PermissionType.ACCESSIBILITY
                        } else {
                            PermissionType.OVERLAY
                        },
                        isOverLayButtonActive = restoredValues["overlayButton"]?.toBoolean() ?: false,
                        showSteps = restoredValues["showSteps"]?.toBoolean() ?: false
                    )

                    // getAndSet runs first, so the session flag is cleared even when the service
                    // is off.
                    if (isSessionActive.getAndSet(false) && protectionConfig.isSyraRoServiceEnabled()) {
                        stateFlow.value = stateFlow.value.copy(
                            showStepCompletionImage = true,
                        )
                    }
                }
            }

            // --- Cancel any running job ---
            stateHolder?.cancel(null)

            // ------------------------------------------------------------------
            // FINAL STEP: UI DERIVATION BASED ON PERMISSION STATUS
            // ------------------------------------------------------------------
            val requiresOverlay = Settings.canDrawOverlays(protectionConfig.context)
            // When overlay drawing is not allowed and the service is off, the steps are forced on
            // in preferences before being read back below.
            if (!requiresOverlay && !protectionConfig.isSyraRoServiceEnabled()) {
                prefs.putBooleanPreference("SHOW_STEPS", true)
            }
            val ralveVexConfig = protectionConfig

            val overlayGranted = Settings.canDrawOverlays(ralveVexConfig.context)
            val isSyraRoEnabled = ralveVexConfig.isSyraRoServiceEnabled()

            // Live permission status overwrites the restored granted flags. Both granted also sets
            // the completion image; otherwise the overlay button is switched off.
            if (overlayGranted && isSyraRoEnabled) {
                // CASE 1: BOTH GRANTED → Show success
                stateFlow.value = stateFlow.value.copy(
                    showStepCompletionImage = true,
                    accessibilityPermissionGranted = true,
                    overlayPermissionGranted = true,
                )
            } else {
                // CASE 2: AT LEAST ONE OF ACCESSIBILITY & OVERLAY NOT GRANTED
                stateFlow.value = stateFlow.value.copy(
                    accessibilityPermissionGranted = isSyraRoEnabled,
                    overlayPermissionGranted = overlayGranted,
                    isOverLayButtonActive = false
                )
            }

            stateFlow.value = stateFlow.value.copy(
                showSteps = prefs.getBoolean("SHOW_STEPS", true)
            )

            // Consumes the flag raised on return from the overlay settings screen. It marks
            // completion even when the service is still off.
            if (isMonitoring.getAndSet(false) && Settings.canDrawOverlays(ralveVexConfig.context)) {
                stateFlow.value =
                    stateFlow.value.copy(showStepCompletionImage = true, overlayPermissionGranted = true)
            }

            // Update the overlay state based on the permissions

            if (stateFlow.value.accessibilityPermissionGranted && stateFlow.value.overlayPermissionGranted &&
                prefs.getBoolean("KEY_OVERLAY_ICON_TOGGLE_STATE", true)) {
                // Reached only with both permissions granted and the toggle preference on, which
                // defaults to true. With either permission missing and the toggle on, the else
                // branch sends false instead. With the toggle off, updateLastEventSent is not
                // called and showOverlay is left unchanged.
                updateLastEventSent(true)
                stateFlow.value = stateFlow.value.copy(isOverLayButtonActive = true, showOverlay = true)
            } else if ((!stateFlow.value.accessibilityPermissionGranted || !stateFlow.value.overlayPermissionGranted) &&
                prefs.getBoolean("KEY_OVERLAY_ICON_TOGGLE_STATE", true)) {
                updateLastEventSent(false)
            }

            val isButtonHidden = protectionConfig.isButtonHidden()
            val buttonHideTime = protectionConfig.sharedPreferences
                .getLong("BUTTON_HIDE_TIME_KEY", 0L)
            val currentTime = protectionConfig.mivaLorAppDateUtils
            val againOverlayVisibilityTime = currentTime.getVisibilityTime(buttonHideTime)

            // Final assignment:
            stateFlow.value = stateFlow.value.copy(
                hideOverlayButtonDForAnHour = isButtonHidden,
                againOverlayVisibilityTime = againOverlayVisibilityTime,
            )

            // Subscribes on mainScheduler and delivers each count on ioScheduler to
            // BlockedCountUpdater, while errors are only logged. Every resume adds another
            // subscription to disposables.
            val subscription = blockedWebsiteCountManager.observeScore()
                .subscribeOn(mainScheduler)
                .observeOn(ioScheduler)
                .subscribe(
                    { count -> BlockedCountUpdater(this)(count) },
                    { error -> logger.error("Error observing cached blocked website count: $error") },
                )
            disposables.add(subscription)

            analyticsAttributes.start()
        }
    }
}
