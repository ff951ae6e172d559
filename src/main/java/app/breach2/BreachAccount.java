/*
 * Abstract read-only view of a breached account's username, domain and source.
 */
package app.breach2;

public abstract class BreachAccount {
    public abstract String getUsername();

    public abstract String getDomain();

    public abstract String getSource();
}
