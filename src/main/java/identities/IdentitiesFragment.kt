/*
 * Builds the identities page of a category dashboard as a fragment whose data comes from view
 * models kept in the host activity's store. inflateBinding inflates the page layout and assembles
 * the nested card bindings by hand, throwing as soon as a required child view is missing; it must
 * run before onViewCreated, which reads the binding it stores. onCreate hands the fragment to a
 * scan listener resolved lazily from the activity scope. onViewCreated wires the breach news
 * lists, LiveData observers, a Compose card and a delayed scroll to a chosen section. Each
 * onResume then reloads the data, and the helper methods turn counts into summary text, colors and
 * icons through the injected resource provider.
 */
package identities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.viewbinding.ViewBindings
import app.peltevex.BreachNewsAdapter
import app.peltevex.SocialMediaAddedAdapter
import app.dashboard.binding.AssetsCardBinding
import app.dashboard.binding.BreachNewsCardBinding
import app.dashboard.binding.BreachNewsStoryBinding
import app.dashboard.binding.ButtonLayoutBinding
import app.dashboard.binding.DashboardItemBinding
import app.dashboard.binding.DashboardScanCardBinding
import app.dashboard.binding.InsuranceRestorationCardBinding
import app.factory2.CategoryDashboardComponent
import app.flow2.ObservableUtils
import app.main.BaseFragment
import app.navigation2.Destination
import app.resources.AppUtils
import app.scan.listener.ScanListener
import app.ui4.HasRootView
import app.util.ResourceProvider
import app.viewmodel.SingleViewModelFactory
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardViewModel
import com.att.mobilesecurity.ui.categorydashboard.insuranceandrestoration.InsuranceAndRestorationActivity
import com.google.android.gms.iid.b_2
import javax.inject.Inject
import spacing.SpacingItemDecoration

class IdentitiesFragment : BaseFragment() {

    /**
     * Assigned only in inflateBinding; any read before that throws
     * UninitializedPropertyAccessException, so every observer and click handler depends on
     * inflateBinding having run first.
     */
    lateinit var binding: DashboardScanCardBinding

    /**
     * Factory for the viewModel delegate below; injection has to finish before that delegate is
     * first read, or the lateinit access throws.
     */
    @Inject
    lateinit var viewModelProviderFactory: SingleViewModelFactory

    /**
     * Same type as the factory above but used only by the dashboardViewModel delegate, so the two
     * view models can be built by different providers.
     */
    @Inject
    lateinit var activityViewModelFactory: SingleViewModelFactory

    // ViewModel backing this page, kept in the activity's ViewModel store
    val viewModel: IdentitiesViewModel by activityViewModels { viewModelProviderFactory }

    // Activity-scoped dashboard ViewModel
    val dashboardViewModel: CategoryDashboardViewModel by activityViewModels { activityViewModelFactory }

    /**
     * Created anew in onViewCreated, so each view instance gets fresh adapters; reading it before
     * that throws.
     */
    lateinit var breachNewsAdapter: BreachNewsAdapter

    lateinit var breachNewsAddedItemsAdapter: SocialMediaAddedAdapter

    /**
     * Defaults to a no-op, so the details button does nothing until the host replaces this lambda.
     */
    var onDismissCallback: (() -> Unit) = {}

    /**
     * Source of all strings, plurals and colors used by the helper methods below.
     */
    @Inject
    lateinit var resourceManager: ResourceProvider

    /**
     * Resolved once, on first read, by walking a chain of safe calls: a null at any step yields a
     * null listener. The casts are unchecked only for null, so a non-null activity scope that is
     * not a CategoryDashboardComponent, or a non-ScanListener result from get(), throws
     * ClassCastException.
     */
    val scanListener = lazy {
        (AppUtils.getActivityScopeFromFragment(this) as CategoryDashboardComponent?)?.presenter()?.getBuilder(ScanListener.ListenerFactory::class.java)?.createResponse(b_2())?.get() as ScanListener?
    }

