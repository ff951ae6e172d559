/*
 * Holds a one-element array of integer resource IDs.
 */
package app.resources3;

public final class ResourceIds {
    public static final int[] ids = {
            2130969375
    };
}
