package app.callfilter;

/**
 * A marker type with no members; it only tags the classes that implement it.
 */
public interface CallLogMarker {
}
