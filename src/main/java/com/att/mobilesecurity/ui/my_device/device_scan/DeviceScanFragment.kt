/*
 * A device scan screen that shows scan progress in a circular view, counts of safe, unsafe and
 * fixed items, the number of past scans and a list of threats, and asks for file permissions
 * through dialogs. Its view methods are called from outside to push new state in, while taps go
 * out through listener objects that each get the fragment and a number. The scan component comes
 * lazily from the host activity's current screen, and prepareViews hands the fragment to it. Both
 * permission dialogs share permissionDialog, so only one of them can be up at a time.
 */
package com.att.mobilesecurity.ui.my_device.device_scan

import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import app.ui.callbacks.MultiActionClickListener

import app.calls3.ViewClickDispatcher

import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader

import app.util.ValueProvider

import devicescan.ActionClickListener
import devicescan.CallsScreenType
import devicescan.DeviceScanComponent
import devicescan.DeviceScanModule
import devicescan.DialogDismissListener
import devicescan.DialogNegativeListener
import devicescan.DialogPositiveListener
import devicescan.ScreenDestinations
import devicescan.ThreatClickCallback
import devicescan.ThreatDetailsCallback
import devicescan.ThreatIgnoreCallback
import devicescan.ThreatRemoveCallback

import app.ui.state.HeaderState

import javax.inject.Inject

import app.mydevice.MyDeviceScreen

import permissions.PermissionsRequestHandler

import scanhistory.ScanHistory

import app.securityview.SecurityFeatureFragment

import threats.DeviceScanThreatAdapter
import app.util.findActivity
import app.util.setViewVisible

class DeviceScanFragment : SecurityFeatureFragment<CallsScreenType>(), ScreenDestinations {
    @BindView(R.id.device_scan_view) lateinit var deviceScanView : DeviceScanDetailsView
    @BindView(R.id.scan_history_text_count) lateinit var deviceScanTextHistoryCount : TextView
    @BindView(R.id.scan_history_container) lateinit var deviceScanHistoryContainer : LinearLayout
    @BindView(R.id.threats_recycler) lateinit var threatsRecyclerView: RecyclerView
    @BindView(R.id.header_section) lateinit var headerSection: FeatureSectionHeader
    @BindView(R.id.threat_dictionary_link_button) lateinit var telraTecTextView: TextView
    @BindView(R.id.setup_file_scanning_button) lateinit var deviceScanSetupFileScanning: TextView

    // Builds the scan component from the builder registry of the hosting activity's current screen
    private val scanComponent: DeviceScanComponent? by kotlin.lazy {
        ((context?.findActivity() as? ValueProvider<*>)?.get() as? MyDeviceScreen)
            ?.getPresenter()
            ?.getBuilder(DeviceScanComponent.Builder::class.java)
            ?.module(DeviceScanModule(this))
            ?.build() as DeviceScanComponent?
    }

    /**
     * Shared guard for both dialog methods: while it holds a dialog, neither method builds another
     * one.
     */
    var permissionDialog: AlertDialog? = null

    override fun prepareViews() {
        // If the activity is not a ValueProvider or its value is not a MyDeviceScreen,
        // scanComponent is null and this call is skipped without error.
        scanComponent?.prepare(this)
    }

