/*
 * Submits selected numbers in one call and returns an Observable of String results.
 */
package app.obsanex;

import java.util.List;

import rx.Observable;

public interface SpamReportApi {
    Observable<String> submitReports(List<SelectedNumber> numbers);
}
