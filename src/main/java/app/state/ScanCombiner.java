/*
 * Combines two values emitted together into one result, with mode picking the rule: boolean
 * AND-NOT, a (String, Integer) pair, boolean AND, or a boolean gated on an ActionResult status.
 */
package app.state;

import rx.functions.Func2;

import org.apache.commons.lang3.tuple.Pair;

import results.ActionResult;

public final class ScanCombiner implements Func2 {
  public final int mode;

  public ScanCombiner(int mode) {
    this.mode = mode;
  }

  @Override
  public final Object apply(Object result, Object completed) {
    Object valueOf;
    int mode = this.mode;
    boolean z = false;
    // Modes 0 and 2 return first && !second, e.g. (true, false) gives true and (true, true) gives
    // false. Modes 3 and 4 return first && second. Mode 1 pairs the raw values. Every other mode,
    // negative ones included, reads completed as an ActionResult.
    switch (mode) {
      case 0:
        {
          // Arguments must have the types each mode casts to, or a ClassCastException is thrown; a
          // null Boolean fails when unboxed.
          Boolean first = (Boolean) result;
          Boolean second = (Boolean) completed;
          valueOf = Boolean.valueOf(false);
          if (first.booleanValue() && !second.booleanValue()) {
            z = true;
            valueOf = Boolean.valueOf(z);
          }
          return (Boolean) valueOf;
        }
      case 1:
        return Pair.of((String) result, (Integer) completed);
      case 2:
        {
          Boolean first = (Boolean) result;
          Boolean second = (Boolean) completed;
          valueOf = Boolean.valueOf(false);
          if (first.booleanValue() && !second.booleanValue()) {
            z = true;
            valueOf = Boolean.valueOf(z);
          }
          return (Boolean) valueOf;
        }
      case 3:
        {
          Boolean first = (Boolean) result;
          Boolean second = (Boolean) completed;
          valueOf = Boolean.valueOf(false);
          if (first.booleanValue() && second.booleanValue()) {
            z = true;
            valueOf = Boolean.valueOf(z);
          }
          return (Boolean) valueOf;
        }
      case 4:
        {
          Boolean first = (Boolean) result;
          Boolean second = (Boolean) completed;
          valueOf = Boolean.valueOf(false);
          if (first.booleanValue() && second.booleanValue()) {
            z = true;
            valueOf = Boolean.valueOf(z);
          }
          return (Boolean) valueOf;
        }
      default:
        {
          Boolean first = (Boolean) result;
          ActionResult actionResult = (ActionResult) completed;
          valueOf = Boolean.valueOf(false);
          // True only when first is true and the status is SUCCESS; any other status gives false.
          if (first.booleanValue() && actionResult.status == ActionResult.Status.SUCCESS) {
            z = true;
            valueOf = Boolean.valueOf(z);
          }
          return (Boolean) valueOf;
        }
    }
  }
}
