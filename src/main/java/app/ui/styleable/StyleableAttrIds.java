/*
 * Four public static attribute-id arrays, named per widget kind. The arrays stay mutable despite
 * final, so writing an element changes it for every reader.
 */
package app.ui.styleable;

public final class StyleableAttrIds {
    public static final int[] buttonAttrIds = {2130968972, 2130968984, 2130969033, 2130969034, 2130969051, 2130969059};
    public static final int[] cardAttrIds = {2130968723, 2130968863, 2130968864, 2130969022, 2130969023, 2130969470, 2130969472};
    public static final int[] dialogAttrIds = {2130968697, 2130968710, 2130968711, 2130968712, 2130968713};
    public static final int[] iconAttrIds = {2130969475};
}
