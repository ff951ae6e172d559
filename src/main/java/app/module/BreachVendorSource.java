/*
 * This class keeps no copy of the catalogue: every subscription and every guid lookup calls
 * source.getSourceInfo() again. The Observable members defer that read to subscription through
 * fromCallable. When the result's failure reason is not NONE, getBreaches and refreshBreaches turn
 * it into a BreachRequestException error, while the synchronous lookups return null or an empty
 * set instead. The guid lookups all go through findVendor, which scans the vendor list in order.
 */
package app.module;

import app.breach2.BreachFailureReason;
import app.breach2.BreachNotice;
import app.breach2.BreachServicesInteractor;
import app.breach2.BreachSource;
import app.breach2.VendorRetrieverResult;

import app.breach2.BreachAccount;

import app.breachdata.VendorsProvider;

import breach3.BreachStore;
import breachapi.BreachRepository;

import com.peltara.breachreportcore.BreachRequestException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import rx.Observable;

/**
 * The company catalogue as the breach module provides it: the vendors, their manifest dates and
 * the catalogue's last change, each read from the breach report storage (BreachSource) when
 * subscribed to, and the companies whose applications are installed. The members that look a
 * company up by guid read the catalogue on the calling thread.
 */
public final class BreachVendorSource implements BreachStore, BreachRepository, VendorsProvider {
    public final BreachSource source;

    public BreachVendorSource(BreachSource source) {
        this.source = source;
    }

    @Override
    public final Observable<List<BreachServicesInteractor>> getBreaches() {
        // A BreachRequestException thrown inside fromCallable reaches the subscriber as onError,
        // not as an exception on the calling thread.
        return Observable.fromCallable(() -> {
            VendorRetrieverResult result = source.getSourceInfo();
            if (result.breachFailureReason != BreachFailureReason.NONE) {
                throw new BreachRequestException(null, null);
            }
            // The vendor list is copied, so callers get a list they can change without touching
            // the result.
            return new ArrayList<>(result.vendorList);
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Observable<List<BreachNotice>> getVendorApplications() {
        return Observable.fromCallable(() -> (List<BreachNotice>) source.getBreaches());
    }

    @Override
    public final Observable<Date> observeLastUpdated() {
        return Observable.fromCallable(source::getBreachDate);
    }

    /**
     * Reads the catalogue on the calling thread; a catalogue that can't be read has no companies.
     */
    @Override
    public final Collection<String> filterInstalled(Collection<String> packageNames) {
        // A LinkedHashSet keeps each guid once, in the order vendors first match. For example,
        // vendor A with installed apps p1 and p2 is added once.
        LinkedHashSet<String> guids = new LinkedHashSet<>();
        VendorRetrieverResult result = source.getSourceInfo();
        if (result.breachFailureReason != BreachFailureReason.NONE) {
            return guids;
        }
        for (BreachServicesInteractor vendor : result.vendorList) {
            for (BreachAccount application : vendor.getVendorApplications()) {
                // An application's username is what gets compared with the given package names.
                if (packageNames.contains(application.getUsername())) {
                    guids.add(vendor.getGuid());
                }
            }
        }
        return guids;
    }

    @Override
    public final Observable<Void> refreshBreaches() {
        return Observable.fromCallable(() -> {
            // The catalogue is read only to see whether it loads; its contents are dropped and
            // success emits a single null.
            VendorRetrieverResult result = source.getSourceInfo();
            if (result.breachFailureReason != BreachFailureReason.NONE) {
                throw new BreachRequestException(null, null);
            }
            return null;
        });
    }

    @Override
    public final Observable<Void> clearCache() {
        return Observable.fromCallable(() -> {
            source.clearCache();
            return null;
        });
    }

    @Override
    public final Observable<Date> lastUpdated() {
        return Observable.fromCallable(source::getBreachDate);
    }

    @Override
    public final boolean isUpdatedBetween(Date lastUpdated, Date storedDate) {
        // True when lastUpdated is on or before storedDate. For example, equal dates give true and
        // a later lastUpdated gives false.
        return !lastUpdated.after(storedDate);
    }

    @Override
    public final String getLogoUrl(String vendorGuid) {
        BreachServicesInteractor vendor = findVendor(vendorGuid);
        return vendor == null ? null : vendor.getLogoPath();
    }

    @Override
    public final List<BreachAccount> getVendorsFor(String vendorGuid) {
        BreachServicesInteractor vendor = findVendor(vendorGuid);
        // Null for an unknown guid, otherwise a copy of that vendor's applications.
        return vendor == null ? null : new ArrayList<>(vendor.getVendorApplications());
    }

    @Override
    public final String getVendorDisplayName(String vendorGuid) {
        BreachServicesInteractor vendor = findVendor(vendorGuid);
        return vendor == null ? null : vendor.getName();
    }

    @Override
    public final String getVendorByLogoUrl(String vendorGuid) {
        // Gives the same result as getLogoUrl for the guid.
        return getLogoUrl(vendorGuid);
    }

    private BreachServicesInteractor findVendor(String vendorGuid) {
        VendorRetrieverResult result = source.getSourceInfo();
        // The catalogue is read even when the guid is null; either case yields no vendor.
        if (result.breachFailureReason != BreachFailureReason.NONE || vendorGuid == null) {
            return null;
        }
        for (BreachServicesInteractor vendor : result.vendorList) {
            // If guids repeat, the first vendor in the list wins.
            if (vendorGuid.equals(vendor.getGuid())) {
                return vendor;
            }
        }
        return null;
    }
}
