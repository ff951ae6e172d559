/*
 * Read-side view of the loaded update data. It covers listener registration, a shared read lock, a
 * load check, and many list, set and single-item lookups keyed by string or long.
 */
package app.ota;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.policy.CacheEntry;
import app.scan8.HeuristicRuleSet.ExtendedHeuristicRule;

import matching.Candidates;

import scheduler.api.RetryResult;

import pending.Pending;

import threat.model.ThreatRecord;

import app.vpn.VpnPackageExclusionsTable;

import filetype.FileType;

public interface OtaStorage {
    void addListener(OtaListener otaListener);

    /**
     * Only the read half of a ReentrantReadWriteLock is exposed, so callers can hold it while
     * reading several lookups but cannot take the write lock through this interface.
     */
    ReentrantReadWriteLock.ReadLock getReadLock();

    List<Candidates.Candidate> getMatchers();

    OtaScanTask getTaskState();

    boolean isLoaded();

    List<File> getFiles();

    List<Pending.Item> getPendingItems();

    Set<VpnPackageExclusionsTable.Exclusion> getFilters();

    List<CacheEntry> getRecords();

    Set<String> getNames();

    RetryResult getSetting(String str);

    Set<VpnPackageExclusionsTable.Exclusion> getFilterSet();

    Set<String> getKeys();

    List<ExtendedHeuristicRule> getEntries();

    List<FileType> getItems();

    FileType getItem(String str);

    /**
     * Declares IllegalStateException as a possible outcome of looking up a threat record by its
     * long key.
     */
    ThreatRecord getEntry(long j) throws IllegalStateException;
}
