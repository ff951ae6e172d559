/*
 * TypedEntry variant whose text form marks it as transient; it adds no state of its own.
 */
package sources;

import types.ItemType;

public final class TransientEntry extends TypedEntry {
   public TransientEntry(ItemType type, TypedSource source) {
      super(type, source);
   }

   @Override
   public final String toString() {
      // Produces text such as "{Transient} : " followed by the entry's type.
      StringBuilder builder = new StringBuilder();
      builder.append("{Transient} : ");
      builder.append(this.getType());
      return builder.toString();
   }
}
