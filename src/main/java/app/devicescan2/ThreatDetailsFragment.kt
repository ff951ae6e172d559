/*
 * Shows the details of one threat: the layout is inflated and checked by hand, and the rest of the
 * screen is drawn with Compose. The injector is built lazily from the activity scope and injects
 * the fragment in onCreate, which supplies the view model factory, so the view model must not be
 * read before that. In onViewCreated the threat URI from the arguments is loaded through the view
 * model's retriever, and the subscription is stored in the view model's subscriptions. The
 * observers and the composition follow the view lifecycle.
 */
package app.devicescan2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.analytics6.ErrorLoggingAction
import app.dashboard.binding.CardContainerBinding
import app.dashboard.binding.ScreenLayoutBinding
import app.dashboard3.SubscriptionCallbackDispatcher
import app.dependency.ThreatDetailsFragmentDepNode
import app.devicescan3.ScanResultInjector
import app.devicescan3.ThreatDetailsFragmentComponent
import app.layout.ViewFinder
import app.main.BaseFragment
import app.security.event.ThreatFormatter
import app.support.getActivityScopeFromFragment
import app.ui2.AppTheme
import app.util.ResourceProvider
import app.viewmodel.SingleViewModelFactory
import com.att.mobilesecurity.R
import javax.inject.Inject

class ThreatDetailsFragment : BaseFragment() {

  companion object { const val EMPTY_INDEX = 0 }

  @Inject lateinit var viewModelFactory: SingleViewModelFactory

  @Inject lateinit var router: ResourceProvider

  @Inject lateinit var analytics: ThreatFormatter

  lateinit var binding: ScreenLayoutBinding

  /**
   * Created on first access with the injected factory. Reading it before onCreate has injected, or
   * when presenter is null and nothing is injected, fails on the uninitialized viewModelFactory.
   */
  val viewModel: ThreatDetailsViewModel by viewModels { viewModelFactory }
  /**
   * Built once, on first use. The null-safe chain gives null when no activity scope or builder is
   * found, and getInjector and onCreate share this one instance.
   */
  private val presenter by lazy {
    getActivityScopeFromFragment<ThreatDetailsFragmentComponent>(this)?.presenter()
      ?.getBuilder(ScanResultInjector.Builder::class.java)
      ?.createSubcomponent(ThreatDetailsFragmentDepNode())
      ?.get()
  }

