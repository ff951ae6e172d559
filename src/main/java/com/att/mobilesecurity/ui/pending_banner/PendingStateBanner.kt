/*
 * Shows a card for the current pending account state. On construction the view binds itself
 * through the BannerBinder from PresenterLookup and inflates its layout. Attaching to and
 * detaching from a window turn the StateListener presenter on and off. onStateChanged stores the
 * type and hides the banner for NONE. For other handled types it sets icons, progress and tap
 * handling, fills title and message from the type and shows the view. visibilityListener hears
 * each show and hide.
 */
package com.att.mobilesecurity.ui.pending_banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.norredor.BannerAnimationListener
import app.norredor.BannerBinder
import app.norredor.BannerView
import app.norredor.PendingStateType
import app.norredor.PresenterLookup
import app.norredor.StateHandler
import app.norredor.StateListener
import app.util.isVisible
import app.util.setViewVisible
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

class PendingStateBanner(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs),
    StateHandler {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val logger: Logger = LoggerFactory.getLogger(PendingStateBanner::class.java)
    /**
     * Must be assigned before the view attaches to a window; onAttachedToWindow reads it, and
     * reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: StateListener
    /**
     * A tap on the banner asks this listener to show the state's details; with no listener the tap
     * does nothing.
     */
    @JvmField
    var visibilityListener: BannerView? = null

    /**
     * Child views resolve on first use, after init has inflated the layout; the !! throws if an id
     * is absent from that layout.
     */
    private val cardView: CardView by lazy { findViewById<CardView>(R.id.card_view)!! }
    private val titleTextView: TextView by lazy { findViewById<TextView>(R.id.pending_state_title)!! }
    private val messageTextView: TextView by lazy { findViewById<TextView>(R.id.pending_state_message)!! }
    private val iconContainer: CardView by lazy { findViewById<CardView>(R.id.upgrade_icon_container)!! }
    private val checkmarkIcon: ImageView by lazy { findViewById<ImageView>(R.id.checkmark_icon)!! }
    private val progressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.progress_bar)!! }
    private val failureIcon: ImageView by lazy { findViewById<ImageView>(R.id.failure_icon)!! }
    private val component: BannerBinder by lazy(PresenterLookup(this))
    /**
     * Updated on every onStateChanged call, including types that the when only logs.
     */
    private var bannerType: PendingStateType = PendingStateType.NONE

    fun getBannerType() = bannerType

    fun setVisibilityListener(listener: BannerView) {
        visibilityListener = listener
    }

    override fun onStateChanged(pendingType: PendingStateType) {
        bannerType = pendingType
        // The hide and the listener call happen only if the banner is showing, so a repeated NONE
        // notifies nothing.
        if (pendingType == PendingStateType.NONE) {
            if (this.isVisible()) {
                setViewVisible(false)
                visibilityListener?.setVisible(false)
            }
            return
        }

        when (pendingType) {
            // The tap handler is cleared, so tapping during the fade-out does nothing. The code
            // after the when still sets the text and shows the view. What happens when the
            // animation ends is left to BannerAnimationListener.
            PendingStateType.UPGRADE_SUCCEED, PendingStateType.DOWNGRADE_SUCCEED -> {
                checkmarkIcon.setImageResource(R.drawable.active_armor_call_checkmark_icon)
                iconContainer.setViewVisible(true)
                checkmarkIcon.setViewVisible(true)
                failureIcon.setViewVisible(false)
                progressBar.setViewVisible(false)
                cardView.setOnClickListener(null)
                val annotation = AnimationUtils.loadAnimation(context, R.anim.pending_state_banner_fade_out)
                annotation.setAnimationListener(BannerAnimationListener(this))
                startAnimation(annotation)
            }

            PendingStateType.UPGRADE_FAILED, PendingStateType.DOWNGRADE_FAILED -> {
                iconContainer.setViewVisible(false)
                failureIcon.setViewVisible(true)
                progressBar.setViewVisible(false)
                cardView.setOnClickListener { visibilityListener?.showState(pendingType) }
            }

            // The checkmark view is reused with a loading image. The success branch sets the
            // checkmark image again, so a later success shows the right icon.
            PendingStateType.LOCKED_VAULT -> {
                iconContainer.setViewVisible(true)
                progressBar.setViewVisible(false)
                failureIcon.setViewVisible(false)
                checkmarkIcon.setViewVisible(true)

                checkmarkIcon.setImageResource(R.drawable.ic_load_icon)
                messageTextView.setViewVisible(true)
                titleTextView.setViewVisible(false)
                cardView.setOnClickListener { visibilityListener?.showState(pendingType) }
            }

            PendingStateType.IDENTITY_ALERTS_LOCKED -> {
                iconContainer.setViewVisible(false)
                progressBar.setViewVisible(false)
                failureIcon.setViewVisible(true)
                messageTextView.setViewVisible(true)
                titleTextView.setViewVisible(false)
                cardView.setOnClickListener { visibilityListener?.showState(pendingType) }
            }

            PendingStateType.UPGRADE_IN_PROGRESS, PendingStateType.DOWNGRADE_IN_PROGRESS -> {
                iconContainer.setViewVisible(true)
                checkmarkIcon.setViewVisible(false)
                progressBar.setViewVisible(true)
                cardView.setOnClickListener { visibilityListener?.showState(pendingType) }
            }

            else -> {
                // Returning here skips the text and visibility updates, so the banner keeps its
                // previous look while bannerType already holds the new type.
                logger.error("Show Pending Banner - Unexpected Pending Type: $pendingType")
                return
            }
        }
        // bannerTitle and bannerMessage are string resource ids carried by the type.
        titleTextView.text = resources.getString(pendingType.bannerTitle)
        messageTextView.text = resources.getString(pendingType.bannerMessage)
        this.setViewVisible(true)
        visibilityListener?.setVisible(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onEnabled()
    }

    override fun onDetachedFromWindow() {
        // The presenter is disabled before super runs, while the view is still attached.
        presenter.onDisabled()
        super.onDetachedFromWindow()
    }

    init {
        // Binding comes before inflation; child views must not be touched until the layout is
        // inflated.
        component.bind(this)
        View.inflate(context, R.layout.layout_pending_state_banner, this)
    }
}
