/*
 * Shows the breach reports section: a header, buttons for monitored companies and reports with
 * their counts, an email toggle and a list of breach alerts. onViewCreated wires click listeners
 * and builds the list adapter with handlers for details and dismiss. The presenter is built lazily
 * from the parent MyIdentityComponent's subcomponent builders, and loadBreaches is the only place
 * that uses it. showBreaches, showCounts and setEmailToggleState fill the widgets, and a header
 * state change rebuilds the header's spoken description.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.breach.ActionClickListener
import app.breach.BreachDetailsHandler
import app.breach.BreachDismissHandler
import app.breach.BreachItem
import app.breach.BreachReportAdapter
import app.breach.EltaBexModule
import app.breach.EltaBexPresenter2
import app.breach.EltaBexView
import app.breach.EltaBexView2
import app.breach.CompaniesClickListener
import app.breach.ReportClickListener
import app.calendar.ViewUtils
import app.identity.MyIdentityComponent
import app.inject.ComponentFinder
import app.ui.state.HeaderState
import app.ui.state.ItemType
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import com.att.mobilesecurity.ui.my_identity.eltabex.widget.MultilineButton
import com.att.mobilesecurity.ui.my_identity.eltabex.widget.MultilineSwitch
import app.util.isVisible
import app.util.setViewVisible

class EltaBexFragment : BaseFragment<EltaBexView>(), EltaBexView2 {

    // Built from the parent identity component; null when any step is unavailable
    private val presenter: EltaBexPresenter2? by lazy {
        (ComponentFinder.findComponent(this) as MyIdentityComponent?)
            ?.subcomponentBuilders()
            ?.get(EltaBexPresenter2.Builder::class.java)
            ?.withModule(EltaBexModule(this))
            ?.build()
    }

    /**
     * Assigned in onViewCreated, so showBreaches must not run before the view exists.
     */
    private lateinit var breachReportAlertsAdapter: BreachReportAdapter

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    @BindView(R.id.header)
    override lateinit var headerSection: FeatureSectionHeader

    @BindView(R.id.monitored_companies_button)
    lateinit var monitoredCompaniesButton: MultilineButton

    @BindView(R.id.add_companies_button)
    lateinit var addCompaniesButton: Button

    @BindView(R.id.my_breach_reports_button)
    lateinit var myEltaBexButton: MultilineButton

    @BindView(R.id.all_companies_breach_reports_button)
    lateinit var allCompaniesEltaBexButton: MultilineButton

    @BindView(R.id.email_new_breaches_toggle)
    lateinit var emailNewBreachesToggle: MultilineSwitch

    @BindView(R.id.breach_report_alerts_recycler_view)
    lateinit var breachReportAlertsRecyclerView: RecyclerView

    @BindView(R.id.companies_empty_text)
    lateinit var companiesEmptyText: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener class is used twice, and the two uses differ only by index.
        // ReportClickListener is the header info action with 0 and my reports with 1.
        // CompaniesClickListener is monitored companies with 0 and all-companies reports with 1.
        // ActionClickListener is add companies with 0 and the email toggle with 1.
        headerSection.infoAction.setOnClickListener(ReportClickListener(this, 0))

        monitoredCompaniesButton.setOnClickListener(CompaniesClickListener(this, 0))
        addCompaniesButton.setOnClickListener(ActionClickListener(this, 0))

        myEltaBexButton.setOnClickListener(ReportClickListener(this, 1))
        allCompaniesEltaBexButton.setOnClickListener(CompaniesClickListener(this, 1))

        val breachDetailsHandler = BreachDetailsHandler(this)
        val breachDismissHandler = BreachDismissHandler(this)

        breachReportAlertsAdapter = BreachReportAdapter(breachDetailsHandler, breachDismissHandler)
        breachReportAlertsRecyclerView.adapter = breachReportAlertsAdapter
        // LinearLayoutManager lays the rows out vertically by default.
        breachReportAlertsRecyclerView.layoutManager = LinearLayoutManager(context)

        emailNewBreachesToggle.setOnClickListener(ActionClickListener(this, 1))
    }

    override fun loadBreaches() {
        // The first call triggers the lazy build; if the component or builder lookup yields null,
        // the call does nothing.
        presenter?.inject(this)
    }

    override fun showBreaches(breaches: List<BreachItem>) {
        // The whole list is replaced and every row is rebound, with no diffing.
        breachReportAlertsAdapter.items = breaches
        breachReportAlertsAdapter.notifyDataSetChanged()
    }


    override fun getLayoutResId() = R.layout.fragment_breach_reports

    override fun onFeatureStateChanged(featureState: HeaderState) {
        super.onFeatureStateChanged(featureState)
        headerSection.apply {
            // The result is title, a comma, a status phrase added only when the status icon is
            // visible, then a space and the status text. For example, title "Reports" with the
            // icon hidden and status "Off" gives "Reports,  Off", with two spaces.
            var contentDescription =  title.text.toString() + ", "
            if (this.statusIcon.isVisible()) {
                // A detached fragment has no context, so an empty phrase is added; any other
                // HeaderState subtype adds nothing.
                val fragmentContext = this@EltaBexFragment.context
                when {
                    featureState is HeaderState.AlertState -> contentDescription +=
                        fragmentContext?.getString(R.string.content_description_breach_reports_status_breached) ?: ""
                    featureState is HeaderState.SetupNeededState -> contentDescription +=
                        fragmentContext?.getString(R.string.content_description_breach_reports_status_setup_needed) ?: ""
                    featureState is HeaderState.SafeState -> contentDescription +=
                        fragmentContext?.getString(R.string.content_description_monitoring) ?: ""
                }
            }
            contentDescription += " ${this.statusText.text}"
            // The local variable shadows the view's contentDescription property, so the setter is
            // called explicitly.
            this.setContentDescription(contentDescription)
        }
    }

    override fun showCounts(companiesCount: Int, myReportsCount: Int, allReportsCount: Int) {
        // A count of 0 shows the empty text and hides the companies button, but its subtitle is
        // still updated below.
        val hasCompanies = companiesCount > 0
        companiesEmptyText.setViewVisible(!hasCompanies)
        monitoredCompaniesButton.setViewVisible(hasCompanies)

        monitoredCompaniesButton.subtitle = getPluralString(R.plurals.breach_reports_companies_number, companiesCount)
        myEltaBexButton.subtitle = getPluralString(R.plurals.breach_reports_reports_number, myReportsCount)
        allCompaniesEltaBexButton.subtitle = getPluralString(R.plurals.breach_reports_reports_number, allReportsCount)
    }



    /**
     * The number is passed twice: once to pick the plural form and once as the format argument, so
     * 1 and 5 can use different wording.
     */
    private fun getPluralString(pluralRes: Int, number: Int): String =
        resources.getQuantityString(pluralRes, number, number)

    override fun setEmailToggleState(email: String?, checked: Boolean) {
        // A null or empty email raises the alert; a null email also clears the subtitle, because
        // let never runs.
        emailNewBreachesToggle.alertVisible = email.isNullOrEmpty()

        emailNewBreachesToggle.setChecked(checked)
        emailNewBreachesToggle.subtitle = email?.let { ViewUtils.toDisplayText(email) }
    }

    override fun onFeatureActionClicked(featureAction: ItemType) {
        super.onFeatureActionClicked(featureAction)
        when (featureAction) {
            // Only INFO is handled here; other item types get just the superclass handling. The
            // info button's description is formatted with the breach reports title.
            ItemType.INFO -> headerSection.infoAction.contentDescription = getString(R.string.content_description_feature_section_header_info_button_with_title, getString(R.string.my_identity_breach_reports))
        }
    }
}
