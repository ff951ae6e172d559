/*
 * Names the "libraries" scheme for change notifications, the same scheme LibrariesCallbackRegistry
 * serves.
 */
package app.libraries;

import app.newsroom2.NewsroomChangeListener;

public final class LibrariesCategory extends NewsroomChangeListener {
    public static final LibrariesCategory INSTANCE = new LibrariesCategory();

    @Override // app.newsroom2.NewsroomChangeListener
    public final String getScheme2() {
        return "libraries";
    }
}
