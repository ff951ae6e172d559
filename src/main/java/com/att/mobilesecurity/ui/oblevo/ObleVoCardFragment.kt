/*
 * Shows a dashboard card with a list of permission groups and a button, and changes the card's
 * look by whether the feature is enabled. Before any of this, onCreate injects the fields from the
 * activity-scoped component. inflateBinding checks every required child view and either builds the
 * binding or throws with the name of the first missing one. onViewCreated reads that binding to
 * wire the adapter, the LiveData observers and an item-selected subscription, so inflateBinding
 * must have run first. onResume asks the view model to reload the groups each time the card
 * becomes visible.
 */
package com.att.mobilesecurity.ui.oblevo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.a_2
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.binding.DashboardItemBinding
import app.bootstrap.ErrorLogAction
import com.att.mobilesecurity.R
import content.ResourceCompat
import app.factory2.CategoryDashboardComponent
import javax.inject.Inject
import app.list.ItemSelectedHandler
import app.list.PermissionGroupAdapter
import app.list.PermissionGroupClickHandler
import list.PermissionGroupModels
import app.list.PermissionListUpdateHandler
import app.list.PrivacyGroupsViewModel
import listeners.ViewClickListener
import app.network.loader.ClientHolder
import com.peltara.shaded.slf4j.LoggerFactory
import app.main.BaseFragment
import app.passwords.ActionDispatcher
import app.oblevo.ObleVoCardFragmentComponent
import scope.FragmentScopes
import app.ui4.HasRootView
import app.viewmodel.SingleViewModelFactory
import views.ViewFinder
import app.util.setViewVisible

/**
 * Represents a dashboard card item to launch the privacy advisor module
 */
class ObleVoCardFragment : BaseFragment() {

    /**
     * The viewModels delegate reads this factory only when viewModel is first accessed, so
     * viewModel must not be touched before injection in onCreate.
     */
    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    /**
     * Assigned in onViewCreated rather than injected; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionListAdapter: PermissionGroupAdapter

    @Inject
    lateinit var permissionGroupModels: PermissionGroupModels

    @Inject
    lateinit var drawableUtils: ClientHolder

    /**
     * A null activity scope makes the whole chain null, and onCreate then skips injection, which
     * leaves the lateinit fields unset. A non-null scope of another type fails the cast and
     * throws.
     */
    private val component by lazy {
        (FragmentScopes.activityScope(this) as CategoryDashboardComponent?)
            ?.presenter()
            ?.builder(ObleVoCardFragmentComponent.Factory::class.java)
            ?.create(a_2())
            ?.build() as ObleVoCardFragmentComponent?
    }

    override fun component() = component

    private val viewModel: PrivacyGroupsViewModel by viewModels { viewModelFactory }

