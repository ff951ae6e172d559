/*
 * Fragment that shows a device-scan card with app, file, root-access and screen-lock sections.
 * inflateBinding builds the view binding by hand and stores it in binding, which onViewCreated
 * then uses to attach click and switch listeners, create both threat-list adapters and register
 * LiveData observers tied to the view lifecycle. onCreate must run injection first, because
 * viewModel is built from the injected factory the first time it is read. onResume subscribes a
 * set of Rx streams into the view model's subscriptions, onPause clears them, and refresh starts a
 * file-access permission request whose form depends on the SDK level and a feature flag.
 */
package com.att.mobilesecurity.ui.devicescan

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.BaseFragment
import app.ui4.HasRootView
import app.vpn4.Refreshable
import app.dashboard2.MultiClickListener
import clicks.ActionClickListener
import app.clicks.ClickDispatcher
import com.att.mobilesecurity.R
import app.factory2.CategoryDashboardComponent
import app.dashboard.binding.AppScanResultBinding
import databinding.AppThreatListBinding
import app.dashboard.binding.DeviceScanCardBinding
import app.dashboard.binding.FileScanResultBinding
import databinding.FileThreatListBinding
import app.dashboard.binding.ProgressContainerBinding
import devicescan.AppScanResultObserver
import app.devicescan2.AppThreatListUpdater
import app.devicescan2.DateStampToggleCallback
import app.devicescan2.DeviceScanTouchListener
import app.devicescan2.DeviceScanViewModel
import devicescan.FileAccessRequestObserver
import app.devicescan2.FileScanSwitchListener
import devicescan.FileScanSwitchObserver
import app.devicescan2.FileThreatListUpdater
import app.devicescan2.FilesAccessEnabledHandler
import app.devicescan2.InverseScanFlagSelector
import devicescan.LastScanTimeObserver
import app.devicescan2.LiveDataBooleanSetter
import devicescan.NotificationStateSetter
import app.devicescan2.PendingAppFilter
import app.devicescan2.PermissionStateMapper
import devicescan.RootAccessFixObserver
import devicescan.RootAccessSwitchObserver
import app.devicescan2.RootDetectionSwitchListener
import app.devicescan2.RootStatusHandler
import app.devicescan2.ScanEventCallback
import devicescan.ScanProgressObserver
import devicescan.ScanResultObserver
import app.devicescan2.ScanResultUpdater
import app.devicescan2.ScanStateHandler
import devicescan.ScreenLockCheckedObserver
import devicescan.ScreenLockSwitchObserver
import app.devicescan2.ThreatListAdapter
import app.devicescan2.ThreatModel
import app.info.getActivityScopeFromFragment
import dailycheckin.ErrorHandler
import app.viewmodel.SingleViewModelFactory
import graphics.DrawableLoader
import app.handlers.NavigationClickListener
import app.devicescan3.DeviceScanCardInjector
import javax.inject.Inject
import app.ui.binding.CheckedChangeHandler
import app.bootstrap.ErrorLogAction
import modules.DeviceScanCardFragmentModule
import app.account.AppScreen
import app.settings5.DispatchingClickListener
import app.settings5.MultiActionClickListener
import settings.SwitchingClickListener
import tracking.ActionDispatcher
import app.analytics8.ErrorDispatchAction
import app.analytics8.SwitchAction
import tracking.trackEvent
import app.util.ResourceProvider
import views.ViewFinder
import app.util.setViewVisible

/**
 * The ClickableViewAccessibility lint check is about touch listeners on views; this class sets
 * them in resetSwitchListeners.
 */
@SuppressLint("ClickableViewAccessibility")
class DeviceScanCardFragment : BaseFragment(), Refreshable {

    /**
     * Set by injection in onCreate; updateAppScanResult uses it for the context, drawables and
     * plural strings.
     */
    @Inject
    lateinit var resourceManager: ResourceProvider

