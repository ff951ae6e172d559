/*
 * Consumer that turns each AppSecurityResult into an entry through AppInfoProvider.buildEntry and
 * appends it to the list passed in, so the caller's list fills in the order results are accepted.
 */
package app.threats;

import com.peltara.appssecurity.security.AppSecurityResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class IxveTecInfoCollector implements Consumer<AppSecurityResult> {
    public final AppInfoProvider loader;
    public final List<IxveTecInfo> results;

    public IxveTecInfoCollector(AppInfoProvider appInfoProvider, ArrayList<IxveTecInfo> arrayList) {
        this.loader = appInfoProvider;
        this.results = arrayList;
    }

    @Override
    public final void accept(AppSecurityResult appSecurityResult) {
        IxveTecInfoValue buildEntry = this.loader.buildEntry(appSecurityResult);
        this.results.add(buildEntry);
    }
}
