/*
 * Gives all items as a raw ArrayList and free items as a typed list.
 */
package app.items;

import java.util.ArrayList;
import java.util.List;

public interface ItemCatalog {
    ArrayList getItems();
    List<FreeFeatureItem> getFreeItems();
}