  override fun getInjector(): Any? = presenter

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
    // Returning Nothing lets each elvis branch below type-check, so every kept lookup is non-null;
    // the message names the missing ID resource.
    fun missingView(root: View, id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    val view = inflater.inflate(R.layout.fragment_threat_details, container, false)
    // The inflated root must be a ConstraintLayout, otherwise this cast throws.
    val rootLayout = view as ConstraintLayout
    val appIcon = ViewFinder.findChildViewById<AppCompatImageView>(R.id.appIcon, view)
      ?: missingView(view, R.id.appIcon)
    val appInfoCard = ViewFinder.findChildViewById<View>(R.id.appInfoCard, view)
      ?: missingView(view, R.id.appInfoCard)
    // These lookups inside the card only check that the views exist. Their results are dropped, so
    // a layout missing any of them fails at inflation instead of later.
    ViewFinder.findChildViewById<TextView>(R.id.appInfoOptionsTitle, appInfoCard)
      ?: missingView(appInfoCard, R.id.appInfoOptionsTitle)
    ViewFinder.findChildViewById<TextView>(R.id.appVersionText, appInfoCard)
      ?: missingView(appInfoCard, R.id.appVersionText)
    ViewFinder.findChildViewById<TextView>(R.id.appVersionTitle, appInfoCard)
      ?: missingView(appInfoCard, R.id.appVersionTitle)
    ViewFinder.findChildViewById<TextView>(R.id.detectedTimeText, appInfoCard)
      ?: missingView(appInfoCard, R.id.detectedTimeText)
    ViewFinder.findChildViewById<TextView>(R.id.detectedTimeTitle, appInfoCard)
      ?: missingView(appInfoCard, R.id.detectedTimeTitle)
    ViewFinder.findChildViewById<Guideline>(R.id.guidelineAppCardInfoVerticalEnd, appInfoCard)
      ?: missingView(appInfoCard, R.id.guidelineAppCardInfoVerticalEnd)
    ViewFinder.findChildViewById<Guideline>(R.id.guidelineAppCardInfoVerticalStart, appInfoCard)
      ?: missingView(appInfoCard, R.id.guidelineAppCardInfoVerticalStart)
    // The app info card root has to be a CardView
    appInfoCard as CardView
    val appName = ViewFinder.findChildViewById<TextView>(R.id.appName, view)
      ?: missingView(view, R.id.appName)
    ViewFinder.findChildViewById<TextView>(R.id.appVersion, view)
      ?: missingView(view, R.id.appVersion)
    val backButton = ViewFinder.findChildViewById<AppCompatImageButton>(R.id.backButton, view)
      ?: missingView(view, R.id.backButton)
    val composeView = ViewFinder.findChildViewById<ComposeView>(R.id.compose_view, view)
      ?: missingView(view, R.id.compose_view)
    ViewFinder.findChildViewById<AppCompatButton>(R.id.fixNowButton, view)
      ?: missingView(view, R.id.fixNowButton)
    ViewFinder.findChildViewById<ConstraintLayout>(R.id.fixNowButtonLayout, view)
      ?: missingView(view, R.id.fixNowButtonLayout)
    // Its ID comes from a different R class than the other views use.
    val scrollView = ViewFinder.findChildViewById<ScrollView>(com.elrilio.sdk.R.id.scrollView, view)
      ?: missingView(view, com.elrilio.sdk.R.id.scrollView)
    val threatCardInfo = ViewFinder.findChildViewById<View>(R.id.threatCardInfo, view)
      ?: missingView(view, R.id.threatCardInfo)
    // Unlike the app info card, this cast result is kept and wrapped in CardContainerBinding. The
    // child lookups below are again only presence checks.
    val threatCard = threatCardInfo as CardView
    ViewFinder.findChildViewById<TextView>(R.id.reportTitle, threatCardInfo)
      ?: missingView(threatCardInfo, R.id.reportTitle)
    ViewFinder.findChildViewById<View>(R.id.threatBackground, threatCardInfo)
      ?: missingView(threatCardInfo, R.id.threatBackground)
    ViewFinder.findChildViewById<Guideline>(R.id.threatCardGuidelineVerticalEnd, threatCardInfo)
      ?: missingView(threatCardInfo, R.id.threatCardGuidelineVerticalEnd)
    ViewFinder.findChildViewById<Guideline>(R.id.threatCardGuidelineVerticalStart, threatCardInfo)
      ?: missingView(threatCardInfo, R.id.threatCardGuidelineVerticalStart)
    ViewFinder.findChildViewById<AppCompatImageView>(R.id.threatCrossIcon, threatCardInfo)
      ?: missingView(threatCardInfo, R.id.threatCrossIcon)
    ViewFinder.findChildViewById<TextView>(R.id.threatDescription, threatCardInfo)
      ?: missingView(threatCardInfo, R.id.threatDescription)
    ViewFinder.findChildViewById<TextView>(R.id.threatDescriptionTitle, threatCardInfo)
      ?: missingView(threatCardInfo, R.id.threatDescriptionTitle)
    // The root layout fills the first two arguments. The binding is stored in the field because
    // onViewCreated reads it back.
    binding = ScreenLayoutBinding(
      rootLayout,
      rootLayout,
      appIcon,
      appName,
      backButton,
      composeView,
      scrollView,
      CardContainerBinding(threatCard)
    )
    return binding
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This runs after super.onCreate and before any view callback, so the injected fields are set
    // before onViewCreated uses them. When presenter is null, nothing is injected.
    presenter?.inject(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The observers use viewLifecycleOwner, so they stop when the view is destroyed even if the
    // fragment lives on.
    observeNavigationEvents(viewModel, viewLifecycleOwner)

    viewModel.confirmVisible.observe(viewLifecycleOwner, ConfirmVisibleHandler(this))

    // Load the threat into the ViewModel
    val threatUri = requireArguments().getString("THREAT_RESOURCE_URI", null)
    with(viewModel) {
      // Inside with(viewModel), threatRetriever, the schedulers and subscriptions are view model
      // members, and the this passed to ThreatLoadedHandler is the view model, not the fragment.
      val subscription = threatRetriever.retrieveThreat(threatUri!!)
        .V(ioScheduler)
        .I(observeScheduler)
        .subscribe(SubscriptionCallbackDispatcher(8, ThreatLoadedHandler(this)), ErrorLoggingAction(4))
      subscriptions.add(subscription)
    }

    // Show the threat details UI
    val composeView = binding.contentView as ComposeView
    // The composition is disposed when the view tree's lifecycle owner is destroyed, so it ends
    // together with the fragment's view.
    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    composeView.setContent {
      AppTheme {
        ThreatListSurface(this)
      }
    }
  }
}
