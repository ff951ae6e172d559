/*
 * Single-method interface for anything that can be told to stop.
 */
package app.safebrowsing5;

public interface Stoppable {
    void stop();
}
