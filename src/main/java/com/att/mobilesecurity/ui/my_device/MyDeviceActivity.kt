/*
 * Screen for a device feature category that shows either a progress screen or its content
 * container, plus a section whose visibility follows setSpinnerVisible. Its dependency graph is
 * created lazily through ComponentLocator and handed to bindView in onCreate, and get exposes that
 * same graph. Lifecycle, intent and permission-result callbacks are forwarded to the injected
 * presenter, while the upgrade and hamburger buttons report touches back to this activity.
 */
package com.att.mobilesecurity.ui.my_device

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton
import app.di.AppComponent
import app.di.ComponentLocator
import javax.inject.Inject
import app.threat2.MyDeviceComponent
import app.threat2.MyDeviceLifecycle
import app.threat2.MyDeviceViewHolder
import app.threat2.ThreatView
import touch.CurrentViewWasTouchedListener
import app.util.setViewVisible

class MyDeviceActivity : AttOneAppBaseFeatureCategoryActivity(), ThreatView, CurrentViewWasTouchedListener {

    /**
     * Being lateinit, it must be assigned before any lifecycle callback reads it; onCreate calls
     * bindView on the component just before the first presenter call.
     */
    @Inject lateinit var presenter: MyDeviceLifecycle

    /**
     * These views are lateinit, so reading one before it is bound throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.content_container) lateinit var contentContainer: LinearLayout
    @BindView(R.id.theft_alerts_upgrade_button) lateinit var upgradeButton: UpgradeButton
    @BindView(R.id.hamburger_button) lateinit var hamburgerMenuButton: HamburgerMenuButton
    @BindView(R.id.progress_screen) lateinit var progressScreen: ProgressScreen
    @BindView(R.id.theft_alerts_fragment) lateinit var solmeTiaSection: View

    /**
     * Built lazily on first access, so the earliest of get or bindView in onCreate
     * creates the graph, with MyDeviceViewHolder wrapping this activity.
     */
    private val component: MyDeviceComponent by lazy {
        ComponentLocator.get(AppComponent::class.java, MyDeviceComponent.MyDeviceScreenFactory::class.java)
            .createScreen(MyDeviceViewHolder(this))
            .build() as MyDeviceComponent
    }

    override fun getLayoutResId(): Int = R.layout.activity_my_device
    override fun getFeatureTitle(): String = getString(R.string.my_device_feature_category_screen_title)
    /**
     * Returning the lazy component means that a caller of get before onCreate triggers creation of
     * the graph.
     */
    override fun get(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.bindView(this)
        presenter.onDestroy()
        // Both buttons report touches to this activity through CurrentViewWasTouchedListener.
        upgradeButton.setCurrentViewWasTouchedListener(this)
        hamburgerMenuButton.setCurrentViewWasTouchedListener(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the later onResume pass the newest intent, not the one
        // that first launched the activity.
        setIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        presenter.onPause()
    }

    override fun onStop() {
        presenter.onResume()
        super.onStop()
    }

    /**
     * The two handlers toggle the same pair in opposite ways, so exactly one of progress screen
     * and content is visible after either runs.
     */
    override fun onProvisioned() {
        progressScreen.setViewVisible()
        contentContainer.setViewVisible(false)
    }

    override fun onCanceled() {
        progressScreen.setViewVisible(false)
        contentContainer.setViewVisible()
    }

    /**
     * Spinner visibility is applied to solmeTiaSection.
     */
    override fun setSpinnerVisible(visible: Boolean) = solmeTiaSection.setViewVisible(visible)
}
