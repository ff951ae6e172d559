/*
 * Lets callers check whether a process-wide network binding is held, and release it.
 */
package app.network;

public interface ProcessNetworkBinding {
    boolean isBound();

    boolean unbind();
}
