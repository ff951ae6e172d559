/*
 * Shows the details of one detected threat and sends the user's actions on it to a presenter. The
 * presenter is injected from a component that is built lazily from intent extras. The presenter
 * renders the screen by calling showThreat with a ThreatDetailsState, and asks for the ignore
 * dialog through showRemoveOptions. Clicks, activity results and lifecycle events (create, start,
 * destroy) are forwarded back to it. onCreate must inject before any presenter call, onStart
 * refreshes each time the screen becomes visible, and onDestroy closes the dialog before the
 * presenter is torn down.
 */
package com.att.mobilesecurity.ui.my_device.threat_details

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.att.mobilesecurity.ui.my_device.threat_details.ComponentProvider
import app.di.providers.AppComponent
import javax.inject.Inject
import app.ui2.AppTheme
import app.threat.IgnoreThreatCallback
import app.threat.ThreatCategory
import app.threat.ThreatDetailsParams
import app.threat.ThreatDetailsState
import app.threat.ThreatDetailsView
import app.threat.ThreatView
import app.util.setViewVisible

internal class ThreatDetailsActivity : AttOneAppBaseFeatureCategoryActivity(), ThreatView {

    @BindView(R.id.titleText)
    lateinit var titleText: TextView

    @BindView(R.id.firstThreatDetailsText)
    lateinit var firstThreatDetailsText: TextView

    @BindView(R.id.secondThreatDetailsText)
    lateinit var secondThreatDetailsText: TextView

    @BindView(R.id.thirdThreatDetailsText)
    lateinit var thirdThreatDetailsText: TextView

    @BindView(R.id.thirdThreatDetailsSubText)
    lateinit var thirdThreatDetailsSubText: TextView

    @BindView(R.id.threatDetailsDate)
    lateinit var threatDetailsDate: TextView

    @BindView(R.id.threatDetailsPrimaryButton)
    lateinit var threatDetailsPrimaryButton: Button

    @BindView(R.id.threatDetailsSecondaryButton)
    lateinit var threatDetailsSecondaryButton: TextView

    @BindView(R.id.threatDetailsAppIcon)
    lateinit var threatDetailsAppIcon: ImageView

    @BindView(R.id.threatDetailsAppInfo)
    lateinit var threatDetailsAppInfo: TextView

    @BindView(R.id.threatDetailsAppName)
    lateinit var threatDetailsAppName: TextView

    @BindView(R.id.threatDetailsAppVersion)
    lateinit var threatDetailsAppVersion: TextView

    @BindView(R.id.threatDetailsAppInfoGroup)
    lateinit var threatDetailsAppInfoGroup: Group

    @BindView(R.id.threatDetailsTitleContainer)
    lateinit var threatDetailsTitleContainer: ConstraintLayout

    @BindView(R.id.threatDetailsNameContainer)
    lateinit var threatDetailsNameContainer: LinearLayout

    /**
     * Built on first access from the launching intent, so it can only be read once the intent is
     * set. The category extra is cast to the non-null ThreatCategory with "as", so a missing or
     * differently typed extra throws at that point.
     */
    val componentLazy: Lazy<ThreatDetailsInjector?> = lazy {
        val builder = ComponentProvider.getBuilder(
            AppComponent::class.java,
            ThreatDetailsInjector.Builder::class.java
        ) as ThreatDetailsInjector.Builder
        builder.withModule(
            ThreatDetailsParams(
                context = this,
                packageName = intent.getStringExtra("INTENT_EXTRA_THREAT_URI"),
                threatCategory = intent.getSerializableExtra("INTENT_EXTRA_KEY") as ThreatCategory
            )
        ).get()
    }
    /**
     * Non-null only while the ignore dialog is on screen; showRemoveOptions uses it to avoid
     * opening a second dialog.
     */
    private var ignoreDialog: AlertDialog? = null

    override val layoutResId: Int
        get() = R.layout.activity_threat_details
    override val screenTitle: String
        get() = getString(R.string.my_device_threat_details)

    @Inject
    lateinit var presenter: ThreatDetailsView

    /**
     * Returns the same lazily built injector each time; the first call builds it.
     */
    override fun getComponent(): Any? = componentLazy.value

