/*
 * Runs the identity monitoring screen as the view side of a presenter. Taps on the header, the
 * learn-more text, the five personal-data rows and the alert rows go to the presenter. The
 * presenter calls back through the view methods to draw the summary, the loading and content
 * states, the alerts, the dialogs and the toasts. Dependencies come from a subcomponent built
 * lazily from the hosting activity's ComponentProvider and injected in prepareViews. The presenter
 * is started in onStart and stopped in onStop.
 */
package com.att.mobilesecurity.ui.my_identity.priteno

import app.securityview.SecurityFeatureFragment
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.HeaderState
import app.ui.state.ItemType
import butterknife.BindView
import c7.AlertAdapter
import c7.PriteNoComponent
import c7.PriteNoModule
import c7.PriteNoPresenter
import c7.PriteNoView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import app.ralsabex.RalsaBexUserInfo
import t6.ComponentProvider
import app.eltabex.BreachReport
import app.util.ValueProvider
import app.util.findActivity
import app.util.isVisible
import app.util.setViewVisible

class PriteNoFragment :
    SecurityFeatureFragment<PriteNoPresenter>(), PriteNoView {

    @BindView(R.id.header)
    lateinit var headerSection: FeatureSectionHeader

    @BindView(R.id.monitor_you_info_text)
    lateinit var monitorInfoText: TextView

    @BindView(R.id.what_included)
    lateinit var whatIncludedText: TextView

    @BindView(R.id.progress)
    lateinit var progress: ProgressBar

    @BindView(R.id.alerts_list)
    lateinit var alertsList: RecyclerView

    @BindView(R.id.email_checkbox)
    lateinit var emailCheckBox: TextView

    @BindView(R.id.phone_number_checkbox)
    lateinit var phoneNumberCheckBox: TextView

    @BindView(R.id.medical_id_checkbox)
    lateinit var medicalIdCheckBox: TextView

    @BindView(R.id.passport_number_checkbox)
    lateinit var passportNumberCheckBox: TextView

    @BindView(R.id.driver_license_number_checkbox)
    lateinit var driverLicenseNumberCheckBox: TextView

    @BindView(R.id.basic_section)
    lateinit var basicSection: ViewGroup

    @BindView(R.id.advanced_section)
    lateinit var advancedSection: ViewGroup

    /**
     * Assigned in onViewCreated. Because it is lateinit, calling showAlerts before that throws.
     */
    lateinit var alertAdapter: AlertAdapter

    // Builds this screen's component from the hosting activity's component provider.
    val componentLazy = lazy {
        // Any step can yield null: no context, an activity that is not a ValueProvider, a value
        // that is not a ComponentProvider, or no registered builder. In that case the whole value
        // is null. Kotlin's lazy caches the result, so the chain runs once per fragment instance,
        // even when the result is null.
        return@lazy context?.let { it.findActivity() }
            ?.takeIf { it is ValueProvider<*> }
            ?.let { it as ValueProvider<*> }
            ?.let { it.get() as? ComponentProvider }
            ?.builderMap
            ?.getBuilder(PriteNoComponent.Factory::class.java)
            ?.createSubcomponent(PriteNoModule(this))
            ?.build()
    }

    override val header: FeatureSectionHeader
        get() = headerSection

    override val layoutResId: Int
        get() = R.layout.fragment_identity_monitoring

    override fun prepareViews() {
        // A null component makes this call do nothing, so injection is skipped.
        componentLazy.value?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        whatIncludedText.setOnClickListener {
            presenter.onLearnMore()
        }

        header.infoAction.setOnClickListener {
            presenter.onInfoClick(
                ItemType.INFO
            )
        }

        emailCheckBox.setOnClickListener {
            presenter.onInputClick(PersonalDataType.EMAIL)
        }

        phoneNumberCheckBox.setOnClickListener {
            presenter.onLearnMore()
        }
        medicalIdCheckBox.setOnClickListener {
            presenter.onInfoClick(
                ItemType.INFO
            )
        }

        passportNumberCheckBox.setOnClickListener {
            presenter.onInputClick(PersonalDataType.PASSPORT)
        }

        driverLicenseNumberCheckBox.setOnClickListener {
            presenter.onLearnMore()
        }

        // The row callbacks pass the tapped BreachReport to the presenter, one for details and one
        // for dismissal.
        alertAdapter = AlertAdapter(
            { alert -> presenter.onDetailsClick(alert) },
            { alert -> presenter.onDismissClick(alert) })

        alertsList.adapter = alertAdapter
    }

    /**
     * The check mark goes in the right-hand compound slot only when the row is checked. Otherwise
     * a 0 clears every drawable. The end padding is the smaller spacing_2x, and the spoken label
     * is refreshed to match.
     */
    fun setCheckedState(checkBox: TextView, isChecked: Boolean) {
        checkBox.setCompoundDrawablesWithIntrinsicBounds(
            0, 0,
            if (isChecked) R.drawable.ic_check_mark_checked else 0,
            0
        )
        checkBox.setPadding(0, 0, checkBox.resources.getDimensionPixelSize(R.dimen.spacing_2x), 0)
        updateContentDescription(checkBox, isChecked)
    }

    /**
     * The label is built from the row's current text, so the text must already be set. A checked
     * row with title "Email" gets the monitored string formatted with "Email".
     */
    fun updateContentDescription(checkBox: TextView, isChecked: Boolean) {
        val title = checkBox.text
        checkBox.contentDescription = if (isChecked) getString(
            R.string.content_description_identity_monitoring_info_monitored,
            title
        ) else {
            getString(
                R.string.content_description_identity_monitoring_info_unmonitored,
                title
            )
        }
    }

    /**
     * Each row shows a right arrow instead of a check, gets the wider spacing_3_5x end padding,
     * and is always described as unmonitored.
     */
    fun setUncheckedState(checkBox: TextView) {
        checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
        checkBox.setPadding(
            0,
            0,
            checkBox.resources.getDimensionPixelSize(R.dimen.spacing_3_5x),
            0
        )
        updateContentDescription(checkBox, false)
    }

    override fun renderSummary(userInformation: RalsaBexUserInfo?) {
        // A flag is true only when the list exists and has at least one entry. A null user info,
        // null nested info or null list gives false through the elvis.
        val registeredEmailDataInfo = userInformation?.userInformation?.emails?.isNullOrEmpty()?.not() ?: false
        val registeredPhoneDataInfo = userInformation?.userInformation?.phoneNumbers?.isNullOrEmpty()?.not() ?: false
        val medicalIdDataInfo = userInformation?.userInformation?.medicalIds?.isNullOrEmpty()?.not() ?: false
        val registeredPassportDataInfo = userInformation?.userInformation?.passportNumbers?.isNullOrEmpty()?.not() ?: false
        val drivingLicenseDataInfo = userInformation?.userInformation?.driverLicenses?.isNullOrEmpty()?.not() ?: false

        // If any one type is registered, all five rows switch to check mode, and unregistered rows
        // show no icon. Only when none is registered do all rows show arrows. For example, with
        // only emails present, the email row gets the check and the other four get blank end
        // drawables with spacing_2x padding.
        if (registeredEmailDataInfo || registeredPhoneDataInfo || medicalIdDataInfo || registeredPassportDataInfo || drivingLicenseDataInfo) {
            setCheckedState(emailCheckBox, registeredEmailDataInfo)
            setCheckedState(phoneNumberCheckBox, registeredPhoneDataInfo)
            setCheckedState(medicalIdCheckBox, medicalIdDataInfo)
            setCheckedState(passportNumberCheckBox, registeredPassportDataInfo)
            setCheckedState(driverLicenseNumberCheckBox, drivingLicenseDataInfo)
        } else {
            setUncheckedState(emailCheckBox)
            setUncheckedState(phoneNumberCheckBox)
            setUncheckedState(medicalIdCheckBox)
            setUncheckedState(passportNumberCheckBox)
            setUncheckedState(driverLicenseNumberCheckBox)
        }
    }

    override fun showState(state: HeaderState) {
        super.showState(state)
        header.run {

            // The description is the title, a comma and a space, then a state word, then a space
            // and the status text. The state word is added only while the status icon is visible.
            // For a visible icon in AlertState it reads title, alert phrase, status text. A hidden
            // icon, a missing context or any other state type appends an empty string instead.
            contentDescription = run {
                title.text
            }.let {
                StringBuilder(it).append(", ")
            }.append(
                statusIcon.isVisible().takeIf { it }?.let {
                    when (state) {
                        is HeaderState.AlertState -> this@PriteNoFragment.context?.getString(R.string.content_description_identity_monitoring_state_alert)
                        is HeaderState.SafeState -> this@PriteNoFragment.context?.getString(R.string.content_description_safe)
                        is HeaderState.SetupNeededState -> this@PriteNoFragment.context?.getString(R.string.content_description_identity_monitoring_state_setup_needed)
                        else -> ""
                    }
                } ?: ""
            ).append(' ').append(
                statusText.text
            ).toString()
        }
    }

    override fun showAction(action: ItemType) {
        super.showAction(action)
        // Only the INFO action gets a description here, and it names the feature title.
        if (action == ItemType.INFO) {
            header.infoAction.contentDescription = getString(
                R.string.content_description_feature_section_header_info_button_with_title,
                getString(R.string.identity_monitoring_feature_section_title)
            )
        }
    }

    override fun showLoading() {
        // Loading shows the progress bar and hides the list, and showContent does the opposite.
        progress.setViewVisible(true)
        alertsList.setViewVisible(false)
    }

    override fun showContent() {
        progress.setViewVisible(false)
        alertsList.setViewVisible(true)
    }

    override fun setMonitorInfoVisible(isVisible: Boolean) {
        monitorInfoText.setViewVisible(isVisible)
    }

    override fun setAdvancedVisible(isVisible: Boolean) {
        // The two sections are toggled in opposite directions, so exactly one of them is visible.
        basicSection.setViewVisible(!isVisible)
        advancedSection.setViewVisible(isVisible)
    }

    override fun showAlerts(alerts: List<BreachReport>) {
        // The list is hidden when there are no alerts, even after showContent made it visible.
        alertsList.setViewVisible(alerts.isNotEmpty())
        alertAdapter.apply {
            // The adapter's list is replaced whole and fully redrawn.
            alertAdapter.alerts = alerts
            notifyDataSetChanged()
        }
    }

    override fun showRemoveConfirmation(alert: BreachReport) {
        // Returns without a dialog when the fragment has no context. Only the positive button asks
        // the presenter to remove the alert, and cancel just closes the dialog.
        AlertDialog.Builder(context ?: return).apply {
            setTitle(R.string.identity_monitoring_remove_alert_confirmation_title)
            setMessage(R.string.identity_monitoring_remove_alert_confirmation_message)
            setPositiveButton(
                R.string.identity_monitoring_remove_alert_confirmation_ok
            ) { _, _ ->
                presenter.onRemove(alert)
            }
            setNegativeButton(R.string.identity_monitoring_remove_alert_confirmation_cancel) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    override fun showToast(message: String?) {
        // The toast uses the application context and is skipped without error when the fragment
        // has no context.
        Toast.makeText(context?.applicationContext ?: return, message, Toast.LENGTH_SHORT).show()
    }

    override fun onStart() {
        super.onStart()
        // The presenter starts only after the base onStart has run.
        presenter.start()
    }

    override fun onStop() {
        // The presenter is stopped before the base onStop runs, which mirrors the start order.
        presenter.stop()
        super.onStop()
    }
}
