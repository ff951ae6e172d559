/*
 * Shows the list of upgrade features. onCreateView injects the presenter through a component
 * reached from the host activity, inflates the layout and binds views. onViewCreated creates the
 * adapter and then starts the presenter, which pushes items through showFeatures. onDestroyView
 * releases the bindings made in onCreateView.
 */
package com.att.mobilesecurity.ui.calls.upgrade_to_advanced

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.att.mobilesecurity.R
import app.calendar.ComponentHolder
import entrypoint.EntryPointHolder
import upgrade.UpgradeComponent
import upgrade.UpgradeFeaturesAdapter
import upgrade.UpgradeModule
import upgrade.UpgradePresenter
import upgrade.UpgradeView
import app.util.findActivity

class CallUpgradeFragment : Fragment(), UpgradeView {

    lateinit var presenter: UpgradePresenter

    @BindView(R.id.calls_upgrade_feature_recycler)
    lateinit var featureRecycler: RecyclerView

    lateinit var unbinder: Unbinder

    lateinit var upgradeFeaturesAdapter: UpgradeFeaturesAdapter

    /**
     * Every step is a safe call or safe cast. If there is no activity, the activity is not a
     * ComponentHolder, or its component is not an EntryPointHolder, the result is null and
     * injection is skipped.
     */
    private val component: Lazy<UpgradeComponent?> = lazy {
        val activity = context?.let { it.findActivity() }
        ((activity as? ComponentHolder)?.component as? EntryPointHolder)
            ?.registry()
            ?.observeUpdates(UpgradeComponent.Factory::class.java)
            ?.createBuilder(UpgradeModule(this))
            ?.build()
    }

    /**
     * Replaces the whole list and redraws. It requires upgradeFeaturesAdapter, which is first
     * assigned in onViewCreated.
     */
    override fun showFeatures(list: ArrayList<Any>) {
        upgradeFeaturesAdapter.apply {
            items.clear()
            items.addAll(list)
        }.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        component.value?.inject(this)
        val view = inflater.inflate(
            R.layout.fragment_calls_upgrade,
            container,
            false
        )
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        // Bindings are released before the superclass tears down the view.
        unbinder.unbind()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made for each created view, before the presenter can call showFeatures.
        upgradeFeaturesAdapter = UpgradeFeaturesAdapter()
        featureRecycler.layoutManager = LinearLayoutManager(context)
        featureRecycler.adapter = upgradeFeaturesAdapter

        // Started last, once the adapter is attached, so any features the presenter delivers land
        // in the list.
        presenter.start()
    }
}
