/*
 * Shows a titled list of call reports with an optional view-all link, rendering each
 * LorraVanUiState the presenter passes to showReports. Construction injects dependencies, inflates
 * the layout into this view and binds its children, in that order, before configuring the list.
 * The presenter is started on attach and stopped on detach.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.call_reports

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import lorravan.LorraVanComponent
import lorravan.LorraVanComponentFactory
import lorravan.LorraVanPresenter
import lorravan.LorraVanUiState
import lorravan.LorraVanView
import app.calls3.ViewClickDispatcher
import com.att.mobilesecurity.R
import decoration.DividerDecoration
import app.util.setViewVisible

class LorraVan(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
  LorraVanView {

  @BindView(R.id.call_reports_title)
  lateinit var reportsTitle: TextView

  @BindView(R.id.call_reports_view_all)
  lateinit var viewAllText: TextView

  @BindView(R.id.call_reports_list)
  lateinit var lorraVanRecyclerView: RecyclerView

  private val component by lazy {
    LorraVanComponentFactory(this, 0)() as LorraVanComponent?
  }

  /**
   * Expected to be set by the component injection in init. If the component is null it stays
   * unset, and attaching to a window throws.
   */
  lateinit var presenter: LorraVanPresenter

  init {
    component?.inject(this)

    // Inflation must come before ButterKnife.bind, which looks up the bound views inside the
    // inflated layout and fails if any is missing.
    inflate(context, R.layout.layout_call_reports, this)
    ButterKnife.bind(this, this)
    lorraVanRecyclerView.layoutManager = LinearLayoutManager(lorraVanRecyclerView.context)
    lorraVanRecyclerView.adapter = LorraVanAdapter()
    // A fixed size lets the list skip remeasuring its own bounds when the adapter's contents
    // change.
    lorraVanRecyclerView.setHasFixedSize(true)
    val divider = ContextCompat.getDrawable(
      lorraVanRecyclerView.context,
      R.drawable.bg_divider
    )
    // Without the drawable the list simply has no dividers.
    if (divider != null) {
      lorraVanRecyclerView.addItemDecoration(
        DividerDecoration(
          divider
        )
      )
    }
    viewAllText.setOnClickListener(
      ViewClickDispatcher(
        this,
        3
      )
    )
  }

  /**
   * Container, view-all link and title each follow their own state field. The title is also
   * formatted into the header content description, and submitList diffs the new items against the
   * current ones through the adapter's callback.
   */
  override fun showReports(callLogReportsUiState: LorraVanUiState) {
    setVisible(callLogReportsUiState.showContainer)
    viewAllText.setViewVisible(callLogReportsUiState.showViewAll)
    reportsTitle.text = callLogReportsUiState.title
    reportsTitle.contentDescription = reportsTitle.context.getString(
      R.string.content_description_header,
      callLogReportsUiState.title
    )
    (lorraVanRecyclerView.adapter as? LorraVanAdapter)?.submitList(callLogReportsUiState.items)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    presenter.start()
  }

  override fun onDetachedFromWindow() {
    // Stops the presenter before the superclass detaches, the reverse of the attach order.
    presenter.stop()
    super.onDetachedFromWindow()
  }
}
