/*
 * Declares the reactive call-data feed: search results for one call-log item matched against
 * phonebook contacts, a report category by index, a retry-policy relay, and unit streams that
 * signal reset and refresh.
 */
package app.calllog;

import java.util.List;

import calllog2.NetworkCallLogRow;
import hiya.calls.model.CallLogItem2;
import hiya.calls.model.ReportCategory2;
import app.contacts.PhonebookContact;
import relay.ValueRelay;

import kotlin.Unit;

import rx.Observable;

public interface CallDataSource {
    Observable<NetworkCallLogRow.NetworkCallLogItem> observeSearchResults(CallLogItem2 callLogItem, List<PhonebookContact> phonebookContacts);
    Observable<ReportCategory2> fetchCallInfo(int additionalReportIndex);
    ValueRelay getRetryPolicy();
    Observable<Unit> observeReset();
    Observable<Unit> observeRefresh();
}
