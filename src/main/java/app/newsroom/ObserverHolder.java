/*
 * Mutable holder whose observer field stays null until someone assigns it.
 */
package app.newsroom;

import com.peltara.newsroom.LoadedLibraryObserver;

/**
 * Holds a LoadedLibraryObserver.
 */
public final class ObserverHolder {

    public LoadedLibraryObserver observer;
}
