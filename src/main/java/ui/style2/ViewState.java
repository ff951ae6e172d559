/*
 * Holds mutable per-view layout state, where NaN marks any float measurement that has not been
 * set. The copy constructor copies the tree-position fields (parent, rank, order, depth, level)
 * and then calls copyFrom. copyFrom copies spacing, size, weight and mode and builds new
 * StyleValue entries, so later edits to one object's entries do not affect the other. appendFloat
 * and appendInt write "name: value" lines for a text dump, with appendFloat skipping unset values.
 */
package ui.style2;

import ui.layout.LayoutNode;
import ui.style.StyleValue;

import java.util.HashMap;

public final class ViewState {
    public int order = 0;
    public int depth = 0;
    public int level = 0;
    public final float baseSize = Float.NaN;
    public LayoutNode parent = null;
    public int rank = 0;

    public float leftSpacing = Float.NaN;
    public float topSpacing = Float.NaN;
    public float rightSpacing = Float.NaN;
    public float bottomSpacing = Float.NaN;
    public float startOffset = Float.NaN;
    public float endOffset = Float.NaN;
    public float minWidth = Float.NaN;
    public float minHeight = Float.NaN;
    public float maxWidth = Float.NaN;
    public float maxHeight = Float.NaN;
    public float weight = Float.NaN;
    public int mode = 0;

    public final HashMap<String, StyleValue> attributes = new HashMap<>();

    public ViewState() {
    }

    public ViewState(LayoutNode parent) {
        this.parent = parent;
    }

    public ViewState(ViewState other) {
        parent = other.parent;
        rank = other.rank;
        order = other.order;
        depth = other.depth;
        level = other.level;
        copyFrom(other);
    }

    /**
     * For name "minWidth" and 12.0f this appends "minWidth: 12.0,\n"; a NaN value appends nothing.
     */
    public static void appendFloat(StringBuilder sb, String name, float value) {
        if (!Float.isNaN(value)) {
            sb.append(name);
            sb.append(": ");
            sb.append(value);
            sb.append(",\n");
        }
    }

    public static void appendInt(StringBuilder sb, String name, int value) {
        sb.append(name);
        sb.append(": ");
        sb.append(value);
        sb.append(",\n");
    }

    /**
     * Leaves parent, rank, order, depth and level alone, so it restyles a view without moving it
     * in the tree.
     */
    public final void copyFrom(ViewState other) {
        leftSpacing = other.leftSpacing;
        topSpacing = other.topSpacing;
        rightSpacing = other.rightSpacing;
        bottomSpacing = other.bottomSpacing;
        startOffset = other.startOffset;
        endOffset = other.endOffset;
        minWidth = other.minWidth;
        minHeight = other.minHeight;
        maxWidth = other.maxWidth;
        maxHeight = other.maxHeight;
        weight = other.weight;
        mode = other.mode;

        HashMap<String, StyleValue> attributes = this.attributes;
        // Clearing first drops any attribute this object had that other lacks.
        attributes.clear();
        for (StyleValue value : other.attributes.values()) {
            StyleValue value2 = new StyleValue();
            value2.label = value.label;
            value2.type = value.type;
            value2.intValue = value.intValue;
            value2.floatValue = value.floatValue;
            value2.stringValue = value.stringValue;
            value2.boolValue = value.boolValue;
            // Entries are re-keyed by label, so two source values with the same label collapse to
            // the last one iterated.
            attributes.put(value.label, value2);
        }
    }
}
