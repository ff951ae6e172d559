/*
 * Shows a call's recent activity as a list with a "view all activity" link. Init injects a
 * CallLogDetailsController presenter, inflates the layout, binds views, and sets up the list with
 * a linear layout, a fresh adapter and an optional divider. The presenter pushes a
 * RecentActivitySectionUiState into render, which swaps the adapter's rows and toggles the section
 * and the link. Taps on the link go back to the presenter, which is attached and detached with the
 * window.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.recent_activity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import calllog2.applicationComponent
import com.att.mobilesecurity.R
import app.decor.ListDividerDecoration
import javax.inject.Inject
import ui.calllog.CallLogDetailsController
import ui.calllog.RecentActivitySectionUiState
import ui.calllog.RecentActivityView
import ui.calllog.DaggerRecentActivityViewFactory
import app.util.setViewVisible

class RecentActivitySection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), RecentActivityView {



    companion object {
        /**
         * Passed as the second argument of the list divider decoration; its value is 0.
         */
        const val DEFAULT_VALUE = 0
    }

    private val component by lazy {
        DaggerRecentActivityViewFactory.builder()
            .appComponent(context.applicationComponent)
            .build()
            .recentActivityComponent()
    }

    @Inject
    lateinit var presenter: CallLogDetailsController


    @BindView(R.id.recent_activity_recycler_view)
    lateinit var recentActivityRecyclerView: RecyclerView

    @BindView(R.id.view_all_activity_text)
    lateinit var viewAllActivityText: TextView


    init {
        component?.inject(this)

        View.inflate(context, R.layout.layout_recent_activity, this)
        ButterKnife.bind(this, this)

        recentActivityRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = RecentActivitySectionAdapter()
            // Tells the RecyclerView that adapter changes do not alter its own size, so it skips
            // relayout of itself on updates.
            setHasFixedSize(true)

            val divider =
                ContextCompat.getDrawable(context, R.drawable.bg_divider)

            // getDrawable can return null; in that case the list is shown without dividers.
            if (divider != null) {
                addItemDecoration(
                    ListDividerDecoration(
                        divider,
                        DEFAULT_VALUE,
                        6
                    )
                )
            }
        }

        viewAllActivityText.apply {

            setOnClickListener {
                // The click is only forwarded; what "view all" opens is decided by the presenter.
                presenter.onViewAllActivityClicked()
            }

        }
    }

    override fun render(uiState: RecentActivitySectionUiState) {

        // Hides or shows the whole section, list included, not just its content.
        this@RecentActivitySection.setViewVisible(uiState.isSectionVisible)

        viewAllActivityText.setViewVisible(uiState.isViewAllActivityVisible)

        (recentActivityRecyclerView.adapter as? RecentActivitySectionAdapter)?.apply {
            // The list is replaced wholesale and every row is redrawn; if the adapter were another
            // type, the safe cast would skip the update silently.
            items = uiState.items
            notifyDataSetChanged()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach()
    }

    override fun onDetachedFromWindow() {
        presenter.detach()
        super.onDetachedFromWindow()
    }
}
