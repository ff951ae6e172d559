/*
 * Filled once at class load: each NetworkType2 ordinal gets a 1-based case number, so switches
 * keep matching even if the constants are reordered.
 */
package app.scan;

// Maps NetworkType2 ordinals to switch case indices.
public final class NetworkTypeSwitchMap {
    /**
     * The array is sized by the enum's constant count at run time. A slot that is never assigned
     * keeps 0, which matches no case.
     */
    public static final int[] $SwitchMap$app$scan$NetworkType2 = new int[NetworkType2.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0.
        try {
            $SwitchMap$app$scan$NetworkType2[NetworkType2.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$scan$NetworkType2[NetworkType2._2G.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$scan$NetworkType2[NetworkType2._3G.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$scan$NetworkType2[NetworkType2._4G.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
