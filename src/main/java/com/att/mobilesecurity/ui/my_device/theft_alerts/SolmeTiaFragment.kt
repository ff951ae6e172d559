/*
 * A fragment that lists DalmeRo items in a RecyclerView and passes user actions (row toggles,
 * activate, send-test, info, dialog buttons, permission results) to the object returned by
 * screen(). That side calls back through showState, showAlerts, showPermissionsDeniedDialog and
 * showError to change what is visible. Injection uses a lazily built component taken from the
 * hosting activity. The adapter is created in onViewCreated before super.onViewCreated runs, so it
 * already exists if that call leads to showState or showAlerts. accessDialog is the only state
 * kept between calls, and it allows one error dialog at a time.
 */
package com.att.mobilesecurity.ui.my_device.theft_alerts

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import app.calendar.ComponentHolder
import dashboard.segment.EntitlementState
import fragments.BaseFragment
import javax.inject.Inject
import app.threat2.MyDeviceComponent
import vpn.permission.PermissionHandler
import app.tellelia.DalmeRo
import app.tellelia.DalmeRoState
import app.tellelia.SolmeTiaAdapter
import app.tellelia.SolmeTiaFragmentInjector
import app.tellelia.SolmeTiaFragmentModule
import app.tellelia.SolmeTiaListView
import app.tellelia.SolmeTiaScreenView
import app.util.findActivity
import app.util.isVisible
import app.util.setViewVisible

