package app.watch;

import androidx.activity.l_2;

import app.analytics.AnalyticsComponent;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.resources.AppUtils;
import storage.paths.PathRemapper;

import com.google.android.gms.internal.play_billing.u1_2;
import com.peltara.fsm.core.INotifySession;
import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.TreeMap;

import org.apache.commons.collections4.comparators.ReverseComparator;
import org.apache.commons.collections4.trie.PatriciaTrie;

/**
 * The PathWatcher wraps the inotify session: it starts and stops watching paths and keeps track
 * of the watch descriptor of each watched path.
 */
public final class PathWatcher {
	/**
	 * Outcomes of a watch attempt.
	 */
	public enum WatchResult {
		SUCCESS,
		/** Required FSM session is invalid */
		FAIL_SESSION_NOT_VALID,
		/** Provided path is invalid. */
		FAIL_PATH_NOT_VALID,
		/** Tried to add a path that is already being watched */
		FAIL_ALREADY_WATCHED,
		/** No watch descriptor could be obtained for the path */
		FAIL_NO_DESCRIPTORS
	}


	public static final Logger logger = LoggerFactory.getLogger(PathWatcher.class.getName());
	public final FsmCore descriptorStore;
	public INotifySession session;
	public Thread thread;
	public final PathRemapper pathRegistry = new PathRemapper();
	public boolean pruningEnabled = true;

	/**
	 * These counters are shared by all instances, only grow while debug logging is off, and are
	 * never reset here.
	 */
	public static int reMonitorCount = 0;
	public static int startFailureCount = 0;
	public static int invalidPathCount = 0;


	/**
	 * Creates a new PathWatcher instance.
	 *
	 * @param tracker the FsmCore whose rules are cancelled and which is handed pruned paths
	 */
	public PathWatcher(FsmCore tracker) {
		this.descriptorStore = tracker;
	}

	/**
	 * Logs failed watch results. Unless debug logging is enabled, only every 30th failure of a
	 * kind is logged.
	 *
	 * @param result the result of the watch operation
	 * @param path   the path being watched
	 */
	public static void reportResult(WatchResult result, String path) {
		switch (result) {
			case FAIL_PATH_NOT_VALID:
				if (logger.isDebugEnabled()) {
					logger.warn("Failed to monitor invalid path {}", path);
				} else {
					invalidPathCount++;
					// The check passes on the 1st, 31st and 61st failure, so 90 failures of one
					// kind log three warnings.
					if (invalidPathCount % 30 == 1) {
						logger.warn("Failed to start monitoring {} or more invalid paths.",
						            invalidPathCount);
					}
				}
				break;
			case FAIL_ALREADY_WATCHED:
				if (logger.isDebugEnabled()) {
					logger.warn("StartWatching already contained path {}", path);
				} else {
					PathWatcher.reMonitorCount++;
					if (PathWatcher.reMonitorCount % 30 == 1) {
						logger.warn("Attempt to re-monitor at least {} paths.", PathWatcher.reMonitorCount);
					}
				}
				break;
			case FAIL_NO_DESCRIPTORS:
				if (logger.isDebugEnabled()) {
					logger.warn("Failed to start monitoring {}", path);
				} else {
					PathWatcher.startFailureCount++;
					if (PathWatcher.startFailureCount % 30 == 1) {
						logger.warn("Failed to start monitoring {} or more paths.",
						            PathWatcher.startFailureCount);
					}
				}
				break;
		}
	}

	/**
	 * Get wd for a given path
	 *
	 * @param path the watched path
	 * @return the watch descriptor, or -1 if the path is not watched
	 */
	public final int getWatchDescriptor(String path) {
		// descriptorPaths is keyed by descriptor, and getKey looks the path up in the reverse
		// direction.
		Integer wd = pathRegistry.descriptorPaths.getKey(path);
		return (wd == null ? -1 : wd);
	}

