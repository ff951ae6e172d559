/*
 * Shows the first-time-user passwords screen. It has a card listing at most five suggested
 * accounts and a card with import and add-password buttons, plus a Compose host. Dependencies come
 * from a subcomponent built lazily off the parent CategoryDashboardComponent and injected in
 * onCreate. inflateBinding builds the view binding by hand and stores it in the binding field, and
 * onViewCreated then reads that field to wire the list, buttons and observer. Every accounts
 * emission refills the adapter and runs delayedAction 500 ms later.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser

import app.passwords.accounts.AccountListAdapter
import app.passwords.accounts.AccountSelectedHandler
import app.passwords.accounts.AccountViewModel
import app.passwords.accounts.NoNetworkDialogHost
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceProvider
import app.main.BaseFragment
import app.factory2.CategoryDashboardComponent
import app.clicks.ActionClickListener
import com.att.mobilesecurity.R
import components.getComponent
import dashboard.FirstTimeUserAccountComponent
import app.dashboard.binding.AccountsCardHeaderBinding
import app.dashboard.binding.AddManageButtonsBinding
import app.dashboard.binding.ButtonsBinding
import databinding.FragmentFirstTimeUserPasswordsBinding
import app.dashboard.binding.ListCardBinding
import app.di.components.ComposeHelpers
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.settings5.MultiActionClickListener
import app.ui4.HasRootView
import app.viewmodel.SingleViewModelFactory
import views.ViewFinder

class FirstTimeUserAccountFragment : BaseFragment() {

    @Inject
    lateinit var resourceManager: ResourceProvider

    /**
     * Defaults to a no-op. The field is read when the delayed coroutine fires, not when it is
     * launched, so the value in place 500 ms after an emission is the one that runs.
     */
    var delayedAction: (() -> Unit) = { }

    /**
     * Built on first access. It stays null if no CategoryDashboardComponent is found or any
     * builder step returns null, and the nullable cast keeps that null flowing.
     */
    private val component: FirstTimeUserAccountComponent? by lazy {
        this.getComponent<CategoryDashboardComponent>()?.let { componentProvider ->
            componentProvider.subcomponentBuilders()
                ?.getBuilder(FirstTimeUserAccountComponent.Builder::class.java)
                ?.buildSubcomponent(ComposeHelpers())
                ?.get() as FirstTimeUserAccountComponent?
        }
    }

    /**
     * Returns the same lazily built instance used for injection, so callers share one
     * subcomponent.
     */
    override fun get(): FirstTimeUserAccountComponent? = component

    // Inflates the layout and binds every required view, failing on the first one that is missing.
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HasRootView {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        val view = inflater.inflate(R.layout.fragment_first_time_user_passwords, container, false)
        // Card children are searched under listCardView rather than the whole tree, so a matching
        // ID elsewhere in the layout is not picked up.
        val listCardView = ViewFinder.findChildViewById(R.id.accountListRecyclerViewCard, view)
            ?: throw missingViewError(view, R.id.accountListRecyclerViewCard)
        // A null lookup passes through the nullable cast to the elvis throw. A view of another
        // type fails the cast with ClassCastException instead.
        val recyclerView = ViewFinder.findChildViewById(R.id.accountListRecyclerView, listCardView) as RecyclerView?
            ?: throw missingViewError(listCardView, R.id.accountListRecyclerView)
        val buttonsView = ViewFinder.findChildViewById(R.id.buttonLayout, listCardView)
            ?: throw missingViewError(listCardView, R.id.buttonLayout)
        val buttons = ButtonsBinding.bind(buttonsView)
        val guidelineEnd = ViewFinder.findChildViewById(R.id.guidelineAccountRecyclerViewEnd, listCardView) as Guideline?
            ?: throw missingViewError(listCardView, R.id.guidelineAccountRecyclerViewEnd)
        val guidelineStart = ViewFinder.findChildViewById(R.id.guidelineAccountRecyclerViewStart, listCardView) as Guideline?
            ?: throw missingViewError(listCardView, R.id.guidelineAccountRecyclerViewStart)
        val headerView = ViewFinder.findChildViewById(R.id.suggestedWebsiteHeader, listCardView)
            ?: throw missingViewError(listCardView, R.id.suggestedWebsiteHeader)
        val header = AccountsCardHeaderBinding.bind(headerView)
        val listCard = ListCardBinding(
            listCardView as CardView, recyclerView, buttons, guidelineEnd, guidelineStart, header, 1
        )

        val addPasswordsView = ViewFinder.findChildViewById(R.id.addPasswordsLayout, view)
            ?: throw missingViewError(view, R.id.addPasswordsLayout)
        // The result is discarded; this lookup only checks that the view exists.
        ViewFinder.findChildViewById(R.id.accountFirstTimeUserImageView, addPasswordsView) as AppCompatImageView?
            ?: throw missingViewError(addPasswordsView, R.id.accountFirstTimeUserImageView)
        ViewFinder.findChildViewById(R.id.addAccountDescription, addPasswordsView) as AppCompatTextView?
            ?: throw missingViewError(addPasswordsView, R.id.addAccountDescription)
        ViewFinder.findChildViewById(R.id.addAccountText, addPasswordsView) as TextView?
            ?: throw missingViewError(addPasswordsView, R.id.addAccountText)
        val addNewPasswordBtn = ViewFinder.findChildViewById(R.id.addNewPasswordBtn, addPasswordsView) as AppCompatButton?
            ?: throw missingViewError(addPasswordsView, R.id.addNewPasswordBtn)
        val composeContainer = ViewFinder.findChildViewById(R.id.composeContainer, addPasswordsView) as ComposeView?
            ?: throw missingViewError(addPasswordsView, R.id.composeContainer)
        ViewFinder.findChildViewById(R.id.guidelineAccountButtonsEnd, addPasswordsView) as Guideline?
            ?: throw missingViewError(addPasswordsView, R.id.guidelineAccountButtonsEnd)
        ViewFinder.findChildViewById(R.id.guidelineAccountButtonsStart, addPasswordsView) as Guideline?
            ?: throw missingViewError(addPasswordsView, R.id.guidelineAccountButtonsStart)
        val importBtn = ViewFinder.findChildViewById(R.id.importBtn, addPasswordsView) as AppCompatButton?
            ?: throw missingViewError(addPasswordsView, R.id.importBtn)
        val addPasswords = AddManageButtonsBinding(
            addPasswordsView as CardView, addNewPasswordBtn, composeContainer, importBtn
        )

        ViewFinder.findChildViewById(R.id.assetsTitle, view) as TextView?
            ?: throw missingViewError(view, R.id.assetsTitle)
        // Assigning binding here is what lets onViewCreated read it, so this must complete before
        // onViewCreated runs.
        return FragmentFirstTimeUserPasswordsBinding(view as LinearLayoutCompat, listCard, addPasswords)
            .also { binding = it }
    }

    /**
     * Returns the exception rather than throwing it, so each call site can use it on the right of
     * an elvis with throw. The message carries the full resource name in package:type/entry form
     * rather than the raw int.
     */
    private fun missingViewError(parent: View, id: Int): NullPointerException {
        val resourceName = parent.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Resolved on first access, which happens in onViewCreated. The factory lambda reads
     * viewModelFactory at that point, so injection in onCreate must already have run.
     */
    private val viewModel: AccountViewModel by viewModels { viewModelFactory }

    private lateinit var binding: FragmentFirstTimeUserPasswordsBinding

    private lateinit var accountListAdapter: AccountListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When component is null nothing is injected, and the first read of resourceManager or
        // viewModelFactory throws UninitializedPropertyAccessException.
        component?.inject(this)
    }

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (((binding.headerView as ListCardBinding).suggestedWebsiteHeader as AccountsCardHeaderBinding).headerText as TextView).text =
            resourceManager.getString(R.string.suggested_website)
        ((binding.headerView as ListCardBinding).accountListRecyclerView as RecyclerView).setHasFixedSize(true)
        ((binding.headerView as ListCardBinding).accountListRecyclerView as RecyclerView).layoutManager = LinearLayoutManager(context)

        accountListAdapter = AccountListAdapter(false, AccountSelectedHandler(this))
        ((binding.headerView as ListCardBinding).accountListRecyclerView as RecyclerView).adapter = accountListAdapter

        (binding.contentView as AddManageButtonsBinding).importBtn.setOnClickListener(MultiActionClickListener(this, 1))
        (binding.contentView as AddManageButtonsBinding).addNewPasswordBtn.setOnClickListener(ActionClickListener(this, 2))
        (binding.contentView as AddManageButtonsBinding).composeContainer.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        (binding.contentView as AddManageButtonsBinding).composeContainer.setContent {
            NoNetworkDialogHost(this)
        }

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. On
        // re-observing, LiveData redelivers its latest value.
        viewModel.accounts.observe(viewLifecycleOwner) { fetchedAccounts ->
            accountListAdapter.updateItems(fetchedAccounts.take(5))
            // lifecycleScope belongs to the fragment, not its view, so the delayed call can still
            // run after the view is destroyed. Two emissions within 500 ms launch two coroutines
            // and run delayedAction twice.
            lifecycleScope.launch {
                delay(500)
                delayedAction()
            }
        }
    }
}
