/*
 * Shows a bottom sheet that walks the user through allowing background location in device
 * settings, then reports the outcome through two callbacks. onCreateView inflates the shared
 * permission alert layout and binds every view field, onViewCreated fills texts, sets visibilities
 * and wires the buttons, and onDestroyView releases the bindings. Two inputs decide the step list:
 * the platform level decides whether step 5 is shown, and the activity's rationale flag for
 * ACCESS_BACKGROUND_LOCATION decides whether steps 2 and 3 appear and which texts fill rows 4 and
 * 5. Each view creation also records one drawer event on the tracker.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.att.mobilesecurity.R
import analytics2.VpnEventTracker
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.animation.StyleHelpers
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * useStandardDescription picks which of two description strings is shown. onPrimaryAction is run
 * from the settings button and onDismissAction from the cross button, each only after dismiss()
 * has been called.
 */
class LocationBackgroundPermissionsBottomSheet(private val useStandardDescription: Boolean, private val mNetworkSetUpFlowEvent: VpnEventTracker, private val onPrimaryAction: BackgroundSheetPositiveCallback, private val onDismissAction: BackgroundSheetNegativeCallback
) :
    BottomSheetDialogFragment() {

    companion object {
        const val initialCode = 0
    }

    @BindView(R.id.crossButton)
    protected lateinit var crossButton: ImageView

    @BindView(R.id.headerText)
    protected lateinit var headerText: TextView

    @BindView(R.id.descriptionText)
    protected lateinit var descriptionText: TextView

    @BindView(R.id.description2Text)
    protected lateinit var description2Text: TextView

    @BindView(R.id.location_permission_2)
    protected lateinit var locationPermission2: TextView

    @BindView(R.id.location_permission_3)
    protected lateinit var locationPermission3: TextView

    @BindView(R.id.location_permission_4)
    protected lateinit var locationPermission4: TextView

    @BindView(R.id.location_permission_5)
    protected lateinit var locationPermission5: TextView

    @BindView(R.id.location_permission_step_1)
    protected lateinit var locationPermissionStep1: TextView

    @BindView(R.id.location_permission_step_2)
    protected lateinit var locationPermissionStep2: TextView

    @BindView(R.id.location_permission_step_3)
    protected lateinit var locationPermissionStep3: TextView

    @BindView(R.id.location_permission_step_4)
    protected lateinit var locationPermissionStep4: TextView

    @BindView(R.id.location_permission_step_5)
    protected lateinit var locationPermissionStep5: TextView

    @BindView(R.id.openSettingsButton)
    protected lateinit var openSettingsButton: AppCompatButton

    @BindView(R.id.continueButton)
    protected lateinit var continueButton: AppCompatButton

    @BindView(R.id.vertical_line_2)
    protected lateinit var verticalLine2: ImageView

    @BindView(R.id.vertical_line_3)
    protected lateinit var verticalLine3: ImageView

    @BindView(R.id.vertical_line_4)
    protected lateinit var verticalLine4: ImageView

    /**
     * Assigned in onCreateView and used in onDestroyView; as a lateinit it would throw if
     * onDestroyView ever ran before onCreateView had set it.
     */
    protected lateinit var unbinder: Unbinder

    private fun setStep2And3Visibility(visibility: Int) {
        verticalLine2.visibility = visibility
        verticalLine3.visibility = visibility
        locationPermission2.visibility = visibility
        locationPermissionStep2.visibility = visibility
        locationPermission3.visibility = visibility
        locationPermissionStep3.visibility = visibility
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        // Binding must happen here, before onViewCreated reads any @BindView field.
        val view = inflater.inflate(R.layout.fragment_permission_alert, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        // Bindings are released before the view is torn down; no bound field may be read after
        // this point.
        unbinder.unbind()
        super.onDestroyView()
        // Marks the first child of the activity's content view as important for accessibility. If
        // the fragment has no activity or the content view has no child, the ?. chain stops and
        // nothing is changed.
        val decorView = this.activity?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        decorView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /** Update Header */
        headerText.text = resources.getString(R.string.allow_location_permission_in_device_settings)

        /** Update Description and Permissions */
        descriptionText.text = if (useStandardDescription) {
            resources.getString(R.string.allow_location_permission_description)
        } else {
            resources.getString(R.string.allow_location_permission_description_for_vpn_setup)
        }
        // Both step texts go through Html.fromHtml so that markup inside the string resources is
        // rendered as styled text rather than shown as raw tags.
        locationPermissionStep1.text = (Html.fromHtml(
            resources.getString(R.string.location_background_permission_step_1),
            Html.FROM_HTML_MODE_LEGACY
        ))
        locationPermissionStep4.text = (Html.fromHtml(
            resources.getString(R.string.location_background_permission_step_2),
            Html.FROM_HTML_MODE_LEGACY
        ))
        // This sheet never shows the second description, and its only forward action is the
        // settings button, so the continue button stays hidden.
        description2Text.visibility = View.GONE


        /** Update Action */
        openSettingsButton.visibility = View.VISIBLE
        continueButton.visibility = View.GONE

        /** Update position 5 UI */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            verticalLine4.visibility = View.VISIBLE
            locationPermission5.visibility = View.VISIBLE
            locationPermissionStep5.visibility = View.VISIBLE
        }

        /** Update Rest of the items based on permission type */
        val shouldShowPermissionRationale = this.activity?.shouldShowRequestPermissionRationale(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        // activity is null once the fragment is detached, which makes the flag null; comparing
        // with true sends both null and false to the else branch. Example: true hides steps 2 and
        // 3 and fills rows 4 and 5 with the circle_2 and circle_3 texts, while false or null shows
        // them and uses circle_4 and circle_5.
        if (shouldShowPermissionRationale == true) {
            setStep2And3Visibility(View.GONE)
            locationPermission4.text = (Html.fromHtml(
                resources.getString(R.string.network_feature_vpn_disconnect_circle_2),
                Html.FROM_HTML_MODE_LEGACY
            ))
            locationPermission5.text = (Html.fromHtml(
                resources.getString(R.string.network_feature_vpn_disconnect_circle_3),
                Html.FROM_HTML_MODE_LEGACY
            ))
        } else {
            setStep2And3Visibility(View.VISIBLE)
            locationPermission4.text = (Html.fromHtml(
                resources.getString(R.string.network_feature_vpn_disconnect_circle_4),
                Html.FROM_HTML_MODE_LEGACY
            ))
            locationPermission5.text = (Html.fromHtml(
                resources.getString(R.string.network_feature_vpn_disconnect_circle_5),
                Html.FROM_HTML_MODE_LEGACY
            ))
        }
        /** Update Listeners */
        openSettingsButton.setOnClickListener {
            // Both listeners call dismiss() before the callback, so the callback runs after this
            // sheet has already been asked to close.
            dismiss()
            onPrimaryAction.invoke()
        }
        crossButton.setOnClickListener {
            dismiss()
            onDismissAction.invoke()
        }
        // VPN network setup flow event (drawer)
        val eventData = StyleHelpers.buildRequestMap(
            screenName = AppScreen.NETWORK_DASHBOARD.value,
            flow = FlowStep.NETWORK.value,
            type = UiElementType.DRAWER.type,
            key = "location permission setup instructions",
            value = null
        )
        // Sent on every onViewCreated, so a view recreated for the same fragment logs the drawer
        // event again. The key string is what tells this event apart from the primer sheet's event
        // on the same screen and flow.
        mNetworkSetUpFlowEvent.tracker.trackEvent(eventData)
    }
}
