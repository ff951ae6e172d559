/*
 * Shared base for bottom-sheet screens that set a call preference value. Subclasses supply
 * injection, view setup and listeners, and the base runs them in a fixed order through the
 * fragment lifecycle. onCreateView injects before it inflates and binds, so presenter is set by
 * the time onViewCreated and onStart call into it. onDestroyView unsubscribes the presenter and
 * releases the ButterKnife bindings before the base class tears the view down.
 */
package com.att.mobilesecurity.ui.calls.network_call_preferences.set_preference_value

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.att.mobilesecurity.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.cyvero.CallCategoryScreen
import app.cyvero.CyveRoView

@Suppress("MagicNumber")
abstract class SetPreferenceValueBottomSheetDialog<P : CyveRoView> : BottomSheetDialogFragment(), CallCategoryScreen {

    @BindView
    lateinit var flagText: TextView

    @BindView
    lateinit var voicemailText: TextView

    @BindView
    lateinit var blockText: TextView

    /**
     * Must be assigned by the subclass's inject(), which runs first in onCreateView. Every
     * lifecycle hook below reads it, and reading it before assignment throws.
     */
    lateinit var presenter: P

    /**
     * Created on the first setEnabled call that has an activity. While it stays null, the show and
     * dismiss calls are skipped.
     */
    private var progressDialog: Dialog? = null

    private lateinit var unbinder: Unbinder

    abstract fun inject()
    abstract fun setUpListeners()
    abstract fun setUpViews()

    /**
     * Only changes whether the user can dismiss the sheet; passing true makes it cancelable.
     */
    override fun setLoading(enabled: Boolean) {
        isCancelable = enabled
    }

    /**
     * Builds one borderless, non-cancelable dialog holding a bare ProgressBar and reuses it
     * afterwards. Passing true shows it and false dismisses it.
     */
    override fun setEnabled(enabled: Boolean) {
        if (progressDialog == null) {
            activity?.let { activity ->
                progressDialog = Dialog(activity).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    setCancelable(false)
                    setContentView(ProgressBar(activity))
                }
            }
        }

        if (enabled) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun clearError() {
        Toast.makeText(requireContext(), R.string.calls_network_call_preferences_status_changed, Toast.LENGTH_SHORT).show()
    }

    override fun finish() {
        G0()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        inject()
        val view = inflater.inflate(
            R.layout.bottom_sheet_dialog_set_preference_value,
            container,
            false
        )
        // The returned Unbinder is kept so that onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        presenter.unsubscribe()
        unbinder.unbind()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before listeners, and both happen before the presenter is called.
        setUpViews()
        setUpListeners()
        presenter.onDetached()
    }
}
