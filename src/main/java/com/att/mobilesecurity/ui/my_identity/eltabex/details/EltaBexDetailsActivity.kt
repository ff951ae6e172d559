/*
 * Shows the details of one breach alert, either a company breach or an identity leak, and passes
 * user actions to a presenter. The breach item from the launching intent goes into a lazily built
 * component, which injects the presenter into this activity. onCreate must inject before binding
 * views and building the adapter, because the adapter's listener takes the presenter. The
 * presenter then drives the screen through the view interface: showBreachDetails fills in text,
 * visibility and accessibility descriptions, and the dialog and visibility methods serve the
 * dismiss and remind-later actions. Lifecycle events and each intent's notification flag are
 * forwarded to the presenter.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.details

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.breach.BreachAlertType
import app.breach.BreachItem
import breachdetails.EltaBexComponent
import breachdetails.EltaBexModule
import breachdetails.EltaBexPresenter
import breachdetails.EltaBexView
import breachdetails.DialogClickListener
import breachdetails.HowToProtectAdapter
import breachdetails.HowToProtectListener
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import extensions.getParcelableExtraCompat
import formatting.IpAddresses
import identity.InfoType
import app.di.AppComponent
import app.di.ComponentLocator
import navigation.CommonNaviUtil2
import phone.ActivePhoneDialogListener
import app.util.setViewVisible

class EltaBexDetailsActivity : AttOneAppBaseFeatureCategoryActivity(), EltaBexView {

    @BindView(R.id.action_bar_title)
    lateinit var detailsTitle: TextView

    @BindView(R.id.alert_icon)
    lateinit var alertIconImage: ImageView

    @BindView(R.id.title_text)
    lateinit var actionsTitleText: TextView

    @BindView(R.id.what_at_risk_title_text)
    lateinit var whatIsAtRiskTitleText: TextView

    @BindView(R.id.long_description_title_text)
    lateinit var longDescriptionTitleText: TextView

    @BindView(R.id.full_description_text)
    lateinit var descriptionText: TextView

    @BindView(R.id.full_description_container)
    lateinit var descriptionView: View

    @BindView(R.id.long_description_text)
    lateinit var longDescriptionText: TextView

    @BindView(R.id.breach_alert_details_breach_date)
    lateinit var dateOfBreachText: TextView

    @BindView(R.id.breach_alert_details_dark_web_source)
    lateinit var sourceText: TextView

    @BindView(R.id.breach_alert_details_dark_web_leak_date)
    lateinit var dateOfLeakText: TextView

    @BindView(R.id.breach_alert_details_data_found_title)
    lateinit var profileDataTypeText: TextView

    @BindView(R.id.breach_alert_details_data_found)
    lateinit var profileDataText: TextView

    @BindView(R.id.breach_alert_details_myinfo_divider)
    lateinit var dividerView: View

    @BindView(R.id.breach_alert_details_myinfo_detail)
    lateinit var alertDetailsView: View

    @BindView(R.id.what_at_risk_text)
    lateinit var whatIsAtRiskText: TextView

    @BindView(R.id.remind_button_text)
    lateinit var remindLaterButton: TextView

    @BindView(R.id.dismiss_button)
    lateinit var dismissButton: Button

    @BindView(R.id.how_to_protect_recycler_view)
    lateinit var howToProtectRecyclerView: RecyclerView

    @BindView(R.id.more_info_text)
    lateinit var moreInfoText: TextView

    /**
     * Created once in onCreate; showBreachDetails replaces its items on every call.
     */
    private lateinit var howToProtectAdapter: HowToProtectAdapter

    /**
     * Set by the component's inject call in onCreate, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: EltaBexPresenter

    // The component is built on first use from the breach item passed in the launching intent.
    private val presenterLazy = lazy {
        // A launching intent without the breach item makes the first component access throw, and
        // that access happens in onCreate, so the activity fails at startup.
        val args = intent.getParcelableExtraCompat("BREACH_EXTRA_DATA_KEY", BreachItem::class.java) ?: throw IllegalStateException()

        (ComponentLocator.getComponentBuilder(AppComponent::class.java, EltaBexComponent.Builder::class.java) as EltaBexComponent.Builder)
            .eltaBexModule(EltaBexModule(this, args))
            .build()
    }

    /**
     * The title stays empty here because showBreachDetails writes the toolbar title itself.
     */
    override fun getFeatureTitle() = ""

    override fun getLayoutResId(): Int = R.layout.activity_breach_reports_details

    /**
     * Null or unlisted info types give an empty label. In the identity-leak accessibility
     * description that empty label becomes a blank entry, for example "icon, title, , data".
     */
    fun getProfileDataTypeLabel(infoType: InfoType?): String {
        return when (infoType) {
            InfoType.EmailAddress -> getString(R.string.breach_alert_details_user_info_email)
            InfoType.PhoneNumber -> getString(R.string.breach_alert_details_user_info_phone)
            InfoType.PassportInfo -> getString(R.string.breach_alert_details_user_info_passport)
            InfoType.DriversLicense -> getString(R.string.breach_alert_details_user_info_drivers_license)
            InfoType.MedicalInfo -> getString(R.string.breach_alert_details_user_info_medical_insurance)
            else -> ""
        }
    }

    /**
     * Delegates to the lazy holder, so the first call builds the component and later calls return
     * that same instance.
     */
    override fun getPresenterComponent(): EltaBexComponent? = presenterLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the adapter setup and the presenter calls below, which both
        // read the lateinit presenter.
        getPresenterComponent()?.inject(this)

        ButterKnife.bind(this)

        howToProtectRecyclerView.layoutManager = LinearLayoutManager(this)
        // If the drawable cannot be loaded, no divider decoration is added and the list still
        // works.
        ContextCompat.getDrawable(this, R.drawable.divider_space)?.run {
            howToProtectRecyclerView.addItemDecoration(DividerItemDecoration(this@EltaBexDetailsActivity, DividerItemDecoration.VERTICAL).apply { setDrawable(this@run) })
        }
        howToProtectAdapter = HowToProtectAdapter(HowToProtectListener(presenter))
        howToProtectRecyclerView.adapter = howToProtectAdapter

        presenter.onViewCreated()
        // A missing extra counts as not launched from a notification.
        presenter.onIntent(intent.getBooleanExtra(IDENTITY_MONITORING_FROM_NOTIFICATION_KEY, false))
    }

    override fun onDestroy() {
        // The presenter is told before the base class tears down the activity.
        presenter.onViewDestroyed()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the new intent's notification flag is read. The breach item shown still comes from
        // the intent that built the component.
        if (intent != null) {
            val hasNotification = intent.getBooleanExtra(IDENTITY_MONITORING_FROM_NOTIFICATION_KEY, false)
            presenter.onIntent(hasNotification)
        }
    }

    override fun onStart() {
        super.onStart()

        presenter.onViewStarted()
    }

    /**
     * Text is assigned first and visibility second, because several visibility checks read the
     * text just placed in the views. A company breach uses the item title in the toolbar, the
     * breach-date line and the dismiss label; every other type uses the leak-date line and the
     * remove label.
     */
    override fun showBreachDetails(item: BreachItem) {
        val isCompanyBreach = item.alertType == BreachAlertType.COMPANY_BREACH
        with(item) {
            if (isCompanyBreach) {
                toolbarTitleView.text = title
                detailsTitle.text = getString(R.string.my_identity_breach_report_details_title)
                dateOfBreachText.text = getString(R.string.my_identity_company_breach_report_details_date, date)
                dismissButton.text = getString(R.string.my_identity_breach_report_details_dismiss)
            } else {
                toolbarTitleView.text = getString(R.string.breach_alert_details_title)
                detailsTitle.text = getString(R.string.breach_alert_details_information_found_on_darkweb)
                dateOfLeakText.text = getString(R.string.my_identity_breach_report_details_date, date)
                dismissButton.text = getString(R.string.identity_monitoring_alert_remove)
            }

            sourceText.text = getString(R.string.my_identity_breach_report_details_source, title)
            descriptionText.text = description
            profileDataTypeText.text = getProfileDataTypeLabel(userInfoType)
            profileDataText.text = profileData
            longDescriptionText.text = longDescription

            // Identity leaks get a message chosen by info type, and an unlisted type gives an
            // empty string, which hides both the text and its title below. Every other type gets
            // the company-breach message, although it is shown only for identity leaks.
            whatIsAtRiskText.text = if (alertType == BreachAlertType.IDENTITY_LEAK) {
                when (userInfoType) {
                    InfoType.EmailAddress -> getString(R.string.breach_alert_details_description_email_and_password_exposed)
                    InfoType.PhoneNumber -> getString(R.string.breach_alert_details_description_phone_exposed)
                    InfoType.PassportInfo -> getString(R.string.breach_alert_details_description_passport_number_leaked)
                    InfoType.DriversLicense -> getString(R.string.breach_alert_details_description_drivers_license_leaked)
                    InfoType.MedicalInfo -> getString(R.string.breach_alert_details_description_medical_insurance_leaked)
                    else -> ""
                }
            } else {
                getString(R.string.breach_alert_details_description_company_breach)
            }
            // The list is swapped wholesale and fully redrawn, without item-level diffing.
            howToProtectAdapter.items = howToProtectDescriptions
            howToProtectAdapter.notifyDataSetChanged()

            // Each call sets a new listener, replacing the previous one, so repeated calls do not
            // stack clicks.
            moreInfoText.setOnClickListener {
                presenter.onMoreInfoClicked()
            }
        }

        with(item) {
            val isIdentityLeak = alertType == BreachAlertType.IDENTITY_LEAK
            // Each line appears only when its data is non-blank and the alert type matches. For
            // example, a company breach with a blank date hides the breach-date line, and the
            // leak-date line is hidden because the type does not match.
            dateOfBreachText.setViewVisible(date.isBlank().not() && isCompanyBreach)
            dateOfLeakText.setViewVisible(date.isBlank().not() && isIdentityLeak)
            sourceText.setViewVisible(title.isBlank().not() && isIdentityLeak)
            // This check reads the view's text rather than the item field, so it sees exactly what
            // was assigned above.
            descriptionText.setViewVisible(descriptionText.text.isBlank().not() && isCompanyBreach)
            profileDataTypeText.setViewVisible(profileData.isBlank().not() && isIdentityLeak)
            profileDataText.setViewVisible(profileData.isBlank().not() && isIdentityLeak)

            // The divider depends only on the alert type, not on whether any leak data is present.
            dividerView.setViewVisible(isIdentityLeak)
            longDescriptionText.setViewVisible(longDescriptionText.text.isBlank().not() && isCompanyBreach)
            longDescriptionTitleText.setViewVisible(longDescriptionText.text.isBlank().not() && isCompanyBreach)
            whatIsAtRiskText.setViewVisible(whatIsAtRiskText.text.isBlank().not() && isIdentityLeak)
            whatIsAtRiskTitleText.setViewVisible(whatIsAtRiskText.text.isBlank().not() && isIdentityLeak)
            howToProtectRecyclerView.setViewVisible(howToProtectDescriptions.isNotEmpty())
            actionsTitleText.setViewVisible(howToProtectDescriptions.isNotEmpty())
            // The link is shown only for a non-blank URL. Its click handler calls the presenter
            // without passing the URL.
            moreInfoText.setViewVisible(moreDetailsUrl.isBlank().not())
        }

        // These listeners are set on every call. Whether the buttons are shown is controlled
        // separately through setDismissButtonVisible and setRemindLaterVisible.
        dismissButton.setOnClickListener { presenter.onDismissClicked() }
        remindLaterButton.setOnClickListener {
            presenter.onRemindLaterClicked()
        }

        // Wraps the title in a heading description for accessibility services.
        toolbarTitleView.contentDescription = getString(
            R.string.content_description_title_heading,
            toolbarTitleView.text
        )

        // The parts are joined with ", ". A company breach uses the icon description, the title
        // and, only when the date is non-blank, the formatted date, so a blank date gives just
        // "icon, title". Other types always join four parts without filtering.
        alertDetailsView.setContentDescription(
            if (isCompanyBreach) {
                listOf(alertIconImage.contentDescription, detailsTitle.text, if (item.date.isBlank()) null else getString(R.string.my_identity_company_breach_report_details_date, IpAddresses.formatDate(item.date)))
                    .filterNotNull()
                    .joinToString(", ")
            }
            else {
                listOf(alertIconImage.contentDescription, detailsTitle.text, getProfileDataTypeLabel(item.userInfoType), item.profileDataContentDescription)
                    .joinToString(", ")
            }
        )

        // A company breach reads its description. Otherwise the source and the formatted date are
        // each dropped when blank, and if both are blank the description is an empty string.
        descriptionView.setContentDescription(
            if (isCompanyBreach) {
                item.description
            }
            else {
                listOf(if (item.title.isBlank()) null else sourceText.text, if (item.date.isBlank()) null else getString(R.string.my_identity_breach_report_details_date, IpAddresses.formatDate(item.date)))
                    .filterNotNull()
                    .joinToString(", ")
            }
        )
    }

    /**
     * Asks the user to confirm removal. Listener objects handle the confirm and cancel actions, so
     * no follow-up logic runs here.
     */
    override fun showRemoveConfirmation() {
        AlertDialog.Builder(this).let { builder ->
            builder.setTitle(R.string.identity_monitoring_remove_alert_confirmation_title)
            builder.setMessage(R.string.identity_monitoring_remove_alert_confirmation_message)
            builder.setPositiveButton(R.string.identity_monitoring_remove_alert_confirmation_ok, DialogClickListener(this, 0))
            builder.setNegativeButton(R.string.identity_monitoring_remove_alert_confirmation_cancel, ActivePhoneDialogListener(4))
            builder.show()
        }
    }

    /**
     * Tells the user they will be reminded later. Listener objects handle the OK and cancel
     * actions.
     */
    override fun showRemindLaterDialog() {
        AlertDialog.Builder(this).let { builder ->
            builder.setMessage(R.string.identity_monitoring_will_remind_you_in_two_days)
            builder.setPositiveButton(R.string.ok_button_text, CommonNaviUtil2(this, 5))
            builder.setNegativeButton(R.string.button_cancel, DialogClickListener(this, 1))
            builder.show()
        }
    }

    override fun finishScreen() {
        finish()
    }

    /**
     * The presenter decides whether remind-later is offered for this alert.
     */
    override fun setRemindLaterVisible(visible: Boolean) {
        remindLaterButton.setViewVisible(visible)
    }

    override fun setDismissButtonVisible(visible: Boolean) {
        dismissButton.setViewVisible(visible)
    }

    companion object {
        /**
         * The notification-flag extra is read from the intent in both onCreate and onNewIntent.
         */
        private const val IDENTITY_MONITORING_FROM_NOTIFICATION_KEY = "IDENTITY_MONITORING_FROM_NOTIFICATION_KEY"
    }
}