    private lateinit var binding: DashboardItemBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HasRootView {
        val view = inflater.inflate(R.layout.privacy_advisor_card, container, false)
        // Tracks the view that is looked up, so a missing one can be reported by name
        var missingId = R.id.image
        // Lookups are nested in order, so the first null stops the descent. For example, if
        // permissionsRecyclerView is absent, image and ivLockPremium were found, missingId holds
        // R.id.permissionsRecyclerView, and the exception names that resource.
        val image = ViewFinder.findChildViewById(R.id.image, view) as CardView?
        if (image != null) {
            missingId = R.id.ivLockPremium
            val ivLockPremium = ViewFinder.findChildViewById(R.id.ivLockPremium, view) as AppCompatImageView?
            if (ivLockPremium != null) {
                missingId = R.id.permissionsRecyclerView
                val permissionsRecyclerView = ViewFinder.findChildViewById(R.id.permissionsRecyclerView, view) as RecyclerView?
                if (permissionsRecyclerView != null) {
                    missingId = R.id.obleVoDesc
                    val obleVoDesc = ViewFinder.findChildViewById(R.id.obleVoDesc, view) as TextView?
                    if (obleVoDesc != null) {
                        missingId = R.id.obleVoPerMonth
                        val obleVoPerMonth = ViewFinder.findChildViewById(R.id.obleVoPerMonth, view) as AppCompatTextView?
                        if (obleVoPerMonth != null) {
                            missingId = R.id.obleVoTitle
                            val obleVoTitle = ViewFinder.findChildViewById(R.id.obleVoTitle, view) as TextView?
                            if (obleVoTitle != null) {
                                missingId = R.id.viewAllButton
                                val viewAllButton = ViewFinder.findChildViewById(R.id.viewAllButton, view) as AppCompatButton?
                                if (viewAllButton != null) {
                                    // The root must itself be a CardView, and the binding is kept
                                    // in the field that onViewCreated reads.
                                    binding = DashboardItemBinding(view as CardView, image, ivLockPremium, permissionsRecyclerView, obleVoDesc, obleVoPerMonth, obleVoTitle, viewAllButton, 1)
                                    return binding
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its full resource name, so the error message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call means a null component leaves the fragment uninjected instead of crashing
        // here.
        component?.inject(this)
        LOG.info("Privacy advisory screen opened")
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list reflects changes made while the card was off
        // screen.
        viewModel.loadPackageGroups()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here because it needs a Context, which is only available once the fragment is
        // attached.
        permissionListAdapter = PermissionGroupAdapter(requireContext(), drawableUtils, permissionGroupModels, PermissionGroupClickHandler(this@ObleVoCardFragment))
        (binding.permissionsRecyclerView as RecyclerView).layoutManager = LinearLayoutManager(context)
        (binding.permissionsRecyclerView as RecyclerView).adapter = permissionListAdapter
        // Observers bound to viewLifecycleOwner stop receiving updates once the fragment's view is
        // destroyed.
        viewModel.groups.observe(viewLifecycleOwner, PermissionListUpdateHandler(this))
        // Item selections coming from the view model's event bus are routed to an
        // ItemSelectedHandler on that view model, and errors go to an ErrorLogAction.
        val subscription = viewModel.eventDataBus.itemSelected()
            .V(viewModel.workerScheduler)
            .I(viewModel.resultScheduler)
            .subscribe(ActionDispatcher(29, ItemSelectedHandler(viewModel)), ErrorLogAction(6))
        // The subscription is held by the view model's compositeSubscription rather than by the
        // fragment.
        viewModel.compositeSubscription.add(subscription)
        (binding.viewAllButton as AppCompatButton).setOnClickListener(ViewClickListener(this, 10))
        // When enabled is true only the lock icon is hidden. When it is false, the card switches
        // to its locked look: lock and price text shown, list hidden, and the button restyled as
        // an unlock button.
        viewModel.enabled.observe(viewLifecycleOwner) {
            if (it) {
                (binding.ivLockPremium as AppCompatImageView).setViewVisible(false)
            } else {
                (binding.ivLockPremium as AppCompatImageView).setViewVisible(true)
                // The price line is only filled in the disabled state; msg is cast to String, so
                // any other type throws, and it is formatted into aa_per_month_auto_renews.
                viewModel.message.observe(viewLifecycleOwner) { msg ->
                    (binding.obleVoPerMonth as AppCompatTextView).text = getString(R.string.aa_per_month_auto_renews, msg as String)
                }
                (binding.obleVoPerMonth as AppCompatTextView).setViewVisible(true)
                (binding.permissionsRecyclerView as RecyclerView).setViewVisible(false)
                (binding.viewAllButton as AppCompatButton).background = ResourceCompat.getDrawable(requireContext(), R.drawable.primary_blue_button_outlined_drawable_selector)
                (binding.viewAllButton as AppCompatButton).setTextColor(ResourceCompat.getColor(requireContext(), R.color.white))
                (binding.viewAllButton as AppCompatButton).text = getString(R.string.basic_unlock_btn)
            }
        }
    }

    companion object {
        /**
         * Used by onCreate to log each time the screen is opened.
         */
        val LOG = LoggerFactory.getLogger(ObleVoCardFragment::class.java.name)
    }
}
