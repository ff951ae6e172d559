/*
 * Runs the account-type screen. It shows the current plan name and rate, an upgrade offer with
 * price and feature list, and links to compare plans and to change or remove the subscription. A
 * lazily built component injects the presenter, and then ButterKnife binds the views. onCreate
 * then asks the presenter to load data, wires the click listeners and sets up the upgrade button.
 * The presenter answers through the AccountTypeView callbacks. Removal runs from
 * presenter.removeSubscription through the confirmation dialog in showSubscriptionRemoval to
 * removeSubscriptionInternal. onStart calls presenter.onResume and onDestroy calls
 * presenter.onPause.
 */
package com.att.mobilesecurity.ui.settings.account_type

import android.app.AlertDialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import accounttype.AccountTypeActivityHolder
import accounttype.AccountTypeComponent
import accounttype.AccountTypeInfo
import accounttype.AccountTypePresenter
import accounttype.AccountTypeView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton
import app.animation.StringHelpers
import com.att.mobilesecurity.application.AppComponent
import javax.inject.Inject
import app.upgrade.UpgradeScreen
import app.util.setViewVisible

class AccountTypeActivity : AttOneAppBaseFeatureCategoryActivity(), AccountTypeView {

    @Inject
    lateinit var presenter: AccountTypePresenter

    @BindView(com.att.mobilesecurity.R.id.progress_screen)
    lateinit var progressScreen: ProgressScreen

    @BindView(com.att.mobilesecurity.R.id.content_container)
    lateinit var contentContainer: ViewGroup

    @BindView(com.att.mobilesecurity.R.id.account_plan_name_text)
    lateinit var accountPlanNameText: TextView

    @BindView(com.att.mobilesecurity.R.id.account_plan_rate_text)
    lateinit var accountPlanRateText: TextView

    @BindView(com.att.mobilesecurity.R.id.account_change_subscription_text)
    lateinit var changeSubscriptionText: TextView

    @BindView(com.att.mobilesecurity.R.id.upgrade_account_container)
    lateinit var upgradeAccountContainer: ConstraintLayout

    @BindView(com.att.mobilesecurity.R.id.upgrade_account_rate)
    lateinit var upgradeAccountRate: TextView

    @BindView(com.att.mobilesecurity.R.id.upgrade_account_button)
    lateinit var upgradeButton: UpgradeButton