    override fun showAllFilesPermissionDialog() {
        if ( permissionDialog != null ) {
            return
        }
        // Title and message are built as spans so that parts of them can be bold, which plain
        // setTitle and setMessage strings cannot do.
        val builder = AlertDialog.Builder(context)
        //construct bold layout for text
        val title: String = getString(R.string.my_device_device_scan_all_files_permission_dialog_title)
        val titleBoldSpanner = SpannableStringBuilder(title)
        // The span covers the whole title, from 0 to its length.
        titleBoldSpanner.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val titledBuilder = builder.setTitle(titleBoldSpanner)
        val message_1: String = getString(R.string.my_device_device_scan_all_files_permission_dialog_message_1)
        val message_2: String = getString(R.string.my_device_device_scan_all_files_permission_dialog_message_2)  // bold
        val message_3: String = getString(R.string.my_device_device_scan_all_files_permission_dialog_message_3)
        val message_4: String = getString(R.string.my_device_device_scan_all_files_permission_dialog_message_4)    // bold
        val message_5: String = getString(R.string.my_device_device_scan_all_files_permission_dialog_message_5)
        // The five parts are joined with single spaces. If message_1 has 5 characters, message_2
        // starts at index 6 and, with 9 characters, its bold span ends at 15, exclusive.
        val fullMessage: String = "$message_1 $message_2 $message_3 $message_4 $message_5"
        //set bold areas manually
        val message2BoldStart = fullMessage.indexOf(message_2, ignoreCase = true)
        // indexOf returns the first match in fullMessage, ignoring case, so the span starts
        // wherever that text first appears.
        val message2BoldEnd = message2BoldStart + message_2.length
        val message4BoldStart = fullMessage.indexOf(message_4, ignoreCase = true)
        val message4BoldEnd = message4BoldStart + message_4.length
        //set fullMessage spannable and bold appropriately
        val fullMessageSpannable = SpannableStringBuilder(fullMessage)
        fullMessageSpannable.setSpan(StyleSpan(Typeface.BOLD), message2BoldStart, message2BoldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        fullMessageSpannable.setSpan(StyleSpan(Typeface.BOLD), message4BoldStart, message4BoldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Each listener gets 0 here, while showPermissionDialog passes 1, so the same listener
        // classes can tell the two dialogs apart.
        permissionDialog = titledBuilder
            .setMessage(fullMessageSpannable)
            .setPositiveButton(
                R.string.my_device_device_scan_all_files_permission_dialog_positive,
                DialogPositiveListener(this, 0))
            .setNegativeButton(
                R.string.my_device_device_scan_all_files_permission_dialog_negative,
                DialogNegativeListener(this, 0))
            .setOnDismissListener(
                DialogDismissListener(this, 0))
            .show()
    }

    /**
     * Read only in onRequestPermissionsResult; if nothing has set it by then, lateinit throws.
     */
    @Inject
    lateinit var permissionsRequestHandler: PermissionsRequestHandler

    override fun checkSelfPermission(permission: String): Int {
        // requireContext throws IllegalStateException when the fragment is not attached; otherwise
        // the result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return requireContext().checkSelfPermission(permission)
    }

    /**
     * Same guard as the all-files dialog: while any dialog is stored, this returns at once.
     */
    override fun showPermissionDialog() {
        if ( permissionDialog != null ) {
            return
        }
        permissionDialog = AlertDialog.Builder(context)
            .setTitle(R.string.my_device_device_scan_permission_dialog_title)
            .setMessage(R.string.my_device_device_scan_permission_dialog_message)
            .setPositiveButton(R.string.my_device_device_scan_permission_dialog_positive,
                DialogPositiveListener(this, 1))
            .setNegativeButton(R.string.my_device_device_scan_permission_dialog_negative,
                DialogNegativeListener(this, 1))
            .setOnDismissListener(DialogDismissListener(this, 1))
            .show()
    }

    /**
     * The superclass reads the layout and the header through these overrides.
     */
    override val layoutResId: Int
        get() = R.layout.fragment_device_scan

    override val header: FeatureSectionHeader
        get() = headerSection

    override fun showState(stateModel: HeaderState) {
        super.showState(stateModel)
        // States other than AlertState and SafeState keep the empty string, which leaves two
        // spaces in the description.
        var headerContentDescription = ""
        when(stateModel) {
            is HeaderState.AlertState -> headerContentDescription = getString(R.string.content_description_alert)
            is HeaderState.SafeState -> headerContentDescription = getString(R.string.content_description_safe)
        }
        // A screen reader then reads title, state and status as one phrase, for example the title,
        // the alert text, then the status text.
        header.contentDescription = "${header.title.text} $headerContentDescription ${header.statusText.text}"
    }

    override fun setSetupFileScanningVisible(visible: Boolean) {
        deviceScanSetupFileScanning.setViewVisible(visible)
    }

    override fun setHistoryCount(count: Int) {
        // The count picks the plural form and also fills the placeholder, so 1 gives the singular
        // text with "1" in it.
        val historyText = resources.getQuantityString(R.plurals.device_scan_total_scans, count, count)
        deviceScanTextHistoryCount.text = historyText
        // The container's description wraps the same history text, so the link is read with its
        // count.
        deviceScanHistoryContainer.contentDescription = resources.getString(R.string.content_description_my_device_scan_history_link, historyText)
    }
    companion object {
        const val defaultValue : Int = 0
    }

    override fun updateScanProgress(progress: Int, isScanRunning: Boolean) {
        // Progress can arrive before the views are bound; the check skips the update rather than
        // letting lateinit throw.
        if (::deviceScanView.isInitialized) {
            deviceScanView.apply {
                if(isScanRunning) {
                    deviceScanCircleView.setProgress(progress)
                    // The ring and the percent label show the same progress, and each step is also
                    // announced for accessibility.
                    deviceScanTextStart.text = String.format(context.getString(R.string.device_scan_percent), progress)
                    deviceScanTextComplete.setViewVisible(true)
                    // Visibility and height change together, between two dimension resources, so
                    // the complete label takes no space while hidden.
                    deviceScanTextComplete.layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.device_scan_complete_height)
                    val progressDescription = context.getString(R.string.content_description_device_scan_progress, progress)
                    deviceScanCircleView.contentDescription = progressDescription
                    announceForAccessibility(progressDescription)
                } else {
                    deviceScanTextStart.text = context.getString(R.string.device_scan_start)
                    // When no scan is running the ring is drawn full at 100, and the label goes
                    // back to the start prompt.
                    deviceScanCircleView.setProgress(100)
                    deviceScanTextComplete.setViewVisible(false)
                    deviceScanTextComplete.layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.device_scan_complete_gone)
                    deviceScanCircleView.contentDescription = context.getString(R.string.content_description_my_device_scan_device_button)
                    announceForAccessibility(context.getString(R.string.content_description_my_device_scan_device_button))
                }
            }
        }
    }

