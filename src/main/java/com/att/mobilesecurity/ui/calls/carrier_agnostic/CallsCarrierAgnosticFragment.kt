/*
 * Lists call feature items in a vertical RecyclerView, with the presenter pushing items in through
 * showItems. Injection runs in onCreateView before the layout is inflated. The adapter is attached
 * in onViewCreated before the presenter starts its streams, and onDestroyView stops the presenter
 * before releasing the view bindings.
 */
package com.att.mobilesecurity.ui.calls.carrier_agnostic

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
import app.calls.contacts.CallsComponent
import carrieragnostic.CallFeatureAdapter
import carrieragnostic.CallFeatureItem
import carrieragnostic.CallsCarrierAgnosticComponent
import carrieragnostic.CallsCarrierAgnosticPresenter
import carrieragnostic.CallsCarrierAgnosticView
import carrieragnostic.CarrierAgnosticModule
import com.att.mobilesecurity.R
import app.calendar.ComponentHolder
import app.util.findActivity
import app.util.setViewVisible

class CallsCarrierAgnosticFragment : Fragment(), CallsCarrierAgnosticView {
    /**
     * Set only by injection; if the component chain yields null, it stays unset and the first
     * access in onViewCreated throws.
     */
    lateinit var presenter: CallsCarrierAgnosticPresenter
    lateinit var unbinder: Unbinder
    lateinit var adapter: CallFeatureAdapter

    @BindView(R.id.feature_info_recycler_view)
    lateinit var recyclerView: RecyclerView


    private val component by lazy {
        ((context?.findActivity() as? ComponentHolder)
            ?.getComponent() as? CallsComponent)
            ?.observeUpdates()
            ?.get(CallsCarrierAgnosticComponent.Builder::class.java)
            ?.withModule(CarrierAgnosticModule(this))
            ?.build()
    }

    override fun showItems(items: List<CallFeatureItem>) {
        // An empty list hides the whole fragment view instead of showing an empty list.
        view?.setViewVisible(items.isNotEmpty())
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        component?.inject(this)
        val view = inflater.inflate(R.layout.fragment_calls_carrier_agnostic, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        // Streams are stopped before unbinding, so a late emission does not reach views that are
        // being released.
        presenter.onDestroy()
        unbinder.unbind()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = CallFeatureAdapter().also {
            recyclerView.adapter = it
        }
        // Started after the adapter exists, so the first showItems call finds it set.
        presenter.bindStreams()
    }
}
