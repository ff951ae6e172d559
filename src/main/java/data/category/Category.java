package data.category;

/**
 * Privacy category. The four categories are:
 * <ul>
 * <li> Personal </li>
 * <li> Financial </li>
 * <li> Social networks </li>
 * <li> SSN/Trace </li>
 * </ul>
 */
public enum Category {
    PERSONAL(0),
    FINANCIAL(1),
    SOCIAL_NETWORKS(2),
    SSN_TRACE(3);

    private final int mValue;

    Category(int value) {
        this.mValue = value;
    }

    /**
     * Returns the category at the given ordinal.
     *
     * @param value the ordinal of the category
     */
    public static Category fromValue(final int value) {
        // Indexes values() by position, so it is only correct while each value equals its ordinal;
        // an out-of-range value throws ArrayIndexOutOfBoundsException.
        return Category.values()[value];
    }

    /**
     *
     * @return Value the enum
     */
    public int getValue() {
        return this.mValue;
    }
}
