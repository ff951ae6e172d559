/*
 * Callback interface that receives a UrlReportEvent through its single onConfigChanged method.
 */
package app.di.factory;

import app.safebrowsing5.UrlReportEvent;

public interface ConfigUpdateListener {
    void onConfigChanged(UrlReportEvent event);
}