    /**
     * Read by the viewModels delegate the first time viewModel is accessed, so injection in
     * onCreate must already have run by then.
     */
    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    /**
     * Computed once, so getComponent and onCreate share the same subcomponent. Every step is
     * null-safe: if the activity scope is null the result is null, onCreate skips injection and
     * the lateinit fields stay unset.
     */
    private val injector: DeviceScanCardInjector? by lazy {
        val componentFactory = getActivityScopeFromFragment(this) as CategoryDashboardComponent?
        return@lazy componentFactory?.presenter()
            ?.getBuilder(DeviceScanCardInjector.Builder::class.java)
            ?.createSubcomponent(DeviceScanCardFragmentModule())
            ?.get() as DeviceScanCardInjector?
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     * It backs the recycler inside the app threat view.
     */
    lateinit var appThreatListAdapter: ThreatListAdapter

    /**
     * Assigned in onViewCreated for the recycler in the file threat view, with the same rule about
     * early reads as the app adapter.
     */
    lateinit var fileThreatListAdapter: ThreatListAdapter

    /**
     * This value and the two status strings below are sent as the screen-view analytics properties
     * in onResume, and each starts as "disabled".
     */
    private var fileScanStatus: String = "disabled"

    private var screenLockCheckStatus: String = "disabled"

    private var rootAccessDetectionStatus: String = "disabled"

    /**
     * The lazy listeners are each built once per fragment instance, so repeated
     * resetSwitchListeners calls reattach the same objects.
     */
    private val fileScanSwitchListener by lazy {
        FileScanSwitchListener(this)
    }

    private val touchListener by lazy {
        DeviceScanTouchListener(this, 0)
    }

    private val rootDetectionSwitchListener by lazy {
        RootDetectionSwitchListener(this)
    }

    private val screenLockSwitchListener by lazy {
        CheckedChangeHandler(this, 1)
    }

    /**
     * Scoped to this fragment and created on first access using viewModelFactory.
     */
    val viewModel: DeviceScanViewModel by viewModels { viewModelFactory }

    /**
     * Assigned at the end of inflateBinding; every other method that touches views reads it.
     */
    lateinit var binding: DeviceScanCardBinding

    /**
     * Lets BaseFragment reach the subcomponent; this is null when the activity scope could not
     * supply one.
     */
    override fun getComponent(): Any? = injector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads viewModel, since that needs viewModelFactory from this
        // injection.
        injector?.inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Removes the subscriptions that onResume added, so each pause ends the set started by the
        // matching resume and no stream stays subscribed while paused.
        viewModel.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Each pipeline below ends by adding its subscription to vm.subscriptions, which is what
        // lets onPause stop all of them in one call.
        viewModel.let { vm ->
            vm.jalreRa
                .I(vm.mainScheduler)
                .T(ScanEventCallback(vm))
                .let { vm.subscriptions.add(it) }

            // Scan-state updates go to ScanResultUpdater, and errors go to ErrorLogAction.
            vm.scanManager.observeScanState()
                .V(vm.ioScheduler)
                .I(vm.mainScheduler)
                .x(InverseScanFlagSelector.INSTANCE)
                .U(ScanResultUpdater(vm), ErrorLogAction(3))
                .let { vm.subscriptions.add(it) }

            // Device-state updates pass through PendingAppFilter before LiveDataBooleanSetter
            // receives them.
            vm.deviceStateFlow.observeDeviceState()
                .V(vm.ioScheduler)
                .I(vm.mainScheduler)
                .F(PendingAppFilter(vm))
                .T(LiveDataBooleanSetter(vm))
                .let { vm.subscriptions.add(it) }

            // distinctUntilChanged makes FilesAccessEnabledHandler run only when the filtered
            // value changes, so two equal events in a row are handled once. No scheduler is set,
            // so the handler runs on whichever thread emits.
            vm.permissionStateEvents
                .filter(PermissionStateMapper.INSTANCE)
                .distinctUntilChanged()
                .subscribe(FilesAccessEnabledHandler(vm))
                .let { vm.subscriptions.add(it) }

            // This and the next three streams share one pattern: the work subscribes on
            // ioScheduler, results are delivered on mainScheduler, and each pairs a result handler
            // with an error action built from the view model and a number.
            vm.telveRiaStateManager.observeNotificationsEnabled()
                .subscribeOn(vm.ioScheduler)
                .observeOn(vm.mainScheduler)
                .subscribe(NotificationStateSetter(vm), ErrorDispatchAction(vm, 19))
                .let { vm.subscriptions.add(it) }

            vm.telveRiaStateManager.observeAlertsEnabled()
                .subscribeOn(vm.ioScheduler)
                .observeOn(vm.mainScheduler)
                .subscribe(RootStatusHandler(vm), ErrorHandler(vm, 18))
                .let { vm.subscriptions.add(it) }

            vm.telveRiaStateManager.observeAlertsSetting()
                .subscribeOn(vm.ioScheduler)
                .observeOn(vm.mainScheduler)
                .subscribe(ScanStateHandler(vm), ActionDispatcher(vm, 15))
                .let { vm.subscriptions.add(it) }

            vm.telveRiaStateManager.observeAdvisorEnabled()
                .subscribeOn(vm.ioScheduler)
                .observeOn(vm.mainScheduler)
                .subscribe(DateStampToggleCallback(vm), SwitchAction(vm, 17))
                .let { vm.subscriptions.add(it) }

            vm.syncFilePermissionState()

            vm.syncFilePermissionState()

            // Reports the screen view with the three status fields as a fixed-key map.
            vm.deviceAnalyticsEvent.trackScreenView(
                AppScreen.DEVICE.value, hashMapOf(
                    "file_scan" to fileScanStatus,
                    "screen_lock_check" to screenLockCheckStatus,
                    "root_access_detection" to rootAccessDetectionStatus
                )
            )
        }
    }

