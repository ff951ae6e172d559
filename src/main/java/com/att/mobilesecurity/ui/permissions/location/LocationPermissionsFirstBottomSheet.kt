/*
 * Shows the first bottom sheet of the location permission flow: explanatory text and a numbered
 * list of steps, closed either by the continue button or by the cross. It inflates the same
 * permission alert layout as the background sheet, binds fields with ButterKnife in onCreateView,
 * fills and wires them in onViewCreated, and unbinds in onDestroyView. Unlike the background
 * sheet, it shows the second description and the continue button instead of the settings button,
 * except on API 29, where the second description is hidden and step 4 gets the settings text. Each
 * view creation logs one drawer event keyed as the primer.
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
 * useStandardDescription chooses the description string. onPrimaryAction runs from the continue
 * button and onDismissAction from the cross button, both after dismiss().
 */
class LocationPermissionsFirstBottomSheet(private val useStandardDescription: Boolean,private val mNetworkSetUpFlowEvent: VpnEventTracker, private val onPrimaryAction: FirstSheetPositiveCallback,private val onDismissAction: FirstSheetNegativeCallback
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
     * Toggles the rows for steps 2 and 3 and their two vertical lines as one group, using a View
     * visibility constant.
     */
    private fun setStep2And3Visibility(visibility: Int) {
        verticalLine2.visibility = visibility
        verticalLine3.visibility = visibility
        locationPermission2.visibility = visibility
        locationPermissionStep2.visibility = visibility
        locationPermission3.visibility = visibility
        locationPermissionStep3.visibility = visibility
    }

    /**
     * Set by ButterKnife.bind in onCreateView and consumed in onDestroyView.
     */
    protected lateinit var unbinder: Unbinder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is returned unattached for the framework to add. Every @BindView field is
        // filled by the bind call on the next line, which must come before onViewCreated.
        val view = inflater.inflate(R.layout.fragment_permission_alert, container, false )
        unbinder = ButterKnife.bind(this, view)

        return view
    }

    override fun onDestroyView() {
        // Unbinding comes first; no bound view may be touched after it.
        unbinder.unbind()
        super.onDestroyView()
        // Marks the activity's first content child as important for accessibility; a missing
        // activity or child stops the ?. chain, so nothing is changed.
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

        // Visible by default here. The API 29 branch below may hide it again, so this assignment
        // must stay ahead of that branch.
        description2Text.visibility =  View.VISIBLE

        /** Update Action */
        openSettingsButton.visibility = View.GONE
        // The continue button is the forward action on this sheet, and the settings button stays
        // hidden.
        continueButton.visibility =  View.VISIBLE

        /** Update position 5 UI */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            verticalLine4.visibility = View.VISIBLE
            locationPermission5.visibility = View.VISIBLE
            locationPermissionStep5.visibility = View.VISIBLE
        }
        /* on API 29, hide the second description and show the settings step instead */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            description2Text.visibility =  View.GONE
            locationPermissionStep4.text = (Html.fromHtml(
                resources.getString(R.string.location_background_permission_step_2),
                Html.FROM_HTML_MODE_LEGACY
            ))
        }
        /** Update Rest of the items based on permission type */
        val shouldShowPermissionRationale = this.activity?.shouldShowRequestPermissionRationale(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        // A null flag from a detached fragment counts as false here. True hides steps 2 and 3 and
        // uses the circle_2 and circle_3 texts; otherwise steps 2 and 3 are shown and rows 4 and 5
        // get circle_4 and circle_5.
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
        continueButton.setOnClickListener {
            // The sheet is asked to close before the callback runs, both here and for the cross
            // button.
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
            key = "location permission primer",
            value = null
        )
        // Logged once per view creation, so recreating the view sends a second primer event.
        mNetworkSetUpFlowEvent.tracker.trackEvent(eventData)
    }
}
