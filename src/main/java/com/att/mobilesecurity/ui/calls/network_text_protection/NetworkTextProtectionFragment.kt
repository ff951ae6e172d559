/*
 * Shows a security feature screen whose presenter is built from a component builder found through
 * the hosting activity and injected in prepareViews. The presenter drives the screen through
 * setAttEnabled and showState. setAttEnabled switches between a group of views and a not-eligible
 * action. showState tunes header accessibility by issue count. The safe action's clicks go to a
 * ViewClickDispatcher built with this fragment and the code 11.
 */
package com.att.mobilesecurity.ui.calls.network_text_protection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import app.util.ValueProvider
import core.AppComponent
import app.calls3.ViewClickDispatcher
import app.ui.state.HeaderState
import zaldario.NetworkTextProtectionComponent
import zaldario.NetworkTextProtectionPresenter
import zaldario.NetworkTextProtectionView
import zaldario.NetworkTextProtectionViewHolder
import app.securityview.SecurityFeatureFragment
import app.util.findActivity
import app.util.setViewVisible

class NetworkTextProtectionFragment : SecurityFeatureFragment<NetworkTextProtectionPresenter>(), NetworkTextProtectionView {

    @BindView(R.id.text_protection_att_group)
    lateinit var attViewsGroup: Group

    @BindView(R.id.header)
    lateinit var headerSection: FeatureSectionHeader

    @BindView(R.id.text_protection_not_eligible_action)
    lateinit var notEligibleActionTextView: TextView

    @BindView(R.id.text_protection_safe_action)
    lateinit var safeActionTextView: TextView

    /**
     * Resolves to null when the activity is not a ValueProvider, its component is not an
     * AppComponent, or no builder is registered; prepareViews then skips injection.
     */
    private val presenterLazy = lazy {
        ((context?.findActivity() as? ValueProvider<*>)?.get() as? AppComponent)?.getBuilderMap()?.getBuilder(NetworkTextProtectionComponent.NetworkTextProtectionComponentBuilder::class.java)?.viewHolder(NetworkTextProtectionViewHolder(this))?.build()
    }

    override fun prepareViews() {
        presenterLazy.value?.inject(this)
    }

    /**
     * Exactly one side is visible at a time: true shows the group and hides the not-eligible
     * action, false does the reverse.
     */
    override fun setAttEnabled(enabled: Boolean) {
        attViewsGroup.setViewVisible(enabled)
        notEligibleActionTextView.setViewVisible(!enabled)
    }

    override fun showState(stateModel: HeaderState) {
        super.showState(stateModel)
        // Any issueCount other than zero, negative values included, counts as needing attention.
        val isAttentionNeeded = stateModel.issueCount != 0
        // The header icon is left out of accessibility in both cases.
        header.icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        // With attention needed, the header as a whole is skipped. Its status icon then carries
        // the spoken text. Otherwise the header itself is exposed to accessibility.
        header.importantForAccessibility = if (isAttentionNeeded) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // When attention is needed, the status text is hidden from accessibility and its current
        // text is inserted into the icon's description through the format string. Otherwise the
        // icon's description is set to an empty string.
        header.statusIcon.contentDescription = if (isAttentionNeeded) {
            header.statusText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            header.context.getString(R.string.content_description_threat_status_attention_needed, header.statusText.text)
        } else {
            ""
        }
    }

    override val header
        get() = headerSection

    override val layoutResId
        get() = R.layout.fragment_network_text_protection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        safeActionTextView.setOnClickListener(ViewClickDispatcher(this, 11))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