    /**
     * Reading this triggers the lazy lookup above if onCreate has not already done so.
     */
    override val scanResponseListener: ScanListener?
        get() = scanListener.value

    /**
     * Mirrors what a generated view binding would do: every child view is looked up once and the
     * nested binding classes are constructed directly from the found views.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HasRootView {
        val view: View = inflater.inflate(R.layout.fragment_identities_page, container, false)

        // Finds a required child view and fails the way generated view bindings do when it is missing.
        fun <T : View> requireChildView(parent: View, id: Int): T =
            ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Lookups on view search the whole page; the later ones on breachNewsView or
        // insuranceRestorationView search only inside that card.
        val assetsSubTitle: TextView = requireChildView(view, R.id.assetsSubTitle)
        val assetsTitle: TextView = requireChildView(view, R.id.assetsTitle)

        val breachNewsView: View = requireChildView(view, R.id.breachNewsView)
        val breachNewsButton: AppCompatButton = requireChildView(breachNewsView, R.id.breachNewsButton)
        val breachNewsDescription: TextView = requireChildView(breachNewsView, R.id.breachNewsDescription)
        val breachNewsHeader: TextView = requireChildView(breachNewsView, R.id.breachNewsHeader)
        val breachNewsImage: AppCompatImageView = requireChildView(breachNewsView, R.id.breachNewsImage)
        val breachNewsMonitoredList: RecyclerView = requireChildView(breachNewsView, R.id.breachNewsMonitoredList)
        // The story container must be a CardView; the cast below throws ClassCastException
        // otherwise.
        val breachNewsOneItem: View = requireChildView(breachNewsView, R.id.breachNewsOneItem)
        val storyCard = breachNewsOneItem as CardView
        val storyDescription: TextView = requireChildView(breachNewsOneItem, R.id.storyDescription)
        val storyLastUpdateText: TextView = requireChildView(breachNewsOneItem, R.id.storyLastUpdateText)
        val storyTitle: TextView = requireChildView(breachNewsOneItem, R.id.storyTitle)
        val viewAllTextButton: TextView = requireChildView(breachNewsOneItem, R.id.viewAllTextButton)
        // The card view fills both leading constructor slots of the story binding.
        val storyBinding = BreachNewsStoryBinding(
            storyCard,
            storyCard,
            storyDescription,
            storyLastUpdateText,
            storyTitle,
            viewAllTextButton,
            0,
        )
        val breachNewsRecyclerView: RecyclerView = requireChildView(breachNewsView, R.id.breachNewsRecyclerView)
        val buttonLayout: View = requireChildView(breachNewsView, R.id.buttonLayout)
        // Nested layouts that have their own binding class are bound through bind() instead of
        // assembling them field by field.
        val buttonLayoutBinding = ButtonLayoutBinding.bind(buttonLayout)
        val navigateToDetailsButton: AppCompatImageButton = requireChildView(breachNewsView, R.id.navigateToDetailsButton)
        val breachNewsBinding = BreachNewsCardBinding(
            breachNewsView as CardView,
            breachNewsButton,
            breachNewsDescription,
            breachNewsHeader,
            breachNewsImage,
            breachNewsMonitoredList,
            storyBinding,
            breachNewsRecyclerView,
            buttonLayoutBinding,
            navigateToDetailsButton,
        )

        val composeContainer: ComposeView = requireChildView(view, R.id.composeContainer)
        val financialAssetsView: View = requireChildView(view, R.id.financialAssetsView)
        // Both asset cards reuse the AssetsCardBinding class, bound to two different included
        // views.
        val financialAssetsBinding = AssetsCardBinding.bind(financialAssetsView)
        val identityAssetsView: View = requireChildView(view, R.id.identityAssetsView)
        val identityAssetsBinding = AssetsCardBinding.bind(identityAssetsView)

        val insuranceRestorationView: View = requireChildView(view, R.id.insuranceRestorationView)
        val assistanceServicesText: AppCompatTextView = requireChildView(insuranceRestorationView, R.id.assistanceServicesText)
        val insuranceAccountCardPerMonth: AppCompatTextView = requireChildView(insuranceRestorationView, R.id.insuranceAccountCardPerMonth)
        val insuranceBlockedButton: AppCompatImageView = requireChildView(insuranceRestorationView, R.id.insuranceBlockedButton)
        val insuranceHeaderDescription: AppCompatTextView = requireChildView(insuranceRestorationView, R.id.insuranceHeaderDescription)
        val insuranceImage: AppCompatImageView = requireChildView(insuranceRestorationView, R.id.insuranceImage)
        val insuranceUnlockButton: AppCompatButton = requireChildView(insuranceRestorationView, R.id.insuranceUnlockButton)
        // Results here are discarded; the lookup only checks the view exists, so a layout without
        // it fails in inflation rather than later.
        requireChildView<TextView>(insuranceRestorationView, R.id.lostWalletDescriptionText)
        requireChildView<TextView>(insuranceRestorationView, R.id.lostWalletHeaderText)
        requireChildView<AppCompatImageView>(insuranceRestorationView, R.id.lostWalletIcon)
        val lostWalletRecovery: RelativeLayout = requireChildView(insuranceRestorationView, R.id.lostWalletRecovery)
        val navigateToLostWalletDetailsButton: AppCompatImageButton =
            requireChildView(insuranceRestorationView, R.id.navigateToLostWalletDetailsButton)
        val navigateToRestorationServiceDetailsButton: AppCompatImageButton =
            requireChildView(insuranceRestorationView, R.id.navigateToRestorationServiceDetailsButton)
        val restorationService: RelativeLayout = requireChildView(insuranceRestorationView, R.id.restorationService)
        requireChildView<TextView>(insuranceRestorationView, R.id.restorationServiceDescriptionText)
        requireChildView<TextView>(insuranceRestorationView, R.id.restorationServiceHeaderText)
        requireChildView<AppCompatImageView>(insuranceRestorationView, R.id.restorationServiceIcon)
        val insuranceRestorationBinding = InsuranceRestorationCardBinding(
            insuranceRestorationView as CardView,
            assistanceServicesText,
            insuranceAccountCardPerMonth,
            insuranceBlockedButton,
            insuranceHeaderDescription,
            insuranceImage,
            insuranceUnlockButton,
            lostWalletRecovery,
            navigateToLostWalletDetailsButton,
            navigateToRestorationServiceDetailsButton,
            restorationService,
        )

        requireChildView<TextView>(view, R.id.internetReputationText)
        // The page root must be a LinearLayoutCompat, or this cast throws.
        val rootLayout = view as LinearLayoutCompat
        requireChildView<TextView>(view, R.id.recoveryAndRestorationText)
        requireChildView<TextView>(view, R.id.servicesTitle)
        val evlaVanCard: ComposeView = requireChildView(view, R.id.evlaVanCard)

        // The argument order has to match the constructor of DashboardScanCardBinding; the
        // returned value is the same object stored in binding.
        binding = DashboardScanCardBinding(
            rootLayout,
            assetsSubTitle,
            assetsTitle,
            breachNewsBinding,
            composeContainer,
            financialAssetsBinding,
            identityAssetsBinding,
            insuranceRestorationBinding,
            evlaVanCard,
        )
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of the fragment, including recreation after a configuration
        // change; nothing happens if no listener was resolved.
        scanListener.value?.onScanEvent(this)
    }

    /**
     * Refreshes the identity data whenever the page resumes.
     */
    override fun onResume() {
        // On first display onViewCreated has already registered the observers, so the results of
        // these loads reach the views.
        super.onResume()
        viewModel.loadUserInfo()
        viewModel.getIdentityData()
        viewModel.getEltaBex()
        viewModel.quickFetchSurveyData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping any breach news item navigates to the same destination, whichever item it is;
        // the false argument is passed through to the navigator as is.
        breachNewsAdapter = BreachNewsAdapter(onClick = {
            viewModel.appNavigator.navigate(Destination.PlainScreenFour, false)
        })

        breachNewsAddedItemsAdapter = SocialMediaAddedAdapter()

        // The dimension is truncated to whole pixels and reused for all three spacing values of
        // the decoration.
        val spacingPixel = resources.getDimension(R.dimen.spacing_1_5x).toInt()
        val spacingDecoration: ItemDecoration =
            SpacingItemDecoration(spacingPixel, spacingPixel, spacingPixel)

        binding.breachNewsView.let { card ->
            card.breachNewsRecyclerView.apply {
                // The breach news list scrolls sideways, one card after another.
                val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                setLayoutManager(layoutManager)
                adapter = breachNewsAdapter
                addItemDecoration(spacingDecoration)
            }
            card.breachNewsMonitoredList.apply {
                // Vertical scrolling is turned off, so the monitored list never scrolls within
                // itself and shows its rows as part of the page.
                val layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                    override fun canScrollVertically(): Boolean = false
                }
                setLayoutManager(layoutManager)
                adapter = breachNewsAddedItemsAdapter
            }
            card.navigateToDetailsButton.setOnClickListener {
                onDismissCallback.invoke()
            }
        }