    /**
     * Runs after inflateBinding, so binding is already set. Observers use viewLifecycleOwner, so
     * they are removed when the view is destroyed rather than when the fragment is.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appScanResult.appScanResultToggleButton.setOnClickListener(ActionClickListener(this, 6))
        binding.fileScanResult.fileScanResultToggleButton.setOnClickListener(ClickDispatcher(this, 9))
        binding.appScanResult.appScanThreatView.viewAllAppThreatsTxt.setOnClickListener(NavigationClickListener(this, 9))
        binding.fileScanResult.fileScanThreatView.viewAllFileThreatsTxt.setOnClickListener(MultiActionClickListener(this, 5))
        binding.scanNowButton.setOnClickListener(MultiClickListener(this, 4))
        // Clears touch listeners on the three switches and attaches the checked-change listeners
        // before any observer below is registered.
        resetSwitchListeners()
        // The lateinit adapter is assigned here, before any observer registered below can deliver.
        appThreatListAdapter = ThreatListAdapter(requireContext())
        with(binding.appScanResult.appScanThreatView.appThreatsRecyclerView) {
            // A LinearLayoutManager with default arguments lays items out vertically.
            layoutManager = LinearLayoutManager(this@DeviceScanCardFragment.context)
            adapter = appThreatListAdapter
        }
        // activeThreats feeds the app threat list through AppThreatListUpdater.
        viewModel.activeThreats.observe(viewLifecycleOwner, AppThreatListUpdater(this))
        fileThreatListAdapter = ThreatListAdapter(requireContext())
        with(binding.fileScanResult.fileScanThreatView.fileThreatsRecyclerView) {
            layoutManager = LinearLayoutManager(this@DeviceScanCardFragment.context)
            adapter = fileThreatListAdapter
        }
        // resolvedThreats feeds the file threat list, which has its own adapter.
        viewModel.resolvedThreats.observe(viewLifecycleOwner, FileThreatListUpdater(this))
        viewModel.scanInProgress.observe(viewLifecycleOwner, ScanProgressObserver(this))
        viewModel.scanResultState.observe(viewLifecycleOwner, ScanResultObserver(this))
        viewModel.appStartedFlag.observe(viewLifecycleOwner, LastScanTimeObserver(this))
        viewModel.appUpdateAvailable.observe(viewLifecycleOwner, AppScanResultObserver(this))
        viewModel.fileScanEnabled.observe(viewLifecycleOwner, FileScanSwitchObserver(this))
        viewModel.rootAccessState.observe(viewLifecycleOwner, RootAccessSwitchObserver(this))
        viewModel.rootAccessFixable.observe(viewLifecycleOwner, RootAccessFixObserver(this))
        viewModel.appScanEnabled.observe(viewLifecycleOwner, ScreenLockSwitchObserver(this))
        viewModel.rootAccessSwitchOn.observe(viewLifecycleOwner, ScreenLockCheckedObserver(this))
        viewModel.fileAccessRequest.observe(viewLifecycleOwner, FileAccessRequestObserver(this))
        // The two fix-now buttons get their listeners last, after all observers are registered.
        binding.rootAccessFixNowBtn.setOnClickListener(DispatchingClickListener(this, 2))
        binding.screenLockFixNowBtn.setOnClickListener(SwitchingClickListener(this, 3))
    }

    /**
     * The scan button and app result are shown exactly when the progress container is hidden. For
     * example, isScanning = true hides the button and result and shows progress.
     */
    fun updateScanControls(isScanning: Boolean) {
        binding.scanNowButton.setViewVisible(!isScanning)
        binding.appScanResult.root.setViewVisible(!isScanning)
        binding.progressContainer.root.setViewVisible(isScanning)
    }

