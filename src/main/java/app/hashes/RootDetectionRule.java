package app.hashes;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Describes one detection check: its type, whether it is enabled, and its assessment id.
 */
public abstract class RootDetectionRule {

    /**
     * One logger shared by all rules.
     */
    public static final Logger logger = LoggerFactory.getLogger(RootDetectionRule.class.getName());

    /**
     * Detection kind
     */
    public enum DetectionType {
        /**
         * Unknown root detection type
         */
        UNKNOWN,
        /**
         * TCP socket scan: Bluetooth uid
         */
        TCP_SOCKET_BLUETOOTH_UID,
        /**
         * TCP socket scan: Media server uid
         */
        TCP_SOCKET_MEDIASERVER_UID,
        /**
         * Unix domain socket scan: SELinux context Magisk
         */
        UNIX_DOMAIN_SOCKET_SELINUX_CONTEXT_MAGISK,
        /**
         * Process audit scan: Magisk
         */
        PROC_AUDIT_SCAN_MAGISK,
        /**
         * Isolated Process mount point list scan: Magisk
         */
        ISOLATED_PROCESS_MOUNT_POINT_MAGISK,
        /**
         * NetLink socket SELinux status
         */
        NETLINK_SOCKET_SELINUX_STATUS,
        /**
         * SELinux getenforce
         */
        SELINUX_GETENFORCE,
        /**
         * SafetyNet
         */
        SAFETY_NET,
        /**
         * Devices scan: Magisk
         */
        SLASH_DEV_SCAN_MAGISK,
        /**
         * PID scan: Magisk
         */
        PID_SCAN_MAGISK,
        /**
         * SU PTY scan: Magisk
         */
        SU_PTY_SCAN_MAGISK,
        /**
         * Properties scan: Magisk
         */
        PROP_SCAN_MAGISK,
        /**
         * Proc Mem scan: Zygisk
         */
        PROC_MEM_SCAN_ZYGISK,
        /**
         * Proc Attr prev scan: Zygisk
         */
        PROC_ATTR_PREV_SCAN_ZYGISK;

        /**
         * Ids do not follow declaration order, so ordinal() cannot stand in for them: id 8 is
         * PROC_AUDIT_SCAN_MAGISK, whose ordinal is 4. Ids 0 and 9, negatives and anything above 15
         * map to UNKNOWN.
         */
        public static DetectionType fromOtaId(int id) {
            switch (id) {
                case 1:
                    return TCP_SOCKET_BLUETOOTH_UID;
                case 2:
                    return TCP_SOCKET_MEDIASERVER_UID;
                case 3:
                    return UNIX_DOMAIN_SOCKET_SELINUX_CONTEXT_MAGISK;
                case 4:
                    return ISOLATED_PROCESS_MOUNT_POINT_MAGISK;
                case 5:
                    return NETLINK_SOCKET_SELINUX_STATUS;
                case 6:
                    return SAFETY_NET;
                case 7:
                    return SELINUX_GETENFORCE;
                case 8:
                    return PROC_AUDIT_SCAN_MAGISK;
                case 10:
                    return SLASH_DEV_SCAN_MAGISK;
                case 11:
                    return PID_SCAN_MAGISK;
                case 12:
                    return SU_PTY_SCAN_MAGISK;
                case 13:
                    return PROP_SCAN_MAGISK;
                case 14:
                    return PROC_MEM_SCAN_ZYGISK;
                case 15:
                    return PROC_ATTR_PREV_SCAN_ZYGISK;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Gets the {@link DetectionType} this rule looks for
     */
    public abstract DetectionType getDetectionType();

    /**
     * Gets whether the rule is enabled or disabled
     */
    public abstract boolean isEnabled();

    public abstract long getAssessmentId();
}
