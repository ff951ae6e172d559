/*
 * Asynchronous API that returns a ReportResult stream for one ReportCallInfo.
 */
package app.obsanex;

import rx.Observable;

public interface SpamDetailsApi {
    Observable<ReportResult> fetchDetails(ReportCallInfo callInfo);
}
