/*
 * Immutable value holding three import counts: identities, credit cards and passwords, compared
 * and printed by value.
 */
package app.analytics.password;

import app.animation.StringHelpers;

public final class AccountsImportNumbers {
    public final int creditCardSize;
    public final int identitySize;
    public final int passwordSize;

    public AccountsImportNumbers() {
        // The no-argument form means nothing was imported: all three counts are zero.
        this(0, 0, 0);
    }

    /**
     * Argument order is identity, credit card, password, which differs from the field declaration
     * order, so check call sites when editing.
     */
    public AccountsImportNumbers(int identitySize, int creditCardSize, int passwordSize) {
        this.identitySize = identitySize;
        this.creditCardSize = creditCardSize;
        this.passwordSize = passwordSize;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountsImportNumbers)) {
            return false;
        }
        AccountsImportNumbers accountsImportNumbers = (AccountsImportNumbers) obj;
        return this.identitySize == accountsImportNumbers.identitySize && this.creditCardSize == accountsImportNumbers.creditCardSize && this.passwordSize == accountsImportNumbers.passwordSize;
    }

    public int hashCode() {
        return Integer.hashCode(this.passwordSize) + androidx.browser.browseractions.a_2.a(this.creditCardSize, Integer.hashCode(this.identitySize) * 31, 31);
    }

    public String toString() {
        // Fields are printed in constructor order, identity first.
        StringBuilder sb = new StringBuilder("AccountsImportNumbers(identitySize=");
        sb.append(this.identitySize);
        sb.append(", creditCardSize=");
        sb.append(this.creditCardSize);
        sb.append(", passwordSize=");
        return StringHelpers.appendIntWithChar(sb, this.passwordSize, ')');
    }
}
