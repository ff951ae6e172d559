package app.monitor;

import java.util.ArrayList;

/**
 * The policy's firmware rules (heuristic type 42): each rule's id, whether it is on, its level and
 * its action.
 */
public final class FirmwareRules {
    public ArrayList<Rule> rules;

    public static final class Rule {
        public int ruleId;
        public boolean enabled;
        public int level;
        public int action;
    }
}
