/*
 * Abstract source of a minimum and a maximum int, each supplied by a subclass.
 */
package app.state2;

public abstract class Bounds {
    public abstract int maximum();

    public abstract int minimum();
}
