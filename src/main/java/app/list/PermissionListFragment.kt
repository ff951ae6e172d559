/*
 * Hosts the permission-group list as Compose content inside a view-based fragment backed by a
 * PrivacyGroupsViewModel. onCreate passes the fragment to a lazily built component before anything
 * reads the injected fields. Each onResume asks the view model to reload, and every emission of
 * its groups LiveData launches a UI-state update and sets the compose content again. The screen's
 * back action navigates within the flow when a back stack exists, otherwise it finishes the
 * activity.
 */
package app.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.dashboard.binding.ComposeContainerBinding
import app.entitlement.util.EntitlementStateHelper
import app.finances.SharedUtils
import app.main.BaseFragment
import app.oblevo.ObleVoComponent
import app.oblevo.ScanListener
import app.ui2.AppTheme
import app.ui4.HasRootView
import app.navigation2.SingletonRoute
import app.viewmodel.SingleViewModelFactory
import com.att.mobilesecurity.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Fragment showing the list of permission groups. */
class PermissionListFragment : BaseFragment(){
    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory
    @Inject
    lateinit var permissionGroupModels: PermissionGroupModels
    private lateinit var binding: ComposeContainerBinding

    /**
     * Created on first access with the injected factory, so viewModelFactory must be set before
     * onViewCreated or onResume touch it.
     */
    private val viewModel by viewModels<PrivacyGroupsViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity scope or any builder step is null, component is null and this call is
        // skipped.
        component?.onScanResult(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the groups are reloaded each time the screen returns to the
        // foreground.
        viewModel.loadPackageGroups()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HasRootView {
        val view = inflater.inflate(R.layout.fragment_permission_list, container, false)
        // A missing compose_view child throws with its resource name, since the binding below
        // needs a non-null ComposeView.
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.compose_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.compose_view))
            )
        binding = ComposeContainerBinding(view as FrameLayout, composeView, 1)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navViewModel = viewModel
        observeNavigationEvents(navViewModel, viewLifecycleOwner)
        val owner = viewLifecycleOwner
        // Observing with the view lifecycle owner stops updates when the view is destroyed, and a
        // recreated view gets its own observer.
        viewModel.groups.observe(owner) {
            // Launched in the view model's scope, so it outlives the view and is cancelled only
            // when the view model is cleared.
            viewModel.viewModelScope.launch { UpdatePermissionListUiStateCoroutine(viewModel).updatePermissionListUiState() }
            with(this.binding.composeView) {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme.ThemedContent {
                        Surface(
                            modifier = Modifier.fillMaxSize(),
                            color = Color.Transparent
                        ) {
                            AppListScreen(viewModel, permissionGroupModels) {
                                // Go back within the flow if possible, otherwise close the screen
                                if (navigationManager.hasBackStack()) {
                                    navigationManager.navigate(SingletonRoute)
                                } else {
                                    requireActivity().finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Built on first use from the activity scope; the cast throws if that scope is non-null but
     * not an ObleVoComponent.
     */
    private val component by lazy {
        (EntitlementStateHelper.getActivityScopeFromFragment(this) as ObleVoComponent?)
            ?.androidInjector()
            ?.getBuilder(ScanListener.Factory::class.java)
            ?.create(SharedUtils)
    }

    override fun get() = component
}
