/*
 * Coroutine body that combines a search query and a contact list into the result of
 * ContactListViewModel.groupContactsByLetter. invoke copies the query and list into a new instance
 * and runs invokeSuspend at once. A blank query groups every contact; otherwise only matching
 * contacts are grouped, in their original order. The body never suspends and returns the grouped
 * ArrayList.
 */
package contactlist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import app.strings.StringUtils2;
import app.strings.StringUtils3;

@qq0.e_2(
   c = "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.ContactListViewModel$contacts$1",
   f = "ContactListViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ContactsFilterContinuation extends qq0.i_2 implements Function3 {
   // Set by invoke on the fresh instance before invokeSuspend reads it.
   public String query;
   public List contacts;
   public final ContactListViewModel viewModel;

   public ContactsFilterContinuation(ContactListViewModel viewModel, Continuation<? super ContactsFilterContinuation> continuation) {
      super(3, (Continuation)continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object query, Object contacts, Object continuation) {
      // A new instance per call keeps each query and list apart from those of earlier calls on
      // this object.
      ContactsFilterContinuation filter = new ContactsFilterContinuation(this.viewModel, (Continuation)continuation);
      filter.query = (String)query;
      filter.contacts = (List)contacts;
      return filter.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      pq0.a_2 suspended = pq0.a_2.COROUTINE_SUSPENDED;
      jq0.m_2.b(result);
      String query = this.query;
      List contacts = this.contacts;
      boolean blank = StringUtils2.isBlank(query);
      ContactListViewModel viewModel = this.viewModel;
      ArrayList grouped;
      if (blank) {
         grouped = ContactListViewModel.groupContactsByLetter(viewModel, contacts);
      } else {
         // Elements are cast to ContactListItem.Contact, so the list must hold only that type.
         Iterable items = (Iterable)contacts;
         ArrayList filtered = new ArrayList<>();

         // Keeps contacts whose name or any phone number contains the query.
         contactLoop:
         for (Object item : items) {
            ContactListItem.Contact contact = (ContactListItem.Contact)item;
            if (!StringUtils3.containsIgnoreCase(contact.name, query, true)) {
               Iterable<String> phoneNumbers = (Iterable)contact.phoneNumbers;
               // With no numbers a contact can match only by name, so it is skipped without
               // creating an iterator.
               if (phoneNumbers instanceof Collection && ((Collection)phoneNumbers).isEmpty()) {
                  continue;
               }

               Iterator<String> iterator = phoneNumbers.iterator();
               // Example: query "55", name "Ann", numbers ["123", "555"]: the name fails, "123"
               // fails, "555" contains the query, so the loop exits and the contact is added.
               do {
                  if (!iterator.hasNext()) {
                     // Running out of numbers skips the contact without adding it.
                     continue contactLoop;
                  }
               } while(!StringUtils3.containsIgnoreCase((String)iterator.next(), query, true));
            }

            filtered.add(item);
         }

         grouped = ContactListViewModel.groupContactsByLetter(viewModel, filtered);
      }

      return grouped;
   }
}
