package app.safebrowsing5;

import app.urlcategory.TalvoBexEvent;

import java.util.ArrayList;

/**
 * String-keyed store of TalvoBexEvent entries; put takes a CategorizedUrlImpl.
 */
public interface UrlEntryCache {
    boolean containsKey(String key);

    TalvoBexEvent get(String key);

    ArrayList getAll();

    TalvoBexEvent put(String key, CategorizedUrlImpl categorizedUrl);

    void replaceAll(ArrayList entries);

    boolean remove(TalvoBexEvent event);
}
