/*
 * Orders PhonebookContact objects by name through ComparisonUtils.compareNullable; as a raw
 * Comparator it casts both arguments, so any other element type throws ClassCastException.
 */
package contactlist;

import java.util.Comparator;

import app.contacts.PhonebookContact;
import ordering.ComparisonUtils;

public final class ContactComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonUtils.compareNullable(((PhonebookContact)first).getName(), ((PhonebookContact)second).getName());
   }
}
