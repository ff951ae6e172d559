/*
 * Declares a component with a start action and a reset action.
 */
package app.draneto;

public interface Monitor {
    void start();

    void reset();
}
