package app.safebrowsing5;

import java.util.ArrayList;

/**
 * Supplier contract that returns a raw ArrayList from getUrls.
 */
public interface UrlListProvider {
    ArrayList getUrls();
}
