/*
 * Supplies "firmware" as the scheme name to the inherited NewsroomChangeListener logic.
 */
package app.manifest;

import app.newsroom2.NewsroomChangeListener;

public final class FirmwareSchema extends NewsroomChangeListener {
    @Override
    public String getScheme2() {
        return "firmware";
    }
}
