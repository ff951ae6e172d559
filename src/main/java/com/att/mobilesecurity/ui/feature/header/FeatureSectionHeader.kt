/*
 * Custom header view for a feature section: it inflates its layout, binds the child views, applies
 * styled XML attributes and shows status text and icon from a HeaderState. Setting stateModel
 * redraws the status at once. Setting action shows exactly one of the info, switch or text
 * controls. Every property setter touches lateinit views, so it is only usable after init has
 * bound them.
 */
package com.att.mobilesecurity.ui.feature.header

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.resources4.ResourceIds
import app.ui.state.HeaderAttributesBinder
import app.ui.state.HeaderState
import app.ui.state.ItemType
import app.ui.state.Refreshable
import app.ui.state.SectionStateProvider
import app.util.setViewVisible
import app.util.withStyledAttributes
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class FeatureSectionHeader(context: Context, attrs: AttributeSet) : ConstraintLayout(
    context,
    attrs
) {
    /**
     * Created from SectionStateProvider on first read of subcomponent; may be null, in which case
     * init skips the refresh.
     */
    val subcomponentLazy: Lazy<Refreshable?> = lazy(SectionStateProvider)

    @BindView(R.id.feature_icon)
    lateinit var icon: ImageView

    @BindView(R.id.feature_status_icon)
    lateinit var statusIcon: ImageView

    @BindView(R.id.feature_status_text)
    lateinit var statusText: TextView

    @BindView(R.id.feature_title)
    lateinit var title: TextView

    @BindView(R.id.feature_action_info)
    lateinit var infoAction: ImageView

    @BindView(R.id.feature_action_switch)
    lateinit var switchAction: SwitchCompat

    @BindView(R.id.feature_action_text)
    lateinit var textAction: TextView

    /**
     * Each assignment, null included, calls refreshState; null leaves the views as they are.
     */
    var stateModel: HeaderState? = null
        set(value) {
            field = value
            refreshState()
        }
    private val subcomponent: Refreshable?
        get() = subcomponentLazy.value

    /**
     * For EMPTY or any other value, all three action views are hidden.
     */
    var action: ItemType = ItemType.EMPTY
        set(value) {
            field = value
            infoAction.setViewVisible(value == ItemType.INFO)
            switchAction.setViewVisible(value == ItemType.SWITCH)
            textAction.setViewVisible(value == ItemType.TEXT)
            // The current description is captured so that non-INFO values leave it unchanged; only
            // INFO installs the info-button description.
            val contentDescription = infoAction.contentDescription
            when (value) {
                ItemType.INFO -> {
                    infoAction.contentDescription =
                        context.getString(R.string.content_description_feature_section_header_info_button)
                }

                else -> {
                    infoAction.contentDescription = contentDescription
                }
            }
        }

    /**
     * formattedStringText wins over the resource pair. Without it, text is shown only when both
     * statusTextResId and statusTextColorResId are nonzero; for example, a text id with color 0
     * hides the text.
     */
    fun refreshState() {
        stateModel?.let {
            it.formattedStringText?.let { text ->
                statusText.text = it.formattedStringText
                statusText.setTextColor(ContextCompat.getColor(context, it.statusTextColorResId))
                statusText.setViewVisible(true)
            } ?: run {
                if (it.statusTextResId != 0 && it.statusTextColorResId != 0) {
                    statusText.text = context.getString(it.statusTextResId)
                    statusText.setTextColor(ContextCompat.getColor(context, it.statusTextColorResId))
                    statusText.setViewVisible(true)
                } else {
                    statusText.setViewVisible(false)
                }
            }
            // The typeface is applied whether or not the text is visible.
            statusText.typeface = ResourcesCompat.getFont(context, it.statusTextTypefaceId)

            // A zero icon id hides the icon and leaves its old image and description in place.
            val iconVisible = it.statusIconResId != 0
            if (iconVisible) {
                statusIcon.setImageResource(it.statusIconResId)
                // Only SafeState gets a spoken description; other states clear it to an empty
                // string.
                statusIcon.contentDescription = if (it is HeaderState.SafeState) {
                    statusIcon.context.getString(R.string.content_description_safe)
                } else {
                    ""
                }
            }
            statusIcon.setViewVisible(iconVisible)
        }
    }

    /**
     * Views must be bound before refreshState or any setter runs, because reading an unset
     * lateinit property throws.
     */
    init {
        subcomponent?.refresh()
        inflate(context, R.layout.layout_feature_section_header, this)
        ButterKnife.bind(this, this)
        attrs.withStyledAttributes(
            context,
            ResourceIds.attrsSecondary,
            HeaderAttributesBinder(this)
        )
        refreshState()
    }
}
