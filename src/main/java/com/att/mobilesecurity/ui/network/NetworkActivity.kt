/*
 * Hosts the network feature category screen, which has Wi-Fi security and safe browsing sections,
 * a loading screen, and upgrade and hamburger buttons. It exposes a NetworkComponent through
 * getComponent so that child fragments can build their own injectors from it. The component is
 * built lazily from the app component via locate, and onCreate injects this activity with it.
 * Presenter calls follow the lifecycle: start in onStart, handleIntent in onResume using the
 * latest intent, and stop in onStop. Permission results go first to the presenter, then to the
 * permission handler.
 */
package com.att.mobilesecurity.ui.network

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import app.di.AppComponent
import di.locate
import networkfeature.NetworkComponent
import networkfeature.NetworkModule
import networkfeature.NetworkPresenter
import networkfeature.NetworkView
import vpn.permission.PermissionHandler
import app.util.setViewVisible

class NetworkActivity : AttOneAppBaseFeatureCategoryActivity(), NetworkView {
    /**
     * This field is not view-bound, so it must be assigned by the inject call in onCreate before
     * onStart reads it. Otherwise accessing it throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: NetworkPresenter

    lateinit var permissionsRequestHandler: PermissionHandler

    @BindView(R.id.hamburger_button)
    lateinit var hamburgerMenuButton: HamburgerMenuButton

    @BindView(R.id.upgrade_button)
    lateinit var upgradeButton: UpgradeButton

    @BindView(R.id.progress_screen)
    lateinit var progressScreen: ProgressScreen

    @BindView(R.id.content_container)
    lateinit var contentContainer: ConstraintLayout

    @BindView(R.id.wifi_security_group)
    lateinit var wifiSecurityGroup: Group

    @BindView(R.id.safe_browsing_group)
    lateinit var safeBrowsingGroup: Group

    /**
     * Because this is lazy, getComponent returns the same component to the activity and to every
     * fragment. A fragment that asks first triggers the build.
     */
    private val componentHolder = lazy {
        (locate(AppComponent::class.java, NetworkComponent.Builder::class.java) as NetworkComponent.Builder)
            .setModule(NetworkModule(this))
            .build() as NetworkComponent?
    }

    private val logger: Logger = LoggerFactory.getLogger(NetworkActivity::class.java)

    override fun renderLoading() {
        // Loading and content are shown mutually exclusively; hideLoading reverses this pair.
        progressScreen.setViewVisible()
        contentContainer.setViewVisible(false)
    }

    override fun hideLoading() {
        progressScreen.setViewVisible(false)
        contentContainer.setViewVisible()
    }

    override fun getLayoutResId() = R.layout.activity_network

    override fun getComponent(): Any? = componentHolder.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentHolder.value?.inject(this)

        // The activity itself serves as the touch listener for both buttons. Both bound views must
        // already exist after super.onCreate, because they are lateinit.
        upgradeButton.currentViewWasTouchedListener = this
        hamburgerMenuButton.currentViewWasTouchedListener = this
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets onResume's handleIntent see the newest intent instead
        // of the one that first started the activity.
        setIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onPermissionsResult(permissions, grantResults)
        permissionsRequestHandler.onRequestPermissionsResult(permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the same intent is handed to the presenter again each time
        // the screen returns to the foreground.
        presenter.handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        // Stopping before super.onStop mirrors starting after super.onStart.
        presenter.stop()
        super.onStop()
    }

    override fun setFeatureVisibility(showWifiSecurity: Boolean, showSafeBrowsing: Boolean) {
        // Each Group toggles the visibility of all the views it references together.
        wifiSecurityGroup.setViewVisible(showWifiSecurity)
        safeBrowsingGroup.setViewVisible(showSafeBrowsing)
    }

    override fun getFeatureTitle(): String {
        return getString(com.att.mobilesecurity.R.string.network_feature_category_screen_title)
    }
}
