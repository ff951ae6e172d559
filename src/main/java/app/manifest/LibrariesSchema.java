/*
 * Supplies "libraries" as the scheme name to the inherited NewsroomChangeListener logic.
 */
package app.manifest;

import app.newsroom2.NewsroomChangeListener;

public final class LibrariesSchema extends NewsroomChangeListener {
    @Override
    public String getScheme2() {
        return "libraries";
    }
}
