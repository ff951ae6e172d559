/*
 * Maps three Priority2 constants to the ints 0, 1 and 2 and back. The static block fills
 * priorityToValue first, then builds valueByPriority by inverting it, so the two tables always
 * hold the same three pairs. fromInt and toInt throw instead of returning null for any value
 * outside those three.
 */
package priority;

import android.util.SparseArray;

import app.animation.ComposeHelpers;

import java.util.HashMap;
import java.util.Iterator;

import levels.Priority2;

public final class PriorityMapping {
   public static final SparseArray<Priority2> valueByPriority;
   public static final HashMap<Priority2, Integer> priorityToValue;

   static {
      SparseArray<Priority2> byValue = new SparseArray<>();
      valueByPriority = byValue;
      HashMap<Priority2, Integer> byPriority = new HashMap<>();
      priorityToValue = byPriority;
      byPriority.put(Priority2.DEFAULT, 0);
      byPriority.put(Priority2.VERY_LOW, 1);
      byPriority.put(Priority2.HIGHEST, 2);
      Iterator<Priority2> iterator = byPriority.keySet().iterator();

      while(iterator.hasNext()) {
         Priority2 priority = iterator.next();
         // SparseArray.append falls back to an ordinary insert when a key is not larger than the
         // existing ones, so HashMap's unspecified key order does not matter here.
         byValue.append(byPriority.get(priority).intValue(), priority);
      }

   }

   public static Priority2 fromInt(int value) {
      Priority2 priority = valueByPriority.get(value);
      if (priority != null) {
         return priority;
      } else {
         // Any int other than 0, 1 or 2 ends here; for example, fromInt(3) throws.
         throw new IllegalArgumentException(ComposeHelpers.concat("Unknown Priority for value ", value));
      }
   }

   public static int toInt(Priority2 priority) {
      Integer value = priorityToValue.get(priority);
      if (value != null) {
         return value;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("PriorityMapping is missing known Priority value ");
         message.append(priority);
         throw new IllegalStateException(message.toString());
      }
   }
}
