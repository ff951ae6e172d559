/*
 * Alert card with a title, subtitle, description and two action buttons, drawn on a red rounded
 * border. It inflates its layout, binds its child views, then applies text attributes through a
 * binder. The two setters wrap caller lambdas in different listener classes and attach them to the
 * negative and positive buttons.
 */
package com.att.mobilesecurity.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.att.mobilesecurity.R

import app.resources4.ResourceIds

import app.settings5.ActionClickListener
import app.dashboard2.MultiClickListener

import app.ui.binding.ThreatAlertAttrsBinder

import app.util.withStyledAttributes

/**
 * Bordered threat alert view with positive and negative action buttons.
 */
public class ThreatAlertView public constructor(
    context: Context,
    attrs: AttributeSet,
)
    : ConstraintLayout(context, attrs)
{
    @BindView(R.id.threat_alert_detected_title) lateinit var titleText: TextView
    @BindView(R.id.threat_alert_detected_subtitle) lateinit var subTitleText: TextView
    @BindView(R.id.threat_alert_detected_description) lateinit var descriptionText: TextView
    @BindView(R.id.threat_alert_container) lateinit var titleContainer: ConstraintLayout
    @BindView(R.id.threat_alert_detected_positive_button) lateinit var viewPositiveButton: Button
    @BindView(R.id.threat_alert_detected_negative_button) lateinit var viewNegativeButton: Button

    init {
        inflate(context, R.layout.layout_threat_alert_view, this)
        // The border is the background of this container itself, not of an inflated child.
        setBackgroundResource(R.drawable.border_red_rounded)
        ButterKnife.bind(this, this)
        // Runs after ButterKnife.bind, so the bound views are initialized before the binder can
        // reach them through this.
        attrs?.withStyledAttributes(context, ResourceIds.attrsText, ThreatAlertAttrsBinder(this))
    }

    public fun setNegativeClickListener(clickListener: (View) -> Unit)
    {
        // Each call replaces the button's previous listener.
        viewNegativeButton.setOnClickListener( ActionClickListener(clickListener, 4) )
    }

    public fun setPositiveClickListener(clickListener: (View) -> Unit)
    {
        // Unlike the negative button, the positive button wraps the lambda in MultiClickListener
        // rather than ActionClickListener.
        viewPositiveButton.setOnClickListener( MultiClickListener(clickListener, 3) )
    }
}
