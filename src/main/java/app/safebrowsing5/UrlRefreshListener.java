package app.safebrowsing5;

/**
 * Callback contract with a single no-argument refresh method.
 */
public interface UrlRefreshListener {
    void refresh();
}
