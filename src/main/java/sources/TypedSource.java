/*
 * Anything that can report its ItemType.
 */
package sources;

import types.ItemType;

public interface TypedSource {
    ItemType getType();
}
