/*
 * A feature section with a toggle for blocking email and SMS, plus a status line and a
 * description. Its component is built lazily from the host activity's ValueProvider through the
 * CallsView2 builders, wraps this fragment in an AlvoVikViewHolder as the view, and is injected in
 * prepareViews. The presenter then drives the screen through the show, hide and availability
 * methods, while toggle flips and the activity intent on each resume flow back to it.
 */
package com.att.mobilesecurity.ui.calls.block_email_sms

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import alvovik.AlvoVikComponent
import app.alvovik.AlvoVikPresenter
import app.alvovik.AlvoVikViewHolder
import alvovik.BulkUploadSource
import butterknife.BindView
import app.calls3.CallsView2
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import app.util.ValueProvider
import app.securityview.SecurityFeatureFragment
import app.util.findActivity
import app.util.setViewVisible

class AlvoVikFragment : SecurityFeatureFragment<AlvoVikPresenter>(), BulkUploadSource {

    @BindView(R.id.header)
    lateinit var headerSection: FeatureSectionHeader

    @BindView(R.id.parent_layout)
    lateinit var parentLayout: ConstraintLayout

    @BindView(R.id.block_email_sms_toggle)
    lateinit var toggle: SwitchCompat

    @BindView(R.id.block_email_sms_status_pending)
    lateinit var status: TextView

    @BindView(R.id.block_email_sms_text_description)
    lateinit var description: TextView

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Null when the host is not a ValueProvider or its component is not CallsView2. The view
     * holder wraps this fragment as the presenter's view.
     */
    private val component: AlvoVikComponent? by lazy {
        (context?.let { it.findActivity() } as? ValueProvider<*>)?.get()?.let {
            (it as? CallsView2)?.builders()?.getBuilder(AlvoVikComponent.BulkUploadSourceFactory::class.java)?.bindView(
                AlvoVikViewHolder(this))?.build()
        }
    }

    override val header: FeatureSectionHeader
        get() = headerSection

    override val layoutResId: Int
        get() = R.layout.fragment_block_email_sms

    override fun prepareViews() {
        // The component is built on first access, which is this call.
        component?.inject(this)
    }

    override fun showToggleError(isToggleOn: Boolean) {
        // The on or off label is chosen from the requested state and inserted as the format
        // argument of the error text; for isToggleOn true the on string fills it.
        val action = if (isToggleOn) {
            getString(R.string.block_email_sms_on)
        } else {
            getString(R.string.block_email_sms_off)
        }
        Toast.makeText(
            context, getString(R.string.block_email_sms_error_toast_message, action),
            Toast.LENGTH_LONG
        )
            .show()
    }

    override fun hideSection() {
        parentLayout.visibility = View.GONE
    }

    override fun showStatus(isEnabled: Boolean) {
        // Toggle and status line are exclusive: isEnabled true hides the toggle and shows the
        // status, and false does the reverse.
        toggle.setViewVisible(!isEnabled)
        status.setViewVisible(isEnabled)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the intent is handled again after each return to the screen; it
        // is null if the fragment has no activity.
        presenter.handleIntent(activity?.intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerSection.statusText.visibility = View.GONE
        // Only the title is announced to accessibility services; the icon is skipped and the
        // status text is hidden.
        headerSection.icon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        headerSection.title.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // CompoundButton calls this listener on programmatic changes too, so setting isChecked in
        // showToggle also reaches onToggleChanged when the state differs.
        toggle.setOnCheckedChangeListener { _, isChecked -> presenter.onToggleChanged(isChecked) }
    }

    override fun showToggle(isChecked: Boolean, isHidden: Boolean) {
        // setAvailable(true) first shows the toggle and the normal description; the visibility
        // below then overrides it, with INVISIBLE keeping the toggle's space in the layout.
        setAvailable(true)
        if (!isHidden) {
            toggle.visibility = View.VISIBLE
        } else {
            toggle.visibility = View.INVISIBLE
        }
        toggle.isChecked = isChecked
    }

    override fun setAvailable(isAvailable: Boolean) {
        toggle.setViewVisible(isAvailable)
        if (isAvailable) {
            description.setText(R.string.my_device_block_email_sms_description)
        } else {
            val address =
                getString(R.string.my_device_block_email_sms_unavailable_description)
            // The unavailable text is parsed as HTML, so markup in that string resource renders as
            // styled text.
            description.text = Html.fromHtml(address, Html.FROM_HTML_MODE_LEGACY)
        }
    }
}
