package apiclient;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.peltara.plugin.location.internal.LocationInitiatorDetails;
import com.peltara.plugin.location.internal.LocationInitiatorDetailsValue;

/**
 * Gives Gson the adapter of the value type behind each model interface that it is asked for; the
 * location plugin's parser (variant 2) reads LocationInitiatorDetails through it.
 */
public final class ModelTypeAdapterFactory implements TypeAdapterFactory {
    public final int variant;

    public ModelTypeAdapterFactory(int variant) {
        this.variant = variant;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (LocationInitiatorDetails.class.isAssignableFrom(typeToken.getRawType())) {
            return (TypeAdapter<T>) new LocationInitiatorDetailsValue.LocationInitiatorDetailsTypeAdapter(gson);
        }
        return null;
    }
}
