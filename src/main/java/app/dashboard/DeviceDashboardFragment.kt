/*
 * Builds the device dashboard screen. It inflates the layout, checks that each required child view
 * is present, and draws a network banner in a ComposeView from DashboardViewModel's state. Its
 * dependencies come from a RegistrationComponent found in the activity scope, which injects the
 * view-model factory in onCreate. The view model comes from the activity's store, and its state
 * drives both the banner and a slide-in animation of the leading card.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import bindings.ExistingUserPages
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import common.CommonModule
import errors.ComposeErrorHandler
import javax.inject.Inject
import lookup.getActivityScopeFromFragment
import app.main.BaseFragment
import nonetwork.GoToSettingsButton
import personalinfo.createViewModelProvider
import app.registration.di.RegistrationComponent
import scope.ActivityScope
import app.ui2.AppTheme
import app.ui2.Dimens
import app.ui4.HasRootView
import util.openAppSettings
import app.viewmodel.SingleViewModelFactory

class DeviceDashboardFragment : BaseFragment<RegistrationComponent, ExistingUserPages>() {

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    lateinit var binding: ExistingUserPages

    /**
     * The store and creation extras come from the host activity, not this fragment. The factory
     * lambda reads viewModelFactory, so the first access must come after injection in onCreate, or
     * the lateinit read throws.
     */
    private val viewModel: DashboardViewModel by createViewModelProvider(
        viewModelClass = DashboardViewModel::class,
        viewModelStoreProducer = { requireActivity().viewModelStore },
        defaultViewModelCreationExtras = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { viewModelFactory }
    )

    /**
     * This is null when the activity scope is absent or any step in the chain yields null, and it
     * is computed once, on first use.
     */
    private val presenter by lazy {
        (getActivityScopeFromFragment(this) as ActivityScope?)
            ?.presenter?.getBuilder(RegistrationComponent.RegistrationComponentFactory::class.java)
            ?.createPresenter(ComposeErrorHandler())?.get() as RegistrationComponent?
    }

    override fun getComponent(): RegistrationComponent? {
        return presenter
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HasRootView {
        val root = inflater.inflate(R.layout.fragment_device_dashboard, container, false)
        // Tracks the id reported when a required view is missing.
        var missingId = R.id.composeView
        // Each lookup sets missingId first, so the exception below names the first absent view.
        // For example, if deviceScanCard is missing, the throw reports deviceScanCard's resource
        // name.
        val composeView = CommonModule.findChildViewById(R.id.composeView, root) as ComposeView?
        if (composeView != null) {
            missingId = R.id.dashboardFragmentLayout
            if ((CommonModule.findChildViewById(R.id.dashboardFragmentLayout, root) as LinearLayout?) != null) {
                missingId = R.id.deviceScanCard
                if ((CommonModule.findChildViewById(R.id.deviceScanCard, root) as FragmentContainerView?) != null) {
                    missingId = R.id.leadingCard
                    val leadingCard = CommonModule.findChildViewById(R.id.leadingCard, root) as FragmentContainerView?
                    if (leadingCard != null) {
                        missingId = R.id.obleVoCard
                        if ((CommonModule.findChildViewById(R.id.obleVoCard, root) as FragmentContainerView?) != null) {
                            // The layout root must be a NestedScrollView, because any other root
                            // type makes this cast throw instead of reporting a missing view.
                            val scrollView = root as NestedScrollView
                            missingId = R.id.dalmeRoCard
                            if ((CommonModule.findChildViewById(R.id.dalmeRoCard, root) as FragmentContainerView?) != null) {
                                missingId = R.id.tvPhoneSecurityTitle
                                if ((CommonModule.findChildViewById(R.id.tvPhoneSecurityTitle, root) as TextView?) != null) {
                                    missingId = R.id.tvTitlePhoneProtection
                                    if ((CommonModule.findChildViewById(R.id.tvTitlePhoneProtection, root) as TextView?) != null) {
                                        // Binding is stored before returning because onViewCreated
                                        // reads it, and that read throws if this method has not
                                        // run first.
                                        binding = ExistingUserPages(scrollView, composeView, leadingCard, scrollView)
                                        return binding
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no component is found, nothing is injected and viewModelFactory stays uninitialized.
        presenter?.inject(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setPadding takes pixels, so this adds 12 px at the bottom only.
        binding.root.setPadding(0, 0, 0, 12)
        binding.composeView.setContent {
            // collectAsState makes this content run again whenever the view model publishes a new
            // state.
            val state = viewModel.state.collectAsState()
            if (state.value.showNetworkBanner) {
                AppTheme {
                    // The click handler casts the host to CategoryDashboardActivity, so a click
                    // throws if the fragment sits in any other activity.
                    GoToSettingsButton(
                        Modifier.padding(
                            top = Dimens.Dp1,
                            bottom = Dimens.Dp24
                        )
                    ) { openAppSettings(requireActivity() as CategoryDashboardActivity) }
                }
                // The card slides vertically from 100 px above to its laid-out position over 1000
                // ms, and fillAfter keeps the end position. The animation starts from the
                // composable body, so it starts again each time that body runs while the banner is
                // shown.
                val animation = TranslateAnimation(
                    0f,
                    0f, -100f, 0f
                )
                animation.setDuration(1000)
                animation.fillAfter = true
                binding.leadingCard.startAnimation(animation)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