    @BindView(com.att.mobilesecurity.R.id.advanced_feature_recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(com.att.mobilesecurity.R.id.compare_plans_text)
    lateinit var ralriLorText: TextView

    @BindView(com.att.mobilesecurity.R.id.account_remove_subscription_text)
    lateinit var removeSubscriptionText: TextView

    @BindView(com.att.mobilesecurity.R.id.account_zero_rated_basic_description)
    lateinit var zeroRatedBasicDescriptionText: TextView

    @BindView(com.att.mobilesecurity.R.id.account_zero_rated_advanced_description)
    lateinit var zeroRatedAdvancedDescriptionText: TextView

    /**
     * Built on first use, which is the first showUpgradeFeatures call.
     */
    private val featureAdapter: AccountTypeFeatureAdapter by lazy {
        AccountTypeFeatureAdapter()
    }

    /**
     * The builder is fetched by AppComponent and builder class, and gets a module holding this
     * activity; lazy, so it is built only once the activity exists, and get() and onCreate share
     * the one instance.
     */
    private val component: AccountTypeComponent? by lazy {
        StringHelpers.getSerializerFor<AccountTypeComponent.AccountTypeComponentBuilder>(
            AppComponent::class.java,
            AccountTypeComponent.AccountTypeComponentBuilder::class.java
        )
            .activityModule(AccountTypeActivityHolder(this))
            .build()
    }

    override fun getScreenTitle(): String {
        return getString(com.att.mobilesecurity.R.string.settings_account_type_title)
    }

    override fun get(): Any? {
        return component
    }

    override fun getLayoutResId(): Int {
        return com.att.mobilesecurity.R.layout.activity_account_type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because presenter.loadData and the click listeners below read
        // the lateinit presenter.
        component?.inject(this)
        ButterKnife.bind(this)

        // Runs after binding, so any view callback it triggers finds the views bound.
        presenter.loadData()

        ralriLorText.setOnClickListener { presenter.showRalriLorScreen() }
        changeSubscriptionText.setOnClickListener { presenter.showChangedSubscriptionFlow() }
        removeSubscriptionText.setOnClickListener { presenter.removeSubscription() }

        val buttonText = getString(com.att.mobilesecurity.R.string.settings_account_type_upgrade)
        // Keeps the button's own upgrade-failed dialog from showing on this screen.
        upgradeButton.upgradeFailedDialogVisible = false
        upgradeButton.context
        upgradeButton.setText(buttonText)
        upgradeButton.setContentDescription(buttonText)
        upgradeButton.setCurrentViewWasTouchedListener(this)
        // Marks upgrade flows started from this button as coming from the settings screen.
        upgradeButton.setFlowCodeAnalyticsScreenInput(UpgradeScreen.SETTINGS)
    }

    override fun showAccountType(name: String?, rate: String, showUpgradeToPremiumMessage: Boolean) {
        accountPlanNameText.text = name
        accountPlanRateText.text = getString(com.att.mobilesecurity.R.string.settings_subscription_rate, rate)
        accountPlanRateText.setContentDescription(
                getString(com.att.mobilesecurity.R.string.content_description_subscription_rate_per_month, rate)
        )
        // A true flag shows the change-subscription link and hides the upgrade container, and
        // false does the reverse, so exactly one of the two is visible.
        changeSubscriptionText.setViewVisible(showUpgradeToPremiumMessage)
        upgradeAccountContainer.setViewVisible(!showUpgradeToPremiumMessage)
    }

    override fun showUpgradeFeatures(features: List<String>) {
        // The adapter is set again on every call before its items are replaced; an empty list
        // leaves the feature list empty.
        recyclerView.adapter = featureAdapter
        featureAdapter.items.clear()
        featureAdapter.items.addAll(features)
        featureAdapter.notifyDataSetChanged()
    }

    override fun showPrice(rate: String) {
        upgradeAccountRate.text = getString(com.att.mobilesecurity.R.string.settings_subscription_rate, rate)
        upgradeAccountRate.setContentDescription(
                getString(com.att.mobilesecurity.R.string.content_description_subscription_rate_per_month, rate)
        )
    }

    override fun showAccountTypeInfo(accountTypeInfo: AccountTypeInfo) {
        accountPlanNameText.text = accountTypeInfo.name

        // Either zero-rate flag counts: basic false with advanced true still takes the zero-rated
        // rate string.
        val zeroRated = accountTypeInfo.showZeroRateBasicDescription ||
                accountTypeInfo.showZeroRateAdvancedDescription

        if (zeroRated) {
            // This branch leaves the rate's content description as a prior call set it.
            accountPlanRateText.text = getString(com.att.mobilesecurity.R.string.settings_account_type_zero_rated_rate)
        } else {
            accountPlanRateText.text = getString(
                    com.att.mobilesecurity.R.string.settings_subscription_rate,
                    accountTypeInfo.rate
            )
            accountPlanRateText.contentDescription = getString(
                    com.att.mobilesecurity.R.string.content_description_subscription_rate_per_month, accountTypeInfo.rate
            )
        }

        // Each view follows its own flag, so the upgrade container and the change link can both
        // show, or both stay hidden, unlike in showAccountType.
        removeSubscriptionText.setViewVisible(accountTypeInfo.showRemoveSubscriptionText)
        upgradeAccountContainer.setViewVisible(accountTypeInfo.showBasicDescription)
        changeSubscriptionText.setViewVisible(accountTypeInfo.showAdvancedDescription)
        zeroRatedBasicDescriptionText.setViewVisible(accountTypeInfo.showZeroRateBasicDescription)
        zeroRatedAdvancedDescriptionText.setViewVisible(accountTypeInfo.showZeroRateAdvancedDescription)
    }

    override fun showProgress() {
        progressScreen.setViewVisible()
        contentContainer.setViewVisible(false)
    }

    override fun showContent() {
        progressScreen.setViewVisible(false)
        contentContainer.setViewVisible()
    }

    override fun showSubscriptionRemoval() {
        // Confirming calls removeSubscriptionInternal and cancelling does nothing itself. The
        // dismiss listener fires on every close, after either button or a back or outside cancel,
        // so onClose also runs after a confirm.
        AlertDialog.Builder(this)
                .setTitle(com.att.mobilesecurity.R.string.change_subscription_dialog_title)
                .setMessage(com.att.mobilesecurity.R.string.change_subscription_remove_dialog_message)
                .setPositiveButton(R.string.change_subscription_remove_dialog_button) { _, _ ->
                    presenter.removeSubscriptionInternal()
                }
                .setNegativeButton(R.string.change_subscription_dialog_cancel) { _, _ -> }
                .setOnDismissListener { dialog -> presenter.onClose() }
                .show()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, while onPause runs only at destroy, so a stop-and-start cycle calls
        // onResume again with no onPause in between.
        presenter.onResume()
    }

    override fun onDestroy() {
        presenter.onPause()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
