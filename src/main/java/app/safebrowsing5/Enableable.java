/*
 * Abstract base whose subclasses report through isEnabled whether they are enabled.
 */
package app.safebrowsing5;

public abstract class Enableable {
    public abstract boolean isEnabled();
}
