package app.calllog5;

import java.util.ArrayList;
import java.util.List;

import hiya.calls.model.CallLogItem2;
import rx.Observable;

/**
 * The call log's lookup step and its two list passes; a null list stays null.
 */
public interface ItemFilter {
    Observable<List<CallLogItem2>> filterAsync(List<CallLogItem2> list);

    ArrayList<CallLogItem2> extractIds(List<CallLogItem2> list);

    ArrayList<CallLogItem2> extractNames(List<CallLogItem2> list);
}
