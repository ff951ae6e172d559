/*
 * Runnable that serves two jobs, chosen by which constructor built it. Kind 0 passes a flow tuple,
 * a raw DNS response packet and a flag to Luci.handleDnsResponse. Kind 1 rebuilds each
 * InvestigationTarget in a list with a fresh Investigation that uses Investigator.defaultParams,
 * and has the Investigator process the new list. It then notifies a ProfileCallback and signals a
 * "package" scheme update. The fields are typed Object and cast back in run, so what each field
 * holds depends on kind.
 */
package com.peltara.net;

import android.content.pm.PackageInfo;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DnsInjectionTask implements Runnable {

    public final int kind;

    public final boolean obfuscationActive;

    public final Object owner;

    public final Object payload;

    public final Object removeChaff;

    /**
     * The byte array packet is stored in removeChaff, and the boolean argument goes to the boolean
     * field. Case 0 of run reads them back in that arrangement.
     */
    public DnsInjectionTask(LuciInterfaceImpl owner, Tuple payload, byte[] payload2, boolean removeChaff) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.removeChaff = payload2;
        this.obfuscationActive = removeChaff;
    }

    /**
     * Here payload holds the list of InvestigationTarget and removeChaff holds the
     * ProfileCallback.
     */
    public DnsInjectionTask(com.peltara.newsroom.investigation.Investigator owner, ArrayList payload, boolean obfuscationActive, newsroom2.ProfileCallback removeChaff) {
        this.kind = 1;
        this.owner = owner;
        this.payload = payload;
        this.obfuscationActive = obfuscationActive;
        this.removeChaff = removeChaff;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0:
                boolean responseFlag = this.obfuscationActive;
                Object packet = this.removeChaff;
                Object tuple = this.payload;
                LuciInterfaceImpl instance = (LuciInterfaceImpl)this.owner;
                try {
                    instance.getLuci().handleDnsResponse((Tuple)tuple, (byte[])packet, responseFlag);
                } catch (LuciException e) {
                    LuciInterfaceImpl.logger.warn("Unable to inject packet to luci: ", e);
                }
                break;
            default:
                boolean obfuscationActive = this.obfuscationActive;
                newsroom2.ProfileCallback callback = (newsroom2.ProfileCallback)this.removeChaff;
                List list = (List)this.payload;
                com.peltara.newsroom.investigation.Investigator instance2 = (com.peltara.newsroom.investigation.Investigator)this.owner;
                // Each copy keeps the old target's uri, details and packageInfo but gets a new
                // Investigation, so only the copies are processed and the input list is left
                // unchanged.
                final ArrayList instances = new ArrayList<>();
                Iterator iterator = list.iterator();
                while(iterator.hasNext()) {
                    com.peltara.newsroom.investigation.InvestigationTarget old = (com.peltara.newsroom.investigation.InvestigationTarget)iterator.next();
                    URI uri = old.uri;
                    app.milario.PackageDetails details = old.details;
                    PackageInfo packageInfo = old.packageInfo;
                    com.peltara.newsroom.investigation.Investigation.Params architectApi = com.peltara.newsroom.investigation.Investigator.defaultParams;
                    instances.add(new com.peltara.newsroom.investigation.InvestigationTarget(uri, details, packageInfo, new com.peltara.newsroom.investigation.Investigation(architectApi)));
                }
                instance2.process(instances, obfuscationActive);
                // The callback is notified with the new targets and false, and only then is it
                // cast to CaseFileStore.ProfileNotifier. A callback of any other type throws
                // ClassCastException after the notification has already gone out.
                com.peltara.newsroom.investigation.Investigator.notifyCallback(callback, instances, false);
                ((newsroom2.CaseFileStore.ProfileNotifier)callback).onSchemeUpdate("package");
        }
    }
}
