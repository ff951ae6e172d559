/*
 * Navigator2 fixed to ComponentKey, adding no members of its own.
 */
package app.logging;

import app.navigation2.Navigator2;

public interface ComponentProvider extends Navigator2<ComponentKey> {
}
