/*
 * Typed source that also reports an ItemType category.
 */
package sources;

import types.ItemType;

public interface CategorizedSource extends TypedSource {
    ItemType getCategory();
}
