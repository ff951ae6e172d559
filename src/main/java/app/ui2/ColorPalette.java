/*
 * Holds Compose colors as long constants, each produced by ColorKt.Color from a packed ARGB long.
 * Color1 is set in its declaration, which runs before the static block because static initializers
 * execute in source order. The other fields are assigned in that block the first time the class is
 * initialized. Because every value comes from a method call, none is a compile-time constant, so
 * reading any field triggers class initialization.
 */
package app.ui2;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorPalette {
    /**
     * The fields are typed long because Compose's Color is a Kotlin value class backed by a long,
     * which Java sees as the raw long.
     */
    public static final long Color1 = ColorKt.Color(4294967295L);
    public static final long Color3;
    public static final long Color4;
    public static final long Color7;
    public static final long Color8;
    public static final long Color10;
    public static final long Color11;
    public static final long Color13;
    public static final long Color14;
    public static final long Color17;
    public static final long Color20;
    public static final long Color21;
    public static final long Color22;
    public static final long Color25;
    public static final long Color27;
    public static final long Color30;
    public static final long Color33;
    public static final long Color34;

    static {
        ColorKt.Color(3657433087L);
        // Color3 and Color20 are built from the same argument, so they hold equal values.
        Color3 = ColorKt.Color(4280169017L);
        Color4 = ColorKt.Color(4278230747L);
        ColorKt.Color(2231410395L);
        ColorKt.Color(4293980925L);
        Color7 = ColorKt.Color(3657433087L);
        Color8 = ColorKt.Color(4292599519L);
        ColorKt.Color(4288127140L);
        Color10 = ColorKt.Color(4283128673L);
        Color11 = ColorKt.Color(4286088328L);
        ColorKt.Color(4290494916L);
        Color13 = ColorKt.Color(4293454571L);
        Color14 = ColorKt.Color(4294375158L);
        ColorKt.Color(4285562240L);
        ColorKt.Color(4289047984L);
        Color17 = ColorKt.Color(4284575604L);
        ColorKt.Color(4294177781L);
        ColorKt.Color(4278212539L);
        Color20 = ColorKt.Color(4280169017L);
        Color21 = ColorKt.Color(4278212536L);
        Color22 = ColorKt.Color(4286622683L);
        ColorKt.Color(4287412735L);
        ColorKt.Color(4293261823L);
        Color25 = ColorKt.Color(2162555391L);
        ColorKt.Color(4285169389L);
        Color27 = ColorKt.Color(4293259000L);
        ColorKt.Color(4279082715L);
        ColorKt.Color(4289979124L);
        Color30 = ColorKt.Color(4294394413L);
        ColorKt.Color(4278240607L);
        ColorKt.Color(4293554479L);
        Color33 = ColorKt.Color(4294896874L);
        Color34 = ColorKt.Color(4294899946L);
        ColorKt.Color(4291231794L);
        ColorKt.Color(2582835199L);
    }
}
