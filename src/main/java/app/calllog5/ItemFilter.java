package app.calllog5;

import java.util.ArrayList;
import java.util.List;

import calls.CallLogItem;
import rx.Observable;

/**
 * filter and filterOut take and return raw lists, so element types are unchecked.
 */
public interface ItemFilter {
    Observable<List<CallLogItem>> filterAsync(List<CallLogItem> list);

    ArrayList filter(List list);

    ArrayList filterOut(List list);
}
