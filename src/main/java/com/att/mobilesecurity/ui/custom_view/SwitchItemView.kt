/*
 * Row with an icon, a description text and a switch, inflated from its own layout. Default padding
 * is set before styled attributes are applied through a binder. setOnUserSwitchChangeListener
 * wraps a caller's callback in a CheckedChangeHandler and installs it on the switch.
 */
package com.att.mobilesecurity.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.att.mobilesecurity.R

import app.resources4.ResourceIds

import app.ui.binding.CheckedChangeHandler
import app.ui.binding.SwitchItemAttrsBinder

import app.util.withStyledAttributes
import app.util.setViewVisible

class SwitchItemView : ConstraintLayout
{
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        inflate(context, R.layout.layout_switch_item, this)
        ButterKnife.bind(this, this)
        // Defaults are set first, so any padding the attribute binder sets afterwards takes
        // precedence.
        setPaddings(context)
        attrs?.withStyledAttributes(context, ResourceIds.attrsPadding, SwitchItemAttrsBinder(this))
    }

    private fun setPaddings(context: Context)
    {
        val horizontalPdd = context.resources.getDimensionPixelSize(R.dimen.spacing_2x)
        val topPdd = context.resources.getDimensionPixelSize(R.dimen.spacing_3x)
        // Both sides get 2x spacing, the top gets 3x, and the bottom gets none.
        setPadding(horizontalPdd, topPdd, horizontalPdd, 0)
    }

    fun setIcon(@DrawableRes icon: Int)
    {
        // Makes the icon visible before assigning its drawable.
        this.icon.setViewVisible()
        this.icon.setImageResource(icon)
    }

    fun setDescription(description: String)
    {
        descriptionTextView.text = description
    }

    fun setOnUserSwitchChangeListener(callback: ((Boolean) -> Unit)?)
    {
        // The stored callback is updated only when the new one is non-null.
        callback?.let{ switchListener = callback }
        // A handler is installed even for a null callback, and it replaces any listener set on the
        // switch earlier.
        switchView.setOnCheckedChangeListener(CheckedChangeHandler(callback, 0))
    }

    private var switchListener: ((Boolean) -> Unit)? = null

    @BindView(R.id.switch_item_icon) lateinit var icon: ImageView
    @BindView(R.id.switch_description_text) lateinit var descriptionTextView: TextView
    @BindView(R.id.switch_view) lateinit var switchView: SwitchCompat
}
