/*
 * filterItems narrows threat items by detection state, and toMap turns dated items into a
 * LinkedHashMap, which keeps insertion order.
 */
package melvario;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.bottomsheet.DetectionState;

public interface ThreatDataMapper {
    ArrayList<SpamTextListEntry.SpamTextThreatItem> filterItems(List<SpamTextListEntry.SpamTextThreatItem> items, DetectionState state);

    LinkedHashMap<SpamTextListItem, List<SpamTextListItem>> toMap(List<? extends DatedItem> items);
}
