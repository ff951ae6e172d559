/*
 * A custom layout that shows one status row in the Wi-Fi alerts area and is driven by an injected
 * presenter. On construction it builds a Dagger component from the application's component and a
 * lifecycle owner, attaches itself to that component, inflates its layout and binds its views. The
 * presenter is started and stopped as the view's effective visibility changes. While it runs, the
 * presenter pushes each new state into renderState.
 */
package com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_section

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import javax.inject.Inject
import com.peltara.shaded.slf4j.LoggerFactory
import gardera.DaggerGardeRaComponent
import gardera.LanguageSync
import gardera.GardeRaComponent
import gardera.GardeRaPresenter
import gardera.GardeRaView
import app.util.findActivity
import app.util.setViewVisible

class GardeRaSection constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), GardeRaView {
    @BindView(R.id.state_icon)
    lateinit var stateIcon: ImageView

    @BindView(R.id.state_text_value)
    lateinit var stateTextValue: TextView

    @BindView(R.id.permissions_text_value)
    lateinit var permissionsTextValue: TextView

    @Inject
    lateinit var presenter: GardeRaPresenter

    /**
     * Visibility is aggregated across the view and its ancestors, so the presenter runs only while
     * this section can actually be seen.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        logger.info("onVisibilityAggregated called : Activity for PM = {} isVisible = {}", findActivity(context).toString(), isVisible)
        if (isVisible) presenter.start() else presenter.stop()
    }

    private val logger: Logger = LoggerFactory.getLogger(GardeRaSection::class.java)

    /**
     * This is built once, on first access from init. It stays null when the context yields no app
     * component, and then attach is skipped. The lifecycle owner combines the hosting activity,
     * used only if it is a LifecycleOwner, with the view-tree owner.
     */
    val component: GardeRaComponent? by lazy {
        context?.app()?.appComponent?.let {
            DaggerGardeRaComponent.builder().injector(it)
                .lifecycleOwner(
                    ImplicitLifecycleOwner(findActivity(context) as? LifecycleOwner,
                    ViewTreeLifecycleOwner.get(this)
                ))
                .build()
        }
    }

    init {
        component?.attach(this)
        // Inflation must come before ButterKnife.bind, because the bound ids exist only once the
        // layout has been added to this view.
        inflate(context, R.layout.layout_wifi_alerts, this)
        ButterKnife.bind(this, this)
        // Tapping the row makes TalkBack read the permissions text aloud.
        setOnClickListener {
            permissionsTextValue.announceForAccessibility(permissionsTextValue.text)
        }
    }

    override fun renderState(state: LanguageSync.GardeRaState) {
        // When textResId is null, the previous text and content description stay in place.
        // Otherwise the description wraps the new text in a formatted string resource.
        state.textResId?.let {
            stateTextValue.text = stateTextValue.context.getString(it)
            stateTextValue.contentDescription = stateTextValue.context.getString(
                R.string.content_description_append_link, stateTextValue.text
            )
        }

        // The text and the icon/permissions pair are shown in turn: with isVisible true only the
        // text shows, and with false only the icon and permissions text show.
        val visible = state.isVisible
        stateTextValue.setViewVisible(visible)
        stateIcon.setViewVisible(!visible)
        permissionsTextValue.setViewVisible(!visible)
    }
}
