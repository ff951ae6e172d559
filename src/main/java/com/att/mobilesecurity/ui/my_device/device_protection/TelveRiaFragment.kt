/*
 * Shows a device protection screen with a status header, two detection switches (screen lock and
 * root access) and a threat alert view for each. Its presenter is built lazily from the component
 * of the hosting activity and injected through inject(). The TelveRiaView2 overrides let a caller
 * set the switch states, show or hide the alerts and render the header state. Each of these calls
 * also rebuilds the matching accessibility contentDescription. onViewCreated wires the click and
 * toggle listeners and starts both alerts hidden.
 */
package com.att.mobilesecurity.ui.my_device.device_protection

import android.os.Bundle
import android.view.View
import base.BaseFragment
import app.calendar.ComponentHolder
import app.listeners.ClickDispatcher
import app.threat2.MyDeviceComponent
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.custom_view.SwitchItemView
import com.att.mobilesecurity.ui.custom_view.ThreatAlertView
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import device.protection.TelveRiaPresenter2
import app.ui.state.HeaderState
import device.protection.TelveRiaView
import device.protection.TelveRiaView2
import device.protection.TelveRiaViewHolder
import device.protection.LockScreenDetailsClickListener
import device.protection.RootAccessDetailsClickListener
import device.protection.RootAccessToggleListener
import device.protection.ScreenLockToggleListener
import app.util.findActivity
import app.util.setViewVisible

class TelveRiaFragment : BaseFragment<TelveRiaView>(), TelveRiaView2 {

    @BindView(R.id.system_protection_header)
    override lateinit var headerSection: FeatureSectionHeader

    @BindView(R.id.screen_lock_detection_switch_item)
    lateinit var screenLockDetectionSwitchItem: SwitchItemView

    @BindView(R.id.root_access_detection_switch_item)
    lateinit var rootAccessDetectionSwitchItem: SwitchItemView

    @BindView(R.id.root_access_threat_detected_view)
    lateinit var rootAccessThreatDetectedView: ThreatAlertView

    @BindView(R.id.screen_lock_threat_detected_view)
    lateinit var screenLockThreatDetectedView: ThreatAlertView

    // Resolves the component through the hosting activity; null when it is not available
    private val injector: TelveRiaPresenter2? by lazy {
        // Because the value is lazy, the first access fixes the result. If context is still null
        // then, the fragment keeps a null presenter for its whole life.
        val activity = context?.let { it.findActivity() }
        // Each safe cast and safe call turns a missing activity, holder, component or factory into
        // null instead of throwing.
        val holder = activity as? ComponentHolder
        val component = holder?.getComponent() as? MyDeviceComponent
        component?.getFactoryProvider()
            ?.get(TelveRiaPresenter2.Factory::class.java)
            ?.createBuilder(TelveRiaViewHolder(this))
            ?.build() as TelveRiaPresenter2?
    }

    override fun getLayoutId(): Int = R.layout.fragment_device_protection

    override fun inject() {
        // When the presenter could not be built, injection is silently skipped.
        injector?.inject(this)
    }

    override fun renderState(state: HeaderState) {
        super.renderState(state)
        // Any state other than the three listed gives an empty word, which leaves a double space
        // in the description, e.g. "Title  Status".
        val result =  when (state) {
            is HeaderState.AlertState -> getString(R.string.content_description_alert)
            is HeaderState.SetupNeededState -> getString(R.string.content_description_attention_needed)
            is HeaderState.SafeState -> getString(R.string.content_description_safe)
            else -> ""
        }

        //Accessibility: contentDescription
        headerSection.contentDescription =
            "${headerSection.title.text} $result ${headerSection.statusText.text}"

        // Only SetupNeededState rewrites the root alert's title description. Other states leave
        // whatever text was set before.
        if (state is HeaderState.SetupNeededState) {
            val deviceAttentionNeededText =
                getString(R.string.content_description_device_attention_needed, rootAccessThreatDetectedView.titleText.text)
            rootAccessThreatDetectedView.titleContainer.contentDescription =deviceAttentionNeededText

        }
    }

    override fun setScreenLockDetectionEnabled(isEnabled: Boolean) {
        // The switch is set before the description is built, so screen readers announce the new on
        // or off word.
        screenLockDetectionSwitchItem.setChecked(isEnabled)
        val elementState = if (isEnabled) {
            getString(R.string.content_description_device_protection_switch_on)
        } else {
            getString(R.string.content_description_device_protection_switch_off)
        }
        //Accessibility: contentDescription
        screenLockDetectionSwitchItem.contentDescription =
            "${screenLockDetectionSwitchItem.descriptionTextView.text} $elementState"
    }

    override fun setRootAccessDetectionEnabled(isEnabled: Boolean) {
        rootAccessDetectionSwitchItem.setChecked(isEnabled)
        // Uses the same on and off strings as the screen lock switch.
        val elementState = if (isEnabled) {
            getString(R.string.content_description_device_protection_switch_on)
        } else {
            getString(R.string.content_description_device_protection_switch_off)
        }
        //Accessibility: contentDescription
        rootAccessDetectionSwitchItem.contentDescription =
            "${rootAccessDetectionSwitchItem.descriptionTextView.text} $elementState"
    }

    override fun setScreenLockThreatVisible(visible: Boolean) {
        screenLockThreatDetectedView.setViewVisible(visible)
    }

    override fun setRootAccessThreatVisible(visible: Boolean) {
        rootAccessThreatDetectedView.setViewVisible(visible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The info action goes through ClickDispatcher with this fragment and the number 13.
        headerSection.infoAction.setOnClickListener(ClickDispatcher(this, 13))

        // These are set with setOnUserSwitchChangeListener, separate from the setChecked calls
        // above.
        screenLockDetectionSwitchItem.setOnUserSwitchChangeListener(ScreenLockToggleListener(this))

        rootAccessDetectionSwitchItem.setOnUserSwitchChangeListener(RootAccessToggleListener(this))

        screenLockThreatDetectedView.setPositiveClickListener(
            LockScreenDetailsClickListener(this)
        )
        rootAccessThreatDetectedView.setPositiveClickListener(
            RootAccessDetailsClickListener(this)
        )
        // Both subtitles and both alerts start hidden. The alerts appear only when the visibility
        // setters show them.
        screenLockThreatDetectedView.subTitleText.setViewVisible(false)
        rootAccessThreatDetectedView.subTitleText.setViewVisible(false)
        screenLockThreatDetectedView.hide()
        rootAccessThreatDetectedView.hide()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
