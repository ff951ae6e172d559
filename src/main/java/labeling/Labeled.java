/*
 * Contract for objects that expose a String label through getLabel().
 */
package labeling;

public interface Labeled {

    public String getLabel();
}
