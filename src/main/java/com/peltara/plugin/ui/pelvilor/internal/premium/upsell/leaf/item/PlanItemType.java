/*
 * The two kinds of table row. PlanItemModel requires one and rejects null.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.item;

public enum PlanItemType {
    FEATURE_GROUP,
    FEATURE
}
