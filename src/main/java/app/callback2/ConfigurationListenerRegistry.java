/*
 * Declares adding and removing listeners that each receive a Configuration value when the
 * implementation notifies them.
 */
package app.callback2;

import android.content.res.Configuration;

import androidx.core.util.Consumer;

public interface ConfigurationListenerRegistry {
    void addOnConfigurationChangedListener(Consumer<Configuration> listener);

    void removeOnConfigurationChangedListener(Consumer<Configuration> listener);
}
