/*
 * A bottom sheet where the user picks how calls of one category are handled: block, flag or
 * voicemail. The category and flow type come from the fragment arguments. Together with the
 * fragment itself, they parameterise a component built through the host activity, which is
 * injected in onCreate. Option clicks, lifecycle events and the tracking calls are forwarded to
 * the presenter, which calls back through the view methods.
 */
package com.att.mobilesecurity.ui.calls.network_call_preferences.set_preference_value

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.att.mobilesecurity.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId

import calls.CallPreferenceFlowType

import common.ComponentHostActivity

import welvino.ui.WelviNoPresenter
import welvino.ui.WelviNoView
import welvino.ui.PreferenceDialogArgs
import welvino.ui.PreferenceDialogComponent
import welvino.ui.ComponentProvider
import app.util.findActivity

class SelectPreferenceValueBottomSheetDialog : BottomSheetDialogFragment(), WelviNoView {

    @BindView
    lateinit var blockText: TextView

    @BindView
    lateinit var flagText: TextView

    @BindView
    lateinit var voicemailText: TextView

    /**
     * Nothing in this class assigns presenter, and a lateinit read before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: WelviNoPresenter

    /**
     * A missing argument or a value of another type yields null; the bundle is read only on first
     * access.
     */
    val category: HiyaCallCategory? by lazy {
        arguments?.getSerializable(CALL_CATEGORY) as? HiyaCallCategory
    }

    private val flowType: CallPreferenceFlowType? by lazy {
        arguments?.getSerializable(FLOW_TYPE) as? CallPreferenceFlowType
    }

    /**
     * Built once on first access; a null at any step of the chain leaves the whole component null.
     */
    private val component: PreferenceDialogComponent? by lazy {
        // The component is resolved through the hosting activity; without an attached context it stays null.
        val activity = context?.findActivity() as? ComponentHostActivity
        (activity?.componentProvider as? ComponentProvider)?.component?.getBuilder(
            PreferenceDialogComponent.Builder::class.java
        )?.withParams(
            PreferenceDialogArgs(
                view = this,
                category = category,
                flowType = flowType
            )
        )?.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the presenter call on the next line, since onCreate is the
        // first place presenter is read.
        component?.inject(this)
        presenter.disableDialogsForDate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.bottom_sheet_dialog_set_preference_value,
        container,
        false
    ).also {
        // Binds the @BindView fields to the inflated root; onViewCreated relies on this having run
        // first.
        ButterKnife.bind(this, it)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onViewDestroyed()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        presenter.trackScreenClosed()
    }

    override fun onStart() {
        super.onStart()
        presenter.trackScreenResumed()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // Reads the lazy property once into a local for the checks below.
        val category = category

        // For PRIVATE the middle option is relabelled as allow and gets the allow icon in the top
        // drawable slot; its click still goes to onFlagClicked.
        if (category?.id == HiyaCallCategoryId.PRIVATE) {
            val allowIcon = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_call_category_status_allow
            )
            flagText.text = getString(R.string.calls_network_call_preference_state_allow)
            flagText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                allowIcon,
                null,
                null
            )
        }

        flagText.setOnClickListener { presenter.onFlagClicked() }
        voicemailText.setOnClickListener { presenter.onVoicemailClicked() }
        blockText.setOnClickListener { presenter.onBlockClicked() }
    }

    /**
     * Shows a short toast saying the status changed instead of changing any progress indicator.
     */
    override fun hideProgress() {
        Toast.makeText(
            requireContext(),
            R.string.calls_network_call_preferences_unknown_callers_status_changed,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun finish() {
        B0()
    }

    companion object {
        /**
         * Argument keys read by the lazy flowType and category properties.
         */
        const val FLOW_TYPE = "FLOW_TYPE"
        const val CALL_CATEGORY = "CALL_CATEGORY"
    }
}
