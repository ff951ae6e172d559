/*
 * Inflates a single text button, injects its presenter, and forwards clicks, window attach and
 * detach, and becoming visible to that presenter, while the presenter sets visibility back through
 * setVisible.
 */
package com.att.mobilesecurity.ui.network.vpn_setup_button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.calls.lookup.DependencyLookup
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import javax.inject.Inject
import v7.BriroRoComponent
import v7.BriroRoPresenter
import v7.BriroRoView
import app.util.setViewVisible

/**
 * Button whose click, visibility and lifecycle events are forwarded to an injected
 * BriroRoPresenter.
 */
class BriroRoButton(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), BriroRoView {
    companion object {
        val DEFAULT_VALUE = 0
    }

    /**
     * Looked up lazily on first access in init; when it is null, inject is skipped and presenter
     * stays unset.
     */
    val component: BriroRoComponent? by lazy { DependencyLookup.viewDependency<BriroRoComponent>(this) }

    @Inject
    lateinit var presenter: BriroRoPresenter

    @BindView(R.id.briroRoButton)
    lateinit var briroRoButton: TextView

    init {
        component?.inject(this)

        View.inflate(context, R.layout.layout_vpn_setup_button, this)
        // Binding must follow inflate so the TextView with that id already exists in this layout.
        ButterKnife.bind(this, this)

        //Configure button background drawable
        setBackgroundResource(R.drawable.border_button_orange_bg)

        //Configure button on click listener
        setOnClickListener { presenter.onClick() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach()
    }

    /**
     * The presenter detaches before the view leaves the window, mirroring attach after super in
     * onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        presenter.detach()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Runs each time the view and its ancestors become visible, not only the first time.
        if (isVisible) {
            presenter.refresh()
        }
    }

    override fun setVisible(visible: Boolean) = this.setViewVisible(visible)

    /**
     * Replaces the listener set in init, so presenter.onClick no longer runs for clicks.
     */
    fun setOnVpnButtonClickListener(action: () -> Unit) = setOnClickListener { action() }
}
