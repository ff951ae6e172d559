package app.safebrowsing5;

/**
 * Empty marker interface that declares no methods for its implementers.
 */
public interface SafeBrowsingMarker {
}
