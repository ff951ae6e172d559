package app.device;

import java.util.ArrayList;

/**
 * The policy's device rules (heuristic type 44): each rule's id, whether it is on and its action.
 */
public final class DeviceRules {
    public ArrayList<Rule> rules;

    public static final class Rule {
        public int ruleId;
        public boolean enabled;
        public int action;
    }
}
