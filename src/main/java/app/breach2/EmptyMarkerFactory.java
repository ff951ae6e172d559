/*
 * Provider whose get returns a fresh EmptyMarker on each call; INSTANCE is shared.
 */
package app.breach2;

import javax.inject.Provider;

public final class EmptyMarkerFactory implements Provider
{
    public static final EmptyMarkerFactory INSTANCE = new EmptyMarkerFactory();

    @Override
    public final Object get() { return new EmptyMarker(); }
}
