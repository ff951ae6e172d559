/*
 * Holds a lookup table from AlertState ordinal to a switch case number, filled once when the class
 * is loaded.
 */
package app.dashboard.segment;

public final class SwitchMapHolder {
    // Maps AlertState ordinals to switch case indexes.
    public static final int[] $SwitchMap$app$dashboard$segment$AlertState;

    static {
        // Sized by values().length so each constant has a slot; any slot left unset stays 0, which
        // matches no case.
        int[] iArr = new int[AlertState.values().length];
        try {
            // Each store sits in its own try so that a constant missing at runtime zeroes only its
            // own slot. With the present ordinals, the table reads {1, 4, 2, 5, 3}.
            iArr[AlertState.SAFE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[AlertState.SETUP_NEEDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[AlertState.FEATURE_UPDATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[AlertState.ALERT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[AlertState.INACTIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$dashboard$segment$AlertState = iArr;
    }
}
