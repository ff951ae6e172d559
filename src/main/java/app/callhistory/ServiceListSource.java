/*
 * Source of block list rows, delivered as an rx Observable of lists.
 */
package app.callhistory;

import blocklist.BlockListItem;
import rx.Observable;

import java.util.List;

public interface ServiceListSource {
    Observable<List<BlockListItem>> observeServices();
}