class SolmeTiaFragment : BaseFragment<SolmeTiaScreenView>(), SolmeTiaListView,
    PermissionHandler.PermissionHost {

    @BindView(R.id.solmeTiaRecyclerView)
    lateinit var solmeTiaRecyclerView: RecyclerView

    @BindView(R.id.entitledViewsGroup)
    lateinit var entitledViewsGroup: Group

    @BindView(R.id.notEntitledViewsGroup)
    lateinit var notEntitledViewsGroup: Group

    @BindView(R.id.activateSolmeTiaButton)
    lateinit var activateSolmeTiaButton: Button

    @BindView(R.id.sendSolmeTiaTestEmailTextView)
    lateinit var sendSolmeTiaTestEmailTextView: Button

    @BindView(R.id.headerSection)
    lateinit var headerSection: FeatureSectionHeader

    lateinit var adapter: SolmeTiaAdapter

    @Inject
    lateinit var permissionsRequestHandler: PermissionHandler

    private var accessDialog: AlertDialog? = null

    // Resolved through the component of the hosting activity.
    private val component: Lazy<SolmeTiaFragmentInjector?> = lazy {
        val activity = context?.let { it.findActivity() }
        ((activity as? ComponentHolder)?.getComponent() as? MyDeviceComponent)?.presenter
            ?.getEntryPoint(SolmeTiaFragmentInjector.SolmeTiaFragmentComponentBuilder::class.java)
            ?.withViewModule(SolmeTiaFragmentModule(this, this))
            ?.build()
    }

    override fun injectComponent() {
        // Reading value builds the component on the first call only; later calls reuse the same
        // instance.
        component.value?.injectInto(this)
    }

    override fun getLayoutResId() = R.layout.fragment_theft_alerts

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each callback from the adapter passes its item and the new flag straight to
        // screen().onTriggerChanged.
        adapter = SolmeTiaAdapter { alert, enabled -> screen().onTriggerChanged(alert, enabled) }
        solmeTiaRecyclerView.let {
            it.layoutManager = LinearLayoutManager(context)
            it.isNestedScrollingEnabled = false
            it.adapter = adapter
        }
        super.onViewCreated(view, savedInstanceState)
        activateSolmeTiaButton.setOnClickListener { screen().onActivateClick() }
        sendSolmeTiaTestEmailTextView.setOnClickListener {
            screen().onSendTestAlertClick()
        }
        getSectionHeader().infoAction.setOnClickListener { screen().onInfoClick() }
    }

    override fun onDestroy() {
        accessDialog?.dismiss()
        accessDialog = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The handler gets the result before the screen, so it has processed the grants by the
        // time the screen reacts.
        permissionsRequestHandler.onRequestPermissionsResult(permissions, grantResults)
        screen().onPermissionsResult(permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the system permission dialog.
        screen().hideLoading()
    }

    override fun getSectionHeader(): FeatureSectionHeader = headerSection

    override fun showState(state: DalmeRoState) {
        // The two groups are complementary, so exactly one of them is visible for any status.
        entitledViewsGroup.setViewVisible(state.status != EntitlementState.NOT_ENTITLED)
        notEntitledViewsGroup.setViewVisible(state.status == EntitlementState.NOT_ENTITLED)
        // States are compared with the shared instance objects. The activate button shows only for
        // SetupNeededState, and the test button is hidden for both SetupNeededState and
        // NotEntitledState.
        activateSolmeTiaButton.setViewVisible(state == DalmeRoState.SetupNeededState.instance)

        sendSolmeTiaTestEmailTextView.setViewVisible(!listOf(
                DalmeRoState.SetupNeededState.instance,
                DalmeRoState.NotEntitledState.instance
            ).contains(state))

        val enableAlerts = state != DalmeRoState.SetupNeededState.instance
        // Rows are rebound only when the flag flips. Moving from SetupNeededState to any other
        // state rebinds them, but two non-setup states in a row do not.
        val changed = adapter.switchEnabled != enableAlerts
        adapter.switchEnabled = enableAlerts
        if (changed) {
            adapter.notifyDataSetChanged()
        }

        getSectionHeader().apply {
            // Example: with the status icon visible and EnabledSafeState, the result is the title,
            // the safe text and the status text. With the icon hidden, the empty string leaves
            // "title,  status".
            val statusDescription =
                if (statusIcon.isVisible() && (state != DalmeRoState.EnabledSafeState.instance)) {
                    context.getString(R.string.content_description_theft_alerts_status)
                } else if (statusIcon.isVisible() && (state == DalmeRoState.EnabledSafeState.instance)) {
                    context.getString(R.string.content_description_safe)
                } else {
                    ""
                }
            contentDescription = "${title.text}, $statusDescription ${statusText.text}"
        }
    }

    override fun showAlerts(alerts: List<DalmeRo>) {
        // The list is replaced as a whole, so an empty list clears every row.
        adapter.items.apply {
            clear()
            addAll(alerts)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showPermissionsDeniedDialog() {
        // After a button click the dialog dismisses itself, so screen() gets both the button call
        // and onPermissionsDeniedDialogDismissed.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.my_device_theft_alerts_permissions_denied_title)
            .setMessage(getString(R.string.my_device_theft_alerts_camera_permission_denied_description))
            .setPositiveButton(R.string.my_device_theft_alerts_permissions_denied_ok) { _, _ ->
                screen().onPermissionsDeniedOkClick()
            }
            .setNegativeButton(R.string.my_device_theft_alerts_permissions_denied_cancel) { _, _ ->
                screen().onPermissionsDeniedCancelClick()
            }
            .setOnDismissListener {
                screen().onPermissionsDeniedDialogDismissed()
            }
            .show()
    }

    override fun showError(message: String?) {
        // While an error dialog is showing, later messages are dropped.
        if (accessDialog != null) return

        accessDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.ta_sample_on_its_the_title)
            .setMessage(message)
            .setPositiveButton(R.string.ta_sample_on_the_way_ok) { _, _ -> }
            .setOnDismissListener {
                // The field is cleared before the screen is told, so a showError call made from
                // onDismissAccessError can open a new dialog.
                accessDialog = null
                screen().onDismissAccessError()
            }
            .show()
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED from the context.
     * requireContext throws if the fragment is not attached.
     */
    override fun checkSelfPermission(permission: String) =
        requireContext().checkSelfPermission(permission)

    companion object {
        // JvmField exposes this as a plain static field to Java callers.
        @JvmField
        val DEFAULT_STATE = 0
    }
}
