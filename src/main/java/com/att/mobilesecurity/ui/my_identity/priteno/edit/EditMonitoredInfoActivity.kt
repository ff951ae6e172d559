/*
 * Screen for viewing and editing the list of monitored personal items. onCreate injects the
 * presenter from a lazily built EditMonitoredInfoComponent. It then attaches a
 * MonitoredInfoAdapter whose delete callback goes to presenter.onDeleteClicked, and starts the
 * presenter. The EditMonitoredInfoView methods below set the screen texts, fill the list and its
 * counter, and open the add, delete-confirmation and error dialogs. onDestroy stops the presenter
 * before the activity tears down.
 */
package com.att.mobilesecurity.ui.my_identity.priteno.edit

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.calls.picker.DialogDismissHandler
import app.calls3.SpamCategory
import app.calls4.BulkUploadSource
import app.calls4.DialogDismissCallback
import app.callreport.GenericDialogClickListener
import app.contacts.DialogClickListener
import app.contacts.DialogDismissListener
import app.di.AppComponent
import app.ui.callbacks.MultiActionClickListener
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import editmonitoredinfo.EditMonitoredInfoComponent
import editmonitoredinfo.EditMonitoredInfoModule
import editmonitoredinfo.EditMonitoredInfoPresenter
import editmonitoredinfo.EditMonitoredInfoView
import editmonitoredinfo.UserInformationDialog
import javax.inject.Inject
import monitoreditems.MonitoredItem
import personalinfo.PersonalInfoType
import utils.StringUtils2
import app.util.setViewVisible

class EditMonitoredInfoActivity : AttOneAppBaseFeatureCategoryActivity(),
                                  EditMonitoredInfoView {

    /**
     * Built once on first access, from AppComponent via StringUtils2.componentBuilder, with a
     * module that receives this activity; get() and onCreate share this same instance.
     */
    private val component: EditMonitoredInfoComponent by lazy {
        StringUtils2.componentBuilder(
                AppComponent::class.java,
                EditMonitoredInfoComponent.Builder::class.java)
                .editMonitoredInfoModule(EditMonitoredInfoModule(this))
        .build()
    }

    /**
     * Set by component.inject in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: EditMonitoredInfoPresenter

    @BindView(R.id.add_item_button) lateinit var addItemButton: Button
    @BindView(R.id.edit_info_hint) lateinit var editInfoHint: TextView
    @BindView(R.id.items_header) lateinit var itemsHeader: TextView
    @BindView(R.id.items_count) lateinit var itemsCount: TextView
    @BindView(R.id.items_list) lateinit var itemsList: RecyclerView

    /**
     * Kept only for the delete confirmation, so that a second confirmation is not opened while one
     * is showing.
     */
    var alertDialog: AlertDialog? = null

    override val layoutId: Int
        get() = R.layout.activity_edit_monitored_info

    override val toolbarTitleText: String
        get() = ""


    /**
     * Exposes the lazily built component, building it on the spot if onCreate has not yet done so.
     */
    override fun get(): Any {
        return component
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Injection has to come before presenter.start, and the adapter's delete callback reads
        // presenter whenever it is invoked.
        component.inject(this)

        addItemButton.setOnClickListener(MultiActionClickListener(this, 19))
        // showItems casts itemsList.adapter to MonitoredInfoAdapter, so a showItems call before
        // this line would fail.
        itemsList.adapter  = MonitoredInfoAdapter{ presenter.onDeleteClicked(it) }
        presenter.start()
    }

    override fun onDestroy() {
        presenter.stop()
        super.onDestroy()
    }

    /**
     * All arguments are resource ids; the itemsHeader parameter shadows the field, hence
     * this.itemsHeader below.
     */
    override fun setupScreen(toolbarTitle: Int,
                    editHint: Int,
                    itemsHeader: Int,
                    itemsListIcon: Int,
                    addButtonText: Int
    ) {
        toolbarTitleView.setText(toolbarTitle)
        editInfoHint.setText(editHint)
        this.itemsHeader.setText(itemsHeader)
        // The icon goes on the left side; zero for the other three sides means no drawable there.
        this.itemsHeader.setCompoundDrawablesWithIntrinsicBounds(itemsListIcon, 0, 0, 0)
        addItemButton.setText(addButtonText)
    }

    override fun showItems(maxItemsCount: Int, items: List<MonitoredItem>) {
        // The adapter's own list is refilled in place and fully redrawn rather than being
        // replaced.
        val adapter = itemsList.adapter as MonitoredInfoAdapter

        // This local itemsCount shadows the TextView field, which is reached through
        // this.itemsCount.
        val itemsCount = items.size

        val adapterItems = adapter.items
        adapterItems.clear()
        adapterItems.addAll(items)
        adapter.notifyDataSetChanged()

        this.itemsCount.text = getString(
                R.string.identity_monitoring_items_count_format,
                itemsCount,
                maxItemsCount)
        // Built from the same count and maximum as the visible text.
        this.itemsCount.contentDescription = getString(
                R.string.identity_monitoring_items_count_content_description,
                itemsCount,
                maxItemsCount)

        // With maxItemsCount 5: at 5 items the add button gets false while the header and counter
        // get true; at 0 items the button gets true and the header and counter get false.
        addItemButton.setViewVisible(itemsCount < maxItemsCount)
        itemsHeader.setViewVisible(itemsCount > 0)
        this.itemsCount.setViewVisible(itemsCount > 0)
    }

    override fun showAddItemDialog(userInformationType: PersonalInfoType) {
        UserInformationDialog().E0(supportFragmentManager, "")
    }

    override fun showDeleteConfirmation(item: MonitoredItem) {
        // A tap while the confirmation is already open returns without building another dialog.
        if (alertDialog?.isShowing == true) return

        val builder = AlertDialog.Builder(this)
        // The message names the item through its displayValue.
        builder.P.f = getString(R.string.identity_monitoring_delete_confirmation,
                        item.displayValue)
        builder.d(
                        R.string.identity_monitoring_delete,
                        GenericDialogClickListener(this, item, 1))
                .c(R.string.identity_monitoring_cancel, SpamCategory(this, 5))
        builder.P.mOnDismissListener = DialogDismissCallback(this, 2)

        // Stored so that the guard above can tell whether this dialog is still showing.
        alertDialog = builder.f()
    }

    override fun showError(titleRes: Int, messageRes: Int) {
        // Unlike the delete confirmation, error dialogs are not kept in alertDialog, so repeated
        // calls can stack them.
        val builder = AlertDialog.Builder(this)
        builder.e(titleRes)
            .b(messageRes)
            .d(R.string.ok_button_text, BulkUploadSource(2))
        builder.P.mOnDismissListener = DialogDismissListener(this, 3)
        builder.a()
            .show()
    }

    override fun showDuplicateRecordError() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.e(R.string.identity_monitoring_duplicate_record_title)
                .d(
                        R.string.ok_button_text,
                        DialogClickListener(6))
        alertDialogBuilder.P.mOnDismissListener = DialogDismissHandler(this, 3)
        alertDialogBuilder.a()
                .show()
    }
}