        // Recomputed on every emission; alerts take priority over safe items, as traced in
        // getIdentitySummaryText.
        viewModel.assetsState.observe(viewLifecycleOwner) { state ->
            binding.assetsSubTitle.text = getIdentitySummaryText(state.alertCount, state.safeCount)
        }

        // Both adapters are refreshed together from the combiner, with the displayed reports going
        // to the horizontal list and the other list going to the monitored list.
        val combinedBreachData = ObservableUtils.combineLiveData(viewModel.displayedReports, viewModel.allEltaBex) { displayedReports, allEltaBex ->
            breachNewsAdapter.submitList(displayedReports)
            breachNewsAddedItemsAdapter.submitList(allEltaBex)
        }

        // Observed only to keep the combined source active; the updates happen in the combiner above.
        combinedBreachData.observe(viewLifecycleOwner) { }

        // Submitted reports summary
        viewModel.notDismissedReports.observe(viewLifecycleOwner) { dismissedReportList ->
            if (dismissedReportList.isNullOrEmpty()) {
                // A null or empty list leaves the header and description as they are.
                return@observe
            }
            // Only SubmitReport entries count. Example: three reports of which two are
            // SubmitReport give 2, so the header is formatted with 2.
            val numberOfReportsSubmitted: Int = dismissedReportList.filterIsInstance<BreachReport.SubmitReport>().count()
            // With no submitted reports nothing changes, and text set by an earlier emission is
            // not reverted.
            if (numberOfReportsSubmitted > 0) {
                binding.breachNewsView.buttonLayout.closeView.visibility = View.GONE
                // The count is passed twice, once for each placeholder the string resource takes.
                val reportsSubmittedString =
                    getString(
                        R.string.numberOfSubmittedReports,
                        numberOfReportsSubmitted,
                        numberOfReportsSubmitted,
                    )
                binding.breachNewsView.breachNewsHeader.text = reportsSubmittedString
                binding.breachNewsView.breachNewsDescription.text = getString(R.string.breach_management_portal_will_investigate_these_reports)
            }
        }

