package app.device2;

/**
 * Provides a label
 */
public interface LabelProvider {
    /**
     * Returns the label
     */
    String getLabel();
}
