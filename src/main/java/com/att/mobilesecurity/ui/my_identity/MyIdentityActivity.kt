/*
 * Hosts the My Identity screen and forwards its lifecycle events to an injected presenter. A
 * component is built lazily from ComponentLocator, with a view holder that wraps this activity,
 * and is injected in onCreate before any presenter call. The view methods switch between a
 * progress screen and the content container, and show or hide the identity protection section. A
 * boolean notification extra is read both at creation and on each new intent.
 */
package com.att.mobilesecurity.ui.my_identity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.di.AppComponent
import app.di.ComponentLocator
import app.identity.ObveVioView
import app.identity.MyIdentityComponent
import app.identity.MyIdentityView
import app.identity.MyIdentityViewHolder
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton
import app.util.setViewVisible

class MyIdentityActivity : AttOneAppBaseFeatureCategoryActivity(), MyIdentityView {

    /**
     * Has no initializer here, so it must be assigned before onCreate reaches presenter.onStart;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var presenter : ObveVioView

    /**
     * Built on first access, from either getComponent or onCreate, and the same instance is reused
     * afterwards; the view holder keeps a reference to this activity.
     */
    private val component = lazy {
        ComponentLocator.get(AppComponent::class.java, MyIdentityComponent.ComponentBuilder::class.java)
            .buildView(MyIdentityViewHolder(this))
            .build()
    }

    override fun getFeatureTitle(): String = getString(R.string.my_identity_title)
    override fun getLayoutResId(): Int = R.layout.activity_my_identity
    override fun getComponent(): Any? = component.value

    @BindView(R.id.my_identity_content_container)
    lateinit var contentContainer: LinearLayout

    @BindView(R.id.progress_screen)
    lateinit var progressScreen: ProgressScreen

    @BindView(R.id.hamburger_button)
    lateinit var hamburgerMenuButton: HamburgerMenuButton

    @BindView(R.id.upgrade_button)
    lateinit var upgradeButton: UpgradeButton

    @BindView(R.id.identity_protection_fragment)
    lateinit var identityProtectionSection: View

    @BindView(R.id.identity_protection_divider)
    lateinit var identityProtectionDivider: View

    /**
     * One flag drives both views, so the divider is never shown without its section.
     */
    override fun setIdentityProtectionVisible(visible: Boolean) {
        identityProtectionSection.setViewVisible(visible)
        identityProtectionDivider.setViewVisible(visible)
    }

    /**
     * This and showContent are exact opposites, so only one of the container and the progress
     * screen is visible after either call.
     */
    override fun showProgress() {
        contentContainer.setViewVisible(false)
        progressScreen.setViewVisible()
    }

    override fun showContent() {
        contentContainer.setViewVisible()
        progressScreen.setViewVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come first because the next two lines already use presenter.
        component.value?.inject(this)

        presenter.onStart()
        // A launch without the extra passes false, the same as an explicit false.
        presenter.onMonitoringToggled(intent.getBooleanExtra("IDENTITY_MONITORING_FROM_NOTIFICATION_KEY", false))

        upgradeButton.setCurrentViewWasTouchedListener(this)
        hamburgerMenuButton.setCurrentViewWasTouchedListener(this)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A null intent skips the presenter; an intent without the extra passes false.
        intent?.getBooleanExtra("IDENTITY_MONITORING_FROM_NOTIFICATION_KEY", false)?.let {
            presenter.onMonitoringToggled(it)
        }
    }


    override fun onStart() {
        super.onStart()
        // Runs on every start, so the states reload each time the screen becomes visible, after
        // onCreate has already called presenter.onStart.
        presenter.loadStates()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }
}
