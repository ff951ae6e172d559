/*
 * Compose disposal result that, on dispose, reads the back stack entries currently held in the
 * State and passes each one to d on the object returned by navigatorHolder.b(). The list is read
 * when dispose runs, not at construction, so it reflects the latest state value.
 */
package lannotia;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.b_2;

import java.util.List;

public final class BackStackEntriesDisposer implements DisposableEffectResult {

    public final State<? extends List<NavBackStackEntry>> entriesState;
    public final b_2 navigatorHolder;

    public BackStackEntriesDisposer(State<? extends List<NavBackStackEntry>> state, b_2 navigator) {
        this.entriesState = state;
        this.navigatorHolder = navigator;
    }

    public final void dispose() {
        for (NavBackStackEntry entry : (List<NavBackStackEntry>) this.entriesState.getValue()) {
            this.navigatorHolder.b().d(entry);
        }
    }
}
