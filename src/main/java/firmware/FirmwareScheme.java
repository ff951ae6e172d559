/*
 * A shared listener that identifies its changes by the "firmware" scheme. FirmwareSource returns
 * it.
 */
package firmware;

import app.newsroom2.NewsroomChangeListener;

public final class FirmwareScheme extends NewsroomChangeListener {

    static final FirmwareScheme INSTANCE = new FirmwareScheme();

    @Override
    public String getScheme() {
        return "firmware";
    }
}
