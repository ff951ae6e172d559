/*
 * Drives one dashboard pager card that shows device-scan insights: the threat count, the scan
 * duration, the detected apps and a strip of bottom labels. The presenter from the base class
 * calls the DeviceScanScreen methods. Detected-app lists go through labelState into the Compose
 * InsightCardScreen, while count and duration updates run on the UI thread through updater
 * objects. onViewCreated must run first: it sets viewCreated, attaches the presenter and builds
 * the Compose content that renderBottomLabel and showScanAction later replace. Whenever the
 * content may change size, updateCardHeight re-measures the root view and asks DashboardActivity
 * to resize its pager, and onDestroyView detaches the presenter.
 */
package com.att.mobilesecurity.ui.dashboard.pagercards

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import app.callbacks.PresenterFragment
import butterknife.BindView
import app.dashboard.cardactions.CardListHost
import app.dashboard.cardactions.CardListWithSpacing
import app.dashboard.cardactions.InsightCardBinding
import app.dashboard.cardactions.InsightCardScreen
import app.dashboard.cardactions.TotalScanTextUpdater
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.att.mobilesecurity.ui.dashboard.DashboardScreen
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import scan.history2.ScanHistory
import app.scan6.DeviceScanScreen
import app.scan6.DeviceScanView
import app.scan6.LabelsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.insights.label.BottomLabelInfo
import app.tasks2.ThreatCountUpdater
import app.util.ScreenDimens
import app.util.ValueProvider
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.util.findActivity
import app.util.setViewVisible

class InsightCardFragment: PresenterFragment<DeviceScanView>(), DeviceScanScreen{

    companion object {
        const val initialValue = 0
    }

    /**
     * Built lazily on first access, which is in initialize. Each link in the chain is a safe call,
     * so a missing context, a host that is not a ValueProvider, or a value that is not a
     * DashboardScreen leaves this null.
     */
    val presenter2 by lazy {
        ((context?.findActivity() as? ValueProvider)?.get() as? DashboardScreen)
            ?.presenter
            ?.getBuilder(InsightCardComponent.InsightCardComponentBuilder::class.java)
            ?.module(InsightCardBinding(this@InsightCardFragment))
            ?.build() as InsightCardComponent?
    }

    @BindView(R.id.threatsFoundNumber)
    lateinit var threatsFoundNumber: AppCompatTextView
    @BindView(R.id.headerSection)
    lateinit var headerSection: FeatureSectionHeader
    @BindView(R.id.finishSetupCard)
    lateinit var finishSetupCard: CardView
    @BindView(R.id.threatsView)
    lateinit var threatsView: CardView
    /**
     * Unlike the other bound views this one is nullable, and showThreatState does nothing while it
     * is null.
     */
    @JvmField
    @BindView(R.id.noThreatsCard)
    var noThreatsCard: CardView? = null
    @BindView(R.id.totalScannedLabel)
    lateinit var totalScannedLabel: AppCompatTextView
    @BindView(R.id.totalScanText)
    lateinit var totalScanText: AppCompatTextView
    @BindView(R.id.lastFoundThreatsView)
    lateinit var lastFoundThreatsView: ComposeView
    @BindView(R.id.insightCardBottomLabelView)
    lateinit var insightCardBottomLabelView: ComposeView
    @BindView(R.id.insightCardBottomLabelPlaceholder)
    lateinit var insightCardBottomLabelPlaceholder: ComposeView
    @BindView(R.id.dateTextView)
    lateinit var dateTextView: AppCompatTextView

    /**
     * Set only once renderBottomLabel gets past its guard. After that, onViewCreated no longer
     * calls renderBottomLabel for this fragment instance.
     */
    var labelShown = false
    var viewCreated = false

    /**
     * Starts as an empty list and holds null when showDetectedApps gets null. InsightCardScreen
     * reads it, and a tap on finishSetupCard resets it to empty.
     */
    val labelState = MutableStateFlow<List<*>?>(emptyList<Any>())

    override fun getSectionHeader(): FeatureSectionHeader {
        return headerSection
    }

    override fun showAccounts(list: ArrayList<*>?) {
    }

