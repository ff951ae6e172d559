/*
 * Registers paths with the shared inotify PathWatcher and records, per watch descriptor, which
 * MonitorRules apply there through FsmCore.addRules. Subclasses call the final crawlPath helper
 * from their CrawlVisitor callbacks. For a path that is already watched, crawlPath compares the OR
 * of the stored rules' masks with the OR of the incoming rules' masks. If the stored mask already
 * covers the new one, the rules are only appended. Otherwise the old watch is dropped and re-added
 * with the combined mask and rule set. When a watch fails for lack of descriptors, the path goes
 * to FsmCore.queueCrawl for a later attempt.
 */
package app.watch;

import app.mounts.CrawlVisitor;
import app.resources.AppUtils;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseCrawler implements CrawlVisitor {
    public static final Logger logger = LoggerFactory.getLogger(BaseCrawler.class.getName());
    public final FsmCore core;

    public BaseCrawler(FsmCore fsmCore) {
        this.core = fsmCore;
    }

    public final void crawlPath(String str, Set<MonitorRule> set) {
        int i = -1;
        PathWatcher.WatchResult watchResult;
        AppUtils.logPathIfDebug(logger, str);
        FileChangeType mergeNotifyLevels = MonitorRule.mergeNotifyLevels(set);
        PathWatcher pathWatcher = this.core.inotifyMonitor;
        int watchDescriptor = pathWatcher.getWatchDescriptor(str);
        // A descriptor of -1 means the path has no watch yet, so the comparison is skipped and a
        // fresh watch starts with the incoming mask and rules.
        if (watchDescriptor != -1) {
            Set<MonitorRule> rules = this.core.getRules(watchDescriptor);
            FileChangeType fileChangeType = null;
            // The path is watched but no rules are stored for it, so the fixed mask 462 is taken
            // as the existing mask and the rule set starts empty.
            if (rules == null) {
                rules = new HashSet<>();
                fileChangeType = new FileChangeType(462);
            } else {
                fileChangeType = MonitorRule.mergeNotifyLevels(rules);
            }
            // Example: existing 0x3 with new 0x1 gives OR 0x3, which equals the existing mask, so
            // i becomes 1 and the rules are just added. Existing 0x1 with new 0x2 gives OR 0x3,
            // which matches neither mask, so i stays -1 and takes the same re-watch branch as case
            // 2.
            int i2 = fileChangeType.flags | mergeNotifyLevels.flags;
            // 0: same mask, 1: existing mask already covers the new one, 2: new mask covers the existing one
            if (fileChangeType.flags == mergeNotifyLevels.flags) {
                i = 0;
            } else if (i2 == fileChangeType.flags) {
                i = 1;
            } else if (i2 == mergeNotifyLevels.flags) {
                i = 2;
            }
            if (i == 0 || i == 1) {
                this.core.addRules(pathWatcher.getWatchDescriptor(str), set);
                return;
            } else {
                // The watch is removed first so the new mask replaces the old one. set becomes the
                // merged rule set, so addRules below stores every rule, old and new, under the new
                // descriptor.
                pathWatcher.stopWatching(str);
                rules.addAll(set);
                mergeNotifyLevels = MonitorRule.mergeNotifyLevels(rules);
                set = rules;
            }
        }
        // An empty merged mask, for example from an empty rule set, still gets a watch, using the
        // default mask 462.
        if (mergeNotifyLevels.flags == 0) {
            FileChangeType fileChangeType2 = new FileChangeType(462);
            // Watch calls lock the watcher, the same monitor that FsmCore.start and stop hold
            // while they create or tear down its session.
            synchronized (pathWatcher) {
                watchResult = pathWatcher.startWatching(str, true, fileChangeType2);
            }
        } else {
            synchronized (pathWatcher) {
                watchResult = pathWatcher.startWatching(str, true, mergeNotifyLevels);
            }
        }
        // When no descriptors are left, the path is only queued for a later attempt, and its rules
        // are not stored until that attempt succeeds.
        if (watchResult == PathWatcher.WatchResult.FAIL_NO_DESCRIPTORS) {
            this.core.queueCrawl(str);
        } else {
            this.core.addRules(pathWatcher.getWatchDescriptor(str), set);
        }
    }
}
