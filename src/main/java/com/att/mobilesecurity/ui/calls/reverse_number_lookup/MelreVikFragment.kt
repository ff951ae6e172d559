/*
 * Lets the user enter a phone number for lookup and reflects presenter decisions back on screen.
 * The presenter is resolved once from the activity's component and injected in prepareViews.
 * onViewCreated wires the edit text and input layout. Each text change goes to
 * presenter.onNumberChanged through NumberTextWatcher, and editor-action, focus and end-icon
 * listeners are also attached. The presenter then calls the view methods back. These toggle the
 * end icon and the invalid-number error, show or hide a shared progress dialog, set the number,
 * and open an error dialog carrying the HTTP code.
 */
package com.att.mobilesecurity.ui.calls.reverse_number_lookup

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import callbacks.DialogDismissListener
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.custom_view.OneAppTextInputEditText
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import com.google.android.material.textfield.TextInputLayout
import app.util.ValueProvider
import common.addTextWatcher
import common.setErrorRes
import core.AppComponent
import dialog.DialogBuilder
import dialog.DialogModel
import app.ui.callbacks.MultiActionClickListener
import reverselookup.EditorActionListener
import reverselookup.FocusChangeListener
import reverselookup.ReverseNumberLookupComponent
import reverselookup.ReverseNumberLookupPresenter
import reverselookup.ReverseNumberLookupView
import reverselookup.ReverseNumberLookupViewHolder
import app.securityview.SecurityFeatureFragment
import textwatcher.NumberTextWatcher
import app.util.findActivity
import app.util.setViewVisible

class MelreVikFragment : SecurityFeatureFragment<ReverseNumberLookupPresenter>(), ReverseNumberLookupView {

    /**
     * Created on the first setProgressVisible call made while an activity is attached, then reused
     * for all later show and dismiss calls.
     */
    var progressDialog: Dialog? = null

    @BindView(R.id.error_margin_bottom)
    lateinit var errorMarginBottom: View

    @BindView(R.id.header_network_call_preferences)
    lateinit var headerSection: FeatureSectionHeader

    @BindView(R.id.select_number_number_edit)
    lateinit var numberEditText: OneAppTextInputEditText

    @BindView(R.id.select_number_number_hint)
    lateinit var numberHintTextVew: TextView

    @BindView(R.id.select_number_number_input)
    lateinit var numberInputLayout: TextInputLayout

    /**
     * Resolves to null when the activity is not a ValueProvider, its component is not an
     * AppComponent, or no builder is registered; prepareViews then skips injection.
     */
    private val presenterLazy = lazy {
        ((context?.findActivity() as? ValueProvider<*>)?.get() as? AppComponent)?.getBuilderMap()?.getBuilder(ReverseNumberLookupComponent.MelreVikComponentBuilder::class.java)?.viewHolder(ReverseNumberLookupViewHolder(this))?.build()
    }

    val inputLayout: TextInputLayout
        get() = numberInputLayout

    override fun prepareViews() {
        presenterLazy.value?.inject(this)
    }

    override fun setEndIconVisible(isVisible: Boolean) {
        inputLayout.isEndIconVisible = isVisible
    }

    /**
     * The hint text appears only when hintVisible is true. Every call installs a new accessibility
     * delegate. That delegate clears the reported class name and sets desc as the content
     * description whenever node info is built, replacing any earlier delegate.
     */
    override fun setNumberDescription(desc: String, hintVisible: Boolean) {
        numberEditText.apply {
            hint = if (hintVisible) getString(R.string.calls_reverse_number_lookup_number_hint) else null
            accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = null
                    info.contentDescription = desc
                }
            }
        }
    }

    override fun setProgressVisible(isVisible: Boolean) {
        // With no activity and no dialog yet, nothing is created, and the safe calls below make
        // both show and dismiss do nothing.
        if (progressDialog == null && activity != null) {
            progressDialog = Dialog(requireActivity()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                // The dialog cannot be cancelled by the user, so it closes only through
                // setProgressVisible(false).
                setCancelable(false)
                setContentView(ProgressBar(requireActivity()))
            }
        }
        if (isVisible) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * httpCode may be null and is passed unchanged as the format argument of the message. The
     * positive button is the only action, and the dismiss listener is given the code 1.
     */
    override fun showApiError(httpCode: Int?) {
        val dialog = DialogModel(
            R.string.calls_error_hiya_api_exception_title, null, null,
            context?.getString(R.string.lookup_api_exception_message, httpCode),
            R.string.dialog_positive_button, null, DialogDismissListener(1),
            null, null, null, null, null, null, null, null, null, null, null, null
        )

        DialogBuilder(activity)
            .dialog(dialog)
            .show()
    }

    /**
     * One flag drives four things together: the error text on the layout, the hint label's
     * visibility and selected state, and the bottom spacer view. For example, true shows the
     * invalid-number error, the hint and the spacer, while false clears the error and hides both.
     * The hint's content description is set again on every call.
     */
    override fun setNumberHintVisible(isVisible: Boolean) {
        if (isVisible) {
            inputLayout.setErrorRes(R.string.calls_reverse_number_lookup_number_invalid_error)
        } else {
            inputLayout.error = null
        }
        numberHintTextVew.setViewVisible(isVisible)
        numberHintTextVew.isSelected = isVisible
        numberHintTextVew.contentDescription = getString(R.string.content_description_calls_reverse_number_lookup_edit_field)
        errorMarginBottom.setViewVisible(isVisible)
    }

    override fun setNumber(number: String) {
        // Writes the number through setTextNoListener rather than assigning the text directly.
        numberEditText.setTextNoListener(number)
    }

    override val header
        get() = headerSection

    override val layoutResId
        get() = R.layout.fragment_reverse_number_lookup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The end icon starts hidden and appears only after setEndIconVisible(true). Its clicks go
        // to MultiActionClickListener with this fragment and the code 10.
        inputLayout.isEndIconVisible = false
        inputLayout.setEndIconOnClickListener(MultiActionClickListener(this, 10))
        numberEditText.addTextWatcher(NumberTextWatcher(numberEditText) { presenter.onNumberChanged(it) })
        numberEditText.setOnEditorActionListener(EditorActionListener(this))
        numberEditText.setOnFocusChangeListener(FocusChangeListener(this, numberEditText))
        // The field's initial accessibility description is the edit-field content description,
        // with the hint shown.
        getString(R.string.content_description_calls_reverse_number_lookup_edit_field).let { setNumberDescription(it, true) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
