/*
 * Exposes iconIds, a public static int array holding one resource id.
 */
package app.settings;

public final class ResourceIds {
    public static final int[] iconIds = {2130969195};
}
