/*
 * Lets the user search and pick contacts, while the presenter owns the selection rules and the
 * result. The selection type read from the launch intent configures the component. The presenter
 * restores saved state in onCreate and runs its streams only between onStart and onStop. It calls
 * back through the view methods to fill the list, toggle the action button, set the title, show
 * the permission-denied dialog and finish with a result. The activity also exposes its component
 * to code that looks it up as a ComponentHolder.
 */
package com.att.mobilesecurity.ui.calls.contact_picker

import activity.BaseActivity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.calls.contacts.CallsSelectionType
import com.att.mobilesecurity.R
import com.google.android.material.textfield.TextInputLayout
import app.calendar.ComponentHolder
import common.addTextWatcher
import common.getEnumExtra
import contactpicker.ContactPickerAdapter
import contactpicker.ContactPickerComponent
import contactpicker.ContactPickerModule
import calls.request.ContactPickerPresenter
import calls.request.ContactPickerView
import contacts.ContactItem
import app.decor.ListDividerDecoration
import app.di.AppComponent
import app.di.ComponentLocator
import vpn.permission.PermissionHandler
import app.util.setViewVisible

class ContactPickerActivity : BaseActivity(), ContactPickerView, ComponentHolder {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbar_title)
    lateinit var titleTextView: TextView

    @BindView(R.id.layout_contact_picker_items)
    lateinit var contactRecyclerView: RecyclerView

    @BindView(R.id.contact_picker_search_edit_text)
    lateinit var searchEditText: EditText

    @BindView(R.id.contact_picker_search_edit_text_input_layout)
    lateinit var searchEditInputLayout: TextInputLayout

    @BindView(R.id.toolbar_action_button)
    lateinit var actionButton: Button

    lateinit var permissionsRequestHandler: PermissionHandler
    lateinit var presenter: ContactPickerPresenter

    /**
     * Kept so that only one denied dialog is shown at a time and so it can be cancelled when the
     * activity stops.
     */
    var deniedDialog: AlertDialog? = null

    private val component: ContactPickerComponent by lazy {
        // A null result from getEnumExtra falls back to REPORT.
        ComponentLocator.locate(AppComponent::class.java, ContactPickerComponent.Builder::class.java)
            .withModule(
                ContactPickerModule(
                    this,
                    intent.getEnumExtra(CALLS_SELECTION_TYPE_KEY, CallsSelectionType::class.java)
                        ?: CallsSelectionType.REPORT
                )
            )
            .build()
    }

    companion object {
        const val CALLS_SELECTION_TYPE_KEY = "CALLS_SELECTION_TYPE_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_picker)
        ButterKnife.bind(this)
        // Views are bound before injection, and the presenter restores saved state here before
        // bindStreams runs in onStart.
        component.inject(this)
        presenter.restoreState(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        actionButton.setOnClickListener { presenter.submitClicked() }

        searchEditText.addTextWatcher {
            afterTextChanged { searchData ->
                presenter.updateSearchData(searchData.toString())
            }
        }
        searchEditInputLayout.setEndIconOnClickListener {
            // The presenter's search data is dropped before the field is emptied.
            presenter.removeSearchData()
            searchEditText.text.clear()
        }
        searchEditInputLayout.setViewVisible(true)

        contactRecyclerView.layoutManager = LinearLayoutManager(contactRecyclerView.context)
        // The divider is added only when the drawable resolves.
        ContextCompat.getDrawable(contactRecyclerView.context, R.drawable.line_divider)
            ?.let {
                contactRecyclerView.addItemDecoration(
                    ListDividerDecoration(
                        verticalDivider = it
                    )
                )
            }
        contactRecyclerView.adapter = ContactPickerAdapter {
            presenter.contactItemSelected(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The presenter sees the results before the shared permission handler does, and the
        // selection type is logged after both.
        presenter.onRequestPermissionsResult(permissions, grantResults)
        permissionsRequestHandler.onRequestPermissionsResult(permissions, grantResults)
        presenter.logSelectionType()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getComponent() = component

    override fun onStart() {
        super.onStart()
        presenter.bindStreams()
    }

    override fun onStop() {
        // Streams stop whenever the activity is no longer visible, matching bindStreams in
        // onStart, and an open denied dialog is cancelled.
        presenter.onDestroy()
        deniedDialog?.cancel()
        super.onStop()
    }

    override fun dismiss() {
        // Returns early while a denied dialog is already showing, so repeated calls do not stack
        // dialogs.
        if (deniedDialog?.isShowing == true) {
            return
        }

        deniedDialog = AlertDialog.Builder(this)
            .setTitle(R.string.calls_network_call_preferences_my_contacts_permissions_denied_title)
            .setMessage(getString(R.string.calls_network_call_preferences_my_contacts_permissions_denied_description))
            .setPositiveButton(R.string.calls_network_call_preferences_my_contacts_permissions_denied_ok) { _: DialogInterface, _: Int ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
            .setNegativeButton(R.string.calls_network_call_preferences_my_contacts_permissions_denied_cancel) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .setOnDismissListener { presenter.onMyContactsDeniedDialogDismiss() }
            .setOnCancelListener { presenter.onMyContactsDeniedDialogDismiss() }
            .show()
    }

    override fun showContacts(items: List<ContactItem>) {
        with(contactRecyclerView) {
            val adapter = this.adapter
            // Contents are replaced in place in the adapter's own list; any other adapter type is
            // left untouched.
            if (adapter is ContactPickerAdapter) {
                adapter.items.apply {
                    clear()
                    addAll(items)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun setSelectionState(canAddMoreItems: Boolean, shouldShow: Boolean) {
        // The enabled state follows shouldShow, and visibility follows canAddMoreItems.
        actionButton.isEnabled = shouldShow
        actionButton.setViewVisible(canAddMoreItems)
    }

    override fun setResultAndFinish(resultIntent: Intent?) {
        // A null intent finishes without setting a result, so the caller receives the default
        // canceled result.
        resultIntent?.let {
            setResult(RESULT_OK, it)
        }
        finish()
    }

    override fun setTitle(title: String) {
        titleTextView.text = title
    }
}
