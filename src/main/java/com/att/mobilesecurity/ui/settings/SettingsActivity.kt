/*
 * Runs the settings screen: a vertical list of settings items, several version labels, and a
 * progress screen that swaps with the content. A dependency component is built lazily from a
 * service-located host, injects the presenter, and then ButterKnife binds the views. After that
 * onCreate passes the launching intent to the presenter. The presenter drives the screen back
 * through the SettingsView callbacks: progress or content, list items, version labels and the
 * provisioning failure dialog. Item clicks in the list go back to presenter.showItem.
 */
package com.att.mobilesecurity.ui.settings

import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen
import app.di.components.ServiceLocator
import javax.inject.Inject
import premium.provisioning.PlanType
import app.settings.SettingsHost
import app.settings.ScreenHolder
import app.settings.SettingsComponent
import app.settings.SettingsItem
import settings.SettingsPresenter
import app.settings.SettingsView
import settingslist.SettingsAdapter
import settingslist.SettingsItemDecoration
import app.util.setViewVisible
import touch.CurrentViewWasTouchedListener

class SettingsActivity : AttOneAppBaseFeatureCategoryActivity(), SettingsView, CurrentViewWasTouchedListener {

    @BindView(R.id.hamburger_button)
    lateinit var hamburgerMenuButton: HamburgerMenuButton

    @BindView(R.id.settings_version)
    lateinit var textViewVersion: TextView

    @BindView(R.id.settings_ota_version)
    lateinit var textViewOTAVersion: TextView

    @BindView(R.id.settings_safe_wifi_version)
    lateinit var textViewSafeWifiVersion: TextView

    @BindView(R.id.settings_luci_version)
    lateinit var textViewLuciVersion: TextView

    @BindView(R.id.settings_recycler)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.progress_screen)
    lateinit var progressScreen: ProgressScreen

    @BindView(R.id.content_container)
    lateinit var contentContainer: NestedScrollView

    @Inject
    lateinit var presenter: SettingsPresenter

    /**
     * The lambda reads presenter only when an item is clicked, so the adapter can be built with
     * the activity, before onCreate injects the lateinit presenter.
     */
    private val adapter: SettingsAdapter = SettingsAdapter { item: SettingsItem ->
        presenter.showItem(item)
    }

    /**
     * Asking for the component here builds it on first access; the result is nullable, matching
     * the property type.
     */
    override fun get(): Any? {
        return component
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_settings
    }

    override fun getScreenTitle(): String {
        return getString(R.string.settings_toolbar_title_settings)
    }

    /**
     * Lazy, so the builder gets this activity only once it exists. get() and
     * onCreate share the one instance.
     */
    val component: SettingsComponent? by lazy {
        val builder = ServiceLocator.get(SettingsHost::class.java).settingsIntentHandler
            .getBuilder(SettingsComponent.Builder::class.java)
        // This activity is passed as both arguments of ScreenHolder before the component is built.
        builder.withArgs(ScreenHolder(this, this)).build()
    }

    override fun showMessage(message: String?) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        // Each of the two methods shows one of content container and progress screen and hides the
        // other; setViewVisible with no argument shows, false hides.
        contentContainer.setViewVisible(false)
        progressScreen.setViewVisible()
    }

    override fun showContent() {
        contentContainer.setViewVisible()
        progressScreen.setViewVisible(false)
    }

    override fun showProvisioningRequest(planType: PlanType) {
        // Any plan other than PREMIUM takes the downgrade strings, and all three choices use the
        // same test: PREMIUM gives the upgrade-failed title, message and close button.
        val titleRes = if (planType == PlanType.PREMIUM)
            R.string.upgrade_failed_dialog_title
        else
            R.string.downgrade_failure_dialog_title

        val messageRes = if (planType == PlanType.PREMIUM)
            R.string.upgrade_failed_dialog_message
        else
            R.string.downgrade_failure_dialog_message

        val closeTextRes = if (planType == PlanType.PREMIUM)
            R.string.upgrade_failed_dialog_close_button
        else
            R.string.downgrade_failure_dialog_close_button

        AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(closeTextRes) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    override fun showSettingsItems(settingsItems: ArrayList<SettingsItem>) {
        // The adapter's contents are replaced wholesale, so an empty list clears the screen, and
        // every row is redrawn.
        adapter.items.clear()
        adapter.items.addAll(settingsItems)
        adapter.notifyDataSetChanged()
    }

    override fun setVersion(version: String?) {
        textViewVersion.setViewVisible()
        textViewVersion.text = getString(R.string.settings_version, version)
    }

    override fun setOtaVersion(otaNumber: String) {
        this.textViewOTAVersion.setViewVisible()
        this.textViewOTAVersion.text = getString(R.string.settings_ota_version, otaNumber)
    }

    override fun setSummary(safeWifiVersion: String) {
        textViewSafeWifiVersion.setViewVisible()
        textViewSafeWifiVersion.text = getString(R.string.settings_safe_wifi_version, safeWifiVersion)
    }

    override fun showLoading() {
        textViewLuciVersion.setViewVisible()
        // Reveals the luci label and fills it with a fixed version string; it shows no loading
        // indicator.
        textViewLuciVersion.text = getString(R.string.settings_luci_version, "4.8.0.261")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before presenter.launchIntent below, which reads the lateinit
        // presenter.
        component?.inject(this)
        // Binding must precede the first use of any @BindView field, such as recyclerView just
        // below.
        ButterKnife.bind(this)

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter

        val resources = getResources()

        recyclerView.addItemDecoration(SettingsItemDecoration(resources))
        hamburgerMenuButton.setCurrentViewWasTouchedListener(this)

        // Runs last, so callbacks such as showSettingsItems find the adapter attached and the
        // touch listener set.
        presenter.launchIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        presenter.hideLoading()
    }

    override fun onStop() {
        // Paired with hideLoading in onStart, and called before super.onStop.
        presenter.showLoading()
        super.onStop()
    }

    /** While the hamburger menu button holds a touch, the list is disabled. */
    override fun onViewTouched() {
        // While disabled, the list stops taking touches, so a touch held on the menu button can't
        // also reach a settings row.
        recyclerView.isEnabled = false
    }

    override fun onViewReleased() {
        recyclerView.isEnabled = true
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
