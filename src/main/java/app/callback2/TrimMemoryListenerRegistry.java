/*
 * Declares adding and removing consumers that each receive an Integer value.
 */
package app.callback2;

import androidx.core.util.Consumer;

public interface TrimMemoryListenerRegistry {

    void addOnTrimMemoryListener(Consumer<Integer> listener);

    void removeOnTrimMemoryListener(Consumer<Integer> listener);
}
