/*
 * Immutable value holding three flags that say which bottom sheets to show: notification, all-set
 * and permission-needed. The no-argument constructor gives the all-false state, and copy$default
 * derives a new state from an existing one, so a change produces a new object because every field
 * is final. equals, hashCode and toString all cover the same three flags, so two states with equal
 * flags behave as the same value in comparisons and hashed collections.
 */
package app.bottomsheet;

import app.animation.IdentityTextTransformation;

public final class BottomSheetState {
    public final boolean showAllSetBottomSheet;
    public final boolean showNotificationBottomSheet;
    public final boolean showPermissionNeededBottomSheet;

    public BottomSheetState() {
        this(false, false, false);
    }

    /**
     * Parameter order is notification, all-set, permission-needed, which differs from the field
     * declaration order; callers must follow the parameter order.
     */
    public BottomSheetState(boolean showNotificationBottomSheet, boolean showAllSetBottomSheet,
                            boolean showPermissionNeededBottomSheet) {
        this.showNotificationBottomSheet = showNotificationBottomSheet;
        this.showAllSetBottomSheet = showAllSetBottomSheet;
        this.showPermissionNeededBottomSheet = showPermissionNeededBottomSheet;
    }

    /**
     * Each set bit of i keeps the matching field of bottomSheetState instead of the passed value:
     * bit 1 notification, bit 2 all-set, bit 4 permission-needed. For example, mask 6 with z true
     * yields notification true and the other two flags copied from the source state.
     */
    public static BottomSheetState copy$default(BottomSheetState bottomSheetState, boolean z, boolean z2,
                                                boolean z3, int i) {
        if ((i & 1) != 0) {
            z = bottomSheetState.showNotificationBottomSheet;
        }
        if ((i & 2) != 0) {
            z2 = bottomSheetState.showAllSetBottomSheet;
        }
        if ((i & 4) != 0) {
            z3 = bottomSheetState.showPermissionNeededBottomSheet;
        }
        return new BottomSheetState(z, z2, z3);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BottomSheetState)) {
            return false;
        }
        BottomSheetState bottomSheetState = (BottomSheetState) obj;
        return this.showNotificationBottomSheet == bottomSheetState.showNotificationBottomSheet &&
                this.showAllSetBottomSheet == bottomSheetState.showAllSetBottomSheet &&
                this.showPermissionNeededBottomSheet == bottomSheetState.showPermissionNeededBottomSheet;
    }

    /**
     * Combines the flags as ((notification*31)+allSet)*31+permission, with each flag counted as 1
     * or 0; the if-blocks leave each value unchanged. For example, (true, false, true) gives
     * 31*31+1 = 962.
     */
    @Override
    public int hashCode() {
        int i = 1;
        boolean z = this.showNotificationBottomSheet;
        if (z) {
            z = true;
        }
        int i3 = (z ? 1 : 0) * 31;
        boolean z2 = this.showAllSetBottomSheet;
        if (z2) {
            z2 = true;
        }
        int i4 = (i3 + (z2 ? 1 : 0)) * 31;
        boolean z3 = this.showPermissionNeededBottomSheet;
        if (!z3) {
            i = z3 ? 1 : 0;
        }
        return i4 + i;
    }

    @Override
    public String toString() {
        // The builder carries the first two fields and the third label; the last flag and the
        // closing parenthesis are handed to appendBooleanAndChar with it.
        return IdentityTextTransformation.appendBooleanAndChar(
                new StringBuilder("BottomSheetState(showNotificationBottomSheet=").append(this.showNotificationBottomSheet)
                        .append(", showAllSetBottomSheet=").append(this.showAllSetBottomSheet)
                        .append(", showPermissionNeededBottomSheet="),
                this.showPermissionNeededBottomSheet, ')');
    }
}
