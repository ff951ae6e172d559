/*
 * Declares storage for TalvoBexEvent records: lookup by URL, listing all, single insert and bulk
 * save.
 */
package app.urlcategory;

import java.util.ArrayList;

public interface CategorizedUrlRepository {

    TalvoBexEvent findByUrl(String url);

    ArrayList<TalvoBexEvent> getAll();

    long insert(TalvoBexEvent talvoBexEvent);

    void saveAll(ArrayList<TalvoBexEvent> talvoBexEvents);

}