    /**
     * Visibility is decided before text is set. When showMaliciousInfo is true, the date and both
     * buttons are shown and the third text and subtext are hidden; when false, the reverse. The
     * app info group is hidden whenever appName is empty, whatever the malicious flag.
     */
    override fun showThreat(threatDetailsState: ThreatDetailsState) {
        val isMaliciousThreat = threatDetailsState.showMaliciousInfo
        threatDetailsDate.setViewVisible(isMaliciousThreat)
        threatDetailsAppInfo.setViewVisible(threatDetailsState.showAppInfo)
        threatDetailsPrimaryButton.setViewVisible(isMaliciousThreat)
        threatDetailsSecondaryButton.setViewVisible(isMaliciousThreat)
        thirdThreatDetailsText.setViewVisible(!isMaliciousThreat)
        thirdThreatDetailsSubText.setViewVisible(!isMaliciousThreat)
        threatDetailsAppInfoGroup.setViewVisible(threatDetailsState.appName.isNotEmpty())
        titleText.text = threatDetailsState.titleText
        firstThreatDetailsText.text = threatDetailsState.firstThreatDetailsText
        // Parsed as HTML in legacy mode so markup in the second paragraph shows as styled text
        // rather than raw tags.
        secondThreatDetailsText.text =
            Html.fromHtml(threatDetailsState.secondThreatDetailsText, Html.FROM_HTML_MODE_LEGACY)
        thirdThreatDetailsText.text = threatDetailsState.thirdThreatDetailsText
        thirdThreatDetailsSubText.text = threatDetailsState.thirdThreatDetailsSubText
        threatDetailsDate.text = threatDetailsState.detectedTime
        threatDetailsPrimaryButton.text = threatDetailsState.primaryButtonText
        threatDetailsSecondaryButton.text = threatDetailsState.secondaryButtonText
        threatDetailsAppName.text = threatDetailsState.appName
        threatDetailsAppVersion.text = threatDetailsState.appVersion
        threatDetailsAppIcon.setImageDrawable(threatDetailsState.appIcon)
        // Title and detection time are joined into one accessibility label so a screen reader
        // announces them together; this is set even when the date view is hidden.
        threatDetailsTitleContainer.contentDescription =
            getString(
                R.string.content_description_device_alert_title,
                threatDetailsState.titleText,
                threatDetailsState.detectedTime
            )
        threatDetailsAppInfo.contentDescription =
            getString(R.string.content_description_device_alert_app_info_link)
        threatDetailsNameContainer.contentDescription =
            getString(
                R.string.content_description_device_alert_name,
                threatDetailsState.appName,
                threatDetailsState.appVersion
            )
    }

    /**
     * Returns at once while a dialog is already open, so repeated requests do not stack dialogs.
     * The positive and negative buttons pass the choice back through the callback.
     */
    override fun showRemoveOptions(threatDetails: ThreatCategory, callback: IgnoreThreatCallback) {
        if (ignoreDialog != null) return

        // Only VULNERABILITY_DETECTED gets the vulnerability message; every other category falls
        // through to the malware message.
        val dialogMessage = if (threatDetails == ThreatCategory.VULNERABILITY_DETECTED) {
            getString(R.string.my_device_threat_detected_ignore_dialog_message_vulnerability)
        } else {
            getString(R.string.my_device_threat_detected_ignore_dialog_message_malware)
        }

        ignoreDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.my_device_threat_detected_ignore_dialog_title))
            .setMessage(dialogMessage)
            .setPositiveButton(
                getString(R.string.my_device_threat_detected_ignore_dialog_ignore)
            ) { _, _ -> callback.onIgnore() }
            .setNegativeButton(
                getString(R.string.my_device_threat_detected_ignore_dialog_cancel)
            ) { _, _ -> callback.onCancel() }
            // Lets the dialog be shown again once it has been dismissed
            .setOnDismissListener { ignoreDialog = null }
            .show()
    }

    /**
     * Only the request and result codes reach the presenter; the returned data intent is not
     * passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.setProgress(requestCode, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the system bar style is in place before the base class
        // sets up the window.
        AppTheme.setLightSystemBars(this)
        super.onCreate(savedInstanceState)
        // Injection must come before any use of presenter, since reading the lateinit property
        // earlier throws UninitializedPropertyAccessException. If the component is null, injection
        // is skipped and the next line throws for the same reason.
        componentLazy.value?.inject(this)
        presenter.onCreate()
        // Click listeners are attached after presenter.onCreate, so no click reaches the presenter
        // before it has been created.
        threatDetailsAppInfo.setOnClickListener { presenter.onAppInfoClicked() }
        threatDetailsPrimaryButton.setOnClickListener { presenter.onPrimaryButtonClicked() }
        threatDetailsSecondaryButton.setOnClickListener { presenter.onSecondaryButtonClicked() }
    }

    override fun onDestroy() {
        // Closed here so no dialog outlives the activity; the field is cleared explicitly as well
        // as by the dismiss listener.
        ignoreDialog?.dismiss()
        ignoreDialog = null
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from another screen, so the presenter reloads the
        // shown state each time the activity becomes visible.
        presenter.refresh()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
