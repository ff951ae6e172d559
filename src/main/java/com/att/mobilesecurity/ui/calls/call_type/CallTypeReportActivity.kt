/*
 * A report screen where the user marks a selected phone number as not spam, risk or nuisance,
 * picks a nuisance category and submits, with an injected presenter driving what the screen shows.
 * onCreate binds the views, injects the presenter through a lazily built component, and lets the
 * presenter restore its saved state. The radio buttons, the category list, the buttons and the
 * dialogs send user events to dispatcher objects that hold this activity. The presenter then calls
 * back into the view methods to sync the radio buttons, enable submit, show categories and show
 * the result dialogs. Closing by back, by the toolbar's up arrow or by close() always sets
 * RESULT_OK.
 */
package com.att.mobilesecurity.ui.calls.call_type

import actions.ClickHandler
import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.google.android.material.textfield.TextInputEditText
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType
import app.calendar.ComponentHolder
import contact_picker.SelectedNumber
import app.calls.contacts.DialogClickListener
import app.di.AppComponent
import app.di.ComponentLocator
import javax.inject.Inject
import listeners.ClickDispatcher
import spamreport.BlockDialogClickDispatcher
import app.calls.spamreport.CallCategoryItem
import app.calls.spamreport.CallTypeReportArgs
import spamreport.CallTypeReportComponent
import app.calls.spamreport.CallTypeReportScreen
import app.calls.spamreport.CallTypeReportView
import spamreport.CategoryAdapter
import spamreport.CategoryItemClickHandler
import app.calls.spamreport.CheckedChangeDispatcher
import app.calls.spamreport.DialogCancelDispatcher
import app.calls.spamreport.DialogClickDispatcher
import app.util.setViewVisible

class CallTypeReportActivity : BaseActivity(), CallTypeReportView, ComponentHolder {

    @BindView(R.id.call_type_cancel_button)
    lateinit var cancelButton: Button

    @BindView(R.id.layout_report_description_input_view)
    lateinit var descriptionEditText: TextInputEditText

    @BindView(R.id.call_type_fraud_selector)
    lateinit var fraudRadioButton: AppCompatRadioButton

    @BindView(R.id.call_type_not_spam_selector)
    lateinit var notSpamRadioButton: AppCompatRadioButton

    @BindView(R.id.spam_call_category_recycler_view)
    lateinit var spamCallCategoryRecyclerView: RecyclerView

    @BindView(R.id.spam_call_category_label)
    lateinit var spamCallCategoryTextView: TextView

    @BindView(R.id.call_type_spam_selector)
    lateinit var spamRadioButton: AppCompatRadioButton

    @BindView(R.id.call_type_submit_button)
    lateinit var submitButton: Button

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @Inject
    lateinit var presenter: CallTypeReportScreen

    /**
     * Maps each of the three types to its radio button. It is lazy so that the ButterKnife-bound
     * fields are only read after ButterKnife.bind in onCreate.
     */
    private val radioButtonsByType by lazy {
        hashMapOf(
            HiyaSpamType.NOT_SPAM to notSpamRadioButton,
            HiyaSpamType.RISK to fraudRadioButton,
            HiyaSpamType.NUISANCE to spamRadioButton
        )
    }

    /**
     * Built on first use and passed this activity plus the number from the intent. Casting a
     * missing extra to the non-null SelectedNumber throws, so this screen requires that extra.
     */
    private val component: CallTypeReportComponent by lazy {
        (ComponentLocator.getBuilder(
            AppComponent::class.java,
            CallTypeReportComponent.Builder::class.java
        ) as CallTypeReportComponent.Builder)
            .callTypeReportArgs(
                CallTypeReportArgs(
                    this,
                    intent.getSerializableExtra("CALLS_SELECTION_NUMBER_TO_REPORT_KEY") as SelectedNumber
                )
            )
            .build()
    }

    override fun getComponent(): CallTypeReportComponent = component

    /**
     * Only unchecks every button except the one for callType and never checks that one. For
     * example, RISK leaves the risk button as it is and unchecks not-spam and nuisance. A type
     * that is not in the map unchecks all three.
     */
    override fun setSelectedType(callType: HiyaSpamType) {
        radioButtonsByType.filterNot { (type, _) -> type == callType }
            .values
            .forEach {
                it.isChecked = false
            }
    }

