/*
 * Single-method contract for objects that can be told to refresh.
 */
package app.vpn4;

public interface Refreshable   {
    void refresh();
}
