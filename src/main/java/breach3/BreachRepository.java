/*
 * Breach data access: Rx refresh and cache clearing, last-update queries, per-package label, logo,
 * name and vendor lookups, name normalization and installed filtering.
 */
package breach3;

import app.breach2.BreachAccount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import rx.Observable;

public interface BreachRepository {

    Observable<Void> refreshBreaches();
    Observable<Void> clearCache();
    List<String> normalizeNames(List<String> packages);
    Observable<Date> lastUpdated();
    Boolean isUpdatedBetween(Date startDate, Date endDate);
    String getPackageLabel(String packageName);
    String getLogoUrl(String packageName);
    String getDisplayName(String packageName);
    List<BreachAccount> getVendorsFor(String packageName);
    ArrayList filterInstalled(Collection packages);
}
