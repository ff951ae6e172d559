/*
 * Shows one app's permission groups, granted and denied, in a ComposeView. onResume reads the
 * PACKAGE_INFO argument and starts two rx pipelines on ioScheduler, one for granted grantees and
 * one for denied ones. Their handlers fill the view model's live lists on uiScheduler.
 * onViewCreated observes those lists, copies each one into groupsFlow and rebinds the Compose
 * content. A PrivacyCardListener host is resolved lazily from the activity scope and called back
 * once in onCreate.
 */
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
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.dashboard.binding.ComposeFrameBinding
import app.main.BaseFragment
import app.oblevo.ObleVoComponent
import app.oblevo.PrivacyCardListener
import app.viewmodel.SingleViewModelFactory
import com.att.mobilesecurity.R
import app.entitlement.util.EntitlementStateHelper
import kotlinx.coroutines.launch

class AppPermissionDetailsFragment : BaseFragment() {

    /**
     * Must be assigned before viewModel is first read, because the viewModels lambda reads this
     * field when the view model is first created. An unassigned field throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: SingleViewModelFactory

    lateinit var permissionGroupModels: PermissionGroupModels

    val viewModel: AppPermissionsViewModel by viewModels { viewModelFactory }
    /**
     * Reloaded on every onResume. When the argument is absent it stays null, and no pipelines
     * start and no content is bound.
     */
    private var packageInfo: PackageInfo? = null
    lateinit var binding: ComposeFrameBinding

    /**
     * Resolved once on first access. It is null when the activity scope or any getter in the chain
     * returns null. A non-null scope that is not an ObleVoComponent makes the cast throw.
     */
    private val hostLazy: Lazy<PrivacyCardListener?> = lazy(
        /* initializer= */ {
            (EntitlementStateHelper.getActivityScopeFromFragment(this@AppPermissionDetailsFragment) as ObleVoComponent?)
                ?.androidInjector()
                ?.getBuilder(PrivacyCardListener.Factory::class.java)
                ?.get()
        }
    )

    override fun get(): PrivacyCardListener? {
        return hostLazy.value
    }

    /**
     * The host is notified once per fragment creation, and only if it resolved.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (hostLazy.value)?.onCardAction(this@AppPermissionDetailsFragment)
    }


    /**
     * Inflates without attaching to the container and keeps the binding in a field, because
     * bindContent reads it later. A layout without compose_view fails at once with the resource
     * name in the message.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ComposeFrameBinding {

        val root = inflater.inflate(R.layout.fragment_app_permission_details, container,
            /* attachToRoot= */ false)
        val composeView = ViewBindings.findChildViewById<ComposeView>(root, R.id.compose_view)
        if (composeView == null) {
            val resourceName = root.resources.getResourceName(R.id.compose_view)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        binding = ComposeFrameBinding(
            root as FrameLayout, composeView, 1
        )
        return binding
    }


    override fun onResume() {
        super.onResume()

        // requireArguments throws IllegalStateException when the fragment has no arguments bundle.
        packageInfo = requireArguments().getParcelable("PACKAGE_INFO")
        packageInfo?.let { packageInfo ->
            viewModel.apply {
                // The granted list is cleared before each new subscription, so every resume
                // rebuilds it from empty rather than appending to old results.
                permissionGroups.clear()
                disposables.add(
                        obleVo.observeGranteesInfo(true)
                            .filter(PermissionGroupDeniedFilter(this))
                            .filter(PackageGroupMapper(this, packageInfo))
                            .map(PermissionGroupInfoSelector)
                            .subscribeOn(ioScheduler)
                            .observeOn(uiScheduler)
                            .subscribe(GrantedGroupHandler(this)) { error ->
                                AppPermissionsViewModel.logger.error("An error occurred when getting the app permissions: " + error.message)
                            }
                )
            }

            viewModel.apply {

                // Same pattern for denied groups: the list is cleared first, and the source is
                // queried with false instead of true.
                pendingPermissionGroups.clear()
                disposables.add(
                        obleVo.observeGranteesInfo(false)
                            .filter(PermissionGroupDeniedFilter(this))
                            .filter(PermissionGroupInfoMapper(this, packageInfo))
                            .map(PermissionGroupInfoMapper2)
                            .subscribeOn(ioScheduler)
                            .observeOn(uiScheduler)
                            .subscribe(UngrantedGroupHandler(this)) { error ->
                                AppPermissionsViewModel.logger.error("An error occurred when getting the denied app permissions: " + error.message)
                            }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeNavigationEvents(viewModel, viewLifecycleOwner)

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // even if the fragment lives on.
        viewModel.permissionGroupsLive.observe(viewLifecycleOwner) { list ->
            // Only the granted list of the state is replaced; the denied list stays.
            viewModel.viewModelScope.launch {
                viewModel.groupsFlow.value = viewModel.groupsFlow.value.copy(allPermissionsGroupList = list as ArrayList<PermissionGroupInfo>)
            }
            // Every emission from either list calls setContent again with the latest packageInfo.
            packageInfo?.let {
                bindContent(this@AppPermissionDetailsFragment, it)
            }
        }

        viewModel.filteredPermissionGroupsLive.observe(viewLifecycleOwner) { list ->
            // Only the denied list of the state is replaced; the granted list stays.
            viewModel.viewModelScope.launch {
                viewModel.groupsFlow.value = viewModel.groupsFlow.value.copy(deniedPermissionsGroupList = list as ArrayList<PermissionGroupInfo>)
            }
            packageInfo?.let {
                bindContent(this@AppPermissionDetailsFragment, it)
            }
        }
    }


    companion object {

        @JvmStatic
        fun bindContent(fragment: AppPermissionDetailsFragment, packageInfo: PackageInfo) {
            // Requires inflateBinding to have run, and requires the binding's container to be a
            // ComposeView.
            val composeView = fragment.binding.container as ComposeView
            // The composition is released when the view tree's lifecycle is destroyed, not when
            // the ComposeView detaches.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent { AppDetailsContent(fragment, packageInfo)() }
        }

        const val DEFAULT_VALUE = 0
    }
}
