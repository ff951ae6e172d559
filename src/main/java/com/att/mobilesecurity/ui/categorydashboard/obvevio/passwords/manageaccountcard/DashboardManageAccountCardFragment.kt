/*
 * Shows a dashboard card for password accounts that switches between two layouts based on a
 * boolean the view model publishes through isLoading. The dependency component comes from the
 * hosting activity's scope. onViewCreated injects it, fills the fixed texts, wires click listeners
 * and the list adapter, starts account loading and then observes the flag. When the flag is true
 * the account list and button row show. When it is false a locked layout with an unlock button and
 * renewal text appears, and an Rx subscription is added to the view model's composite
 * subscription. onResume starts two initialization coroutines, and onDismiss runs after every flag
 * emission.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard

import app.passwords.accounts.AccountListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.main.BaseFragment
import app.clicks.ActionClickListener
import app.clicks.ClickDispatcher
import com.att.mobilesecurity.R
import common.ResourceManager
import app.manageaccount.ManageAccountCardComponent
import app.factory2.CategoryDashboardComponent
import app.dashboard.binding.DashboardAccountCardBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.bootstrap.ErrorLogAction
import app.di.components.ServiceLocator
import app.handlers.NavigationClickListener
import app.passwords.AccountViewModel
import passwordcard.ActionAdapter
import passwordcard.AutoRenewTextHandler
import app.passwords.AutoRenewTextUpdater
import app.passwords.FragmentContentComposable
import passwordcard.ItemsClickHandler
import premium.UnlockClickListener
import app.entitlement.util.EntitlementStateHelper
import app.viewmodel.SingleViewModelFactory

class DashboardManageAccountCardFragment : BaseFragment<ManageAccountCardComponent?>() {

    /**
     * Built once, on first access. It is null only when the activity scope is null or no builder
     * is registered. A non-null scope of any other type makes the cast throw instead of yielding
     * null.
     */
    private val component: ManageAccountCardComponent? by lazy {
        val baseActivity: CategoryDashboardComponent =
            EntitlementStateHelper.getActivityScopeFromFragment(this)
                    as CategoryDashboardComponent?
                ?: return@lazy null
        // getSubcomponentBuilders may return null, which also leads to a null component.
        val builder = baseActivity.getSubcomponentBuilders()
            ?.getBuilder(ManageAccountCardComponent.Builder::class.java)
            ?: return@lazy null
        builder.createManageAccountCardSubcomponent(ServiceLocator())
            ?.build() as ManageAccountCardComponent?
    }

    override fun getComponent(): ManageAccountCardComponent? {
        return component
    }

    /**
     * Invoked after each handling of the isLoading value. It defaults to doing nothing, so a host
     * that never sets it gets no signal.
     */
    var onDismiss: () -> Unit = {}

    /**
     * Set in inflateBinding; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DashboardAccountCardBinding

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    @Inject
    lateinit var resourceManager: ResourceManager

    /**
     * The delegate reads viewModelFactory lazily, so the view model must not be touched before
     * inject has run in onViewCreated.
     */
    val viewModel: AccountViewModel by viewModels { viewModelFactory }

    var adapter: AccountListAdapter? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // The binding is kept in the field because onViewCreated and the observer read it later,
        // not the returned value.
        binding = DashboardAccountCardBinding.inflate(inflater, container)
        return binding
    }


    override fun onResume() {
        super.onResume()
        val accountViewModel = viewModel
        // Both coroutines run in the view model's scope on its dispatcher, so they outlive this
        // fragment's pause and are launched again on every resume.
        accountViewModel.viewModelScope.launch(accountViewModel.dispatcher) {
            accountViewModel.initPasswordBreachesFeature()
        }
        accountViewModel.viewModelScope.launch(accountViewModel.dispatcher) {
            accountViewModel.initStateChangeListeners()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before anything else here because it fills resourceManager and
        // viewModelFactory. If the component is null, injection is skipped and the first use of
        // resourceManager below throws.
        component?.inject(this)
        binding.titleText.text = getString(R.string.password_manager_title)
        binding.subtitleText.text = getString(R.string.password_manager_sub_title)
        binding.subtitleText.visibility = View.VISIBLE
        binding.cardDescriptionText.text =
            resourceManager.getString(R.string.password_card_description)

        // The composition is disposed when the view tree's lifecycle is destroyed, which ties it
        // to the view rather than to the fragment instance.
        binding.composeContainer.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeContainer.setContent {
            FragmentContentComposable()
        }

        (binding.cardHeader.headerText as TextView).text =
            getString(R.string.password_card_title)

        // The card starts with the search icon; the observer below may swap in the lock icon.
        val icon = binding.cardHeader.headerImage as AppCompatImageView
        icon.visibility = View.VISIBLE
        icon.setImageResource(R.drawable.ic_search_black)
        icon.setOnClickListener(
            NavigationClickListener(this@DashboardManageAccountCardFragment, 2)
        )

        binding.buttonLayout.root.visibility = View.VISIBLE
        binding.buttonLayout.viewAllButton.setOnClickListener(
            ActionClickListener(this@DashboardManageAccountCardFragment, 3)
        )

        binding.buttonLayout.addManageButton.apply {
            text = resourceManager.getString(R.string.password_card_add_btn)

            setOnClickListener(
                ClickDispatcher(this@DashboardManageAccountCardFragment, 3)
            )
        }

        // Declaring a fixed size lets RecyclerView skip re-measuring itself when adapter contents
        // change.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = AccountListAdapter(true, ItemsClickHandler(this))
        binding.recyclerView.adapter = adapter

        // Runs in the fragment's lifecycle scope, so it is cancelled if the fragment is destroyed
        // first; any return value of loadAccounts is not used here.
        lifecycleScope.launch {
            viewModel.loadAccounts()
        }
        // Observed with viewLifecycleOwner so updates stop once the fragment's view is destroyed.
        // Each value rebuilds the card in one of the two layouts below.
        viewModel.isLoading.observe(
            viewLifecycleOwner
        ) { isPremiumMember ->

            if (isPremiumMember) {
                (binding.cardHeader.headerImage as AppCompatImageView).setImageResource(R.drawable.ic_search_black)
                (binding.cardHeader.headerImage as AppCompatImageView).contentDescription =
                    getString(R.string.search_icon_content_description)

                // True branch: the button row and account list are shown and all locked-state
                // views are hidden.
                binding.buttonLayout.root.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.viewAllButton.visibility = View.GONE
                binding.cardDescriptionImage.visibility = View.GONE
                binding.cardDescriptionText.visibility = View.GONE
                binding.perMonthText.visibility = View.GONE
            } else {
                (binding.cardHeader.headerImage as AppCompatImageView).setImageResource(R.drawable.ic_locked_premium)
                (binding.cardHeader.headerImage as AppCompatImageView).contentDescription =
                    getString(R.string.content_description_feature_is_lock_icon)
                // False branch: the list and button row are hidden and the description image, text
                // and unlock button take their place.
                binding.buttonLayout.root.visibility = View.GONE
                binding.cardDescriptionText.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.cardDescriptionImage.setImageResource(R.drawable.master_key_setup)
                binding.cardDescriptionImage.visibility = View.VISIBLE
                binding.viewAllButton.text =
                    resourceManager.getString(R.string.basic_unlock_btn)
                // Re-anchors the button's top to the bottom of the description image, and
                // requestLayout applies the changed constraint.
                val cardDescriptionImageParam =
                    (binding.viewAllButton.layoutParams as ConstraintLayout.LayoutParams)
                cardDescriptionImageParam.topToBottom = binding.cardDescriptionImage.id
                binding.viewAllButton.requestLayout()
                binding.viewAllButton.setBackgroundResource(R.drawable.primary_blue_button_outlined_drawable_selector)
                binding.viewAllButton.setTextColor(
                    resourceManager.context.getColor(
                        R.color.white_primary_color
                    )
                )
                binding.viewAllButton.visibility = View.VISIBLE
                // Replaces the ActionClickListener set earlier in onViewCreated, so in this layout
                // the same button triggers UnlockClickListener.
                binding.viewAllButton.setOnClickListener(

                    UnlockClickListener(
                        this,
                        4
                    )
                )
                binding.perMonthText.visibility = View.VISIBLE
                // The subscription is released together with the view model's composite subscription
                val accountViewModel = viewModel
                // The work is done on the io scheduler and results arrive on the ui scheduler.
                // Errors go to ErrorLogAction, so the stream does not throw for lack of an error
                // handler.
                val subscription = accountViewModel.autoRenewInteractor.observeAutoRenewText()
                    .subscribeOn(accountViewModel.ioScheduler)
                    .observeOn(accountViewModel.uiScheduler)
                    .subscribe(
                        ActionAdapter(0, AutoRenewTextHandler(accountViewModel)),
                        ErrorLogAction(1)
                    )
                accountViewModel.compositeSubscription.add(subscription)
                // Registered only inside the false branch, so this observer exists only after the
                // locked layout has been shown.
                viewModel.errorMessage.observe(viewLifecycleOwner, AutoRenewTextUpdater(this))
            }

            // Runs for both branches, after the layout has been updated.
            onDismiss()
        }

    }


}
