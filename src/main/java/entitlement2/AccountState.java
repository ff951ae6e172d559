package entitlement2;

import gz.b_2;

/**
 * Revision, timestamp and expiration are primitives, so they are never null.
 */
public abstract class AccountState {

    /**
     * This class is empty; AccountStateBase.ValueBuilder extends it and holds the fields.
     */
    public static abstract class Builder {
    }

    @b_2("account")
    public abstract String getAccount();

    @b_2("category")
    public abstract String getCategory();

    @b_2("expiration")
    public abstract long getExpiration();

    @b_2("revision")
    public abstract int getRevision();

    @b_2("sku")
    public abstract String getSku();

    @b_2("timestamp")
    public abstract long getTimestamp();
}
