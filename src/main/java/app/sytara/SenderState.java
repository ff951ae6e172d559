package app.sytara;

import android.content.Context;
import android.content.SharedPreferences;

import app.di.components.ServiceLocator;

/**
 * Contains the state of the SytaraEventSender
 *
 */
public final class SenderState {
    /**
     * Shared with SytaraEventSender's preferences; this class exposes it for the "sequence"
     * counter.
     */
    public final SharedPreferences preferences;
    /**
     * May be null; the sender then adds no extra metadata.
     */
    public final MetadataProvider metadataProvider;

    public SenderState(Context context) {
        this.preferences = context.getSharedPreferences("SytaraEventSender." , Context.MODE_PRIVATE);
        this.metadataProvider = ServiceLocator.get(SenderComponent.class).getMetadataProvider();
    }
}
