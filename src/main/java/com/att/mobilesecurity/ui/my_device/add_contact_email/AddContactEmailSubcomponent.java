/*
 * Injects the add-contact-email activity; its factory takes a ContactEmailHolder and returns an
 * AppComponent builder rather than the subcomponent itself.
 */
package com.att.mobilesecurity.ui.my_device.add_contact_email;

import com.att.mobilesecurity.application.AppComponent;

import app.contactemail.ContactEmailHolder;

import app.init2.Provider;

public interface AddContactEmailSubcomponent {
  void inject(AddContactEmailActivity addContactEmailActivity);

  interface Factory extends Provider<AddContactEmailSubcomponent> {
    AppComponent.AddContactEmailSubcomponentBuilder createAddContactEmailComponent(ContactEmailHolder holder);
  }
}
