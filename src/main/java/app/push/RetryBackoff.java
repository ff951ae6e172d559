package app.push;

/**
 * Exponential backoff for retrying requests.
 *
 * <p>Fails after {@link #maxAttempts} tries. In cases of consecutive failures, the delay increases
 * by a factor of 2.
 */
public final class RetryBackoff {

  /** Maximum number of retry attempts. */
  public final int maxAttempts = 15;

  /** Upper limit for delay. */
  public final long maxDelayMillis = 7200000L;

  /** Base delay. */
  public final long baseDelayMillis = 1000L;

  /** Number of retry attempts. */
  public int attempts;

  /**
   * Implements an exponential backoff algorithm to determine whether to retry a request.
   *
   * @return true if the request should be retried, false otherwise.
   */
  public final boolean shouldRetry() {
    // The first call returns true at once without sleeping.
    if (attempts == 0) {
      attempts++;
      return true;
    } else if (attempts != 0 && attempts >= maxAttempts) {
      return false;
    } else {
      attempts++;
      // in cases of consecutive retry attempts, increase the delay exponentially
      long currentDelay =
          (long) (Math.random() * Math.min(maxDelayMillis, baseDelayMillis * Math.pow(2, attempts)));

      try {
        // Blocks the calling thread for the whole delay.
        Thread.sleep(currentDelay);
      } catch (InterruptedException e) {
        // An interrupted wait still allows the retry.
      }
      return true;
    }
  }
}
