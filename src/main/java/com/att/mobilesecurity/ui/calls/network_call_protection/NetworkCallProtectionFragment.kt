/*
 * Shows the network call protection screen: a donut chart and tab bar summarising calls, a total
 * count with its label, and a list of recent calls with swipe handling. The presenter is attached
 * in onStart and detached in onStop. While attached, it pushes data in through showCallLogState
 * for the summary and through showCallLogItems for the list. onViewCreated wires clicks to
 * listener objects and sets up the list. Later updates reach the list through its CallLogAdapter
 * and the lazily built SwipeCallback.
 */
package com.att.mobilesecurity.ui.calls.network_call_protection

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import butterknife.BindView
import callprotection.CallLogAdapter
import callprotection.CallLogClickListener
import app.calllog.CallLogItem2
import callprotection.CallLogItemListener
import callprotection.CallLogState
import app.calllog.CallLogView
import app.calllog.NetworkCallProtectionInjector
import callprotection.NetworkCallProtectionPresenter
import callprotection.StatsReporterFactory
import app.calls.contacts.ClickListener
import app.calls.block2.ClickDispatcher
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.calls.widget.CallLogDonutChart
import com.att.mobilesecurity.ui.calls.widget.CallLogTabBar
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import com.peltara.shaded.slf4j.Logger
import components.PhoneNumberMapper
import app.decor.ListDividerDecoration
import app.helpers.ValueHelper
import app.ui.state.ItemType
import viewutils.setVisibleOrHidden

