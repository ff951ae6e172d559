/*
 * Marker type with no members, returned by PlanItemViewFactory for both kinds of table row.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.item;

public interface PlanItem {
}