    /**
     * Adds up threatCount across the list; an empty list gives 0, and counts of 2 and 3 give 5.
     */
    fun countThreats(threatList: List<ThreatModel>) =
        threatList.sumOf { it.threatCount }

    /**
     * Picks the clean layout only for exactly 0 threats; any other value, including a negative
     * one, takes the else branch.
     */
    fun updateAppScanResult(threatsCount: Int, appScannedCount: Int) {
        when (threatsCount) {
            0 -> {
                // In the clean state the toggle is hidden, its arrow is reset to point down and
                // the threat list is collapsed, so a later threat result starts from a closed
                // list.
                binding.appScanResult.appScanResultToggleButton.setViewVisible(false)
                binding.appScanResult.appScanResultToggleButton
                    .setImageDrawable(DrawableLoader.getDrawable(resourceManager.context, R.drawable.ic_arrow_down_import))
                binding.appScanResult.appScanThreatView.root.setViewVisible(false)
                binding.appScanResult.appScanResultIcon
                    .setImageResource(R.drawable.ic_scan_positive)
                // The quantity selects the plural form and the next two values are format
                // arguments. For example, threatsCount 0 with appScannedCount 42 picks the
                // zero-quantity form filled with 42 and 0.
                binding.appScanResult.appScanResultText.text = resourceManager.context.resources
                    .getQuantityString(R.plurals.app_scan_result_txt, threatsCount, appScannedCount, threatsCount)
            }

            else -> {
                // This branch only shows the toggle and sets the icon and text; it leaves the
                // threat view's visibility and the arrow image as they were.
                binding.appScanResult.appScanResultToggleButton.setViewVisible(true)
                binding.appScanResult.appScanResultIcon
                    .setImageResource(R.drawable.social_media_threat_status)
                binding.appScanResult.appScanResultText.text =
                    resourceManager.getQuantityString(R.plurals.apps_with_threat_detected, threatsCount)
            }
        }
    }

    /**
     * Detaches touch listeners from all three switches, then attaches the lazily created
     * checked-change listeners, replacing any listener set before.
     */
    fun resetSwitchListeners() {
        binding.fileScanSwitch.setOnTouchListener(null)
        binding.rootAccessSwitch.setOnTouchListener(null)
        binding.screenLockSwitch.setOnTouchListener(null)
        binding.fileScanSwitch.setOnCheckedChangeListener(fileScanSwitchListener)
        binding.rootAccessSwitch.setOnCheckedChangeListener(rootDetectionSwitchListener)
        binding.screenLockSwitch.setOnCheckedChangeListener(screenLockSwitchListener)
    }

