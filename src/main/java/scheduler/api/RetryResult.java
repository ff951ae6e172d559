/*
 * Outcome of one task run as three flags: success, whether to retry, and whether to cancel
 * subsequent runs. Three shared constants cover the single-flag cases. equals and hashCode compare
 * all three flags, so new RetryResult(true, false, false) equals SUCCESS.
 */
package scheduler.api;

public final class RetryResult {

    public static final RetryResult SUCCESS = new RetryResult(true, false, false);
    public static final RetryResult RETRY = new RetryResult(false, true, false);
    public static final RetryResult CANCEL = new RetryResult(false, false, true);

    public final boolean isSuccess;
    public final boolean shouldRetry;
    public final boolean cancelSubsequent;

    public RetryResult(final boolean isSuccess, final boolean shouldRetry, final boolean cancelSubsequent) {
        this.isSuccess = isSuccess;
        this.shouldRetry = shouldRetry;
        this.cancelSubsequent = cancelSubsequent;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;

        else if (!(o instanceof RetryResult)) return false;
        else {

            RetryResult that = (RetryResult) o;

            if (isSuccess != that.isSuccess) return false;
            if (shouldRetry != that.shouldRetry) return false;
            return cancelSubsequent == that.cancelSubsequent;
        }
    }

    @Override
    public int hashCode() {
        int result = (isSuccess ? 1 : 0);
        result = 31 * result + (shouldRetry ? 1 : 0);
        // Flags fold as ((s * 31) + r) * 31 + c, so SUCCESS hashes to 961, RETRY to 31 and CANCEL
        // to 1.
        result = 31 * result + (cancelSubsequent ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Any result with isSuccess set prints SUCCESS whatever the other flags are; RETRY prints
        // FAILURE{mShouldRetry=true, mCancelSubsequent=false}.
        return isSuccess ? "SUCCESS" :
                "FAILURE{" +
                "mShouldRetry=" + shouldRetry +
                ", mCancelSubsequent=" + cancelSubsequent +
                '}';
    }
}
