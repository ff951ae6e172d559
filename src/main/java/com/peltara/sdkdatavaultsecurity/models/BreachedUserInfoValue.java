/*
 * Wraps the list of all breached accounts as a value whose only field is a required, non-null
 * list. The constructor and the Builder setter both reject null at once, and build() refuses when
 * the list was never set. Because of this, equals and hashCode call methods on the list directly
 * without null checks.
 */
package com.peltara.sdkdatavaultsecurity.models;

import java.util.List;

public abstract class BreachedUserInfoValue extends SdkDVSecurityBreachedUserInfo {

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SdkDVSecurityBreachedUserInfo) {
            // Compares with any SdkDVSecurityBreachedUserInfo through its getter. List.equals
            // makes this an ordered, element-by-element match.
            return this.allAccounts.equals(((SdkDVSecurityBreachedUserInfo) obj).getAllAccounts());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For an empty list, whose List hash is 1, this gives 1 ^ 1000003 = 1000002.
        return this.allAccounts.hashCode() ^ 1000003;
    }

    public final List<SdkDVSecurityUserBreachInformation> allAccounts;

    public BreachedUserInfoValue(List<SdkDVSecurityUserBreachInformation> allAccounts) {
        if (allAccounts == null) {
            throw new NullPointerException("Null allAccounts");
        }
        this.allAccounts = allAccounts;
    }

    @Override
    public final List<SdkDVSecurityUserBreachInformation> getAllAccounts() {
        return allAccounts;
    }

    public static final class Builder extends SdkDVSecurityBreachedUserInfo.Builder {
        public List<SdkDVSecurityUserBreachInformation> allAccounts;

        @Override
        public final SdkDVSecurityBreachedUserInfo build() {
            // The string stays empty unless allAccounts was never set. The setter already throws
            // on null, so this check catches only the unset case, and the message then reads
            // "Missing required properties: allAccounts".
            String str = "";
            if (allAccounts == null) {
                str += " allAccounts";
            }
            if (str.isEmpty()) {
                return new BreachedUserInfoData(allAccounts);
            }
            throw new IllegalStateException("Missing required properties:" + str);
        }

        @Override
        public final SdkDVSecurityBreachedUserInfo.Builder setAllAccounts(List<SdkDVSecurityUserBreachInformation> allAccounts) {
            if (allAccounts == null) {
                throw new NullPointerException("Null allAccounts");
            }
            this.allAccounts = allAccounts;
            return this;
        }
    }
}
