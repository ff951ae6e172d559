/*
 * Drives the safe browsing screen: a header with an on/off switch, a VPN setup button, an info
 * icon, optional setup-needed text and a graph of safe versus unsafe URL counts. The injector
 * comes from the host's NetworkComponent and is created with a SafeBrowsingViewWrapper around this
 * fragment. The presenter then pushes switch state, header state, status text, graph data and
 * confirmation dialogs through the view methods. The switch itself takes no taps or accessibility
 * focus; the whole header is the clickable element. Each updateState rebuilds the header's spoken
 * description to carry the switch state.
 */
package com.att.mobilesecurity.ui.network.safe_browsing

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import alvovik.AlvoVikCheckedListener
import butterknife.BindView
import calllogs.ClickHandler
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import com.att.mobilesecurity.ui.network.safe_browsing.graph.SafeBrowsingSafetyGraph
import com.att.mobilesecurity.ui.network.vpn_setup_button.BriroRoButton
import dialogs.DialogCancelListener
import featurebase.BaseFragment
import app.ui.state.HeaderState
import app.calls.contacts.ClickListener
import listeners.DialogButtonListener
import app.calls.contacts.DialogClickListener
import networkfeature.NetworkComponent
import app.safebrowsing3.SafeBrowsingFragmentInjector
import app.safebrowsing3.SafeBrowsingPresenter
import app.safebrowsing3.SafeBrowsingSwitchState
import app.safebrowsing3.SafeBrowsingView
import app.safebrowsing3.SafeBrowsingViewWrapper
import app.calendar.ComponentHolder
import app.util.findActivity
import app.util.setViewVisible

