package app.breach2;

/**
 * Empty marker object created by {@link EmptyMarkerFactory}.
 */
public final class EmptyMarker {}
