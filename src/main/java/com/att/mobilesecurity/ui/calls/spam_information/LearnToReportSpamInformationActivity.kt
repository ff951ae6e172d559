/*
 * Shows two numbered lists of steps for reporting spam, each in its own RecyclerView with its own
 * LearnToReportSpamInformationAdapter. onCreate builds the component, injects the presenter, binds
 * the views and installs both adapters. The presenter is started in onStart and stopped in onStop.
 * It fills the lists through showFirstWaySteps and showSecondWaySteps, so the adapters have to be
 * in place before onStart, or the steps are dropped.
 */
package com.att.mobilesecurity.ui.calls.spam_information

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import app.di.AppComponent
import app.di.ComponentLocator
import spam.reporting.LearnToReportComponent
import spam.reporting.LearnToReportPresenter
import spam.reporting.LearnToReportView
import spam.reporting.LearnToReportViewHolder
import spam.reporting.ReportSpamStep

class LearnToReportSpamInformationActivity : BaseActivity(), LearnToReportView {

    lateinit var presenter: LearnToReportPresenter

    @BindView(R.id.layout_report_spam_info_first_way_steps)
    lateinit var firstWayRecyclerView: RecyclerView

    @BindView(R.id.layout_report_spam_info_second_way_steps)
    lateinit var secondWayRecyclerView: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView

    /**
     * Built on first access, which is in onCreate. The factory receives a LearnToReportViewHolder
     * wrapping this activity, and build() yields the component that injects the presenter.
     */
    private val component: Lazy<LearnToReportComponent> = lazy {
        ComponentLocator.getEntryPoint(
            AppComponent::class.java,
            LearnToReportComponent.LearnToReportComponentFactory::class.java
        )
            .createPresenter(LearnToReportViewHolder(this))
            .build()
    }

    override fun showFirstWaySteps(way: List<ReportSpamStep>) {
        showWaySteps(firstWayRecyclerView, way)
    }

    override fun showSecondWaySteps(way: List<ReportSpamStep>) {
        showWaySteps(secondWayRecyclerView, way)
    }

    /**
     * Replaces the adapter's whole list and redraws every row. If the view has no adapter of this
     * type yet, the safe cast gives null and the call does nothing.
     */
    private fun showWaySteps(view: RecyclerView, list: List<ReportSpamStep>) {
        (view.adapter as? LearnToReportSpamInformationAdapter)?.apply {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before anything else so that presenter is set by the time onStart
        // calls presenter.start().
        component.value.inject(this)

        setContentView(R.layout.activity_learn_to_report_spam_information)
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            // The toolbar's own title is hidden because toolbarTitle displays the title text
            // instead.
            it.setDisplayShowTitleEnabled(false)
        }

        toolbarTitle.text = getString(R.string.learn_to_report_spam_information_screen_title)
        firstWayRecyclerView.layoutManager = LinearLayoutManager(this)
        firstWayRecyclerView.adapter = LearnToReportSpamInformationAdapter()
        secondWayRecyclerView.layoutManager = LinearLayoutManager(this)
        secondWayRecyclerView.adapter = LearnToReportSpamInformationAdapter()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the up arrow enabled above, and it behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        // The presenter is stopped before the superclass's onStop runs, mirroring the start order
        // in onStart.
        presenter.stop()
        super.onStop()
    }
}
