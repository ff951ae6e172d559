/*
 * Shows the header of a call log detail screen: the caller title, a status and time subtitle,
 * verified badges, and a status icon inside a colored circle. On construction it injects its
 * presenter through a lazily built Dagger component, inflates its layout and binds the views with
 * ButterKnife, so the bound fields can be used once init has finished. The presenter is attached
 * when the view enters a window and detached when it leaves. Content arrives through render, which
 * takes a call item and copies its labels, color and icon into the views.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import callheader.CallLogHeaderPresenter
import callheader.CallLogHeaderView
import calllog.CallLogItem
import calllog2.DaggerViewDependencyFactory
import calllog2.applicationComponent
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView
import javax.inject.Inject
import app.util.setViewVisible

class CallLogHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), CallLogHeaderView {

    /**
     * Built on first access from the application component reached through the context, then
     * reused for the life of the view.
     */
    private val component by lazy {
        DaggerViewDependencyFactory.builder()
            .appComponent(context.applicationComponent)
            .build()
            .callLogHeaderComponent()
    }

    @Inject
    lateinit var presenter: CallLogHeaderPresenter

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.title_verified_icon)
    lateinit var titleVerifiedIcon: ImageView

    @BindView(R.id.status_time)
    lateinit var subTitle: TextView

    @BindView(R.id.subtitle_verified_icon)
    lateinit var subTitleVerifiedIcon: ImageView

    @BindView(R.id.status_image)
    lateinit var statusImage: ImageView

    @BindView(R.id.status_circle)
    lateinit var statusCircle: CircleWithBorderView

    init {

        // Injection runs before inflation so that presenter is set well before onAttachedToWindow
        // reads it.
        component?.inject(this)


        View.inflate(context, R.layout.layout_call_log_header, this)
        // Fills the @BindView fields; reading any of them before this call throws, since they are
        // lateinit.
        ButterKnife.bind(this, this)

       // With max and progress both 1 the circle is drawn in full, so it works as a solid ring
       // tinted by activeColor.
       statusCircle.apply {
           max = 1
           progress = 1
       }
    }

    override fun render(item: CallLogItem.CallItem?) {
        // A null item leaves whatever was rendered before on screen.
        if (item == null) return

        val icon = item.icon
        val titleLabel = item.title
        val subTitleLabel = item.subTitle

        val color = icon.color
        // icon.color is a color resource id, resolved here to a color value for the text; the
        // circle at activeColor gets the raw id.
        val resolvedColor = ContextCompat.getColor(context, color)

        title.text = titleLabel.text
        title.setTextColor(resolvedColor)
        titleVerifiedIcon.setViewVisible(titleLabel.isVerified)

        subTitle.text = subTitleLabel.text
        subTitle.setTextColor(resolvedColor)
        subTitleVerifiedIcon.setViewVisible(subTitleLabel.isVerified)

        val drawable = icon.drawable
        val defaultDrawable = icon.defaultDrawable

        statusImage.setImageDrawable(drawable ?: defaultDrawable)

        statusImage.apply {
            setImageDrawable(drawable ?: defaultDrawable)
            // Checks run in order, so an item that is both blocked and flagged gets the blocked
            // description; not saved is the fallback when no flag is set.
            contentDescription = when {
                item.isBlocked -> context.getString(R.string.content_description_calls_network_protection_caller_blocked)
                item.isFlagged -> context.getString(R.string.content_description_calls_network_protection_caller_flagged)
                item.isIdentified -> context.getString(R.string.content_description_calls_network_protection_caller_identified)
                else -> context.getString(R.string.content_description_calls_network_protection_caller_not_saved)
            }
        }

        statusCircle.apply {
            activeColor = icon.color
            // The circle shows only when the item has its own drawable; when the default drawable
            // is used, it appears without a circle.
            this.setViewVisible(drawable != null)
        }
    }

    /* LifeCycle management */

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach()
    }

    override fun onDetachedFromWindow() {
        // The presenter is detached before the superclass tears down, the mirror of attaching
        // after super in onAttachedToWindow.
        presenter.detach()
        super.onDetachedFromWindow()
    }


}
