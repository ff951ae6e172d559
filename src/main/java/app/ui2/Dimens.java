/*
 * Central table of layout sizes and text sizes. Each float field is a plain number named after the
 * value it holds, and each is a compile-time constant, so javac copies its value into callers and
 * reading one does not initialize the class. The long TextSize fields come from UnitUtilsKt
 * conversions in the static block, so they are set only when Dimens is initialized. Nested classes
 * group sizes for badges, buttons, chips, heights and spacing, and some repeat outer values under
 * the same names.
 */
package app.ui2;

import app.compose.screens.UnitUtilsKt;

public final class Dimens {
    public static final float Dp0 = 0;
    public static final float Dp1 = 1;
    public static final float Dp1_5 = 1.5f;
    public static final float Dp2 = 2;
    public static final float Dp2_5 = 2.5f;
    public static final float Dp3 = 3;
    public static final float Dp4 = 4;
    public static final float Dp5 = 5;
    public static final float Dp6 = 6;
    public static final float Dp11 = 11;
    public static final float Dp21 = 21;
    public static final float Dp23 = 23;
    public static final float Dp25 = 25;
    public static final float Dp29 = 29;
    public static final float Dp37 = 37;
    public static final float Dp40 = 40;
    public static final float Dp42 = 42;
    public static final float Dp47 = 47;
    public static final float Dp94 = 94;
    public static final float Dp99 = 99;
    /**
     * Each Alt field is initialized from another constant, so it stays a compile-time constant
     * with the same number; for example, Dp4Alt equals Dp4, which is 4.
     */
    public static final float Dp4Alt = Dp4;
    public static final float Dp6Alt = Dp6;
    public static final float Dp7 = 7;
    public static final float Dp8 = 8;
    public static final float Dp9 = 9;
    public static final float Dp10 = 10;
    public static final float Dp11Alt = Dp11;
    public static final float Dp12 = 12;
    public static final float Dp13 = 13;
    public static final float Dp14 = 14;
    public static final float Dp15 = 15;
    public static final float Dp16 = 16;
    public static final float Dp18 = 18;
    public static final float Dp19 = 19;
    public static final float Dp20 = 20;
    public static final float Dp22 = 22;
    public static final float Dp23Alt = Dp23;
    public static final float Dp24 = 24;
    public static final float Dp26 = 26;
    public static final float Dp27 = 27;
    public static final float Dp28 = 28;
    public static final float Dp30 = 30;
    public static final float Dp32 = 32;
    public static final float Dp34 = 34;
    public static final float Dp35 = 35;
    public static final float Dp36 = 36;
    public static final float Dp38 = 38;
    public static final float Dp40Alt = Dp40;
    public static final float Dp42Alt = Dp42;
    public static final float Dp44 = 44;
    public static final float Dp45 = 45;
    public static final float Dp48 = 48;
    public static final float Dp50 = 50;
    public static final float Dp53 = 53;
    public static final float Dp55 = 55;
    public static final float Dp56 = 56;
    public static final float Dp60 = 60;
    public static final float Dp64 = 64;
    public static final float Dp68 = 68;
    public static final float Dp72 = 72;
    public static final float Dp76 = 76;
    public static final float Dp78 = 78;
    public static final float Dp80 = 80;
    public static final float Dp83 = 83;
    public static final float Dp90 = 90;
    public static final float Dp108 = 108;
    public static final float Dp88 = 88;
    public static final float Dp144 = 144;
    public static final float Dp145 = 145;
    public static final float Dp168 = 168;
    public static final float Dp178 = 178;
    public static final float Dp184 = 184;
    public static final float Dp192 = 192;
    public static final float Dp330 = 330;
    public static final float Dp36Alt = Dp36;
    public static final float Dp12Alt = Dp12;
    /**
     * Each TextSize field holds the long that UnitUtilsKt returns for the given number. Unlike the
     * floats, these are blank finals assigned exactly once in the static block below.
     */
    public static final long TextSize14;
    public static final long TextSize16;
    public static final long TextSize18;
    public static final long TextSize20;
    public static final long TextSize22;
    public static final long TextSize24;
    public static final long TextSize48;
    public static final long TextSize57_6;
    public static final long TextSize19_2;
    public static final long TextSize28;

    static {
        UnitUtilsKt.toTextUnitFromInt(10);
        UnitUtilsKt.toTextUnitFromInt(11);
        UnitUtilsKt.toTextUnitFromInt(12);
        TextSize14 = UnitUtilsKt.toTextUnitFromInt(14);
        UnitUtilsKt.toTextUnitFromInt(15);
        TextSize16 = UnitUtilsKt.toTextUnitFromInt(16);
        TextSize18 = UnitUtilsKt.toTextUnitFromInt(18);
        TextSize20 = UnitUtilsKt.toTextUnitFromInt(20);
        TextSize22 = UnitUtilsKt.toTextUnitFromInt(22);
        TextSize24 = UnitUtilsKt.toTextUnitFromInt(24);
        TextSize48 = UnitUtilsKt.toTextUnitFromInt(48);
        // The two fractional sizes, 57.6 and 19.2, go through toTextUnitFromDouble instead of
        // toTextUnitFromInt.
        TextSize57_6 = UnitUtilsKt.toTextUnitFromDouble(57.6);
        UnitUtilsKt.toTextUnitFromInt(14);
        TextSize19_2 = UnitUtilsKt.toTextUnitFromDouble(19.2);
        UnitUtilsKt.toTextUnitFromInt(22);
        TextSize28 = UnitUtilsKt.toTextUnitFromInt(28);
        UnitUtilsKt.toTextUnitFromInt(36);
    }

    /**
     * Inside Badge, Badge.Dp2 shadows the outer Dp2; both are 2.
     */
    public static final class Badge {
        public static final float Dp2 = 2;
        public static final float Dp19 = 19;
        public static final float Dp33 = 33;
    }

    /**
     * Inside Button2, Dp200Alt refers to Button2.Dp200 because the nested name shadows any outer
     * one. Button2.Dp40 repeats the outer value of 40.
     */
    public static final class Button2 {
        public static final float Dp200 = 200;
        public static final float Dp40 = 40;
        public static final float Dp200Alt = Dp200;
    }

    public static final class Chip {
        public static final float Dp3 = 3;
        public static final float Dp28 = 28;
        public static final float Dp60 = 60;
    }

    public static final class Height {
        /**
         * Height.Dp64 is declared blank and assigned in the static block, so unlike the outer Dp64
         * it is not a compile-time constant. Every read goes through the field and first forces
         * Height's static initializer to run, including its UnitUtilsKt calls.
         */
        public static final float Dp64;

        static {
            UnitUtilsKt.toTextUnitFromInt(20);
            UnitUtilsKt.toTextUnitFromInt(24);
            UnitUtilsKt.toTextUnitFromInt(16);
            UnitUtilsKt.toTextUnitFromInt(22);
            Dp64 = 64;
            UnitUtilsKt.toTextUnitFromInt(20);
            UnitUtilsKt.toTextUnitFromInt(24);
        }
    }

    /**
     * Spacing.Dp16 holds the same 16 as the outer Dp16.
     */
    public static final class Spacing {
        public static final float Dp16 = 16;
    }
}
