/*
 * Hosts the dashboard's alert card as Compose content inside an inflated layout. A component is
 * built lazily from the host DashboardScreen's presenter, and that component's presenter serves as
 * the view model. When the lookup chain yields null, both stay null and the refresh work is
 * skipped. ButterKnife binds the view in onCreateView before onViewCreated sets the Compose
 * content and starts the status observer. Each resume refreshes the alerts and vault lock data and
 * sets an identity flag in preferences.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import androidx.compose.ui.platform.ViewCompositionStrategy
import app.alert4.AlertCardStatusObserver
import app.alert4.refreshVaultLockData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.a_2
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.DashboardScreen
import app.ui2.ThemedContent
import app.entitlement.util.EntitlementStateHelper
import kotlinx.coroutines.launch

class AlertCardFragment : Fragment() {

    /**
     * The safe-call chain yields null if the scope lookup or any builder step returns null. The
     * cast itself throws if the scope is a non-null object that is not a DashboardScreen.
     */
    private val componentLazy = lazy {
        (EntitlementStateHelper.getActivityScopeFromFragment(this) as DashboardScreen?)
            ?.presenter
            ?.getBuilder(AlertCardComponent.AlertCardComponentBuilder::class.java)
            ?.customTabs(a_2(0))
            ?.withDefaults()
            ?.build()
    }

    /**
     * ButterKnife.bind assigns this in onCreateView, and reading it earlier throws because it is
     * lateinit.
     */
    @BindView(R.id.alert_card_compose_view)
    internal lateinit var composeView: ComposeView

    private var unbinder: Unbinder? = null

    /**
     * Null while the component is not found (see componentLazy); the card's content then draws
     * nothing.
     */
    val viewModel: AlertListViewModel? by lazy {
        componentLazy.value?.getPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces the component to be built when the fragment is created and calls clear() on it
        // before any view model read. This is skipped when the component is null.
        componentLazy.value?.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.layout_dashboard_alert_card, container, false).also {
            // Keeps the Unbinder so the bindings can be released later. Binding must happen here,
            // before onViewCreated reads composeView.
            unbinder = ButterKnife.bind(this, it)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel?.also {
            it.alertStore.refresh()
            val scope = it.viewModelScope
            // The vault lock refresh runs in the view model's scope on its dispatcher, so its
            // lifetime follows the view model rather than this fragment.
            scope.launch(it.dispatcher) { it.refreshVaultLockData() }
            val editor = it.preferences.edit()
            editor.putBoolean("IS_IDENTITY_FEATURE", true)
            // AlertListActivity.onDestroy sets this same key back to false.
            editor.apply()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The composition is disposed when the fragment's view tree lifecycle is destroyed, so it
        // lives as long as the view, not the fragment.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            ThemedContent {
                // AlertCardSurface is created with this fragment and invoked as a composable
                // lambda whenever this block recomposes.
                AlertCardSurface(this@AlertCardFragment)()
            }
        }
        // This is scoped to the view lifecycle, so the observer is cancelled when the view is
        // destroyed and started again for each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            AlertCardStatusObserver(this@AlertCardFragment).observe()
        }
    }

}
