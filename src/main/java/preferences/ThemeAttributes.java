/*
 * Holds fixed int arrays as shared public constants. The arrays are final references, but their
 * elements are writable, so a change made by any caller is seen by every other.
 */
package preferences;

public final class ThemeAttributes {
    /**
     * Each array here lists its values in ascending numeric order, so inserting a value shifts the
     * index of every later element.
     */
    public static final int[] dialogPreferenceAttrs = {
        16843534, 2130969305,
    };
    public static final int[] preferenceAttrs = {
        16843247, 16843248, 16843249, 2130968874, 2130969373, 2130969374
    };
    public static final int[] preferenceThemeAttrs = {
            16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968867, 2130968868,
            2130968869, 2130968873, 2130969210, 2130969251
    };
    public static final int[] checkableAttrs = {
        2130969507
    };
    public static final int[] preferenceCheckableAttrs = {
        16842930, 16843256, 2130968915, 2130968916, 2130969507
    };
    /**
     * Same as preferenceCheckableAttrs without its last element, which is the sole value of
     * checkableAttrs.
     */
    public static final int[] preferenceCheckableSimpleAttrs = {
        16842930, 16843256, 2130968915, 2130968916
    };
    public static final int[] preferenceFragmentAttrs = {
            16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241,
            16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129,
            2130968620, 2130968622, 2130968861, 2130968862, 2130968903, 2130968904, 2130968975,
            2130969003, 2130969008, 2130969031, 2130969061, 2130969073, 2130969216, 2130969238,
            2130969304, 2130969318, 2130969328, 2130969372, 2130969461, 2130969527
    };
    public static final int[] seekBarAttrs = {
        16842994, 16843049, 16843050, 2130968621
    };
    public static final int[] dialogAttrs = {
        16843239, 2130969025, 2130969217
    };
    public static final int[] listPreferenceAttrs = {
            16843039, 16843040, 2130969195, 2130969198
    };
    public static final int[] preferenceGroupAttrs = {
        16842994, 16843062, 2130968614, 2130969202, 2130969301, 2130969322, 2130969503
    };
    /**
     * Contains every value of preferenceAttrs plus four more.
     */
    public static final int[] preferenceThemeExtraAttrs = {
            16843247, 16843248, 16843249, 16843627, 16843628, 2130968874, 2130969373, 2130969374
            , 2130969382, 2130969383
    };
    /**
     * Same contents as preferenceThemeExtraAttrs, but a separate array, so writes to one do not
     * reach the other.
     */
    public static final int[] preferenceThemeExtraAttrsAlt = {
            16843247, 16843248, 16843249, 16843627, 16843628, 2130968874, 2130969373, 2130969374
            , 2130969382, 2130969383
    };
}
