/*
 * Shows a dashboard card listing accounts with weak or duplicate passwords. onViewCreated fills
 * the header and description text, sends header and view-all clicks to defaultAction, sets up the
 * RecyclerView with an AccountListAdapter, and observes the view model's weakPasswordAccounts
 * through WeakPasswordListUpdater. Each onResume launches fetchLists on the view model's scope
 * with its ioDispatcher, so the list is reloaded whenever the fragment resumes. A
 * WeakPasswordCardView host is looked up lazily from the fragment's scope, attached in
 * onViewCreated, and exposed as providedValue.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.weakpasswordscard

import app.passwords.accounts.AccountListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.main.BaseFragment
import app.weakpassword.card.WeakPasswordCardView
import com.att.mobilesecurity.R
import app.di.components.ComposeHelpers
import app.dashboard.binding.DashboardAccountCardBinding
import holders.PresenterHolder
import javax.inject.Inject
import kotlinx.coroutines.launch
import scopes.scopeFromFragment
import app.util.ResourceProvider
import app.viewmodel.SingleViewModelFactory
import weakpasswords.DashboardWeakPasswordCardViewModel
import weakpasswords.WeakPasswordAccountClickHandler
import weakpasswords.WeakPasswordListUpdater

class DashboardWeakPasswordCardFragment : BaseFragment() {

    /**
     * Must be injected before viewModel is first read, because the viewModels delegate calls this
     * factory at that point.
     */
    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    @Inject
    lateinit var resourceManager: ResourceProvider

    val viewModel by viewModels<DashboardWeakPasswordCardViewModel>{ viewModelFactory }
    private lateinit var binding: DashboardAccountCardBinding
    private var adapter: AccountListAdapter? = null

    /**
     * Does nothing until assigned; the click listeners read it only when clicked, so a value set
     * later still takes effect.
     */
    var defaultAction: () -> Unit = { }
    /**
     * Null when the scope is null or any builder step returns null; a non-null scope that is not a
     * PresenterHolder makes the cast throw instead.
     */
    private val host: WeakPasswordCardView? by lazy{
       (scopeFromFragment(this) as PresenterHolder?)?.presenter()
        ?.getBuilder(WeakPasswordCardView.WeakPasswordCardComponent::class.java)
           ?.createCardSubcomponent(ComposeHelpers())?.get()
    }

    override val providedValue: WeakPasswordCardView?
        get() = host

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        binding = DashboardAccountCardBinding.inflate(inflater, container)
        return binding
    }

    override fun onResume() {
        super.onResume()
        with(viewModel) {
            // Launched in viewModelScope, so the fetch is tied to the view model's lifetime rather
            // than to this fragment's pause or stop.
            viewModelScope.launch(ioDispatcher) {
                fetchLists()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no host, attach is skipped and the card is still filled in below.
        host?.attach(this)

        binding.apply {
            titleText.text = getString(R.string.potential_threats)
            cardHeader.apply {
                headerText.text =
                    resourceManager.getString(R.string.weak_duplicate_password)
                headerImage.apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_arrow_black)
                    // Mirrors the arrow horizontally, and the image is kept out of accessibility
                    // services.
                    rotationY = 180f
                    setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                }
                root.setOnClickListener { defaultAction() }
            }
            cardDescriptionText.apply {
                text = resourceManager.getString(R.string.passwords_you_may_want_to_review)
                visibility = View.VISIBLE
            }
            viewAllButton.apply {
                visibility = View.VISIBLE
               setOnClickListener { defaultAction() }
            }
            recyclerView.layoutManager = LinearLayoutManager(context)
            adapter = AccountListAdapter(true, WeakPasswordAccountClickHandler(this@DashboardWeakPasswordCardFragment))
            recyclerView.adapter = adapter
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, and a
            // recreated view registers a fresh observer.
            viewModel.weakPasswordAccounts.observe(viewLifecycleOwner, WeakPasswordListUpdater(this@DashboardWeakPasswordCardFragment))
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
