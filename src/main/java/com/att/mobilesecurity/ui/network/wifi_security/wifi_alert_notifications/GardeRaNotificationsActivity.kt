/*
 * Presents Wi-Fi alert notification settings: a section for unsafe-network alerts, one for
 * safe-network alerts, and a container whose visibility follows whether alerts are enabled. A
 * lazily built subcomponent, given a GardeRaNotificationsHolder around this activity, injects the
 * GardeRaView presenter before the views are bound. The GardeRaActions overrides update the
 * screen. showDetails sets the switch states, showTimeRange installs the switch listeners, and
 * onTypeSelected and onTypeDeselected raise confirmation dialogs. Separate listener objects that
 * receive this activity handle the buttons and dismissal of those dialogs.
 */
package com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications

import android.app.AlertDialog
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import common.ComponentLookup
import app.di.AppComponent2
import settings2.NetworkSecurityNotificationsSettings
import gardera.GardeRaActions
import gardera.GardeRaClickListener
import gardera.GardeRaClickListener2
import gardera.GardeRaDismissHandler
import gardera.GardeRaDismissListener
import gardera.GardeRaNotificationsHolder
import gardera.GardeRaType
import gardera.GardeRaTypeClickListener
import gardera.GardeRaView
import app.util.setViewVisible

class GardeRaNotificationsActivity :
        AttOneAppBaseFeatureCategoryActivity(),
        GardeRaActions {

    lateinit var presenter: GardeRaView

    /**
     * Built on first access and then cached, so get() and onCreate share one component; a null
     * result leaves presenter uninitialized.
     */
    @JvmField
    val componentLazy =
            lazy<GardeRaNotificationsComponent?> {
                ComponentLookup.getSubcomponentBuilder(
                        AppComponent2::class.java,
                        GardeRaNotificationsComponent.GardeRaNotificationsComponentFactory::class.java)
                        .createComponent(
                                GardeRaNotificationsHolder(
                                        this
                                )
                        ).invoke()
            }

    @BindView(
            R.id.wifi_alert_notifications_disabled_container)
    lateinit var gardeRaNotificationsDisabledContainer: ConstraintLayout

    @BindView(
            R.id.wifi_alert_unsafe_setting) lateinit var gardeRaUnsafeSetting: GardeRaNotificationsSettingSection

    @BindView(
            R.id.wifi_alert_safe_setting) lateinit var gardeRaSafeSetting: GardeRaNotificationsSettingSection

    override fun get(): GardeRaNotificationsComponent? = componentLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = componentLazy.value
        component?.inject(this)
        ButterKnife.bind(this)

        // Runs after inject and bind, since both the presenter and the bound sections must be set
        // by then.
        presenter.showLoading()
    }

    override fun onDestroy() {
        // Called before super.onDestroy, pairing with the showLoading call made in onCreate.
        presenter.hideLoading()
        super.onDestroy()
    }

    override fun onTypeSelected(type: GardeRaType) {
        // The positive slot carries the cancel label, and the negative slot carries the settings
        // label, which calls presenter.refresh(). Dismissing the dialog in any way is routed to
        // GardeRaDismissHandler.
        AlertDialog.Builder(this)
                .setTitle(R.string.wifi_alert_turn_on_dialog_title)
                .setMessage(getString(R.string.wifi_alert_turn_on_dialog_message))
                .setPositiveButton(
                        R.string.wifi_alert_turn_on_dialog_cancel, GardeRaClickListener2()
                )
                .setNegativeButton(
                        R.string.wifi_alert_turn_on_dialog_settings,
                        { _, _ -> presenter.refresh() }
                )
                .setOnDismissListener(
                        GardeRaDismissHandler(this)
                ).show()
    }

    override fun onTypeDeselected(type: GardeRaType) {

        // Only SAFE_WIFI_ALERTS gets the safe-network message; every other type,
        // UNSAFE_WIFI_ALERTS included, falls through to the unsafe-network text.
        val message =
                if (type ==
                        GardeRaType.SAFE_WIFI_ALERTS) {
                    R.string.wifi_alert_safe_wifi_turn_off_dialog_message
                } else {
                    R.string.wifi_alert_unsafe_wifi_turn_off_dialog_message
                }

        AlertDialog.Builder(this)
                .setTitle(R.string.wifi_alert_turn_off_dialog_title)
                .setMessage(getString(message))
                .setPositiveButton(
                        R.string.wifi_alert_turn_off_dialog_turn_off,
                        GardeRaClickListener(
                                this, type, 0
                        )
                )
                .setNegativeButton(
                        R.string.wifi_alert_turn_off_dialog_cancel,
                        GardeRaTypeClickListener(
                                this, type
                        )
                )
                .setOnDismissListener(
                        GardeRaDismissListener(
                                this, 0
                        )
                ).show()
    }

    override fun onStart() {
        super.onStart()
        // Invoked on every start, so returning to the screen calls it again, not only the first
        // creation.
        presenter.showError()
    }

    override fun setAlertsEnabled(enabled: Boolean) {
        // The flag is passed straight to setViewVisible on the disabled container, with no
        // inversion here.
        gardeRaNotificationsDisabledContainer.setViewVisible(enabled)
    }


    override fun showDetails(settings: NetworkSecurityNotificationsSettings) {

        // Quiet setting updates both switches from the settings without firing the user listeners,
        // so showing state never triggers presenter.setAlertEnabled.
        gardeRaUnsafeSetting.setToggleCheckedQuietly(settings.unsafeNetworkNotificationsEnabled)
        gardeRaSafeSetting.setToggleCheckedQuietly(settings.safeNetworkNotificationsEnabled)
    }

    override fun showTimeRange(settings: NetworkSecurityNotificationsSettings) {

        // A user flip is undone at once and only forwarded as a request. For example, turning the
        // unsafe switch on gives isChecked true, the switch is quietly set back to false, and
        // setAlertEnabled(UNSAFE_WIFI_ALERTS, true) is sent. The switch shows the new state only
        // when showDetails runs again. The quiet reset re-registers this same lambda, so the
        // listener survives.
        gardeRaUnsafeSetting.setOnUserSwitchChangeListener { isChecked ->
            gardeRaUnsafeSetting.setToggleCheckedQuietly(!isChecked)
            presenter.setAlertEnabled(
                    GardeRaType.UNSAFE_WIFI_ALERTS, isChecked
            )
        }

        gardeRaSafeSetting.setOnUserSwitchChangeListener { isChecked ->
            gardeRaSafeSetting.setToggleCheckedQuietly(!isChecked)
            presenter.setAlertEnabled(
                    GardeRaType.SAFE_WIFI_ALERTS, isChecked
            )
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_wifi_alert_notfications
    override fun getScreenTitle(): String =
            getString(R.string.wifi_security_wifi_alerts_title)

    companion object {
        const val ZERO_VALUE_OFFSET = 0
    }
}
