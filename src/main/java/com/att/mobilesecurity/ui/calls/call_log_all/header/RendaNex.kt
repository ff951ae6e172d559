/*
 * Header view for the full call log that shows a donut chart, a tab bar, the analysed-call count,
 * and a selector image with a description under the chosen tab. The init block attaches the lazily
 * resolved component, inflates the layout and binds the views, so the bound fields exist only
 * after inflation. The injected presenter pushes CallAllState into onStateChanged, which redraws
 * every widget from that one state. Attaching to the window calls the presenter's hideLoading, and
 * detaching calls its showLoading.
 */
package com.att.mobilesecurity.ui.calls.call_log_all.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.briravia.ClickDispatcher
import butterknife.BindView
import butterknife.ButterKnife
import rendanex.RendaNexComponent
import rendanex.CallLogAllView
import rendanex.CallLogStateListener
import rendanex.CallLogTypeListener
import rendanex.ViewComponentResolver
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.calls.widget.CallLogDonutChart
import com.att.mobilesecurity.ui.calls.widget.CallLogTabBar
import javax.inject.Inject
import app.calls.protection.CallAllState
import app.calls.protection.CallLogChartItem
import util.setVisibility

class RendaNex
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), CallLogStateListener {

    private val component: RendaNexComponent? by lazy(ViewComponentResolver(this, 0))

    @BindView(R.id.calls_all_item_selector)
    lateinit var chartSelector: View

    @BindView(R.id.calls_all_log_tab_bar)
    lateinit var tabBar: CallLogTabBar

    @BindView(R.id.calls_all_donut_chart)
    lateinit var chart: CallLogDonutChart

    @BindView(R.id.call_all_header_number)
    lateinit var callsNumber: TextView

    @BindView(R.id.call_all_header_number_description)
    lateinit var callsNumberDescription: TextView

    @BindView(R.id.calls_all_tab_bar_item_selector)
    lateinit var tabBarItemSelector: ImageView

    @BindView(R.id.calls_all_tab_bar_item_description)
    lateinit var tabBarDescription: TextView

    @Inject
    lateinit var presenter: CallLogAllView

    init {
        // The component attaches before inflation; the click listeners can only be set after
        // ButterKnife has bound the inflated children.
        component?.attach(this)
        View.inflate(context, R.layout.layout_calls_call_all_header, this)
        ButterKnife.bind(this, this)
        tabBar.setOnClickListener(CallLogTypeListener(this))
        chart.setOnClickListener(ClickDispatcher(this, 1))
    }

    override fun onStateChanged(state: CallAllState) {
        chart.setItems(state.items)
        // callsCount serves as both the plural quantity and the format argument for the chart's
        // description.
        chart.contentDescription = chart.context.resources.getQuantityString(R.plurals.content_description_calls_log_tab_bar, state.callsCount, state.callsCount)
        tabBar.setItems(state.items)
        chartSelector.setVisibility(state.showChartSelector, 2)
        callsNumber.text = state.callsCount.toString()
        // The count and its description show only when callsCount is above zero, so a count of
        // zero hides both.
        callsNumber.setVisibility(state.callsCount > 0, 2)
        callsNumberDescription.text = callsNumberDescription.resources.getQuantityString(R.plurals.calls_network_call_protection_calls_analyzed, state.callsCount)
        callsNumberDescription.setVisibility(state.callsCount > 0, 2)
        // Places the selector under the first selected tab that has a description
        val sortedItems = state.items.sortedWith(TabPriorityComparator())
        // sortedWith is stable, so items with equal tabPriority keep their order from the state;
        // the index is taken in this sorted list and handed to the layout manager.
        val selectedItem = sortedItems.firstOrNull { i -> i.isSelected && i.descriptionRes != null }
        // With no selected item that has a description, both the selector and its text are hidden.
        if (selectedItem == null) {
            tabBarItemSelector.setVisibility(false, 2)
            tabBarDescription.setVisibility(false, 2)
        } else {
            val position = tabBar.layoutManager?.w(sortedItems.indexOf(selectedItem))
            // If the layout manager is absent or returns null, nothing is updated and the selector
            // keeps its previous visibility and position.
            position?.let { myView ->
                val location = IntArray(2)
                myView.getLocationOnScreen(location)
                // Horizontal centre of the tab on screen; for example, a tab at screen x 100 with
                // width 80 gives 140.
                val x = location[0].toFloat() + myView.width / 2
                // left is set before x because setting x stores its difference from the current
                // left as the view's translation.
                tabBarItemSelector.left = tabBarItemSelector.resources.displayMetrics.widthPixels / 2
                tabBarItemSelector.x = x
                tabBarItemSelector.setVisibility(true, 2)
                // The !! cannot throw here because the filter above required a non-null
                // descriptionRes.
                tabBarDescription.text = tabBarDescription.resources.getString(selectedItem.descriptionRes!!)
                tabBarDescription.setVisibility(true, 2)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.hideLoading()
    }

    override fun onDetachedFromWindow() {
        presenter.showLoading()
        super.onDetachedFromWindow()
    }

    // Orders chart items by ascending tabPriority of their type.
    class TabPriorityComparator : Comparator<CallLogChartItem> {
        override fun compare(
            o1: CallLogChartItem,
            o2: CallLogChartItem
        ): Int =
            compareValues(o1.type.tabPriority, o2.type.tabPriority)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
