/*
 * Builds lookup tables indexed by Paint enum ordinals, in which each entry holds a 1-based case
 * number and constants not listed stay 0; the tables are filled once, in the static initializer.
 */
package graphics.compat;

import android.graphics.Paint;

/**
 * Switch maps for the Paint style, cap and join enums.
 */

public final class PaintSwitchMaps {
  public static final int[] $SwitchMap$android$graphics$Paint$Style;
  public static final int[] $SwitchMap$android$graphics$Paint$Join;

  static {
    // Sizing by values().length makes every ordinal of the runtime enum a valid index.
    int[] styles = new int[Paint.Style.values().length];
    try {
      // If a constant is absent at runtime, the NoSuchFieldError is swallowed and its entry stays
      // 0, so the class still loads.
      styles[Paint.Style.STROKE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    int[] caps = new int[Paint.Cap.values().length];
    try {
      caps[Paint.Cap.BUTT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      caps[Paint.Cap.ROUND.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      caps[Paint.Cap.SQUARE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$android$graphics$Paint$Style = caps;
    // Joins map MITER to 1, BEVEL to 2 and ROUND to 3.
    int[] joins = new int[Paint.Join.values().length];
    try {
      joins[Paint.Join.MITER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      joins[Paint.Join.BEVEL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      joins[Paint.Join.ROUND.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$android$graphics$Paint$Join = joins;
  }
}
