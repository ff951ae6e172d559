/*
 * Holds one shared marker instance with no state or behavior.
 */
package app.holder5;

public final class Sentinel {

    public static final Sentinel INSTANCE = new Sentinel();

}