    /**
     * Builds the binding by hand: each lookup either returns the view or throws a
     * NullPointerException naming the missing resource, and each cast throws ClassCastException if
     * the view has another type. The result is stored in binding and also returned.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HasRootView {
        val view = inflater.inflate(R.layout.device_scan_card, container, false)

        // Looks up a child view and fails the same way a generated view binding does
        fun findRequiredView(id: Int, parent: View): View =
            ViewFinder.findChildViewById(id, parent)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Lookups whose results are thrown away only check that the view exists and has the
        // expected type.
        findRequiredView(R.id.appScanDesc, view) as TextView
        // Views inside the app result section are looked up within this layout, not from the root
        // view.
        val appScanResultLayout = findRequiredView(R.id.appScanResultLayout, view)
        val appScanResultIcon = findRequiredView(R.id.appScanResultIcon, appScanResultLayout) as AppCompatImageView
        val appScanResultText = findRequiredView(R.id.appScanResultText, appScanResultLayout) as TextView
        val appScanResultToggleButton =
            findRequiredView(R.id.appScanResultToggleButton, appScanResultLayout) as AppCompatImageButton
        val appScanThreatView = findRequiredView(R.id.appScanThreatView, appScanResultLayout)
        findRequiredView(R.id.appThreatListDesc, appScanThreatView) as TextView
        val appThreatsRecyclerView = findRequiredView(R.id.appThreatsRecyclerView, appScanThreatView) as RecyclerView
        val viewAllAppThreatsTxt = findRequiredView(R.id.viewAllAppThreatsTxt, appScanThreatView) as TextView
        // Unlike the file list binding, the app list binding gets no description view, although
        // appThreatListDesc is still checked above.
        val appThreatList = AppThreatListBinding(appScanThreatView as CardView, appThreatsRecyclerView, viewAllAppThreatsTxt)
        val appScanResult = AppScanResultBinding(
            appScanResultLayout as ConstraintLayout,
            appScanResultIcon,
            appScanResultText,
            appScanResultToggleButton,
            appThreatList
        )
        findRequiredView(R.id.appScanTitle, view) as TextView
        findRequiredView(R.id.deviceScanTitle, view) as TextView
        findRequiredView(R.id.divider, view)
        findRequiredView(R.id.divider1, view)
        findRequiredView(R.id.divider2, view)
        findRequiredView(R.id.fileScanDesc, view) as TextView
        val fileScanResultLayout = findRequiredView(R.id.fileScanResultLayout, view)
        val fileScanResultIcon = findRequiredView(R.id.fileScanResultIcon, fileScanResultLayout) as AppCompatImageView
        val fileScanResultTitle = findRequiredView(R.id.fileScanResultTitle, fileScanResultLayout) as TextView
        val fileScanResultToggleButton =
            findRequiredView(R.id.fileScanResultToggleButton, fileScanResultLayout) as AppCompatImageButton
        val fileScanThreatView = findRequiredView(R.id.fileScanThreatView, fileScanResultLayout)
        val fileThreatListDesc = findRequiredView(R.id.fileThreatListDesc, fileScanThreatView) as TextView
        val fileThreatsRecyclerView = findRequiredView(R.id.fileThreatsRecyclerView, fileScanThreatView) as RecyclerView
        val viewAllFileThreatsTxt = findRequiredView(R.id.viewAllFileThreatsTxt, fileScanThreatView) as TextView
        // The file list binding includes its description view in addition to the recycler and the
        // view-all text.
        val fileThreatList = FileThreatListBinding(
            fileScanThreatView as CardView,
            fileThreatListDesc,
            fileThreatsRecyclerView,
            viewAllFileThreatsTxt
        )
        val fileScanResult = FileScanResultBinding(
            fileScanResultLayout as ConstraintLayout,
            fileScanResultIcon,
            fileScanResultTitle,
            fileScanResultToggleButton,
            fileThreatList
        )
        // The switch is found directly under the root view, not inside the file result layout.
        val fileScanSwitch = findRequiredView(R.id.fileScanSwitch, view) as SwitchCompat
        findRequiredView(R.id.fileScanTitle, view) as TextView
        findRequiredView(R.id.image, view) as CardView
        val lastScanTime = findRequiredView(R.id.lastScanTime, view) as TextView
        findRequiredView(R.id.rootAccessDetectionDesc, view) as TextView
        findRequiredView(R.id.rootAccessDetectionTitle, view) as TextView
        val rootAccessFixNowBtn = findRequiredView(R.id.rootAccessFixNowBtn, view) as AppCompatButton
        val rootAccessResultIcon = findRequiredView(R.id.rootAccessResultIcon, view) as AppCompatImageView
        val rootAccessResultText = findRequiredView(R.id.rootAccessResultText, view) as TextView
        val rootAccessSwitch = findRequiredView(R.id.rootAccessSwitch, view) as SwitchCompat
        val scanNowButton = findRequiredView(R.id.scanNowButton, view) as AppCompatButton
        // The progress icon and text are looked up inside this container, which is then cast to
        // ConstraintLayout for ProgressContainerBinding.
        val scanProgressView = findRequiredView(R.id.scanProgressView, view)
        val progressIcon = findRequiredView(R.id.progressIcon, scanProgressView) as ProgressBar
        val progressText = findRequiredView(R.id.progressText, scanProgressView) as AppCompatTextView
        val progressContainer = ProgressContainerBinding(scanProgressView as ConstraintLayout, progressIcon, progressText)
        findRequiredView(R.id.screenLockCheckDesc, view) as TextView
        findRequiredView(R.id.screenLockCheckTitle, view) as TextView
        val screenLockFixNowBtn = findRequiredView(R.id.screenLockFixNowBtn, view) as AppCompatButton
        val screenLockResultIcon = findRequiredView(R.id.screenLockResultIcon, view) as AppCompatImageView
        val screenLockResultText = findRequiredView(R.id.screenLockResultText, view) as TextView
        val screenLockSwitch = findRequiredView(R.id.screenLockSwitch, view) as SwitchCompat
        // The root is cast to CardView, and the binding is stored in the field before being
        // returned, so onViewCreated can rely on it.
        return DeviceScanCardBinding(
            view as CardView,
            appScanResult,
            fileScanResult,
            fileScanSwitch,
            lastScanTime,
            rootAccessFixNowBtn,
            rootAccessResultIcon,
            rootAccessResultText,
            rootAccessSwitch,
            scanNowButton,
            progressContainer,
            screenLockFixNowBtn,
            screenLockResultIcon,
            screenLockResultText,
            screenLockSwitch
        ).let { binding = it; it }
    }

    /**
     * Logs the prompt event, then chooses the request type.
     */
    override fun refresh() {
        val vm = viewModel
        // requireActivity throws IllegalStateException when the fragment is not attached, and
        // because it runs before trackEvent, no event is logged in that case.
        val activity = requireActivity()
        vm.deviceAnalyticsEvent.trackEvent("os file access request prompt")
        val fileAccessFeatureEnabled = vm.storageAccessFeature.isEnabled()
        // API 30 (Android 11) and later
        val isAtLeastApi30 = vm.sdkVersion.isAtLeast(30)
        val permissionLauncher = vm.permissionLauncher
        // All-files access is requested only when both conditions hold. For example, SDK 29 with
        // the feature on, or SDK 30 with the feature off, both fall back to the storage
        // permission.
        if (isAtLeastApi30 && fileAccessFeatureEnabled) {
            permissionLauncher.launchAllFilesAccess(activity)
        } else {
            permissionLauncher.launchStoragePermission()
        }
    }
}
