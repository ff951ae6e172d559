/*
 * Shows a wizard screen with a next button, a vertical list of feature strings and a vertical list
 * of preference items. onCreateView builds both adapters and then calls presenter.attach.
 * showFeatures and showPreferences write into those adapters, so they must not run before
 * onCreateView has finished.
 */
package com.att.mobilesecurity.ui.onboarding.setupwizard.leaf.calls

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2
import butterknife.BindView
import calls.RalriVioComponent
import calls.RalriVioFeaturesAdapter
import calls.RalriVioModule
import calls.RalriVioPreferenceListener
import calls.RalriVioPresenter
import calls.RalriVioView
import com.att.mobilesecurity.R
import compat.ContextResources
import listeners.BuilderMap
import leaf.BaseLeaf
import preferences.PreferenceItem
import preferences.PreferencesAdapter

class RalriVioLeaf : BaseLeaf<RalriVioPresenter>(), RalriVioView {

    @BindView(R.id.spam_calls_features_recycler_view) lateinit var featuresRecyclerView: RecyclerView
    @BindView(R.id.spam_calls_preferences_recycler_view) lateinit var preferencesRecyclerView: RecyclerView
    @BindView(R.id.next_button) lateinit var nextButton: Button

    private lateinit var featuresAdapter: RalriVioFeaturesAdapter
    private lateinit var preferencesAdapter: PreferencesAdapter

    override fun getLayoutId() = R.layout.setup_wizard_call_routing_screen

    /**
     * When builders is null or holds no RalriVioComponent builder, nothing is injected here.
     */
    override fun injectBuilders(builders: BuilderMap?) {
        builders?.getBuilder(RalriVioComponent.Builder::class.java)
            ?.module(RalriVioModule(this))
            ?.let { it.build().inject(this) }
    }

    override fun onCreateView(context: Context, container: ViewGroup) {
        super.onCreateView(context, container)
        nextButton.setOnClickListener { presenter.onNextClick() }

        // Listed Features
        featuresRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        featuresAdapter = RalriVioFeaturesAdapter()
        featuresRecyclerView.adapter = featuresAdapter

        // Preferences
        preferencesRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The divider decoration is added only when the drawable lookup returns non-null;
        // otherwise rows have no divider.
        ContextResources.Drawables.get(context, R.drawable.divider_space)?.let {
            preferencesRecyclerView.addItemDecoration(o_2(context).apply { a = it })
        }
        preferencesAdapter = PreferencesAdapter(0, RalriVioPreferenceListener(this))
        preferencesRecyclerView.adapter = preferencesAdapter

        // Called last so that both adapters exist before the presenter can push lists to
        // showFeatures or showPreferences.
        presenter.attach()
    }

    override fun showFeatures(featuresList: List<String>) {
        // The whole list is replaced, and notifyDataSetChanged rebinds every row rather than
        // animating individual changes.
        featuresAdapter.items = featuresList
        featuresAdapter.notifyDataSetChanged()
    }

    override fun showPreferences(items: List<PreferenceItem>) {
        // Unlike showFeatures, no notify call is made here, so refreshing the rows is left to
        // submitItems.
        preferencesAdapter.submitItems(items)
    }
}
