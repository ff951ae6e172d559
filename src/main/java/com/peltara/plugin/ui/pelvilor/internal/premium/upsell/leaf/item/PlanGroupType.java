/*
 * Feature groups a plan item can belong to, stored as the optional group type of PlanItemModel.
 */
package com.peltara.plugin.ui.pelvilor.internal.premium.upsell.leaf.item;

public enum PlanGroupType {
    MOBILE_SECURITY,
    CALL_PROTECT
}
