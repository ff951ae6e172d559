package com.peltara.security.events.enums;

import com.squareup.wire.ProtoEnum;

/**
 * Each constant carries its protocol buffer number, returned by getValue. Encoding uses that
 * number, not the ordinal, so reordering constants keeps the encoding, while changing a number
 * changes what is encoded. Decimal and hex mix, e.g. ADWARE 0x7D3 is 2003.
 */
public enum Classification implements ProtoEnum {
    /**
     * Unknown Riskware
     */
    UNKNOWN_RISKWARE(8999),

    /**
     * Riskware, default
     */
    RISKWARE(9000),

    /**
     * Root/Jailbreak enablers
     */
    ROOT_ENABLER(0x1),

    /**
     * Adware
     */
    ADWARE(0x7D3),

    /**
     * Chargeware
     */
    CHARGEWARE(0x3F0),

    /**
     * Leakware
     */
    DATA_LEAK(0x4),

    /**
     * Trojan
     */
    TROJAN(0x3E9),

    /**
     * Worm
     */
    WORM(0x3EA),

    /**
     * Virus
     */
    VIRUS(0x3EB),

    /**
     * Exploit
     */
    EXPLOIT(0x3ED),

    /**
     * Backdoor
     */
    BACKDOOR(0x3EE),

    /**
     * Bot
     */
    BOT(0x3F1),

    /**
     * Toll Fraud
     */
    TOLL_FRAUD(0x3F2),

    /**
     * App Dropper
     */
    APP_DROPPER(0x3F3),

    /**
     * Click Fraud
     */
    CLICK_FRAUD(0x3F4),

    /**
     * Spam
     */
    SPAM(0x3F5),

    /**
     * Spy
     */
    SPY(0x7D1),

    /**
     * Surveillance
     */
    SURVEILLANCE(0x7D2),

    /**
     * Vulnerability
     */
    VULNERABILITY(0xBB9),

    /**
     * Blacklisted app
     */
    BLACKLISTED_APP(0xFA1);

    private final int value;

    private Classification(int value) {
        this.value = value;
    }

    /**
     * Return the protocol buffer constant integer value.
     */
    @Override
    public int getValue() {
        return value;
    }
}
