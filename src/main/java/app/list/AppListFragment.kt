/*
 * Shows the apps that hold one permission group, chosen by the PERMISSION_TYPE argument. On each
 * resume, the grantees stream from obleVo is filtered to that group and cut to its first match,
 * and the result feeds a replay subject. A second chain expands that group into package infos,
 * maps each to an app item on the I/O scheduler, and passes the items to AppItemAddedHandler on
 * the main scheduler. When the view model's appListLiveData emits, onViewCreated rebuilds the UI
 * state, including a title looked up in permissionGroupModels, and sets the Compose content on the
 * binding's overlay view.
 */
package app.list

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.dashboard.binding.LoadingBinding
import app.privacy.advisor.PermissionGroupGranteesInfo
import com.att.mobilesecurity.R
import app.privacy.advisor.AppPackageInfo
import com.peltara.shaded.slf4j.Logger
import app.main.BaseFragment
import kotlinx.coroutines.flow.update
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import app.oblevo.CardListener
import app.oblevo.ObleVoComponent
import app.entitlement.util.EntitlementStateHelper
import app.util.ResourceProvider
import app.ui4.HasRootView
import app.viewmodel.SingleViewModelFactory
import androidx.viewbinding.ViewBindings
import javax.inject.Inject

class AppListFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    @Inject
    lateinit var resourceManager: ResourceProvider

    /**
     * Built on first access from the injected factory, so reading it before viewModelFactory is
     * set throws.
     */
    val viewModel: AppListViewModel by viewModels { viewModelFactory }

    /**
     * Resolved once, on first access. It is null when the activity scope is not a
     * ObleVoComponent or gives no listener.
     */
    private val cardListener: CardListener? by lazy {
        (EntitlementStateHelper.getActivityScopeFromFragment(this) as ObleVoComponent?)
            ?.androidInjector()
            ?.getBuilder(CardListener.Factory::class.java)
            ?.get()
    }

    /**
     * Hands out the card listener and triggers its lazy lookup if nothing has read it yet.
     */
    override fun get(): Any? = cardListener

    lateinit var binding: LoadingBinding

    /**
     * The layout is inflated unattached, because attaching is left to the container. If the
     * compose_view child is missing, a NullPointerException naming its resource is thrown. The
     * stored binding is what onViewCreated later draws into.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): HasRootView {
        val root =
            inflater.inflate(
                R.layout.fragment_app_list,
                container,
                false,
            )
        val composeView: ComposeView =
            ViewBindings.findChildViewById(root, R.id.compose_view) as ComposeView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.compose_view)))
        binding =
            LoadingBinding(
                root as FrameLayout,
                composeView,
                1,
            )
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no listener available, no card event is sent.
        cardListener?.onCardEvent(this)
        logger.info(LOG_TAG)
    }

    override fun onResume() {
        super.onResume()
        val permissionType = requireArguments().getString("PERMISSION_TYPE", null)
        logger.info("App List loading function is called $permissionType")
        val appListViewModel = viewModel
        // The argument is required here, and a missing PERMISSION_TYPE throws
        // NullPointerException.
        val selectedType = permissionType!!
        // The list subscribes to the subject on one I/O thread while the group is published on
        // another, so the subject keeps what it was given for a subscriber that comes after it.
        val subject = rx.subjects.ReplaySubject.create<PermissionGroupGranteesInfo>()
        // Emptied on every resume so that items from an earlier pass do not stay in the selection.
        appListViewModel.selectedApps.clear()
        subject.toList()
        // Each group that reaches the subject is flattened into its packages, and each package
        // becomes one call to AppItemAddedHandler on the main thread.
        val subscription =
            subject
                .flatMap { GroupToObservableMapper(it) as rx.Observable<PackageInfo> }
                .map(PackageInfoToAppItemMapper(appListViewModel))
                .subscribeOn(appListViewModel.ioScheduler)
                .observeOn(appListViewModel.mainScheduler)
                .subscribe(AppItemAddedHandler(appListViewModel)) { }
        appListViewModel.disposables.add(subscription)
        // Only permission groups matching the selected type pass through PermissionGroupNameMatcher.
        appListViewModel.disposables.add(
            appListViewModel.obleVo
                .observeGranteesInfo(true)
                .filter(PermissionGroupNameMatcher(selectedType))
                .take(1)
                .subscribeOn(appListViewModel.ioScheduler)
                .subscribe(subject),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationEvents(viewModel, viewLifecycleOwner)
        // Tied to the view lifecycle, so updates stop when the view is destroyed and resume on a
        // new view.
        viewModel.appListLiveData.observe(viewLifecycleOwner) { listData ->
            val appListViewModel = viewModel
            val apps = listData as ArrayList<AppPackageInfo>
            val permissionType: String = requireArguments().getString("PERMISSION_TYPE", null)
            // Replaces the whole state with the new app list and the title of the permission group
            // that was looked up.
            appListViewModel.uiStateFlow.update {
                val title =
                    appListViewModel.context.resources.getString(
                        appListViewModel.permissionGroupModels.mModelsMap[permissionType]?.groupsName ?: 0,
                    )
                AppListUiState(allAppsList = apps, permissionName = title)
            }
            logger.info("App List screen data fetched and view updated --  ${listData.size}")
            (binding.overlayView as ComposeView).apply {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
                )
                setContent {
                    AppListContent(this@AppListFragment)
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "App List screen opened"

        /**
         * Shared with BackPressedHandler, which logs through it.
         */
        val logger: Logger = Loggers.getLogger(
            AppListFragment::class.java.name,
        )
    }
}
