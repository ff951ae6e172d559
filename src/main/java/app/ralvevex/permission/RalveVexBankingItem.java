/*
 * Holds two int resource ids, a description and an icon, with equality and hashing over both.
 */
package app.ralvevex.permission;

import app.animation.StringHelpers;

public final class RalveVexBankingItem {
    public final int itemDescription;
    public final int icon;

    public RalveVexBankingItem(int itemDescription, int icon) {
        this.itemDescription = itemDescription;
        this.icon = icon;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check also returns false for null.
        if (!(obj instanceof RalveVexBankingItem)) {
            return false;
        }
        RalveVexBankingItem ralveVexBankingItem = (RalveVexBankingItem) obj;
        return this.itemDescription == ralveVexBankingItem.itemDescription && this.icon == ralveVexBankingItem.icon;
    }

    public final int hashCode() {
        // Computes description * 31 + icon; for example, description 2 and icon 5 give 67.
        return Integer.hashCode(this.icon) + (Integer.hashCode(this.itemDescription) * 31);
    }

    public final String toString() {
        // The prefix uses the plural RalveVexBankingItems, so the text differs from the class
        // name; StringHelpers.appendIntWithChar adds the icon and the closing character.
        return StringHelpers.appendIntWithChar(new StringBuilder("RalveVexBankingItems(itemDescription=").append(this.itemDescription).append(", icon="), this.icon, ')');
    }
}
