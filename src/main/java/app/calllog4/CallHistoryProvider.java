/*
 * Item indexer that can also filter a list of calls by a CallCategoryFilter into a new ArrayList.
 */
package app.calllog4;

import app.calls.dashboard.CallCategoryFilter;
import app.calllog5.ItemIndexer;
import java.util.ArrayList;
import java.util.List;

public interface CallHistoryProvider extends ItemIndexer {
    ArrayList filterCalls(List callList, CallCategoryFilter filter);
}