    override fun showDetectedApps(list: ArrayList<*>?) {
        // Needs a view, because viewLifecycleOwner throws IllegalStateException when none exists.
        // The launch is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            labelState.emit(list)
        }
    }

    /**
     * EmptyState makes the live label view INVISIBLE, so it keeps its layout space, and shows the
     * placeholder at full alpha. SuccessState does the reverse and composes the labels. Any other
     * state leaves both views unchanged.
     */
    override fun showScanAction(state: LabelsState) {
        insightCardBottomLabelView.apply {
            when (state) {
                LabelsState.EmptyState -> {
                    visibility = View.INVISIBLE
                    insightCardBottomLabelPlaceholder.alpha = 1f
                }

                is LabelsState.SuccessState -> {
                    visibility = View.VISIBLE
                    insightCardBottomLabelPlaceholder.alpha = 0f

                    setViewCompositionStrategy(ViewCompositionStrategy.c_2.b)
                    setContent {
                        CardListWithSpacing(labels = state.labels)
                    }
                }

                else -> Unit
            }
        }
    }



    override fun showScanResult(scanHistory: ScanHistory) {

    }

    override fun showScanCancelled() {
    }

    /**
     * runOnUiThread runs the updater at once when already on the main thread and posts it
     * otherwise. requireActivity throws if the fragment is detached.
     */
    override fun showScanDuration(milliseconds: Long) {
        requireActivity().runOnUiThread(TotalScanTextUpdater(this@InsightCardFragment, milliseconds))
    }


    override fun showScanProgress() {

    }

    override fun checkSelfPermission(permission: String?): Int {
        return -1
    }

    override fun showScanCount(threatsFound: Int) {
        requireActivity().runOnUiThread(ThreatCountUpdater(threatsFound, 1, this@InsightCardFragment))
    }

    override fun showScanComplete() {

    }

    override fun showScanError() {

    }

    override fun showScanStarted() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_insight_card
    }

    /**
     * Injection is skipped when presenter2 resolves to null.
     */
    override fun initialize() {
        presenter2?.inject(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        
        // Update card height when configuration changes
        view?.post {
            updateCardHeight()
        }
    }

    /**
     * Worked example: on a screen 1080 px wide at density 3, the margin is 54 px and the padding
     * is 78 px, so the root is measured at exactly 948 px wide. The height is measured
     * UNSPECIFIED, so it comes out as the content's natural height in pixels.
     */
    fun updateCardHeight() {
        val rootView = view ?: return

        // Get screen width for proper measurement
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val density = displayMetrics.density

        // Calculate available width: screen width minus margins and padding
        val horizontalMargin = (18 * density).toInt() // 18dp margins
        val horizontalPadding = (26 * density).toInt() // 26dp padding
        val availableWidth = screenWidth - horizontalMargin - horizontalPadding

        // Measure with explicit dimensions to ensure accurate measurement
        rootView.measure(
            View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val measuredHeight = rootView.measuredHeight

        if (measuredHeight > 0) {
            val heightDp = measuredHeight
            // Publishes the measured pixel height. The pager resize is posted so that it runs
            // after the current work, and only when the host is a DashboardActivity.
            ScreenDimens.widthFlow.value = heightDp
            // Ensure the ViewPager is updated after card height change
            (activity as? DashboardActivity)?.let { dashboardActivity ->
                dashboardActivity.viewPager.post {
                    dashboardActivity.updateViewPagerHeight()
                }
            }
        }
    }

    fun renderBottomLabel() {
        // Does nothing unless the fragment is visible, added and has created its view. In that
        // case labelShown stays false.
        if (isVisible && isAdded && viewCreated) {
            labelShown = true
            // Asks the presenter to load, then shows an empty label list until showScanAction
            // delivers a state.
            presenter.load()
            insightCardBottomLabelView.setViewCompositionStrategy(ViewCompositionStrategy.c_2.b)
            insightCardBottomLabelView.setContent {
                CardListWithSpacing(labels = emptyList())
            }
        }
    }

    fun showThreatState(isThreatsFound: Boolean) {
        // Takes a local copy so the nullable binding can be checked once and then used.
        val noThreatsCard = noThreatsCard ?: return
        noThreatsCard.setViewVisible(!isThreatsFound)
        if (!isThreatsFound) {
            threatsFoundNumber.text = getString(R.string.number_zero)
        }
        threatsView.setViewVisible(isThreatsFound)
        // Runs in both states, so the label text is set every time this is called.
        totalScannedLabel.setText(R.string.total_scan)
        
        // Update card height after state change
        view?.post {
            updateCardHeight()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be set before renderBottomLabel runs later in this method, because its guard checks
        // this flag.
        viewCreated = true
        presenter.attach()
        super.onViewCreated(view, savedInstanceState)

        // These sample labels only size the placeholder that sits behind the live label view.
        val labels = listOf(
            BottomLabelInfo(text = "Maximum expected label text here", orderKey = 87476L),
            BottomLabelInfo(text = "Another label for height calculation", orderKey = 873476L),
            BottomLabelInfo(text = "Third label if needed", orderKey = 8747644L)
        )

        // The placeholder reserves the strip's height, and showScanAction only changes its alpha.
        insightCardBottomLabelPlaceholder.setViewCompositionStrategy(ViewCompositionStrategy.c_2.b)
        insightCardBottomLabelPlaceholder.setContent {
            CardListHost(labels = labels)
        }

        insightCardBottomLabelView.setViewCompositionStrategy(ViewCompositionStrategy.c_2.b)
        insightCardBottomLabelView.setContent {
            CardListWithSpacing(labels = emptyList())
        }

        // Show the date 30 days ago
        val currentTime = System.currentTimeMillis()
        // Thirty days is 2,592,000,000 ms. The pattern gives a two-digit day and an abbreviated
        // month name in the default locale.
        val thirtyDaysAgo = currentTime - TimeUnit.DAYS.toMillis(30)
        val dateFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        dateTextView.text = dateFormat.format(thirtyDaysAgo)

        // Set compose content for last found threats view
        lastFoundThreatsView.setViewCompositionStrategy(ViewCompositionStrategy.c_2.b)
        lastFoundThreatsView.setContent {
            InsightCardScreen(labelState)
        }

        // Clearing labelState pushes an empty list to InsightCardScreen.
        finishSetupCard.setOnClickListener {
            labelState.value = emptyList<Any>()
        }

        if (!labelShown) {
            renderBottomLabel()
        }

        // Calculate initial card height
        // Use ViewTreeObserver to ensure layout is complete before measuring
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first callback, so this path measures only
                // once after the first layout. Later measurements come from onConfigurationChanged
                // and showThreatState.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Posting moves the measure call out of the current layout pass.
                view.post {
                    updateCardHeight()
                }
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the attach call in onViewCreated, so each created view gets one attach and
        // one detach.
        presenter.detach()
    }
}