        // Ties the composition to the view tree's lifecycle, so it is disposed together with the
        // fragment's view rather than with the fragment.
        binding.evlaVanCard.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.evlaVanCard.setContent {
            AppTheme {
                EvlaVanCard(viewModel)
            }
        }

        // requireArguments throws if the fragment was created without arguments; a missing key
        // reads as 0, so by default the page scrolls to the identity assets card.
        val scrollSection = requireArguments().getInt("NAVIGATE_TO_IDENTITIES_SECTION")
        // Example: 1 selects the financial assets card, 2 the Compose card, and any other value
        // picks no target, so no scroll is posted.
        val view = when (scrollSection) {
            0 -> binding.identityAssetsView.root
            1 -> binding.financialAssetsView.root
            2 -> binding.evlaVanCard
            else -> null
        }

        // Posted half a second later so it runs after onViewCreated returns rather than while the
        // view hierarchy is still being set up; nothing happens if scrollToView is null.
        view?.postDelayed({
            scrollToView?.invoke(view, binding.root)
        }, 500L)
    }

    /**
     * Show no monitoring.
     *
     * @param itemBinding the data binding
     */
    fun showNoMonitoring(itemBinding: DashboardItemBinding) {
        // Using a transparent color as the image clears any previous status icon without
        // collapsing the view.
        itemBinding.itemStatusIcon.setImageResource(android.R.color.transparent)
        itemBinding.valueText.text = resourceManager.getString(R.string.no_monitoring)
    }

    /**
     * Get the identity summary text
     *
     * @param alertCount the number of alerts
     * @param safeCount the number of safe identities
     * @return the summary text string
     */
    fun getIdentitySummaryText(alertCount: Int, safeCount: Int): String {
        // Checks run in order. Example: 2 alerts and 5 safe pick the x_threats plural for 2; 0
        // alerts and 3 safe pick monitoring_assets for 3; zero or negative counts in both fall
        // through to the no-monitoring text.
        return when {
            alertCount > 0 -> resourceManager.getQuantityString(R.plurals.x_threats, alertCount)
            safeCount > 0 -> resourceManager.getQuantityString(R.plurals.monitoring_assets, safeCount)
            else -> resourceManager.getString(R.string.no_monitoring)
        }
    }

    /**
     * Get the status color for the overview card
     *
     * @param surveyCounts the asset count, breach count and verification flag
     * @param isLoading whether data is loading
     * @return the resolved color
     */
    fun getStatusColor(surveyCounts: Triple<Int, Int, Boolean>, isLoading: Boolean): Int {
        // The breach count in second decides first, whatever the loading state. Example: (3, 0,
        // true) when not loading gives the alert color, while (3, 0, false) or any loading state
        // gives the black color.
        return when {
            surveyCounts.second > 0 -> resourceManager.context.getColor(R.color.breach_red_4)
            surveyCounts.first > 0 && !isLoading && surveyCounts.third -> resourceManager.context.getColor(R.color.alert_primary_color_2_100)
            else -> resourceManager.context.getColor(R.color.black_primary_color_4_100)
        }
    }

    /**
     * Get the appropriate status icon drawable
     *
     * @param surveyCounts the asset count, breach count and verification flag
     * @param isLoaded whether data has been loaded
     * @param hasError whether there's an error
     * @return drawable resource ID
     */
    fun chooseStatusIcon(
        surveyCounts: Triple<Int, Int, Boolean>,
        isLoaded: Boolean,
        hasError: Boolean,
    ): Int {
        // A positive breach count shows the breach icon even before data is loaded. Example: (0,
        // 0, true) or any unloaded state gives transparent; (2, 0, true) with no error gives the
        // warning icon; (2, 0, false) gives the check icon.
        return when {
            surveyCounts.second > 0 -> R.drawable.ic_breach_negative
            (surveyCounts.first == 0 && surveyCounts.second == 0) || !isLoaded -> android.R.color.transparent
            surveyCounts.first > 0 && !hasError && surveyCounts.third -> R.drawable.active_armor_verify_assets_warning_icon
            else -> R.drawable.ic_check_positive
        }
    }

    /**
     * Open the insurance screen with the specified screen type
     */
    fun openInsuranceScreen(screenType: String) {
        // The fragment must be attached to an activity here, since startActivity on a fragment
        // throws otherwise; the screen type reaches the activity under the SCREEN_TYPE extra.
        val intent = Intent(context, InsuranceAndRestorationActivity::class.java)
        intent.putExtra("SCREEN_TYPE", screenType)
        startActivity(intent)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
