/*
 * Runnable that re-runs an investigation over a list of targets. It copies each target with a
 * fresh record of the default kind and passes the copies to the Investigator along with the
 * refresh flag. It then reports the copies to the callback and asks the callback to refresh
 * "package". The targets in entries are never modified, because all the work uses the new list.
 */
package investigation;

import android.content.pm.PackageInfo;

import com.peltara.newsroom.investigation.InvestigationRecord;
import com.peltara.newsroom.investigation.InvestigationTarget;
import com.peltara.newsroom.investigation.Investigator;

import newsroom.InvestigationCallback;
import newsroom.NewsroomService;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class PackageInvestigationTask implements Runnable {
    public final InvestigationCallback callback;
    /**
     * Raw list; run() casts its elements to InvestigationTarget, so any other element type throws
     * ClassCastException.
     */
    public final List entries;
    public final Investigator investigation;
    public final boolean refresh;

    public PackageInvestigationTask(Investigator investigator, ArrayList arrayList, boolean z, InvestigationCallback investigationCallback) {
        this.investigation = investigator;
        this.entries = arrayList;
        this.refresh = z;
        this.callback = investigationCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Investigator investigator = this.investigation;
        ArrayList arrayList = new ArrayList();
        for (InvestigationTarget target : (List<InvestigationTarget>) this.entries) {
            URI uri = target.uri;
            InvestigationRecord.Kind kind = Investigator.DEFAULT_KIND;
            PackageInfo packageInfo = target.packageInfo;
            arrayList.add(new InvestigationTarget(uri, target.profile, packageInfo, new InvestigationRecord(kind)));
        }
        investigator.investigate(arrayList, this.refresh);
        InvestigationCallback listener = this.callback;
        Investigator.report(listener, arrayList, false);
        ((NewsroomService.ProfileSink) listener).refresh("package");
    }
}
