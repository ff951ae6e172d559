/*
 * Navigator2 component typed to the NoNetworkFeature route, adding no members of its own.
 */
package app.nonetwork;

import app.navigation2.Navigator2;

public interface NoNetworkComponent extends Navigator2<NoNetworkFeature> {
}
