/*
 * Hosts the spam-text education screen and runs its SMS and contacts permission requests through
 * SpamTextPermissionViewModel. onCreate injects the activity from a lazily built component before
 * the view model is first read, subscribes to the view model's permission state stream, and sets
 * the Compose content. Screen callbacks track analytics, store that the education screen was seen,
 * reset state and launch the system permission dialog. The result callback reports granted or not
 * granted back to the view model. An intent extra, or an earlier viewing, starts the permission
 * check at once.
 */
package com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection

import android.Manifest
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import app.account.AppScreen
import app.account.UserAction2
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.getValue
import app.animation.StringHelpers
import com.att.mobilesecurity.application.AppComponent
import app.main.ContextWrappingActivity
import app.welviro.OpenUrlHandler
import app.welviro.PermissionRequestState
import app.welviro.PermissionStateChangeHandler
import app.welviro.SpamTextEducationScreen
import app.welviro.SpamTextPermissionViewModel
import app.ui2.setDarkSystemBars
import app.ui2.setEdgeToEdgeContent
import app.util.ValueProvider
import app.viewmodel.SingleViewModelFactory
import app.work.IoUtils

/**
 * Implements ValueProvider so that code holding this activity can reach its injection component
 * through get.
 */
class SpamTextEducationActivity : ContextWrappingActivity(), ValueProvider<Any> {

    /**
     * viewModelLazy reads this on the first access of viewModel, so reading viewModel before this
     * lateinit field is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: SingleViewModelFactory

    /**
     * Each argument is a lambda, so the store, factory and creation extras are resolved only when
     * the value is first read.
     */
    private val viewModelLazy = ViewModelLazy(
        SpamTextPermissionViewModel::class,
        { viewModelStore },
        { viewModelFactory },
        { defaultViewModelCreationExtras },
    )

    private val viewModel: SpamTextPermissionViewModel get() = viewModelLazy.value

    /**
     * The SMS drawer requests these three together, and a denial of any one of them makes the
     * whole request count as not granted.
     */
    private val permissions = arrayOf(
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.READ_SMS,
        Manifest.permission.RECEIVE_MMS,
    )

    /**
     * Built on first use, from onCreate or get, whichever comes first, and reused after
     * that.
     */
    private val component by lazy {
        StringHelpers
            .getSerializerFor(AppComponent::class.java, SpamTextEducationComponent.SpamTextEducationComponentBuilder::class.java)
            .create(IoUtils())
    }

    /**
     * Every call returns the same instance, because component is lazy.
     */
    override fun get(): Any = component

