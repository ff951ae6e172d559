/*
 * Shows a vertical list of companies and passes the user's actions to an injected
 * BreachAddCompanyPresenter. It implements BreachAddCompanyView, so company items and a loading
 * flag can be set on it from outside. onCreate inflates and binds the views, injects the presenter
 * from a lazily built component, then sets up the list and its adapter. The presenter is started
 * in onStart and stopped in onStop, so it is active only while the screen is visible. Item clicks
 * report a string id to the presenter for selection, and a tap on the search mask asks it to
 * search companies.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.breach_add_company

import addcompany.BreachAddCompanyAdapter
import addcompany.BreachAddCompanyComponent
import addcompany.BreachAddCompanyItem
import addcompany.BreachAddCompanyItemDecoration
import addcompany.BreachAddCompanyModule
import addcompany.BreachAddCompanyPresenter
import addcompany.BreachAddCompanyView
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import app.calendar.ComponentHolder
import app.di.AppComponent
import app.di.ComponentLocator
import javax.inject.Inject
import app.util.setViewVisible

class BreachAddCompanyActivity : BaseActivity(), ComponentHolder,
    BreachAddCompanyView {

    @BindView(R.id.breach_add_companies_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.breach_add_companies_progress)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.breach_add_companies_recycler_parent)
    lateinit var breachAddCompaniesRecyclerView: RecyclerView

    @BindView(R.id.breach_add_companies_search_mask)
    lateinit var searchMask: View

    @Inject
    lateinit var presenter: BreachAddCompanyPresenter

    /**
     * Built once, on first access, from the app-level component, and cached after that. The module
     * receives this activity as its view. getComponent and the inject call in onCreate both reach
     * the component through this property.
     */
    private val breachAddCompanyComponent by lazy {
        ComponentLocator.getComponentBuilder<AppComponent, BreachAddCompanyComponent.Builder>(
            AppComponent::class.java,
            BreachAddCompanyComponent.Builder::class.java
        ).module(BreachAddCompanyModule(this)).build()
    }

    override fun getComponent(): BreachAddCompanyComponent = breachAddCompanyComponent

    override fun showCompanies(items: List<BreachAddCompanyItem>) {
        // If the adapter is missing or of another type, the safe cast gives null and the items are
        // dropped without any error.
        val adapter = breachAddCompaniesRecyclerView.adapter as? BreachAddCompanyAdapter

        adapter?.submitList(items)
    }

    override fun showProgress(show: Boolean) {
        progressBar.setViewVisible(show)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_breach_add_company)

        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout. Reading any lateinit view field before this line throws.
        ButterKnife.bind(this)

        breachAddCompanyComponent?.inject(this)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            m(true)
            o(false)
        }

        breachAddCompaniesRecyclerView.setLayoutManager(
            LinearLayoutManager(breachAddCompaniesRecyclerView.context)
        )
        // The outer list passes true to the decoration, while each section's inner list passes
        // false.
        breachAddCompaniesRecyclerView.addItemDecoration(
            BreachAddCompanyItemDecoration(breachAddCompaniesRecyclerView.resources, true)
        )
        (breachAddCompaniesRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Opts this list out of nested scrolling, so its scrolls are not dispatched as nested
        // scroll events to a scrolling parent.
        breachAddCompaniesRecyclerView.setNestedScrollingEnabled(false)

        breachAddCompaniesRecyclerView.setAdapter(
            BreachAddCompanyAdapter(::subitemClickCallback)
        )

        searchMask.setOnClickListener { searchCallback() }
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

    override fun onStop() {
        // The presenter is stopped before the base onStop, just as it is started after the base
        // onStart, so its active period sits inside the visible lifetime.
        presenter.stop()
        super.onStop()
    }

    private fun subitemClickCallback(id: String) {
        presenter.updateSelection(id)
    }

    private fun searchCallback() {
        presenter.searchCompanies()
    }
}
