package com.peltara.acquisition;

import android.content.ContextWrapper;

import com.peltara.binacq_priority.Priorities;
import com.peltara.binacq_priority.Priority;
import com.peltara.briletro.messages.presence.AndroidPackageProfile;
import com.peltara.briletro.messages.types.BinaryManifest;
import com.peltara.restclient.RestException;
import com.peltara.restclient.ScreamApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class takes an interested set of packages and and only forwards those to the service
 * that aren't already in the cache. If all packages are in the cache then the response will be
 * the default priorities.
 */
class FilteredPriorityClient extends PriorityClient {

    /**
     * Returned without any network call when every package in the manifest is already cached.
     */
    public static final Priorities defaultPriorities = new Priorities(Priorities.DEFAULT_PRIORITIES);
    private final FilterStore filterStore;

    FilteredPriorityClient(ContextWrapper context, ScreamApiClient client) {
        this(client, new FilterStore(context));
    }

    /**
     * Fetches the priorities of the packages that are not already cached
     *
     * @param manifest The list of packages to prioritize
     * @return A priority rating
     * @throws RestException
     * @throws IOException
     */
    @Override
    public Priorities fetchPriorities(BinaryManifest manifest) throws RestException, IOException {

        BinaryManifest filteredManifest;
        Priorities priorities;


        // Only packages whose SHA1 is not yet cached are sent to the service.
        filteredManifest = postManifest(manifest);
        priorities = defaultPriorities;

        if (filteredManifest.android_package_profiles.size() > 0) {
            // If this throws, nothing is added to the cache.
            priorities = super.fetchPriorities(filteredManifest);
            cacheUnprioritized(manifest, priorities);
        }

        return priorities;
    }

    /**
     * Selects all packages that are in the manifest but not in the cache
     *
     * @param manifest The manifest to filter
     * @return A manifest with the uncached packages
     */
    private BinaryManifest postManifest(BinaryManifest manifest) {

        List<AndroidPackageProfile> packageProfiles = new ArrayList<AndroidPackageProfile>();

        synchronized (this) {
            for (AndroidPackageProfile profile : manifest.android_package_profiles) {
                // The cache is read again for every profile, under this instance's lock.
                if (!filterStore.getCachedSha1s().contains(profile.sha1.b())) {
                    packageProfiles.add(profile);
                }
            }
        }

        return new BinaryManifest.Builder().android_package_profiles(packageProfiles).build();
    }

    /**
     * This method traverses the packages in the manifest, subtracts those that have prioritization in the priorities and
     * then puts those in the cache.
     *
     * @param manifest The manifest that was prioritized
     * @param priorities The priorities received for it
     */
    private void cacheUnprioritized(BinaryManifest manifest, Priorities priorities) {

        // Starts from every package in the full manifest, including ones already cached, then
        // drops the ones that came back prioritized. The rest are cached and never sent again.
        // Example: manifest A, B, C with a priority for B caches A and C.
        Collection<String> filtered = new ArrayList<String>();

        for (AndroidPackageProfile packageProfile : manifest.android_package_profiles) {
            String sha1 = packageProfile.sha1.b();
            filtered.add(sha1);
        }

        for (Priority priority : priorities.priorities) {
            filtered.remove(priority.sha1.b());
        }

        synchronized (this) {
            filterStore.getCachedSha1s().addAll(filtered);
        }
    }

    FilteredPriorityClient(ScreamApiClient client, FilterStore filterStore) {
        super(client);
        this.filterStore = filterStore;
    }
}
