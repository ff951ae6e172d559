/*
 * Abstract read-only pair of a title and a description.
 */
package app.breach2;

public abstract class BreachNotice {
    public abstract String getTitle();

    public abstract String getDescription();
}
