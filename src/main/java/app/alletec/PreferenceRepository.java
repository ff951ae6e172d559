/*
 * Implements KeyValueRepository by bundling a MessageHandler, a FeatureGroup and Android
 * SharedPreferences, each kept in a final field set once.
 */
package app.alletec;

import android.content.SharedPreferences;

import features.FeatureGroup;
import app.persistence.KeyValueRepository;

public final class PreferenceRepository implements KeyValueRepository {
    public final MessageHandler repository;
    public final FeatureGroup serializer;
    public final SharedPreferences preferences;

    public PreferenceRepository(MessageHandler repository, FeatureGroup serializer, SharedPreferences preferences) {
        this.repository = repository;
        this.serializer = serializer;
        this.preferences = preferences;
    }
}
