/*
 * Runs a company search screen. Every change to the search text is passed to an injected
 * BreachAddCompanySearchPresenter, and result lists come back as SearchResult items that replace
 * the recycler's contents. Changing a result's checkbox reports that result to the presenter, the
 * field's end icon asks it to clear, and the button asks it to save. The layout and title are
 * supplied to the base activity through overrides rather than set here. The presenter receives
 * load once per creation, at the end of onCreate after every listener is attached, and start on
 * every onStart.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.breach_add_company.search

import addcompanysearch.BreachAddCompanySearchComponent
import addcompanysearch.BreachAddCompanySearchModule
import addcompanysearch.BreachAddCompanySearchPresenter
import addcompanysearch.BreachAddCompanySearchView
import addcompanysearch.SearchResult
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.custom_view.OneAppTextInputEditText
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.google.android.material.textfield.TextInputLayout
import app.calendar.ViewUtils
import app.di.AppComponent
import app.di.ComponentLocator
import javax.inject.Inject
import text.TextWatcherAdapter
import app.util.setViewVisible

class BreachAddCompanySearchActivity : AttOneAppBaseFeatureCategoryActivity(),
    BreachAddCompanySearchView {

    @BindView(R.id.breach_add_companies_search_button)
    lateinit var addCompaniesButton: Button

    @BindView(R.id.breach_add_companies_search_edit_text_input_field)
    lateinit var searchViewInput: TextInputLayout

    @BindView(R.id.breach_add_companies_search_edit_field)
    lateinit var searchViewEdit: OneAppTextInputEditText

    @BindView(R.id.breach_add_companies_recycler_search_no_results)
    lateinit var noResultText: TextView

    @BindView(R.id.breach_add_companies_recycler_search)
    lateinit var searchResultsRecycler: RecyclerView

    @Inject
    lateinit var presenter: BreachAddCompanySearchPresenter

    /**
     * Created lazily on first use and cached after that. The module receives this activity as its
     * view.
     */
    private val breachAddCompanySearchComponent by lazy {
        ComponentLocator.getComponentBuilder<AppComponent, BreachAddCompanySearchComponent.Builder>(
            AppComponent::class.java,
            BreachAddCompanySearchComponent.Builder::class.java
        ).module(BreachAddCompanySearchModule(this)).build()
    }

    override fun getLayoutResId(): Int = R.layout.activity_breach_add_company_search

    override fun getFeatureTitle(): String = getString(R.string.my_identity_add_companies_title)

    override fun getComponent(): BreachAddCompanySearchComponent = breachAddCompanySearchComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This class never calls setContentView. It only gives the base class its layout id, so
        // binding has to come after super.onCreate.
        ButterKnife.bind(this)

        breachAddCompanySearchComponent?.inject(this)

        searchResultsRecycler.setLayoutManager(LinearLayoutManager(searchResultsRecycler.context))
        searchResultsRecycler
                .setAdapter(BreachAddCompanySearchAdapter(::searchResultClickListener))
        // Fixed size tells RecyclerView that content changes do not alter its own dimensions, so
        // it can skip re-measuring itself when items change.
        searchResultsRecycler.setHasFixedSize(true)

        // requestFocus returns false when the field cannot take focus. The keyboard is requested
        // only when focus was taken, and only as an implicit, non-forced show.
        if (searchViewEdit.requestFocus()) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(searchViewEdit, InputMethodManager.SHOW_IMPLICIT)
        }

        searchViewInput.setEndIconOnClickListener { presenter.clear() }
        ViewUtils.setTextWatcher(searchViewEdit, TextWatcherAdapter(searchViewEdit, ::searchTextListener))
        addCompaniesButton.setOnClickListener { presenter.save() }

        // Called last, so the adapter and every listener already exist before the presenter can
        // call back into the view.
        presenter.load()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onStart() {
        super.onStart()

        presenter.start()
    }

    override fun setNoResultVisible(visible: Boolean) {
        noResultText.setViewVisible(visible)
    }

    /**
     * Replaces the adapter's whole list and rebinds every row, without diffing. If the adapter is
     * not a BreachAddCompanySearchAdapter, nothing changes.
     */
    override fun showSearchResults(items: List<SearchResult>) {
        (searchResultsRecycler.adapter as? BreachAddCompanySearchAdapter)?.apply {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
    }

    override fun clearSearchText() {
        searchViewEdit.text?.clear()
    }

    private fun searchResultClickListener(item: SearchResult) {
        presenter.onSelectChanged(item)
    }

    private fun searchTextListener(text: String) = presenter.onInputChanged(text)
}
