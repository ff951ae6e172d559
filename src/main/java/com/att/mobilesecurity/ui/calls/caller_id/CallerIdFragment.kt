/*
 * Shows the caller ID screen: the header section comes from the layout, and one phrase inside a
 * description line is given a medium font, a dark blue color and a tap action built from
 * OpenLearnMoreAction. Dependencies are injected from a subcomponent reached through the hosting
 * activity's component.
 */
package com.att.mobilesecurity.ui.calls.caller_id

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import butterknife.BindView
import app.callerid.CallerIdComponent
import app.callerid.CallerIdPresenter
import app.callerid.CallerIdView
import app.callerid.CallerIdViewModule
import app.callerid.LinkSpan
import app.callerid.OpenLearnMoreAction
import app.calls.contacts.CallsComponent
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import app.calendar.ComponentHolder
import common.MediumTypefaceSpan
import fragment.BaseFragment
import app.util.findActivity

class CallerIdFragment : BaseFragment<CallerIdPresenter>(), CallerIdView {

    @BindView(R.id.header_network_call_preferences)
    lateinit var headerSection: FeatureSectionHeader

    @BindView(R.id.change_name_description_text)
    lateinit var changeNameText: TextView

    /**
     * Built on first use from the context's activity; if that activity is not a ComponentHolder or
     * its component is not a CallsComponent, the whole chain yields null.
     */
    private val component: CallerIdComponent? by lazy {
        ((context?.findActivity() as? ComponentHolder)
                ?.getComponent() as? CallsComponent)
                ?.observeUpdates()
                ?.get(CallerIdComponent.Builder::class.java)
                ?.createSubcomponent(CallerIdViewModule(this))
                ?.build()
    }

    override fun injectDependencies() {
        // With a null component, nothing is injected.
        component?.inject(this)
    }

    override fun getLayoutResId() = R.layout.fragment_caller_id

    override fun getHeaderSectionView() = headerSection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val changeNameDescription = getString(R.string.calls_caller_id_change_name_description)
        val clickableText = getString(R.string.calls_caller_id_learn_how_link_text)
        // The link phrase must occur in the description; if it is absent, indexOf gives -1 and the
        // setSpan calls below reject the range. Example: description "Tap Learn how to change it"
        // and phrase "Learn how" give firstIndex 4 and lastIndex 13.
        val firstIndex = changeNameDescription.indexOf(clickableText)
        val lastIndex = firstIndex + clickableText.length

        val attAlecSansMedium = Typeface.create(ResourcesCompat.getFont(requireContext(), R.font.att_aleck_sans_medium), Typeface.NORMAL)

        // Without this movement method, taps on the text do not reach click spans, so the link
        // would not react.
        changeNameText.movementMethod = LinkMovementMethod.getInstance()
        val ssb = SpannableStringBuilder(changeNameDescription)
        ssb.setSpan(MediumTypefaceSpan(attAlecSansMedium), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val blueColor = requireContext().getColor(R.color.blue_dark_secondary_color)
        ssb.setSpan(ForegroundColorSpan(blueColor), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(LinkSpan(OpenLearnMoreAction(this)), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        changeNameText.text = ssb
    }

}
