/*
 * Hosts the plan comparison screen. It injects its presenter from a component built on first use,
 * binds its views, attaches a list adapter, and forwards start and stop to the presenter. Through
 * the RalriLorView methods, this activity fills the list, toggles the progress screen, shows the
 * upgrade button and opens plan details. onCreate injects and binds before anything else touches
 * the presenter or views. presenter.start runs in each onStart with the analytics input read from
 * the launching intent, and presenter.stop runs in each onStop.
 */
package com.att.mobilesecurity.ui.settings.compare_plans

import android.app.AlertDialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import app.di.ComponentLocator
import app.upgrade.UpgradeScreen
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton
import javax.inject.Inject
import plan.compare.ComparePlanItemsAdapterListener
import plan.compare.RalriLorAdapter
import plan.compare.RalriLorComponent
import plan.compare.RalriLorModule
import plan.compare.RalriLorView
import plan.compare.PlanItem
import plan.compare.PresenterContract
import app.util.setViewVisible

class RalriLorActivity : AttOneAppBaseFeatureCategoryActivity(), RalriLorView {

    @BindView(R.id.call_management_notice)
    lateinit var callManagementNoticeText: TextView

    @BindView(R.id.compare_plans_recycler)
    lateinit var ralriLorRecyclerView: RecyclerView

    @BindView(R.id.content_container)
    lateinit var contentContainer: LinearLayout

    @Inject
    lateinit var presenter: PresenterContract

    /**
     * Holds the details dialog while it is open. Null means none is shown, and showPlanDetails
     * relies on that to avoid stacking dialogs.
     */
    private var dialog: AlertDialog? = null

    @BindView(R.id.progress_screen)
    lateinit var progressScreen: ProgressScreen

    @BindView(R.id.upgrade_button)
    lateinit var upgradeButton: UpgradeButton

    override val FeatureTitle: String
        get() = getString(R.string.settings_toolbar_title_compare_plans)

    override fun setPremiumVisible(premiumVisible: Boolean) {
        upgradeButton.setViewVisible(premiumVisible)
    }

    /**
     * The component is built once and shared by the injection in onCreate and by get.
     */
    private val componentLazy = lazy {
        // The module is created with this activity, and the built component is the one both
        // onCreate and get return through componentLazy.
        ComponentLocator.getSubcomponentBuilder(AppComponent::class.java, RalriLorComponent.Builder::class.java)
            .module(RalriLorModule(this))
            .build()
    }

    override val layoutResId: Int
        get() = R.layout.activity_compare_plans

    /**
     * Provisioning swaps the content for the progress screen; cancelling swaps them back.
     */
    override fun onProvisioned() {
        contentContainer.setViewVisible(false)
        progressScreen.setViewVisible()
    }

    override fun onProvisioningCanceled() {
        contentContainer.setViewVisible()
        progressScreen.setViewVisible(false)
    }

    override fun get(): RalriLorComponent {
        return componentLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate and comes before anything reads presenter;
        // ButterKnife.bind must come before any bound view is used below.
        componentLazy.value?.inject(this)

        ButterKnife.bind(this)

        ralriLorRecyclerView.layoutManager = LinearLayoutManager(ralriLorRecyclerView.context)

        ralriLorRecyclerView.adapter = RalriLorAdapter(
            ComparePlanItemsAdapterListener(this)
        )

        val title = getString(R.string.settings_compare_plans_upgrade_to_advanced)

        // The button starts disabled here. The analytics input below is null when the extra is
        // missing or is not an UpgradeScreen.
        upgradeButton.isUpgradeEnabled = false
        upgradeButton.setText(title)
        upgradeButton.contentDescription = title
        upgradeButton.currentViewWasTouchedListener = this

        val flowCodeAnalyticsScreenInput =
            intent.getSerializableExtra("COMPARE_PLANS_ANALYTICS_INPUT_KEY") as? UpgradeScreen
        upgradeButton.flowCodeAnalyticsScreenInput = flowCodeAnalyticsScreenInput
    }

    override fun onStart() {
        super.onStart()

        val flowCodeAnalyticsScreenInput =
            intent.getSerializableExtra("COMPARE_PLANS_ANALYTICS_INPUT_KEY") as? UpgradeScreen
        // The extra is read again on every start, so presenter.start receives it each time the
        // screen becomes visible, after stop ran in the previous onStop.
        presenter.start(flowCodeAnalyticsScreenInput)
    }

    override fun onStop() {
        // The presenter is stopped before the base class handles onStop.
        presenter.stop()
        super.onStop()
    }

    override fun setLoading(loading: Boolean) {
        callManagementNoticeText.setViewVisible(loading)
    }

    override fun showPlans(planItemList: List<PlanItem>) {
        val ralriLorAdapter = ralriLorRecyclerView.adapter

        // If the adapter is not a RalriLorAdapter, the new list is dropped. Otherwise the
        // adapter's list is replaced in place and redrawn in full.
        if (ralriLorAdapter is RalriLorAdapter) {
            val currentItems = ralriLorAdapter.items

            currentItems.clear()
            currentItems.addAll(planItemList)
            ralriLorAdapter.notifyDataSetChanged()
        }
    }

    override fun showPlanDetails(title: String, message: String) {
        // A second call while a dialog is open is ignored. The dismiss listener resets dialog to
        // null so a later call can show a new one.
        if (null != dialog) {
            return
        }

        dialog = AlertDialog.Builder(this@RalriLorActivity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                android.R.string.ok
            ) { dialogInterface, _ -> dialogInterface.dismiss() }
            .setOnDismissListener { dialog = null }
            .show()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