@Suppress("MagicNumber", "TooManyFunctions")
class NetworkCallProtectionFragment : BaseFragment<NetworkCallProtectionPresenter>(),
    CallLogView {

    /**
     * Used only for debug traces of each state and item list the presenter pushes.
     */
    private val logger: Logger = ValueHelper.getLogger(NetworkCallProtectionFragment::class.java)

    /************************************ Butterknife Views ***************************************/

    @BindView
    override lateinit var headerSection: FeatureSectionHeader

    @BindView
    lateinit var callLogButton: TextView

    @BindView
    lateinit var callLogButtonDivider: View

    @BindView
    lateinit var callLogEmptyTextView: TextView

    @BindView
    lateinit var recentCallsRecyclerView: RecyclerView

    @BindView
    lateinit var chart: CallLogDonutChart

    @BindView
    lateinit var tabBar: CallLogTabBar

    @BindView
    lateinit var callsNumber: TextView

    @BindView
    lateinit var callsNumberDescription: TextView

    @BindView
    lateinit var reportCallerButton: Button

    /***************************** Base Fragment Method Overrides *********************************/

    override fun getLayoutId() = R.layout.fragment_network_call_protection

    /**
     * Built on first access from a chain of nullable lookups. If any step yields null, the
     * injector is null and inject() leaves the fragment uninjected.
     */
    private val injector: NetworkCallProtectionInjector? by lazy {
        (PhoneNumberMapper.findCallsComponent(this@NetworkCallProtectionFragment))
            ?.observeUpdates()
            ?.getEntryPoint(NetworkCallProtectionInjector.Component::class.java)
            ?.protectionBuilder(StatsReporterFactory(this))
            ?.build()
    }

    override fun inject() {
        injector?.inject(this)
    }

    override fun onFeatureAction(action: ItemType) {
        super.onFeatureAction(action)
        // For the info action only, after the base handling, the info button's content description
        // is rebuilt with the header title inserted.
        if (action == ItemType.INFO) {
            headerSection.infoAction.contentDescription = getString(
                R.string.content_description_feature_section_header_info_button_with_title,
                getString(R.string.calls_network_call_protection_header_title)
            )
        }
    }

    override fun showMessage(s: String) {
        // Shows the toast through the application context. When the fragment has no context, the
        // message is dropped.
        context?.applicationContext?.let {
            Toast.makeText(it, s, Toast.LENGTH_SHORT).show()
        }
    }

    /****************************** Fragment Lifecycle Overrides ***********************************/

    override fun onStart() {
        super.onStart()
        presenter.attach()
    }

    override fun onStop() {
        // Pairs with attach in onStart, so the presenter is attached only between onStart and
        // onStop. Detach runs before the base class stops.
        presenter.detach()
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener object gets this fragment and an integer code. callLogButton and chart
        // both pass 8 through different listener classes, while the info and report buttons pass 0
        // and 1 to CallLogClickListener.
        headerSection.infoAction.setOnClickListener(CallLogClickListener(this, 0))
        callLogButton.setOnClickListener(ClickListener(this, 8))
        chart.setOnClickListener(ClickDispatcher(this, 8))
        // The tab bar passes the tapped view straight to the presenter.
        tabBar.setOnClickListener { presenter.onTabSelected(it) }
        reportCallerButton.setOnClickListener(CallLogClickListener(this, 1))
        setupRecyclerView()
    }

    /********************************** Internal Methods **********************************/

    private fun setupRecyclerView() {

        // Setup LayoutManager
        recentCallsRecyclerView.layoutManager =
            LinearLayoutManager(recentCallsRecyclerView.context)

        // Setup Decorations
        ContextCompat.getDrawable(recentCallsRecyclerView.context, R.drawable.line_divider)
            ?.let { divider ->
                recentCallsRecyclerView.addItemDecoration(ListDividerDecoration(divider))
            }

        // Set adapter
        recentCallsRecyclerView.adapter =
            CallLogAdapter(CallLogItemListener(this))

        // This first access creates swipeCallback, which captures recentCallsRecyclerView. It must
        // run after that view is bound, or the lateinit read throws.
        ItemTouchHelper(swipeCallback).attachToRecyclerView(recentCallsRecyclerView)
    }

    /**
     * Built once, then shared by the touch helper and by showCallLogItems.
     */
    private val swipeCallback by lazy {
        SwipeCallback(this, recentCallsRecyclerView)
    }

    /****************************** CallLogView Method Overrides ********************************/

    override fun showCallLogState(state: CallLogState) {
        logger.debug("Show call log state: {}", state.toString())
        val items = state.items
        chart.setItems(items)
        // state.total both picks the plural form and fills the number. In English, a total of 1
        // selects the singular form and 5 the plural form.
        chart.contentDescription = chart.context.resources
            .getQuantityString(
                R.plurals.content_description_calls_tab_bar,
                state.total,
                state.total
            )
        tabBar.setItems(items)
        callsNumber.text = state.total.toString()
        // The count and its label hide only for a negative total; a total of 0 is still shown as
        // "0".
        callsNumber.setVisibleOrHidden(show = state.total >= 0)
        // No format arguments are passed here, so state.total only selects the plural form.
        callsNumberDescription.text = callsNumberDescription.resources
            .getQuantityString(R.plurals.calls_network_call_protection_calls_analyzed, state.total)
        callsNumberDescription.setVisibleOrHidden(show = state.total >= 0)
    }

    override fun showCallLogItems(state: List<CallLogItem2.CallItem>) {
        logger.debug("Show call log list: {}", state.toString())
        // An empty list hides the button, its divider and the list, and shows the empty text. A
        // non-empty list does the reverse.
        callLogButton.setVisibleOrHidden(!state.isEmpty())
        callLogButtonDivider.setVisibleOrHidden(!state.isEmpty())
        callLogEmptyTextView.setVisibleOrHidden(state.isEmpty())
        (recentCallsRecyclerView.adapter as? CallLogAdapter)?.run {
            items.clear()
            items.addAll(state)
            notifyDataSetChanged()
        }
        // Pending swipe entries are cleared on every list push, after the adapter has taken the
        // new items.
        swipeCallback.pendingItems.clear()
        recentCallsRecyclerView.setVisibleOrHidden(!state.isEmpty())
    }
}
