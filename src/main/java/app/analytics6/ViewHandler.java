/*
 * Exposes a count and a state, and binds a NetworkInfo2 value.
 */
package app.analytics6;

import network.NetworkInfo2;

public interface ViewHandler {

    int getCount();

    int getState();

    void bind(NetworkInfo2 networkInfo);
}
