/*
 * Hosts a Compose leading card for identity and password threats and routes the card's taps to
 * other screens. inflateBinding inflates the layout and finds the ComposeView, and onViewCreated
 * later fills it with content, so inflateBinding must run first. The lazily built component
 * injects the view-model factory in onCreate, and the view model must not be read before that.
 * Each onResume starts a background load whose result is handed to a VaultStateListener on the
 * main scheduler. The card reads the view model's UI state flow and gets three callbacks: view
 * all, item tap and no information.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.leadingcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.account.UiElementType
import app.analytics8.logElementAction
import app.bootstrap.ErrorLogSubscriber
import app.compose.collectAsMutableState
import app.dashboard.binding.FragmentContainerBinding
import app.entitlement.util.EntitlementStateHelper
import app.identity.leadingcard.IdentityAndPasswordLeadingCardViewModel
import app.identity.leadingcard.IdentityPasswordLeadingCard
import app.identity.leadingcard.SubscriberAction
import app.identity.leadingcard.VaultStateListener
import app.idpassword.threats.UserInfoType
import app.main.BaseFragment
import app.navigation2.Destination
import app.resources.AppUtils
import app.ui2.AppTheme
import app.ui2.SnackbarComposables.createSnackbarData
import app.ui4.HasRootView
import app.viewmodel.SingleViewModelFactory
import com.att.mobilesecurity.R
import com.att.mobilesecurity.compose.idpassword.documents.IdDocumentsActivity
import com.att.mobilesecurity.compose.idpassword.finances.FinancesActivity
import com.att.mobilesecurity.compose.idpassword.personal.PersonalInformationActivity
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailsActivity
import javax.inject.Inject
import weldedor.DispatchCallable

class IdentityAndPasswordLeadingCardFragment : BaseFragment() {
    /**
     * Set only in inflateBinding and read in onViewCreated, which casts its container back to
     * ComposeView.
     */
    private lateinit var binding: FragmentContainerBinding
    /**
     * Defaults to doing nothing, so the host assigns it. The card calls it through a wrapping
     * lambda, so the value held at tap time is used, not the one present when the content was set.
     */
    var onNoInformationClick: () -> Unit = {}

    /**
     * Filled by component.inject in onCreate and read lazily by the viewModels factory producer.
     * If the component is null it stays uninitialized, and the first viewModel access throws.
     */
    @Inject
    lateinit var viewModelProviderFactory: SingleViewModelFactory

    /**
     * Read as the analytics workflow name when "View all" is tapped. If the owner has not assigned
     * it by then, the lateinit read throws.
     */
    lateinit var selectType: String

    private val viewModel: IdentityAndPasswordLeadingCardViewModel by viewModels(
        factoryProducer = { viewModelProviderFactory })

    /**
     * Inflates with attachToRoot false so the container attaches the view itself. The root is cast
     * to FrameLayout, so a layout with any other root type fails with ClassCastException.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): HasRootView {
        val view = inflater.inflate(
            R.layout.fragment_identity_and_password_leading_card,
            container,
            false,
        )
        // The lookup result is cast to a nullable ComposeView. A null result becomes a
        // NullPointerException that names the missing resource ID.
        val composeView = AppUtils.requireViewById(
            R.id.compose_view_leading_idpwd,
            view,
        ) as ComposeView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.compose_view_leading_idpwd)
            )
        binding = FragmentContainerBinding(
            view as FrameLayout,
            composeView,
            1,
        )
        return binding
    }

    /**
     * May return null when the activity scope or any builder step yields null.
     */
    override fun getFragmentComponent(): Any? = component

    /**
     * Built once on first use. Each step is a null-safe call, so one null result makes the whole
     * chain null rather than throwing.
     */
    private val component: IdentityAndPasswordLeadingCardComponent? by lazy {
        EntitlementStateHelper.getActivityScopeFromFragment(this)?.touch()
            ?.getBuilder(IdentityAndPasswordLeadingCardComponent.Builder::class.java)
            ?.module(com.google.android.gms.iid.b_2())
            ?.get()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads viewModel, because the factory producer needs the
        // injected factory. When component is null, injection is skipped.
        component?.inject(this@IdentityAndPasswordLeadingCardFragment)
    }

    override fun onResume() {
        super.onResume()
        // Reload the card state every time the screen comes back to the foreground
        viewModel.prepareForReload()
        // The callable runs on the view model's background scheduler, and its result goes to the
        // VaultStateListener on the main scheduler. Errors go to ErrorLogSubscriber. Every resume
        // creates a new subscription, and each one is added to the view model's composite
        // subscription.
        val subscription = rx.Single.fromCallable(DispatchCallable(viewModel, 1))
            .subscribeOn(viewModel.backgroundScheduler)
            .observeOn(viewModel.mainScheduler)
            .subscribe(SubscriberAction(0, VaultStateListener(viewModel)), ErrorLogSubscriber(2))
        viewModel.compositeSubscription.add(subscription)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.container as ComposeView)
            .setContent {
                // Collecting as state recomposes the card whenever the view model emits a new UI
                // state.
                val uiState = viewModel.uiStateFlow.collectAsMutableState()

                // Registered inside composition so the launcher survives recomposition. Only
                // RESULT_OK shows the "alert dismissed" snackbar, and any other result code is
                // ignored. The cast means the host activity must be a CategoryDashboardActivity.
                val intentLauncher =
                    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            (requireActivity() as CategoryDashboardActivity).let { parent ->
                                with(parent) {
                                    showSnackbar(
                                        createSnackbarData(
                                            message = this@IdentityAndPasswordLeadingCardFragment.getString(R.string.alert_dismissed),
                                            iconResId = R.drawable.ic_checkmark
                                        )
                                    )
                                }
                            }
                        }
                    }
                AppTheme {
                    // Arguments are positional: the UI state, then the view-all, item-tap and
                    // no-information callbacks, in that order.
                    IdentityPasswordLeadingCard(
                        uiState.value,
                        {
                            // selectType is read before navigating, so an unset value throws
                            // before the threats list opens and no analytics event is logged.
                            val workFlowName = selectType
                            viewModel.navigator.navigate(Destination.ThreatsList, false)
                            viewModel.idAndPasswordAnalyticsEvent.logElementAction(
                                workFlowName = workFlowName,
                                actionName = "View all",
                                elementType = UiElementType.BUTTON.type,
                                screenName = "account breach alert list screen",
                                elementName = "id and password threat leading card",
                            )
                        },
                        { cardItem ->
                            val activity = requireActivity()
                            // Maps each threat type to its screen. The first three groups open a
                            // detail activity through launchRoute, which receives an activity
                            // instance.
                            when (cardItem.userInfoType) {
                                UserInfoType.PersonalInformation,
                                UserInfoType.HouseholdCurrentResidence,
                                -> IdentityAndPasswordLeadingCardViewModel.launchRoute(
                                    context = activity,
                                    breachItem = cardItem,
                                    item = PersonalInformationActivity(),
                                )

                                UserInfoType.FinancialAccount,
                                UserInfoType.IdentityTaxTypes,
                                -> IdentityAndPasswordLeadingCardViewModel.launchRoute(
                                    context = activity,
                                    breachItem = cardItem,
                                    item = FinancesActivity(),
                                )

                                UserInfoType.SocialSecurityDL,
                                UserInfoType.DriversLicenseDetails,
                                UserInfoType.IdentitySocialSecurityNumber,
                                UserInfoType.SocialSecurityNumberDetails,
                                -> IdentityAndPasswordLeadingCardViewModel.launchRoute(
                                    context = activity,
                                    breachItem = cardItem,
                                    item = IdDocumentsActivity(),
                                )

                                // For these types, a documentId of "abc" yields the screen URI
                                // "password_account_detail/abc". The bundle is passed into the
                                // AccountAddEditDetail destination.
                                UserInfoType.Accounts,
                                UserInfoType.AccountsDetails,
                                UserInfoType.OnlineAccounts,
                                UserInfoType.OnlineAccountDetails,
                                -> Bundle().apply {
                                    putString("document_id", cardItem.documentId)
                                    putString(
                                        "account_screen_uri",
                                        "password_account_detail/{DOCUMENT_ID}".replace(
                                            "{DOCUMENT_ID}",
                                            cardItem.documentId,
                                        ),
                                    )

                                    viewModel.navigator.navigate(Destination.AccountAddEditDetail(this), false)
                                }

                                // A non-null breachItem takes priority. It is stored in
                                // breachItemUtil.settings before the launch so the details screen
                                // can read it, and the launch goes through intentLauncher so a
                                // successful result shows the snackbar. Without a breachItem, the
                                // social media alert is used instead, and when both are null the
                                // tap does nothing.
                                UserInfoType.BreachNewsAlert -> {
                                    cardItem.breachItem?.let { breachItem ->
                                        viewModel.breachItemUtil.settings = breachItem
                                        intentLauncher.launch(Intent(activity, BreachNewsDetailsActivity::class.java))
                                    } ?: run {
                                        cardItem.socialMediaMonitoringAlert?.let { socialMediaAlert ->
                                            viewModel.navigator.navigate(
                                                Destination.SocialMediaThreatDetails(socialMediaAlert),
                                                false,
                                            )
                                        }
                                    }
                                }

                                else -> {
                                    // no-op
                                }
                            }
                        },
                        { onNoInformationClick() },
                    )
                }
            }
    }
}
