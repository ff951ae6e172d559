/*
 * Lists monitored companies and switches between a normal mode and a selection mode in which rows
 * can be checked and deleted. onCreate injects the presenter and attaches the adapter, whose
 * checkbox taps go to presenter.toggleItem. It then wires the edit, delete and add-menu actions to
 * the presenter, attaches the touch helper and starts loadCompanies. The presenter calls back
 * showLoading and showItems. showItems replaces the adapter's contents and swaps the edit and
 * delete buttons to match the mode.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.monitored_companies

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import app.di.AppComponent
import injection.getComponentFactory
import monitoredcompanies.MonitoredCompaniesComponent
import monitoredcompanies.MonitoredCompaniesModule
import monitoredcompanies.MonitoredCompaniesPresenter
import monitoredcompanies.MonitoredCompaniesTouchCallback
import monitoredcompanies.MonitoredCompaniesView
import monitoredcompanies.MonitoredCompany
import viewutils.setVisibleOrGone
import app.util.setViewVisible

class MonitoredCompaniesActivity : AttOneAppBaseFeatureCategoryActivity(), MonitoredCompaniesView {

    @BindView(R.id.delete_button)
    lateinit var deleteButton: TextView
    @BindView(R.id.edit_button)
    lateinit var editButton: TextView
    @BindView(R.id.companies_list)
    lateinit var itemsList: RecyclerView
    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    lateinit var presenter: MonitoredCompaniesPresenter

    /**
     * This is lazy so that itemsList is not read at construction time, when the lateinit view is
     * still unset. Its selectedItems are cleared on every showItems call.
     */
    private val selectionComponent by lazy {
        MonitoredCompaniesTouchCallback(this, itemsList)
    }

    private val component by lazy {
        getComponentFactory(AppComponent::class.java, MonitoredCompaniesComponent.ComponentFactory::class.java)
        .withModule(
            MonitoredCompaniesModule(
        this
        )
        )
        .build() as MonitoredCompaniesComponent
    }

    override fun getLayoutId() = R.layout.activity_monitored_companies
    override fun getToolbarTitleText(): String =
        getString(R.string.monitored_companies_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        // The position argument is ignored; the presenter receives only the company.
        itemsList.adapter = MonitoredCompaniesAdapter { item, _ ->
            presenter.toggleItem(item)
        }
        editButton.setOnClickListener { presenter.enterSelectionMode() }
        deleteButton.setOnClickListener { presenter.deleteSelection() }
        ItemTouchHelper(selectionComponent).attachToRecyclerView(itemsList)
        presenter.loadCompanies()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the add item is handled and consumed here by returning true. Every other menu item
        // goes to the base class.
        if (item.itemId == R.id.menu_add_company) {
            presenter.addCompany()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.onViewShown()
    }

    /**
     * While loading, the list is hidden and both buttons are disabled. When loading ends, both
     * buttons are re-enabled, which overrides the delete button state that showItems derived from
     * allowDelete.
     */
    override fun showLoading(isLoading: Boolean) {
        progressBar.setViewVisible(isLoading)
        itemsList.setViewVisible(!isLoading)
        editButton.isEnabled = !isLoading
        deleteButton.isEnabled = !isLoading
    }

    override fun showItems(
        items: List<MonitoredCompany>,
        selectionMode: Boolean,
        allowDelete: Boolean
    ) {
        (this.itemsList.adapter as MonitoredCompaniesAdapter).apply {
            this.items.clear()
            this.items.addAll(items)
            this.selectionMode = selectionMode
            notifyDataSetChanged()
        }
        selectionComponent.selectedItems.clear()
        // Only one of edit or delete is shown at a time: edit outside selection mode, delete
        // inside it.
        editButton.setVisibleOrGone(!selectionMode)
        deleteButton.setVisibleOrGone(selectionMode)
        ItemTouchHelper(selectionComponent).attachToRecyclerView(if (selectionMode) null else this.itemsList)
        deleteButton.isEnabled = allowDelete
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates the menu that holds the add item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.monitored_companies, menu)
        return true
    }

    override fun getComponent(): Any? = component
}
