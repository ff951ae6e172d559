/*
 * Single-method contract with no arguments and no result; what refresh() reloads is up to each
 * implementer.
 */
package app.network.result;

public interface Refreshable {
    void refresh();
}
