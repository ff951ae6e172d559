/*
 * Holds a de-duplicated, ordered list of path rules, each saying whether a path is scanned or
 * ignored. addRule drops any path that is already present, whatever its action. It re-sorts after
 * each insertion, so iteration always yields longer paths before shorter ones.
 */
package app.mounts;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class PathRules implements Iterable<PathRules.Rule> {

    public static final char separator = File.separatorChar;
    public final ArrayList<PathRules.Rule> rules;

    public PathRules() {
        this.rules = new ArrayList();
    }

    public final void addRule(String path, PathRules.RuleAction action, boolean recursive) {
        PathRules.Rule rule = new PathRules.Rule(path, action, recursive);
        // Equality compares paths only, so the action and recursive flag of the first rule added
        // for a path are the ones kept.
        if (!this.rules.contains(rule)) {
            this.rules.add(rule);
            // Collections.sort is stable, so rules of equal length keep their insertion order.
            Collections.sort(this.rules);
        }
    }

    @Override
    public final Iterator<Rule> iterator() {
        return this.rules.iterator();
    }

    public final String toString() {
        return this.rules.toString();
    }

    public static final class Rule implements Comparable {
        public final PathRules.RuleAction action;
        public final String path;
        public final boolean recursive;

        public Rule(String path, PathRules.RuleAction action, boolean recursive) {
            this.path = path;
            this.action = action;
            this.recursive = recursive;
        }

        public final int compareTo(Object obj) {
            // Orders rules by descending path length: for "/data/local" compared with "/data" this
            // gives 5 - 11 = -6, so the longer path comes first.
            return ((PathRules.Rule) obj).path.length() - this.path.length();
        }

        public final boolean equals(Object obj) {
            return (obj instanceof PathRules.Rule) && ((PathRules.Rule) obj).path.equals(this.path);
        }

        public final int hashCode() {
            // Built from the path alone, which keeps it consistent with equals.
            return this.path.hashCode() * 31;
        }

        public final String toString() {
            return String.format("%s:%s%s", new Object[]{this.path, this.action, this.recursive ? "" : ":nonrec"});
        }
    }

    public enum RuleAction {
        IGNORE,
        SCAN
    }
}
