/*
 * Shows the details of a detected network threat: a header with a two-part first segment and a
 * one-part second segment, each with an action button. The Serializable ObdaRoDetails passed in
 * the intent seeds a presenter, and a component built from it injects the `presenter` field. The
 * activity starts the presenter in onStart and stops it in onStop, and the presenter pushes each
 * ObdaRoState back through showState. getValueSupplier exposes the same lazily built component, so
 * dialogs opened over this screen can build their own components from it.
 */
package com.att.mobilesecurity.ui.network.wifi_security.network_threat_details

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.animation.StringHelpers
import app.clicks.ActionClickListener
import app.clicks.ClickDispatcher
import app.di.providers.AppComponent
import app.obdaro.ObdaRoDetails
import app.obdaro.ObdaRoDetailsPresenter
import app.obdaro.ObdaRoState
import app.obdaro.ThreatEventHandler
import app.obdaro.ThreatListener
import app.obscured.ObscuredTouchActivity
import app.util.ValueProvider
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class ObdaRoDetailsActivity : ObscuredTouchActivity(), ThreatEventHandler,
    ValueProvider {
    @BindView(R.id.network_threat_details_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView

    @BindView(R.id.network_threat_details_alert)
    lateinit var obdaRoDetailsView: View

    @BindView(R.id.network_threat_details_title)
    lateinit var obdaRoDetailsTitle: TextView

    @BindView(R.id.network_threat_details_subtitle)
    lateinit var obdaRoDetailsSubTitle: TextView

    @BindView(R.id.network_threat_details_alert_icon)
    lateinit var obdaRoDetailsAlertIcon: ImageView

    @BindView(R.id.network_threat_details_segment_1_title_1)
    lateinit var obdaRoDetailsFirstSegmentTitleOne: TextView

    @BindView(R.id.network_threat_details_segment_1_subtitle_1)
    lateinit var obdaRoDetailsFirstSegmentSubTitleOne: TextView

    @BindView(R.id.network_threat_details_segment_1_title_2)
    lateinit var obdaRoDetailsFirstSegmentTitleTwo: TextView

    @BindView(R.id.network_threat_details_segment_1_subtitle_2)
    lateinit var obdaRoDetailsFirstSegmentSubTitleTwo: TextView

    @BindView(R.id.network_threat_details_segment_2_title)
    lateinit var obdaRoDetailsSecondSegmentTitle: TextView

    @BindView(R.id.network_threat_details_segment_2_subtitle)
    lateinit var obdaRoDetailsSecondSegmentSubTitle: TextView

    @BindView(R.id.network_threat_details_segment_1_action)
    lateinit var obdaRoDetailsFirstSegmentAction: Button

    @BindView(R.id.network_threat_details_secondary_action)
    lateinit var obdaRoDetailsSecondSegmentAction: Button

    /**
     * Set by the component's inject call in onCreate; onStart and onStop read it, so injection has
     * to happen before the activity first becomes visible.
     */
    lateinit var presenter: ThreatListener

    /**
     * Built on first access, from onCreate or getValueSupplier, and reused after that. The intent
     * must carry a ObdaRoDetails under this key, or the cast throws.
     */
    private val presenterLazy = lazy {
        val state = intent.getSerializableExtra("INTENT_NETWORK_KEY") as ObdaRoDetails

        // The lazy's value is the component that comes out of the factory, not the presenter built
        // here; the presenter is handed to createComponent and reaches the `presenter` field only
        // through inject.
        ObdaRoDetailsPresenter(this, state).let { presenter ->

            StringHelpers.getSerializerFor(
                AppComponent::class.java,
          ObdaRoDetailsComponent.ObdaRoDetailsComponentFactory::class.java
            ).createComponent(presenter).get()
        }
    }

    /**
     * Hosted fragments that cast the activity to ValueProvider get this component back; whichever
     * of this call or onCreate runs first builds it.
     */
    override fun getValueSupplier(): Any? {
        return presenterLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wifi_threat_details)

        // If the component is null, nothing is injected and `presenter` stays unassigned.
        presenterLazy.value?.inject(this)

        // Binding has to follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this)

        setSupportActionBar(toolbar)

        getSupportActionBar()?.apply {
            m(true)
            o(false)
        }

        // This reads the title text that the layout set, since showState has not run yet, and it
        // is not rebuilt later.
        toolbarTitle.contentDescription = getString(
            R.string.content_description_title_heading, toolbarTitle.text
        )
        // Each listener gets this activity and its own numeric id, so the two buttons can be told
        // apart.
        obdaRoDetailsFirstSegmentAction.setOnClickListener(ActionClickListener(this, 11))
        obdaRoDetailsSecondSegmentAction.setOnClickListener(ClickDispatcher(this, 14))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        // The presenter is stopped before super.onStop, which pairs it with start so that it only
        // runs while the screen is visible.
        presenter.stop()
        super.onStop()
    }

    // Makes the first case-insensitive occurrence of highlight bold.
    private fun applyBoldSpan(text: String?, highlight: String?): SpannableStringBuilder? {
        // A null or empty text returns null, which clears the TextView; a null highlight leaves
        // the text unstyled.
        if (text.isNullOrEmpty()) return null
        val spannedText = SpannableStringBuilder(text)
        highlight?.let {
            // The true argument makes the match ignore case; for example, text "Connect to Home"
            // with highlight "home" gives index 11, so characters 11 to 15 are bolded.
            text.indexOf(highlight, 0, true).apply {
                spannedText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    this,
                    this + highlight.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannedText
    }


    /**
     * Called by the presenter with a complete state; every field is overwritten on each call, so
     * nothing is kept from an earlier state.
     */
    override fun showState(state: ObdaRoState) {
        obdaRoDetailsTitle.text = state.header.title
        obdaRoDetailsSubTitle.text = state.header.subTitle

        state.firstSegment.apply {
            obdaRoDetailsFirstSegmentTitleOne.text = titleOne
            obdaRoDetailsFirstSegmentSubTitleOne.text =
                applyBoldSpan(subTitleOne, subTitleOneHighlight)
            obdaRoDetailsFirstSegmentTitleTwo.text = titleTwo
            obdaRoDetailsFirstSegmentSubTitleTwo.text =
                applyBoldSpan(subTitleTwo, subTitleTwoHighlight)
            action.apply {
                obdaRoDetailsFirstSegmentAction.setTextColor(textColor)
                obdaRoDetailsFirstSegmentAction.background = background
                obdaRoDetailsFirstSegmentAction.text = text
            }
        }

        // The second segment fills only one title and one subtitle, because its layout has no
        // second pair.
        state.secondSegment.apply {
            obdaRoDetailsSecondSegmentTitle.text = titleOne
            obdaRoDetailsSecondSegmentSubTitle.text =
                applyBoldSpan(subTitleOne, subTitleOneHighlight)
            action.apply {
                obdaRoDetailsSecondSegmentAction.setTextColor(textColor)
                obdaRoDetailsSecondSegmentAction.background = background
                obdaRoDetailsSecondSegmentAction.text = text
            }
        }

        // Built last so that it reads the title and subtitle just set, e.g. "Alert, Title,
        // Subtitle", letting accessibility services read the header as one item.
        obdaRoDetailsView.contentDescription = arrayOf(
            obdaRoDetailsAlertIcon.contentDescription,
            obdaRoDetailsTitle.text,
            obdaRoDetailsSubTitle.text
        ).joinToString(", ")
    }
}
