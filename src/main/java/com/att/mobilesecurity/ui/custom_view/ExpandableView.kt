/*
 * Collapsible header widget that inflates its own layout, binds its child views, applies styled
 * attributes through a binder, and shows or hides a separate target view. The expand state lives
 * in the state field, and setState is where the arrow is rotated, the target and description are
 * toggled, and the accessibility text is refreshed. The target is looked up by targetId in the
 * parent only on attach, and setState is run again there so an earlier state reaches it.
 * handleClick flips the state and then passes the new value to the listener.
 */
package com.att.mobilesecurity.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import app.clicks.ClickDispatcher

import com.att.mobilesecurity.R

import app.resources4.ResourceIds

import app.ui.binding.ExpandableViewBinder

import app.util.withStyledAttributes
import app.util.setViewVisible

/**
 * Custom expandable widget.
 */
public class ExpandableView public constructor(
    context: Context,
    attrs: AttributeSet,
) : LinearLayout(context, attrs)
{
    @BindView(R.id.expand_button) lateinit var expandButton: ImageView
    @BindView(R.id.expandable_view_title_text) lateinit var titleText: TextView
    @BindView(R.id.expandable_view_description_text) lateinit var descriptionText: TextView
    @BindView(R.id.expandable_view_description_icon) lateinit var descriptionIcon: ImageView
    private var listener: ((ExpandState) -> Unit)? = null
    /**
     * Starts collapsed. Assigning this field directly changes no views until setState runs on
     * attach or in handleClick.
     */
    internal var state: ExpandState = ExpandState.COLLAPSED
    /**
     * Id resolved in the parent on attach. While it is null, targetView stays unset and no target
     * is toggled.
     */
    internal var targetId: Int? = null

    /**
     * View to expand.
     */
    private var targetView: ViewGroup? = null

    init {
        // Inflation must come before binding, because the bound views come from this layout.
        // Binding must come before the binder and updateContentDescription, which touch the
        // lateinit fields.
        inflate(context, R.layout.layout_expandable_view, this)
        ButterKnife.bind(this, this)
        attrs?.withStyledAttributes(context, ResourceIds.attrsPrimary, ExpandableViewBinder(this))
        setOnClickListener( ClickDispatcher(this, 7) )
        updateContentDescription()
    }

    private fun setState(state: ExpandState)
    {
        this.state = state
        // 180 degrees flips the arrow while expanded, and 0 restores it.
        expandButton.rotation =
            if (state == ExpandState.EXPANDED) 180f
            else 0f
        targetView?.setViewVisible(state == ExpandState.EXPANDED)
        // The description text and icon show only while collapsed, the opposite of the target.
        descriptionText.setViewVisible(state == ExpandState.COLLAPSED)
        descriptionIcon.setViewVisible(state == ExpandState.COLLAPSED)
        updateContentDescription()
    }

    public override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        targetId?.let {
            // If the parent is not a View or no descendant has the id, targetView becomes null.
            targetView = (parent as? View)?.findViewById<ViewGroup?>(it)
        }
        // Reapplies the current state now that the target may be known.
        setState(this.state)
    }

    public fun updateContentDescription()
    {
        val expandedState =
            if (state == ExpandState.EXPANDED) context.getString(R.string.content_description_expandble_view_opened)
            else context.getString(R.string.content_description_expandble_view_closed)
        // Arguments go in this order: open/closed phrase, title, icon description, description
        // text. Null texts become empty strings so the format never receives null.
        contentDescription = context.getString(
            R.string.content_description_expandble_view,
            expandedState,
            titleText.text?.toString() ?: "",
            descriptionIcon.contentDescription?.toString() ?: "",
            descriptionText.text?.toString() ?: ""
        )
    }

    public fun setListener(callback: (ExpandState) -> Unit)
    {
        listener = callback
    }

    public enum class ExpandState
    {
        EXPANDED, COLLAPSED
    }

    public companion object
    {
        @JvmStatic
        public fun handleClick(view: ExpandableView)
        {
          view.apply {
              if (state == ExpandState.COLLAPSED) {
                  setState(ExpandState.EXPANDED)
              }
              else {
                  setState(ExpandState.COLLAPSED)
              }
              // Receives the state after the flip, e.g. EXPANDED when a collapsed view was
              // clicked.
              listener?.invoke(state)
          }
        }
    }

}
