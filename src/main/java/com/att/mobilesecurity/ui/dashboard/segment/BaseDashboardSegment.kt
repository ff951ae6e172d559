/*
 * A ConstraintLayout base for dashboard tiles that turns each status update into an icon, a click
 * action and accessibility text. At construction it asks the subclass for a SegmentListener and
 * passes itself in, inflates the shared segment layout, sets the title and binds views. Each
 * onStatusUpdate lets the subclass bind the state first, then sets the main icon, points the
 * container click at the registered StatusListener, and builds a content description. Window
 * attach and detach are forwarded to presenter.
 */
package com.att.mobilesecurity.ui.dashboard.segment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.navigation_bar.DashboardNavigationBar
import com.peltara.shaded.slf4j.LoggerFactory
import app.navigation2.Destination
import app.dashboard.segment.ActionCallbacks
import app.dashboard.segment.AlertState
import app.dashboard.segment.HomeIconLookup
import app.dashboard.segment.MainIconLookup
import app.dashboard.segment.ProgressBarLookup
import app.dashboard.segment.SegmentListener
import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.StatusListener
import app.dashboard.segment.StatusReceiver

/**
 * Defines a base implementation of a Dashboard Segment.
 */
abstract class BaseDashboardSegment(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), StatusReceiver {
    /**
     * Must be assigned before the view is attached to a window, because the attach and detach
     * callbacks read it and an unset lateinit throws.
     */
    lateinit var presenter: ActionCallbacks
    /**
     * Stays null until setSegmentClickListener is called. Clicks before then do nothing because of
     * the safe call in the click lambda.
     */
    private var segmentClickListener: StatusListener? = null

    /**
     * Filled by ButterKnife.bind in init. Reading it before that throws.
     */
    @BindView(R.id.dashboard_segment_main_container)
    lateinit var mainContainer: View

    /**
     * Each lookup is deferred until first read, which comes after init has inflated the layout.
     * The result can be null and is cast to the expected view type.
     */
    private val statusProgressBarLazy = lazy(ProgressBarLookup(this, 0))
    val statusProgressBar: View?
        get() = statusProgressBarLazy.value as View?
    private val mainIconLazy = lazy(MainIconLookup(this, 0))
    private val mainIconImageView: ImageView?
        get() = mainIconLazy.value as ImageView?
    private val homeIconLazy = lazy(HomeIconLookup(this, 0))
    val homeIconImageView: ImageView?
        get() = homeIconLazy.value as ImageView?
    private val logger = LoggerFactory.getLogger<DashboardNavigationBar>()

    /**
     * Defines the title of the Dashboard Segment for display purposes.
     */
    abstract val title: String

    /**
     * Defines the [Destination] data-input of this Dashboard Segment.
     */
    abstract val navigationScreenDataInput: Destination

    /**
     * The entry-point for registering an appropriate [SegmentListener] for the
     * Dashboard Segment.
     */
    abstract fun createSegmentListener(): SegmentListener?

    /**
     * Entry point for handling the binding of [uiState] to the corresponding
     * [View].
     */
    abstract fun bindUiState(uiState: SegmentUIState)

    /**
     * Entry point for handling an updated state coming from a [SegmentListener].
     */
    final override fun onStatusUpdate(uiState: SegmentUIState) {
        logger.debug(
            "[onStatusUpdate] using [uiState:$uiState]"
        )

        // The subclass binds first, so the main icon and click handler set below are applied after
        // its changes.
        bindUiState(uiState = uiState)
        mainIconImageView?.setImageDrawable(uiState.categoryIcon.icon)
        // The listener is replaced on every update, so a click always reports the most recent
        // uiState.
        mainContainer.setOnClickListener { segmentClickListener?.onStatusChanged(uiState) }

        val dashTitle = title
        // The when is an exhaustive expression over AlertState. SETUP_NEEDED and FEATURE_UPDATE
        // share one spoken status, and any new state needs its own branch here.
        val descrStatusId = when (uiState.homeTextState) {
            AlertState.SAFE -> {
                R.string.content_description_dashboard_segment_safe_state
            }
            AlertState.SETUP_NEEDED,
            AlertState.FEATURE_UPDATE -> {
                R.string.content_description_dashboard_segment_setup_needed_state
            }
            AlertState.ALERT -> {
                R.string.content_description_dashboard_segment_alert_state
            }
            AlertState.INACTIVE -> {
                R.string.content_description_dashboard_segment_inactive
            }
        }

        val descrStatus = context.getString(descrStatusId)
        // The description changes only when the title, the status text and homeMessage are all
        // non-blank. Otherwise the previous contentDescription stays as it was.
        if (!dashTitle.isBlank() && !descrStatus.isBlank()) {
            val setupMsg = uiState.homeMessage
            if (!setupMsg.isBlank()) {
                // For example, the title, the status and homeMessage are formatted into the
                // buttons template. A setupMessage of "Tap to set up" is then appended as
                // "<template text> Tap to set up.".
                var statusDescription = context.getString(
                    R.string.content_description_dashboard_segment_buttons,
                    dashTitle,
                    descrStatus,
                    setupMsg
                )
                val setupMessage = uiState.setupMessage
                if (setupMessage != null && !setupMessage.isBlank()) {
                    statusDescription = "$statusDescription $setupMessage."
                }
                contentDescription = statusDescription
            }
        }
    }

    init {
        // Abstract members are called here from the base constructor, so subclass overrides must
        // not rely on the subclass's own property initializers. This call also runs before
        // inflate, so the listener sees the segment before its child views exist.
        createSegmentListener()?.onSegmentSelected(this)
        inflate(context, R.layout.layout_dashboard_segment, this)

        // The title is read only once, so later changes to it are not shown.
        findViewById<TextView>(R.id.dashboard_segment_title)?.text = title
        // Binding has to follow inflate so that the bound views exist.
        ButterKnife.bind(this, this)
    }

    /**
     * Notifies the [presenter] that the segment was attached to the window.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter is told after the superclass attaches, and on detach it is told before the
        // superclass runs.
        presenter.onPrimary()
    }

    /**
     * Notifies the [presenter] that the segment is being detached from the window.
     */
    final override fun onDetachedFromWindow() {
        presenter.onSecondary()
        super.onDetachedFromWindow()
    }

    /**
     * Sets the specified [clickListener] to be the [StatusListener] of this segment.
     */
    fun setSegmentClickListener(clickListener: StatusListener) {
        segmentClickListener = clickListener
    }
}