    lateinit var deviceScanThreatAdapter: DeviceScanThreatAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four threat callbacks get this fragment, so taps on threat rows come back to it.
        deviceScanThreatAdapter = DeviceScanThreatAdapter(
            ThreatClickCallback(this),
            ThreatIgnoreCallback(this),
            ThreatRemoveCallback(this),
            ThreatDetailsCallback(this))

        threatsRecyclerView.layoutManager = LinearLayoutManager(context)

        // No divider is added when the context is gone or the drawable cannot be loaded.
        val divider = context?.let { ContextCompat.getDrawable(it, R.drawable.divider_space) }

        if (divider != null) {
            DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                setDrawable(divider)
                threatsRecyclerView.addItemDecoration(this)
            }
        }

        threatsRecyclerView.adapter = deviceScanThreatAdapter

        // Tapping the scan view only asks the presenter to start a scan; progress comes back
        // through updateScanProgress.
        deviceScanView.setScanClickListener { presenter.startScan() }
        // The number picks the action: 0 for the dictionary link here and 1 for the file-scanning
        // setup button below.
        telraTecTextView.setOnClickListener(ActionClickListener(this, 0))
        header.infoAction.setOnClickListener(ViewClickDispatcher(this, 13))
        deviceScanHistoryContainer.setOnClickListener(MultiActionClickListener(this, 15))
        deviceScanSetupFileScanning.setOnClickListener(ActionClickListener(this, 1))
    }

    override fun updateScanState(scanHistory: ScanHistory, unreliableApps: Int) {
        // Quantity strings pick singular or plural from the same counts that are shown as digits
        // beside them.
        deviceScanView.apply {
            val lastTimeScan = scanHistory.lastTimeScan
            val unsafeText = resources.getQuantityString(R.plurals.device_scan_unsafe_item, unreliableApps, unreliableApps)
            val safeApps = scanHistory.safeApps
            val safeAppsText = resources.getQuantityString(R.plurals.device_scan_items_safe, safeApps, safeApps)
            deviceBottomTextLastScan.text = context.getString(R.string.device_scan_last_scan, lastTimeScan)
            deviceTextUnsafeItemCount.text = unreliableApps.toString()
            deviceTextCountAppsSave.text = safeApps.toString()
            deviceScanTextUnsafe.text = unsafeText
            deviceScanTextAppsSafe.text = safeAppsText
            deviceScanItemsUnsafeContainer.contentDescription = "$unreliableApps $unsafeText"
            deviceScanAppsSaveContainer.contentDescription = "$safeApps $safeAppsText"
            val fixedItems = scanHistory.fixedItems
            // The fixed label shows only when fixedItems is above 0, but its text is set only
            // while unreliableApps is above 0, so otherwise it keeps its earlier text.
            deviceScanTextFixed.setViewVisible(fixedItems > 0)
            if (unreliableApps > 0) {
                deviceScanTextFixed.text = resources.getQuantityString(R.plurals.device_scan_fixed, fixedItems, fixedItems)
                // Unsafe count turns red when there is at least one unsafe app, and black when
                // there are none.
                deviceTextUnsafeItemCount.setTextColor(ContextCompat.getColor(context, R.color.red_primary_color))
            } else {
                deviceTextUnsafeItemCount.setTextColor(ContextCompat.getColor(context, R.color.black_primary_color))
            }
        }
    }

    /**
     * The adapter's items are replaced in full and every row is redrawn; an empty list hides the
     * recycler.
     */
    override fun setThreats(threats: ArrayList<ThreatListItem>) {
        if (::threatsRecyclerView.isInitialized) {
            threatsRecyclerView.apply {
                this.setViewVisible(threats.isNotEmpty())
                with(deviceScanThreatAdapter) {
                    items.apply {
                        clear()
                        addAll(threats)
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The handler gets the result before the presenter, so any state the handler updates is
     * already set when the presenter reacts.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsRequestHandler.onRequestPermissionsResult(permissions, grantResults)
        presenter.onRequestPermissionsResult(permissions, grantResults)
    }
}
