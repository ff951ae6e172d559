/*
 * Holds ten fixed integers in one public static array, read by position.
 */
package ui.resources;

public final class AttrIds {
  public static final int[] attrs = new int[] {
   2130969077,
   2130969131,
   2130969134,
   2130969135,
   2130969136,
   2130969137,
   2130969138,
   2130969139,
   2130969140,
   2130969144
  };
}
