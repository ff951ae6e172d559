/*
 * Keeps a ContactListActivity typed as PermissionManager.PermissionHost, the form
 * ContactListActivityProvider hands out; the reference is fixed at construction.
 */
package contactlist;

import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.ContactListActivity;

import permission.model.PermissionManager;

public final class ContactListActivityHolder {
   public final PermissionManager.PermissionHost activity;

   public ContactListActivityHolder(ContactListActivity activity) {
      this.activity = activity;
   }
}
