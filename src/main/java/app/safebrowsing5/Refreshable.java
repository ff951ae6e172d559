/*
 * Interface with one refresh method, which NetworkStateTracker implements to build its seeding
 * subscription.
 */
package app.safebrowsing5;

public interface Refreshable {
    void refresh();
}
