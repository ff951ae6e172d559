/*
 * Declares a single public static array of thirteen attribute resource ids, listed in ascending
 * numeric order.
 */
package res.attrs2;

public final class AttributeIds {

    public static final int[] attrIds = new int[]{
            0x0101013f,
            0x01010140,
            0x7f040093,
            0x7f040094,
            0x7f040095,
            0x7f040097,
            0x7f040098,
            0x7f040099,
            0x7f0400f5,
            0x7f0400f6,
            0x7f0400f7,
            0x7f0400f8,
            0x7f0400f9,
    };
}
