/*
 * A bottom-sheet dialog with three choices: the call log, contacts and a typed number. Each click
 * is forwarded to the presenter. The presenter comes from a component that is built lazily from
 * the host activity's ValueProvider, using the selection type from the fragment arguments, and
 * injected in onCreate. Fragment lifecycle steps map one to one onto presenter create, start, stop
 * and destroy. The presenter reports back through showMessage and finish; finish notifies the host
 * activity and closes the sheet, while activity results handed to the dialog go straight to the
 * presenter.
 */
package com.att.mobilesecurity.ui.calls.block_calls_action_sheet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.briravia.BlockActionSource
import app.briravia.BlockCallsComponent
import app.briravia.BlockCallsPresenterContract
import app.briravia.BlockCallsView
import butterknife.BindView
import butterknife.ButterKnife
import app.calls3.CallsSelectionType
import com.att.mobilesecurity.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peltara.shaded.slf4j.Logger
import common.ActivityResultHandler
import app.util.ValueProvider
import androidx.core.os.BundleCompat
import java.util.Objects
import com.peltara.shaded.slf4j.LoggerFactory
import app.util.findActivity

class BlockCallsBottomSheetDialog : BottomSheetDialogFragment(), BlockCallsView, ActivityResultHandler {

    companion object {
        const val INITIAL_VALUE = 0
    }

    private val logger: Logger = LoggerFactory.getLogger(BlockCallsBottomSheetDialog::class.java)

    @BindView(R.id.bottom_sheet_dialog_calls_block_call_log_icon)
    lateinit var callLogButton: View

    @BindView(R.id.bottom_sheet_dialog_calls_block_contacts_icon)
    lateinit var contactsButton: View

    @BindView(R.id.bottom_sheet_dialog_calls_block_number_icon)
    lateinit var numberButton: View

    /**
     * Every callback from onCreate onward reads it; being lateinit, a read before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: BlockCallsPresenterContract

    override fun showMessage(message: String) {
        // Once the fragment is detached, context is null and the message is dropped without a
        // toast.
        context?.applicationContext?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun finish() {
        // Tell the host activity that the block flow has completed
        (context?.let { it.findActivity() } as? ActivityResultHandler)
            ?.onActivityResult(8, Activity.RESULT_OK, null)
        // Dismissal runs whether or not a host handler was found, so the sheet closes in both
        // cases.
        dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The dialog keeps no result state; code, result and data pass through unchanged.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Built on first access, in onCreate, while context is attached. It is null when the host is
     * not a ValueProvider or its component is not a BlockActionSource. Selection falls back to
     * REPORT when arguments or the key are absent.
     */
    private val component: BlockCallsComponent? by lazy {
        (context?.let { it.findActivity() } as? ValueProvider<*>)?.get()?.let {
            (it as? BlockActionSource)?.actions()?.createComponent(
                this,
                arguments?.let { args ->
                    BundleCompat.getSerializable(args, "CALLS_SELECTION_TYPE_KEY", CallsSelectionType::class.java)
                } ?: CallsSelectionType.REPORT
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first: create reads presenter, and with a null component nothing
        // assigns it here.
        component?.inject(this)
        presenter.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_dialog_calls_block, container, false)
        // Fills the three button fields from the inflated view; onViewCreated, which runs after
        // this, relies on them.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Resolves the host activity; the result is not used
        Objects.toString(context?.let { it.findActivity() })
        presenter.start()
    }

    override fun onStop() {
        // Resolves the host activity; the result is not used
        Objects.toString(context?.let { it.findActivity() })
        // Stop reaches the presenter before super.onStop, mirroring start, which runs after
        // super.onStart.
        presenter.stop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callLogButton.setOnClickListener { presenter.onCallLogClicked() }
        contactsButton.setOnClickListener { presenter.onContactsClicked() }
        numberButton.setOnClickListener { presenter.onNumberClicked() }
    }

}
