/*
 * Custom layout that shows the status of a call-log entry as three action buttons over a list of
 * status items. The presenter comes from a component supplied by the hosting context and pushes
 * data back through showCallStatus, showItems, showMessage and showNumber. Each button click sends
 * the current CallLogStatus back to the matching presenter action. Activity results are forwarded
 * so the presenter can update the spam count.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.call_status

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.Button
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.calllog.status.CallLogStatus
import callstatus.CallLogStatusComponent
import callstatus.CallLogStatusComponentProvider
import callstatus.CallLogStatusPresenter
import callstatus.CallLogStatusView
import app.calllog.status.CallStatusItem
import com.att.mobilesecurity.R
import javax.inject.Inject
import util.ActivityResultListener
import util.isTrue
import app.util.setViewVisible

class CallStatus(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs),
    CallLogStatusView,
    ActivityResultListener {
    /**
     * This is null when the context does not implement CallLogStatusComponentProvider. In that
     * case injection is skipped and presenter stays uninitialized, so the host context has to
     * provide the component.
     */
    private val component: CallLogStatusComponent? by lazy {
        (this@CallStatus.context as? CallLogStatusComponentProvider)?.callLogStatusComponent()
    }

    @Inject
    lateinit var presenter: CallLogStatusPresenter

    @BindView(R.id.call_status_not_spam)
    lateinit var notSpamButton: Button

    @BindView(R.id.call_status_report)
    lateinit var reportButton: Button

    @BindView(R.id.call_status_block_unblock)
    lateinit var blockUnblockButton: Button

    @BindView(R.id.call_status_list)
    lateinit var callStatusRecyclerView: RecyclerView

    init {
        component?.inject(this)
        // Inflating has to come before binding so the bound ids exist as children of this layout.
        inflate(context, R.layout.layout_call_status, this)
        ButterKnife.bind(this, this)
        callStatusRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = CallStatusAdapter()
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Becoming visible hides the presenter's progress; becoming hidden shows it.
        if (isVisible) presenter.hideProgress() else presenter.showProgress()
    }

    override fun showCallStatus(status: CallLogStatus?) {
        val callItem = status?.callItem
        val phone = callItem?.phone
        val isNumberSuspicious = callItem?.callType?.isSuspicious().isTrue()
        val isNumberBlocked = phone?.isBlocked().isTrue()
        // Not-spam is shown only for a number that is suspicious and not blocked.
        notSpamButton.setViewVisible(!isNumberBlocked && isNumberSuspicious)
        // Click listeners are replaced only when a status arrives; with a null status, the
        // listeners from an earlier status stay in place.
        if (status != null) {
            notSpamButton.setOnClickListener { presenter.markNotSpam(status) }
        }
        reportButton.apply {
            // Reporting is disabled for a number that is already blocked.
            isEnabled = !phone?.isBlocked().isTrue()
            if (status != null) {
                setOnClickListener { presenter.reportNumber(status) }
            }
        }
        status?.let { status ->
            val callType = callItem?.callType
            // The branches are checked in order. A block-list entry always gets Unblock. Auto,
            // manual or fraud-risk flags get Unblock only when the item is not allow-listed; for
            // example, an auto-blocked but allow-listed number falls through to the red Block
            // button.
            when {
                callType?.isNumberInBlockList.isTrue() -> showUnblockButton(status)

                (
                    callType?.isFlaggedAutoBlocked.isTrue() ||
                        callType?.isFlaggedAutoManualBlocked.isTrue() ||
                        callType?.isManualBlocked.isTrue() ||
                        callType?.isFraudRiskAutoBlocked.isTrue()
                ) &&
                    !callItem?.isAllowListed?.invoke().isTrue() -> showUnblockButton(status)

                else ->
                    blockUnblockButton.apply {
                        setTextColor(ContextCompat.getColor(context, R.color.red_primary_color))
                        setBackgroundResource(R.drawable.border_button_red_bg)
                        setText(R.string.calls_network_call_protection_item_block)
                        setOnClickListener {
                            presenter.blockNumber(status)
                        }
                    }
            }
            // Only reached for a non-null status, so a null status leaves this button's visibility
            // unchanged.
            blockUnblockButton.setViewVisible()
        }
    }

    /**
     * Turns the shared toggle button green and makes its click call unblockNumber for this status.
     */
    fun showUnblockButton(status: CallLogStatus) {
        blockUnblockButton.apply {
            setTextColor(ContextCompat.getColor(context, R.color.green_primary_color))
            setBackgroundResource(R.drawable.border_button_green_bg)
            setText(R.string.calls_network_call_protection_item_unblock)
            setOnClickListener { presenter.unblockNumber(status) }
        }
    }

    override fun showMessage(text: String?) {
        val applicationContext = context?.applicationContext ?: return
        // The toast uses the application context rather than the view's context.
        Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    override fun showNumber(phoneNumber: String?) {
        val applicationContext = context?.applicationContext ?: return
        Toast.makeText(applicationContext, phoneNumber, Toast.LENGTH_SHORT).show()
    }

    /**
     * The adapter's contents are replaced in full, and a null list empties it. The full
     * notifyDataSetChanged refresh follows because the list is mutated directly.
     */
    override fun showItems(items: List<CallStatusItem>?) {
        (callStatusRecyclerView.adapter as? CallStatusAdapter)?.let { adapter ->
            adapter.items.clear()
            adapter.items.addAll(items.orEmpty())
            adapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // Only the request and result codes are passed on; the result intent is ignored.
        presenter.showSpamCount(requestCode, resultCode)
    }
}
