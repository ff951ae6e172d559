package com.peltara.restclient;

import java.util.concurrent.TimeUnit;

/**
 * Simple data object for a retry policy.
 */
public class RetryPolicy {
    /**
     * The initial timeout in milliseconds.
     */
    private final int mInitialTimeoutMs;

    /**
     * The maximum number of retries.
     */
    private final int mMaxNumRetries;

    /**
     * The backoff multiplier for the policy.
     */
    private final float mBackoffMultiplier;

    /** Default number of retries */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /** Default backoff multiplier */
    public static final float DEFAULT_BACKOFF_MULT = 1f;


    /**
     * Zero timeout, zero retries and zero multiplier. It equals any other policy built from the
     * same three values.
     */
    public static final RetryPolicy NO_RETRY = new RetryPolicy(0, 0, 0.0f);

    /**
     * Waits a flat 100 ms for each of up to 3 retries, because the multiplier is 0.
     */
    public static final RetryPolicy AGGRESSIVE_RETRY = new RetryPolicy(
            (int)TimeUnit.MILLISECONDS.toMillis(100), 3, 0.0f);

    /**
     * Waits a flat 4000 ms for each of up to 3 retries, because the multiplier is 0.
     */
    public static final RetryPolicy RELAX_RETRY = new RetryPolicy(
            (int)TimeUnit.SECONDS.toMillis(4), 3, 0.0f);

    /**
     * 8 seconds, which is 8000 ms.
     */
    public static final int DEFAULT_TIMEOUT_MS = (int)TimeUnit.SECONDS.toMillis(8);

    public RetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        final RetryPolicy other = (RetryPolicy)obj;
        // Compares float bits so that equals agrees with hashCode. NaN equals NaN here, and 0.0f
        // differs from -0.0f.
        if (Float.floatToIntBits(mBackoffMultiplier) != Float.floatToIntBits(other.mBackoffMultiplier))
            return false;
        if (mInitialTimeoutMs != other.mInitialTimeoutMs) return false;
        if (mMaxNumRetries != other.mMaxNumRetries) return false;
        return true;
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Float.floatToIntBits(mBackoffMultiplier);
        result = prime * result + mInitialTimeoutMs;
        result = prime * result + mMaxNumRetries;
        return result;
    }

    /**
     * @param initialTimeoutMs The initial timeout for the policy.
     * @param maxNumRetries The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mInitialTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }


    /**
     * Returns the backoff multiplier for the policy.
     */
    public float getBackoffMultiplier() {
        return mBackoffMultiplier;
    }


    /**
     * Returns the initial timeout for the policy.
     */
    public int getInitialTimeoutMs() {
        return mInitialTimeoutMs;
    }

    /**
     * Returns the maximum number of retries for the policy.
     */
    public int getMaxNumRetries() {
        return mMaxNumRetries;
    }

    /**
     * Gets amount of time to wait for retry, based on this policy.
     * @return
     *     Amount of time to wait before retry
     */
    public int getWaitTimeInMillis(int retryCount) {
        // The wait grows linearly, not exponentially. With the defaults, retry 2 waits 8000 +
        // (int)(2 * 1.0) = 8002 ms. The product is truncated toward zero.
        return mInitialTimeoutMs + ((int)(retryCount * mBackoffMultiplier));
    }

    @Override
    public String toString() {
        return "RetryPolicy [mInitialTimeoutMs=" + mInitialTimeoutMs + ", mMaxNumRetries="
                + mMaxNumRetries + ", mBackoffMultiplier=" + mBackoffMultiplier + "]";
    }
}
