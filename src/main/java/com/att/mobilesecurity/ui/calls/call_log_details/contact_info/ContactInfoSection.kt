/*
 * Custom ConstraintLayout that shows a contact's details as a vertical RecyclerView list, shows a
 * placeholder text instead when that list is empty, and can raise an alert dialog. The constructor
 * attaches the view to the component, inflates the layout, binds views and builds the adapter from
 * six section callback objects that each hold this view. Attaching to a window subscribes the
 * presenter and detaching releases it.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.contact_info

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import calllog2.ViewDependencyFactory
import com.att.mobilesecurity.R
import app.contacts2.ContactInfo
import app.contacts2.ContactInfoAdapter
import app.contacts2.ContactInfoComponent
import app.contacts2.ContactInfoPresenterContract
import app.contacts2.ContactInfoView
import app.contacts2.NavigationClickListener
import app.contacts2.SectionDismissListener
import app.contacts2.SectionPresenterCallA
import app.contacts2.SectionPresenterCallB
import app.contacts2.SectionPresenterCallC
import app.contacts2.SectionPresenterCallD
import app.contacts2.SectionPresenterCallE
import app.contacts2.SectionPresenterEmailCall
import app.decor.ListDividerDecoration
import dialogs.DialogClickListener
import app.util.setViewVisible

class ContactInfoSection : ConstraintLayout, ContactInfoView {

    private lateinit var contactInfoAdapter: ContactInfoAdapter
    /**
     * Resolved lazily on first use, which is the attachSection call in the constructor; when the
     * component is null, attaching is skipped.
     */
    private val component: ContactInfoComponent? by lazy { ViewDependencyFactory.component(this) }

    /**
     * Kept so a later clearContacts call can check whether the previous dialog is still open.
     */
    private var dialog: AlertDialog? = null
    @BindView(R.id.contactInfoRecyclerView)
    lateinit var contactInfoRecyclerView: RecyclerView
    /**
     * Not assigned in this class: it must be set before the view is attached to a window, or
     * onAttachedToWindow throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ContactInfoPresenterContract
    @BindView(R.id.privateContactInfoPlaceholderText)
    lateinit var privateContactInfoPlaceholderText: TextView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        component?.attachSection(this)
        View.inflate(context, R.layout.layout_contact_info_section, this)
        // Binding must come after inflation, because the annotated views exist only once the
        // layout is inflated; touching them earlier throws.
        ButterKnife.bind(this, this)
        contactInfoAdapter = ContactInfoAdapter(
            SectionPresenterCallA(this),
            SectionPresenterCallB(this),
            SectionPresenterCallC(this),
            SectionPresenterCallD(this),
            SectionPresenterEmailCall(this),
            SectionPresenterCallE(this)
        )
        contactInfoRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The divider is added only when the drawable resolves; otherwise the list has no
        // separators.
        ContextCompat.getDrawable(context, R.drawable.line_divider)?.let {
            contactInfoRecyclerView.addItemDecoration(ListDividerDecoration(it, 1, 2))
        }
        contactInfoRecyclerView.adapter = contactInfoAdapter
    }

    /**
     * Makes exactly one of placeholder and list visible, then replaces the adapter's items
     * wholesale, so an empty list clears all rows and shows the placeholder.
     */
    override fun showContacts(content: List<ContactInfo>) {
        privateContactInfoPlaceholderText.setViewVisible(content.isEmpty())
        contactInfoRecyclerView.setViewVisible(content.isNotEmpty())
        contactInfoAdapter.items.clear()
        contactInfoAdapter.items.addAll(content)
        contactInfoAdapter.notifyDataSetChanged()
    }

    /**
     * Leaves the list untouched and shows an alert dialog built from string resources, with
     * positive and negative buttons and a dismiss listener.
     */
    override fun clearContacts() {
        // Returns while a dialog is still showing, so repeated calls do not stack dialogs.
        if (dialog?.isShowing == true) {
            return
        }
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.calls_network_call_preferences_my_contacts_permissions_denied_title)
            .setMessage(context.getString(R.string.calls_network_call_preferences_my_contacts_permissions_denied_description))
            .setPositiveButton(
                R.string.calls_network_call_preferences_my_contacts_permissions_denied_ok,
                NavigationClickListener(0)
            )
            .setNegativeButton(
                R.string.calls_network_call_preferences_my_contacts_permissions_denied_cancel,
                DialogClickListener(this, 2)
            )
            .setOnDismissListener(SectionDismissListener(this, 0))
            .show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.subscribeCallLogDetails()
    }

    override fun onDetachedFromWindow() {
        presenter.releaseResources()
        super.onDetachedFromWindow()
    }

    companion object {
        const val viewType = 0
    }


}
