package callback;

/**
 * A callback holding code to perform at a later time.
 */
public interface Action {

  /**
   * Perform, or "run" the {@code Action}.
   */
  void perform();
}
