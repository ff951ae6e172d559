/*
 * Single shared registry that is itself a UriListener and passes each change on to every
 * registered listener in registration order.
 */
package app.uri;

import java.util.ArrayList;
import java.util.List;

public enum UriListenerRegistry implements UriListener {
    INSTANCE;

    /**
     * Duplicates are allowed, so a listener added twice is notified twice, and removeListener
     * drops only the first copy.
     */
    private final List<UriListener> mUriListeners = new ArrayList();

    public List<UriListener> getUriListeners() {
        return this.mUriListeners;
    }

    @Override // app.uri.UriListener
    public void onChange(String scheme) {
        // A listener that registers or removes listeners from inside onChange makes this loop
        // throw ConcurrentModificationException.
        for (UriListener uriListener : mUriListeners) {
            uriListener.onChange(scheme);
        }
    }

    public void registerListener(UriListener uriListener) {
        mUriListeners.add(uriListener);
    }

    public boolean removeListener(UriListener uriListener) {
        return mUriListeners.remove(uriListener);
    }

}
