/*
 * Wraps a dashboard ProtectionState in a small family of final status subclasses. Each subclass
 * offers a shared singleton instance built with one fixed state. Callers read the public status
 * field to get the state. Because several subclasses carry the same state, only the runtime type
 * tells those apart.
 */
package app.entitlement3;

import app.dashboard.segment.ProtectionState;

public abstract class EntitlementStatus {
    /**
     * Set once by the constructor. The singletons supply ENABLED_SAFE, NOT_ENTITLED or
     * SETUP_NEEDED.
     */
    public final ProtectionState status;

    public static final class EnabledSafeStatus extends EntitlementStatus {
        public static final EnabledSafeStatus instance = new EnabledSafeStatus(ProtectionState.ENABLED_SAFE);

        /**
         * The constructor is public and accepts any state, so instances other than the singleton
         * may carry a different ProtectionState than the name suggests.
         */
        public EnabledSafeStatus(ProtectionState protectionState) {
            super(protectionState);
        }
    }

    public static final class NotEntitledStatus extends EntitlementStatus {
        public static final NotEntitledStatus instance = new NotEntitledStatus(ProtectionState.NOT_ENTITLED);

        public NotEntitledStatus(ProtectionState protectionState) {
            super(protectionState);
        }
    }

    public static final class SetupNeededStatus extends EntitlementStatus {
        public static final SetupNeededStatus instance = new SetupNeededStatus(ProtectionState.SETUP_NEEDED);

        public SetupNeededStatus(ProtectionState protectionState) {
            super(protectionState);
        }
    }

    public static final class SetupNeededStatusAlt extends EntitlementStatus {
        /**
         * Carries SETUP_NEEDED, just like SetupNeededStatus and SetupNeededStatusOther. A check on
         * the status field treats all three the same, so only an instanceof or class check
         * distinguishes them.
         */
        public static final SetupNeededStatusAlt instance = new SetupNeededStatusAlt(ProtectionState.SETUP_NEEDED);

        public SetupNeededStatusAlt(ProtectionState protectionState) {
            super(protectionState);
        }
    }

    public static final class SetupNeededStatusOther extends EntitlementStatus {
        public static final SetupNeededStatusOther instance = new SetupNeededStatusOther(ProtectionState.SETUP_NEEDED);

        public SetupNeededStatusOther(ProtectionState protectionState) {
            super(protectionState);
        }
    }

    public EntitlementStatus(ProtectionState protectionState) {
        this.status = protectionState;
    }
}
