/*
 * Card brands in a fixed order; getEntries returns one cached, read-only list of all constants,
 * built once from values().
 */
package app.account4;

public enum CardBrand {
    GENERIC,
    VISA,
    MASTERCARD,
    AMERICAN_EXPRESS,
    DINERS_CLUB,
    DISCOVER,
    JCB,
    UNION_PAY,
    MAESTRO,
    MIR,
    ELO,
    HIPER,
    HIPER_CARD;

    public static kotlin.enums.EnumEntries<CardBrand> getEntries() {
        return entries;
    }

    private static final kotlin.enums.EnumEntries<CardBrand> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
