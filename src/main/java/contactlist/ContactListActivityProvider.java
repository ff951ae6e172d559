/*
 * Dagger factory whose get returns the holder's stored activity as a PermissionHost after passing
 * it through SharedUtils.checkProvidesNotNull; every call yields the same reference.
 */
package contactlist;

import app.finances.SharedUtils;
import permission.model.PermissionManager;

public final class ContactListActivityProvider implements dagger.internal.Factory {
   public final ContactListActivityHolder holder;

   public ContactListActivityProvider(ContactListActivityHolder holder) {
      this.holder = holder;
   }

   @Override
   public final Object get() {
      PermissionManager.PermissionHost activity = this.holder.activity;
      SharedUtils.checkProvidesNotNull(activity);
      return activity;
   }
}
