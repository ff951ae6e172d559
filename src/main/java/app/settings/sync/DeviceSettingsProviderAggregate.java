/*
 * Combines several TargetSource providers into one. getTargets concatenates every provider's
 * targets, and observeChanges merges the providers' change streams into a single Observable. Only
 * one target of each concrete class is allowed across all providers.
 */
package app.settings.sync;

import androidx.compose.foundation.pager.f0_2;

import app.alvovik.StatusMapper;
import app.settings.scope.SettingsTarget;
import app.settings.scope.TargetSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Observable;

public final class DeviceSettingsProviderAggregate implements TargetSource {

    public final Set<TargetSource> providers;

    public DeviceSettingsProviderAggregate(Set<TargetSource> set) {
        this.providers = set;
    }

    /**
     * Walks the providers in the set's iteration order, so the list follows that order. The
     * HashSet of classes catches a second target of the same concrete class, even one from the
     * same provider, and throws IllegalStateException naming that class. An empty provider set
     * yields an empty list.
     */
    @Override
    public List<? extends SettingsTarget> getTargets() {
        ArrayList arrayList = new ArrayList();
        HashSet hashSet = new HashSet();
        Iterator<TargetSource> it = this.providers.iterator();
        while (it.hasNext()) {
            for (SettingsTarget settingTarget : it.next().getTargets()) {
                if (hashSet.contains(settingTarget.getClass())) {
                    throw new IllegalStateException("Multiple DeviceSettingProvider's provide value for key: " + settingTarget.getClass());
                }
                arrayList.add(settingTarget);
                hashSet.add(settingTarget.getClass());
            }
        }
        return arrayList;
    }

    @Override
    public Observable<Void> observeChanges() {
        return Observable.from(this.providers).map(new StatusMapper(15)).flatMap(new f0_2(15));
    }
}
