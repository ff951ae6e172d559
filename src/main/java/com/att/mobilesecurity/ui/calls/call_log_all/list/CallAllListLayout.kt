/*
 * Shows the full call log as a vertical, swipeable list and implements CallLogUi so a presenter
 * can push rows and short messages into it. The init block sets up the component, layout manager,
 * divider, adapter and ItemTouchHelper once. The presenter is started when the view attaches to a
 * window and stopped when it detaches. Each showCallLog call replaces the adapter's items
 * wholesale, drops pending swipe state and sets visibility from whether the list is empty.
 */
package com.att.mobilesecurity.ui.calls.call_log_all.list

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calls.protection.CallAllListAdapter
import app.calls.protection.CallListItem
import calllogall.CallAllListComponent
import app.calls.presenter.CallAllListPresenter
import calllogall.CallItemActionListener
import calllogall.CallItemClickListener
import app.calls.presenter.CallLogUi
import app.calls.presenter.SwipeHelperFactory
import com.att.mobilesecurity.R
import decoration.DividerDecoration
import progress.ProgressView
import rendanex.ViewComponentResolver
import app.util.setViewVisible

class CallAllListLayout(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs),
  CallLogUi {

  /**
   * Must be set before the view attaches to a window, because onAttachedToWindow calls start on it
   * and an unset lateinit throws.
   */
  lateinit var presenter: CallAllListPresenter

  private val component by lazy {
    ViewComponentResolver(this, 1)() as CallAllListComponent?
  }

  /**
   * Created on first use, which is in init when the ItemTouchHelper is attached, and reused by
   * showCallLog, so both work on the same pending swipes.
   */
  private val swipeHelper by lazy {
    SwipeHelperFactory(this)()
  }

  init {
    component?.bindLayout(this)
    layoutManager = LinearLayoutManager(context)
    val divider = ContextCompat.getDrawable(context, R.drawable.line_divider)
    if (divider != null) {
      addItemDecoration(DividerDecoration(divider, orientation = VERTICAL))
    }
    val clickListener = CallItemClickListener(this)
    val actionListener = CallItemActionListener(this)
    adapter = CallAllListAdapter(actionListener, clickListener)
    isNestedScrollingEnabled = false
    ItemTouchHelper(swipeHelper).attachToRecyclerView(this)
  }

  fun setProgressView(view: ProgressView) {
    (adapter as? CallAllListAdapter)?.progressView = view
  }

  override fun showMessage(message: String) {
    // Returns without showing anything when no context is available.
    val context = context?.applicationContext ?: return
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
  }

  override fun showCallLog(state: List<CallListItem>) {
    (adapter as? CallAllListAdapter)?.apply {
      with(items) {
        clear()
        addAll(state)
      }
      notifyDataSetChanged()
    }
    // Cleared after the items are replaced, so no pending swipe carries over from the previous
    // list.
    swipeHelper.pendingSwipes.clear()
    setVisible(state.isNotEmpty())
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    presenter.start()
  }

  override fun onDetachedFromWindow() {
    // Stops the presenter before the superclass detaches, the reverse of attach, where start runs
    // after super.
    presenter.stop()
    super.onDetachedFromWindow()
  }
}
