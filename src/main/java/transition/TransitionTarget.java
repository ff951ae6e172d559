/*
 * Target contract that adds reset(), which CrossFadeTransition calls before applying a result.
 */
package transition;

public interface TransitionTarget extends y6.a_2 {
    void reset();
}
