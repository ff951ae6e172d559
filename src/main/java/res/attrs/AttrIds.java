/*
 * Holds two framework attribute id arrays; the second holds the first array's first and last ids.
 */
package res.attrs;

/**
 * Framework attribute id arrays.
 */
public final class AttrIds {

   public static final int[] attrsPrimary = new int[]{
           16842755,
           16842960,
           16842961
   };

   public static final int[] attrsSecondary = new int[]{
           16842755,
           16842961
   };

}
