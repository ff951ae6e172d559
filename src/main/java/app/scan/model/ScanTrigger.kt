package app.scan.model

/**
 * enabled lives on shared enum constants, so one write is seen process-wide.
 */
public enum class ScanTrigger {
    BOOT_SCAN,
    SD_CARD_SCAN,
    ON_INSTALL_SCAN,
    IDLE_SCAN,
    ALLOW_MOBILE_DATA,
    ALLOW_METERED_SCAN,
    ALLOW_USB_STORAGE_SCAN,
    ;

    /** Whether this trigger is enabled; `false` until set. */
    public var enabled: Boolean = false
}
