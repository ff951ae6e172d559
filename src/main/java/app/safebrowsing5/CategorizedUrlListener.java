package app.safebrowsing5;

/**
 * Callback that receives one URL report event per onCategorizedUrl call.
 */
public interface CategorizedUrlListener {
    void onCategorizedUrl(UrlReportEvent urlReportEvent);
}