	/**
	 * Monitor a given directory for the given events.
	 *
	 * @param path           the path to existing directory to be monitored
	 * @param autoTrimOnFail if true will reattempt dir monitoring after making space
	 * @param observedEvents the events to watch for
	 * @return the result of the monitoring operation
	 */
	public final WatchResult startWatching(String path, boolean autoTrimOnFail, FileChangeType observedEvents) {
		// The session is checked before the path, so a null path with a closed session yields
		// FAIL_SESSION_NOT_VALID, and neither result is passed to reportResult.
		if ((session == null) || session.isClosed()) {
			return WatchResult.FAIL_SESSION_NOT_VALID;
		}

		if (path == null) {
			return WatchResult.FAIL_PATH_NOT_VALID;
		}

		// Stop if we already have a watch descriptor for this directory.
		if (pathRegistry.descriptorPaths.containsValue(path)) {
			WatchResult result = WatchResult.FAIL_ALREADY_WATCHED;
			reportResult(result, path);
			return result;
		}

		// Add watch, will return -1 on failure
		int wd = session.addWatch(observedEvents.flags, path);

		// A failed watch on a path that exists is treated as a shortage of descriptors rather than
		// a bad path.
		if (wd == -1) {
			if (!new File(path).exists()) {
				WatchResult result = WatchResult.FAIL_PATH_NOT_VALID;
				reportResult(result, path);
				return result;
			}
			else if (autoTrimOnFail && pruningEnabled) {
				// The path exists but could not be watched; prune watched paths & try again.
				String rootPath = pathRegistry.rootPath;
				// Only watched paths under rootPath go into the trie, so paths outside it are
				// never pruned.
				PatriciaTrie<Object> trie = new PatriciaTrie<>();
				for (String watched : pathRegistry.descriptorPaths.values()) {
					if (watched.startsWith(rootPath)) {
						trie.put(u1_2.u(watched), null);
					}
				}
				Collection<String> exclusions;
				if (trie.size() != 0) {
					// Prefixes keyed by their share of watched paths, largest share first.
					TreeMap<Float, String> candidates = new TreeMap<>(new ReverseComparator<Float>());
					// Keys are visited in descending order, so a longer path is seen before its
					// own shorter prefixes.
					String key = trie.lastKey();
					while (key != null) {
						if (key.startsWith(rootPath)) {
							// Depth of the path: separators other than a trailing one.
							int depth;
							if (!key.isEmpty()) {
								int lastIndex = key.length() - 1;
								int from = 0;
								depth = 0;
								while (true) {
									int index = key.indexOf(File.separatorChar, from);
									if (index == -1) {
										break;
									}
									from = index + 1;
									if (index != lastIndex) {
										depth++;
									}
								}
							} else {
								// An empty key gets -1, which stays below any non-negative
								// minDepth.
								depth = -1;
							}
							if (depth >= pathRegistry.minDepth) {
								boolean covered = false;
								for (String candidate : candidates.values()) {
									if (key.startsWith(candidate)) {
										covered = true;
										break;
									}
								}
								if (!covered) {
									// Percentage of all watched paths that lie under this prefix.
									float percent = trie.prefixMap(key).size() * 1.0F
											/ pathRegistry.descriptorPaths.size() * 100.0F;
									if (percent >= pathRegistry.minPrunePercent) {
										candidates.put(percent, key);
									}
								}
							}
						}
						key = trie.previousKey(key);
					}
					ArrayList<String> list = new ArrayList<>();
					if (candidates.size() > 0) {
						// Only the prefix with the largest share is pruned, together with every
						// trie key under it, including the prefix itself.
						for (String prefixed : trie.prefixMap(candidates.get(candidates.firstKey())).keySet()) {
							if (prefixed != null && prefixed.length() > 1
									&& prefixed.charAt(prefixed.length() - 1) == File.separatorChar) {
								// Strip the trailing separator.
								prefixed = l_2.h(prefixed, 1, 0);
							}
							list.add(prefixed);
						}
					}
					exclusions = list;
				} else {
					exclusions = new LinkedList<>();
				}
				// Once nothing can be pruned, pruning stays off for this instance, since nothing
				// here sets it back to true; the retry below still runs once.
				if (exclusions.size() == 0) {
					logger.warn("Not able to prune any descriptors; disabling");
					pruningEnabled = false;
				}
				else {
					for (String exclusion : exclusions) {
						// Each pruned path is unwatched first and then handed to the FsmCore for a
						// crawl.
						stopWatching(exclusion);
						descriptorStore.queueCrawl(exclusion);
					}
				}
				// Call without auto-trim to avoid re-entrancy.
				return startWatching(path, false, observedEvents);
			}
			WatchResult result = WatchResult.FAIL_NO_DESCRIPTORS;
			reportResult(result, path);
			return result;
		}
		else {
			AppUtils.logPathIfDebug(logger, path);
			// The path is stored exactly as passed.
			pathRegistry.descriptorPaths.put(wd, path);

			int subscribedTo = pathRegistry.descriptorPaths.size();
			// The recorded value is the count after this path was added.
			ServiceLocator.getComponent(AnalyticsComponent.class).getLogger().recordValue("fsm.watching", subscribedTo);

			return WatchResult.SUCCESS;
		}
	}

	/**
	 * Cease monitoring a particular path
	 *
	 * @param path the path to cease monitoring
	 */
	public final synchronized void stopWatching(String path) {
		if ((session == null) || session.isClosed()) {
			return;
		}

		// Relative input is made absolute so it can match an entry that was registered as an
		// absolute path.
		String normalizedPath = new File(path).getAbsolutePath();
		Integer wd = pathRegistry.descriptorPaths.getKey(normalizedPath);
		if (wd == null) {
			logger.warn("No watch descriptor for '{}'", AppUtils.logPathIfDebug(logger, normalizedPath));
		}
		else {
			// Rules for the descriptor are dropped before the registry entry and the inotify watch
			// are removed.
			if ((this.descriptorStore != null) && (wd != -1)) {
				if (this.descriptorStore.watchRules.containsKey(wd)) {
					this.descriptorStore.watchRules.remove(wd);
				}
			}

			// The registry entry is removed even if removeWatch then fails.
			String removedPath = pathRegistry.descriptorPaths.remove(wd);

			int ret = session.removeWatch(wd);
			// Any non-zero return counts as a failure.
			if (ret != 0) {
				logger.warn("Failed to stop watching '{}'", AppUtils.logPathIfDebug(logger, normalizedPath));
			}
			else {
				AppUtils.logPathIfDebug(logger, path);
			}
		}
	}
}
