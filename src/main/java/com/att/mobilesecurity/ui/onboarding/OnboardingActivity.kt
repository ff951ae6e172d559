/*
 * An onboarding screen that hosts navigation leaves and carries out the presenter's requests. Its
 * views are mostly dialogs built by an injected dialog factory, plus leaf switches. onCreate
 * builds a component through ComponentLocator and attaches the activity to it, which must happen
 * before any injected field is read. It then shows the welcome-marketing leaf and starts the
 * presenter with the launch intent. Back presses, resumes and activity results are routed to the
 * current leaf or to the welcome leaf. onDestroy stops the presenter and releases the navigator.
 */
package com.att.mobilesecurity.ui.onboarding

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.onboarding.leaf.ProgressBarLeaf
import com.att.mobilesecurity.ui.onboarding.leaf.welcome.WelcomeMarketingLeaf
import com.peltara.shaded.slf4j.Logger
import app.di.AppComponent
import app.di.ComponentLocator
import dialoginfo.DialogInfoSource
import app.dialog.DialogBuilder
import app.dialog.DialogInfo
import host.OnboardingHost
import java.io.File
import javax.inject.Inject
import com.peltara.shaded.slf4j.LoggerFactory
import navigation.Leaf
import navigation.LeafNavigator
import app.onboarding3.OnboardingActivityHolder
import app.onboarding3.OnboardingNavigator
import app.onboarding3.OnboardingPresenterContract
import app.onboarding3.OnboardingScreen
import app.onboarding3.OnboardingView
import vpn.permission.PermissionHandler
import app.listener2.LaunchCallback
import registration.RegistrationLauncher
import result.ActivityResultListener
import app.supply.ValueSupplier
import app.scan.event.ScanTrigger
import app.calendar.ComponentHolder

