/*
 * Exposes one shared constant array of twelve integer ids for other code to read.
 */
package app.attrs;

public final class AttrIds {
    public static final int[] ATTRS = {16842948, 16842987, 16842993, 2130968946, 2130968947, 2130968948, 2130968949,
            2130968950, 2130969074, 2130969281, 2130969336, 2130969343};

}
