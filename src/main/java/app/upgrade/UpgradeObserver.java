/*
 * Navigator2 specialized to ChangeEvent routes, adding no members of its own.
 */
package app.upgrade;

import app.navigation2.Navigator2;

public interface UpgradeObserver extends Navigator2<ChangeEvent> {
}
