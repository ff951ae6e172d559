/*
 * Walks directories breadth-first from a start path, reporting each readable, not yet visited
 * directory to the listener with an empty filter set. Whole subtrees that the PathRules mark
 * IGNORE are skipped. Only directories are queued and reported; plain files never reach the
 * listener. A directory's rule is found by testing its path, then each ancestor in turn, against
 * the rules of exactly that length. An interrupt ends the walk; it is checked before each queued
 * entry and between the children of a listing.
 */
package app.mounts;

import app.filemonitor.PathMonitorTask.FsmFileListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;

public final class RuleAwareWalker
{
    public final ScanListener listener;

    /**
     * Paths of directories already reported; a path is added only after its callback returns.
     */
    public final HashSet<String> visited;

    public final LinkedList<File> pending;
    public final PathRules rules;

    public RuleAwareWalker(final PathRules rules, final FsmFileListener listener) {
        this.pending = new LinkedList<File>();
        this.listener = listener;
        this.visited = new HashSet<String>();
        this.rules = rules;
    }

    public final void walk(File poll) throws IOException {
        nextFile:
        while (poll != null) {
            if (!Thread.currentThread().isInterrupted()) {
                // Made absolute so that visited keys and rule comparisons use one form, whatever
                // form the start file was given in.
                poll = poll.getAbsoluteFile();
                if (poll.isDirectory()) {
                    if (!poll.canRead()) {
                        poll = this.pending.poll();
                        continue;
                    }
                    if (this.visited.contains(poll.getPath())) {
                        poll = this.pending.poll();
                        continue;
                    }
                    final PathRules rules = this.rules;
                    if (rules != null) {
                        // Take the action of the longest rule covering this directory or one of its parents
                        final String path = poll.getPath();
                        final char separatorChar = PathRules.separator;
                        int length = path.length();
                        PathRules.RuleAction rule;
                        search:
                        while (true) {
                            for (final PathRules.Rule candidate : rules.rules) {
                                // Equal length plus regionMatches from offset 0 means the rule
                                // path equals the current prefix exactly.
                                if (candidate.path.length() == length && candidate.path.regionMatches(0, path, 0, length)) {
                                    rule = candidate.action;
                                    break search;
                                }
                            }
                            // Step up to the parent path the way File.getParent() does
                            final int prefixLength = separatorChar == '\\' && length > 2 && path.charAt(1) == ':' ? 2 : 0;
                            final int last = length - 1;
                            int index = path.lastIndexOf(separatorChar, last);
                            if (index == -1 && prefixLength > 0) {
                                index = 2;
                            }
                            // For "/data/local", the last separator is at 5, so length becomes 5
                            // ("/data"). From "/data", the only separator is the leading one at 0,
                            // which is bumped to 1, giving "/". From "/", the last character is a
                            // separator, so length becomes -1 and no rule applies.
                            if (index != -1 && path.charAt(last) != separatorChar) {
                                if (path.indexOf(separatorChar) == index && path.charAt(prefixLength) == separatorChar) {
                                    ++index;
                                }
                                length = index;
                            }
                            else {
                                length = -1;
                            }
                            if (length <= 0) {
                                rule = null;
                                break;
                            }
                        }
                        // An IGNORE directory is neither listed nor reported, so nothing beneath
                        // it is queued from here; a null rule means the directory is scanned.
                        if (rule == PathRules.RuleAction.IGNORE) {
                            poll = this.pending.poll();
                            continue;
                        }
                    }
                    final File[] listFiles = poll.listFiles();
                    // A null listing queues no children, but the directory is still reported and
                    // marked visited.
                    if (listFiles != null) {
                        final int length = listFiles.length;
                        int i = 0;
                        while (i < length) {
                            final File file = listFiles[i];
                            // An interrupt during a listing abandons this directory without
                            // reporting it; the outer loop then returns at its next check.
                            if (Thread.currentThread().isInterrupted()) {
                                poll = this.pending.poll();
                                continue nextFile;
                            }
                            if (file.isDirectory()) {
                                this.pending.offer(file);
                            }
                            ++i;
                        }
                    }
                    this.listener.onDirectory(poll, Collections.emptySet());
                    this.visited.add(poll.getPath());
                }
                poll = this.pending.poll();
                continue;
            }
            return;
        }
    }
}
