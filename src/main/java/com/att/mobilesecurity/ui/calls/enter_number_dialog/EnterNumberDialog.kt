/*
 * Shows a dialog where the user types a phone number, and for blocking also a name, then hands
 * every edit and button tap to an injected EnterNumberPresenter. The presenter answers through the
 * EnterNumberView methods below, which refill the fields, toggle the error styling, set the title
 * and enable the next button. The host activity must be a ComponentHolder whose component is an
 * EnterNumberComponentProvider, since that is the only source of the presenter. Results from the
 * host come in through onActivityResult, and the presenter's final Intent goes back to the host
 * before the dialog closes.
 */
package com.att.mobilesecurity.ui.calls.enter_number_dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.h1
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.calendar.ActivityResultListener
import app.calendar.ComponentHolder
import app.calendar.WindowFocusListener
import app.calendar.addTextWatcher
import app.calendar.hide
import app.calendar.showError
import app.calls.block.EnterNumberComponentProvider
import app.calls.block.EnterNumberPresenter
import app.calls.block.EnterNumberView
import app.calls.block.SelectionState
import app.calls.contacts.CallsSelectionType
import app.text.TextChangeWatcher
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.custom_view.OneAppTextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.peltara.shaded.slf4j.Logger
import javax.inject.Inject
import com.peltara.shaded.slf4j.LoggerFactory
import app.util.findActivity

class EnterNumberDialog : DialogFragment(), EnterNumberView, ActivityResultListener {
    // region Injected Members
    @Inject
    lateinit var presenter: EnterNumberPresenter
    // endregion

    // region Init Members
    private val logger: Logger = LoggerFactory.getLogger(EnterNumberDialog::class.java)
    /**
     * Walks from the context to its activity, then to the subcomponent, with safe casts. Any step
     * that does not match gives null, so injection is skipped and any later use of presenter
     * throws UninitializedPropertyAccessException. selectionType is read from the arguments when
     * the subcomponent is built.
     */
    private val presenterLazy = lazy {
        context?.findActivity()
            ?.let { it as? ComponentHolder }
            ?.component
            ?.let { it as? EnterNumberComponentProvider }
            ?.subcomponent
            ?.createSubcomponent(this, selectionType)
    }
    // endregion

    // region UI Bindings.
    @BindView(R.id.calls_enter_number_dialog_number_hint_text_view)
    lateinit var numberHintTextVew: TextView

    @BindView(R.id.calls_enter_number_dialog_title_text_view)
    lateinit var titleTextVew: TextView

    @BindView(R.id.calls_enter_number_dialog_name_hint_text_view)
    lateinit var nameHintTextVew: TextView

    @BindView(R.id.calls_enter_number_number_input_layout)
    lateinit var numberInputLayout: TextInputLayout

    @BindView(R.id.calls_enter_number_name_input_layout)
    lateinit var nameInputLayout: TextInputLayout

    @BindView(R.id.calls_enter_number_number_edit_text)
    lateinit var numberEditText: OneAppTextInputEditText

    @BindView(R.id.calls_enter_number_name_edit_text)
    lateinit var nameEditText: OneAppTextInputEditText

    @BindView(R.id.calls_enter_number_cancel_button)
    lateinit var cancelButton: Button

    @BindView(R.id.calls_enter_number_next_button)
    lateinit var nextButton: Button
    // endregion