class SafeBrowsingFragment :
    BaseFragment<SafeBrowsingPresenter>(),
    SafeBrowsingView {
    // Builds the injector from the component exposed by the hosting activity, if any.
    private val presenterLazy = lazy {
        val activity = context?.let { it.findActivity() }
        val networkComponent = (activity as? ComponentHolder)?.getComponent() as? NetworkComponent
        networkComponent?.getInjectorRegistry()
            ?.getFactory(SafeBrowsingFragmentInjector.InjectorFactory::class.java)
            ?.createInjector(SafeBrowsingViewWrapper(this))
            ?.build() as SafeBrowsingFragmentInjector?
    }

    @BindView(R.id.header)
    override lateinit var headerSection: FeatureSectionHeader

    @BindView(R.id.safe_browsing_setup_needed_description)
    lateinit var setupNeededDescription: TextView

    @BindView(R.id.safe_browsing_urls_visited_info_icon)
    lateinit var infoIcon: ImageView

    @BindView(R.id.safe_browsing_vpn_setup_button)
    lateinit var setupVpn: BriroRoButton

    @BindView(R.id.safe_browsing_safety_graph)
    lateinit var safetyGraph: SafeBrowsingSafetyGraph

    override fun getLayoutResId() = R.layout.fragment_safe_browsing

    override fun attachPresenter() {
        presenterLazy.value?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vpnButtonText = getString(R.string.safe_browsing_setup_button_text)
        // The same button text is used both as the label and as the argument formatted into the
        // accessibility description, so the two always match.
        setupVpn.briroRoButton.apply {
            text = vpnButtonText
            contentDescription = resources.getString(
                R.string.content_description_feature_set_up_vpn_button,
                vpnButtonText
            )
        }

        // The checked-change listener also fires when setSwitchState changes isChecked in code,
        // not only on user action.
        headerSection.switchAction.setOnCheckedChangeListener(
            AlvoVikCheckedListener(
                this,
                1
            )
        )
        headerSection.apply {
            switchAction.apply {
                // With the switch made non-clickable, non-focusable and hidden from accessibility,
                // taps and screen readers reach only the header. The header's contentDescription
                // then has to speak the switch state, which updateHeaderDescription provides.
                isClickable = false
                isFocusable = false
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            setOnClickListener(ClickHandler(this@SafeBrowsingFragment, this, 6))
        }

        infoIcon.setOnClickListener(ClickListener(this, 19))
    }

    override fun setOnSetupVpnClickListener(listener: () -> Unit) {
        setupVpn.setOnVpnButtonClickListener(listener)
    }

    override fun setSwitchState(state: SafeBrowsingSwitchState) {
        headerSection.switchAction.apply {
            // Enabled is applied before checked, and both come straight from the presenter's state
            // object.
            isEnabled = state.isEnabled
            isChecked = state.isChecked
        }
    }

    override fun showTurnOffDialog() {
        // requireContext throws IllegalStateException if the fragment is detached when the
        // presenter asks for a dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.safe_browsing_turn_off_dialog_title)
            .setMessage(getString(R.string.safe_browsing_turn_off_dialog_message))
            .setPositiveButton(
                R.string.safe_browsing_turn_off_dialog_turn_off,
                DialogButtonListener(this, 10)
            )
            .setNegativeButton(
                R.string.safe_browsing_turn_off_dialog_cancel,
                DialogCancelListener(this, 6)
            )
            .show()
    }

    override fun showTurnOnDialog() {
        // This dialog offers only a confirming button and no cancel button.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.safe_browsing_turn_on_dialog_message))
            .setPositiveButton(
                R.string.safe_browsing_turn_on_dialog_ok,
                DialogClickListener(this, 8)
            )
            .show()
    }

    fun updateHeaderDescription() {
        // The spoken status uses the switch's own on or off label; for example, a checked switch
        // contributes textOn.
        val status = headerSection.run {
            if (switchAction.isChecked) {
                switchAction.textOn
            } else {
                switchAction.textOff
            }
        }

        headerSection.run {
            // A local copy lets the when branches smart-cast the property value. States without a
            // dedicated template fall back to space-joining title, status text and switch label,
            // for example "Title Status On".
            val stateModel = stateModel
            contentDescription = when (stateModel) {
                is HeaderState.AlertState -> {
                    context.getString(
                        R.string.content_description_safe_browsing_alert,
                        title.text,
                        statusText.text,
                        status
                    )
                }
                is HeaderState.SetupNeededState -> {
                    context.getString(
                        R.string.content_description_safe_browsing_attention_needed,
                        title.text,
                        statusText.text,
                        status
                    )
                }
                is HeaderState.SafeState -> {
                    context.getString(
                        R.string.content_description_safe_browsing_safe,
                        title.text,
                        statusText.text,
                        status
                    )
                }
                else -> {
                    "${title.text} ${statusText.text} $status"
                }
            }
        }
    }

    override fun showNoGraphData() {
        safetyGraph.apply {
            // Null counts signal that there is no data to the graph, and requestLayout makes it
            // measure again for the empty state.
            safeUrlCount = null
            unsafeUrlCount = null
            requestLayout()
            contentDescription = getString(
                R.string.content_description_safe_browsing_safety_graph_no_data
            )
        }
    }

    override fun showSafetyGraph(safeCount: Long, unsafeCount: Long) {
        safetyGraph.apply {
            safeUrlCount = safeCount
            unsafeUrlCount = unsafeCount
            requestLayout()
        }
        // When the fragment has no context, the graph still receives the counts, but its previous
        // content description is kept.
        context?.resources?.let {
            val safeUrlsDescription = it.getQuantityString(
                R.plurals.content_description_safe_browsing_safety_graph_safe_urls,
                safeCount.toInt(),
                safeCount
            )
            val unsafeUrlsDescription = it.getQuantityString(
                R.plurals.content_description_safe_browsing_safety_graph_unsafe_urls,
                unsafeCount.toInt(),
                unsafeCount
            )
            safetyGraph.contentDescription = "$safeUrlsDescription \n $unsafeUrlsDescription"
        }
    }

    override fun showStatusText(statusTextResId: Int?) {
        // A null id hides the text but leaves the previous string set on the hidden view.
        setupNeededDescription.setViewVisible(statusTextResId != null)
        statusTextResId?.let {
            setupNeededDescription.text = getString(it)
        }
    }

    override fun updateState(stateModel: HeaderState) {
        super.updateState(stateModel)
        // This runs after super.updateState so the description reads the header as the base class
        // has just left it.
        updateHeaderDescription()
    }
}
