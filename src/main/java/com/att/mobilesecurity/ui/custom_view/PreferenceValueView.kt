/*
 * Row showing a preference title, its value, an optional hint and a divider, inflated from its own
 * layout and styled through a binder. Each setter writes one text view and then rebuilds the
 * accessibility description, so the spoken text follows every change made through these setters.
 */
package com.att.mobilesecurity.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.att.mobilesecurity.R

import app.resources4.ResourceIds

import app.ui.binding.PreferenceValueBinder

import app.util.withStyledAttributes

import strings.StringUtils
import app.util.setViewVisible

public class PreferenceValueView public constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs)
{
    @BindView(R.id.preference_title_text) lateinit var preferenceTitleText: TextView
    @BindView(R.id.preference_value_text) lateinit var preferenceValueText: TextView
    @BindView(R.id.preference_hint_text) lateinit var preferenceHintText: TextView
    @BindView(R.id.preference_divider) lateinit var preferenceDivider: View

    init {
        // Inflate before binding, and bind before the binder and updateContentDescription read the
        // lateinit views.
        inflate(context, R.layout.layout_preference_value, this)
        ButterKnife.bind(this, this)
        attrs?.withStyledAttributes(context, ResourceIds.attrsAccent, PreferenceValueBinder(this))
        updateContentDescription()
    }

    public fun setTitle(title: String)
    {
        preferenceTitleText.text = title
        updateContentDescription()
    }

    public fun setValue(value: String)
    {
        preferenceValueText.text = value
        updateContentDescription()
    }

    public fun setHint(hint: String?)
    {
        preferenceHintText.text = hint
        // A null hint hides the hint line. An empty string keeps the line visible but leaves the
        // hint out of the description.
        preferenceHintText.setViewVisible(hint != null)
        updateContentDescription()
    }

    public fun updateContentDescription()
    {
        val title = preferenceTitleText.text?.toString() ?: ""
        val hint = preferenceHintText.text?.toString() ?: ""
        // With a hint, the title and hint are each marked with "*" through StringUtils and
        // combined in a format string. Without one the plain title is used, e.g. title "Spam" with
        // an empty hint gives "Spam".
        val description =
            if (hint.isNotEmpty()) {
                context.getString(
                    R.string.calls_network_call_preferences_spam_risk_calls_hint_description,
                    StringUtils.markTitle("*", title),
                    StringUtils.markHint("*", hint)
                )
            }
            else title
        val value = preferenceValueText.text?.toString() ?: ""
        // Combines the description chosen above with the current value text.
        contentDescription =
            context.getString(R.string.content_description_prefernce_value, description, value)
    }
}
