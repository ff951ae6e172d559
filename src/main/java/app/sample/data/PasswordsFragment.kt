/*
 * Shows the passwords dashboard page and decides which embedded cards are visible from two flags
 * held by PasswordsViewModel. The view model is built by a factory that is injected in onCreate
 * from a component found in the activity scope. onResume starts a coroutine that refreshes the
 * saved-account flag. onViewCreated combines both flags to set visibility and routes each child
 * card's callback to onAccountsChanged.
 */
package app.sample.data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings
import app.dashboard.binding.PasswordsPageBinding
import app.entitlement.util.EntitlementStateHelper
import app.factory2.CategoryDashboardComponent
import app.flow2.combineLiveData
import app.main.BaseFragment
import app.scan9.ComposeUtils
import app.viewmodel.SingleViewModelFactory
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.FirstTimeUserAccountFragment
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.DashboardManageAccountCardFragment
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.weakpasswordscard.DashboardWeakPasswordCardFragment
import com.braze.R as BrazeR
import dashboard.PasswordsComponent
import javax.inject.Inject
import kotlinx.coroutines.launch

class PasswordsFragment : BaseFragment() {

    /**
     * The factory lambda reads baseViewModelProviderFactory, which is set only by the injection in
     * onCreate, so the view model must not be touched before then; if presenter yields null, that
     * injection is skipped and the first access throws UninitializedPropertyAccessException.
     */
    private val viewModel: PasswordsViewModel by createViewModelLazy(
        PasswordsViewModel::class,
        { viewModelStore },
        { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { baseViewModelProviderFactory }
    )
    private lateinit var binding: PasswordsPageBinding

    /**
     * Resolved once, on first use; it is null when the activity scope is not a
     * CategoryDashboardComponent or when any step of the builder chain returns null.
     */
    private val presenter: Lazy<PasswordsComponent?> = lazy {
        (EntitlementStateHelper.getActivityScopeFromFragment(this) as? CategoryDashboardComponent)
            ?.presenter()?.getBuilder(PasswordsComponent.Builder::class.java)
            ?.buildSubcomponent(ComposeUtils())?.get() as PasswordsComponent?
    }

    /**
     * All three child card callbacks wired in onViewCreated call this; it does nothing until an
     * owner assigns it.
     */
    var onAccountsChanged: () -> Unit = {}

    @Inject
    lateinit var baseViewModelProviderFactory: SingleViewModelFactory

    override fun inflateBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): PasswordsPageBinding {
        val view = inflater.inflate(R.layout.fragment_passwords_page, viewGroup, false)
        // missingId always holds the ID of the view being looked up, so the exception below names
        // the first missing view; for example, a layout lacking subtitle reports subtitle even if
        // title is also absent.
        var missingId = R.id.firstTimeUserView
        val firstTimeUserView = ViewBindings.findChildViewById(view, R.id.firstTimeUserView) as FragmentContainerView?
        if (firstTimeUserView != null) {
            missingId = R.id.manageAccountsCard
            val manageAccountsCard = ViewBindings.findChildViewById(view, R.id.manageAccountsCard) as FragmentContainerView?
            if (manageAccountsCard != null) {
                missingId = R.id.subtitle
                val subtitle = ViewBindings.findChildViewById(view, R.id.subtitle) as TextView?
                if (subtitle != null) {
                    missingId = BrazeR.id.title
                    val title = ViewBindings.findChildViewById(view, BrazeR.id.title) as TextView?
                    if (title != null) {
                        missingId = R.id.weakDuplicatePasswordCard
                        val weakDuplicatePasswordCard =
                            ViewBindings.findChildViewById(view, R.id.weakDuplicatePasswordCard) as FragmentContainerView?
                        if (weakDuplicatePasswordCard != null) {
                            // Storing the result in binding is what lets onViewCreated use it
                            // later.
                            return PasswordsPageBinding(
                                view as LinearLayoutCompat,
                                firstTimeUserView,
                                manageAccountsCard,
                                subtitle,
                                title,
                                weakDuplicatePasswordCard
                            ).also { binding = it }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.value?.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the saved-account flag is checked again each time the page
        // returns; the job belongs to viewModelScope, not to the fragment's lifecycle.
        viewModel.viewModelScope.launch(viewModel.dispatcher) { CheckSavedPasswordCoroutine(viewModel)(this) }
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every visibility change happens inside the combining lambda; the empty observer only
        // keeps the combined LiveData observed while the view exists.
        viewModel.weakPasswords.combineLiveData(viewModel.passwordSavedInAccount) { weakPassword, passwordSaved ->
            with(binding) {
                // Everything is hidden first, so each branch below only turns on its own views and
                // nothing stays visible from an earlier combination.
                subtitle.visibility = View.GONE
                manageAccountsCard.visibility = View.GONE
                weakDuplicatePasswordCard.visibility = View.GONE
                title.visibility = View.GONE
                firstTimeUserView.visibility = View.GONE
            }
            when {
                weakPassword == true && passwordSaved == true -> with(binding) {
                    title.visibility = View.VISIBLE
                    firstTimeUserView.visibility = View.VISIBLE
                    subtitle.visibility = View.VISIBLE
                }
                weakPassword == true && passwordSaved == false -> with(binding) {
                    manageAccountsCard.visibility = View.VISIBLE
                    weakDuplicatePasswordCard.visibility = View.VISIBLE
                }
                else -> with(binding) {
                    manageAccountsCard.visibility = View.VISIBLE
                }
            }
        }.observe(viewLifecycleOwner, { })
        // Each hookup is skipped when the child fragment is absent or is not the expected type.
        childFragmentManager.findFragmentById(R.id.firstTimeUserView)?.also {
            if (it is FirstTimeUserAccountFragment) {
                it.delayedAction = { onAccountsChanged() }
            }
        }
        childFragmentManager.findFragmentById(R.id.manageAccountsCard)?.also {
            if (it is DashboardManageAccountCardFragment) {
                it.onDismiss = { onAccountsChanged() }
            }
        }
        childFragmentManager.findFragmentById(R.id.weakDuplicatePasswordCard)?.also {
            if (it is DashboardWeakPasswordCardFragment) {
                it.defaultAction = { onAccountsChanged() }
            }
        }
    }

    /**
     * Returns the same lazily built component that onCreate uses for injection.
     */
    override fun get(): PasswordsComponent? {
        return presenter.value
    }
}