    // region Dialog Implementation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything touches presenter; it also fixes selectionType for
        // the presenter's whole life.
        presenterLazy.value?.inject(this)
        presenter.onAllowClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_enter_number_to_block, container, true).also {
            // Fills every @BindView field from the inflated view, so those fields cannot be used
            // before this returns.
            ButterKnife.bind(this, it)
        }
    }

    override fun onStart() {
        super.onStart()
        logger.debug("${context?.findActivity()}")
        // Stretches the window to full width while its height follows the content; the safe calls
        // skip this when there is no dialog or window.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        presenter.onStop()
    }

    override fun onStop() {
        logger.debug("${context?.findActivity()}")
        presenter.onStart()
        super.onStop()
    }

    override fun onDestroy() {
        presenter.onCancelClicked()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The getter re-reads the arguments on each access, so it is read once here. A missing or
        // wrong-typed argument falls back to REPORT.
        val selectionType = selectionType
        // Report mode asks only for a number, so all three name views are hidden.
        if (selectionType == CallsSelectionType.REPORT) {
            nameHintTextVew.hide()
            nameInputLayout.hide()
            nameEditText.hide()
        }

        // This when is an expression with no else, so it compiles only while BLOCK and REPORT are
        // the sole values; adding a value means adding a branch here.
        val nextButtonText = when (selectionType) {
            CallsSelectionType.BLOCK -> R.string.calls_select_number_dialog_next_block
            CallsSelectionType.REPORT -> R.string.calls_select_number_dialog_next
        }
        nextButton.setText(nextButtonText)

        nextButton.setOnClickListener { presenter.onNextClicked() }
        cancelButton.setOnClickListener { presenter.onCancelClicked() }

        // Every change to the number text is forwarded at once, so the presenter can revalidate on
        // each keystroke.
        numberEditText.addTextWatcher(TextChangeWatcher(numberEditText) { presenter.onNumberChanged(it) })
        nameEditText.addTextWatcher(TextChangeWatcher(nameEditText) { presenter.onNumberEntered(it) })

        // The number field's end icon opens the history flow through the presenter, and its
        // content description names that icon for accessibility.
        numberInputLayout.setEndIconOnClickListener { presenter.histroyBtnClicked() }
        numberInputLayout.contentDescription =
            getString(R.string.content_description_dialog_enter_number_to_block_end_icon)
        nameInputLayout.setEndIconOnClickListener { presenter.clearNumberText() }
        nameInputLayout.contentDescription =
            getString(R.string.content_description_dialog_enter_number_to_block_end_icon)
    }

    override fun onResume() {
        super.onResume()
        val text = numberEditText
        // requestFocus can fail, so the post below runs only when the field really holds focus.
        text.requestFocus()
        // Until the view has window focus, wait for it through a focus listener.
        if (text.hasWindowFocus()) {
            if (text.isFocused) {
                text.post(h1(text, 5))
            }
        } else {
            text.viewTreeObserver.addOnWindowFocusChangeListener(WindowFocusListener(text))
        }
    }
    // endregion

    // region Public Functions.
    override fun showEnteredNumber(number: SelectionState) {
        logger.debug(number.toString())
        val phoneNumber = number.phoneNumber
        val name = number.name
        // The clear icons appear only for text that is not blank, so " " hides the icon just as ""
        // does.
        numberInputLayout.isEndIconVisible = !phoneNumber.isBlank()
        nameInputLayout.isEndIconVisible = !name.isBlank()
        numberEditText.updateText(phoneNumber)
        nameEditText.updateText(name)
    }

    override fun setLoading(isLoading: Boolean) {
        logger.debug("")

        // True shows the invalid-number error with red text; false removes the error and restores
        // black. The hint's selected state follows the same flag, so its drawable state can change
        // with it.
        if (isLoading) {
            numberInputLayout.showError(R.string.calls_select_number_dialog_number_invalid_error)
            numberEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_primary_color))
        } else {
            numberInputLayout.error = null
            numberEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_primary_color))
        }

        numberHintTextVew.isSelected = isLoading
    }

    override fun setAllowEnabled(isEnabled: Boolean) {
        nextButton.isEnabled = isEnabled
    }

    override fun showTitle(title: String) {
        titleTextVew.text = title
    }

    override fun showNumberError(contentDescription: String) {
        titleTextVew.contentDescription = contentDescription
    }

    /**
     * The host forwards its results here; only the request and result codes reach the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logger.debug("")
        presenter.onActivityResult(requestCode, resultCode)
    }

    override fun finishWithResult(data: Intent?) {
        logger.debug("$data")

        // A null Intent closes the dialog without telling the host. A host activity that is not an
        // ActivityResultListener also gets nothing.
        if (data != null) {
            (context?.findActivity() as? ActivityResultListener)?.onActivityResult(
                5,
                Activity.RESULT_OK,
                data
            )
        }

        // Unlike dismiss(), this does not throw IllegalStateException when the fragment's state
        // has already been saved.
        dismissAllowingStateLoss()
    }
    // endregion

    // region View Model
    val selectionType: CallsSelectionType
        get() = (arguments?.getSerializable("CALLS_SELECTION_TYPE_KEY") as? CallsSelectionType)
            ?: CallsSelectionType.REPORT
    // endregion

}
