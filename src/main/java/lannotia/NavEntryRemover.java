/*
 * Compose disposal result tying one back stack entry to a dialog navigator and a BackStackList.
 */
package lannotia;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.DialogNavigator;

import state.BackStackList;

public final class NavEntryRemover implements DisposableEffectResult {

    public final NavBackStackEntry entry;
    public final BackStackList backStack;
    public final DialogNavigator navigator;

    public NavEntryRemover(BackStackList entryList, NavBackStackEntry navBackStackEntry, DialogNavigator dialogNavigator) {
        this.navigator = dialogNavigator;
        this.entry = navBackStackEntry;
        this.backStack = entryList;
    }

    /**
     * Passes the stored entry to d on the navigator's b() object first, then removes that same
     * entry from the BackStackList.
     */
    public final void dispose() {
        this.navigator.b().d(this.entry);
        this.backStack.remove(this.entry);
    }
}
