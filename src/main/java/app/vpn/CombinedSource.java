package app.vpn;

/**
 * Represents the behavior of a combined observable and boolean source
 */
public interface CombinedSource extends ObservableSource, BooleanObservableSource {
}
