package app.list

import android.content.pm.PackageInfo
import android.content.pm.PermissionGroupInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.analytics6.ErrorLoggingAction
import app.bootstrap.ErrorLogAction
import app.network.briroro.ConnectivityComponent
import app.dashboard.binding.ComposeFrameBinding
import app.dashboard3.SubscriptionCallbackDispatcher
import app.main.BaseFragment
import app.passwords.ActionDispatcher
import app.oblevo.ObleVoComponent
import app.oblevo.PrivacyCardListener
import app.provisioning3.FunctionDispatcher
import app.resources.AppUtils
import app.rx.dispatch.SwitchingFunc
import app.safebrowsing2.PredicateDispatcher
import app.viewmodel.SingleViewModelFactory
import app.vpn.FunctionDispatcher2
import com.att.mobilesecurity.R
import app.entitlement.util.EntitlementStateHelper

class AppPermissionDetailsFragment : BaseFragment() {

    lateinit var viewModelFactory: SingleViewModelFactory

    var router: PermissionGroupModels? = null

    /**
     * viewModelFactory is lateinit and read by this delegate, so it must be set before viewModel
     * is first touched.
     */
    val viewModel: AppPermissionsViewModel by viewModels { viewModelFactory }
    private var packageInfo: PackageInfo? = null
    lateinit var binding: ComposeFrameBinding

    /**
     * Built on first access and then cached, so getComponent and onCreate share one instance. It
     * is null when the activity scope is null, and the cast throws when the scope is another type.
     */
    private val hostLazy: Lazy<PrivacyCardListener?> = lazy(
        /* initializer= */ {
            (EntitlementStateHelper.getActivityScopeFromFragment(this@AppPermissionDetailsFragment) as ObleVoComponent?)
                ?.builderBindings()
                ?.getBuilder(PrivacyCardListener.Factory::class.java)
                ?.create(ConnectivityComponent())
                ?.build() as PrivacyCardListener?
        }
    )

    override fun getComponent(): PrivacyCardListener? {
        return hostLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (hostLazy.value)?.onCardAction(this@AppPermissionDetailsFragment)
    }


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ComposeFrameBinding {

        val root = inflater.inflate(R.layout.fragment_app_permission_details, container,
            /* attachToRoot= */ false)
        // Fail fast if the layout lacks compose_view; the message names the resource.
        val composeView = AppUtils.findViewByIdRecursive(R.id.compose_view, root) as ComposeView?
        if (composeView == null) {
            val resourceName = root.resources.getResourceName(R.id.compose_view)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Kept so bindContent can reach the ComposeView through binding.container.
        binding = ComposeFrameBinding(
            root as FrameLayout, composeView, 1
        )
        return binding
    }


    override fun onResume() {
        super.onResume()

        // Runs on every resume. requireArguments throws without an arguments bundle, and with no
        // "PACKAGE_INFO" entry nothing loads.
        packageInfo = requireArguments().getParcelable("PACKAGE_INFO")
        packageInfo?.let { packageInfo ->
            viewModel.apply {
                // Cleared before reloading so repeated resumes do not duplicate groups.
                permissionGroups.clear()
                // getPermissionGroups(true) feeds GrantedGroupHandler. The subscription is held in
                // disposables.
                disposables.a(
                        obleVo.getPermissionGroups(true)
                            .x(FunctionDispatcher2(19, PermissionGroupDeniedFilter(this)))
                            .x(FunctionDispatcher(7, PackageGroupMapper(this, packageInfo)))
                            .F(SwitchingFunc(22, PermissionGroupInfoSelector.INSTANCE))
                            .V(ioScheduler)
                            .I(uiScheduler)
                            .U(
                                ActionDispatcher(28, GrantedGroupHandler(this)), ErrorLogAction(5)
                            )
                )
            }

            viewModel.apply {

                pendingPermissionGroups.clear()
                // getPermissionGroups(false) feeds UngrantedGroupHandler and clears its own
                // pending list first.
                disposables.a(
                        obleVo.getPermissionGroups(false)
                            .x(FunctionDispatcher2(19, PermissionGroupDeniedFilter(this)))
                            .x(PredicateDispatcher(19, PermissionGroupInfoMapper(this, packageInfo)))
                            .F(FunctionDispatcher2(18, PermissionGroupInfoMapper2.INSTANCE))
                            .V(ioScheduler)
                            .I(uiScheduler)
                            .U(
                                SubscriptionCallbackDispatcher(24, UngrantedGroupHandler(this)), ErrorLoggingAction(7)
                            )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViewModel(viewModel, viewLifecycleOwner)

        // Each list update rebuilds the UI state and resets the compose content.
        viewModel.permissionGroupsLive.e(viewLifecycleOwner) { list ->
            rt0.c_2.h(
                sa.a_2.l(viewModel),
                null,
                null,
                ElroRioUiState(viewModel, list as ArrayList<PermissionGroupInfo>, null),
                3
            )
            // packageInfo is only set in onResume, so updates arriving before the first resume
            // skip rebinding.
            packageInfo?.let {
                bindContent(this@AppPermissionDetailsFragment, it)
            }
        }

        viewModel.filteredPermissionGroupsLive.e(viewLifecycleOwner) { list ->
            rt0.c_2.h(
                sa.a_2.l(viewModel),
                null,
                null,
                DeniedAppDetailsUiStateUpdater(
                    viewModel,
                    list as ArrayList<PermissionGroupInfo>,
                    null
                ),
                3
            )
            // Same guard as above: no rebind until onResume has read packageInfo.
            packageInfo?.let {
                bindContent(this@AppPermissionDetailsFragment, it)
            }
        }
    }


    companion object {

        @JvmStatic
        fun bindContent(fragment: AppPermissionDetailsFragment, packageInfo: PackageInfo) {
            val composeView = fragment.binding.container as ComposeView
            // The composition strategy is set before setContent so it governs the new composition.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent { AppDetailsContent(fragment, packageInfo) }
        }

        const val DEFAULT_VALUE = 0
    }
}