    /**
     * A null message falls back to the default success string.
     */
    override fun showReportSuccess(message: String?) {
        Toast.makeText(
            applicationContext,
            message ?: getString(R.string.calls_type_report_screen_success_message),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The dialog has one close button. Both tapping it and cancelling the dialog pass type to the
     * activity's dispatchers.
     */
    override fun showNumberDialog(type: String?) {
        AlertDialog.Builder(this, R.style.AlertDialogNoCapsButtons)
            .setTitle(R.string.calls_type_report_screen_block_not_spam_dialog_title)
            .setMessage(getString(R.string.calls_type_report_screen_block_not_spam_dialog_message))
            .setPositiveButton(
                R.string.calls_type_report_screen_block_not_spam_dialog_close,
                DialogClickDispatcher(this, type, 0)
            )
            .setOnCancelListener(DialogCancelDispatcher(this, type, 0))
            .show()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        submitButton.isEnabled = enabled
    }

    /**
     * The result is set before the default handling finishes the activity.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_call_type_report)
        ButterKnife.bind(this)
        // Injects the presenter. The presenter is lateinit, so restoreState on the next line
        // depends on this step running first.
        component.bind(this)

        presenter.restoreState(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        spamCallCategoryRecyclerView.run {
            // A one-column grid lays the categories out as a single vertical list.
            layoutManager = GridLayoutManager(context, 1)
            adapter = CategoryAdapter(CategoryItemClickHandler(this@CallTypeReportActivity))
        }

        radioButtonsByType.forEach { (type, view) ->
            view.typeface = ResourcesCompat.getFont(this, R.font.att_aleck_sans_regular)
            // Each listener carries its button's type, so a check change tells the activity which
            // type it came from.
            view.setOnCheckedChangeListener(CheckedChangeDispatcher(this, type, 0))
        }

        (intent.getSerializableExtra("CALLS_SELECTION_CALL_TYPE_TO_REPORT_KEY") as HiyaSpamType?)
            ?.takeIf(radioButtonsByType::containsKey)
            ?.let(radioButtonsByType::getValue)
            ?.isChecked = true

        cancelButton.setOnClickListener(ClickDispatcher(this, 2))
        submitButton.setOnClickListener(ClickHandler(this, 4))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow goes through onBackPressed, so it also returns RESULT_OK.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own state into the same bundle that restoreState reads in
        // onCreate.
        presenter.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The presenter is told to show submitting each time the screen starts and the report form
        // each time it stops.
        presenter.showSubmitting()
    }

    override fun onStop() {
        presenter.showReportForm()
        super.onStop()
    }

    /**
     * Offers to block the number. The positive button passes the number to the block dispatcher,
     * while the negative button and cancelling go to separate listeners.
     */
    override fun showReportFailure(number: String?) {
        AlertDialog.Builder(this, R.style.AlertDialogNoCapsButtons)
            .setTitle(R.string.calls_type_report_screen_block_dialog_title)
            .setMessage(getString(R.string.calls_type_report_screen_block_dialog_message))
            .setPositiveButton(
                R.string.calls_type_report_screen_block_dialog_block,
                BlockDialogClickDispatcher(this, number, 0)
            )
            .setNegativeButton(
                R.string.calls_type_report_screen_block_dialog_dont_block,
                DialogClickListener(this, 1)
            )
            .setOnCancelListener(DialogCancelDispatcher(this, number, 1))
            .show()
    }

    /**
     * Ends with the same RESULT_OK as the back path.
     */
    override fun close() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun setNuisanceVisible(isVisible: Boolean) {
        // The label and the list are always shown or hidden together.
        spamCallCategoryTextView.setViewVisible(isVisible, 2)
        spamCallCategoryRecyclerView.setViewVisible(isVisible, 2)
    }

    /**
     * Replaces the adapter's items entirely and redraws every row. Nothing happens if the adapter
     * is not a CategoryAdapter.
     */
    override fun showCategories(availableTypes: ArrayList<CallCategoryItem>) {
        (spamCallCategoryRecyclerView.adapter as? CategoryAdapter)?.apply {
            items.clear()
            items.addAll(availableTypes)

            notifyDataSetChanged()
        }
    }
}