    // Register for the permissions result
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { isGranted ->
        // Contact permission is requested on its own while the state is "REQUEST_CONTACT_PERMISSION"
        if (viewModel.uiState.value.permissionState == PermissionRequestState.REQUEST_CONTACT_PERMISSION) {
            // Check if permission is granted or not
            if (isGranted[Manifest.permission.READ_CONTACTS] == true) {
                viewModel.onPermissionGranted()
            } else {
                // If the result has no READ_CONTACTS entry, null == true is false, so that case
                // also ends here.
                viewModel.onPermissionNotGranted()
            }
        } else {
            // Example: RECEIVE_SMS true, READ_SMS false, RECEIVE_MMS true contains a false value,
            // so it is not granted. An empty result map contains no false value and goes to
            // onPermissionGranted.
            if (isGranted.containsValue(false)) {
                // a denied permission means the permissions are not granted
                viewModel.onPermissionNotGranted()
            } else {
                viewModel.onPermissionGranted()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setDarkSystemBars()
        super.onCreate(savedInstanceState)

        // This must run before the first read of viewModel below, because viewModelLazy needs
        // viewModelFactory at that point.
        component.inject(this)

        // The subscription is released together with the view model's composite subscription
        val subscription = viewModel.permissionStateProvider
            .subscribeOn(viewModel.backgroundScheduler)
            .distinctUntilChanged()
            .observeOn(viewModel.mainThreadScheduler)
            .map { PermissionStateChangeHandler(viewModel)(it) }
            .subscribe()
        // distinctUntilChanged lets each state through only when it differs from the previous one,
        // so the handler runs once per change, on the main scheduler.
        viewModel.disposables.add(subscription)

        setEdgeToEdgeContent {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED
            // and recomposes the screen on each new uiState.
            val spamTextEducationScreenUiState by viewModel.uiState.collectAsStateWithLifecycle()

            SpamTextEducationScreen(
                uiState = spamTextEducationScreenUiState,
                onAllowPermissionClick = { viewModel.checkPermissions() },
                onPrivacyClick = {
                    viewModel.privacyPolicyTermsConditionsHandler.loadPrivacyPolicyUrl(
                        OpenUrlHandler(viewModel),
                    )
                },
                onSmsPermissionRequestClick = {
                    viewModel.trackButtonClick(AppScreen.ALLOW_SMS_PERMISSION_DRAWER, UserAction2.OPEN_SMS_PERMISSION_MODAL)
                    viewModel.isSpamTextEducationScreenShown.onNext(true)
                    val editor = viewModel.sharedPreferences.edit()
                    editor.putBoolean("spam_text_education_view_key", true)
                    editor.apply()
                    viewModel.resetState()
                    permissionLauncher.launch(permissions)
                },
                onContactPermissionRequestClick = {
                    viewModel.trackButtonClick(AppScreen.ALLOW_CONTACT_ACCESS_DRAWER, UserAction2.OPEN_CONTACT_PERMISSION_MODAL)
                    viewModel.isSpamTextEducationScreenShown.onNext(true)
                    val editor = viewModel.sharedPreferences.edit()
                    editor.putBoolean("spam_text_education_view_key", true)
                    editor.apply()
                    viewModel.resetState()
                    permissionLauncher.launch(arrayOf(Manifest.permission.READ_CONTACTS))
                },
                openSettings = {
                    viewModel.resetState()
                    packageName?.let {
                        viewModel.systemSettingsNavigator.openAppDetailsSettings(it)
                    }
                },
                onDismiss = { viewModel.resetState() },
                sendScreenViewEvent = {
                    val screen = AppScreen.SPAM_TEXT_PROTECTION_INTRO_SCREEN.value
                    val attributes = if (!viewModel.uiState.value.permissionsGranted) {
                        // Attributes are sent only while permissions are missing; once all are
                        // granted, the screen view is tracked with null attributes.
                        hashMapOf("permissions_required" to "true")
                    } else {
                        null
                    }
                    viewModel.melvaRioAnalyticEvent.trackScreenView(screen, attributes)
                },
                bottomSheetScreenEvent = {
                    val label = when (viewModel.uiState.value.permissionState) {
                        // Only these two states name a drawer; any other state sends an empty
                        // label.
                        PermissionRequestState.REQUEST_SMS_PERMISSION -> "Allow SMS Permission"
                        PermissionRequestState.REQUEST_CONTACT_PERMISSION -> "Allow Contact Access"
                        else -> ""
                    }
                    val screen = AppScreen.SPAM_TEXT_PROTECTION_INTRO_SCREEN.value
                    viewModel.melvaRioAnalyticEvent.trackDrawerOpened(screen, label)
                },
            )
        }

        // Intent extra that starts the permission flow right away
        val isPermissionCheckEnable = this.intent.getBooleanExtra("allow_permission_click", false)

        // the permission flow also starts once the education screen has been shown
        if (isPermissionCheckEnable || viewModel.isSpamTextEducationScreenShown.value == true) {
            // copy keeps every other field and turns the warning card on before checkPermissions
            // runs.
            viewModel.permissionState.value =
                viewModel.permissionState.value.copy(showPermissionWarningCard = true)
            viewModel.checkPermissions()
        }
    }
}