class OnboardingActivity : AppCompatActivity(), OnboardingNavigator, OnboardingScreen, ActivityResultListener,
    PermissionHandler.PermissionHost, OnboardingHost, ComponentHolder {
    @Inject
    lateinit var leafNavigator: LeafNavigator

    @Inject
    lateinit var presenter: OnboardingPresenterContract

    @Inject
    lateinit var dialogFactory: DialogBuilder

    @Inject
    lateinit var registrationLauncher: RegistrationLauncher

    @Inject
    lateinit var provisioningActivityLauncher: LaunchCallback

    @Inject
    lateinit var welcomeMarketingLeaf: ValueSupplier<WelcomeMarketingLeaf>


    @Inject
    lateinit var progressBarLeaf: ProgressBarLeaf

    @Inject
    lateinit var dialogInfos: DialogInfoSource

    /**
     * Keeps the last no-cellular dialog so that showTermsAndConditions can avoid stacking a second
     * copy while the first is still on screen.
     */
    private var activeDialog: DialogBuilder.ShownDialog? = null

    private val logger: Logger = run {
        LoggerFactory.getLogger(OnboardingActivity::class.java.name)
    }

    /**
     * Built lazily from the app-level component and wrapped around this activity. The first call,
     * in onCreate or in getComponent, creates it.
     */
    private val component: OnboardingView by lazy {
        ComponentLocator.locate(AppComponent::class.java, OnboardingView.OnboardingViewFactory::class.java)
            .createComponent(OnboardingActivityHolder(this))
            .build()
    }

    /**
     * Sends the log archive through a chooser as an email attachment with a fixed recipient,
     * subject and HTML body. A null file only produces a toast.
     */
    override fun shareLogFile(logFile: File?) {
        try {
            val message = getString(R.string.onboarding_report_problem_via_email_body)
            val email = getString(R.string.onboarding_report_problem_via_email_recipient_email)
            val subject = getString(R.string.onboarding_report_problems_dialog_title)
            // FileProvider.getUriForFile throws IllegalArgumentException unless a provider is
            // registered under this authority, the package name plus ".provider". That exception
            // is not caught here.
            val authority = packageName + ".provider"

            if (logFile != null) {
                val fileAttachment = FileProvider.getUriForFile(this, authority, logFile)

                val emailIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "application/zip"
                }
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                emailIntent.putExtra(Intent.EXTRA_STREAM, fileAttachment)

                // ActivityNotFoundException can only come from this call. The catch reports it to
                // the presenter, logs it and shows a toast.
                startActivity(Intent.createChooser(emailIntent, null))
            } else {
                Toast.makeText(this, getString(R.string.onboarding_unable_to_find_log_files), Toast.LENGTH_SHORT).show()
            }
        } catch (exc: ActivityNotFoundException) {
            presenter.onEmailClientMissing()
            logger.error("Onboarding No email client installed, msg = " + exc.message)
            Toast.makeText(this, getString(R.string.onboarding_no_email_client_installed), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The progress bar is hidden on the leaf before the leaf is shown, so the leaf appears without
     * it.
     */
    override fun showEnterCtnScreen() {
        progressBarLeaf.isProgressBarVisible = false
        leafNavigator.show(progressBarLeaf)
    }

    override fun showErrorMessage(errorCodeToAppend: String) {
        dialogFactory.build(
            DialogInfo(
                messageId = R.string.registration_message_error,
                positiveButtonTextId = R.string.dialog_positive_button,
                errorCodeText = errorCodeToAppend
            )
        ).show()
    }

    override fun showRetry() {
        registrationLauncher.launch(this)
    }

    /**
     * Tells the presenter an error is shown, then shows a network-required dialog whose button
     * closes the activity.
     */
    override fun showPinScreen() {
        presenter.onProvisioningErrorShown()
        val factory = dialogFactory
        // fails if the dialog infos were not injected
        dialogInfos
        factory.build(
            DialogInfo(
                messageId = R.string.network_connection_required,
                positiveButtonTextId = R.string.dialog_positive_button,
                positiveAction = { finish() }
            )
        )
            .show()
    }

    /**
     * A non-cancelable dialog whose only exit is the button, which opens the system wireless
     * settings.
     */
    override fun showAppIntro() {
        dialogFactory.build(DialogInfo(
            messageId = R.string.hipri_issue,
            positiveButtonTextId = R.string.go_to_settings,
            positiveAction = { startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) },
            cancelable = false
        )
        ).show()
    }

    override fun showTermsAndConditions() {
        presenter.onProvisioningErrorShown()

        // A new dialog is built only when none exists or the stored one is no longer showing. This
        // prevents duplicate dialogs when the call repeats.
        if (activeDialog == null || !activeDialog!!.dialog.isShowing()) {
            activeDialog = dialogFactory.build(
                DialogInfo(
                    messageId = R.string.no_cellular_connection,
                    positiveButtonTextId = R.string.go_to_settings,
                    positiveAction = { startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) },
                    cancelable = false
                ))
            activeDialog!!.show()
        }
    }

    /**
     * Turns the leaf's progress bar back on, then pops one step in the leaf navigator.
     */
    override fun showPrivacyPolicy() {
        progressBarLeaf.isProgressBarVisible = true
        leafNavigator.handleBack()
    }

    override fun showServiceNotEligible() {
        dialogFactory.build(
            DialogInfo(
                titleId = R.string.hipri_vpn_issue_title,
                messageId = R.string.hipri_vpn_issue,
                positiveButtonTextId = R.string.go_to_settings,
                positiveAction = { startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) },
                cancelable = false
            ))
            .show()
    }

    /**
     * Shows a report-sent success dialog with a close button. The trailing let discards the
     * result, so the function returns Unit.
     */
    override fun hideProgress() = AlertDialog.Builder(this)
        .setTitle(R.string.onboarding_report_problems_success_dialog_title)
        .setMessage(getString(R.string.onboarding_report_problem_success_dialog_message))
        .setPositiveButton(
            R.string.onboarding_report_problem_success_dialog_close_button
        ) { dialog, _ -> dialog.dismiss() }
        .show()
        .let { }

    /**
     * The empty positiveAction only dismisses the dialog. The error code is passed to the dialog
     * along with the message.
     */
    override fun showProvisioningError(errorCodeToAppend: String) {
        dialogFactory.build(
            DialogInfo(
                titleId = R.string.onboarding_error_general_title,
                messageId = R.string.onboarding_error_general_message,
                positiveButtonTextId = R.string.dialog_positive_button,
                positiveAction = { },
                errorCodeText = errorCodeToAppend
            ))

            .show()
    }

    override fun showEmailLogError(errorCodeToAppend: String) {
        dialogFactory.build(
            DialogInfo(
                titleId = R.string.pre_anonymous_registration_error_dialog_title,
                messageId = R.string.pre_anonymous_registration_error_dialog_message,
                positiveButtonTextId = R.string.dialog_positive_button,
                positiveAction = { },
                errorCodeText = errorCodeToAppend
            )
        ).show()
    }

    /**
     * The welcome leaf's handleResult runs for any result other than RESULT_CANCELED. Its result
     * handler then receives every result, including canceled ones, with the raw request code and
     * data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val leaf = welcomeMarketingLeaf.get()
        if (resultCode != RESULT_CANCELED) {
            leaf.handleResult()
        }

        leaf.resultHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The navigator gets the first chance at the back press. The activity's default back
        // handling runs only when the navigator reports it did not consume it.
        val handled = leafNavigator.handleBack()
        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ob_activity_frame)
        // The leafNavigator, presenter and leaf supplier used below are lateinit and are filled
        // only by this attach, so it must precede them.
        component.attach(this)

        leafNavigator.show(welcomeMarketingLeaf.get())
        presenter.start(intent)

    }

    override fun onDestroy() {
        // The presenter is stopped before the navigator is released, while the leaves it may
        // address still exist.
        presenter.stop()
        leafNavigator.release()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent makes later getIntent calls return it. The presenter itself
        // received only the intent from onCreate.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Only a welcome-marketing leaf is refreshed on resume. Any other current leaf, or none,
        // is left alone.
        val currentLeaf: Leaf? = leafNavigator.currentLeaf
        if (currentLeaf is WelcomeMarketingLeaf) {
            currentLeaf.refresh()
        }
    }

    /**
     * Neither a touch outside nor a back press dismisses this dialog. The button closes the
     * activity.
     */
    override fun showServiceRemovedDialog() {
        dialogFactory.build(DialogInfo(
            titleId = R.string.ob_dialog_service_removed_title,
            messageId = R.string.ob_dialog_service_removed_message,
            positiveButtonTextId = R.string.ob_dialog_service_removed_positive_button,
            positiveAction = { finish() },
            cancelOnTouchOutside = false,
            cancelable = false
        )).show()
    }

    override fun launchProvisioning() {
        // The launcher receives screen id 1 and the BASIC scan trigger under the two keys as
        // provisioning arguments.
        val bundle = Bundle().apply {
            putInt("key_provisioning_screen_id", 1)
            putSerializable("key_provisioning_terms_type", ScanTrigger.BASIC)
        }
        provisioningActivityLauncher.onResult(this, bundle)
    }

    /**
     * Returns the lazily built component, so asking for it before onCreate builds it at that
     * point.
     */
    override fun getComponent(): Any = component
}
