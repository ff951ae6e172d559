/*
 * Models a redemption outcome as a status plus an optional ValueTriple. INITIAL is the
 * NOT_INITIATED result with a null value. RedemptionMode and RedemptionStatus enumerate modes and
 * outcomes, the latter spanning pending, success and failure values.
 */
package app.premium3;

/**
 * Immutable pair of a redemption status and, for a redeemed code, what it grants.
 */
public final class RedemptionResult {
    public static final RedemptionResult INITIAL = new RedemptionResult(RedemptionStatus.NOT_INITIATED, null);
    /**
     * Null in INITIAL; the constructor stores whatever it is given.
     */
    public final com.peltara.safebrowsingcore.internal.ValueTriple error;
    public final RedemptionStatus status;

    public enum RedemptionMode {
        NEW_REGISTRATION,
        EXISTING_LOGIN,
        IN_APP_UPGRADE
    }

    public enum RedemptionStatus {
        NOT_INITIATED,
        TRY_AGAIN,
        SUCCESS,
        SUCCESS_PREMIUM,
        PREMIUM_TIMEOUT,
        FAILURE_EXCEPTION,
        FAILURE_REJECTED,
        FAILURE_ACCOUNT_PRO,
        FAILURE_CODE_NOT_FOUND,
        FAILURE_CODE_REDEEMED,
        FAILURE_INVALID_CODE,
        REQUEST_SENT,
        WAITING_FOR_PREMIUM
    }

    public RedemptionResult(RedemptionStatus redemptionStatus, com.peltara.safebrowsingcore.internal.ValueTriple throwable) {
        this.status = redemptionStatus;
        this.error = throwable;
    }
}
