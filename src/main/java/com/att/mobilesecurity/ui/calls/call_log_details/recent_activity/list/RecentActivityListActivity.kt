/*
 * Shows the recent call activity for one phone number taken from the launching intent. A lazily
 * built dependency component supplies the presenter, which is injected in onCreate before the
 * views are bound and the list is set up. The presenter is told of create, start and destroy, and
 * pushes its results back through showRecentActivityItems, which replaces the adapter's contents
 * as a whole. The same component is also handed out through getComponent.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.recent_activity.list

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber

import app.decor.ListDividerDecoration
import app.di.AppComponent
import app.di.ComponentLocator

import javax.inject.Inject

import recentactivity.RecentActivityListAdapter
import recentactivity.RecentActivityListComponent
import recentactivity.RecentActivityListItem
import recentactivity.RecentActivityListModule
import recentactivity.RecentActivityListPresenter
import recentactivity.RecentActivityListView

import utils.getExtra

/**
 * Lists the recent call activity for the phone number passed in the intent.
 */
class RecentActivityListActivity : AttOneAppBaseFeatureCategoryActivity(),
    RecentActivityListView {

    @Inject
    lateinit var presenter: RecentActivityListPresenter

    @BindView(R.id.recent_activity_list_recycler_view)
    lateinit var recentActivityListRecyclerView: RecyclerView

    /**
     * Built on first access; when the intent has no phone number extra, an empty HiyaPhoneNumber
     * is used, so the module never receives null.
     */
    private val component by lazy {
        ComponentLocator.find(
            AppComponent::class.java,
            RecentActivityListComponent.Builder::class.java
        )
            .module(RecentActivityListModule(this,
                getExtra(
                    intent,
                    "PHONE_NUMBER_BUNDLE_KEY",
                    HiyaPhoneNumber::class.java
                ) ?: HiyaPhoneNumber()))
            .build()
    }

    override val layoutResId: Int
        get() = R.layout.activity_recent_activity_list

    override val featureTitle: String
        get() = getString(R.string.recent_activity_list_title)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before presenter.onCreate at the end of this method, because presenter
        // is lateinit and would throw if read first.
        component.inject(this)
        ButterKnife.bind(this)

        recentActivityListRecyclerView.layoutManager =
            LinearLayoutManager(recentActivityListRecyclerView.context)
        recentActivityListRecyclerView.adapter = RecentActivityListAdapter()

        // The divider decoration is added only if the drawable resolves; otherwise the list shows
        // no separators.
        ContextCompat.getDrawable(recentActivityListRecyclerView.context,
            R.drawable.bg_divider)
            ?.let { recentActivityListRecyclerView.addItemDecoration(ListDividerDecoration(it)) }

        presenter.onCreate()
    }

    public override fun onDestroy() {
        // The presenter is stopped before the superclass tears the activity down.
        presenter.onDestroy()
        super.onDestroy()
    }

    public override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun showRecentActivityItems(recentActivityListItems: List<RecentActivityListItem>) {
        // The safe cast makes this do nothing if the adapter is not a RecentActivityListAdapter.
        val adapter = recentActivityListRecyclerView.adapter as? RecentActivityListAdapter
        adapter?.let {
            with(it.items) {
                // Clearing and then adding replaces every row, and notifyDataSetChanged redraws
                // the whole list because no per-item changes are tracked.
                clear()
                addAll(recentActivityListItems)
            }
            it.notifyDataSetChanged()
        }
    }

    override fun getComponent() = component

}
