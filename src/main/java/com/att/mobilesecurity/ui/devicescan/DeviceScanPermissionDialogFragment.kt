/*
 * Bottom sheet that asks the user to allow file access so the device scan can run, built on the
 * disconnect-VPN alert layout with its step rows relabelled. In onCreate, the lazily resolved
 * injector fills the @Inject fields, and onViewCreated depends on them because it reads
 * androidVersionUtils. onViewCreated hides the step rows and connector lines this prompt does not
 * use. It then fills the remaining steps according to the SDK checks, sets the header and
 * description, and attaches three listener objects. Each listener is given this fragment and an
 * integer, and the button behaviour lives in those listener classes.
 */
package com.att.mobilesecurity.ui.devicescan

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.callback2.ServiceStarter
import app.clicks.ActionClickListener
import app.clicks.ClickDispatcher
import app.device2.SdkVersion
import app.devicescan2.DeviceScanFragmentLookup
import app.devicescan3.DeviceScanPermissionInjector
import app.main.BaseBottomSheetFragment
import app.settings5.MultiActionClickListener
import app.vpn4.Refreshable
import butterknife.BindView
import com.att.mobilesecurity.R
import javax.inject.Inject

class DeviceScanPermissionDialogFragment(permissionAlertDialogEventListener: DeviceScanCardFragment) : BaseBottomSheetFragment() {
    /**
     * Resolved on first read, through either getComponent or onCreate, using
     * DeviceScanFragmentLookup as the initializer. It is nullable, so a null result means no
     * injection takes place.
     */
    private val scanPermissionHelper: DeviceScanPermissionInjector? by lazy(DeviceScanFragmentLookup(this))
    private val eventListener: Refreshable = permissionAlertDialogEventListener

    @Inject
    lateinit var androidVersionUtils: SdkVersion

    @Inject
    lateinit var serviceStarter: ServiceStarter

    @BindView(R.id.headerText)
    lateinit var headerText: TextView

    @BindView(R.id.descriptionText)
    lateinit var descriptionText: TextView

    @BindView(R.id.vpn_disconnect_select_settings)
    lateinit var draneToSelectSettings: TextView

    @BindView(R.id.closeBottomSheetDialog)
    lateinit var closeBottomSheetDialog: ImageView

    @BindView(R.id.vpn_disconnect_select_general)
    lateinit var draneToSelectGeneral: TextView

    @BindView(R.id.willDoLaterButton)
    lateinit var willDoLaterButton: TextView

    @BindView(R.id.openSettingsButton)
    lateinit var openSettingsButton: AppCompatButton

    @BindView(R.id.vpn_disconnect_select_profiles)
    lateinit var draneToSelectProfiles: TextView

    @BindView(R.id.draneTo_4)
    lateinit var draneTo4: TextView

    @BindView(R.id.select_other_vpn)
    lateinit var selectOtherVpn: TextView

    @BindView(R.id.vpn_disconnect_select_to_untrusted)
    lateinit var draneToSelectToUntrusted: TextView

    @BindView(R.id.verticalLine_5)
    lateinit var verticalLine5: ImageView

    @BindView(R.id.draneTo_6)
    lateinit var draneTo6: TextView

    @BindView(R.id.verticalLine4)
    lateinit var verticalLine4: ImageView

    @BindView(R.id.verticalLine3)
    lateinit var verticalLine3: ImageView

    @BindView(R.id.verticalLine2)
    lateinit var verticalLine2: ImageView

    @BindView(R.id.draneTo_5)
    lateinit var draneTo5: TextView

    @BindView(R.id.draneTo_3)
    lateinit var draneTo3: TextView

    @BindView(R.id.vpn_disconnect_delete)
    lateinit var draneToDelete: TextView

    /**
     * Reading this property forces the lazy lookup, so it hands back the same injector instance
     * that onCreate uses.
     */
    override fun getComponent(): Any? = scanPermissionHelper

    override fun getLayoutResId() = R.layout.fragment_disconnect_vpn_alert

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the helper is null, this call is skipped and the lateinit fields stay unset.
        // onViewCreated would then throw UninitializedPropertyAccessException when it reads
        // androidVersionUtils.
        scanPermissionHelper?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button is restyled in code, with a blue rounded ripple background, white text and
        // the allow-access label, replacing the layout's own look.
        openSettingsButton.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.primary_blue_button_round_ripple_effect)
        openSettingsButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        openSettingsButton.text = getString(R.string.allow_access_text)
        // The layout has room for up to six steps and their connecting lines. This prompt keeps
        // only the first rows, and the SDK branch below can show one more.
        willDoLaterButton.visibility = View.VISIBLE
        draneTo6.visibility = View.GONE
        draneTo5.visibility = View.GONE
        draneTo4.visibility = View.GONE
        draneTo3.visibility = View.GONE
        verticalLine5.visibility = View.GONE
        verticalLine4.visibility = View.GONE
        verticalLine5.visibility = View.GONE
        draneToDelete.visibility = View.GONE

        closeBottomSheetDialog.visibility = View.VISIBLE
        draneToSelectToUntrusted.visibility = View.GONE
        selectOtherVpn.visibility = View.GONE
        verticalLine3.visibility = View.GONE
        verticalLine2.visibility = View.GONE
        draneToSelectProfiles.visibility = View.GONE
        // The outer check decides between two branches: settings plus the above-13 file step, or
        // the nested checks. The inner when has no else, so if neither SDK check is true, both
        // step rows keep the text from the layout.
        when {
            androidVersionUtils.isSdkAbove(33) -> {
                draneToSelectSettings.text = Html.fromHtml(
                    resources.getString(R.string.allow_permision_step_2),
                    Html.FROM_HTML_MODE_LEGACY
                )
                draneToSelectGeneral.text = Html.fromHtml(
                    resources.getString(R.string.allow_file_permission_above_13_step),
                    Html.FROM_HTML_MODE_LEGACY
                )
            }
            else -> when {
                androidVersionUtils.isSdkAtLeast(31) -> {
                    draneToSelectSettings.text = Html.fromHtml(
                        resources.getString(R.string.allow_permision_step_2),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                    draneToSelectGeneral.text = Html.fromHtml(
                        resources.getString(R.string.allow_permision_step_3),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                    // Only this branch uses a third step. It moves the above-13 file step into the
                    // profiles row, then shows that row, its connector line and draneTo3.
                    draneToSelectProfiles.text = Html.fromHtml(
                        resources.getString(R.string.allow_file_permission_above_13_step),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                    draneToSelectProfiles.visibility = View.VISIBLE
                    verticalLine2.visibility = View.VISIBLE
                    draneTo3.visibility = View.VISIBLE
                }
                androidVersionUtils.isSdkBelow(31) -> {
                    draneToSelectSettings.text = Html.fromHtml(
                        resources.getString(R.string.allow_permision_step_2),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                    draneToSelectGeneral.text = Html.fromHtml(
                        resources.getString(R.string.allow_permision_step_3),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                }
            }
        }
        // The header string is parsed as HTML so that any markup in the resource is rendered; the
        // description is set as plain text.
        headerText.text =
            Html.fromHtml(resources.getString(R.string.enable_file_scan_on_your_device), Html.FROM_HTML_MODE_LEGACY)
        descriptionText.text = resources.getString(R.string.enable_file_scan_on_your_device_description)
        // Button handlers are attached last, once every view has its final text and visibility.
        openSettingsButton.setOnClickListener(MultiActionClickListener(this, 4))
        closeBottomSheetDialog.setOnClickListener(ActionClickListener(this, 7))
        willDoLaterButton.setOnClickListener(ClickDispatcher(this, 10))
    }
}
