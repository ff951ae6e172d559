/*
 * Exposes a ContactListViewModel through getViewModel; its Factory, also a Provider, creates a
 * ContactListComponent from a ContactListActivityHolder.
 */
package contactlist;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;

public interface ContactListViewModelHolder {
   ContactListViewModel getViewModel();

   public interface Factory extends Provider<ContactListViewModelHolder> {
      AppComponent.ContactListScope.ContactListComponent createViewModel(ContactListActivityHolder holder);
   }
}
