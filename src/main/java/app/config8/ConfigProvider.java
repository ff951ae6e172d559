/*
 * Supplies, as an rx Observable, the contact actions for one call log item and its phonebook
 * contacts.
 */
package app.config8;

import app.contacts.PhonebookContact;

import hiya.calls.model.CallLogItem2;

import java.util.List;

import rx.Observable;

public interface ConfigProvider {
    Observable<List<ContactAction>> load(CallLogItem2 callLogItem2, List<PhonebookContact> list);
}
